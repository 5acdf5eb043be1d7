package global.didi.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/**
 * The activity start that the program asked the host for, once it has: taken off the host's queue
 * (with the starts before it) so that it is opened once.
 */
public final class Started {
    private static Intent taken;

    private Started() {
    }

    public static Intent take(Class<?> page) {
        if (taken != null && taken.getComponent().getClassName().equals(page.getName())) {
            return taken;
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(page.getName())) {
                taken = next;
                return next;
            }
        }
        return null;
    }

    /** Forgets the start taken last, once it has been opened. */
    public static Intent open(Class<?> page) {
        Intent intent = take(page);
        taken = null;
        return intent;
    }
}
