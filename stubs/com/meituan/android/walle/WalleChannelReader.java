// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader (not served): reads the channel
// that the packaging step writes into the APK's signing block. No build here writes one, so there is
// no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
