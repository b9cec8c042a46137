/*
 * Stream helpers that read text or bytes, copy streams, write text, close resources without
 * throwing and delete file trees. The read, copy and write helpers wrap the given streams in
 * buffers where needed, but never close the caller's streams; that is left to the caller, for
 * example with closeQuietly. Text methods default to UTF-8 when no encoding is given.
 */
package com.torroro.tssdk.sdk.io;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public final class IOUtil {
    private static final String TAG = "IOUtil";

    private IOUtil() {

    }

    /**
     * Reads the stream to its end and decodes it with the given charset, or UTF-8 when encoding is
     * null or empty. The stream is left open.
     */
    public static String readText(InputStream inputStream, String encoding)
            throws IOException {
        if (TextUtils.isEmpty(encoding)) {
            encoding = "UTF-8";
        }
        InputStream input = null;
        /* 从源文件 读取文本数据 */
        if (!(inputStream instanceof BufferedInputStream)) {
            input = new BufferedInputStream(inputStream);
        } else {
            input = inputStream;
        }
        Reader in = new InputStreamReader(input, encoding);
        /* 保存读取到的文本数据 */
        StringBuilder outStringBuilder = new StringBuilder();
        /* 缓存字符 */
        char[] buffer = new char[1024];
        /* 读取 成功写入到缓存字符 */
        int rsz;
        // Reader.read returns -1 at end of stream, which ends the loop.
        while ((rsz = in.read(buffer)) >= 0) {
            /* 写入到输出字符串 缓存 */
            outStringBuilder.append(buffer, 0, rsz);
        }
        /* 返回字符串 */
        return outStringBuilder.toString();
    }

    /**
     * 关闭Cursor
     *
     * @param cursor
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable tr) {
                // Any failure while closing, even an Error, is logged at debug level and
                // swallowed, so cleanup code never throws from here.
                Log.d(TAG, tr.getMessage(), tr);
            }
        }
    }

    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable tr) {
                Log.d(TAG, tr.getMessage(), tr);
            }
        }
    }

    /**
     * Copies all remaining bytes from one stream to the other. The final flush matters because a
     * wrapping BufferedOutputStream would otherwise keep the last bytes in its own buffer. Neither
     * stream is closed.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        /* 从源文件 读取文本数据 */
        InputStream input;
        if (!(inputStream instanceof BufferedInputStream)) {
            input = new BufferedInputStream(inputStream);
        } else {
            input = inputStream;
        }
        /* 写入到目标文件 */
        OutputStream out;
        if (!(outputStream instanceof BufferedOutputStream)) {
            out = new BufferedOutputStream(outputStream);
        } else {
            out = outputStream;
        }
        /* 缓存字符 */
        byte[] buffer = new byte[1024];
        /* 读取 成功写入到缓存字符 */
        int rsz;
        while ((rsz = input.read(buffer)) != -1) {
            out.write(buffer, 0, rsz);
        }
        out.flush();

    }

    public static void writeText(OutputStream outputStream, String text)
            throws IOException {
        //没有指定编码转换，使用默认的UTF-8编码
        writeTextWithCharset(outputStream, text, "UTF-8");
    }

    /**
     * The writer is flushed but not closed, so the caller's stream stays open. Flushing pushes the
     * encoder's buffered characters into outputStream.
     */
    public static void writeTextWithCharset(OutputStream outputStream, String text, String charsetName)
            throws IOException {
        charsetName = TextUtils.isEmpty(charsetName) ? "UTF-8" : charsetName;
        /* 写入输出文件 */
        Writer out = new OutputStreamWriter(outputStream, charsetName);
        out.write(text);
        /* 写入到 磁盘 */
        out.flush();
    }

    /**
     * Returns true for null or missing files. A failed child delete is not reported directly, but
     * it leaves the folder non-empty, so the final delete fails and the result becomes false.
     */
    public static boolean deleteFile(File file) {
        boolean retVal = true;

        if (file != null && file.exists()) {
            if (file.isFile()) {
                retVal = file.delete();
            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File item : files) {
                        deleteFile(item);
                    }
                }
                retVal = file.delete();
            }
        }

        return retVal;
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        /* 从源文件 读取文本数据 */
        InputStream input;
        if (!(inputStream instanceof BufferedInputStream)) {
            input = new BufferedInputStream(inputStream);
        } else {
            input = inputStream;
        }

        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toByteArray();
        } finally {
            // Closing a ByteArrayOutputStream has no effect; the input stream is left open.
            closeQuietly(outputStream);
        }
    }

    /**
     * Skips skipBytes and then reads exactly readLength bytes one at a time. The skip loop stops
     * early when skip makes no progress, so reading may start before the requested offset. A
     * stream that ends too soon throws EOFException: for readLength 4 with only 2 bytes left, the
     * message reads "Stream ended after 2 of 4 bytes".
     */
    public static byte[] readBytesFrom(InputStream inputStream, long skipBytes, int readLength)
            throws IOException {
        if (skipBytes > 0) {
            long skipByteLength = skipBytes;
            while (skipByteLength > 0) {
                long skipByteLen = inputStream.skip(skipByteLength);
                if (skipByteLen <= 0) {
                    break;
                } else {
                    skipByteLength -= skipByteLen;
                }
            }
        }

        byte[] bytes = new byte[readLength];
        for (int i = 0; i < readLength; i++) {
            int value = inputStream.read();
            if (value == -1) {
                throw new EOFException("Stream ended after " + i + " of " + readLength + " bytes");
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    public static String readUtf8Text(InputStream inputStream) throws IOException {
        return readText(inputStream, "UTF-8");
    }
}
