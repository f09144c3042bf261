// Stand-in for feature options.
package features;

public class FeatureOptions {
}
