package com.didiglobal.sa.biz.component.drainageguide

import com.google.gson.annotations.SerializedName

/** A drainage guide: the feed card (by its place in the list) that it points at, and its text. */
class SADrainageModel {
    @SerializedName("position")
    var position: Int = 0

    @SerializedName("text")
    var text: String? = null
}
