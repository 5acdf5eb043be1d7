/*
 * Fragment whose whole screen is the static sa_fragment_activity layout.
 */
package com.didiglobal.sa.biz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didiglobal.sa.biz.R

/** The super-app's activities tab, shown to signed-in users. */
class SuperAppActivityFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sa_fragment_activity, container, false)
    }
}
