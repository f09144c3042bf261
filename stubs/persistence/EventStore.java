// Stands in for the event transport's SQLite event store; its schema ships as res/raw/event_store_schema.sql.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import metrics.DropReason;

import runtime.EventPayload;
import runtime.TransportContext;

public final class EventStore {
  public final StoreLimits limits;
  private final SQLiteOpenHelper helper;

  public EventStore(javax.inject.Provider schemaManager, StoreLimits limits) {
    this.limits = limits;
    helper = (SQLiteOpenHelper) schemaManager.get();
  }

  public SQLiteDatabase getDatabase() {
    return helper.getWritableDatabase();
  }

  public Object inTransaction(DatabaseFunction function) {
    SQLiteDatabase db = getDatabase();
    db.beginTransaction();
    try {
      Object result = function.applyToDatabase(db);
      db.setTransactionSuccessful();
      return result;
    } finally {
      db.endTransaction();
    }
  }

  public static Long getContextId(SQLiteDatabase db, TransportContext context) {
    String priority = String.valueOf(context.priority.ordinal());
    String[] args = context.extras == null ? new String[]{context.name, priority}
        : new String[]{context.name, priority, Base64.encodeToString(context.extras, Base64.NO_WRAP)};
    Cursor cursor = db.query("transport_contexts", new String[]{"_id"},
        "backend_name = ? AND priority = ? AND " + (context.extras == null ? "extras IS NULL" : "extras = ?"), args, null, null, null);
    try {
      return cursor.moveToNext() ? cursor.getLong(0) : null;
    } finally {
      cursor.close();
    }
  }

  public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
    ArrayList<StoredEvent> events = new ArrayList<>();
    Long contextId = getContextId(db, context);
    if (contextId == null) return events;
    Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "payload"}, "context_id = ?",
        new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit));
    try {
      while (cursor.moveToNext()) {
        // Metadata is left empty in this stub, while the transport's store also reads each event's
        // rows from event_metadata.
        EventPayload event = new EventPayload(cursor.getString(1), cursor.getLong(2), cursor.getBlob(3), new HashMap<>());
        events.add(new StoredEvent(cursor.getLong(0), context, event));
      }
    } finally {
      cursor.close();
    }
    return events;
  }

  public static String toIdList(Iterable ids) {
    StringBuilder sb = new StringBuilder("(");
    for (Iterator it = ids.iterator(); it.hasNext(); ) {
      sb.append(((Number) it.next()).longValue());
      if (it.hasNext()) sb.append(',');
    }
    return sb.append(')').toString();
  }

  public void recordDroppedEvent(long count, DropReason reason, String logSource) {
    // This stub runs both statements outside a transaction, while the transport's store wraps the
    // dropped-count update in one.
    SQLiteDatabase db = getDatabase();
    db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)",
        new Object[]{logSource, reason.name()});
    db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
        new Object[]{count, logSource, reason.name()});
  }
}
