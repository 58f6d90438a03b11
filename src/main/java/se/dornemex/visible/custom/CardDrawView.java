/*
 * The tile's colours come from two theme attributes, plus a chain of five shades, each darker than
 * the one before. initDrawingObjects builds the nested rectangles, gradients and paints from the
 * current size. It runs in the constructor while the size is still 0, and again from
 * onSizeChanged. onDraw fills the rectangles from outermost to innermost, choosing shades by
 * whether the tile is used, then draws the badge, the letter and the score on top. setTile only
 * stores the tile, so the caller has to trigger the redraw.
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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.utility.FontProvider;

/**
 * Draws one letter tile as stacked rounded rectangles with an optional type badge, the letter and
 * its score. Nothing is drawn until setTile supplies a tile.
 */
public class CardDrawView extends View {

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint multiplierPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private RectF outerRect;
    private RectF middleRect;
    private RectF innerRect;
    private RectF contentRect;

    int topColor, midColor, baseColor, bottomColor, shadowColor, darkShadowColor, deepShadowColor;

    private LinearGradient idleGradient, activeGradient, timeGradient, valueGradient, powerGradient;

    private Typeface typeface, symbolTypeface;

    LetterTile tile;
    /**
     * These are the pixel sizes of one scaled dp and sp unit, read from dimension resources. Every
     * offset, radius and text size below is a multiple of them.
     */
    private float unitDp, unitSp;

    /**
     * These Rects are reused buffers for text measurement, so drawing allocates no new bounds
     * objects.
     */
    final Rect textBounds = new Rect();
    final Rect letterBounds = new Rect();

    public CardDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitDp = context.getResources().getDimension(R.dimen._1sdp);
        unitSp = context.getResources().getDimension(R.dimen._1ssp);
        initDrawingObjects();
    }

    /**
     * Resolves one colour attribute through the context's styled attributes. If the attribute
     * yields no colour, the default 0 (fully transparent) is returned.
     */
    public int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    private void initDrawingObjects() {
        //main colors come from the theme palette. Colors used: 4, 6
        baseColor = getThemeColor(getContext(), R.attr.color_PrimarySaturated_6);
        topColor = getThemeColor(getContext(), R.attr.color_PrimarySaturated_4);

        // Each shade keeps 80% of the previous one's HSV value. For example, a topColor with value
        // 1.0 gives 0.8, 0.64, 0.512, 0.41 and 0.33 down the chain.
        midColor = darken(topColor);
        bottomColor = darken(midColor);
        shadowColor = darken(bottomColor);
        darkShadowColor = darken(shadowColor);
        deepShadowColor = darken(darkShadowColor);

        if (typeface == null) {
            typeface = FontProvider.getRobotoCondensedBold(getContext());
        }
        if (symbolTypeface == null) {
            symbolTypeface = FontProvider.getLightningBolt(getContext());
        }
        // In the constructor getWidth and getHeight are 0, so these shapes are degenerate until
        // onSizeChanged runs again. Example: for a 100x120 px view with unitDp 2, outer is
        // (2,2,100,120), middle is (4,4,98,114), inner is (4,4,98,106) and content is
        // (4,4,98,104). Each lower layer reaches further down, so it shows as a band beneath the
        // next one.
        RectF fullRect = new RectF(unitDp, unitDp, getWidth(), getHeight());

        // Converting through Rect with int casts truncates each edge to whole pixels.
        outerRect = new RectF(new Rect((int) fullRect.left, (int) fullRect.top, (int) fullRect.right, (int) fullRect.bottom));
        fullRect.set(fullRect.left + unitDp, fullRect.top + unitDp, fullRect.right - unitDp, fullRect.bottom - (unitDp * 3));

        middleRect = new RectF(new Rect((int) fullRect.left, (int) fullRect.top, (int) fullRect.right, (int) fullRect.bottom));
        fullRect.set(fullRect.left, fullRect.top, fullRect.right, fullRect.bottom - (unitDp * 4));

        innerRect = new RectF(new Rect((int) fullRect.left, (int) fullRect.top, (int) fullRect.right, (int) fullRect.bottom));
        fullRect.set(fullRect.left, fullRect.top, fullRect.right, fullRect.bottom - unitDp);

        contentRect = new RectF(new Rect((int) fullRect.left, (int) fullRect.top, (int) fullRect.right, (int) fullRect.bottom));

        // The gradients span y from 0 to the content height and clamp beyond it. The idle fill
        // shades from topColor to midColor, and the active fill from midColor to bottomColor.
        idleGradient = new LinearGradient(0, 0, 0, contentRect.height(), topColor, midColor, Shader.TileMode.CLAMP);
        activeGradient = new LinearGradient(0, 0, 0, contentRect.height(), midColor, bottomColor, Shader.TileMode.CLAMP);
        // The badge gradients cover y from 0 to 11 units and clamp after that. Because the badge
        // is centred at 11 units, its lower half takes the second colour flat.
        timeGradient = new LinearGradient(0, 0, 0, unitDp * 11, Color.parseColor("#85bf4c"), Color.parseColor("#73a740"), Shader.TileMode.CLAMP);
        valueGradient = new LinearGradient(0, 0, 0, unitDp * 11, Color.parseColor("#be5151"), Color.parseColor("#a23e3e"), Shader.TileMode.CLAMP);
        powerGradient = new LinearGradient(0, 0, 0, unitDp * 11, Color.parseColor("#c98a0f"), Color.parseColor("#ab740b"), Shader.TileMode.CLAMP);

        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextSize(28 * unitSp);
        letterPaint.setTypeface(typeface);

        multiplierPaint.setTypeface(typeface);
        multiplierPaint.setColor(Color.YELLOW);
        multiplierPaint.setTextSize(14 * unitSp);

        valuePaint.setTypeface(typeface);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(12 * unitSp);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //recompute the shapes for the new size
        initDrawingObjects();
    }

    /**
     * Only the HSV value (brightness) is scaled, and hue and saturation are kept. For example,
     * value 0.9 becomes 0.72. HSVToColor gives an opaque result whatever the input's alpha was.
     */
    int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }

    public LetterTile getTile() {
        return tile;
    }

    /**
     * This does not call invalidate, so the new tile appears only on the next draw.
     */
    public void setTile(LetterTile tile) {
        this.tile = tile;
    }

    /**
     * Requires tile to be non-null. Types are compared by code. Normal tiles get no badge.
     * The radius-11 circle in baseColor leaves a one-unit ring around the radius-10 badge drawn
     * over it.
     */
    public void drawLevelIcon(Canvas canvas) {
        if (tile.getTileType().code == TileTypes.TileType.Normal.code) {
            return;
        }
        // The typeface is reset on every call because the Power branch switches iconPaint to
        // symbolTypeface, and that change would otherwise last into the next draw.
        iconPaint.setTypeface(typeface);
        iconPaint.setColor(baseColor);
        // Draws a radius-11 circle centred at (11,11) units, so it sits in the tile's top-left
        // corner.
        canvas.drawCircle(unitDp * 11, unitDp * 11, unitDp * 11, iconPaint);

        if (tile.getTileType().code == TileTypes.TileType.Time.code) {
            iconPaint.setTextSize(10 * unitSp);
            iconPaint.setShader(timeGradient);
            canvas.drawCircle(11 * unitDp, 11 * unitDp, unitDp * 10, iconPaint);
            // The shader is cleared before drawing the label, because while a shader is set it
            // overrides the paint colour and the text would take the gradient.
            iconPaint.setShader(null);
            iconPaint.setColor(Color.WHITE);
            canvas.drawText("1s", 6 * unitDp, 14 * unitDp, iconPaint);
        } else if (tile.getTileType().code == TileTypes.TileType.Value.code) {
            iconPaint.setTextSize(10 * unitSp);
            iconPaint.setShader(valueGradient);
            canvas.drawCircle(11 * unitDp, 11 * unitDp, unitDp * 10, iconPaint);
            iconPaint.setShader(null);
            iconPaint.setColor(Color.WHITE);
            canvas.drawText("x3", 6 * unitDp, 14 * unitDp, iconPaint);
        } else if (tile.getTileType().code == TileTypes.TileType.Power.code) {
            iconPaint.setTextSize(12 * unitSp);
            iconPaint.setTypeface(symbolTypeface);
            iconPaint.setShader(powerGradient);
            canvas.drawCircle(11 * unitDp, 11 * unitDp, unitDp * 10, iconPaint);
            iconPaint.setShader(null);
            iconPaint.setColor(Color.WHITE);
            canvas.drawText("L", 9 * unitDp, 15 * unitDp, iconPaint);
        }
    }

    public void drawValue(Canvas canvas) {
        String value = String.valueOf(tile.getScore());
        if (tile.isDoubled()) {
            multiplierPaint.getTextBounds(value, 0, value.length(), textBounds);
            // This right-aligns the score inside the content width, 6 units in from the edge. For
            // example, content width 94 px, text width 12 px and unitDp 2 give x = 94 - 12 - 12 =
            // 70. The baseline sits 10 units plus the text height down, so the text's top is about
            // 10 units from the view's top.
            float x = contentRect.width() - textBounds.width();
            canvas.drawText(value, x - 6 * unitDp, unitDp * 10 + textBounds.height(), multiplierPaint);
        } else {
            valuePaint.getTextBounds(value, 0, value.length(), textBounds);
            float x = contentRect.width() - textBounds.width();
            canvas.drawText(value, x - 6 * unitDp, unitDp * 10 + textBounds.height(), valuePaint);
        }
    }

    public void drawLetter(Canvas canvas) {
        String letter = String.valueOf(tile.getLetter());
        letterPaint.getTextBounds(letter, 0, letter.length(), letterBounds);
        // exactCenterX and exactCenterY give the glyph's centre relative to its drawing origin.
        // Subtracting them centres the letter's actual ink on the content rectangle, and the extra
        // 2 units nudge it down.
        canvas.drawText(letter, contentRect.centerX() - letterBounds.exactCenterX(), contentRect.centerY() + unitDp * 2 - letterBounds.exactCenterY(), letterPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The previous draw left a gradient shader on backgroundPaint. It must be cleared here,
        // otherwise the solid band colours set below would be ignored.
        backgroundPaint.setShader(null);

        // With no tile set, nothing is drawn, but the shader has already been reset.
        if (tile == null) {
            return;
        }
        backgroundPaint.setColor(baseColor);

        // A used tile draws its bands one shade darker and fills the content with activeGradient,
        // which makes it look pressed compared with the idle branch.
        if (tile.isUsed()) {
            canvas.drawRoundRect(outerRect, unitDp * 18, unitDp * 18, backgroundPaint);

            backgroundPaint.setColor(shadowColor);
            canvas.drawRoundRect(middleRect, unitDp * 18, unitDp * 18, backgroundPaint);

            backgroundPaint.setColor(darkShadowColor);
            canvas.drawRoundRect(innerRect, unitDp * 18, unitDp * 18, backgroundPaint);

            backgroundPaint.setShader(activeGradient);
            canvas.drawRoundRect(contentRect, unitDp * 18, unitDp * 18, backgroundPaint);
        } else {
            canvas.drawRoundRect(outerRect, unitDp * 18, unitDp * 18, backgroundPaint);

            backgroundPaint.setColor(bottomColor);
            canvas.drawRoundRect(middleRect, unitDp * 18, unitDp * 18, backgroundPaint);

            backgroundPaint.setColor(shadowColor);
            canvas.drawRoundRect(innerRect, unitDp * 18, unitDp * 18, backgroundPaint);

            backgroundPaint.setShader(idleGradient);
            canvas.drawRoundRect(contentRect, unitDp * 18, unitDp * 18, backgroundPaint);
        }
        // The badge, letter and score are drawn after the background so they sit on top of it.
        drawLevelIcon(canvas);
        drawLetter(canvas);
        drawValue(canvas);

    }

}
