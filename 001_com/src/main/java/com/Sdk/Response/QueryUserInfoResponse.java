package com.Sdk.Response;

/**
 * QueryUserInfo 的应答
 */
public class QueryUserInfoResponse extends ResponseBase {
    public String userbirth;
    public String usercoin;
    public String username;
    public int usersex;
    public String globalusercode;
    public String nickname;
    public String telephone;
}
