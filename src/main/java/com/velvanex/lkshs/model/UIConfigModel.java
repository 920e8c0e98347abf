package com.velvanex.lkshs.model;

import org.json.JSONObject;

/** The UI config of the data file: layout mode and cover art style. */
public class UIConfigModel {
    private final int layoutMode;
    private final int artStyle;

    public UIConfigModel(JSONObject data) {
        layoutMode = data.optInt("layoutMode");
        artStyle = data.optInt("artStyle", 6);
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public int getArtStyle() {
        return artStyle;
    }
}
