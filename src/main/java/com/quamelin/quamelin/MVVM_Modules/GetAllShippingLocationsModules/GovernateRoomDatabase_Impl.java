/*
 * Concrete database class. createOpenHelper supplies the SQL that creates, drops and validates
 * GovernateModel_table, wrapped in a RoomOpenHelper that checks the stored identity hash against
 * the expected one each time the database opens. The class also sets up change tracking for that
 * table, clears it on demand, and lazily creates a single GovernateDOA_Impl shared by all callers.
 * The table layout here must match the bindings and column reads in GovernateDOA_Impl.
 */
package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class GovernateRoomDatabase_Impl extends GovernateRoomDatabase {
  private volatile GovernateDOA _governateDOA;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must equal the @Database version; on a mismatch with no migrations, the
    // destructive fallback set in getDatabase makes the helper rebuild through dropAllTables and
    // then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // objectId and default_governorate are NOT NULL, so inserting a model with a null id fails
        // at this constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GovernateModel_table` (`objectId` TEXT NOT NULL, `titleAr` TEXT, `titleEn` TEXT, `default_governorate` INTEGER NOT NULL, `townsArray` TEXT, PRIMARY KEY(`objectId`))");
        // room_master_table records the schema identity hash; on later opens RoomOpenHelper
        // compares it with the hash passed below and throws if the two differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c285cf37ffa7f925f172b1fd42b987b1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `GovernateModel_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so any query a
        // callback starts finds an open database and working change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: each Column gives the name, type affinity, not-null flag and
        // primary-key position, so objectId is the first and only key column.
        final HashMap<String, TableInfo.Column> _columnsGovernateModelTable = new HashMap<String, TableInfo.Column>(5);
        _columnsGovernateModelTable.put("objectId", new TableInfo.Column("objectId", "TEXT", true, 1));
        _columnsGovernateModelTable.put("titleAr", new TableInfo.Column("titleAr", "TEXT", false, 0));
        _columnsGovernateModelTable.put("titleEn", new TableInfo.Column("titleEn", "TEXT", false, 0));
        _columnsGovernateModelTable.put("default_governorate", new TableInfo.Column("default_governorate", "INTEGER", true, 0));
        _columnsGovernateModelTable.put("townsArray", new TableInfo.Column("townsArray", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGovernateModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGovernateModelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGovernateModelTable = new TableInfo("GovernateModel_table", _columnsGovernateModelTable, _foreignKeysGovernateModelTable, _indicesGovernateModelTable);
        final TableInfo _existingGovernateModelTable = TableInfo.read(_db, "GovernateModel_table");
        // Any difference in columns, foreign keys or indices from the table on disk throws here,
        // instead of running on a mismatched schema.
        if (! _infoGovernateModelTable.equals(_existingGovernateModelTable)) {
          throw new IllegalStateException("Migration didn't properly handle GovernateModel_table(com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules.GovernateModel).\n"
                  + " Expected:\n" + _infoGovernateModelTable + "\n"
                  + " Found:\n" + _existingGovernateModelTable);
        }
      }
    }, "c285cf37ffa7f925f172b1fd42b987b1", "c7feca2546c57ad7e406e550e0d4ef7c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // GovernateModel_table is the only tracked table, so only queries on it are refreshed by
    // invalidation.
    return new InvalidationTracker(this, "GovernateModel_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread; call it from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GovernateModel_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes the changes into the main file and
      // VACUUM then shrinks it; SQLite rejects VACUUM inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GovernateDOA governateDOA() {
    // Double-checked creation: the volatile field lets later calls skip the lock, and the second
    // null test inside it stops two threads from both building a DAO.
    if (_governateDOA != null) {
      return _governateDOA;
    } else {
      synchronized(this) {
        if(_governateDOA == null) {
          _governateDOA = new GovernateDOA_Impl(this);
        }
        return _governateDOA;
      }
    }
  }
}
