/*
 * Holds one process-wide Room database, named manual_record, that exposes the record group DAO.
 * getInstance builds it lazily on the application context, adds two migrations and allows
 * main-thread queries. switchToInMemory closes the current database and replaces it with a
 * memory-only one, which later getInstance calls return.
 */
package com.didi.sdk.audiorecorder.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class RecordGroupDatabase extends RoomDatabase {
    private static final String databaseName = "manual_record";
    static final int version = 1;
    private static RecordGroupDatabase instance;

    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE record_result ADD COLUMN userId TEXT");
        }
    };

    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE record_result ADD COLUMN businessAlias TEXT");
        }
    };

    public abstract RecordGroupDao recordDao();

    /**
     * Synchronized so that concurrent first calls build only one database. If building throws, the
     * exception is swallowed, instance stays null and null is returned; the next call tries again.
     */
    public synchronized static RecordGroupDatabase getInstance(Context context) {

        if (RecordGroupDatabase.instance == null) {
            try {
                RecordGroupDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), RecordGroupDatabase.class, databaseName)
                        .addMigrations(migration1To2)
                        .addMigrations(migration2To3)
                        .allowMainThreadQueries().build();
            } catch (Exception e) {
            }
        }

        return RecordGroupDatabase.instance;
    }

    /**
     * The in-memory replacement is built without allowMainThreadQueries, so Room rejects its
     * queries on the main thread.
     */
    public synchronized static void switchToInMemory(Context context) {
        if (RecordGroupDatabase.instance != null) {
            RecordGroupDatabase.instance.close();
        }
        RecordGroupDatabase.instance = Room.inMemoryDatabaseBuilder(context.getApplicationContext(), RecordGroupDatabase.class)
                .build();
    }
}
