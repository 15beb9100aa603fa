package com.bellalor.commonlib.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** The JSON object in the text, or null when it is not one. */
    public static JSONObject getJSONObeject(String json) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
