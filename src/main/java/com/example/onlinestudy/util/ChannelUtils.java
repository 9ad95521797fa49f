/*
 * Finds the build's distribution channel name by trying three sources in order: an in-memory
 * cache, a value saved in the default SharedPreferences for the current version code, and a marker
 * entry inside the installed APK. A channel found in the APK is saved with the version code. Later
 * launches of the same version then skip the zip scan, and an app update forces a new scan. If
 * every source gives an empty string, the caller's default is returned and nothing is cached, so
 * the next call repeats the lookups.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * Holds the resolved channel for the life of the process. Null or empty means it has not been
     * found yet.
     */
    private static String cachedChannel = null;

    private static final String DEFAULT_CHANNEL = "24HMB";

    /**
     * Used as the preference key under which the version code is saved, not as a version number.
     */
    private static final String VERSION_KEY = "2.0.0";

    public static String getChannel(Context context) {

        return resolveChannel(context, DEFAULT_CHANNEL);
    }

    private static String readChannelFromApk(Context context, String defaultChannel) {
        String ret = "";
        ZipFile zf = null;
        String channel = "META-INF/" + defaultChannel;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            String entryName = "";
            zf = new ZipFile(sourceDir);

            Enumeration<?> entries = zf.entries();
            // Walks the entries until one starts with the prefix. If none does, entryName ends as
            // an empty string.
            while (true) {
                if (!entries.hasMoreElements()) {
                    entryName = "";
                    break;
                }
                ZipEntry entry = ((ZipEntry)entries.nextElement());
                entryName = entry.getName();
                if (entryName.startsWith(channel)) {
                    break;
                }
            }

            String[] split = entryName.split("_");
            if ((split != null) && (split.length >= 2)) {
                // Keeps everything after the first underscore. For example, META-INF/24HMB_abc
                // gives abc, and META-INF/24HMB_a_b gives a_b. A name with no underscore, or the
                // empty name, splits into one part and leaves ret empty.
                ret = entryName.substring(split[0].length() + 1);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DEFAULT_CHANNEL, channel);
        // The version code saved here is what lets readCachedChannel drop the stored channel after
        // an app update.
        editor.putInt(VERSION_KEY, getVersionCode(context));
        editor.commit();
    }

    public static String resolveChannel(Context context, String defaultChannel) {
        String ret;
        if (!TextUtils.isEmpty(cachedChannel)){
            ret = cachedChannel;
            return ret;
        }

        cachedChannel = readCachedChannel(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            ret = cachedChannel;
            return ret;
        }

        cachedChannel = readChannelFromApk(context, DEFAULT_CHANNEL);
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context, cachedChannel);
            ret = cachedChannel;
            return ret;
        }
        return defaultChannel;
    }

    private static int getVersionCode(Context context) {
        // Stays -1 if the package manager cannot find this package. readCachedChannel then ignores
        // any saved data.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static String readCachedChannel(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // Returns empty, which makes resolveChannel scan the APK, in three cases: the current
        // version is unknown, no version was saved, or the saved version differs from the current
        // one.
        if (versionCode == -1) {
            return "";
        }
        int lastVersionCode = prefs.getInt(VERSION_KEY, -1);
        if (lastVersionCode == -1) {
            return "";
        }
        if (versionCode != lastVersionCode) {
            return "";
        }
        return prefs.getString(DEFAULT_CHANNEL, "");
    }
}
