package com.torroro.tssdk.sdk.security;

import com.torroro.tssdk.sdk.crypto.Base64Codec;

/**
 * The name that DES codes through: {@link Base64Codec}.
 */
public class Base64 extends Base64Codec {
}
