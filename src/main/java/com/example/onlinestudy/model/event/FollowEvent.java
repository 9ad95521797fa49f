/*
 * Event reporting whether a follow or unfollow succeeded. The static codes 1 and 2 are the values
 * defined for type.
 */
package com.example.onlinestudy.model.event;

public class FollowEvent {
    public static int FOLLOW_TYPE = 1;
    public static int CANCEL_FOLLOW_TYPE = 2;

    public boolean isSuccess;
    public int type;

    public FollowEvent(boolean isSuccess, int type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }
}
