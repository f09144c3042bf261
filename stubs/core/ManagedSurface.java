// Stand-in for the camera library's deferrable surface: use counts, a lock and a termination future.
package core;

import android.util.Log;

import futures.PendingFuture;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creating a surface here always logs and raises both the used and the total count; the camera
 * library's deferrable surface counts a creation in the total only, and only when debug logging is
 * on.
 */
public class ManagedSurface {
    public static final AtomicInteger usedCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();
    public final Object lock = new Object();
    public final PendingFuture terminationFuture = new PendingFuture();
    public boolean closed;
    public int useCount;

    public ManagedSurface() {
        logCounts("Surface created", usedCount.incrementAndGet(), totalCount.incrementAndGet());
    }

    public void logCounts(String event, int used, int total) {
        Log.d("DeferrableSurface", event + " (used " + used + " of " + total + "): " + this);
    }
}
