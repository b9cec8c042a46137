/*
 * Public fields code, msg, cost and data; data's non-static LoginInfo needs an enclosing instance.
 */
package com.torroro.tssdk.sdk.bean;

public class LoginUrlModel extends BaseBean {

    public int code;
    public String msg;
    public LoginInfo data;
    public int cost;


    public  class LoginInfo{

        public String wxurl;
        public String qqurl;
        public String unicode;
    }

}
