// Stand-in for JPush's cn.jpush.android.data.JPushLocalNotification (push service SDK, not served): a
// plain holder of a notification's title, content, extras (the JSON payload) and id. Only the
// members the app calls.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private String title;
    private String content;
    private String extras;
    private long notificationId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }
}
