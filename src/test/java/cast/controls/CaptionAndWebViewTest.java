/*
 * Renders captions into bitmaps with Robolectric's native graphics and checks pixel colours, and
 * checks how a click-aware WebView reports clicks and touches. drawText fills CaptionRenderer's
 * layout, colour and offset fields and draws onto a 160x100 bitmap, and has scans the result for
 * pixels of one colour.
 */
package cast.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionAndWebViewTest {
  /**
   * Blue text and a red edge let each be detected separately. Translation 20 minus padding 10 puts
   * the background's left edge near x 10, which is what the checks at x 15 and x 5 depend on.
   */
  private static Bitmap drawText(int edgeType, int backgroundColor) {
    CaptionRenderer renderer = new CaptionRenderer(RuntimeEnvironment.getApplication());
    renderer.textPaint.setTextSize(40);
    renderer.primaryLayout = new StaticLayout("WW", renderer.textPaint, 100, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    renderer.secondaryLayout = new StaticLayout("WW", renderer.textPaint, 100, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    renderer.textColor = Color.BLUE;
    renderer.edgeColor = Color.RED;
    renderer.edgeType = edgeType;
    renderer.backgroundColor = backgroundColor;
    renderer.backgroundPadding = 10;
    renderer.translateX = 20;
    renderer.translateY = 20;
    Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
    renderer.drawCaption(new Canvas(bitmap), true);
    return bitmap;
  }

  /**
   * A pixel matches when alpha is above zero, it has some bit of rgb and it has no colour bit
   * outside rgb. For 0x0000FF, 0xFF00007F matches but 0xFF7F007F does not.
   */
  private static boolean has(Bitmap bitmap, int rgb) {
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        int p = bitmap.getPixel(x, y);
        if (Color.alpha(p) > 0 && (p & rgb) != 0 && (p & ~rgb & 0xFFFFFF) == 0) return true;
      }
    }
    return false;
  }

  // A11
  @Test
  public void drawsTextWithEachEdgeTypeBackgroundOrBitmap() {
    // Edge types 1 to 4 must each draw both the blue fill and a red edge, and a transparent
    // background leaves the padded box empty.
    for (int edgeType = 1; edgeType <= 4; edgeType++) {
      Bitmap bitmap = drawText(edgeType, Color.TRANSPARENT);
      assertTrue("text fill " + edgeType, has(bitmap, 0x0000FF));
      assertTrue("edge " + edgeType, has(bitmap, 0xFF0000));
      assertEquals(Color.TRANSPARENT, bitmap.getPixel(15, 30));
    }
    // Edge type 0 draws no red edge, and its green background covers x 15 but not x 5.
    Bitmap plain = drawText(0, Color.GREEN);
    assertFalse(has(plain, 0xFF0000));
    assertEquals(Color.GREEN, plain.getPixel(15, 30));
    assertEquals(Color.TRANSPARENT, plain.getPixel(5, 30));

    CaptionRenderer renderer = new CaptionRenderer(RuntimeEnvironment.getApplication());
    // With a bitmap set and the flag false, the red bitmap is drawn into bounds 10..30, so (20,20)
    // is red while (5,5) and (35,35) stay transparent.
    renderer.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    renderer.bitmap.eraseColor(Color.RED);
    renderer.bitmapBounds = new Rect(10, 10, 30, 30);
    Bitmap target = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    renderer.drawCaption(new Canvas(target), false);
    assertEquals(Color.RED, target.getPixel(20, 20));
    assertEquals(Color.TRANSPARENT, target.getPixel(5, 5));
    assertEquals(Color.TRANSPARENT, target.getPixel(35, 35));
  }

  // A12
  @Test
  public void webViewRunsClickListenersButReportsUnhandled() {
    ClickAwareWebView view = new ClickAwareWebView(RuntimeEnvironment.getApplication(), null);
    int[] clicks = {0};
    view.setOnClickListener(v -> clicks[0]++);
    // performClick runs the listener once yet returns false, and both touch entry points also
    // report the down event as unhandled.
    assertFalse(view.performClick());
    assertEquals(1, clicks[0]);
    long now = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
    assertFalse(view.onTouchEvent(down));
    assertFalse(view.dispatchTouchEvent(down));
  }
}
