/*
 * Wraps the User Messaging Platform consent information for a context. getInstance builds a fresh
 * wrapper on each call, so nothing is cached here.
 */
package com.velvanex.lkshs;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/** Reads the ad consent state from the consent service. */
public class AdsConsentManager {
    private final ConsentInformation consentInformation;

    private AdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static AdsConsentManager getInstance(Context context) {
        return new AdsConsentManager(context);
    }

    public boolean isPrivacyOptionsRequired() {
        // Only REQUIRED gives true; NOT_REQUIRED and UNKNOWN both give false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
