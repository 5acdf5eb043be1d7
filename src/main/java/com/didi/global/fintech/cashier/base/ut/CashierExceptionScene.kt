/*
 * String codes for cashier exception scenes, plus an annotation limiting annotated strings to
 * these two codes.
 */
package com.didi.global.fintech.cashier.base.ut

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * 通用 异常 无效 默认
 * */
const val E_DEFAULT = "E_DEFAULT"

/**
 * soda预授权二次打开收银台 页面重建
 */
const val E_SODA_PRE_AUTH_PAGE_RECREATE = "E_SODA_PRE_AUTH_PAGE_RECREATE"

/**
 * SOURCE retention keeps this check in lint only; it is absent at runtime.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@StringDef(E_DEFAULT, E_SODA_PRE_AUTH_PAGE_RECREATE)
annotation class CashierExceptionScene
