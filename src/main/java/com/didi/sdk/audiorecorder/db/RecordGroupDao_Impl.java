/*
 * Maps RecordGroupResult objects to rows of the record_group_result table and back, keyed by the
 * orderIds column. The constructor builds three statement adapters and one shared delete statement
 * on the given RoomDatabase. Each write method wraps one of them in a begin, mark-successful, end
 * transaction, so a thrown exception rolls the write back. The read methods run a pooled query,
 * copy each cursor row into a new RecordGroupResult, and close the cursor and release the query in
 * finally. The recordGroup value passes through the shared converter as text on the way in and on
 * the way out.
 */
package com.didi.sdk.audiorecorder.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didi.sdk.audiorecorder.model.RecordGroupConverter;
import com.didi.sdk.audiorecorder.model.RecordGroupResult;

import java.util.ArrayList;
import java.util.List;

public class RecordGroupDao_Impl implements RecordGroupDao {
    private final RoomDatabase database;
    /**
     * Used by insertAll; INSERT OR ABORT fails on a row whose orderIds already exists, because
     * orderIds is the table's primary key.
     */
    private final EntityInsertionAdapter abortInsertAdapter;
    /**
     * Used by insert; INSERT OR REPLACE deletes any existing row with the same orderIds before
     * writing, so the newest object wins.
     */
    private final EntityInsertionAdapter replaceInsertAdapter;
    /**
     * Used by update; it finds the row to change by the object's orderIds value.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Pooled DELETE statement reused across del calls; acquire and release must be paired, or
     * later calls compile a fresh statement instead of reusing it.
     */
    private final SharedSQLiteStatement deleteStatement;
    /**
     * Shared by all adapters and both read methods to turn the recordGroup object into column text
     * and back.
     */
    private final RecordGroupConverter converter = new RecordGroupConverter();

    public RecordGroupDao_Impl(RoomDatabase database) {
        this.database = database;
        this.abortInsertAdapter = new EntityInsertionAdapter<RecordGroupResult>(database) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `record_group_result`(`recordGroup`,`orderIds`,`startRecordGroupTime`,`finishRecordGroupTime`,`userId`,`businessId`,`isUploaded`,`validRecordLength`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Binds parameters 1 to 8 in the column order of the INSERT. Nullable strings get
            // bindNull, and isUploaded is stored as 1 or 0. A null orderIds violates the NOT NULL
            // key column, so the insert aborts.
            public void bind(SupportSQLiteStatement stmt, RecordGroupResult value) {
                String _tmp = RecordGroupDao_Impl.this.converter.objectToString(value.getRecordGroup());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }

                if (value.getOrderIds() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderIds());
                }

                stmt.bindLong(3, value.getStartRecordGroupTime());
                stmt.bindLong(4, value.getFinishRecordGroupTime());
                if (value.getUserId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserId());
                }

                if (value.getBusinessId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBusinessId());
                }

                stmt.bindLong(7, (long)(value.isUploaded() ? 1 : 0));
                stmt.bindLong(8, value.getValidRecordLength());
            }
        };
        this.replaceInsertAdapter = new EntityInsertionAdapter<RecordGroupResult>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `record_group_result`(`recordGroup`,`orderIds`,`startRecordGroupTime`,`finishRecordGroupTime`,`userId`,`businessId`,`isUploaded`,`validRecordLength`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Binds exactly as the abort adapter does. For a NOT NULL violation on orderIds,
            // SQLite's REPLACE falls back to abort, because the column has no default value.
            public void bind(SupportSQLiteStatement stmt, RecordGroupResult value) {

                String _tmp = RecordGroupDao_Impl.this.converter.objectToString(value.getRecordGroup());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }

                if (value.getOrderIds() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderIds());
                }

                stmt.bindLong(3, value.getStartRecordGroupTime());
                stmt.bindLong(4, value.getFinishRecordGroupTime());
                if (value.getUserId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserId());
                }

                if (value.getBusinessId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBusinessId());
                }

                stmt.bindLong(7, (long)(value.isUploaded() ? 1 : 0));
                stmt.bindLong(8, value.getValidRecordLength());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecordGroupResult>(database) {
            public String createQuery() {
                return "UPDATE OR REPLACE `record_group_result` SET `recordGroup` = ?,`orderIds` = ?,`startRecordGroupTime` = ?,`finishRecordGroupTime` = ?,`userId` = ?,`businessId` = ?,`isUploaded` = ?,`validRecordLength` = ? WHERE `orderIds` = ?";
            }

            // Parameters 1 to 8 fill the SET list and parameter 9 repeats orderIds for the WHERE
            // clause. The key is therefore rewritten to its own value, and the row to change is
            // the one matching the object's orderIds.
            public void bind(SupportSQLiteStatement stmt, RecordGroupResult value) {
                String _tmp = RecordGroupDao_Impl.this.converter.objectToString(value.getRecordGroup());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }

                if (value.getOrderIds() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderIds());
                }

                stmt.bindLong(3, value.getStartRecordGroupTime());
                stmt.bindLong(4, value.getFinishRecordGroupTime());
                if (value.getUserId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserId());
                }

                if (value.getBusinessId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBusinessId());
                }

                stmt.bindLong(7, (long)(value.isUploaded() ? 1 : 0));
                stmt.bindLong(8, value.getValidRecordLength());
                // A null orderIds binds NULL here, and orderIds = NULL matches no row, so nothing
                // is updated.
                if (value.getOrderIds() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOrderIds());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM record_group_result WHERE orderIds = ?";
            }
        };
    }

    /**
     * Inserts every given object in one transaction. If one row hits an existing orderIds, the
     * abort exception skips setTransactionSuccessful and endTransaction rolls back the whole
     * batch. Example: three objects where the second reuses a stored orderIds leave the table
     * unchanged. An empty array writes nothing.
     */
    public void insertAll(RecordGroupResult... results) {
        this.database.beginTransaction();

        try {
            this.abortInsertAdapter.insert(results);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Inserts or overwrites one object by orderIds inside its own transaction.
     */
    public void insert(RecordGroupResult result) {
        this.database.beginTransaction();

        try {
            this.replaceInsertAdapter.insert(result);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Rewrites the stored row whose orderIds equals the result's. handle's count of changed rows
     * is discarded, so a missing row is a no-op with no error.
     */
    public void update(RecordGroupResult result) {
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(result);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public void del(String orderIds) {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it returns to the pool even when execution throws.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();

        try {
            // A null key binds NULL; since orderIds = NULL is never true in SQL, the delete then
            // removes no rows.
            if (orderIds == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, orderIds);
            }

            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(_stmt);
        }

    }

    /**
     * Returns the number of stored rows, or 0 if the cursor has no first row.
     */
    public int count() {
        // The second argument is the number of bind parameters, zero here.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_group_result", 0);
        Cursor _cursor = this.database.query(_statement);

        try {
            int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }

            int i = _result;
            return i;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every row into a new list; an empty table gives an empty list, not null.
     */
    public List<RecordGroupResult> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_group_result", 0);
        Cursor _cursor = this.database.query(_statement);

        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the stored table lacks a column.
            int _cursorIndexOfRecordGroup = _cursor.getColumnIndexOrThrow("recordGroup");
            int _cursorIndexOfOrderIds = _cursor.getColumnIndexOrThrow("orderIds");
            int _cursorIndexOfStartRecordGroupTime = _cursor.getColumnIndexOrThrow("startRecordGroupTime");
            int _cursorIndexOfFinishRecordGroupTime = _cursor.getColumnIndexOrThrow("finishRecordGroupTime");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
            int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
            int _cursorIndexOfValidRecordLength = _cursor.getColumnIndexOrThrow("validRecordLength");
            // Sized to the row count so the list does not grow while it is filled.
            List<RecordGroupResult> _result = new ArrayList<RecordGroupResult>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                RecordGroupResult _item = new RecordGroupResult();
                String _tmp = _cursor.getString(_cursorIndexOfRecordGroup);
                // stringToObject reverses the objectToString call used when binding.
                _item.setRecordGroup(this.converter.stringToObject(_tmp));
                _item.setOrderIds(_cursor.getString(_cursorIndexOfOrderIds));
                _item.setStartRecordGroupTime(_cursor.getLong(_cursorIndexOfStartRecordGroupTime));
                _item.setFinishRecordGroupTime(_cursor.getLong(_cursorIndexOfFinishRecordGroupTime));
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                _item.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
                // isUploaded comes back as an integer; any nonzero value reads as true, matching
                // the 1 or 0 written by the adapters.
                int _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
                _item.setUploaded(_tmp_1 != 0);
                _item.setValidRecordLength(_cursor.getLong(_cursorIndexOfValidRecordLength));
                _result.add(_item);
            }

            List<RecordGroupResult> _tmp_2 = _result;
            return _tmp_2;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects rows whose orderIds equals the argument. Because orderIds is the primary key, the
     * list holds at most one element. A null argument binds NULL and so yields an empty list.
     */
    public List<RecordGroupResult> getRecordGroup(String orderIds) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_group_result WHERE orderIds = ?", 1);
        if (orderIds == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orderIds);
        }

        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfRecordGroup = _cursor.getColumnIndexOrThrow("recordGroup");
            int _cursorIndexOfOrderIds = _cursor.getColumnIndexOrThrow("orderIds");
            int _cursorIndexOfStartRecordGroupTime = _cursor.getColumnIndexOrThrow("startRecordGroupTime");
            int _cursorIndexOfFinishRecordGroupTime = _cursor.getColumnIndexOrThrow("finishRecordGroupTime");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("businessId");
            int _cursorIndexOfIsUploaded = _cursor.getColumnIndexOrThrow("isUploaded");
            int _cursorIndexOfValidRecordLength = _cursor.getColumnIndexOrThrow("validRecordLength");
            List<RecordGroupResult> _result = new ArrayList<RecordGroupResult>(_cursor.getCount());

            // Row mapping matches getAll column by column.
            while(_cursor.moveToNext()) {
                RecordGroupResult _item = new RecordGroupResult();
                String _tmp = _cursor.getString(_cursorIndexOfRecordGroup);
                _item.setRecordGroup(this.converter.stringToObject(_tmp));
                _item.setOrderIds(_cursor.getString(_cursorIndexOfOrderIds));
                _item.setStartRecordGroupTime(_cursor.getLong(_cursorIndexOfStartRecordGroupTime));
                _item.setFinishRecordGroupTime(_cursor.getLong(_cursorIndexOfFinishRecordGroupTime));
                _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                _item.setBusinessId(_cursor.getString(_cursorIndexOfBusinessId));
                int _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploaded);
                _item.setUploaded(_tmp_1 != 0);
                _item.setValidRecordLength(_cursor.getLong(_cursorIndexOfValidRecordLength));
                _result.add(_item);
            }

            List<RecordGroupResult> _tmp_2 = _result;
            return _tmp_2;
        } finally {
            // The cursor and the pooled query are freed here whether mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }


}
