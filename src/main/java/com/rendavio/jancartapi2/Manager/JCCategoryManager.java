/*
 * Fetches the shop's category tree and turns it into JCCategory objects. getCategoriesRequest
 * builds an unstarted GET to the configured domain plus the category-list path. On success it
 * hands the JSON to parseCategory, which walks children_data recursively, and only the root's
 * children reach the listener. Parse failures go to didGetCategories with a null list; connection
 * failures go to didFailedToConnect.
 */
package com.rendavio.jancartapi2.Manager;

import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.Listener.BaseNetworkListener;
import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category tree.
 */
public class JCCategoryManager {

    /**
     * didGetCategories does nothing by default, so a subclass overrides it only if it wants the
     * result.
     */
    public static abstract class JCCategoryManagerListener implements BaseNetworkListener {
        public void didGetCategories(ArrayList<JCCategory> categories, Exception error) {}
    }

    /**
     * The shop's top-level categories (the root's children), each with its sub-categories.
     * Returned unstarted.
     */
    public static BaseRequestBuilder getCategoriesRequest(final JCCategoryManagerListener listener) {
        String url = String.format("%s%s", JCAPIHelper.getInstance().getConfig("API_DOMAIN"), JCAPIHelper.getInstance().getConfig("API_CATEGORY_LIST"));
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestObjectByParam(JCNetworkManager.Method.GET, url, null, new JCResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The root object itself is dropped. For example,
                    // {"id":1,"name":"Root","children_data":[{"id":2,"name":"A"}]} yields a
                    // one-element list holding A, whose own list is empty.
                    ArrayList<JCCategory> categories = parseCategory(response).childrenCategories;
                    if (listener != null) listener.didGetCategories(categories, null);
                } catch (JSONException e) {
                    if (listener != null) listener.didGetCategories(null, e);
                }
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                if (listener != null) listener.didFailedToConnect(exception);
            }
        });
        request.addHeader("Accept", JCAPIHelper.getInstance().getConfig("ACCEPT_HEADER"));
        return request;
    }

    private static JCCategory parseCategory(JSONObject json) throws JSONException {
        JCCategory category = new JCCategory();
        // id and name are required: getInt and getString throw JSONException when either is
        // missing, and that fails the whole tree. The opt fields default to 0, or to true for
        // is_active.
        category.categoryId = json.getInt("id");
        category.parentId = json.optInt("parent_id");
        category.name = json.getString("name");
        category.is_active = json.optBoolean("is_active", true);
        category.position = json.optInt("position");
        category.level = json.optInt("level");
        category.productCount = json.optInt("product_count");
        category.childrenCategories = new ArrayList<>();
        JSONArray children = json.optJSONArray("children_data");
        // A missing or non-array children_data leaves the list empty, never null.
        for (int i = 0; children != null && i < children.length(); i++) {
            category.childrenCategories.add(parseCategory(children.getJSONObject(i)));
        }
        return category;
    }
}
