/*
 * Parses strings into Float and int values through one lazily created instance; a failed parse is
 * logged and yields null for Float or 0 for int, so an int result of 0 may come from "0" or from
 * unparsable text.
 */
package com.torroro.tssdk.sdk.utils;

/**
 * 数据转换工具
 */
public class ConvertUtils {
    private ConvertUtils(){}
    private static ConvertUtils convertUtils = null;
    public static ConvertUtils getInstance(){
        if (convertUtils == null){
            synchronized (ConvertUtils.class){
                if (convertUtils == null){
                    convertUtils = new ConvertUtils();
                }
            }
        }
        return convertUtils;
    }
    /**
     * 转Float
     */
    public Float FloatConvert(String text){
        Float result = null;
        try {
            // For example "1.5" gives 1.5, while "abc" or null throws inside the try and gives
            // null.
            result = Float.valueOf(text);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 转Int
     */
    public int IntConvert(String text){
        int result = 0;
        try {
            result = Integer.valueOf(text);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
