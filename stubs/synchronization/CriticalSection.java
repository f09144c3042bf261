// Stands in for the event store's unit of work run under its lock.
package synchronization;

public interface CriticalSection {
  Object execute();
}
