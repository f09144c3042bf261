/*
 * Exercises the event store through StoreRegistry, which wraps the same store twice, and through
 * EventQueryTask and TaskRunner cases that load batches, check for pending events, delete events
 * and count dropped events. setUp builds a fresh store with a limit of 3 and keeps its
 * SQLiteDatabase. Helpers insert raw rows into transport_contexts, events and event_metadata, and
 * assertions read those tables directly. Row ids returned by db.insert link events to contexts and
 * metadata to events.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import app.plugin.PluginDelegate;

import builders.TransportContextBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import persistence.EventStore;
import persistence.StoreLimits;
import persistence.StoredEvent;

import runtime.TransportContext;

import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
  private EventStore store;
  private SQLiteDatabase db;
  private StoreRegistry registry;

  // F5: the store opens the datatransport database that its provider creates.
  @Before
  public void setUp() {
    store = new EventStore(new PluginDelegate(0, new T7.l_2(ApplicationProvider.getApplicationContext())), new StoreLimits(3));
    db = store.getDatabase();
    registry = new StoreRegistry(store, store);
  }

  /**
   * Builds ContentValues from alternating column and value arguments, storing each value as its
   * toString text, and returns the new row id (SQLiteDatabase.insert gives -1 on error).
   */
  private long insert(String table, Object... pairs) {
    ContentValues values = new ContentValues();
    for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], pairs[i + 1].toString());
    return db.insert(table, null, values);
  }

  /**
   * Adds one event for the given context with fixed transport, timestamp and payload, and returns
   * its row id.
   */
  private long event(long contextId) {
    return insert("events", "context_id", contextId, "transport_name", "cct", "timestamp_ms", 1, "payload", "x");
  }

  /**
   * The priority is set on the builder field directly, since only the name goes through a setter.
   */
  private static TransportContext context(Priority priority) {
    TransportContextBuilder builder = TransportContext.builder().setName("cct");
    builder.priority = priority;
    return builder.build();
  }

  // F1
  @Test
  public void loadsBatchFromOtherPrioritiesWithMetadata() {
    // Priorities are stored by ordinal, so the three contexts share backend cct and differ only in
    // priority.
    long normal = insert("transport_contexts", "backend_name", "cct", "priority", Priority.DEFAULT.ordinal());
    long low = insert("transport_contexts", "backend_name", "cct", "priority", Priority.VERY_LOW.ordinal());
    long high = insert("transport_contexts", "backend_name", "cct", "priority", Priority.HIGHEST.ordinal());
    long first = event(normal);
    event(normal);
    long lowEvent = event(low);
    event(low);
    event(high);
    insert("event_metadata", "event_id", first, "name", "k", "value", "v");

    // Five events exist, but StoreLimits(3) caps the batch at three: both DEFAULT events first,
    // then the first VERY_LOW event.
    List<StoredEvent> batch = (List<StoredEvent>) new EventQueryTask(registry, context(Priority.DEFAULT), 1).execute();

    assertEquals(3, batch.size());
    assertEquals(first, batch.get(0).id);
    // Only the first event has a metadata row; the second comes back with an empty map.
    assertEquals("v", batch.get(0).event.metadata.get("k"));
    assertTrue(batch.get(1).event.metadata.isEmpty());
    assertEquals(lowEvent, batch.get(2).id);
    // The query must leave no transaction open on the shared database.
    assertFalse(db.inTransaction());
  }

  // F1
  @Test
  public void tellsWhetherContextHasEvents() {
    // Case 0 answers false when no context row exists, still false when the context has no events,
    // and true after one event is added.
    assertEquals(false, new EventQueryTask(registry, context(Priority.HIGHEST), 0).execute());
    long high = insert("transport_contexts", "backend_name", "cct", "priority", Priority.HIGHEST.ordinal());
    assertEquals(false, new EventQueryTask(registry, context(Priority.HIGHEST), 0).execute());
    event(high);
    assertEquals(true, new EventQueryTask(registry, context(Priority.HIGHEST), 0).execute());
  }

  // F1
  @Test
  public void deletesEventsByIds() {
    long normal = insert("transport_contexts", "backend_name", "cct", "priority", 0);
    long first = event(normal);
    long second = event(normal);
    event(normal);
    insert("event_metadata", "event_id", first, "name", "k", "value", "v");

    // An empty id list deletes nothing, so all three events remain.
    new TaskRunner(registry, 0, Collections.emptyList()).execute();
    assertEquals(3, DatabaseUtils.queryNumEntries(db, "events"));

    // Deleting two ids also removes the metadata row of first, leaving one event and no metadata.
    new TaskRunner(registry, 0, Arrays.asList(first, second)).execute();
    assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "event_metadata"));
  }

  // F1
  @Test
  public void recordsDroppedEvents() {
    HashMap<String, Integer> dropped = new HashMap<>();
    dropped.put("logs", 2);
    // Each run adds the per-source counts, so two runs with logs=2 accumulate 4 under the
    // INVALID_PAYLOD reason.
    new TaskRunner(registry, 1, dropped).execute();
    new TaskRunner(registry, 1, dropped).execute();
    assertEquals(4, DatabaseUtils.longForQuery(db,
        "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", new String[]{"logs", "INVALID_PAYLOD"}));
  }
}
