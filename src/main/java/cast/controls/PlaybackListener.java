/*
 * Receives enablement, position, duration and buffered position updates, and reports its preferred
 * delay between updates.
 */
package cast.controls;

public abstract interface PlaybackListener
{
  public abstract void setEnabled(boolean enabled);
  public abstract void setPosition(long position);
  public abstract void setDuration(long duration);
  public abstract void setBufferedPosition(long bufferedPosition);
  public abstract long getPreferredUpdateDelay();
}
