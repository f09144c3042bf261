/*
 * Runs one of two event-store reads inside a database transaction, picked by kind. Kind 0 reports
 * whether any stored event belongs to the transport context. Any other kind returns the batch of
 * stored events that a TaskRunner of kind 2 loads for that context through the store's
 * inTransaction.
 */
package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import persistence.EventStore;

import runtime.TransportContext;

import synchronization.CriticalSection;

public final class EventQueryTask implements CriticalSection {


  public final StoreRegistry registry;
  public final TransportContext context;

  public EventQueryTask(StoreRegistry registry, TransportContext context, int kind) {
    this.kind = kind;
    this.registry = registry;
    this.context = context;
  }
  public final int kind;

  @Override
  public final Object execute() {
    switch (kind) {
        case 0:
        {
                EventStore eventStore = (EventStore) registry.eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    Long contextId = EventStore.getContextId(database, context);
                    boolean bool;
                    // A context with no row yet cannot own events, so the answer is false without
                    // querying the events table.
                    if (contextId == null) {
                        bool = false;
                    } else {
                        // LIMIT 1 with moveToNext only tests whether a row exists, and the cursor
                        // is closed before the transaction ends.
                        Cursor cursor2 = eventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            bool = cursor2.moveToNext();
                        } finally {
                            cursor2.close();
                        }
                    }
                    // The transaction is marked successful just before returning so endTransaction
                    // in the finally commits it; an exception skips this line and the transaction
                    // is rolled back.
                    database.setTransactionSuccessful();
                    return bool;
                } finally {
                    database.endTransaction();
                }
            }
        default:
            {
                EventStore eventStore = (EventStore) registry.eventStore;
                // getClass makes a missing store throw NullPointerException before inTransaction
                // is reached.
                eventStore.getClass();
                return (Iterable) eventStore.inTransaction(new TaskRunner(eventStore, 2, context));
            }
    }
    }
  }
