// Stands in for the event store's function run on the database.
package persistence;

public interface DatabaseFunction {
  Object applyToDatabase(Object database);
}
