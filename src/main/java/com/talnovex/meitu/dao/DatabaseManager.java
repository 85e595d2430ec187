/*
 * Room database of saved-work records. One instance per process is built lazily and serves
 * RecordDao to every caller, and main-thread queries are allowed.
 */
package com.talnovex.meitu.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talnovex.meitu.entitys.RecordEntity;

/** The app's database of saved works. Screens query it on the main thread. */
@Database(entities = {RecordEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static DatabaseManager instance;

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // Building from the application context keeps the cached instance from holding the
            // activity or service that asked first.
            instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, "meitu.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract RecordDao getRecordDao();
}
