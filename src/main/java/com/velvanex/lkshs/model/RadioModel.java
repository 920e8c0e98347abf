/*
 * Wraps one station's JSON object and reads each field from it on every call, so the getters
 * reflect that object as it stands.
 */
package com.velvanex.lkshs.model;

import org.json.JSONObject;

/** One station of the data file. */
public class RadioModel {
    private final JSONObject data;

    public RadioModel(JSONObject data) {
        this.data = data;
    }

    private String get(String key) {
        // optString with a null fallback: a missing key yields null, so callers must handle absent
        // links or URLs.
        return data.optString(key, null);
    }

    public String getName() {
        return get("name");
    }

    public String getTagline() {
        return get("tagline");
    }

    public String getStreamUrl() {
        return get("streamUrl");
    }

    /** The artwork URL the data gives, the same for every station name. */
    public String getArtworkUrl(String stationName) {
        return get("artworkUrl");
    }

    public String getFacebookUrl() {
        return get("facebookUrl");
    }

    public String getInstagramUrl() {
        return get("instagramUrl");
    }

    public String getTwitterUrl() {
        return get("twitterUrl");
    }

    public String getWebsiteUrl() {
        return get("websiteUrl");
    }
}
