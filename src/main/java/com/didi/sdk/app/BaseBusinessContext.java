/*
 * Pairs a FragmentActivity with an INavigation that works on that activity's support fragment
 * manager. transition adds a page over android.R.id.content and records it on the back stack under
 * its tag. The pop methods unwind that same stack.
 */
package com.didi.sdk.app;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A business's context in a host activity: the activity, and the page stack that the business's
 * pages go on (over the activity's content).
 */
public class BaseBusinessContext {
    private final FragmentActivity activity;
    private final INavigation navigation = new INavigation() {
        @Override
        public void transition(Fragment fragment, String tag) {
            // Pages that implement IComponent get this context before they are added, so it is
            // already set when their lifecycle starts.
            if (fragment instanceof IComponent) {
                //noinspection unchecked
                ((IComponent<BaseBusinessContext>) fragment).setBusinessContext(BaseBusinessContext.this);
            }
            // The call uses add, not replace, so lower pages stay in place under the new one.
            // addToBackStack lets back and the pops remove the page again. commit runs later, not
            // at once.
            fragments().beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commit();
        }

        @Override
        public void popBackStack() {
            fragments().popBackStack();
        }

        @Override
        public void popBackStack(int flags) {
            FragmentManager fm = fragments();
            // With an empty stack nothing happens. Otherwise it pops back to the top entry by its
            // id, e.g. count 3 uses entry 2, and the flags decide whether that entry goes too.
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                fm.popBackStack(fm.getBackStackEntryAt(count - 1).getId(), flags);
            }
        }

        @Override
        public void popBackStack(String tag, int flags) {
            fragments().popBackStack(tag, flags);
        }
    };

    public BaseBusinessContext(FragmentActivity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public INavigation getNavigation() {
        return navigation;
    }

    private FragmentManager fragments() {
        // Fetched on each call from the activity held by this context.
        return activity.getSupportFragmentManager();
    }
}
