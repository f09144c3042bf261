// Stands in for the components library's version extractor: the kind picks which value is read.
package versioning;

public final class VersionExtractor {
  public final int kind;

  public VersionExtractor(int kind) {
    this.kind = kind;
  }
}
