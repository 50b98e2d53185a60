/*
 * A single post-list row holding a group of posts; the list starts empty.
 */
package com.elrania.android.model;

import java.util.ArrayList;

public class PromoPostsSectionItem extends PostListItem {
    public ArrayList<Post> posts = new ArrayList<>();
}
