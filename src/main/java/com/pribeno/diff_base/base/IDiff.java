/*
 * Declares IDiff, an empty interface with no methods or constants.
 */
package com.pribeno.diff_base.base;

public interface IDiff {
}
