/*
 * Delivers a video URL object together with an integer status.
 */
package com.example.onlinestudy.callback;

import com.example.onlinestudy.model.VideoUrl;

public interface VideoUrlListener {
    void onVideoUrl(int status, VideoUrl videoUrl);

}
