/*
 * Draws a vertical bar: a white rectangle covering the whole view, with a yellow rectangle growing
 * down from the top. setProgress computes both rectangles from the current size and requests a
 * redraw. onDraw only paints them, so the bar shows only after setProgress has been called on a
 * sized view.
 */
package se.dornemex.battlewords.visible.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ProgressDrawView extends View {

  private Paint backgroundPaint = new Paint();
  private Paint progressPaint = new Paint();
  private Rect progressRect = new Rect();
  private Rect backgroundRect = new Rect();

  public ProgressDrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setProgress(int progress) {
    if (progress > 0) {
      // Progress is measured in tenths of the height. For example, progress 5 on a 200 px view
      // gives 200 * 0.5 = 100 px of yellow, and progress 10 fills the view.
      progressRect.set(0, 0, getWidth(), (int) Math.abs(getHeight() * (progress * 0.1)));
    } else {
      // Zero or negative progress leaves an empty yellow rectangle, so only the white background
      // shows.
      progressRect.set(0, 0, getWidth(), 0);
    }
    // The background is sized here rather than in onDraw. If setProgress is called before layout,
    // the width is 0 and nothing is drawn until it is called again.
    backgroundRect.set(0, 0, getWidth(), getHeight());
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(Color.WHITE);

    progressPaint.setStyle(Paint.Style.FILL);
    progressPaint.setColor(Color.YELLOW);

    if (backgroundRect != null) {
      canvas.drawRect(backgroundRect, backgroundPaint);
    }
    if (progressRect != null) {
      canvas.drawRect(progressRect, progressPaint);
    }
  }
}
