/*
 * Parses the bundled radio_data.json once, in the constructor of a lazily created synchronized
 * singleton, into a config model, a UI config model and a station list; the getters only hand out
 * those results. Sections absent from the JSON leave a null model or an empty list.
 */
package com.velvanex.lkshs;

import android.content.Context;

import com.velvanex.lkshs.model.ConfigureModel;
import com.velvanex.lkshs.model.RadioModel;
import com.velvanex.lkshs.model.UIConfigModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/** The station data, read once from assets/radio_data.json. */
public class XRadioDataManager {
    static XRadioDataManager instance;
    ConfigureModel configureModel;
    UIConfigModel uiConfigModel;
    final ArrayList<RadioModel> listRadios = new ArrayList<>();

    public static synchronized XRadioDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new XRadioDataManager(context);
        }
        return instance;
    }

    private XRadioDataManager(Context context) {
        try (InputStream in = context.getAssets().open("radio_data.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject config = data.optJSONObject("config");
            configureModel = config != null ? new ConfigureModel(config) : null;
            JSONObject uiConfig = data.optJSONObject("uiConfig");
            uiConfigModel = uiConfig != null ? new UIConfigModel(uiConfig) : null;
            JSONArray radios = data.optJSONArray("radios");
            for (int i = 0; radios != null && i < radios.length(); i++) {
                listRadios.add(new RadioModel(radios.getJSONObject(i)));
            }
        } catch (IOException | JSONException ex) {
            // A failure is only logged: models already built stay, and stations parsed before a
            // bad entry remain in the list.
            ex.printStackTrace();
        }
    }

    public ConfigureModel getConfigureModel() {
        return configureModel;
    }

    public UIConfigModel getUIConfigModel() {
        return uiConfigModel;
    }

    /** The station list of that type; only 9, the single-radio type, has one. */
    public ArrayList<RadioModel> getListRadio(int type) {
        return type == 9 ? listRadios : null;
    }

    public RadioModel getSingleRadio() {
        // The first station, or null when none were read.
        return listRadios.isEmpty() ? null : listRadios.get(0);
    }
}
