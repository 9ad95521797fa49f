/*
 * Defines the calls between a video play screen and its presenter, which is bound to VideoView2.
 * The presenter side offers loads for play info, room schedules and comments, plus adding a
 * comment and a download. The view has a matching result call for each: onVideoPlayInfoLoaded,
 * onVideoListLoaded, onCommentsLoaded, onCommentSent and onCommentError. Setters switch the buy,
 * booking, hotel order and pay status controls. showLoadingLayout, showContent, showEmpty,
 * showCommentEmpty and showLoadError select which screen state is visible.
 */
package com.example.onlinestudy.contract;

import android.widget.LinearLayout;

import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.callback.ProgressButtonHelper;
import com.example.onlinestudy.model.VideoCommentData;
import com.example.onlinestudy.model.VideoDescriptionIcon;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;

import java.util.List;

public interface VideoContract {

    public interface VideoView2 extends BaseView{

        void setSubmitProgressFull();

        void onVideoPlayInfoLoaded(VideoPlayInfo playInfo,int index);

        void onVideoListLoaded(ApiResponse<List<VideoList>> videoList);

        void initVideoListValue(String str);

        void onCommentSent(ApiResponse response);

        void onCommentError(String message);

        /**
         * The progress value arrives together with the ProgressButtonHelper that should display
         * it.
         */
        void setButtonProgress(int nextInt, ProgressButtonHelper helper);

        void onWatchUserClick();

        void onCommentsLoaded(VideoCommentData comments);

        void onCommentCountClick();

        void showToastMessage(String msg);

        void showLoadingLayout();

        void setVideoListEnabled(boolean value);

        void setBuyButtonVisible(boolean visisble);

        void setHotelOrderVisible(boolean visisble);

        void setPayStatusVisible(boolean visisble);

        void setBookButtonVisible(boolean visisble);

        /**
         * Label text and price are separate arguments, and the price is an int.
         */
        void setBuyButtonText(String text,int Price);

        /**
         * The page url comes first, then its title. payStatus is a raw int. Its meaning is not set
         * by this interface.
         */
        void playVideoWebView(String urlStr, String text,int payStatus);

        void resetSubmitProgress();

        void showExpertListLayer();

        void showContent();

        void showCommentEmpty();

        void showEmpty();

        void showLoadError();

    }

    public interface VideoPresenterContract extends Presenter<VideoView2>{
        /**
         * Play info is keyed by the meeting id and meeting key, along with the user's type as an
         * int.
         */
        void loadPlayInfo(String meetId,String meetKey,int userType);

        void loadRoomSchedules();

        void downloadVideo();

        void loadComments();

        void addComment(String content);

        /**
         * The presenter is handed the LinearLayout container itself, together with the icons to
         * place in it.
         */
        void showDescriptionIcons(LinearLayout descriptionIcons, List<VideoDescriptionIcon> descriptionIconList);
    }
}
