/*
 * Holds a user's id, name and avatar, each starting as an empty string rather than null.
 */
package com.alnofen.pay.data;

public class UserInfo {
  public String userAvatar = "";
  public String userId = "";
  public String userName = "";
}
