/*
 * Event bundling a VideoUrl, one VideoList, a whole list of VideoList entries and a screen
 * orientation integer, so a single post hands a subscriber all of them together. The list is
 * stored by reference and not copied.
 */
package com.example.onlinestudy.model.event;

import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;

import java.util.List;

public class VideoListChildIDEvent {
    public VideoUrl videoUrl;
    public VideoList videoList;
    public List<VideoList> videoLists;
    public int screenOrientation;

    public VideoListChildIDEvent(VideoUrl videoUrl, VideoList videoList,List<VideoList> videoLists,int screenOrientation) {
        this.videoUrl = videoUrl;
        this.videoList = videoList;
        this.videoLists=videoLists;
        this.screenOrientation=screenOrientation;
    }
}
