/*
 * Subclasses the Umeng Weibo share callback activity, adding no behavior of its own.
 */
package com.example.onlinestudy;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
