// Stands in for the event transport's delivery priorities.
package transport;

public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST
}
