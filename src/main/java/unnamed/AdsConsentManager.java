package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/** Reads the ad consent state from the consent service. */
public class AdsConsentManager {
    private static AdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private AdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized AdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
