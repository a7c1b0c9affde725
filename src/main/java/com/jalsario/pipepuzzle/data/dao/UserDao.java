/*
 * Room access to the user record: insert, update, and getUser, which reads only the first row.
 */
package com.jalsario.pipepuzzle.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.jalsario.pipepuzzle.data.entity.User;

@Dao
public interface UserDao {
    @Insert
    void insert(User user);

    @Update
    void updateUser(User user);

    @Query("SELECT * FROM user LIMIT 1")
    User getUser();
}
