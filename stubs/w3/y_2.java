// Google Cast SDK queue-load request of a RemoteMediaClient: items, start index, start position (ms), custom data.
package w3;

import com.google.android.gms.common.api.internal.BasePendingResult;

public class y_2 extends BasePendingResult {
  public final i client;
  public final com.google.android.gms.cast.MediaQueueItem[] items;
  public final int startIndex;
  public final long startPosition;
  public final org.json.JSONObject customData;

  public y_2(i client, com.google.android.gms.cast.MediaQueueItem[] items, int startIndex, long startPosition, org.json.JSONObject customData) {
    if (items == null || items.length == 0) throw new IllegalArgumentException("Must provide at least one item");
    if (startIndex < 0 || startIndex >= items.length) throw new IllegalArgumentException("Invalid startIndex: " + startIndex);
    this.client = client;
    this.items = items;
    this.startIndex = startIndex;
    this.startPosition = startPosition;
    this.customData = customData;
  }
}
