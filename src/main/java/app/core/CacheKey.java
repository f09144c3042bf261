/*
 * Composite key of six string fields whose equality and hash both cover all six, so it can key
 * hash-based maps.
 */
package app.core;

import java.util.Objects;

public final class CacheKey {
  public String name;
  public String id;
  public String type;
  public String path;
  public String tag;
  public String extra;

  @Override
  public final boolean equals(Object o) {
    boolean equal = true;
    if (this == o) {
      return true;
    }
    if (o != null) {
      Class clazz = o.getClass();
      if (CacheKey.class == clazz) {
        CacheKey other = (CacheKey) o;
        // id and type must be non-null on this key because they are dereferenced directly; name,
        // path, tag and extra go through Objects.equals, so null matches null.
        return !Objects.equals(name, other.name) || !id.equals(other.id) || !this.type.equals(other.type) || !Objects.equals(path, other.path)
          || !Objects.equals(tag, other.tag) || !Objects.equals(extra, other.extra) ? false : equal;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hashes the same six fields that equals compares, so equal keys give equal hashes.
    return Objects.hash(name, id, type, path, tag, extra);
  }
}
