/*
 * Loads a saved login reply from stubs/server-data/api/Login.json and parses it into UserInfo with
 * Gson. It stores the user through UserInfoPrefs and then checks the login flag, the user ID, the
 * token in a newly built ParamsMap, the sex read as an int and the saved login name. After
 * clear(), a new ParamsMap has no token, while the separate user-name prefs keep their value.
 */
package com.example.onlinestudy.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.onlinestudy.auth.PreferenceStore;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.UserInfoPrefs;
import com.example.onlinestudy.base.api.ApiConstants;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** What sign-in stores and what later requests and screens read back from it. */
@RunWith(RobolectricTestRunner.class)
public class LoginPrefsTest {

    @Test
    public void signedInUserIsSentWithEveryRequestUntilLogout() throws Exception {
        // The path is resolved against the working directory the tests run from.
        String reply = new String(Files.readAllBytes(Paths.get("stubs/server-data/api/Login.json")), StandardCharsets.UTF_8);
        UserInfo user = new Gson().fromJson(reply, UserInfo.class);
        // Sex is set here so that the int read back below has a known value whatever the reply
        // file holds.
        user.setSex(2);
        UserInfoPrefs prefs = PrefsProvider.getUserInfoPrefs();
        // This is the precondition: nothing is stored yet, so any state left over from elsewhere
        // fails the test here.
        assertFalse(prefs.isLoggedIn());

        prefs.saveUserInfo(user);
        PrefsProvider.getUserNamePrefs().saveUserName("13800000001");

        assertTrue(prefs.isLoggedIn());
        assertEquals("u1001", prefs.getUserId());
        // A ParamsMap built after saving carries the stored user ID under the token key.
        assertEquals("u1001", new ParamsMap().get(ApiConstants.ParamKeys.tokenKey));
        // the profile editor reads the sex as an int
        PreferenceStore store = PrefsProvider.getUserInfoPrefs();
        assertEquals(2, store.getInt("Sex", 0));
        assertEquals("13800000001", PrefsProvider.getUserNamePrefs().getUserName());

        // Only the user-info prefs are cleared; the user-name prefs are a separate store.
        prefs.clear();
        assertFalse(prefs.isLoggedIn());
        assertNull(new ParamsMap().get(ApiConstants.ParamKeys.tokenKey));
        // the login name stays for the next sign-in
        assertEquals("13800000001", PrefsProvider.getUserNamePrefs().getUserName());
    }
}
