/*
 * Post list entry holding a count and a list of posts. They start at zero and empty.
 */
package com.elrania.android.model.ViewModel;

import com.elrania.android.model.Post;
import com.elrania.android.model.PostListItem;

import java.util.ArrayList;

public class LiveAuctionsItem extends PostListItem {
    public int count = 0;
    public ArrayList<Post> items = new ArrayList<Post>();
}
