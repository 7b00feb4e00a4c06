/*
 * Implements the governorate DAO on top of a RoomDatabase. An insertion adapter binds
 * GovernateModel fields to an INSERT statement, a shared prepared statement clears the table, and
 * a ComputableLiveData runs the SELECT and maps cursor rows back to models. Both writes are
 * wrapped in begin, mark-successful and end transaction steps, so a failure rolls back. The query
 * result is recomputed whenever the invalidation tracker reports a change to GovernateModel_table,
 * such as after insert or deleteAll.
 */
package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class GovernateDOA_Impl implements GovernateDOA {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGovernateModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GovernateDOA_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 5 follow the column order in the INSERT text, and bind must use the same
    // indexes, so adding a column means editing both together.
    this.__insertionAdapterOfGovernateModel = new EntityInsertionAdapter<GovernateModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row whose objectId already exists breaks the primary key and throws,
        // instead of replacing the stored row.
        return "INSERT OR ABORT INTO `GovernateModel_table`(`objectId`,`titleAr`,`titleEn`,`default_governorate`,`townsArray`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GovernateModel value) {
        if (value.getObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getObjectId());
        }
        if (value.getTitleAr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleAr());
        }
        if (value.getTitleEn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleEn());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // getAllGovernates turns it back with a non-zero test.
        _tmp = value.isDefault_governorate() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getTownsArray() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTownsArray());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GovernateModel_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GovernateModel governateModel) {
    // If the adapter throws, for example on a duplicate objectId, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGovernateModel.insert(governateModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed from a shared pool and handed back in the finally block after the
    // transaction ends, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<GovernateModel>> getAllGovernates() {
    final String _sql = "SELECT * from GovernateModel_table";
    // Zero bind arguments, since the query has no placeholders; the statement lives as long as the
    // LiveData and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<GovernateModel>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GovernateModel> compute() {
        // The observer is created on the first compute only; the tracker holds it weakly, so this
        // field is what keeps it alive for as long as the LiveData exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("GovernateModel_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Invalidating makes ComputableLiveData run compute again, which re-queries the
              // table and emits a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query instead of per row; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfObjectId = _cursor.getColumnIndexOrThrow("objectId");
          final int _cursorIndexOfTitleAr = _cursor.getColumnIndexOrThrow("titleAr");
          final int _cursorIndexOfTitleEn = _cursor.getColumnIndexOrThrow("titleEn");
          final int _cursorIndexOfDefaultGovernorate = _cursor.getColumnIndexOrThrow("default_governorate");
          final int _cursorIndexOfTownsArray = _cursor.getColumnIndexOrThrow("townsArray");
          final List<GovernateModel> _result = new ArrayList<GovernateModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GovernateModel _item;
            final String _tmpObjectId;
            _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
            final String _tmpTitleAr;
            _tmpTitleAr = _cursor.getString(_cursorIndexOfTitleAr);
            final String _tmpTitleEn;
            _tmpTitleEn = _cursor.getString(_cursorIndexOfTitleEn);
            final boolean _tmpDefault_governorate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultGovernorate);
            // Any non-zero value reads as true: a stored 1 gives true and a stored 0 gives false.
            _tmpDefault_governorate = _tmp != 0;
            final String _tmpTownsArray;
            _tmpTownsArray = _cursor.getString(_cursorIndexOfTownsArray);
            _item = new GovernateModel(_tmpObjectId,_tmpTitleAr,_tmpTitleEn,_tmpDefault_governorate,_tmpTownsArray);
            _result.add(_item);
          }
          // An empty table yields an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
