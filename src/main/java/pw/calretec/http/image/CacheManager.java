/*
 * Fixes the image cache directory once, at class load, under SDCardUtils's path.
 */
package pw.calretec.http.image;

import pw.calretec.utils.SDCardUtils;

/** 功能：缓存目录 */
public class CacheManager {
    public static final String CACHE_DIR = SDCardUtils.getPath() + "calretec/cache/";
}
