/*
 * Holds app-wide UI helpers: a tracker of the top activity, screen and status-bar sizes, the theme
 * colour, dp conversions, a drawable tint and an input-field builder. init must be called with the
 * Application before getValidTopActivity can return an activity. The tracker keeps only a weak
 * reference, so it does not hold an activity alive. Most helpers are @JvmStatic for Java callers,
 * and the two properties only forward to those methods.
 */
package com.didi.payment.wallet_ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.didi.payment.base.exts.ApplicationContextProvider
import java.lang.ref.WeakReference

object UiUtils {

    private var topActivity: WeakReference<Activity>? = null

    /** Follows the activities of the application, so that the one on top is known. */
    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Both creation and resume record the activity, so the latest to reach either
                // state counts as top; pause and stop leave the record unchanged.
                topActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                topActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only when the destroyed activity is the recorded one, so destroying an
                // activity lower in the stack keeps the top one.
                if (topActivity?.get() === activity) topActivity = null
            }
        })
    }

    /** The activity on top, unless it is finishing or gone. */
    @JvmStatic
    fun getValidTopActivity(): Activity? =
        topActivity?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }

    /**
     * The JvmName keeps this property's getter from clashing with getScreenWidth, which has the
     * same JVM signature.
     */
    @get:JvmName("screenWidthValue")
    val screenWidth: Int
        get() = getScreenWidth()

    /**
     * Read from the system resources, so no context is needed.
     */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** The wallet's theme colour: its buttons and highlights. */
    @get:JvmName("themeBgColorValue")
    val themeBgColor: Int
        get() = getThemeBgColor()

    @JvmStatic
    fun getThemeBgColor(): Int = Color.parseColor("#FF8040")

    @JvmStatic
    fun getString(resId: Int): String = ApplicationContextProvider.getContext().getString(resId)

    /** dp to px, as a Float. */
    @JvmStatic
    fun floatSize(dp: Int): Float = dp2px(dp.toFloat())

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10.6 px becomes 11 and 10.4 px
     * becomes 10.
     */
    @JvmStatic
    fun intSize(dp: Int): Int = (floatSize(dp) + 0.5f).toInt()

    /** Adds an input field with the text size in sp (and no underline when asked) to the container. */
    @JvmStatic
    fun inflateCursorDrawableEdittext(container: FrameLayout, textSize: Float, noBackground: Boolean): EditText {
        val editText = EditText(container.context)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        if (noBackground) editText.background = null
        container.addView(editText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return editText
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The platform dimension is looked up by name; an id of 0 means it is not found, and 0 is
        // returned.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The drawable tinted with the colour; null when it does not exist. */
    @JvmStatic
    fun getTintDrawable(context: Context = ApplicationContextProvider.getContext(), resId: Int, color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        // mutate gives the drawable its own state, so the tint does not spread to other users of
        // the same resource.
        return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
    }
}
