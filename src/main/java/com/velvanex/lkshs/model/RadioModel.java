package com.velvanex.lkshs.model;

import org.json.JSONObject;

/** One station of the data file. */
public class RadioModel {
    private final String name;
    private final String tagline;
    private final String streamUrl;
    private final String artworkUrl;
    private final String facebookUrl;
    private final String instagramUrl;
    private final String twitterUrl;
    private final String websiteUrl;

    public RadioModel(JSONObject data) {
        name = data.optString("name", null);
        tagline = data.optString("tagline", null);
        streamUrl = data.optString("streamUrl", null);
        artworkUrl = data.optString("artworkUrl", null);
        facebookUrl = data.optString("facebookUrl", null);
        instagramUrl = data.optString("instagramUrl", null);
        twitterUrl = data.optString("twitterUrl", null);
        websiteUrl = data.optString("websiteUrl", null);
    }

    public String getName() {
        return name;
    }

    public String getTagline() {
        return tagline;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /** The artwork URL the data gives, the same for every station name. */
    public String getArtworkUrl(String stationName) {
        return artworkUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
