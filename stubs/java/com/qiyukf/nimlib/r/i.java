// Stand-in for part of the customer-service SDK (not served by a registry): only the members CustomFieldDialog calls.
package com.qiyukf.nimlib.r;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON helpers.
 */
public class i {
    /**
     * Parses a JSON array; throws on null or bad JSON.
     */
    public static JSONArray b(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("null json");
        }
        return new JSONArray(json);
    }
}
