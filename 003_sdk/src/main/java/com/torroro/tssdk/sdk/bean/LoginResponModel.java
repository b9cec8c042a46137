/*
 * Eight public String fields and no methods; callers read and write them directly.
 */
package com.torroro.tssdk.sdk.bean;

public class LoginResponModel  extends BaseBean{

    public String token;
    public String id;
    public String nickname;
    public String avatarurl;
    public String level;
    public String exp;
    public String maxexp;
    public String discount;
}
