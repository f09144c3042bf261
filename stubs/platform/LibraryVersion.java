// Stands in for the components library's library version: a name and a version.
package platform;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }
}
