/*
 * Checks that GsonUtils round-trips a generic list of data objects, parses a single object with
 * fromJson, and returns null for blank or null input.
 */
package com.didiglobal.security.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GsonUtilsTest {
    data class Card(val brand: String, val lastFour: String)

    @Test
    fun keepsGenericTypesAndTurnsBlankIntoNull() {
        val json = GsonUtils.serialize(listOf(Card("VISA", "1111")))
        assertEquals(listOf(Card("VISA", "1111")), GsonUtils.deserialize<List<Card>>(json))
        assertEquals(Card("MASTER", "4444"), GsonUtils.fromJson("""{"brand":"MASTER","lastFour":"4444"}""", Card::class.java))
        assertNull(GsonUtils.deserialize<List<Card>>(" "))
        assertNull(GsonUtils.fromJson(null, Card::class.java))
    }
}
