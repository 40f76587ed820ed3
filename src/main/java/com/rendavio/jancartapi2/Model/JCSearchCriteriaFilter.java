/*
 * Represents one field, value and condition filter, and maps condition constants to and from the
 * short strings used in the search keys. parseJson turns a JSON filter into an instance, or
 * returns null when any key is missing.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Manager.Config;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public class JCSearchCriteriaFilter {
    static final String TAG = JCSearchCriteriaFilter.class.getSimpleName();
    public String field;
    public String value;
    public ConditionType conditionType;

    public JCSearchCriteriaFilter(String field, String value) {
        // Without an explicit condition the filter uses EQUALS, which is sent as eq.
        this(field, value, ConditionType.EQUALS);
    }

    public JCSearchCriteriaFilter(String field, String value, ConditionType conditionType) {
        this.field = field;
        this.value = value;
        this.conditionType = conditionType;
    }

    public static JCSearchCriteriaFilter parseJson(JSONObject jsonObject) {
        JCSearchCriteriaFilter filter;
        try {
            String field = jsonObject.getString("field");
            String value = jsonObject.getString("value");
            // All three keys are required; getString throws when one is missing, and the catch
            // turns that into a null filter.
            String condition = jsonObject.getString("condition_type");
            // An unrecognised condition string does not fail the parse: ConditionType.get returns
            // null, and the filter keeps a null condition.
            filter = new JCSearchCriteriaFilter(field, value, ConditionType.get(condition));
        } catch (Exception e) {
            if (Config.isShowLog()) {
                Logger.t(TAG).e(e, "parse json error");
            }
            filter = null;
        }
        return filter;
    }

    public static enum ConditionType {
        EQUALS("eq"),
        FROM("from"),
        TO("to"),
        GREATER("gt"),
        GREATER_EQUALS("gteq"),
        LESS("lt"),
        LESS_EQUALS("lteq"),
        NOT_EQUALS("neq"),
        FINSET("finset"),
        IN("in"),
        LIKE("like"),
        MORE_EQUALS("moreq"),
        NOT_IN("nin"),
        NOT_NULL("notnull"),
        NULL("null");

        private String value;

        ConditionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Scans the constants in order and compares their strings with case: get("gteq") returns
         * GREATER_EQUALS, while get("GTEQ") or get("equals") returns null.
         */
        public static ConditionType get(String condition) {
            for (ConditionType type : ConditionType.values()) {
                if (!condition.equals(type.getValue())) {
                    continue;
                }
                return type;
            }
            return null;
        }
    }

}
