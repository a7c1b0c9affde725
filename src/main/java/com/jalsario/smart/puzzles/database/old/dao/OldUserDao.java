package com.jalsario.smart.puzzles.database.old.dao;

import com.jalsario.smart.puzzles.database.old.entity.User2;

/**
 * Read-only access to the legacy User table.
 */
public interface OldUserDao {

    User2 getUser();
}
