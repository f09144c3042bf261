/*
 * Draws one caption onto a canvas, either as text from two prepared StaticLayouts or as a bitmap
 * scaled into a rectangle. Callers set the public fields, such as layouts, colors, edge type,
 * offsets, bitmap and bounds, before calling drawCaption. The constructor only fixes the theme
 * line spacing, the density-based stroke and shadow sizes, and the paints. The primary layout
 * carries the text fill; the secondary layout is drawn first to produce the outline or one of the
 * two shadows.
 */
package cast.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class CaptionRenderer
{
  public final Paint backgroundPaint;
  public int backgroundPadding;
  public int backgroundColor;
  public CharSequence text;
  public int textColor;
  public int lineSpacingOffset;
  public final float lineSpacingExtra;
  public final float lineSpacingMultiplier;
  public int edgeType;
  public int edgeColor;
  public final float strokeWidth;
  public final float shadowRadius;
  public final float shadowDistance;
  public StaticLayout primaryLayout;
  public StaticLayout secondaryLayout;
  public int strokeOffset;
  public int shadowOffset;
  public int translateX;
  public int translateY;
  public final TextPaint textPaint;
  
  public Layout.Alignment alignment;
  
  public final Paint bitmapPaint;
  public Bitmap bitmap;
  public Rect bitmapBounds;
  public int layoutWidth;
  public int maxHeight;
  public int maxWidth;
  
  public float textSizeScale;
  public float paddingScale;
  public float marginScale;
  public float lineSpacingScale;
  public float strokeScale;
  public float cornerScale;
  public float shadowRadiusScale;
  public int textColorIndex;
  public int edgeColorIndex;
  
  public CaptionRenderer(Context context)
  {
    // When the theme leaves them unset, these fall back to 0 extra pixels and a 1.0 multiplier.
    TypedArray typedArray = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
    this.lineSpacingExtra = typedArray.getDimensionPixelSize(0, 0);
    this.lineSpacingMultiplier = typedArray.getFloat(1, 1.0F);
    typedArray.recycle();
    // Two density-independent pixels, rounded to whole device pixels
    this.strokeWidth = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0F / 160.0F);
    // Radius and distance equal the stroke width, e.g. 6 pixels each at 480 dpi (480 × 2 / 160).
    this.shadowRadius = strokeWidth;
    this.shadowDistance = shadowRadius;
    this.textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setSubpixelText(true);
    this.backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStyle(Paint.Style.FILL);
    this.bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);
  }
  
  public final void drawCaption(Canvas canvas, boolean isText)
  {
    if (isText)
    {
      StaticLayout primaryLayout = this.primaryLayout;
      StaticLayout secondaryLayout = this.secondaryLayout;
      // Text is drawn only when both layouts exist; otherwise this call draws nothing.
      if ((primaryLayout != null) && (secondaryLayout != null))
      {
        // The saved count lets restoreToCount undo the translation even if more saves happen in
        // between.
        int saveState = canvas.save();
        canvas.translate(this.translateX, this.translateY);
        if (Color.alpha(this.backgroundColor) > 0)
        {
          Paint backgroundPaint = this.backgroundPaint;
          backgroundPaint.setColor(this.backgroundColor);
          // The rectangle covers the primary layout's height and its width widened by
          // backgroundPadding on both sides, measured from the translated origin.
          canvas.drawRect(-this.backgroundPadding, 0.0F, primaryLayout.getWidth() + this.backgroundPadding, primaryLayout.getHeight(), backgroundPaint);
        }

        int edgeType = this.edgeType;

        TextPaint textPaint = this.textPaint;
        // Type 1 outlines the text: the secondary layout draws while textPaint holds a
        // round-joined stroke in edgeColor, and the primary layout later fills over it in
        // textColor.
        if (edgeType == 1)
        {
          textPaint.setStrokeJoin(Paint.Join.ROUND);
          textPaint.setStrokeWidth(this.strokeWidth);
          textPaint.setColor(this.edgeColor);
          textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
          secondaryLayout.draw(canvas);
        }
        else
        {
          float shadowRadius = this.shadowRadius;
          if (edgeType == 2)
          {
            float shadowDistance = this.shadowDistance;
            // Type 2 is a drop shadow offset down and right by shadowDistance, applied when the
            // primary layout draws below.
            textPaint.setShadowLayer(shadowRadius, shadowDistance, shadowDistance, this.edgeColor);
          }
          else
          {
            // Edge types 3 and 4 draw two opposite shadows, white and edge color swapped between them
            if ((edgeType == 3) || (edgeType == 4))
            {
              // -1 is opaque white, so type 3 gets a white shadow above-left and an edgeColor one
              // below-right, and type 4 the reverse.
              boolean edgeTypeIs3 = edgeType == 3;
              int shadowColorA = -1;
              int shadowColorB = -1;
              if (!edgeTypeIs3)
              {
                shadowColorA = this.edgeColor;
              }
              else
              {
                shadowColorB = this.edgeColor;
              }
              // Half the radius, e.g. 3 pixels when the radius is 6, places the two shadows
              // diagonally opposite each other.
              float shadowRadiusOffset = shadowRadius / 2.0F;
              textPaint.setColor(this.textColor);
              textPaint.setStyle(Paint.Style.FILL);
              textPaint.setShadowLayer(shadowRadius, -shadowRadiusOffset, -shadowRadiusOffset, shadowColorA);
              secondaryLayout.draw(canvas);
              textPaint.setShadowLayer(shadowRadius, shadowRadiusOffset, shadowRadiusOffset, shadowColorB);
            }
          }
        }

        // Edge types outside 1 to 4 reach here with no edge effect and draw only the fill.
        textPaint.setColor(this.textColor);
        textPaint.setStyle(Paint.Style.FILL);
        primaryLayout.draw(canvas);
        // Clearing the shadow keeps the next draw from inheriting it.
        textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);

        canvas.restoreToCount(saveState);
      }
    }
    else
    {
      Rect bitmapBounds = this.bitmapBounds;
      // A null bounds or bitmap throws NullPointerException before drawing; the whole bitmap is
      // scaled into the bounds.
      bitmapBounds.getClass();
      Bitmap bitmap = this.bitmap;
      bitmap.getClass();
      canvas.drawBitmap(bitmap, null, bitmapBounds, this.bitmapPaint);
    }
  }
}
