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

import migration.MigrationSpec;
import migration.SchemaMigration;
import persistence.ChangeTracker;
import persistence.DatabaseConfig;
import persistence.SchemaOpenHelper;
import schema.DbUtils;
import schema.TableSchema;
import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

public final class Database_Impl extends Database {
  public volatile dao.CallRecordDao callRecordDaoInstance;

  @Override
  public ChangeTracker createChangeTracker() {
    // Only callRecords is tracked, with no shadow tables and no views.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new ChangeTracker(this, shadowTablesMap, _viewTables, "callRecords");
  }

  @Override
  public SqlOpenHelper createOpenHelper(DatabaseConfig configuration) {
    final SchemaOpenHelper openHelper = new SchemaOpenHelper(configuration, new SchemaOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SqlDatabase _db) {
        // The column names, types and NOT NULL flags here must agree with onValidateSchema, or
        // validation reports a mismatch.
        _db.execSql("CREATE TABLE IF NOT EXISTS `callRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caller` TEXT, `number` TEXT, `acceptedRejected` TEXT, `duration` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash string that is passed first to SchemaOpenHelper below;
        // keep the two identical.
        _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3176e0341e6f11f7d1435a7fa1e0441e')");
      }

      @Override
      public void dropAllTables(SqlDatabase _db) {
        _db.execSql("DROP TABLE IF EXISTS `callRecords`");
        if (callbacks != null) {
          // the callbacks have no work here; only null entries fail
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(callbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SqlDatabase _db) {
        if (callbacks != null) {
          // the callbacks have no work here; only null entries fail
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(callbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SqlDatabase _db) {
        // Stores the database and starts change tracking before the callbacks run, so the
        // callbacks see both already in place.
        Database_Impl.this.database = _db;
        Database_Impl.this.initChangeTracker(_db);
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SqlDatabase _db) {
      }

      @Override
      public void onPreMigrate(SqlDatabase _db) {
        DbUtils.dropFtsSyncTriggers(_db);
      }

      @Override
      public SchemaOpenHelper.ValidationResult onValidateSchema(SqlDatabase _db) {
        // Expected callRecords columns. Only id, duration and date are flagged true, matching the
        // NOT NULL columns in the CREATE statement.
        final HashMap<String, TableSchema.Column> _columnsCallRecords = new HashMap<String, TableSchema.Column>(6);
        _columnsCallRecords.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCallRecords.put("caller", new TableSchema.Column("caller", "TEXT", false, 0, null, 1));
        _columnsCallRecords.put("number", new TableSchema.Column("number", "TEXT", false, 0, null, 1));
        _columnsCallRecords.put("acceptedRejected", new TableSchema.Column("acceptedRejected", "TEXT", false, 0, null, 1));
        _columnsCallRecords.put("duration", new TableSchema.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsCallRecords.put("date", new TableSchema.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysCallRecords = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesCallRecords = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoCallRecords = new TableSchema("callRecords", _columnsCallRecords, _foreignKeysCallRecords, _indicesCallRecords);
        final TableSchema _existingCallRecords = TableSchema.read(_db, "callRecords");
        // Any difference from the expected columns, foreign keys or indices fails, and the message
        // shows both the expected and the found shape.
        if (!_infoCallRecords.equals(_existingCallRecords)) {
          return new SchemaOpenHelper.ValidationResult(false, "callRecords(com.zenlavik.fakecall.prankcall.fakecallerid.Database.CallRecords).\n"
                  + " Expected:\n" + _infoCallRecords + "\n"
                  + " Found:\n" + _existingCallRecords);
        }
        return new SchemaOpenHelper.ValidationResult(true, null);
      }
    }, "3176e0341e6f11f7d1435a7fa1e0441e", "226dac6fef47d953b8caf71b5b0061de");
    final Context context = configuration.context;
    final String name = configuration.name;
    // Checked after the helper is built. A null context throws before the factory is called.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.openHelperFactory.create(new SqlOpenHelper.Configuration(context, name, openHelper, false));
  }

  @Override
  public List<SchemaMigration> getAutoMigrations(
      final Map<Class<? extends MigrationSpec>, MigrationSpec> autoMigrationSpecs) {
    // There are no auto migrations, and the spec set below is empty too.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends MigrationSpec>> getAutoMigrationSpecs() {
    final HashSet<Class<? extends MigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends MigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO uses no type converters.
    _typeConvertersMap.put(dao.CallRecordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public dao.CallRecordDao callRecordDao() {
    // Lazy creation with double-checked locking on this. The volatile field plus the lock ensure
    // only one DAO is created and handed out.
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
