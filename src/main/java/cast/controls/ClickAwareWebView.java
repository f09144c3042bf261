/*
 * A WebView subclass built through the attribute-set constructor, as layout inflation does.
 */
package cast.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

// Lets the WebView handle touches and clicks but reports them as not consumed
public final class ClickAwareWebView
  extends WebView
{
  public final boolean onTouchEvent(MotionEvent event)
  {
     super.onTouchEvent(event);
    // Returning false tells the parent the event went unhandled, so the parent may act on it as
    // well.
    return false;
  }

  public final boolean performClick()
  {
    super.performClick();
    // Any click listener still runs in the superclass; only the reported result becomes false.
    return false;
  }

  public ClickAwareWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
