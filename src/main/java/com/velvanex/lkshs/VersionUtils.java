package com.velvanex.lkshs;

import android.os.Build;

public final class VersionUtils {
    /** Android 13 and later take the exported flag when a receiver is registered. */
    public static boolean shouldSetReceiverFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
