// Stand-in for the catalogue SDK's Room database of events waiting to be sent.
package com.tjek.sdk.database;

import androidx.room.RoomDatabase;

import app.security.EventDao;

public abstract class TjekRoomDb extends RoomDatabase {
    public abstract EventDao eventDao();
}
