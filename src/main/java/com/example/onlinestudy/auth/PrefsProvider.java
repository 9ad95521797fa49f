/*
 * Lazily creates and hands out one shared instance of each of the four preference stores, kept in
 * static fields so later calls reuse it. The first getter call constructs the store, and nothing
 * is read from storage until a method on it runs.
 */
package com.example.onlinestudy.auth;

public class PrefsProvider {
    static UpdatePrefs updatePrefs;
    static UserNamePrefs userNamePrefs;
    static UserInfoPrefs userInfoPrefs;
    static ServerConfigPrefs serverConfigPrefs;

    public static ServerConfigPrefs getServerConfigPrefs() {
        if (serverConfigPrefs == null) {
            serverConfigPrefs = new ServerConfigPrefs();
        }
        return serverConfigPrefs;
    }

    public static UpdatePrefs getUpdatePrefs() {
        if (updatePrefs == null) {
            updatePrefs = new UpdatePrefs();
        }
        return updatePrefs;
    }

    public static UserNamePrefs getUserNamePrefs() {
        if (userNamePrefs == null) {
            userNamePrefs = new UserNamePrefs();
        }
        return userNamePrefs;
    }

    public static UserInfoPrefs getUserInfoPrefs() {
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs();
        }
        return userInfoPrefs;
    }
}
