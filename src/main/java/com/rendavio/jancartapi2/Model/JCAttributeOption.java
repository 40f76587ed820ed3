/*
 * Models one selectable attribute value with its display label and id, built from JSON and
 * compared by id so lists can detect duplicates.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JCAttributeOption implements Cloneable, Serializable {

    public String label;
    public String optionId;

    public JCAttributeOption() {

    }

    /**
     * Compares optionId only; an option whose optionId is null is equal to no other option.
     */
    @Override
    public boolean equals(Object v) {

        if (v != null && v instanceof JCAttributeOption) {

            if (optionId != null) {
                return optionId.equals(((JCAttributeOption) v).optionId);
            }
            return false;
        }
        return super.equals(v);
    }

    @Override
    public int hashCode() {
        return optionId != null ? optionId.hashCode() : 0;
    }

    protected JCAttributeOption clone() {

        JCAttributeOption clone = new JCAttributeOption();
        clone.label = this.label;
        clone.optionId = this.optionId;

        return clone;
    }

    /**
     * The option id is read from the JSON key "value"; a missing key throws JSONException.
     */
    public static JCAttributeOption parse(JSONObject data) throws JSONException {

        JCAttributeOption item = new JCAttributeOption();
        item.label = data.getString("label");
        item.optionId = data.getString("value");

        return item;

    }
}
