/*
 * Supplies the concrete Room database for RecordGroupDatabase. It describes the
 * record_group_result schema to Room, creates, validates and drops that table, and hands out one
 * lazily built RecordGroupDao_Impl. Room calls createOpenHelper when the database is built. The
 * helper's delegate then runs createAllTables on first creation, validateMigration after
 * migrations, and onOpen on each open, which records the open database and starts the invalidation
 * tracker before user callbacks run.
 */
package com.didi.sdk.audiorecorder.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class RecordGroupDatabase_Impl extends RecordGroupDatabase {
    private volatile RecordGroupDao daoInstance;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The identity hash passed here must equal the
        // one createAllTables stores, or Room throws on open.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // orderIds is TEXT NOT NULL and the primary key, which is what makes the DAO's
                // abort and replace inserts conflict on duplicate keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `record_group_result` (`recordGroup` TEXT, `orderIds` TEXT NOT NULL, `startRecordGroupTime` INTEGER NOT NULL, `finishRecordGroupTime` INTEGER NOT NULL, `userId` TEXT, `businessId` TEXT, `isUploaded` INTEGER NOT NULL, `validRecordLength` INTEGER NOT NULL, PRIMARY KEY(`orderIds`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads this fixed row back on open to check the schema identity.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fbf03e20d00c81cdbf5651fedc09b5bf\")");
            }

            // Drops only the entity table; room_master_table is left in place.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `record_group_result`");
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                if (RecordGroupDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecordGroupDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((Callback)RecordGroupDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // callbacks, so callbacks already see a ready database.
                RecordGroupDatabase_Impl.this.mDatabase = _db;
                RecordGroupDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (RecordGroupDatabase_Impl.this.mCallbacks != null) {
                    int _size = RecordGroupDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((Callback)RecordGroupDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected table description; the fourth Column argument is the
                // primary-key position, 1 for orderIds and 0 for every other column.
                HashMap<String, TableInfo.Column> _columnsRecordGroupResult = new HashMap(8);
                _columnsRecordGroupResult.put("recordGroup", new TableInfo.Column("recordGroup", "TEXT", false, 0));
                _columnsRecordGroupResult.put("orderIds", new TableInfo.Column("orderIds", "TEXT", true, 1));
                _columnsRecordGroupResult.put("startRecordGroupTime", new TableInfo.Column("startRecordGroupTime", "INTEGER", true, 0));
                _columnsRecordGroupResult.put("finishRecordGroupTime", new TableInfo.Column("finishRecordGroupTime", "INTEGER", true, 0));
                _columnsRecordGroupResult.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsRecordGroupResult.put("businessId", new TableInfo.Column("businessId", "TEXT", false, 0));
                _columnsRecordGroupResult.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
                _columnsRecordGroupResult.put("validRecordLength", new TableInfo.Column("validRecordLength", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysRecordGroupResult = new HashSet(0);
                HashSet<TableInfo.Index> _indicesRecordGroupResult = new HashSet(0);
                TableInfo _infoRecordGroupResult = new TableInfo("record_group_result", _columnsRecordGroupResult, _foreignKeysRecordGroupResult, _indicesRecordGroupResult);
                TableInfo _existingRecordGroupResult = TableInfo.read(_db, "record_group_result");
                // Any difference between the expected and actual table in columns, types,
                // nullability, key, foreign keys or indices throws, which stops the open.
                if (!_infoRecordGroupResult.equals(_existingRecordGroupResult)) {
                    throw new IllegalStateException("Migration didn't properly handle record_group_result(com.didi.sdk.audiorecorder.model.RecordGroupResult).\n Expected:\n" + _infoRecordGroupResult + "\n Found:\n" + _existingRecordGroupResult);
                }
            }
        }, "fbf03e20d00c81cdbf5651fedc09b5bf", "fb9d49c8941d7b1d38fc81afa6c52d71");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Only record_group_result is watched for changes.
        return new InvalidationTracker(this, new String[]{"record_group_result"});
    }

    public void clearAllTables() {
        // Throws if called on the main thread while main-thread queries are not allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();

        try {
            this.beginTransaction();
            _db.execSQL("DELETE FROM `record_group_result`");
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
            // The checkpoint and VACUUM run even if the delete throws. VACUUM is skipped while an
            // outer transaction is open, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    /**
     * Double-checked locking on the volatile field gives one DAO per database object; the
     * unsynchronized first read avoids locking once the DAO exists.
     */
    public RecordGroupDao recordDao() {
        if (this.daoInstance != null) {
            return this.daoInstance;
        } else {
            synchronized(this) {
                if (this.daoInstance == null) {
                    this.daoInstance = new RecordGroupDao_Impl(this);
                }

                return this.daoInstance;
            }
        }
    }
}
