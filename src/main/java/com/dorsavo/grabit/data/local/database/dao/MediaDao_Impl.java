/*
 * Implements MediaDao on a Room database by binding GrabItMedia fields to SQL statements by hand.
 * The constructor prepares three reusable statements: an insert-or-replace, a delete keyed on url
 * and a delete of every row. Each write method runs its statement inside its own transaction.
 * getAllMedia reads every row newest first and rebuilds the objects column by column. Owner
 * crosses to the database as JSON text through the shared converter field and isVideo as a 1/0
 * integer, so the write and read paths must stay in step.
 */
package com.dorsavo.grabit.data.local.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dorsavo.grabit.converter.GrabItTypeConverters;
import com.dorsavo.grabit.pojo.GrabItMedia;

import java.util.ArrayList;
import java.util.List;

public class MediaDao_Impl implements MediaDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfGrabItMedia;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGrabItMedia;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMedia;

    public MediaDao_Impl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfGrabItMedia = new EntityInsertionAdapter<GrabItMedia>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that clashes on a unique or primary key instead of
                // failing, so saving the same media twice updates it; placeholders 1 to 8 follow
                // this column order and bind must use the same positions.
                return "INSERT OR REPLACE INTO `GrabItMedia`(`url`,`short_code`,`name`,`title`,`isVideo`,`Owner`,`video_url`,`LastInsertTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GrabItMedia value) {
                // Each nullable string is stored as SQL NULL through bindNull rather than being
                // passed to bindString.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getShortCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShortCode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; getAllMedia
                // reads any non-zero value back as true.
                _tmp = value.getIsVideo() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final String _tmp_1;
                // The owner object is stored as JSON text; a null result from the converter
                // becomes SQL NULL in column 6.
                _tmp_1 = converter.toJson(value.getOwner());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoUrl());
                }
                stmt.bindLong(8, value.getLastInsertTime());
            }
        };
        this.__deletionAdapterOfGrabItMedia = new EntityDeletionOrUpdateAdapter<GrabItMedia>(__db) {
            @Override
            public String createQuery() {
                // Only the url is bound, so the row is matched by url alone whatever its other
                // fields hold; a null url binds NULL, and in SQL url = NULL matches no row.
                return "DELETE FROM `GrabItMedia` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GrabItMedia value) {
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
            }
        };
        this.__preparedStmtOfDeleteAllMedia = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM GRABITMEDIA";
                return _query;
            }
        };
    }

    @Override
    public void insertMedia(GrabItMedia db) {
        // endTransaction commits only if setTransactionSuccessful was reached; if the insert
        // throws, the finally block ends the transaction without that mark and the write is rolled
        // back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGrabItMedia.insert(db);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteMedia(GrabItMedia db) {
        this.__db.beginTransaction();
        try {
            // handle binds the url and runs the delete; a media with no matching row deletes
            // nothing and raises no error.
            this.__deletionAdapterOfGrabItMedia.handle(db);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllMedia() {
        // The shared statement is borrowed here and must be returned through release after the
        // transaction ends, which the finally block does even when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllMedia.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllMedia.release(_stmt);
        }
    }

    /**
     * Field initializers run before the constructor body, so this converter exists before the
     * adapters are built; bind and getAllMedia share this one instance.
     */
    private final GrabItTypeConverters converter = new GrabItTypeConverters();

    @Override
    public List<GrabItMedia> getAllMedia() {
        final String _sql = "SELECT * FROM GRABITMEDIA ORDER BY GRABITMEDIA.LastInsertTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent, so a renamed column fails
            // here instead of yielding wrong data.
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfShortCode = _cursor.getColumnIndexOrThrow("short_code");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsVideo = _cursor.getColumnIndexOrThrow("isVideo");
            final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
            final int _cursorIndexOfLastInsertTime = _cursor.getColumnIndexOrThrow("LastInsertTime");
            // Sized to the row count up front; an empty table gives an empty list, not null.
            final List<GrabItMedia> _result = new ArrayList<GrabItMedia>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GrabItMedia _item;
                _item = new GrabItMedia();
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final String _tmpShort_code;
                _tmpShort_code = _cursor.getString(_cursorIndexOfShortCode);
                _item.setShortCode(_tmpShort_code);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final boolean _tmpIsVideo;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
                _tmpIsVideo = _tmp != 0;
                _item.setIsVideo(_tmpIsVideo);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfOwner);
                // The Owner text, possibly null, goes back through the same converter that wrote
                // it.
                _item.setOwner(converter.fromJson(_tmp_1));
                final String _tmpVideo_url;
                _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
                _item.setVideoUrl(_tmpVideo_url);
                final long _tmpLastInsertTime;
                _tmpLastInsertTime = _cursor.getLong(_cursorIndexOfLastInsertTime);
                _item.setLastInsertTime(_tmpLastInsertTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if building an item throws.
            _cursor.close();
            _statement.release();
        }
    }
}
