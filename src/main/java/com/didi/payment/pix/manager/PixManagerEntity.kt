package com.didi.payment.pix.manager

import com.didi.payment.commonsdk.net.WBaseResp
import com.didi.payment.pix.home.new_.PixDisplayKeyInfo
import java.io.Serializable

class PixManagerEntityResp : WBaseResp() {
    var data: PixManagerEntity? = null
}

/** The key manager page: the migration banner, the user's keys and the kinds of key to register. */
data class PixManagerEntity(
    val keyExtendSection: KeyExtendSection? = null,
    val keyListSection: KeyListSection? = null,
    val keyRegisterSection: KeyRegisterSection? = null
) : Serializable

data class KeyListSection(
    val title: String? = null,
    val keyList: List<PixKeyItem>? = null,
    val keysString: String? = null,
    val keysStatus: String? = null
) : Serializable

/** One of the user's keys: its kind and the value shown; `desc` is a note such as a pending state. */
data class PixKeyItem(
    val keyInfo: PixDisplayKeyInfo? = null,
    val tag: String? = null,
    val desc: String? = null,
    val linkUrl: String? = null
) : Serializable

data class KeyExtendSection(
    val migrateOutNum: String? = null,
    val migrateOutText: String? = null,
    val migrateOutKey: String? = null
) : Serializable

data class KeyRegisterSection(
    val title: String? = null,
    val subTitle: String? = null,
    val keyRegisterLists: List<KeyRegisterList>? = null
) : Serializable

data class KeyRegisterList(
    val value: String? = null,
    val desc: String? = null,
    val isRecommend: Boolean? = null,
    val type: String? = null,
    val defaultDetail: DefaultDetail? = null
) : Serializable

data class DefaultDetail(
    val defaultValue: String? = null,
    val title: String? = null,
    val subTitle: String? = null
) : Serializable
