/*
 * List entry that carries only the title text of a section header.
 */
package com.elrania.android.model;

public class ListSectionHeaderItem extends PostListItem {
    public String title;
    public ListSectionHeaderItem(String title) {
        this.title = title;
    }
}
