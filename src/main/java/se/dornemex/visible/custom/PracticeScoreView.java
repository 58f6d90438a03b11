/*
 * Draws a horizontal score bar in two layers. The lower layer is a full-width track in theme
 * colors with the maximum at its right end. On top of it sits a second gradient bar whose width is
 * the value-to-maximum ratio of the view width, with the value at its right end. initGraphics
 * builds every paint, rectangle and gradient from the current size; the constructor runs it while
 * the size is still zero, and onSizeChanged runs it again once real dimensions exist. Setters only
 * store scores, updateBarSize resizes just the value bar, and onDraw paints the prepared shapes.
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
import se.dornemex.battlewords.utility.FontProvider;

public class PracticeScoreView extends View {

    /**
     * Every paint uses dithering and anti-aliasing. backgroundPaint and leftTextPaint serve the
     * value bar and its number, while barPaint and rightTextPaint serve the full track and the
     * maximum.
     */
    private Paint backgroundPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint leftTextPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint barPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint rightTextPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

    /**
     * Outer and inner rounded rectangles of the value bar. The outer one is filled with
     * backgroundColor and shows as a one-unit border around the gradient-filled inner one.
     */
    private RectF backgroundRect;
    private RectF backgroundInnerRect;

    /**
     * The same outer and inner pair for the full-width track, with shadowColor as the border and
     * barGradient as the fill.
     */
    private RectF barRect;
    private RectF barInnerRect;

    private LinearGradient backgroundGradient;
    private LinearGradient barGradient;

    public String suffix = "";
    /**
     * These are public and writable directly, but only the setters refresh intScoreValue and
     * intScoreMax, which are what the text shows.
     */
    public float scoreValue = 0;
    public float scoreMax = 0;

    /**
     * Truncated copies used for the drawn numbers, so 12.9 displays as 12. They stay 0 even when
     * the layout code swaps a zero score for 1.
     */
    private int intScoreValue = 0;
    private int intScoreMax = 0;

    /**
     * Right edge of the value bar in pixels, which is also the anchor for the value text.
     */
    private float barWidth;

    /**
     * Pixel sizes of one scaled dp and one scaled sp, read from dimension resources. Every offset,
     * radius and text size here is a multiple of them.
     */
    private float unitSize;
    private float textUnit;

    private Typeface typeface;

    int backgroundColor;
    int gradientStartColor;
    int gradientEndColor;
    int textColor;
    int shadowColor;
    int barStartColor;
    int barEndColor;
    int barTextColor;

    public PracticeScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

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

    public float getScoreValue() {
        return scoreValue;
    }

    public float getScoreMax() {
        return scoreMax;
    }

    /**
     * Only stores the value. The bar width changes once updateBarSize or a size change rebuilds
     * the rectangles.
     */
    public void setScoreValue(float scoreValue) {
        this.scoreValue = scoreValue;
        this.intScoreValue = (int)scoreValue;
    }

    public void setScoreMax(float scoreMax) {
        this.scoreMax = scoreMax;
        this.intScoreMax = (int)scoreMax;
    }

    public int getThemeColor(Context context, int themeId) {
        TypedValue typedValue = new TypedValue();
        // Resolves themeId through obtainStyledAttributes with a one-entry attribute array and
        // reads its color, falling back to 0 when the attribute has none. The TypedArray is
        // recycled because it is pooled.
        TypedArray attributes = context.obtainStyledAttributes(typedValue.data, new int[] { themeId });
        int color = attributes.getColor(0, 0);
        attributes.recycle();
        return color;
    }

    private void initGraphics() {
        backgroundColor = Color.parseColor("#000000");
        gradientStartColor = ResourcesCompat.getColor(getResources(), R.color.color_newGreen_s1, null);
        gradientEndColor = ResourcesCompat.getColor(getResources(), R.color.color_newGreen_s2, null);
        textColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        if(typeface == null) {
            typeface = FontProvider.getRobotoCondensedBold(getContext());
        }

        // A zero value or maximum is replaced by 1 in the public field itself, which keeps the
        // division finite. For example, value 0 with max 10 gives a ratio of 0.1, and 0 with 0
        // gives a full-width bar.
        if(scoreValue == 0) {
            scoreValue = 1;
        }
        if(scoreMax == 0) {
            scoreMax = 1;
        }

        // Ratio times width gives the bar's right edge: a score of 30 of 120 on a 400 px view
        // gives 100 px. Before layout, getWidth() is 0, so the result is 0.
        barWidth = (scoreValue / scoreMax);
        barWidth = getWidth() * barWidth;

        // Clamped to at least 80 units and at most the full width. The lower bound is tested
        // first, so it wins on a view narrower than 80 units.
        if(barWidth < 80 * unitSize) {
            barWidth = 80 * unitSize;
        } else if(barWidth > getWidth()) {
            barWidth = getWidth();
        }

        // The outer value rect starts one unit in from the top-left and runs to barWidth and the
        // full height. Passing through Rect truncates each edge to a whole pixel, so a unitSize of
        // 2.625 gives a left edge of 2.
        RectF backgroundRectOriginal = new RectF(unitSize, unitSize, barWidth, getHeight());
        backgroundRect = new RectF(new Rect((int)backgroundRectOriginal.left, (int)backgroundRectOriginal.top,
                (int)backgroundRectOriginal.right, (int)backgroundRectOriginal.bottom));

        // Shrinking by one unit on each side gives the inner fill, which leaves a one-unit ring of
        // the outer color.
        backgroundRectOriginal.set(backgroundRectOriginal.left + unitSize,
                backgroundRectOriginal.top + unitSize,
                backgroundRectOriginal.right - unitSize,
                backgroundRectOriginal.bottom - unitSize);

        backgroundInnerRect = new RectF(new Rect((int)backgroundRectOriginal.left, (int)backgroundRectOriginal.top,
                (int)backgroundRectOriginal.right, (int)backgroundRectOriginal.bottom));

        // Vertical gradient from y=0 to the inner height, with the start color at the top. CLAMP
        // extends the end colors past that range.
        backgroundGradient = new LinearGradient(0, 0, 0,
                backgroundInnerRect.height(),
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP);

        leftTextPaint.setColor(textColor);
        leftTextPaint.setTextSize(18 * textUnit);
        leftTextPaint.setTypeface(typeface);

        shadowColor = Color.parseColor("#000000");
        // Track colors come from theme attributes, so they follow the context's theme, unlike the
        // value bar's fixed color resources.
        barStartColor = getThemeColor(getContext(), R.attr.color_PrimarySaturated_5);
        barEndColor = getThemeColor(getContext(), R.attr.color_PrimarySaturated_6);
        barTextColor = getThemeColor(getContext(), R.attr.color_Primary50Saturated_2);

        // The track repeats the value bar's inset scheme but always spans the full width.
        RectF barRectOriginal = new RectF(unitSize, unitSize, getWidth(), getHeight());
        barRect = new RectF(new Rect((int)barRectOriginal.left, (int)barRectOriginal.top,
                (int)barRectOriginal.right, (int)barRectOriginal.bottom));

        barRectOriginal.set(barRectOriginal.left + unitSize,
                barRectOriginal.top + unitSize,
                barRectOriginal.right - unitSize,
                barRectOriginal.bottom - unitSize);

        barInnerRect = new RectF(new Rect((int)barRectOriginal.left, (int)barRectOriginal.top,
                (int)barRectOriginal.right, (int)barRectOriginal.bottom));

        // The color order is reversed compared with the value bar: barEndColor at the top and
        // barStartColor at the bottom.
        barGradient = new LinearGradient(0, 0, 0,
                barInnerRect.height(),
                barEndColor,
                barStartColor,
                Shader.TileMode.CLAMP);

        rightTextPaint.setColor(barTextColor);
        rightTextPaint.setTextSize(18 * textUnit);
        rightTextPaint.setTypeface(typeface);
    }

    /**
     * Recomputes only the value bar rectangles for the current scores, with a 50-unit minimum
     * instead of 80. Gradients, paints and the track keep their earlier values, and the result
     * shows on the next onDraw.
     */
    public void updateBarSize() {
        if(scoreValue == 0) {
            scoreValue = 1;
        }
        if(scoreMax == 0) {
            scoreMax = 1;
        }

        barWidth = (scoreValue / scoreMax);
        barWidth = getWidth() * barWidth;

        if(barWidth < 50 * unitSize) {
            barWidth = 50 * unitSize;
        } else if(barWidth > getWidth()) {
            barWidth = getWidth();
        }

        RectF backgroundRectOriginal = new RectF(unitSize, unitSize, barWidth, getHeight());
        backgroundRect = new RectF(new Rect((int)backgroundRectOriginal.left, (int)backgroundRectOriginal.top,
                (int)backgroundRectOriginal.right, (int)backgroundRectOriginal.bottom));

        backgroundRectOriginal.set(backgroundRectOriginal.left + unitSize,
                backgroundRectOriginal.top + unitSize,
                backgroundRectOriginal.right - unitSize,
                backgroundRectOriginal.bottom - unitSize);

        backgroundInnerRect = new RectF(new Rect((int)backgroundRectOriginal.left, (int)backgroundRectOriginal.top,
                (int)backgroundRectOriginal.right, (int)backgroundRectOriginal.bottom));
    }

    /**
     * Every size change rebuilds all geometry, since each rectangle and gradient is derived from
     * getWidth() and getHeight().
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initGraphics();
    }

    public void drawScoreValue(Canvas canvas) {
        // The suffix goes after the number, e.g. 12 and "p" give "12p".
        String combinedText = intScoreValue + suffix;
        // Right-aligns the text 8 units inside the value bar's right edge. Because ascent is
        // negative, the glyphs end up centered 1.5 units above the middle: height 100, unit 2 and
        // ascent -20 give a baseline of (100-6+20)/2 = 57.
        canvas.drawText(combinedText, barWidth - 8 * unitSize - leftTextPaint.measureText(combinedText), (canvas.getHeight() - 3 * unitSize - leftTextPaint.ascent()) / 2.0f, leftTextPaint);
    }

    public void drawScoreMax(Canvas canvas) {
        String combinedText = intScoreMax + suffix;
        // Uses the same vertical placement as the value text but is anchored to the canvas' right
        // edge, so the maximum sits at the end of the track.
        canvas.drawText(combinedText, canvas.getWidth() - 8 * unitSize - rightTextPaint.measureText(combinedText), (canvas.getHeight() - 3 * unitSize - rightTextPaint.ascent()) / 2.0f, rightTextPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //BAR
        barPaint.setShader(null);
        // The shader is cleared first because barPaint still holds barGradient from the previous
        // frame, and that would override the solid border color.
        barPaint.setColor(shadowColor);
        canvas.drawRoundRect(barRect, 12 * unitSize, 12 * unitSize, barPaint);

        barPaint.setShader(barGradient);
        canvas.drawRoundRect(barInnerRect, 12 * unitSize, 12 * unitSize, barPaint);

        drawScoreMax(canvas);

        //VALUE
        backgroundPaint.setShader(null);
        // The value bar is drawn after the track, so it covers the left part of the track and any
        // maximum text beneath it. Its shader is cleared for the same reason as the track's.
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, 12 * unitSize, 12 * unitSize, backgroundPaint);

        backgroundPaint.setShader(backgroundGradient);
        canvas.drawRoundRect(backgroundInnerRect, 12 * unitSize, 12 * unitSize, backgroundPaint);

        drawScoreValue(canvas);
    }
}
