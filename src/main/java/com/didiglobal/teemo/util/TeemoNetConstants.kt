/*
 * Holds shared string constants; LAMBO_INFO is the name getLamboInfoFromQuery searches for.
 */
package com.didiglobal.teemo.util

object TeemoNetConstants {
    const val TYPE_REQUEST = "1"
    const val TYPE_ERROR  = "2"

    const val KEY_PATH = "key_path" // key路径
    const val KEY_NAME = "key_name" // key名字
    const val KEY_VALUE = "key_value" // key值

    const val LAMBO_INFO = "lambo_info"
}
