/*
 * Implements KeyValDao with Room for a table of string key/value rows that also carry two nullable
 * expiry times, softTtl and hardTtl, and an integer uid. The constructor builds the insert and
 * delete adapters and two shared delete statements once. Each write opens its own transaction and
 * closes it in finally, so an exception rolls the work back. Reads bind their arguments to a
 * pooled RoomSQLiteQuery, map columns by name and set uid after construction. The LiveData read
 * repeats its query whenever Room reports a change to the KeyValEntity table.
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

import in.itas.haazriuser.database.entities.KeyValEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyValDao_Impl implements KeyValDao {
  private final RoomDatabase __db;

  // Writes whole entities; its bind reads every getter, so each field of the entity, including
  // uid, ends up in the row.
  private final EntityInsertionAdapter<KeyValEntity> __insertionAdapterOfKeyValEntity;

  // Only deletion SQL is defined for this adapter, keyed on uid.
  private final EntityDeletionOrUpdateAdapter<KeyValEntity> __deletionAdapterOfKeyValEntity;

  // acquire hands out a compiled statement that can be reused and release gives it back, so every
  // acquire below is paired with a release in finally.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  private final SharedSQLiteStatement __preparedStmtOfClearOldEntries;

  // Room calls each helper's createQuery when it first needs a compiled statement, so constructing
  // this class runs no SQL.
  public KeyValDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyValEntity = new EntityInsertionAdapter<KeyValEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that clashes with an existing one on a primary key or unique
        // constraint replaces it instead of failing.
        return "INSERT OR REPLACE INTO `KeyValEntity` (`key`,`value`,`softTtl`,`hardTtl`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValEntity value) {
        // Placeholders are bound in column order, 1 for key through 5 for uid; a null field binds
        // SQL NULL because the typed binders need a value.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getSoftTtl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSoftTtl());
        }
        if (value.getHardTtl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getHardTtl());
        }
        // uid is written like the other columns, so an entity's existing uid is kept in the stored
        // row.
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUid());
        }
      }
    };
    this.__deletionAdapterOfKeyValEntity = new EntityDeletionOrUpdateAdapter<KeyValEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows match on uid alone. A null uid binds NULL, and uid = NULL is never true in SQL, so
        // nothing is deleted.
        return "DELETE FROM `KeyValEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValEntity value) {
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
        // No WHERE clause, so every row goes.
        final String _query = "delete from KeyValEntity";
        return _query;
      }
    };
    this.__preparedStmtOfClearOldEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NULL < ? is not true, so rows with no hardTtl survive. With 1000 bound, hardTtl 999 is
        // deleted while 1000 and NULL stay.
        final String _query = "delete from KeyValEntity where hardTtl < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<KeyValEntity> entities) {
    // Room's check that this blocking call is not made from inside a suspending transaction; each
    // write method repeats it before beginning its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is written inside one transaction; if any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the batch. An empty list writes
      // nothing.
      __insertionAdapterOfKeyValEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KeyValEntity entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the entity's uid only, through the adapter's bind.
      __deletionAdapterOfKeyValEntity.handle(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the
    // statement goes back even when the delete throws.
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
  public void clearOldEntries(final long currentTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOldEntries.acquire();
    int _argIndex = 1;
    // The cutoff is rebound on each call, so a reused statement never keeps an earlier value.
    _stmt.bindLong(_argIndex, currentTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOldEntries.release(_stmt);
    }
  }

  @Override
  public List<KeyValEntity> getAllKeys() {
    final String _sql = "select * from KeyValEntity";
    // Zero arguments; release in finally returns the pooled query after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so their order in the table does not matter; an absent column
      // throws here before any row is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfHardTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTtl");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<KeyValEntity> _result = new ArrayList<KeyValEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyValEntity _item;
        final String _tmpKey;
        // Each column is tested for NULL first, so nullable fields come back as null rather than a
        // default value from the typed getter.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final Long _tmpSoftTtl;
        if (_cursor.isNull(_cursorIndexOfSoftTtl)) {
          _tmpSoftTtl = null;
        } else {
          _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        }
        final Long _tmpHardTtl;
        if (_cursor.isNull(_cursorIndexOfHardTtl)) {
          _tmpHardTtl = null;
        } else {
          _tmpHardTtl = _cursor.getLong(_cursorIndexOfHardTtl);
        }
        // The constructor takes only the four data columns; uid is read next and set through
        // setUid.
        _item = new KeyValEntity(_tmpKey,_tmpValue,_tmpSoftTtl,_tmpHardTtl);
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
      _statement.release();
    }
  }

  @Override
  public KeyValEntity getKeyWithName(final String key) {
    // A null key binds NULL, and key = NULL matches no row, so the result is null.
    final String _sql = "select * from KeyValEntity where key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfHardTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTtl");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final KeyValEntity _result;
      // Only the first row is read; no ORDER BY fixes which one that is if several share the key.
      // No row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final Long _tmpSoftTtl;
        if (_cursor.isNull(_cursorIndexOfSoftTtl)) {
          _tmpSoftTtl = null;
        } else {
          _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        }
        final Long _tmpHardTtl;
        if (_cursor.isNull(_cursorIndexOfHardTtl)) {
          _tmpHardTtl = null;
        } else {
          _tmpHardTtl = _cursor.getLong(_cursorIndexOfHardTtl);
        }
        _result = new KeyValEntity(_tmpKey,_tmpValue,_tmpSoftTtl,_tmpHardTtl);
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
      _statement.release();
    }
  }

  @Override
  public KeyValEntity getKeyWithNameOffline(final String key, final long hardTtl) {
    // Matches only rows whose hardTtl is set and strictly greater than the bound value. With 1000
    // bound, a row at 1500 is returned; one at 1000 or NULL yields null.
    final String _sql = "select * from KeyValEntity where key=? and hardTtl is not null and hardTtl > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    // The second placeholder takes the cutoff that hardTtl must exceed.
    _statement.bindLong(_argIndex, hardTtl);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
      final int _cursorIndexOfHardTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTtl");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final KeyValEntity _result;
      // As with getKeyWithName, only the first matching row is read and no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final Long _tmpSoftTtl;
        if (_cursor.isNull(_cursorIndexOfSoftTtl)) {
          _tmpSoftTtl = null;
        } else {
          _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
        }
        final Long _tmpHardTtl;
        if (_cursor.isNull(_cursorIndexOfHardTtl)) {
          _tmpHardTtl = null;
        } else {
          _tmpHardTtl = _cursor.getLong(_cursorIndexOfHardTtl);
        }
        _result = new KeyValEntity(_tmpKey,_tmpValue,_tmpSoftTtl,_tmpHardTtl);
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
      _statement.release();
    }
  }

  @Override
  public LiveData<KeyValEntity> getKeyWithNameOfflineLiveData(final String key,
      final long hardTtl) {
    final String _sql = "select * from KeyValEntity where key=? and hardTtl is not null and hardTtl > ?";
    // Arguments are bound once here, so the LiveData keeps watching this key and cutoff; a
    // different cutoff needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, hardTtl);
    // Room re-runs the callable after each change to the KeyValEntity table and delivers the fresh
    // row, or null when none matches.
    return __db.getInvalidationTracker().createLiveData(new String[]{"KeyValEntity"}, new Callable<KeyValEntity>() {
      @Override
      public KeyValEntity call() throws Exception {
        // Only the cursor is closed per run; the statement stays bound for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSoftTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "softTtl");
          final int _cursorIndexOfHardTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTtl");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final KeyValEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final Long _tmpSoftTtl;
            if (_cursor.isNull(_cursorIndexOfSoftTtl)) {
              _tmpSoftTtl = null;
            } else {
              _tmpSoftTtl = _cursor.getLong(_cursorIndexOfSoftTtl);
            }
            final Long _tmpHardTtl;
            if (_cursor.isNull(_cursorIndexOfHardTtl)) {
              _tmpHardTtl = null;
            } else {
              _tmpHardTtl = _cursor.getLong(_cursorIndexOfHardTtl);
            }
            _result = new KeyValEntity(_tmpKey,_tmpValue,_tmpSoftTtl,_tmpHardTtl);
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

      // The statement is released only when the callable is finalized, because every re-run reuses
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty: every column maps to a string or a number, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
