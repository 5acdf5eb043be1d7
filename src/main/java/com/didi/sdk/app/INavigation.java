package com.didi.sdk.app;

import androidx.fragment.app.Fragment;

/** The page stack of a business context. */
public interface INavigation {
    /** Shows the page on top of the stack, under the tag. */
    void transition(Fragment fragment, String tag);

    /** Leaves the top page. */
    void popBackStack();

    /** Leaves the top page, with {@code FragmentManager} pop flags. */
    void popBackStack(int flags);

    /** Leaves the pages above the one under the tag (and that one too with POP_BACK_STACK_INCLUSIVE). */
    void popBackStack(String tag, int flags);
}
