// Stand-in for the ad consent service's form error.
package com.google.android.ump;

public class FormError {
    public final String message;

    public FormError(String message) {
        this.message = message;
    }
}
