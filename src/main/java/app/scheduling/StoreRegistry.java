/*
 * Holds the event store and the store that counts dropped events, for the tasks that run against
 * them.
 */
package app.scheduling;

public final class StoreRegistry {
  public final Object eventStore;
  public final Object metricsStore;

  public StoreRegistry(Object eventStore, Object metricsStore) {
    this.eventStore = eventStore;
    this.metricsStore = metricsStore;
  }
}
