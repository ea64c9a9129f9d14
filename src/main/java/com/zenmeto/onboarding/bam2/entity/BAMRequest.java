package com.zenmeto.onboarding.bam2.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BAM class to sent events JSON to backend.
 */
public class BAMRequest {
    private ArrayList<BAMEvent> bam;

    // region GETTERS
    public ArrayList<BAMEvent> getBam() {
        // Creates the list on first access, so callers can add events straight to the returned
        // list.
        if (bam == null) {
            bam = new ArrayList<>();
        }
        return bam;
    }
    // endregion

    // region JSON CONVERTERS
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObjectMain = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Reads the field directly, so the list must be set or created first; a null list throws
        // NullPointerException. The array keeps list order.
        for (int i = 0; i < bam.size(); i++) {
            jsonArray.put(bam.get(i).toJSON());
        }
        jsonObjectMain.put("bam", jsonArray);
        return jsonObjectMain;
    }
    // endregion

    // region SETTERS
    public void setBam(ArrayList<BAMEvent> bam) {
        this.bam = bam;
    }
    // endregion
}
