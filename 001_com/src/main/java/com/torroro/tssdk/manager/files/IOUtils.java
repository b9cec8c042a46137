package com.torroro.tssdk.manager.files;

import com.torroro.tssdk.sdk.io.IOUtil;

import java.io.File;

public class IOUtils {

    /** Deletes a file or a folder with all it holds; a missing path counts as deleted. */
    public static boolean deleteFileOrDir(File file) {
        return IOUtil.deleteFile(file);
    }
}
