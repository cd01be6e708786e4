/*
 * Reports whether external storage is mounted, its path with a trailing separator, the free space
 * on it, and the system root directory, all through static methods on a class that cannot be
 * instantiated.
 */
package pw.calretec.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 类描述：SDCard相关信息
 *
 */
public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("禁止实例化该类！");
    }

    /**
     * SDCard是否可用
     *
     * @return true : 可用<br>false : 不可用
     */
    public static boolean isEnable() {
        // Only the exact mounted state counts, so a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * SDCard路径
     *
     * @return SDCard路径
     */
    public static String getPath() {

        // The trailing separator lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * SDCard剩余空间
     *
     * @return SDCard剩余空间
     */
    public static long getSize() {
        long size = 0;
        if (isEnable()) {
            StatFs stat = new StatFs(getPath());
            // 获取空闲的数据块的数量
            long availableBlocks = stat.getAvailableBlocksLong() - 4;
            // 获取单个数据块的大小(byte)
            long blockSize = stat.getBlockSizeLong();
            // Four blocks are taken off the available count first; for example 4096-byte blocks
            // with 1000 available give 4096 × 996 = 4079616 bytes, and unmounted storage leaves 0.
            size = blockSize * availableBlocks;
        }
        return size;
    }

    /**
     * 获取手机根目录路径
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }
}
