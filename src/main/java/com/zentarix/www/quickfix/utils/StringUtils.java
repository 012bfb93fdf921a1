/*
 * Null-aware string helpers: an emptiness test and a join that builds one string from an array.
 */
package com.zentarix.www.quickfix.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 用分隔符连接数组元素，null元素视为空串，数组为null时返回null
     */
    public static String join(Object[] array, char separator) {
        // Delegates to the String overload, so both follow the same null rules.
        return join(array, String.valueOf(separator));
    }

    /**
     * 用分隔字符串连接数组元素，null元素视为空串，数组为null时返回null
     */
    public static String join(Object[] array, String separator) {
        if (array == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // The separator goes before every element except the first, so null elements keep
            // their place: {a, null, b} with ',' gives "a,,b", and an empty array gives "".
            if (i > 0) {
                buf.append(separator);
            }
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }
}
