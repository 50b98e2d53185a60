/*
 * Post list entry that carries a User on top of PostListItem.
 */
package com.elrania.android.model.ViewModel;

import com.elrania.android.model.PostListItem;
import com.elrania.android.model.User;

public class AppWelcomeIntroItem extends PostListItem {
    public User user;
}
