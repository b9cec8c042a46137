/*
 * Computes MD5 digests of files, streams and strings and renders them as lowercase hex through one
 * shared toHex. A file is memory-mapped and hashed in a single update, while a stream is first
 * read fully into memory by readBytes. md5File and md5 turn a missing MD5 algorithm into an
 * unchecked exception, while md5Stream returns null on any failure.
 */
package com.torroro.tssdk.sdk.crypto;

import com.torroro.tssdk.sdk.io.IOUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5算法
 */
public final class Md5Util {

    private static final char[] HEX_CHARS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * The private constructor leaves only the static methods in use.
     */
    private Md5Util() {
    }

    public static String md5File(File file) throws IOException {
        FileInputStream inputStream = null;
        FileChannel fileChannel = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            fileChannel = inputStream.getChannel();
            // The whole file is mapped read-only from offset 0 to its current length, so the
            // digest covers exactly those bytes.
            MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            messagedigest.update(byteBuffer);
            return toHex(messagedigest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } finally {
            // The stream and its channel are both closed in finally, whether hashing succeeded or
            // threw.
            IOUtil.closeQuietly((Closeable) inputStream);
            IOUtil.closeQuietly(fileChannel);
        }
    }

    /**
     * A null stream or any read or digest error gives null. The caller's stream is read to its end
     * but left open.
     */
    public static String md5Stream(InputStream inputStream) {
        if (inputStream != null) {
            byte[] bytes = null;
            try {
                bytes = MessageDigest.getInstance("MD5").digest(readBytes(inputStream));
            } catch (Exception e) {
                return null;
            }
            return toHex(bytes);
        }
        return null;
    }

    /**
     * Null input returns null rather than throwing; the text is hashed as UTF-8.
     */
    public static String md5(String string) {
        if (string == null) {
            return null;
        }

        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return toHex(hash);
    }

    public static String toHex(byte[] md5ByteData) {
        if (md5ByteData == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(2 * md5ByteData.length);
        for (byte b : md5ByteData) {
            // The high nibble is masked before the shift so that negative bytes still index 0-15:
            // byte -1 (0xFF) gives "ff". Null input yields an empty string rather than null.
            hex.append(HEX_CHARS[(b & 0xF0) >> 4])
                    .append(HEX_CHARS[b & 0x0F]);
        }
        return hex.toString();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        // The stream is wrapped only when it is not already buffered. It is then read 1 KB at a
        // time until end of stream, and all bytes read are returned.
        InputStream inputStream = (in instanceof BufferedInputStream) ? in : new BufferedInputStream(in);
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len; (len = inputStream.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
