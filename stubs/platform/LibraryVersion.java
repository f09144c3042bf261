// Stands in for the components library's library version: the version it was built with.
package platform;

public final class LibraryVersion {
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.version = version;
  }
}
