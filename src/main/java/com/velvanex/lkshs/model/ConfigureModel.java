package com.velvanex.lkshs.model;

import org.json.JSONObject;

/** The station config of the data file. */
public class ConfigureModel {
    private final String stationName;
    private final String stationId;

    public ConfigureModel(JSONObject data) {
        stationName = data.optString("stationName", null);
        stationId = data.optString("stationId", null);
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationId() {
        return stationId;
    }
}
