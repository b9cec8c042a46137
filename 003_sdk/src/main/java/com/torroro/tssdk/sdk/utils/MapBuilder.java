package com.torroro.tssdk.sdk.utils;

/**
 * The name that the host and the SDK's callers use for {@link RequestParams2}.
 */
public class MapBuilder extends RequestParams2 {
}
