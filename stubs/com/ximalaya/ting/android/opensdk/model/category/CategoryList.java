/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the catalog's categories.
 */
package com.ximalaya.ting.android.opensdk.model.category;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {
    private final List<Category> categories = new ArrayList<>();

    public CategoryList(JSONObject json) {
        JSONArray array = json.optJSONArray("categories");
        for (int i = 0; array != null && i < array.length(); i++) {
            categories.add(new Category(array.optJSONObject(i)));
        }
    }

    public List<Category> getCategories() {
        return categories;
    }
}
