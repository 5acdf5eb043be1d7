package com.didiglobal.sa.biz.component.interactivedialog.model

import androidx.recyclerview.widget.RecyclerView
import com.didiglobal.sa.biz.component.homefeed.model.ISaHomeFeedModel

/** The home feed's list and its cards, sent when the cards are shown, for the drainage guide. */
class DrainPopData(val recyclerView: RecyclerView, val list: List<ISaHomeFeedModel>)
