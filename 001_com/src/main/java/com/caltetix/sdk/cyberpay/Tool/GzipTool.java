package com.caltetix.sdk.cyberpay.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * 解压 gz 文件
 */
public class GzipTool {

    /**
     * 把 gzFile 解压到 outDir（为 null 时解压到 gz 文件所在目录），文件名去掉 ".gz"。
     * @return 解压出的文件路径
     */
    public static String decompress(String gzFile, boolean deleteSource, String outDir) throws IOException {
        File source = new File(gzFile);
        String name = source.getName();
        if (name.endsWith(".gz")) {
            name = name.substring(0, name.length() - 3);
        }
        File dir = outDir != null ? new File(outDir) : source.getParentFile();
        dir.mkdirs();
        File target = new File(dir, name);
        if (target.equals(source)) {
            target = new File(dir, name + ".out");
        }
        try (InputStream in = new GZIPInputStream(new FileInputStream(source));
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out, Long.MAX_VALUE);
        }
        if (deleteSource) {
            source.delete();
        }
        return target.getAbsolutePath();
    }

    static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; length > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length))) != -1; ) {
            out.write(buffer, 0, n);
            length -= n;
        }
    }
}
