// Stand-in for an image capture's saved-output results.
package results;

public class OutputResults {
}
