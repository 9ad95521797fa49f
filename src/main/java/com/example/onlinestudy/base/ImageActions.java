/*
 * Holds one public static, non-final action string for deleting an image.
 */
package com.example.onlinestudy.base;

public class ImageActions {

    /** 删除图片*/
    public static String deleteImageAction = "delete_image";
}
