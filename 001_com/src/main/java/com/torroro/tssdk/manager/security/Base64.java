package com.torroro.tssdk.manager.security;

public class Base64 extends com.torroro.tssdk.sdk.crypto.Base64Codec {
}
