/*
 * Exercises the Room-backed record group database and the audio-order lookup that reads it. setUp
 * replaces the stored database with an in-memory one before the DAO is obtained. Every database
 * call goes through onWorker, which runs it on a separate thread and brings its failure back to
 * the test thread.
 */
package com.didi.sdk.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didi.sdk.audiorecorder.db.RecordGroupDao;
import com.didi.sdk.audiorecorder.db.RecordGroupDatabase;
import com.didi.sdk.audiorecorder.model.RecordGroupResult;
import com.didi.sdk.sidebar.history.HistoryRecordAdapterImpl;
import com.didi.sdk.sidebar.history.manager.impl.RideOrderAudioFileQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RecordGroupDatabaseTest {
    private RecordGroupDao dao;

    /**
     * The fixed times and lengths are used only by the assertions that read them back, for example
     * 4000.
     */
    static RecordGroupResult group(String orderIds, String... files) {
        RecordGroupResult result = new RecordGroupResult();
        result.setOrderIds(orderIds);
        result.setRecordGroup(Arrays.asList(files));
        result.setStartRecordGroupTime(1000L);
        result.setFinishRecordGroupTime(5000L);
        result.setUploaded(true);
        result.setValidRecordLength(4000L);
        return result;
    }

    /** The in-memory database allows no main-thread queries. */
    static void onWorker(Runnable job) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The job runs on a new thread, and any Throwable is caught so that it can be rethrown on
        // the test thread.
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        // The join waits for at most 10 000 ms.
        thread.join(10_000);
        // Assertion errors are rethrown unchanged so JUnit reports them as failures. Any other
        // failure is wrapped in an Exception.
        if (failure.get() instanceof AssertionError) {
            throw (AssertionError) failure.get();
        } else if (failure.get() != null) {
            throw new Exception(failure.get());
        }
    }

    @Before
    public void setUp() {
        // The switch has to come before getInstance, so the DAO belongs to the in-memory database.
        RecordGroupDatabase.switchToInMemory(RuntimeEnvironment.getApplication());
        dao = RecordGroupDatabase.getInstance(RuntimeEnvironment.getApplication()).recordDao();
    }

    @Test
    public void storesAndQueriesRecordGroups() throws Exception {
        onWorker(() -> {
            dao.insertAll(group("o1", "a.aac"), group("o2", "b.aac", "c.aac"));
            assertEquals(2, dao.count());
            RecordGroupResult read = dao.getRecordGroup("o2").get(0);
            assertEquals(Arrays.asList("b.aac", "c.aac"), read.getRecordGroup());
            assertTrue(read.isUploaded());
            assertEquals(4000L, read.getValidRecordLength());

            RecordGroupResult changed = group("o2", "d.aac");
            changed.setUploaded(false);
            // update finds the row by its order ids. The new list, d.aac, replaces b.aac and
            // c.aac.
            dao.update(changed);
            assertEquals(Arrays.asList("d.aac"), dao.getRecordGroup("o2").get(0).getRecordGroup());

            dao.insert(group("o1", "e.aac"));
            // A second insert for o1 leaves the count at 2, so there is still only one row per
            // order id.
            assertEquals(2, dao.count());
            dao.del("o1");
            assertEquals(1, dao.getAll().size());
            // A lookup by a null order id returns an empty list, not an error.
            assertTrue(dao.getRecordGroup(null).isEmpty());
        });
    }

    @Test
    public void aDuplicateInInsertAllKeepsNoneOfTheBatch() throws Exception {
        onWorker(() -> {
            dao.insert(group("o1"));
            try {
                // A single insert of a duplicate succeeded above, but insertAll fails on it
                // instead.
                dao.insertAll(group("o3"), group("o1"));
                fail();
            } catch (RuntimeException expected) {
                // the constraint failure rolls the batch back
            }
            // o3 came before the duplicate and was not kept either, so the count stays 1.
            assertEquals(1, dao.count());
        });
    }

    @Test
    public void audioOrderLookupReadsTheRecordedOrders() throws Exception {
        onWorker(() -> dao.insertAll(group("o7", "x.aac"), group("o8", "y.aac")));
        HistoryRecordAdapterImpl adapter = new HistoryRecordAdapterImpl();
        adapter.setOrderIds(Arrays.asList("o6", "o7"));
        onWorker(() -> RideOrderAudioFileQuery.get().queryLocalAudioFile(adapter));
        // getAudioOrderIds lists all recorded orders, o7 and o8, including o8, which the adapter
        // never asked for.
        assertEquals(Arrays.asList("o7", "o8"), RideOrderAudioFileQuery.get().getAudioOrderIds());
        // hasAudio takes an index into the adapter's list: index 1 is o7, which has a recording,
        // and index 0 is o6, which has none.
        assertTrue(adapter.hasAudio(1));
        assertFalse(adapter.hasAudio(0));
    }
}
