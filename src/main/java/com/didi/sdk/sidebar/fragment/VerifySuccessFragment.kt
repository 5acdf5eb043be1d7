/*
 * Shows a verification success page whose title and content come URL-encoded in the arguments.
 * `onCreate` copies every argument into a string field and uses "" when one is missing.
 * `onCreateView` binds the views and makes both back and action pop one entry. It hides the action
 * when the page was opened from "profile" and logs an exposure event with the state fields.
 * `onViewCreated` then decodes and shows the text; this order means the fields are already filled
 * when the view code reads them.
 */
package com.didi.sdk.sidebar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.didi.sdk.app.BaseBusinessContext
import com.didi.sdk.app.IComponent
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter
import java.net.URLDecoder
import java.util.HashMap

/**
 * Argument keys read in `onCreate`.
 */
private const val KEY_TITLE = "title"
private const val KEY_CONTENT = "content"
private const val KEY_FROM_PAGE = "fromPage"
private const val KEY_AVATAR_STATE = "avatarState"
private const val KEY_NAME_STATE = "nameState"
private const val KEY_BADGE_STATE = "badgeState"
private const val KEY_SOURCE = "source"
class VerifySuccessFragment : Fragment(), IComponent<BaseBusinessContext> {
    private var backIcon: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var actionView: TextView? = null
    override var businessContext: BaseBusinessContext? = null
    private var title = ""
    private var content = ""
    private var fromPage = ""
    private var avatarState = ""
    private var nameState = ""
    private var badgeState = ""
    private var source = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.didi_fragment_verify_success, container, false)

        backIcon = view.findViewById<View>(R.id.back) as ImageView
        backIcon?.setOnClickListener {
            // Pops a single back-stack entry; the action button below does the same.
            businessContext?.navigation?.popBackStack(1)
        }
        titleView = view.findViewById<View>(R.id.tv_title) as TextView
        contentView = view.findViewById<View>(R.id.tv_content) as TextView
        actionView = view.findViewById<View>(R.id.tv_action) as TextView
        actionView?.setOnClickListener {
            businessContext?.navigation?.popBackStack(1)
        }
        // Relies on `onCreate` having already copied `fromPage` from the arguments.
        if (fromPage == "profile") {
            actionView?.visibility = View.GONE
        }
        val map = HashMap<String, Any?>()
        // Maps the fields to event parameters: the name state goes under "status", the avatar
        // state under "style" and the badge state under "badge_status".
        map["from"] = fromPage
        map["status"] = nameState
        map["style"] = avatarState
        map["badge_status"] = badgeState
        map["source"] = source
        // Runs on every `onCreateView`, so each time the view is rebuilt the event is logged
        // again.
        OmegaSDKAdapter.trackEvent("ibt_gp_profile_premium_badge_congratulation_sw", map)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(KEY_TITLE) ?: ""
        content = arguments?.getString(KEY_CONTENT) ?: ""
        fromPage = arguments?.getString(KEY_FROM_PAGE) ?: ""
        avatarState = arguments?.getString(KEY_AVATAR_STATE) ?: ""
        nameState = arguments?.getString(KEY_NAME_STATE) ?: ""
        badgeState = arguments?.getString(KEY_BADGE_STATE) ?: ""
        source = arguments?.getString(KEY_SOURCE) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Decodes "+" as a space and %XX sequences as UTF-8, e.g. "Well+done%21" becomes "Well
        // done!"; a malformed % sequence makes `decode` throw `IllegalArgumentException`.
        titleView?.text = URLDecoder.decode(title, "UTF-8")
        contentView?.text = URLDecoder.decode(content, "UTF-8")
    }
}
