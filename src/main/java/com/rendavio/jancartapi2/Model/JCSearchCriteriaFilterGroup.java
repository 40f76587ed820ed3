/*
 * Collects search filters into one list, built from a list, from varargs, one filter at a time, or
 * parsed from a JSON object that holds a filters array. JCSearchCriteria reads the list through
 * its getter and numbers each non-empty group when it builds request keys.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Manager.Config;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCSearchCriteriaFilterGroup {
    static final String TAG = JCSearchCriteriaFilterGroup.class.getSimpleName();
    private ArrayList<JCSearchCriteriaFilter> searchCriteriaFilterList;

    public JCSearchCriteriaFilterGroup(ArrayList<JCSearchCriteriaFilter> searchCriteriaList) {
        // The list is kept as passed, even if it is null; add creates a list when needed.
        this.searchCriteriaFilterList = searchCriteriaList;
    }

    public JCSearchCriteriaFilterGroup(JCSearchCriteriaFilter ... filters) {
        this.searchCriteriaFilterList = new ArrayList<>();
        // Null arguments are skipped, so new JCSearchCriteriaFilterGroup(a, null, b) holds two
        // filters.
        for (JCSearchCriteriaFilter filter : filters) {
            if (filter != null) {
                this.searchCriteriaFilterList.add(filter);
            }
        }
    }

    public void add(JCSearchCriteriaFilter filter) {
        if (searchCriteriaFilterList == null) {
            searchCriteriaFilterList = new ArrayList<>();
        }

        searchCriteriaFilterList.add(filter);
    }

    public ArrayList<JCSearchCriteriaFilter> getSearchCriteriaFilterList() {
        // Returns the live list, so changes made through it alter this group directly.
        return searchCriteriaFilterList;
    }


    public static JCSearchCriteriaFilterGroup parseJson(JSONObject jsonObject) {
        // A null argument throws inside the try and ends as a null result, like other parse
        // errors.
        try {
            JSONArray filterJsonArray = jsonObject.optJSONArray("filters");
            ArrayList<JCSearchCriteriaFilter> filterList = null;

            if (filterJsonArray != null && filterJsonArray.length() > 0) {
                for (int i = 0; i < filterJsonArray.length(); i++) {
                    // Entries that are not JSON objects come back null from optJSONObject and are
                    // skipped, as are filters that JCSearchCriteriaFilter.parseJson rejects.
                    JSONObject filterJson = filterJsonArray.optJSONObject(i);
                    if (filterJson != null) {
                        JCSearchCriteriaFilter filter = JCSearchCriteriaFilter.parseJson(filterJson);
                        if (filter != null) {
                            if (filterList == null) {
                                filterList = new ArrayList<>();
                            }
                            filterList.add(filter);
                        }
                    }
                }
            }

            JCSearchCriteriaFilterGroup filterGroup;
            // filterList stays null unless at least one filter parsed, so a missing, empty or
            // fully invalid filters array gives a null group, which JCSearchCriteria.parseJson
            // drops.
            if (filterList != null) {
                filterGroup = new JCSearchCriteriaFilterGroup(filterList);
            } else {
                filterGroup = null;
            }

            return filterGroup;
        } catch (Exception e) {
            if (Config.isShowLog()) {
                Logger.t(TAG).e(e, "parse json error");
            }
            return null;
        }
    }
}
