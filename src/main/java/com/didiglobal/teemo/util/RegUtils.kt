/*
 * Tests whether a whole string matches a regular expression, returning false when either the
 * string or the pattern is null or empty.
 */
package com.didiglobal.teemo.util

import android.text.TextUtils
import java.util.regex.Pattern

class RegUtils {

    companion object {
        fun regMatch(obj: String?, ruleText: String?): Boolean {
            if (TextUtils.isEmpty(obj) || TextUtils.isEmpty(ruleText)) {
                return false
            }
            val pattern = Pattern.compile(ruleText)
            val matcher = pattern.matcher(obj)
            return matcher.matches()
        }
    }
}
