/*
 * Lazily created singleton; delFile returns what File.delete reports, which is false when the path
 * is missing or cannot be removed.
 */
package com.zentarix.www.quickfix.utils;

import java.io.File;

/**
 * 文件操作工具类
 */
public class FileUtil {

    private static FileUtil instance;

    private FileUtil() {
    }

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * 删除文件
     *
     * @return 是否删除成功
     */
    public boolean delFile(String path) {
        return new File(path).delete();
    }
}
