/*
 * Declares read access to the single user row of the older schema.
 */
package com.jalsario.smart.puzzles.database.old.dao;

import com.jalsario.smart.puzzles.database.old.entity.OldUser;

public interface OldUserDao {

    OldUser getUser();
}
