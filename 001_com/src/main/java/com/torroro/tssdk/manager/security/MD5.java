package com.torroro.tssdk.manager.security;

import com.torroro.tssdk.sdk.crypto.Md5Util;

import java.io.File;
import java.io.IOException;

public class MD5 {

    public static String md5(File file) throws IOException {
        return Md5Util.md5File(file);
    }
}
