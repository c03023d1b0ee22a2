/*
 * Checks Md4Digest against known digests, and checks that feeding input in pieces matches one
 * update. update returns the digest object so calls chain.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

/** MD4 digests (RFC 1320 test suite). */
public class Md4DigestTest {
    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff keeps negative bytes positive so each prints as two hex digits.
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Test
    public void rfcVectors() {
        assertEquals("31d6cfe0d16ae931b73c59d7e0c089c0", hex(new Md4Digest().digest()));
        assertEquals("a448017aaf21d8525fc10ae87aa6729d",
            hex(new Md4Digest().update("abc".getBytes(StandardCharsets.US_ASCII)).digest()));
    }

    @Test
    public void oneUpdateEqualsPieces() {
        byte[] input = new byte[200];
        for (int i = 0; i < input.length; i++) {
            input[i] = (byte) (i * 7 + 3);
        }
        Md4Digest pieces = new Md4Digest();
        // Four 50-byte pieces do not line up with MD4's 64-byte blocks, so buffering across
        // updates is exercised.
        for (int i = 0; i < input.length; i += 50) {
            pieces.update(Arrays.copyOfRange(input, i, i + 50));
        }
        assertEquals(hex(pieces.digest()), hex(new Md4Digest().update(input).digest()));
    }
}
