/*
 * Builds request parameter maps that start out holding the common client fields: platform, device
 * model, app and OS versions, the saved token, and a UUID under the channel key. Both put
 * overloads drop values that mean absent.
 */
package com.example.onlinestudy.base.api;

import android.text.TextUtils;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.SystemUtil;

import java.util.HashMap;

public class ParamsMap extends HashMap<String, String> {

    public ParamsMap() {
        put(ApiConstants.ParamKeys.osKey, ApiConstants.PlatformConstants.platform);
        put(ApiConstants.ParamKeys.modelKey, SystemUtil.getDeviceModel());
        put(ApiConstants.ParamKeys.appVersionKey, SystemUtil.getVersionName());
        put(ApiConstants.ParamKeys.systemVersionCodeKey, SystemUtil.getVersionCode());
        put(ApiConstants.ParamKeys.systemVersionKey, SystemUtil.getOsVersion());
        // This call goes through the overriding put, so when no token is saved the default ""
        // leaves the Token key out entirely.
        put(ApiConstants.ParamKeys.tokenKey, PrefsProvider.getUserInfoPrefs().getString("token", ""));
        put(ApiConstants.ParamKeys.channelKey,SystemUtil.getUuid());
    }

    /**
     * A value of -1 counts as unset and is skipped. Any other int is stored as decimal text, so 3
     * becomes "3".
     */
    public void put(String key, int value) {
        if (value == -1) {
            return;
        }

        super.put(key, value + "");
    }

    /**
     *   @重写put方法 当key或者value 为空时不加入
     */
    @Override
    public String put(String key, String value) {
        // An empty or null key or value is dropped and "" is returned instead of the key's
        // previous value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return "";
        }
        return super.put(key, value);
    }
}
