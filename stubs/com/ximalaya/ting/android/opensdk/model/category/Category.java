/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a category of the catalog.
 */
package com.ximalaya.ting.android.opensdk.model.category;

import org.json.JSONObject;

public class Category {
    private final JSONObject json;

    public Category(JSONObject json) {
        this.json = json;
    }

    public long getId() {
        return json.optLong("id");
    }

    public String getCategoryName() {
        return json.optString("category_name");
    }
}
