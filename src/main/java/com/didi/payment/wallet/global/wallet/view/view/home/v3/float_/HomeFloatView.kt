/*
 * An image view that stays hidden until setData finds a non-null resource. It then loads that
 * resource's image with Glide and, when the resource has a link, opens it through DRouter on tap.
 * The section overload only unwraps resourceList. The chosen resource is exposed read-only through
 * resource.
 */
package com.didi.payment.wallet.global.wallet.view.view.home.v3.float_

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.didi.drouter.api.DRouter
import com.didi.payment.base.utils.GlideUtils
import com.didi.payment.base.widget.click
import com.didi.payment.wallet.global.wallet.view.view.home.v2.resp.ResourceStateData
import com.didi.payment.wallet.global.wallet.view.view.home.v3.resp.SuspensionSection

/** The float over the home's corner: the first resource's image, a tap opens its link. */
class HomeFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var resource: ResourceStateData? = null
        private set

    init {
        visibility = View.GONE
    }

    fun setData(section: SuspensionSection?) {
        setData(section?.resourceList)
    }

    fun setData(list: List<ResourceStateData?>?) {
        // Null entries are skipped, so [null, r2] shows r2; an empty or null list hides the view.
        val first = list?.firstOrNull { it != null }
        resource = first
        if (first == null) {
            visibility = View.GONE
            // Clears the listener so a tap cannot open the link of a resource shown earlier.
            setOnClickListener(null)
            return
        }
        visibility = View.VISIBLE
        GlideUtils.with2load2into(context, first.image, this)
        // An image with no link still shows, but taps do nothing.
        if (first.link.isNullOrEmpty()) setOnClickListener(null)
        else click { DRouter.build(first.link).start(it.context) }
    }
}
