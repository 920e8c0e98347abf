/*
 * Reads stationName and stationId from the wrapped JSON on each call; a missing key gives null
 * instead of an exception.
 */
package com.velvanex.lkshs.model;

import org.json.JSONObject;

/** The station config of the data file. */
public class ConfigureModel {
    private final JSONObject data;

    public ConfigureModel(JSONObject data) {
        this.data = data;
    }

    public String getStationName() {
        return data.optString("stationName", null);
    }

    public String getStationId() {
        return data.optString("stationId", null);
    }
}
