/*
 * Builds objects for the social share library. One is a listener that reports each share's outcome
 * in a toast. The others are web-link and image media wrappers. The listener captures the given
 * context and uses it for every toast.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享帮助类
 */
public class ShareHelper {
    public static UMShareListener createShareListener(final Context context) {
        return new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The toast prefixes the platform enum's name to a Chinese success message; the
                // other two callbacks do the same with failure and cancel messages.
                Toast.makeText(context, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The throwable is not shown; the user sees only the generic failure text.
                Toast.makeText(context, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(context, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * 连接地址分享
     * @param link
     */
    public static UMWeb createUrlMedia(Context activity, String link){
        return new UMWeb(link);
    }
    /**
     * 图片分享
     * @param activity
     */
    public static UMImage createImageMedia(Context activity, String resID){
        // The image is built from the context and the resID string as given.
        UMImage image = new UMImage(activity, resID);
        return image;
    }

    public static UMWeb createWebMedia(String link){
        UMWeb web = new UMWeb(link);
        return web;
    }

}
