// Stands in for the bundled media library's loadable task.
package upstream;

public interface LoadTask {
}
