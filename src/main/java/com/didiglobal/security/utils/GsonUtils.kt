/*
 * Wraps Gson so that null or blank JSON yields null instead of being parsed, and turns any
 * non-null object into JSON.
 */
package com.didiglobal.security.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {
    inline fun <reified T> deserialize(json: String?): T? {
        // The anonymous TypeToken keeps T's generic arguments, such as List<Foo>, for Gson.
        return if (json.isNullOrBlank()) null else Gson().fromJson(json, object : TypeToken<T>() {}.type)
    }

    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        return if (json.isNullOrBlank()) null else Gson().fromJson(json, clazz)
    }

    fun <T : Any> serialize(data: T): String {
        return Gson().toJson(data)
    }
}
