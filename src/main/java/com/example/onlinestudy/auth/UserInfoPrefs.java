/*
 * Holds the logged-in user's session and profile in the preference file named by prefsName. Login
 * data goes in through saveUserInfo and saveToken, and profile data through saveMyInfo. The two
 * write overlapping keys (user type, user name, nickname, picture, sex, signature, org id), so
 * whichever runs last wins for those. isLoggedIn only checks that a token string is present, and
 * clear wipes the whole file.
 */
package com.example.onlinestudy.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.onlinestudy.base.CustomApplication;
import com.example.onlinestudy.model.MyInfo;
import com.example.onlinestudy.model.UserInfo;

public class UserInfoPrefs extends PreferenceStore {
    /**
     * Five days in seconds: 5*24*3600 = 432,000, added to the current epoch seconds in
     * isTokenExpired.
     */
    private static final long TOKEN_REFRESH_WINDOW_SECONDS = 5 * 24 * 3600L;

    /**
     * Key strings are used as stored; renaming one leaves values already saved on a device under
     * the old key.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_REFRESH_TOKEN = "rf_token";
    public static final String KEY_TOKEN_EXPIRE = "token_expire";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_NO = "userNo";
    public static final String KEY_USER_NAME = "UserName";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_HEAD_PORTRAIT = "headprotrait";
    public static final String KEY_ORGANIZATION = "oganaization";
    public static final String KEY_IDENTITY_TYPE = "identityType";

    public static final String KEY_IDENTITY_STATUS = "IdentityStatus";

    /**
     * Differs from KEY_IDENTITY_TYPE only in letter case. Preference keys are case-sensitive, so
     * these are two separate entries, and saveMyInfo writes this one.
     */
    public static final String KEY_ID_TYPE = "IdentityType";

    public static final String KEY_CARD_NO = "CardNo";
    public static final String KEY_USER_TYPE = "userType";
    /**
     * getUserType returns -1 when nothing is stored, which matches none of these codes.
     */
    public static final int TYPE_CODE_PRIMARY = 2;
    public static final int TYPE_CODE_TERTIARY = 3;
    public static final int TYPE_CODE_SECONDARY = 7;
    public static final String KEY_IS_OPEN_PUSH = "isOpenPush";
    public static final String KEY_USER_PIC = "userPic";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_SEX = "Sex";
    public static final String KEY_IS_VERIFIED = "isverfify";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_ROLE_ID = "roleID";
    public static final String KEY_EXPERT_ID = "expertID";

    /**
     * Public and read on every getPrefs call, so changing it makes later reads and writes use a
     * different file.
     */
    public String prefsName = "24hmb_userinfo";

    public boolean isPushEnabled() {
        // Defaults to true, so push counts as on until setPushEnabled(false) is stored.
        return getBoolean(KEY_IS_OPEN_PUSH, true);
    }

    public void setPushEnabled(boolean isOpenPush) {
        this.putBoolean(KEY_IS_OPEN_PUSH, isOpenPush);
    }

    /**
     * Drops tokens and profile together, after which isLoggedIn returns false.
     */
    public void clear() {
        clearAll();
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        getPrefs();
        return userInfo;
    }

    public String getRefreshToken() {
        // This getter and the token, nickname, id and user-name getters return null when the key
        // is absent, while getUserNo, getRoleId and getOrgId return an empty string.
        return getString(KEY_REFRESH_TOKEN, null);
    }

    public String getNickname() {
        return getString(KEY_NICKNAME, null);
    }

    public String getUserId() {
        return getString(KEY_ID, null);
    }

    /**
     * Three separate commits. The expiry is stored as given, and isTokenExpired compares it with
     * epoch seconds, so expire must be in seconds.
     */
    public void saveToken(String token, String refreshToken, long expire) {
        putString(KEY_TOKEN, token);
        putString(KEY_REFRESH_TOKEN, refreshToken);
        putLong(KEY_TOKEN_EXPIRE, expire);
    }

    public String getToken() {
        return getString(KEY_TOKEN, null);
    }

    public String getUserNo() {
        return getString(KEY_USER_NO, "");
    }

    public String getUserName() {
        return getString(KEY_USER_NAME, null);
    }

    public int getUserType() {
        return getInt(KEY_USER_TYPE, -1);
    }

    public String getRoleId() {
        return getString(KEY_ROLE_ID, "");
    }

    public String getOrgId() {
        return getString(KEY_ORG_ID, "");
    }

    /**
     * A null argument writes nothing. Push is always switched on here, overriding an earlier
     * setPushEnabled(false).
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Each put commits on its own, so a failure partway through leaves some fields new and
        // some old.
        putString(KEY_TOKEN, userInfo.getToken());
        putString(KEY_ID, userInfo.getID());
        putString(KEY_NICKNAME, userInfo.getNickName());
        putString(KEY_HEAD_PORTRAIT, userInfo.getHeadprotrait());
        putString(KEY_USER_PIC, userInfo.getUserPic());
        putString(KEY_ORGANIZATION, userInfo.getOganaization());
        putInt(KEY_USER_TYPE, userInfo.getUserType());
        putBoolean(KEY_IS_VERIFIED, userInfo.isverfify());
        putString(KEY_USER_NAME, userInfo.getUserName());
        putInt(KEY_SEX, userInfo.getSex());
        putString(KEY_PHONE, userInfo.getPhone());
        putString(KEY_SIGNATURE, userInfo.getSignature());
        putString(KEY_USER_NO, userInfo.getUserNo());
        putBoolean(KEY_IS_OPEN_PUSH, true);
        putString(KEY_ORG_ID, userInfo.getOrganizationId());
    }

    public void saveMyInfo(MyInfo myInfo) {
        if (myInfo == null) {
            return;
        }
        putInt(KEY_USER_TYPE, myInfo.getUserType());
        putString(KEY_EMAIL, myInfo.getEmail());
        putString(KEY_USER_NAME, myInfo.getUserName());
        putString(KEY_NICKNAME, myInfo.getNickName());
        putString(KEY_USER_PIC, myInfo.getUserPic());
        putString(KEY_COMPANY, myInfo.getCommpany());
        putInt(KEY_USER_TYPE, myInfo.getUserType());
        putInt(KEY_SEX, myInfo.getSex());
        putString(KEY_CARD_NO, myInfo.getCardNo());
        putInt(KEY_ID_TYPE, myInfo.getIdentityType());
        putInt(KEY_IDENTITY_STATUS, myInfo.getIdentityStatus());
        putString(KEY_SIGNATURE, myInfo.getSignature());
        putString(KEY_ORG_ID, myInfo.getOrganizationId());
        putString(KEY_ROLE_ID, myInfo.getRoleID());
    }


    public boolean isTokenExpired() {
        // A missing expiry reads as 0, so for any current time the comparison below is false.
        Long expiredAtInt = getLong(KEY_TOKEN_EXPIRE, 0);
        return System.currentTimeMillis() / 1000 + TOKEN_REFRESH_WINDOW_SECONDS <= expiredAtInt;
    }

    public boolean isLoggedIn() {
        // TextUtils.isEmpty treats null and "" alike, so an empty stored token also counts as
        // logged out.
        return !TextUtils.isEmpty(getString(KEY_TOKEN, null));
    }

    @Override
    public SharedPreferences getPrefs() {
        return CustomApplication.getInstance()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
