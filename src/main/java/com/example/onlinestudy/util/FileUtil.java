package com.example.onlinestudy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件操作。
 */
public class FileUtil {
    /** 与 FileDownloadService 相同的下载目录 */
    private static final String DOWNLOAD_DIR = "24hmbDownload";

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes one file; a folder or a missing path is left alone.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes everything inside the folder, and the folder itself.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The download folder on external storage, created when missing.
     */
    public static String getDownloadDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
