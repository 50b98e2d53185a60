/*
 * Wraps one message string so it can sit in a post list as an entry.
 */
package com.elrania.android.model;

public class MessageItem extends PostListItem {

    public String message;

    public MessageItem(String m){
        message=m;
    }
}
