/*
 * Gives each install a stable UUID kept in one static field that all instances share. The first
 * construction reads a cached id from shared preferences. If none is cached, it derives a
 * name-based UUID from ANDROID_ID, then from the telephony device id, and uses a random UUID as
 * the last resort, then saves the result. getInstance creates the single instance under LOCK, and
 * later constructions skip the work once the UUID is set.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdHelper {
    protected static final String PREFS_NAME = "device_id";
    protected static final String PREFS_KEY_DEVICE_ID = "device_id";
    protected static UUID deviceUuid;
    private static DeviceIdHelper instance;
    /**
     * A zero-length array that serves only as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];

    private DeviceIdHelper(final Context context) {
        // The unlocked check avoids taking the lock once the UUID exists; the second check under
        // the class lock stops two threads from both generating one.
        if (deviceUuid == null) {
            synchronized (DeviceIdHelper.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
                    final String id = prefs.getString(PREFS_KEY_DEVICE_ID, null);
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
                        try {
                            // A null ANDROID_ID, or the one literal value compared here, falls
                            // through to the telephony id.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always yields the same UUID.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(
                                        Context.TELEPHONY_SERVICE)).getDeviceId();
                                deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) :
                                        UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so a later launch finds the id at the
                        // preferences read above.
                        prefs.edit().putString(PREFS_KEY_DEVICE_ID, deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public static DeviceIdHelper getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Only the first caller's context is used; contexts passed later are ignored.
                instance = new DeviceIdHelper(context);
            }
        }

        return instance;
    }
}
