/*
 * Draws an opponent's score card as a rounded black frame around a rounded panel with a vertical
 * gradient. The panel shows either the opponent's truncated score and word count, right-aligned
 * near the top, or a waiting message. The setters only store values, and onDraw reads them on the
 * next redraw, so callers that change a value must request that redraw themselves. setupLayout
 * builds the geometry and gradient in the constructor, while the view still has zero size, and
 * builds them again from onSizeChanged, which gives the rectangles their real extent.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.content.res.Resources;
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

public class MatchScoreOpponentView extends View {

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private RectF outerRect, innerRect;
    private LinearGradient gradient;

    /**
     * Public, so it can be written directly, but only setScoreValueBackground also updates
     * displayScore, which is the value that gets drawn.
     */
    public float scoreValueBackground = 0;
    /**
     * Integer shown on screen; the cast truncates toward zero, so 12.9 shows as 12 and -0.5 as 0.
     */
    private int displayScore = 0;
    public int numberOfWordsBackground = 0;
    public boolean hasPlayedTurnBackground = false;

    // Colours
    int backgroundColor;
    int gradientStartColor;
    int gradientEndColor;
    int textColor;

    /**
     * Pixel sizes of one scaled dp and one scaled sp from dimension resources; every offset,
     * corner radius and text size here is a multiple of these.
     */
    private float sdpUnit;
    private float sspUnit;

    private Typeface scoreTypeface;
    private Typeface wordsTypeface;

    public MatchScoreOpponentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();
        sdpUnit = r.getDimension(R.dimen._1sdp);
        sspUnit = r.getDimension(R.dimen._1ssp);

        setupLayout();
    }

    public float getScoreValueBackground() {
        return scoreValueBackground;
    }

    public int getNumberOfWordsBackground() {
        return numberOfWordsBackground;
    }

    public void setNumberOfWordsBackground(int numberOfWordsBackground) {
        this.numberOfWordsBackground = numberOfWordsBackground;
    }

    public void setHasPlayedTurnBackground(boolean hasPlayedTurnBackground) {
        this.hasPlayedTurnBackground = hasPlayedTurnBackground;
    }

    public void setScoreValueBackground(float scoreValueBackground) {
        this.scoreValueBackground = scoreValueBackground;
        displayScore = (int) scoreValueBackground;
    }

    /**
     * Reads one colour attribute through obtainStyledAttributes on the given context and recycles
     * the TypedArray before returning; yields 0 when the attribute can't be read as a colour.
     */
    public int resolveThemeColor(Context context, int colorAttr) {
        TypedValue typedValue = new TypedValue();
        TypedArray t = context.obtainStyledAttributes(typedValue.data, new int[]{colorAttr});
        int color = t.getColor(0, 0);
        t.recycle();
        return color;
    }

    private void setupLayout() {
        backgroundColor = Color.parseColor("#000000");
        gradientStartColor = resolveThemeColor(getContext(), R.attr.color_PrimarySaturated_5);
        gradientEndColor = resolveThemeColor(getContext(), R.attr.color_PrimarySaturated_6);
        textColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        // Fonts load only on the first call, since setupLayout runs again on every size change.
        if(scoreTypeface == null) {
            scoreTypeface = ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_bold);
        }
        if(wordsTypeface == null) {
            wordsTypeface = ResourcesCompat.getFont(getContext(), R.font.boogaloo_regular);
        }

        // The outer frame spans from one unit in at the top-left to the full width and height, and
        // the inner panel is inset one more unit on every side; Rect truncates both to whole
        // pixels. With unit 2 and a 200x80 view: outer (2,2,200,80), inner (4,4,198,78).
        RectF unscaledRect = new RectF(sdpUnit, sdpUnit, getWidth(), getHeight());
        outerRect = new RectF(new Rect((int) unscaledRect.left, (int) unscaledRect.top, (int)unscaledRect.right, (int)unscaledRect.bottom));
        unscaledRect.set(unscaledRect.left + sdpUnit, unscaledRect.top + sdpUnit, unscaledRect.right - sdpUnit, unscaledRect.bottom - sdpUnit);
        innerRect = new RectF(new Rect((int) unscaledRect.left, (int) unscaledRect.top, (int)unscaledRect.right, (int)unscaledRect.bottom));

        // Vertical gradient from y=0 down to the inner panel's height (74 in the example above),
        // clamped to the end colours beyond that.
        gradient = new LinearGradient(0, 0, 0, innerRect.height(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);

        textPaint.setColor(textColor);
        textPaint.setTextSize(sspUnit*16);
        textPaint.setTypeface(scoreTypeface);
    }

    /**
     * Needed because the constructor's setupLayout ran at zero size and left empty rectangles.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupLayout();
    }

    /**
     * Typeface and size are set on every call because textPaint is shared with the smaller
     * word-count line below and with the waiting text.
     */
    public void drawScore(Canvas canvas) {
        textPaint.setTypeface(scoreTypeface);
        textPaint.setTextSize(sspUnit*16);
        Rect scoreBounds = new Rect();
        textPaint.getTextBounds(String.valueOf(displayScore), 0, String.valueOf(displayScore).length(), scoreBounds);
        int scoreHeight = scoreBounds.height();
        float scoreWidth = textPaint.measureText(String.valueOf(displayScore));
        // Right-aligns text 8 units from the view's right edge. The score baseline sits at the
        // measured glyph height plus 12 units: with a height of 20 px and a unit of 2 it is 44,
        // and the word line's baseline is 2*20+28 = 68.
        float hOffset = getWidth() - (sdpUnit*8) - scoreWidth;
        float vOffset = scoreHeight + (sdpUnit*12);
        canvas.drawText(String.valueOf(displayScore), hOffset, vOffset, textPaint);

        textPaint.setTypeface(wordsTypeface);
        textPaint.setTextSize(sspUnit*12);
        // The word count with its fixed suffix is built the same way for measuring and for
        // drawing, so the right alignment matches.
        float wordsWidth = textPaint.measureText(String.valueOf(numberOfWordsBackground) + " abc");
        hOffset = getWidth() - (sdpUnit*8) - wordsWidth;
        vOffset = (scoreHeight*2) + (sdpUnit*14);
        canvas.drawText(String.valueOf(numberOfWordsBackground) + " abc", hOffset, vOffset, textPaint);
    }

    public void drawWaitingText(Canvas canvas) {
        String waitingText = getResources().getString(R.string.general_waiting);
        textPaint.setTypeface(scoreTypeface);
        textPaint.setTextSize(sspUnit*16);
        Rect scoreBounds = new Rect();
        textPaint.getTextBounds(waitingText, 0, waitingText.length(), scoreBounds);
        int scoreHeight = scoreBounds.height();
        float scoreWidth = textPaint.measureText(waitingText);
        float hOffset = getWidth() - (sdpUnit*8) - scoreWidth;
        // Same right alignment as the score, but with a lower baseline (text height plus 18 units)
        // because only one line is shown.
        float vOffset = scoreHeight + (sdpUnit*18);
        canvas.drawText(waitingText, hOffset, vOffset, textPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The same backgroundPaint fills both rectangles, so the shader must be cleared first or
        // the gradient from the previous frame would fill the black frame.
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(backgroundColor);

        canvas.drawRoundRect(outerRect, 12*sdpUnit, 12*sdpUnit, backgroundPaint);

        backgroundPaint.setShader(gradient);
        canvas.drawRoundRect(innerRect, 12*sdpUnit, 12*sdpUnit, backgroundPaint);

        // The score appears only once hasPlayedTurnBackground is true; until then the waiting
        // string is drawn.
        if(hasPlayedTurnBackground){
            drawScore(canvas);
        }else{
            drawWaitingText(canvas);
        }
    }
}
