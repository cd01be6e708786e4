/*
 * Null-safe emptiness checks for strings, lists, arrays, objects and maps, each treating null the
 * same as having no elements.
 */
package pw.calretec.utils;

import java.util.List;
import java.util.Map;

/**
 * 功能：判断是否为空
 */
public class EmptyUtil {
    /**
     * 判断字符串是否为空
     */
    public static boolean emptyOfString(String params) {
        // The length test alone decides emptiness, so a string of only spaces counts as not empty.
        return params == null || params.length() <= 0 || "".equals(params);
    }

    /**
     * 判断列表是否为空
     */
    public static boolean emptyOfList(List<?> params) {
        return params == null || params.size() <= 0;
    }

    /**
     * 判断数组是否为空
     */
    public static boolean emptyOfArray(Object[] params) {
        return params == null || params.length <= 0;
    }

    /**
     * 判断对象是否为空
     */
    public static boolean emptyOfObject(Object params) {
        return params == null;
    }

    /**
     * 判断Map是否为空
     */
    public static <K, V> boolean emptyOfMap(Map<K, V> map) {
        return map == null || map.size() <= 0;
    }
}
