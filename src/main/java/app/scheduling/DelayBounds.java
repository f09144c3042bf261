/*
 * The retry delay step and the largest delay for one priority.
 */
package app.scheduling;

/**
 * Pairs a retry delay step with the largest delay and compares by value. Two instances are equal,
 * and hash alike, exactly when both fields match.
 */
public final class DelayBounds {
  public final long delta;
  public final long maxDelay;

  public DelayBounds(long delta, long maxDelay) {
    this.delta = delta;
    this.maxDelay = maxDelay;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof DelayBounds && ((DelayBounds) obj).delta == delta && ((DelayBounds) obj).maxDelay == maxDelay;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(delta) * 31 + Long.hashCode(maxDelay);
  }

  @Override
  public String toString() {
    return "DelayBounds{delta=" + delta + ", maxDelay=" + maxDelay + "}";
  }
}
