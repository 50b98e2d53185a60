/*
 * Wraps a Post as a ContentItem so posts can sit in a list alongside other row types;
 * getObjectsFromPosts converts a whole list at once.
 */
package com.elrania.android.model;

import com.elrania.android.model.ViewModel.ContentItem;

import java.util.ArrayList;
import java.util.List;

/** List row showing a post. */
public class PostContentItem extends ContentItem {

    public Post post;

    public PostContentItem(Post post) {
        this.post = post;
    }

    /**
     * Makes one item per post and keeps input order. An empty list gives an empty result; a null
     * list throws NullPointerException.
     */
    public static ArrayList<PostContentItem> getObjectsFromPosts(List<Post> posts) {
        ArrayList<PostContentItem> items = new ArrayList<>();
        for (int i = 0; i < posts.size(); i++) {
            items.add(new PostContentItem(posts.get(i)));
        }
        return items;
    }
}
