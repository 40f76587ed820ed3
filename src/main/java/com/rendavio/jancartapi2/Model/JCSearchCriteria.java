/*
 * Holds filter groups, sort orders and paging for a search, and flattens them into bracketed
 * searchCriteria[...] keys for a request or rebuilds itself from a JSON description. toMap walks
 * the filter groups, then the sort orders, then paging, and the private key builders shape each
 * key. parseJson hands each array entry to the parseJson of JCSearchCriteriaFilterGroup or
 * JCSearchCriteriaSortOrder and skips the entries they reject.
 */
package com.rendavio.jancartapi2.Model;

import com.rendavio.jancartapi2.Manager.Config;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCSearchCriteria {
    static final String TAG = JCSearchCriteria.class.getSimpleName();
    /**
     * -1 marks paging as unset; toMap adds paging keys only when both values are 0 or more.
     */
    private int currentPage = -1;
    private int pageSize = -1;
    private ArrayList<JCSearchCriteriaFilterGroup> searchCriteriaFilterGroupList;
    private ArrayList<JCSearchCriteriaSortOrder> searchCriteriaSortOrders;

    public JCSearchCriteria(ArrayList<JCSearchCriteriaFilterGroup> searchCriteriaList, int currentPage,
                            int pageSize, JCSearchCriteriaSortOrder sort) {
        this.searchCriteriaFilterGroupList = searchCriteriaList;
        this.currentPage = currentPage;
        this.pageSize = pageSize;

        // The single sort is wrapped in a new list so toMap can index sort orders the same way for
        // every constructor.
        this.searchCriteriaSortOrders = new ArrayList<>();
        this.searchCriteriaSortOrders.add(sort);
    }

    public JCSearchCriteria(ArrayList<JCSearchCriteriaFilterGroup> searchCriteriaList, int currentPage,
                            int pageSize, String fieldName, JCSearchCriteriaSortOrder.DIRECTION direction) {
        this.searchCriteriaFilterGroupList = searchCriteriaList;
        this.currentPage = currentPage;
        this.pageSize = pageSize;

        JCSearchCriteriaSortOrder sort = new JCSearchCriteriaSortOrder(fieldName, direction);

        this.searchCriteriaSortOrders = new ArrayList<>();
        this.searchCriteriaSortOrders.add(sort);
    }

    public JCSearchCriteria(ArrayList<JCSearchCriteriaFilterGroup> searchCriteriaList, int currentPage,
                            int pageSize, ArrayList<JCSearchCriteriaSortOrder> sortList) {
        // Stores the given lists as passed, so later changes the caller makes to them show up in
        // toMap. A null sort list produces no sort keys.
        this.searchCriteriaFilterGroupList = searchCriteriaList;
        this.searchCriteriaSortOrders = sortList;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public JCSearchCriteria(ArrayList<JCSearchCriteriaFilterGroup> searchCriteriaList, JCSearchCriteriaSortOrder sort) {
        // Passes -1 for both paging values, so this form produces no pageSize or currentPage keys
        // unless the setters are called later.
        this(searchCriteriaList, -1, -1, sort);
    }

    public void setCurrentPage(int value) {
        this.currentPage = value;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void addSearchCriteriaFilterGroup(JCSearchCriteriaFilterGroup filterGroup) {
        // The list is created on demand because the constructors accept a null filter-group list.
        if (searchCriteriaFilterGroupList == null) {
            searchCriteriaFilterGroupList = new ArrayList<>();
        }
        searchCriteriaFilterGroupList.add(filterGroup);
    }

    public LinkedHashMap toMap() {
        // LinkedHashMap keeps insertion order, so the keys come out as filters, then sort orders,
        // then pageSize and currentPage.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        if (searchCriteriaFilterGroupList != null && searchCriteriaFilterGroupList.size() > 0) {
            // Counts only the groups that add filters, separately from i, so an empty or null
            // group leaves no gap. With groups [empty, {a}], filter a is keyed under group 0, not
            // group 1.
            int filterGroupIndex = 0;
            for (int i = 0; i < searchCriteriaFilterGroupList.size(); i++) {
                JCSearchCriteriaFilterGroup filterGroup = searchCriteriaFilterGroupList.get(i);
                ArrayList<JCSearchCriteriaFilter> filterList = filterGroup.getSearchCriteriaFilterList();

                if (filterList != null && filterList.size() > 0) {
                    for (int j = 0; j < filterList.size(); j++) {
                        JCSearchCriteriaFilter filter = filterList.get(j);
                        // For group 0, filter 1 this key is
                        // searchCriteria[filter_groups][0][filters][1][field]; the value and
                        // condition_type keys differ only in the last bracket.
                        map.put(filterGroupFieldKey(filterGroupIndex, j), filter.field);
                        map.put(filterGroupValueKey(filterGroupIndex, j), filter.value);
                        // A null condition, as produced when ConditionType.get finds no match,
                        // leaves out the condition_type key instead of sending a null.
                        if (filter.conditionType != null) {
                            map.put(filterGroupConditionKey(filterGroupIndex, j), filter.conditionType.getValue());
                        }
                    }
                    filterGroupIndex++;
                }
            }
        }

        if (searchCriteriaSortOrders != null && searchCriteriaSortOrders.size() > 0) {
            for (int i = 0; i < searchCriteriaSortOrders.size(); i++) {
                JCSearchCriteriaSortOrder sortOrder = searchCriteriaSortOrders.get(i);
                // Sort order i yields searchCriteria[sortOrders][i][field] and
                // searchCriteria[sortOrders][i][direction], with the direction sent as ASC or
                // DESC.
                map.put(sortOrderFieldKey(i), sortOrder.fieldName);
                map.put(sortOrderDirectionKey(i), sortOrder.direction.getValue());
            }
        }

        // Both values must be set: with currentPage 2 and pageSize -1, neither key is added.
        if (currentPage > -1 && pageSize > -1) {
            map.put(filterPageSizeKey(), String.valueOf(pageSize));
            map.put(filterCurrentPageKey(), String.valueOf(currentPage));
        }

        return map;
    }

    private String filterGroupFieldKey(int filterGroupIndex, int filterIndex) {
        return filterGroupKey(filterGroupIndex, filterIndex, "field");
    }

    private String filterGroupValueKey(int filterGroupIndex, int filterIndex) {
        return filterGroupKey(filterGroupIndex, filterIndex, "value");
    }

    private String filterGroupConditionKey(int filterGroupIndex, int filterIndex) {
        return filterGroupKey(filterGroupIndex, filterIndex, "condition_type");
    }

    private String filterPageSizeKey() {
        return searchCriteriaKey("pageSize");
    }

    private String filterCurrentPageKey() {
        return searchCriteriaKey("currentPage");
    }

    private String sortOrderFieldKey(int sortIndex) {
        return searchCriteriaKey("sortOrders", sortIndex, "field");
    }

    private String sortOrderDirectionKey(int sortIndex) {
        return searchCriteriaKey("sortOrders", sortIndex, "direction");
    }

    private String filterGroupKey(int filterGroupIndex, int filterIndex, String field) {
        return searchCriteriaKey("filter_groups", filterGroupIndex, "filters", filterIndex, field);
    }

    /**
     * Five-part form used for filter keys:
     * searchCriteria[beforeKey][beforeKeyIndex][afterKey][afterKeyIndex][field].
     */
    private String searchCriteriaKey(String beforeKey, int beforeKeyIndex, String afterKey,
                                     int afterKeyIndex, String field) {
        return "searchCriteria[" + beforeKey + "][" + beforeKeyIndex + "][" + afterKey + "][" +
                afterKeyIndex + "][" + field + "]";
    }

    private String searchCriteriaKey(String beforeKey, int index, String field) {
        return  "searchCriteria[" + beforeKey + "][" + index + "][" + field + "]";
    }

    private String searchCriteriaKey(String key) {
        return  "searchCriteria[" + key + "]";
    }

    /**
     * Returns null when the input is null, when no filter group parses, or when anything throws. A
     * criteria object built here therefore has at least one filter group.
     */
    public static JCSearchCriteria parseJson(JSONObject jsonObject) {
        JCSearchCriteria searchCriteria = null;

        if (jsonObject != null) {
            try {
                JSONArray filterGroupJsonArray = jsonObject.optJSONArray("filter_groups");
                ArrayList<JCSearchCriteriaFilterGroup> searchCriteriaFilterGroupList = null;
                if (filterGroupJsonArray != null && filterGroupJsonArray.length() > 0) {
                    for (int i = 0; i < filterGroupJsonArray.length(); i++) {
                        // optJSONObject gives null for entries that are not objects; the group
                        // parser then fails inside its own try and returns null, so the entry is
                        // skipped.
                        JSONObject filterGroupJson = filterGroupJsonArray.optJSONObject(i);
                        JCSearchCriteriaFilterGroup filterGroup = JCSearchCriteriaFilterGroup.parseJson
                                (filterGroupJson);
                        if (filterGroup != null) {
                            if (searchCriteriaFilterGroupList == null) {
                                searchCriteriaFilterGroupList = new ArrayList<>();
                            }
                            searchCriteriaFilterGroupList.add(filterGroup);
                        }
                    }
                }

                JSONArray sortOrderJsonArray = jsonObject.optJSONArray("sort_orders");
                ArrayList<JCSearchCriteriaSortOrder> sortOrderList = null;
                if (sortOrderJsonArray != null && sortOrderJsonArray.length() > 0) {
                    for (int i = 0; i < sortOrderJsonArray.length(); i++) {
                        JSONObject sortOrderJson = sortOrderJsonArray.optJSONObject(i);
                        // Sort orders that fail to parse are dropped. If none survive,
                        // sortOrderList stays null and toMap sends no sort keys.
                        JCSearchCriteriaSortOrder sortOrder = JCSearchCriteriaSortOrder.parseJson(sortOrderJson);
                        if (sortOrder != null) {
                            if (sortOrderList == null) {
                                sortOrderList = new ArrayList<>();
                            }
                            sortOrderList.add(sortOrder);
                        }
                    }
                }

                // Missing paging values default to page 1 with 10 items, so parsed criteria send
                // paging keys unless the JSON gives negative numbers.
                int currentPage = jsonObject.optInt("current_page", 1);
                int pageSize = jsonObject.optInt("page_size", 10);
                // Without any filter group the result stays null, even if sort orders or paging
                // were present.
                if (searchCriteriaFilterGroupList != null) {
                    searchCriteria = new JCSearchCriteria(searchCriteriaFilterGroupList, currentPage,
                            pageSize, sortOrderList);
                }

            } catch (Exception e) {
                if (Config.isShowLog()) {
                    Logger.t(TAG).e(e, "parse json error");
                }
                searchCriteria = null;
            }
        }

        return searchCriteria;
    }
}
