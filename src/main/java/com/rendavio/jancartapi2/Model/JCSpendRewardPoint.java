/*
 * Parses the result of spending reward points from JSON. All four keys are required, a missing one
 * throws JSONException, and success is kept as a string.
 */
package com.rendavio.jancartapi2.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class JCSpendRewardPoint {
    public String success;
    public String message;
    public int spendPoints;
    public String spendPointsFormated;

    public static JCSpendRewardPoint parseJson(JSONObject object) throws JSONException {
        JCSpendRewardPoint spentResult = new JCSpendRewardPoint();
        spentResult.success = object.getString("success");
        spentResult.message = object.getString("message");
        spentResult.spendPoints = object.getInt("spend_points");
        spentResult.spendPointsFormated = object.getString("spend_points_formated");
        return spentResult;
    }
}
