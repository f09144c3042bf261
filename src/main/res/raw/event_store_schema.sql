CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT);
CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts (_id) ON DELETE CASCADE,
  transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB NOT NULL);
CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events (_id) ON DELETE CASCADE,
  name TEXT NOT NULL, value TEXT NOT NULL);
CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL,
  PRIMARY KEY (log_source, reason));
