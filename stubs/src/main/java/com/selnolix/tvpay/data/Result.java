/*
 * Stand-in for the Selnolix TV pay SDK's page result (outside code, not rebuilt here), as the pay page
 * hands it to close(): {"ret":{"ret_code":...,"ret_msg":...}}.
 */
package com.selnolix.tvpay.data;

public class Result {
    public Ret ret;

    public static class Ret {
        public String ret_code;
        public String ret_msg;
    }
}
