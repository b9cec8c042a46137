/*
 * Encodes bytes as Base64 text with the standard alphabet and '=' padding, and decodes that text
 * back to bytes. encode turns each three input bytes into four alphabet characters, pads a one- or
 * two-byte tail and puts a space after every fifteenth group. decode feeds the text through
 * decodeToStream into an in-memory byte stream. decodeToStream skips whitespace before each
 * four-character group, so the spaces written by encode are accepted. decodeChar maps each
 * character to its six-bit value and rejects anything outside the alphabet.
 */
package com.torroro.tssdk.sdk.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64加解密
 */
public class Base64Codec {
    /**
     * 映射表
     */
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * @return number of the char in the alphabet ('=' gives 0)
     * @throws RuntimeException if the char does not belong to the alphabet
     */
    private static int decodeChar(char ch) {
        // The ranges map A-Z to 0-25, a-z to 26-51 and digits to 52-61; for example 'c' gives 2 +
        // 26 = 28.
        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        } else if (ch >= 'a' && ch <= 'z') {
            return ch - 'a' + 26;
        } else if (ch >= '0' && ch <= '9') {
            return ch - '0' + 26 + 26;
        } else {
            switch (ch) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    // Padding counts as zero bits so a padded group can still be summed as four
                    // six-bit values; decodeToStream stops before it writes the bytes those zeros
                    // would fill.
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + (char) ch);
            }
        }
    }

    public static String encode(byte[] data) {

        int olen = data.length;
        // The capacity is only a starting estimate: real output is about 4/3 of the input plus
        // separators, and the builder grows as needed.
        StringBuilder ret = new StringBuilder(data.length * 3 / 2);
        // number of groups written since the last separator
        int length = 0;
        int i = 0;

        // The loop runs while at least three bytes remain. For 5 input bytes it handles bytes 0-2
        // once and leaves i = 3, so the two-byte branch below runs.
        while (i <= olen - 3) {
            int i0 = data[i++] & 0xff;
            int i1 = data[i++] & 0xff;
            int i2 = data[i++] & 0xff;

            // The 24 bits are split into four 6-bit indices; for example bytes 0x4D 0x61 0x6E give
            // 19, 22, 5 and 46, which encode as "TWFu".
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;

            ret.append(ALPHABET[o0]);
            ret.append(ALPHABET[o1]);
            ret.append(ALPHABET[o2]);
            ret.append(ALPHABET[o3]);

            // a space after every 15 groups
            if (length >= 14) {
                ret.append(" ");
                length = 0;
            } else {
                length++;
            }
        }

        // Two leftover bytes hold 16 bits. Three characters carry them, with two zero low bits in
        // the last one, and one '=' fills the group to four.
        if (i == olen - 2) {
            int i0 = data[i++] & 0xff;
            int i1 = data[i] & 0xff;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2);
            ret.append(ALPHABET[o0]);
            ret.append(ALPHABET[o1]);
            ret.append(ALPHABET[o2]);
            ret.append("=");
        } else if (i == olen - 1) {
            int i0 = data[i] & 0xff;
            int o0 = i0 >>> 2;
            int o1 = (i0 & 3) << 4;
            ret.append(ALPHABET[o0]);
            ret.append(ALPHABET[o1]);
            ret.append("==");
        }
        return ret.toString();
    }

    /**
     * decode to OuputStream, skipping whitespace between groups
     *
     * @throws IOException if writing to the stream fails
     */
    private static void decodeToStream(String data, OutputStream ostream) throws IOException {
        int datalen = data.length();
        int i = 0;
        while (true) {
            // Any character at or below space, including newlines and the separators that encode
            // inserts, is skipped between groups.
            while (i < datalen && data.charAt(i) <= ' ') {
                i++;
            }
            if (i == datalen) {
                return;
            }
            // Four characters must be available from i, otherwise charAt throws
            // StringIndexOutOfBoundsException; the four 6-bit values are packed into one 24-bit
            // int.
            int c0 = (decodeChar(data.charAt(i)) << 18) +
                    (decodeChar(data.charAt(i + 1)) << 12) +
                    (decodeChar(data.charAt(i + 2)) << 6) +
                    (decodeChar(data.charAt(i + 3)));
            ostream.write((c0 >> 16) & 0xff);
            // '=' in the third slot means the group held one byte, so only the top byte is written
            // and decoding ends.
            if (data.charAt(i + 2) == '=') {
                return;
            }
            ostream.write((c0 >> 8) & 0xff);
            // '=' in the fourth slot means the group held two bytes; the break leaves the loop and
            // ends decoding the same way a return would.
            if (data.charAt(i + 3) == '=') {
                break;
            }
            ostream.write(c0 & 0xff);
            i += 4;
        }

    }

    /**
     * 解码
     *
     * @param data base64 text
     * @return decoded bytes
     */
    public static byte[] decode(String data) {
        byte[] ret = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(data, bos);
            ret = bos.toByteArray();

        } catch (IOException e) {
            // An IOException from decodeToStream is rethrown as an unchecked exception without its
            // cause; an invalid character already surfaces as decodeChar's RuntimeException.
            throw new RuntimeException();
        }
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return ret;
    }

}
