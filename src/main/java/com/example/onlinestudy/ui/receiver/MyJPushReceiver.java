/*
 * Handles JPush broadcasts and, when the user opens a notification, starts the screen that the
 * notification's extra data points to. The registration, message and plain-notification actions
 * are only logged. For an opened notification, the bundle fields are copied into a
 * JPushLocalNotification and its extra string is parsed as JSON. The keys present in that JSON
 * choose among the video player, the study plan screen and the main screen.
 */
package com.example.onlinestudy.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.ui.activity.MainActivity;
import com.example.onlinestudy.ui.activity.StudyPlanActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MyJPushReceiver extends BroadcastReceiver {
    public static String TAG = "MyJPushReceiver";
    @Override
    public  void onReceive(Context context, Intent intent) {
        // Read for every action but used only when a notification is opened, which relies on that
        // broadcast carrying extras.
        final Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //打开自定义的Activity
            JPushLocalNotification jPushLocalNotification = new JPushLocalNotification();
            jPushLocalNotification.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            jPushLocalNotification.setContent(bundle.getString("cn.jpush.android.ALERT"));
            jPushLocalNotification.setExtras(bundle.getString("cn.jpush.android.EXTRA"));
            // Bundle.getInt yields 0 when the id is absent.
            jPushLocalNotification.setNotificationId(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

            Log.d(TAG, "onReceive - " + jPushLocalNotification.getExtras());
            final String jPushLocalNotificationExtra = jPushLocalNotification.getExtras();
            // With no extra there is nothing to route by, so the main screen opens.
            if (StringUtil.isBlank(jPushLocalNotificationExtra)) {
                Log.d(TAG, "extraIsEmpty------");
                Intent i = new Intent(context, MainActivity.class);
                // A receiver has no activity task of its own, so each activity started here needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return;
            } else {
                Log.d(TAG, "extraIsNotEmpty------"+jPushLocalNotificationExtra);
                JsonParser parser = new JsonParser();
                // Gson throws here if the extra is not JSON object text, so the sender must put an
                // object in it.
                JsonObject object = parser.parse(jPushLocalNotificationExtra).getAsJsonObject();

                JsonElement mElementMeetIdKey = object.get("meetid");
                JsonElement mElementStudyPlanID = object.get("studyPlanID");
                // The meetid key wins when present; studyPlanID is consulted only when meetid is
                // missing or rejected. For example, an extra with both keys, a meetid that
                // RegexUtils rejects and a logged-in user opens the study plan.
                if (mElementMeetIdKey != null) {
                    // getAsString needs a primitive value; an object or array under meetid throws.
                    String jPushLocalNotificationMeetID = mElementMeetIdKey.getAsString();
                    if (RegexUtils.isMeetingId(jPushLocalNotificationMeetID)) {
                        Intent armoIntent = new Intent(context, VideoPlayActivity.class);
                        armoIntent.putExtra(VideoPlayActivity.MEET_ID_KEY , jPushLocalNotificationMeetID);
                        armoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(armoIntent);
                        return;
                    } else {
                        // Without a login the plan screen is skipped even when studyPlanID is
                        // present, and the main screen opens instead.
                        if (mElementStudyPlanID != null && PrefsProvider.getUserInfoPrefs().isLoggedIn()) {
                            // The studyPlanID value is only tested for presence. The plan screen
                            // opens for the logged-in user's name.
                            Intent planIntent = new Intent(context, StudyPlanActivity.class);
                            planIntent.putExtra(IntentKeys.userNo, PrefsProvider.getUserInfoPrefs().getUserName());
                            planIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(planIntent);
                            return;
                        } else {
                            Log.d(TAG, "extraNotMatchMeetID------"+jPushLocalNotificationExtra);
                            Intent i = new Intent(context, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }
                } else if (mElementStudyPlanID != null && PrefsProvider.getUserInfoPrefs().isLoggedIn()) {
                    Intent planIntent = new Intent(context, StudyPlanActivity.class);
                    planIntent.putExtra(IntentKeys.userNo, PrefsProvider.getUserInfoPrefs().getUserName());
                    planIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(planIntent);
                    return;
                } else {
                    // Neither key is usable, so the raw extra is logged and the main screen opens;
                    // this branch does not return.
                    Log.d(TAG, "extraNotMatchMeetID------"+jPushLocalNotificationExtra);
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }
            }

        }
        // reached by every path above that does not return
        Log.d(TAG, "Unhandled intent - " + intent.getAction());
    }
}
