/*
 * Content item that copies a Collection's id and title. getObjects turns a list of collections
 * into pill items, one per collection, in the same order.
 */
package com.elrania.android.model.ViewModel;

import com.elrania.android.model.Collection;

import java.util.ArrayList;
import java.util.List;

public class PillItem extends ContentItem {
    public PillItem(Collection item) {
        this.id = item.id;
        this.title = item.title;
    }
    public String id;
    public String title;

    public static List<PillItem> getObjects(List<Collection> collections) {
        List<PillItem> items = new ArrayList<>();
        // An empty input gives an empty list. A null input throws when size() is called.
        for (int i = 0; i < collections.size(); i++) {
            items.add(new PillItem(collections.get(i)));
        }

        return items;
    }
}
