/*
 * Room implementation of Database for schema version 1, with one table, callRecords.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table
 * and stores the identity hash. When the file is opened, onValidateSchema compares the live table
 * against the expected columns. clearAllTables empties the table inside a transaction, and
 * callRecordDao builds one DAO per database object using double-checked locking.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.Database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class Database_Impl extends Database {
  /**
   * volatile for the double-checked locking in callRecordDao: a reader outside the lock sees
   * either null or a fully built DAO.
   */
  public volatile dao.CallRecordDao callRecordDaoInstance;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only callRecords is tracked, with no shadow tables or views, so change notifications come
    // only from writes to that table.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "callRecords");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version; if a file holds a different version, Room migrates, and the builder
    // in Database chose destructive fallback for that.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability must agree with onValidateSchema: id autoincrements,
        // duration and date are NOT NULL integers, and caller, number and acceptedRejected may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `callRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caller` TEXT, `number` TEXT, `acceptedRejected` TEXT, `duration` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash string that is passed first to RoomOpenHelper below;
        // keep the two identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3176e0341e6f11f7d1435a7fa1e0441e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `callRecords`");
        if (mCallbacks != null) {
          // the callbacks have no work here; only null entries fail
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // the callbacks have no work here; only null entries fail
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the invalidation tracker is set up and before the
        // onOpen callbacks run, so those callbacks can already use it.
        Database_Impl.this.mDatabase = _db;
        Database_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCallRecords = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, type, notNull, primary-key position, default value and origin; id is
        // the only primary-key column, at position 1, and the others have 0.
        _columnsCallRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCallRecords.put("caller", new TableInfo.Column("caller", "TEXT", false, 0, null, 1));
        _columnsCallRecords.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsCallRecords.put("acceptedRejected", new TableInfo.Column("acceptedRejected", "TEXT", false, 0, null, 1));
        _columnsCallRecords.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsCallRecords.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallRecords = new TableInfo("callRecords", _columnsCallRecords, _foreignKeysCallRecords, _indicesCallRecords);
        final TableInfo _existingCallRecords = TableInfo.read(_db, "callRecords");
        // Any difference in columns, foreign keys or indices fails validation, for example caller
        // stored as NOT NULL on the device; the message shows both descriptions.
        if (!_infoCallRecords.equals(_existingCallRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "callRecords(com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord).\n"
                  + " Expected:\n" + _infoCallRecords + "\n"
                  + " Found:\n" + _existingCallRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3176e0341e6f11f7d1435a7fa1e0441e", "226dac6fef47d953b8caf71b5b0061de");
    final Context context = configuration.context;
    final String name = configuration.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper becomes the SQLite open callback, so create, upgrade and open events for
    // the named file reach the delegate above.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
  }

  @Override
  public void clearAllTables() {
    // Rejects a call on the main thread before the database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the DELETE throws, setTransactionSuccessful is skipped, and endTransaction in finally
      // rolls the transaction back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `callRecords`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(dao.CallRecordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public dao.CallRecordDao callRecordDao() {
    // Once the DAO exists it is returned without locking; the synchronized block checks again, so
    // concurrent first calls still build only one DAO.
    if (callRecordDaoInstance != null) {
      return callRecordDaoInstance;
    } else {
      synchronized(this) {
        if(callRecordDaoInstance == null) {
          callRecordDaoInstance = new dao.CallRecordDaoImpl(this);
        }
        return callRecordDaoInstance;
      }
    }
  }
}
