/*
 * Declares storage for the single user record: insert, update, read.
 */
package com.jalsario.smart.puzzles.database.dao;

import com.jalsario.smart.puzzles.database.model.User;

public interface UserDao {

    void insertUser(User user);

    void updateUser(User user);

    User getUser();
}
