/*
 * Pairs a label with a store id, read from a JSON object, and treats two labels as the same when
 * their store ids match.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JCAttributeFrontendLabel implements Cloneable, Serializable {

    public String label;
    public int storeId;

    public JCAttributeFrontendLabel() {

    }

    /**
     * Label text is ignored, so two labels for one store are equal and hash alike, since hashCode
     * returns storeId.
     */
    @Override
    public boolean equals(Object o) {

        if (o != null && o instanceof JCAttributeFrontendLabel) {
            return this.storeId == ((JCAttributeFrontendLabel) o).storeId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return storeId;
    }

    protected JCAttributeFrontendLabel clone() {

        JCAttributeFrontendLabel clone = new JCAttributeFrontendLabel();
        clone.label = this.label;
        clone.storeId = this.storeId;

        return clone;
    }

    /**
     * getString and getInt throw JSONException when "label" or "store_id" is missing or cannot be
     * converted.
     */
    public static JCAttributeFrontendLabel parse(JSONObject data) throws JSONException {

        JCAttributeFrontendLabel item = new JCAttributeFrontendLabel();
        item.label = data.getString("label");
        item.storeId = data.getInt("store_id");
        return item;
    }

}
