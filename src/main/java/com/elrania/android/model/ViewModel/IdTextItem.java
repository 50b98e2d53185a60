/*
 * Selectable option with a numeric id and a title. The only constructor always overwrites the -1
 * and false defaults.
 */
package com.elrania.android.model.ViewModel;

public class IdTextItem {
    public IdTextItem(int id, String title, Boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }
    public int id = -1;
    public String title;
    public Boolean selected = false;
}
