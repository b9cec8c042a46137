package com.caltetix.sdk.cyberpay.Tool;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 解 tar 归档（ustar：512 字节的头和数据块）
 */
public class TarUtils {
    private static final int BLOCK = 512;

    /**
     * 把 tarFile 中的文件和目录解到 destDir（为 null 时解到 tar 文件所在目录）。
     */
    public static void dearchive(String tarFile, String destDir, boolean deleteSource) throws IOException {
        File source = new File(tarFile);
        File dir = destDir != null ? new File(destDir) : source.getParentFile();
        byte[] header = new byte[BLOCK];
        try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
            while (true) {
                try {
                    in.readFully(header);
                } catch (EOFException e) {
                    break;
                }
                String name = field(header, 0, 100);
                if (name.isEmpty()) {
                    break;
                }
                String prefix = field(header, 345, 155);
                if (!prefix.isEmpty()) {
                    name = prefix + "/" + name;
                }
                String sizeText = field(header, 124, 12).trim();
                long size = sizeText.isEmpty() ? 0 : Long.parseLong(sizeText, 8);
                File target = new File(dir, name);
                String dirPath = dir.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Entry is outside the target directory: " + name);
                }
                if (header[156] == '5') {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        GzipTool.copy(in, out, size);
                    }
                }
                long padding = (BLOCK - size % BLOCK) % BLOCK;
                in.skipBytes((int) padding);
            }
        }
        if (deleteSource) {
            source.delete();
        }
    }

    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset, StandardCharsets.US_ASCII).trim();
    }
}
