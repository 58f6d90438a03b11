/*
 * Draws only the full-width track of a score display: a rounded rectangle with a one-unit dark
 * border, a theme-colored vertical gradient inside it, and scoreMax plus suffix right-aligned near
 * its right end. initGraphics derives colors, typeface, rectangles and gradient from the current
 * size. It runs in the constructor while the size is still zero, and again from onSizeChanged.
 * Setters only store values, so a new maximum or suffix appears on the next draw.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import se.dornemex.battlewords.R;

public class PracticeScoreViewBackground extends View {

    private Paint backgroundPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

    private RectF backgroundRect;
    private RectF backgroundInnerRect;
    private LinearGradient barGradient;

    public String suffix = "";
    /**
     * An integer, so it is drawn exactly as stored with no truncation step.
     */
    public int scoreMax = 0;
    private float unitSize;
    private float textUnit;

    private Typeface typeface;

    int backgroundColor;
    int barStartColor;
    int barEndColor;
    int barTextColor;

    public PracticeScoreViewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Pixel sizes of one scaled dp and one scaled sp. All insets, corner radii and the text
        // size are multiples of them.
        unitSize = context.getResources().getDimension(R.dimen._1sdp);
        textUnit = context.getResources().getDimension(R.dimen._1ssp);

        initGraphics();
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getScoreMax() {
        return scoreMax;
    }

    public void setScoreMax(int scoreMax) {
        this.scoreMax = scoreMax;
    }

    public int getThemeColor(Context context, int themeId) {
        TypedValue typedValue = new TypedValue();
        // Resolves themeId through obtainStyledAttributes with a one-entry array and reads its
        // color, defaulting to 0. The pooled TypedArray is recycled before returning.
        TypedArray attributes = context.obtainStyledAttributes(typedValue.data, new int[] { themeId });
        int color = attributes.getColor(0, 0);
        attributes.recycle();
        return color;
    }

    private void initGraphics() {
        backgroundColor = Color.parseColor("#000000");
        barStartColor = getThemeColor(getContext(), R.attr.color_PrimarySaturated_5);
        barEndColor = getThemeColor(getContext(), R.attr.color_PrimarySaturated_6);
        barTextColor = getThemeColor(getContext(), R.attr.color_Primary50Saturated_2);
        if(typeface == null) {
            // Loaded only on the first call, and later calls from onSizeChanged reuse it.
            typeface = ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_bold);
        }

        // The outer rect is inset one unit at the top-left only and spans to the full width and
        // height. Passing through Rect truncates each edge to whole pixels.
        RectF backgroundRectOriginal = new RectF(unitSize, unitSize, getWidth(), getHeight());
        backgroundRect = new RectF(new Rect((int)backgroundRectOriginal.left, (int)backgroundRectOriginal.top,
                (int)backgroundRectOriginal.right, (int)backgroundRectOriginal.bottom));

        // The inner fill is one unit smaller on each side, which leaves a one-unit border of
        // backgroundColor.
        backgroundRectOriginal.set(backgroundRectOriginal.left + unitSize,
                backgroundRectOriginal.top + unitSize,
                backgroundRectOriginal.right - unitSize,
                backgroundRectOriginal.bottom - unitSize);

        backgroundInnerRect = new RectF(new Rect((int)backgroundRectOriginal.left, (int)backgroundRectOriginal.top,
                (int)backgroundRectOriginal.right, (int)backgroundRectOriginal.bottom));

        // barEndColor sits at the top and fades to barStartColor at the inner height. CLAMP keeps
        // the end colors beyond that range.
        barGradient = new LinearGradient(0, 0, 0,
                backgroundInnerRect.height(),
                barEndColor,
                barStartColor,
                Shader.TileMode.CLAMP);

        textPaint.setColor(barTextColor);
        textPaint.setTextSize(18 * textUnit);
        textPaint.setTypeface(typeface);
    }

    /**
     * Rebuilds the geometry because every rectangle and the gradient depend on the new width and
     * height.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initGraphics();
    }

    public void drawScoreMax(Canvas canvas) {
        String combinedText = scoreMax + suffix;
        // Right-aligns the text 8 units from the canvas edge. With a negative ascent the baseline
        // is (height - 3 units + |ascent|)/2, so height 100, 3 units of 6 and ascent -20 give 57.
        canvas.drawText(combinedText, canvas.getWidth() - 8 * unitSize - textPaint.measureText(combinedText), (canvas.getHeight() - 3 * unitSize - textPaint.ascent()) / 2.0f, textPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shader is cleared so the border is filled with solid backgroundColor, since the same
        // paint still holds barGradient from the previous frame.
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, 12 * unitSize, 12 * unitSize, backgroundPaint);

        backgroundPaint.setShader(barGradient);
        canvas.drawRoundRect(backgroundInnerRect, 12 * unitSize, 12 * unitSize, backgroundPaint);

        drawScoreMax(canvas);
    }
}
