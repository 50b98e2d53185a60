/*
 * Post list entry holding collections as categories. The no-argument constructor starts with an
 * empty list. The other constructor keeps the caller's list itself, so later changes to that list
 * show here.
 */
package com.elrania.android.model.ViewModel;

import com.elrania.android.model.Collection;
import com.elrania.android.model.PostListItem;

import java.util.ArrayList;

public class PillsItem extends PostListItem {

    public PillsItem() {
        this.categories = new ArrayList<Collection>();
    }
    public PillsItem(ArrayList<Collection> categories) {
        this.categories = new ArrayList<Collection>();
        this.categories = categories;
    }
    public ArrayList<Collection> categories;
}
