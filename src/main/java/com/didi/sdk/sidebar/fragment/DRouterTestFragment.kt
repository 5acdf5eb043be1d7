/*
 * Test page that takes a route string typed into a text field and opens it through DRouter when
 * the connect button is tapped. The view comes from `onCreateView`, and `onViewCreated` wires the
 * button afterwards.
 */
package com.didi.sdk.sidebar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.didi.drouter.api.DRouter

class DRouterTestFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<Button?>(R.id.btn_connect)?.setOnClickListener {
            navigateToRoute()
        }
    }

    private fun navigateToRoute() {
        val target = (view?.findViewById<View>(R.id.edittext_target) as EditText).text.toString()
        // An empty field does nothing; whitespace-only text is still passed on.
        if (target.isEmpty()) {
            return
        }
        DRouter.build(target).start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so layout parameters on the layout's root are not resolved
        // against a container.
        return View.inflate(context, R.layout.didi_fragment_router_test, null)
    }
}
