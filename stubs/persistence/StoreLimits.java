// Stands in for the event store's limits.
package persistence;

public final class StoreLimits {
  public final int maxBatchSize;

  public StoreLimits(int maxBatchSize) {
    this.maxBatchSize = maxBatchSize;
  }
}
