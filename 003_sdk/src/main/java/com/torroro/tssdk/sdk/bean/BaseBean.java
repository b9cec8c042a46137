/*
 * Empty supertype that gives each bean the marker interface it implements.
 */
package com.torroro.tssdk.sdk.bean;

import com.torroro.tssdk.manager.api.DontObfuscateInterface;

public class BaseBean implements DontObfuscateInterface {
}
