/*
 * Declares no methods; it only extends the marker interface.
 */
package com.torroro.tssdk.manager.api;

public interface IMessageCenter extends DontObfuscateInterface {

}
