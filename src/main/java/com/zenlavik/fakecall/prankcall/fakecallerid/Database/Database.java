/*
 * Room database holding call records, opened lazily as a single shared instance through
 * getInstance, which builds it from the application context on the file CallRecords.db.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {

    public abstract dao.CallRecordDao callRecordDao();

    public static final Object lock = new Object();
    /**
     * volatile, so that a thread which sees a non-null value outside the lock also sees a fully
     * built database.
     */
    public static volatile Database instance;

    public static Database getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context keeps the shared instance from holding on to the
                    // caller's activity or service.
                    RoomDatabase.Builder<Database> builder = Room.databaseBuilder(context.getApplicationContext(), Database.class, "CallRecords.db");
                    // No migration is required: a schema change recreates the table, on upgrade and downgrade.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
