/*
 * Sets up the Room database with a single table, GrabItMedia, and hands out the MediaDao for it.
 * createOpenHelper builds a RoomOpenHelper at schema version 2. Its delegate creates and drops the
 * table, and after a migration it checks that the table still matches the expected columns. When
 * the database opens, the framework calls onOpen, which saves the database, starts invalidation
 * tracking on GrabItMedia and then runs any registered callbacks. clearAllTables empties the
 * table, and mediaDao lazily builds one shared MediaDao_Impl.
 */
package com.dorsavo.grabit.data.local.database.helper;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dorsavo.grabit.data.local.database.dao.MediaDao;
import com.dorsavo.grabit.data.local.database.dao.MediaDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class RoomDbHelper_Impl extends RoomDbHelper {

  // volatile makes the double-checked locking in mediaDao publish a fully built DAO to other
  // threads.
  private volatile MediaDao _mediaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are identity hashes that RoomOpenHelper checks against
    // room_master_table when the database opens. The first must equal the value inserted in
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // url is the primary key, so inserting a row whose url already exists conflicts with the
        // stored row. url, isVideo, video_url and LastInsertTime are NOT NULL, so a null in any of
        // them fails the insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GrabItMedia` (`url` TEXT NOT NULL, `short_code` TEXT, `name` TEXT, `title` TEXT, `isVideo` INTEGER NOT NULL, `Owner` TEXT, `video_url` TEXT NOT NULL, `LastInsertTime` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"02676b0bc594a0a0343883341a436205\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only GrabItMedia; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `GrabItMedia`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker and the callbacks run, so both see
        // an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Mirrors the CREATE statement. The last Column argument is the primary-key position: 1
        // for url and 0 for all other columns.
        final HashMap<String, TableInfo.Column> _columnsGrabItMedia = new HashMap<String, TableInfo.Column>(8);
        _columnsGrabItMedia.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsGrabItMedia.put("short_code", new TableInfo.Column("short_code", "TEXT", false, 0));
        _columnsGrabItMedia.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGrabItMedia.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsGrabItMedia.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0));
        _columnsGrabItMedia.put("Owner", new TableInfo.Column("Owner", "TEXT", false, 0));
        _columnsGrabItMedia.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0));
        _columnsGrabItMedia.put("LastInsertTime", new TableInfo.Column("LastInsertTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGrabItMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGrabItMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrabItMedia = new TableInfo("GrabItMedia", _columnsGrabItMedia, _foreignKeysGrabItMedia, _indicesGrabItMedia);
        final TableInfo _existingGrabItMedia = TableInfo.read(_db, "GrabItMedia");
        // Any mismatch in columns, types, nullability, key, foreign keys or indices fails fast
        // instead of running against a wrong schema.
        if (! _infoGrabItMedia.equals(_existingGrabItMedia)) {
          throw new IllegalStateException("Migration didn't properly handle GrabItMedia(com.dorsavo.grabit.pojo.GrabItMedia).\n"
                  + " Expected:\n" + _infoGrabItMedia + "\n"
                  + " Found:\n" + _existingGrabItMedia);
        }
      }
    }, "02676b0bc594a0a0343883341a436205", "266487999bf1ed2c64683b6901bee9f6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registering GrabItMedia lets observers of that table be notified when it changes.
    return new InvalidationTracker(this, "GrabItMedia");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GrabItMedia`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after endTransaction. VACUUM is issued only when no transaction is open,
      // because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MediaDao mediaDao() {
    // Fast path that reads the volatile field without locking; the lock is taken only while the
    // DAO is still null.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }
}
