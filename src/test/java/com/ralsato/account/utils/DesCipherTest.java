package com.ralsato.account.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The request encryption: DES/CBC output is upper-case hex in whole blocks and decrypts back. */
public class DesCipherTest {
    @Test
    public void encryptsToUpperHexAndBack() throws Exception {
        String json = "{\"mobile\":\"13800000000\",\"timestamp\":1700000000000}";
        String enc = DesCipher.encrypt(json);
        assertTrue(enc.matches("[0-9A-F]+"));
        assertEquals(0, enc.length() % 16);
        assertEquals(json, DesCipher.decrypt(enc));
        assertNull(DesCipher.decrypt(""));
    }
}
