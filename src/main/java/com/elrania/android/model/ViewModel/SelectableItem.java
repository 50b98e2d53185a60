/*
 * Turns a Collection into a choosable list row holding its id, title and a flag for whether it has
 * child collections. The row can travel between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle id, title and showsMore in the same order.
 */
package com.elrania.android.model.ViewModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrania.android.model.Collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A row the user can choose, e.g. a category. showsMore marks a row that leads to a further
 * choice (a category with sub-categories) and shows a forward arrow.
 */
public class SelectableItem extends ContentItem implements Parcelable {

    public String id;
    public String title;
    public boolean showsMore;

    public SelectableItem(Collection collection) {
        this.id = collection.id;
        this.title = collection.title;
        // True only when the child list exists and has entries. A collection with three children
        // gives true; a null or empty child list gives false.
        this.showsMore = collection.childCollections != null && !collection.childCollections.isEmpty();
    }

    /**
     * Builds one row per collection, in order; an empty list returns an empty list.
     */
    public static ArrayList<SelectableItem> getItems(List<Collection> collections) {
        ArrayList<SelectableItem> items = new ArrayList<>();
        for (int i = 0; i < collections.size(); i++) {
            items.add(new SelectableItem(collections.get(i)));
        }
        return items;
    }

    protected SelectableItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Parcel has no boolean field here, so the flag travels as a byte: writeToParcel writes 1
        // or 0, and any non-zero byte reads back as true.
        showsMore = in.readByte() != 0;
    }

    public static final Creator<SelectableItem> CREATOR = new Creator<SelectableItem>() {
        @Override
        public SelectableItem createFromParcel(Parcel in) {
            return new SelectableItem(in);
        }

        @Override
        public SelectableItem[] newArray(int size) {
            return new SelectableItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        // Written last, so the constructor must read it last.
        parcel.writeByte((byte) (showsMore ? 1 : 0));
    }
}
