package rui.debug;

/**
 * Debug switch of the RUI widgets: in debug, bad input throws instead of being skipped.
 */
public class RUIDebugControl {
    private static boolean sDebug = false;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
