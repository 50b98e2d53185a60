/*
 * Declares the user store: insert, update, delete all, fetch one by uid, fetch all.
 */
package com.elrania.android.net.LocalStorage.Room;

import com.elrania.android.model.User;

import java.util.List;

public interface UserDao {

    void insert(User user);

    void updateUser(User user);

    void deleteAllUsers();

    User getUser(String uid);

    List<User> getAllUsers();

}
