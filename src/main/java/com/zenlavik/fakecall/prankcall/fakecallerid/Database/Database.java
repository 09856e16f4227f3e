package com.zenlavik.fakecall.prankcall.fakecallerid.Database;

import android.content.Context;

import persistence.BaseDatabase;
import persistence.DatabaseFactory;

public abstract class Database extends BaseDatabase {

    public abstract dao.CallRecordDao callRecordDao();

    public static final Object lock = new Object();
    public static volatile Database instance;

    /**
     * Double-checked locking: the volatile field publishes the built instance to other threads,
     * and the lock lets only one thread build it.
     */
    public static Database getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Passes the application context so no activity context reaches the long-lived
                    // singleton.
                    BaseDatabase.Builder builder = DatabaseFactory.databaseBuilder(context.getApplicationContext(), Database.class, "CallRecords.db");
                    builder.requireMigration = false;
                    builder.allowDestructiveMigrationOnDowngrade = true;
                    instance = (Database) builder.build();
                }
            }
        }
        return instance;
    }
}
