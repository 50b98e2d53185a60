/*
 * Inbox query: a search term and a filter type, both null unless set.
 */
package com.elrania.android.model.ViewModel;

public class InboxQuery {
    public static int TYPE_UNREAD = 0;
    public static int TYPE_FAVORITES = 1;

    public String searchTerm = null;
    public Integer filterType = null;
}
