// Camera library: a callback registered with a surface processor.
package processing;

public interface ProcessorCallback {
}
