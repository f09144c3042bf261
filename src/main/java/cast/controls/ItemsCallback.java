/*
 * Receives items with their metadata and a pair of total-time bounds.
 */
package cast.controls;

import java.util.List;

public abstract interface ItemsCallback
{
  public abstract void onItemsReady(List items, ItemsMetadata itemsMetadata, float totalTimeMin, float totalTimeMax);
}
