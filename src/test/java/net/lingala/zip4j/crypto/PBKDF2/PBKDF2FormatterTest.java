/*
 * Round-trips a PBKDF2Parameters through text. The salt {1, 0xAB}, 1000 iterations and key {0x10,
 * 0x7F} are expected to format as 01AB:1000:107F. Reading that text back is expected to give false
 * and restore the count and the key, while the two-part text is expected to give true.
 */
package net.lingala.zip4j.crypto.PBKDF2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PBKDF2FormatterTest {
    @Test
    public void formatsAndParsesSaltCountKey() {
        PBKDF2Parameters p = new PBKDF2Parameters("HmacSHA1", "UTF-8", new byte[] {1, (byte) 0xAB}, 1000,
                new byte[] {0x10, 0x7F});
        String text = new b().a(p);
        // Upper-casing makes the check pass whether the hex digits come out in lower or upper
        // case.
        assertEquals("01AB:1000:107F", text.toUpperCase());
        PBKDF2Parameters back = new PBKDF2Parameters();
        assertFalse(new b().a(back, text));
        assertEquals(1000, back.getIterationCount());
        assertArrayEquals(new byte[] {0x10, 0x7F}, back.getDerivedKey());
        assertTrue(new b().a(back, "01AB:1000"));
    }
}
