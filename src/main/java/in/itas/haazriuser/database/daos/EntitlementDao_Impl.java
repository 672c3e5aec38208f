/*
 * Implements EntitlementDao on a Room database for the Entitlement table. It covers batch
 * insert-or-replace, delete by uid, clearing the table, a combined clear-and-insert, and three
 * lookups by all rows or by name. Writes go through adapters and a shared statement built once in
 * the constructor. Each write is wrapped in a transaction that commits only if no exception
 * escapes. The LiveData queries rerun whenever Room marks the table changed, while the sync lookup
 * runs once on the calling thread. Every reader maps columns to Entitlement objects by name and
 * sets uid after construction.
 */
package in.itas.haazriuser.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.itas.haazriuser.database.entities.Entitlement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class EntitlementDao_Impl implements EntitlementDao {

  /**
   * This is the database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Binds all seven columns for INSERT OR REPLACE. Inserting an entitlement whose uid already
   * exists, say 5, replaces row 5 rather than failing.
   */
  private final EntityInsertionAdapter<Entitlement> __insertionAdapterOfEntitlement;

  /**
   * Deletes by uid alone; the other fields of the passed entitlement are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Entitlement> __deletionAdapterOfEntitlement;

  /**
   * A reusable delete-all statement, acquired and released around each clearTable call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public EntitlementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntitlement = new EntityInsertionAdapter<Entitlement>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Entitlement` (`uid`,`entitlementName`,`entitlementUrl`,`entitlementText`,`entitlementImageURL`,`posterUrl`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      // Positions 1 to 7 must match the column order in createQuery. A null field is bound with
      // bindNull, so a null uid reaches the insert as NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Entitlement value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUid());
        }
        if (value.getEntitlementName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEntitlementName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getEntitlementText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntitlementText());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getPosterUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPosterUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
    this.__deletionAdapterOfEntitlement = new EntityDeletionOrUpdateAdapter<Entitlement>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Entitlement` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entitlement value) {
        // A null uid binds NULL, and uid = NULL matches no row in SQL, so deleting an entitlement
        // without a uid removes nothing.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUid());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes, including any with a NULL uid.
        final String _query = "delete from Entitlement";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Entitlement> table) {
    // The assert refuses this blocking call from inside a suspending transaction. The whole list
    // is inserted in one transaction: if the third of five rows throws, endTransaction rolls back
    // the first two as well.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitlement.insert(table);
      // This is reached only if insert returns without throwing. Without it, endTransaction rolls
      // the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Entitlement table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete for this one entitlement; the surrounding transaction commits only
      // if it returns normally.
      __deletionAdapterOfEntitlement.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final List<Entitlement> list) {
    // The interface's default clearAndInsert body, called with this DAO, runs inside this
    // transaction. Every write it makes through this DAO therefore commits together or rolls back
    // together.
    __db.beginTransaction();
    try {
      EntitlementDao.DefaultImpls.clearAndInsert(this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends. That way it is returned for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Entitlement>> getAllEntitlements() {
    final String _sql = "select * from Entitlement";
    // The statement has zero bind arguments. It is kept for the LiveData's lifetime and released
    // in finalize, not after each run, because every invalidation reruns call with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns this callable on its query executor whenever a write invalidates the Entitlement
    // table while the LiveData has active observers. It then delivers the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Entitlement"}, new Callable<List<Entitlement>>() {
      @Override
      public List<Entitlement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are found by name, so the column order from select * does not matter. A
          // missing column throws instead of reading the wrong field.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfEntitlementName = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementName");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementUrl");
          final int _cursorIndexOfEntitlementText = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementText");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementImageURL");
          final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "posterUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is sized from the row count, so 12 rows fill it without regrowth. An empty
          // table yields an empty list, never null.
          final List<Entitlement> _result = new ArrayList<Entitlement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpEntitlementName;
            if (_cursor.isNull(_cursorIndexOfEntitlementName)) {
              _tmpEntitlementName = null;
            } else {
              _tmpEntitlementName = _cursor.getString(_cursorIndexOfEntitlementName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpEntitlementText;
            if (_cursor.isNull(_cursorIndexOfEntitlementText)) {
              _tmpEntitlementText = null;
            } else {
              _tmpEntitlementText = _cursor.getString(_cursorIndexOfEntitlementText);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpPosterUrl;
            if (_cursor.isNull(_cursorIndexOfPosterUrl)) {
              _tmpPosterUrl = null;
            } else {
              _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            // The constructor takes no uid, so uid is read separately and set afterwards. getInt
            // gives an Integer that is null only for a NULL column.
            final Entitlement _item = new Entitlement(_tmpEntitlementName,_tmpUrl,_tmpEntitlementText,_tmpImageUrl,_tmpPosterUrl,_tmpType);
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            _item.setUid(_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Frees the query's arguments once the callable is garbage-collected, which ties the
        // statement's life to the LiveData holding it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Entitlement> getEntitlementWithName(final String name) {
    final String _sql = "select * from Entitlement where entitlementName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and entitlementName = NULL is never true in SQL, so a null name
    // always yields a null result.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Entitlement"}, new Callable<Entitlement>() {
      @Override
      public Entitlement call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfEntitlementName = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementName");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementUrl");
          final int _cursorIndexOfEntitlementText = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementText");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementImageURL");
          final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "posterUrl");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final Entitlement _result;
          // Only the first matching row is read. With no ORDER BY, SQLite decides which of several
          // same-named entitlements comes first, and no match gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpEntitlementName;
            if (_cursor.isNull(_cursorIndexOfEntitlementName)) {
              _tmpEntitlementName = null;
            } else {
              _tmpEntitlementName = _cursor.getString(_cursorIndexOfEntitlementName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpEntitlementText;
            if (_cursor.isNull(_cursorIndexOfEntitlementText)) {
              _tmpEntitlementText = null;
            } else {
              _tmpEntitlementText = _cursor.getString(_cursorIndexOfEntitlementText);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpPosterUrl;
            if (_cursor.isNull(_cursorIndexOfPosterUrl)) {
              _tmpPosterUrl = null;
            } else {
              _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result = new Entitlement(_tmpEntitlementName,_tmpUrl,_tmpEntitlementText,_tmpImageUrl,_tmpPosterUrl,_tmpType);
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            _result.setUid(_tmpUid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Entitlement getEntitlementWithNameSync(final String name) {
    final String _sql = "select * from Entitlement where entitlementName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    // This runs on the calling thread without LiveData, so it blocks until the cursor is read. The
    // assert refuses a call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEntitlementName = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementUrl");
      final int _cursorIndexOfEntitlementText = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementText");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementImageURL");
      final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "posterUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Entitlement _result;
      if(_cursor.moveToFirst()) {
        final String _tmpEntitlementName;
        if (_cursor.isNull(_cursorIndexOfEntitlementName)) {
          _tmpEntitlementName = null;
        } else {
          _tmpEntitlementName = _cursor.getString(_cursorIndexOfEntitlementName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpEntitlementText;
        if (_cursor.isNull(_cursorIndexOfEntitlementText)) {
          _tmpEntitlementText = null;
        } else {
          _tmpEntitlementText = _cursor.getString(_cursorIndexOfEntitlementText);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpPosterUrl;
        if (_cursor.isNull(_cursorIndexOfPosterUrl)) {
          _tmpPosterUrl = null;
        } else {
          _tmpPosterUrl = _cursor.getString(_cursorIndexOfPosterUrl);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result = new Entitlement(_tmpEntitlementName,_tmpUrl,_tmpEntitlementText,_tmpImageUrl,_tmpPosterUrl,_tmpType);
        final Integer _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike in the LiveData queries, this statement is used once, so it is released here with
      // the cursor, even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a String or an Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
