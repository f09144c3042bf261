/*
 * Two independent mutable lists, created empty and exposed directly for callers to fill.
 */
package cast.controls;

import java.util.ArrayList;

public final class SelectionLists
{
  public final ArrayList items = new ArrayList();
  public final ArrayList queued = new ArrayList();
  
  public SelectionLists() {}
}
