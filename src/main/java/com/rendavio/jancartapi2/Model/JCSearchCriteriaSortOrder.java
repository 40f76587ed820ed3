/*
 * Pairs a field name with an ASC or DESC direction, and offers factory methods for sorting by
 * creation date and by price plus a JSON parser that returns null on bad input.
 */
package com.rendavio.jancartapi2.Model;

import org.json.JSONObject;

public class JCSearchCriteriaSortOrder {
    public String fieldName;
    public DIRECTION direction;

    public JCSearchCriteriaSortOrder(String fieldName, DIRECTION dir) {
        this.fieldName = fieldName;
        this.direction = dir;
    }

    public static JCSearchCriteriaSortOrder getSortByCreateDate() {
        // Newest first: created_at in descending order.
        return new JCSearchCriteriaSortOrder("created_at", DIRECTION.DESC);
    }

    public static JCSearchCriteriaSortOrder getSortByPrice(DIRECTION dir) {
        return new JCSearchCriteriaSortOrder("price", dir);
    }


    public static JCSearchCriteriaSortOrder parseJson(JSONObject jsonObject) {
        JCSearchCriteriaSortOrder sortOrder = null;
        try {
            String fieldName = jsonObject.getString("field");
            String direction = jsonObject.getString("direction");
            // valueOf needs the exact constant name, so "asc" throws; the empty catch turns that,
            // or a missing key, into a null return.
            sortOrder = new JCSearchCriteriaSortOrder(fieldName, DIRECTION.valueOf(direction));
        } catch(Exception e) {

        }
        return sortOrder;
    }

    public enum DIRECTION {
        /**
         * Each constant's value equals its name, and toMap sends it through getValue.
         */
        ASC("ASC"), DESC("DESC");
        String value;

        DIRECTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
