/*
 * Reads one reward-point history entry from a JSON object. The id, amount and comment are
 * required, while the created and expiry timestamps are parsed as UTC text and left null when
 * absent or unreadable. All date parsing goes through one shared formatter that is locked on
 * itself during each use.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class JCRewardPointHistory implements Serializable {
    private String id;
    private int amount;
    private String comment;
    private Date createdAt;
    private Date expiresAt;
    /**
     * SimpleDateFormat keeps mutable state, so this single shared instance is only touched inside
     * synchronized (sdf) blocks.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public JCRewardPointHistory() {
        // The UTC zone is set here, and parseJson builds an instance before parsing, so every
        // parse runs with UTC.
        synchronized (sdf) { sdf.setTimeZone(TimeZone.getTimeZone("UTC")); }
    }

    public static JCRewardPointHistory parseJson(JSONObject jsonObject) throws Exception {
        JCRewardPointHistory rewardPointHistory = new JCRewardPointHistory();
        // getString and getInt throw for a missing key, so an entry without id, amount or comment
        // fails the whole parse instead of giving a partial object.
        rewardPointHistory.id = jsonObject.getString("id");
        rewardPointHistory.amount = jsonObject.getInt("amount");
        rewardPointHistory.comment = jsonObject.getString("comment");

        // Any failure reading or parsing created_at is swallowed and leaves the field null;
        // expires_at below is handled the same way.
        try {
            String createdAt = jsonObject.getString("created_at");
            synchronized (sdf) { rewardPointHistory.createdAt = sdf.parse(createdAt); }
        } catch(Exception e) {
            rewardPointHistory.createdAt = null;
        }

        try {
            String expiresAt = jsonObject.getString("expires_at");
            synchronized (sdf) { rewardPointHistory.expiresAt = sdf.parse(expiresAt); }
        } catch(Exception e) {
            rewardPointHistory.expiresAt = null;
        }

        return rewardPointHistory;
    }

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }
}
