/*
 * Holds one eagerly created shared instance that forwards to the User Messaging Platform privacy
 * options form; the listener is called when that form is dismissed.
 */
package com.velvanex.lkshs;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

/** Shows the consent service's forms. */
public class ConsentSdk {
    private static final ConsentSdk instance = new ConsentSdk();

    public static ConsentSdk getInstance() {
        return instance;
    }

    public void showPrivacyOptionsForm(Activity activity, UserMessagingPlatform.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
