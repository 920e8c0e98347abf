package com.velvanex.lkshs.model;

import org.json.JSONObject;

/** The UI config of the data file: layout mode and cover art style. */
public class UIConfigModel {
    private final JSONObject data;

    public UIConfigModel(JSONObject data) {
        this.data = data;
    }

    public int getLayoutMode() {
        return data.optInt("layoutMode");
    }

    public int getArtStyle() {
        return data.optInt("artStyle", 6);
    }
}
