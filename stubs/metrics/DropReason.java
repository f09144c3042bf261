// Stands in for the event transport's reasons for dropping events.
package metrics;

public enum DropReason {
  INVALID_PAYLOD
}
