/*
 * Null-tolerant equality: two nulls match, and null never matches an object.
 */
package rui.util;

public class Util {
    public static boolean isObjectEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
