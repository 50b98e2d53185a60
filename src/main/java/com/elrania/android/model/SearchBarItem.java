/*
 * Adds nothing to PostListItem; the type alone marks its row as a distinct item kind.
 */
package com.elrania.android.model;

public class SearchBarItem extends PostListItem {
    public SearchBarItem() {
    }
}
