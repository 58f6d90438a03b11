package se.dornemex.visible.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by a number of degrees (0..360), with a text in its middle.
 */
public class ProgressWheel extends View {

    private int progress = 0;
    private String text = "";
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
    }

    /** Sets the filled part in degrees at once. */
    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    /** Moves the filled part to the given degrees, showing the matching percentage as text. */
    public void setProgressAnimated(int degrees) {
        setText(Math.round(degrees / 3.6f) + "%");
        ValueAnimator animator = ValueAnimator.ofInt(progress, degrees);
        animator.addUpdateListener(a -> setProgress((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ringPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x59, 0xba, 0x57));
        canvas.drawArc(bounds, -90, progress, false, ringPaint);
        textPaint.setTextSize(getHeight() / 4f);
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
