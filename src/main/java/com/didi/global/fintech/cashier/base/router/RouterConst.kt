/*
 * String constants for cashier routing: one URI scheme, two hosts, and path segments grouped by
 * the core and pix hosts.
 */
package com.didi.global.fintech.cashier.base.router

/**
 * Schema Start
 */
const val GLOBAL_CASHIER_SCHEME = "GlobalCashier"

/**
 * HOST DEFINE
 */
const val CORE_HOST = "core"
const val PIX_HOST = "pix"

/**
 * PATH DEFINE
 */
const val CORE_POLICY_PATH = "policy"
const val CORE_RESULT_PATH = "result"
const val CORE_REDIRECT_PATH = "redirect"

/**
 * PATH DEFINE
 * 针对 Pix
 */
const val PIX_DETAILS_PATH = "pix_details"
/**
 * Each value is a bare segment with no slashes, so callers must add separators when building a
 * route.
 */
const val PIX_CONFIRM_PATH = "pix_confirm"

const val PIX_COPY_PATH = "pix_copy"

const val PIX_BANK_PATH = "pix_bank"

const val PIX_SEARCH_PATH = "pix_search"
