/*
 * Drives ten task types through CampaignStore.run on a NoReincarnationQueue. It checks that each
 * task finishes with a null result and a stored SQLiteException. The queue is stopped and its
 * thread joined after each test.
 */
package com.fenbetia.accelerator;

import static org.junit.Assert.*;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteConstants;
import com.almworks.sqlite4java.SQLiteException;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each task runs through the store on its queue and reaches its statement. The queue is given a
 * connection that is never opened (no SQLite library is loaded), so every statement is refused as misuse.
 */
public class DatabaseTaskTest {
    /**
     * openConnection returns a new connection for the queue's file without opening it.
     */
    private final NoReincarnationQueue queue = new NoReincarnationQueue(new File("unused.db")) {
        @Override
        protected SQLiteConnection openConnection() {
            return new SQLiteConnection(getDatabaseFile());
        }
    };
    private final CampaignStore store = new CampaignStore(queue);

    @Before
    public void quietLibraryLog() {
        // Turns off the sqlite4java logger while the statements are refused.
        Logger.getLogger("com.almworks.sqlite4java").setLevel(Level.OFF);
    }

    @After
    public void stopQueue() throws InterruptedException {
        // Waits for the queue to finish stopping before the next test builds a new one.
        queue.stop(true).join();
    }

    /**
     * A task that reached its statement returns null from run, is marked done, and holds a
     * SQLiteException with the wrapper-misuse code as its error.
     */
    private void assertReachesStatement(DatabaseTask<?> task) {
        assertNull(store.run(task));
        assertTrue(task.isDone());
        assertEquals(SQLiteConstants.WRAPPER_MISUSE, ((SQLiteException) task.getError()).getErrorCode());
    }

    @Test
    public void tasksRunOnTheQueueAndReachTheirStatements() {
        // open runs first and leaves a connection on the store, which the tasks then use.
        assertNull(store.open());
        assertNotNull(store.connection);
        HashSet<Object> ids = new HashSet<Object>(Arrays.asList(1L, 2L));
        assertReachesStatement(new InitializeTask(store));
        assertReachesStatement(new LoadFencesTask(store, ids));
        assertReachesStatement(new TileRowCountTask(store, Collections.singletonMap("k", Arrays.asList("t"))));
        assertReachesStatement(new TableStatementTask(store));
        assertReachesStatement(new SpatialRecordTask(store, "s", 1.5, 2L));
        assertReachesStatement(new CampaignLookupQuery(store, Collections.singleton("c")));
        assertReachesStatement(new CampaignLookupAllQuery(store));
        assertReachesStatement(new TileRemoveTask(store, Arrays.asList("t")));
        assertReachesStatement(new SourceEntriesQuery(store, "mac"));
        assertReachesStatement(new SourceQuery(store, "mac"));
    }
}
