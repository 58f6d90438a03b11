/*
 * Draws a two-sided match bar. The whole panel is the opponent's side, filled with a theme
 * gradient and showing their score or a waiting text on the right. A green progress bar drawn over
 * it from the left shows the current player's score or a waiting text. Once both sides have
 * played, the bar's width follows the player's share of scoreMax; before that it is half the view,
 * and in both cases it is clamped to leave 60 units on each side. While pressed, a touch on the
 * bar or on the rest of the panel flattens that area's gradient, and on release it notifies a
 * ScoreTouchListener. The setters only store values; callers recompute with updateBarWidth and
 * request a redraw.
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
import android.view.MotionEvent;
import android.view.View;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.utility.FontProvider;

public class MatchScoreView extends View {

    /* Debug */
    public boolean performDebug = false;

    /* Paint objects */
    private Paint waitingPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint wordsBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint scoreBackupPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint scoreTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint wordsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    /* Strings */
    private String waitingText = getResources().getString(R.string.general_waiting);
    /**
     * Used as a format string with one int argument, the word count, in both score draw methods.
     */
    private String wordsFoundFormat = getResources().getString(R.string.score_words_found);

    /* Graphical variables */
    private RectF progressRect, innerBackgroundRect, backgroundRect; // Rect objects (state)
    /**
     * Right edge of the progress bar in pixels, set by updateBarWidth; it is also the boundary
     * between the two touch areas.
     */
    private float scoreBarWidth; // Score bar width

    /* Background variables */
    public float scoreValueBackground = 0;
    /**
     * Opponent score as drawn, truncated toward zero by setScoreValueBackground.
     */
    private int backgroundDisplayScore = 0;
    public int numberOfWordsBackground = 0;
    public boolean hasPlayedTurnBackground = false;

    /* Real time variables */
    // NOTE:
    // These will contain the score of the CURRENT player
    // while an opponent score will be held in the backgroundDisplayScore

    /* Score variables */
    public float scoreValue = 0; // Score value for the player
    public float scoreMax = 0; // Score max

    /* Display only variables */
    private int displayScore = 0; // The number that the score text displays, cast from score value float
    public boolean hasPlayedTurn = false; // Will be set externally
    public boolean opponentHasPlayedTurn = false; // Will be set externally

    /* Words */
    public int numberOfWords = 0;

    /* Event listening */
    private ScoreTouchListener listener = null;

    // Colours
    int barStartColor;
    int barEndColor;
    int whiteColor;
    int backgroundColor;
    int wordsStartColor;
    int wordsEndColor;
    int textColor;

    private float sdpUnit;
    private float sspUnit;

    private Typeface scoreTypeface;
    private Typeface wordsTypeface;

    public void setPerformDebug(boolean performDebug) {
        this.performDebug = performDebug;
    }

    // Getters
    public float getScoreValueBackground() {
        return scoreValueBackground;
    }
    public int getNumberOfWordsBackground() {
        return numberOfWordsBackground;
    }

    // Setters
    public void setNumberOfWordsBackground(int numberOfWordsBackground) {
        this.numberOfWordsBackground = numberOfWordsBackground;
    }
    public void setHasPlayedTurnBackground(boolean hasPlayedTurnBackground) {
        this.hasPlayedTurnBackground = hasPlayedTurnBackground;
    }
    public void setScoreValueBackground(float scoreValueBackground) {
        this.scoreValueBackground = scoreValueBackground;
        this.backgroundDisplayScore = (int) this.scoreValueBackground;
    }

    public float getScoreValue() {
        return scoreValue;
    }
    public float getScoreMax() {
        return scoreMax;
    }
    public void setHasPlayedTurn(boolean hasPlayedTurn) {
        this.hasPlayedTurn = hasPlayedTurn;
    }
    public void setOpponentHasPlayedTurn(boolean opponentHasPlayedTurn) {
        this.opponentHasPlayedTurn = opponentHasPlayedTurn;
    }
    public int getNumberOfWords() {
        return numberOfWords;
    }
    public void setNumberOfWords(int numberOfWords) {
        this.numberOfWords = numberOfWords;
    }
    public void setCustomObjectListener(ScoreTouchListener listener) {
        this.listener = listener;
    }
    public void setScoreValue(float scoreValue) {
        this.scoreValue = scoreValue;
        this.displayScore = (int) this.scoreValue;
    }
    public void setScoreMax(float scoreMax) {
        this.scoreMax = scoreMax;
    }

    /**
     * Resolves a theme colour attribute through the context and recycles the TypedArray; yields 0
     * when the attribute can't be read as a colour.
     */
    public int resolveThemeColor(Context context, int colorAttr) {
        TypedValue typedValue = new TypedValue();
        TypedArray t = context.obtainStyledAttributes(typedValue.data, new int[]{colorAttr});
        int color = t.getColor(0, 0);
        t.recycle();
        return color;
    }

    public MatchScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();
        sdpUnit = r.getDimension(R.dimen._1sdp);
        sspUnit = r.getDimension(R.dimen._1ssp);

        initPaints();
    }

    /**
     * Callbacks fired on ACTION_UP: the first for the progress bar region, the second for the rest
     * of the panel.
     */
    public interface ScoreTouchListener {
        void onFirstAreaTap();
        void onSecondAreaTap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With no listener, every event is still consumed but nothing is highlighted or reported.
        if(listener == null){
            return true;
        }

        // Identify touched regions
        RectF firstArea = new RectF(sdpUnit, sdpUnit, scoreBarWidth, getHeight());
        RectF secondArea = new RectF(sdpUnit, sdpUnit, getWidth(), getHeight());
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (firstArea.contains(x, y)){
                    // Only do something if it's your turn
                    if(hasPlayedTurn)
                    {
                        applyProgressHighlight();
                    }
                }else if (secondArea.contains(x, y)){
                    // Only do something if it's your turn
                    if(hasPlayedTurn && hasPlayedTurnBackground)
                    {
                        applyWordsHighlight();
                    }
                }
                break;
            // Gradients are reset before the tap is reported, so a release never leaves a flat
            // highlight behind.
            case MotionEvent.ACTION_UP:
                resetGradients();
                if (firstArea.contains(x, y)){
                    // Only do something if it's your turn
                    if(hasPlayedTurn){
                        listener.onFirstAreaTap();
                    }
                }else if (secondArea.contains(x, y)){
                    // Only do something if it's your turn
                    if(hasPlayedTurn && hasPlayedTurnBackground){
                        listener.onSecondAreaTap();
                    }
                }
                break;
            // Moving into one area restores the other area's gradient, then flattens the one under
            // the finger; moving outside both areas restores both.
            case MotionEvent.ACTION_MOVE:
                if (firstArea.contains(x, y)){
                    // Only do something if it's your turn
                    if(hasPlayedTurn)
                    {
                        wordsBarPaint.setShader(new LinearGradient(0, 0, 0, innerBackgroundRect.height(), wordsStartColor, wordsEndColor, Shader.TileMode.CLAMP));
                        applyProgressHighlight();
                    }

                }else if (secondArea.contains(x, y)){
                    // Only do something if it's your turn
                    if(hasPlayedTurn && hasPlayedTurnBackground)
                    {
                        progressPaint.setShader(new LinearGradient(0, 0, 0, progressRect.height(), barStartColor, barEndColor, Shader.TileMode.CLAMP));
                        applyWordsHighlight();
                    }

                }else{
                    resetGradients();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetGradients();
                break;
        }
        return true;
    }

    /**
     * Rebuilds both default gradients and redraws. progressRect and innerBackgroundRect must
     * already exist, and initPaints creates them in the constructor.
     */
    private void resetGradients(){
        progressPaint.setShader(new LinearGradient(0, 0, 0, progressRect.height(), barStartColor, barEndColor, Shader.TileMode.CLAMP));
        wordsBarPaint.setShader(new LinearGradient(0, 0, 0, innerBackgroundRect.height(), wordsStartColor, wordsEndColor, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * A gradient from the end colour to itself is a flat fill, used as the pressed look.
     */
    private void applyProgressHighlight(){
        progressPaint.setShader(new LinearGradient(0, 0, 0, progressRect.height(), barEndColor, barEndColor, Shader.TileMode.CLAMP));
        invalidate();
    }

    private void applyWordsHighlight(){
        wordsBarPaint.setShader(new LinearGradient(0, 0, 0, innerBackgroundRect.height(), wordsEndColor, wordsEndColor, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * Runs in the constructor at zero size and again from onSizeChanged. It sets up the paints,
     * the background rectangles and the shaders, then calls updateBarWidth, which replaces the
     * progressRect built here with one sized from the current scores.
     */
    private void initPaints() {
        backgroundColor = Color.parseColor("#000000");
        wordsStartColor = resolveThemeColor(getContext(), R.attr.color_PrimarySaturated_5);
        wordsEndColor = resolveThemeColor(getContext(), R.attr.color_PrimarySaturated_6);
        textColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        if(scoreTypeface == null) {
            scoreTypeface = FontProvider.getRobotoCondensedBold(getContext());
        }
        if(wordsTypeface == null) {
            wordsTypeface = FontProvider.getBoogaloo(getContext());
        }

        // Score text
        scoreTextPaint.setColor(textColor);
        scoreTextPaint.setTextSize(sspUnit*16);
        scoreTextPaint.setTypeface(scoreTypeface);

        // Backup score text
        scoreBackupPaint.setColor(textColor);
        scoreBackupPaint.setTextSize(sspUnit*16);
        scoreBackupPaint.setTypeface(scoreTypeface);

        // Words found text
        wordsTextPaint.setColor(textColor);
        wordsTextPaint.setTypeface(wordsTypeface);
        wordsTextPaint.setTextSize(sspUnit*12);

        backgroundPaint.setColor(backgroundColor);

        barStartColor = ResourcesCompat.getColor(getResources(), R.color.color_newGreen_s1, null);
        barEndColor = ResourcesCompat.getColor(getResources(), R.color.color_newGreen_s2, null);
        whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        // Waiting text
        waitingPaint.setColor(whiteColor);
        // The waiting draw methods override this 18 sp size with 16 sp on every call.
        waitingPaint.setTextSize(sspUnit*18);
        waitingPaint.setTypeface(scoreTypeface);

        RectF unscaledRect = new RectF(sdpUnit, sdpUnit, scoreBarWidth, getHeight());

        unscaledRect.set(unscaledRect.left + sdpUnit,
                unscaledRect.top + sdpUnit,
                unscaledRect.right - sdpUnit,
                unscaledRect.bottom - sdpUnit);

        progressRect = new RectF(unscaledRect.left,
                unscaledRect.top,
                unscaledRect.right,
                unscaledRect.bottom);

        // backgroundRect is the black frame, from one unit in to the full size;
        // innerBackgroundRect, inset one more unit on each side, holds the opponent-side gradient.
        unscaledRect = new RectF(sdpUnit, sdpUnit, getWidth(), getHeight());
        backgroundRect = new RectF(unscaledRect.left,
                unscaledRect.top,
                unscaledRect.right,
                unscaledRect.bottom);

        // Inner background
        unscaledRect.set(unscaledRect.left + sdpUnit, unscaledRect.top + sdpUnit, unscaledRect.right - sdpUnit, unscaledRect.bottom - sdpUnit);
        innerBackgroundRect = new RectF(unscaledRect.left, unscaledRect.top, unscaledRect.right, unscaledRect.bottom);

        // Shaders
        progressPaint.setShader(new LinearGradient(0, 0, 0, progressRect.height(), barStartColor, barEndColor, Shader.TileMode.CLAMP));
        wordsBarPaint.setShader(new LinearGradient(0, 0, 0, innerBackgroundRect.height(), wordsStartColor, wordsEndColor, Shader.TileMode.CLAMP));

        updateBarWidth();
    }

    // Recomputes the progress bar width and rect from the score value and max
    public void updateBarWidth()
    {
        // Proportional width is used only once both players have played.
        if(hasPlayedTurn && opponentHasPlayedTurn)
        {
            // A zero score or max is written back into the fields as 1, which also rules out
            // dividing by zero. For example, score 30, max 100 and width 300 give 90.
            if(scoreValue == 0){
                scoreValue = 1;
            }
            if(scoreMax == 0){
                scoreMax = 1;
            }
            scoreBarWidth = (scoreValue / scoreMax) * getWidth();
        }
        else{
            scoreBarWidth = getWidth() / 2.0f;
        }

        // Don't allow situations when the bar is too small from either side
        if(scoreBarWidth < (sdpUnit * 60))
        {
            scoreBarWidth = (sdpUnit * 60);
        }
        else if((scoreBarWidth + (sdpUnit * 60)) > getWidth())
        {
            scoreBarWidth = getWidth() - (sdpUnit * 60);
        }

        // Like innerBackgroundRect, the bar is inset one unit inside the frame, and it ends one
        // unit short of scoreBarWidth.
        RectF unscaledRect = new RectF(sdpUnit + sdpUnit, sdpUnit + sdpUnit, scoreBarWidth - sdpUnit, getHeight() - sdpUnit);

        progressRect = new RectF(unscaledRect.left,
                unscaledRect.top,
                unscaledRect.right,
                unscaledRect.bottom);
    }

    /**
     * Rebuilds everything that depends on size, since the constructor ran at zero width and
     * height.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initPaints();
    }

    /**
     * Opponent score and word count, right-aligned 8 units from the right edge, with baselines at
     * 26 and 38 units.
     */
    public void drawRightScore(Canvas canvas) {

        // Words found text
        String wordsFoundText = String.format(wordsFoundFormat, numberOfWordsBackground);

        float hOffset = getWidth() - (sdpUnit * 8) - scoreTextPaint.measureText(String.valueOf(backgroundDisplayScore));
        float vOffset = sdpUnit * 26;
        canvas.drawText(String.valueOf(backgroundDisplayScore), hOffset, vOffset, scoreTextPaint);

        hOffset = getWidth() - (sdpUnit * 8) - wordsTextPaint.measureText(wordsFoundText);
        vOffset = sdpUnit * 38;
        canvas.drawText(wordsFoundText, hOffset, vOffset, wordsTextPaint);
    }

    /**
     * Player's score and word count, left-aligned at 8 units, on the same baselines as the right
     * side.
     */
    public void drawLeftScore(Canvas canvas) {

        // Words found text
        String wordsFoundText = String.format(wordsFoundFormat, numberOfWords);

        canvas.drawText(String.valueOf(displayScore), sdpUnit * 8, sdpUnit * 26, scoreTextPaint);
        canvas.drawText(wordsFoundText, sdpUnit * 8, sdpUnit * 38, wordsTextPaint);
    }

    /**
     * Reused across frames so that drawing the waiting texts allocates no new Rect.
     */
    final Rect rightAlignedTextBounds = new Rect();
    final Rect leftAlignedTextBounds = new Rect();

    public void drawRightWaitingText(Canvas canvas) {
        waitingPaint.setTypeface(scoreTypeface);
        waitingPaint.setTextSize(sspUnit*16);
        waitingPaint.getTextBounds(waitingText, 0, waitingText.length(), rightAlignedTextBounds);
        // The text ends 9 units from the view's right edge, since backgroundRect's width is the
        // view width less one unit. Subtracting the bounds' exactCenterY centres the glyphs
        // vertically: bounds with top -20 and bottom 0 give -10, so with centerY 40 the baseline
        // is 50.
        canvas.drawText(waitingText, backgroundRect.width() - (sdpUnit * 8 + rightAlignedTextBounds.width()), backgroundRect.centerY() - rightAlignedTextBounds.exactCenterY(), waitingPaint);
    }

    public void drawLeftWaitingText(Canvas canvas) {
        waitingPaint.setTypeface(scoreTypeface);
        waitingPaint.setTextSize(sspUnit*16);
        waitingPaint.getTextBounds(waitingText, 0, waitingText.length(), leftAlignedTextBounds);
        canvas.drawText(waitingText,  sdpUnit * 8, backgroundRect.centerY() - leftAlignedTextBounds.exactCenterY(), waitingPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Background
        canvas.drawRoundRect(backgroundRect, (int)(sdpUnit*12), (int)(sdpUnit*12), backgroundPaint);
        // Draw order matters: frame, then the opponent gradient, then the right-side content, then
        // the progress bar, which covers any part of the right side it reaches, and last the left
        // content on top of the bar.
        canvas.drawRoundRect(innerBackgroundRect, (int)(sdpUnit*12), (int)(sdpUnit*12), wordsBarPaint);

        // Draw relevant stuff in the background, either waiting or the words found + score text
        if(hasPlayedTurnBackground)
        {
            drawRightScore(canvas);
        }
        else{
            drawRightWaitingText(canvas);
        }

        // Progress bar
        canvas.drawRoundRect(progressRect, (int)(sdpUnit*12), (int)(sdpUnit*12), progressPaint);

        // Show relevant stuff in the foreground, either waiting or the score and words found
        if(hasPlayedTurn){
            drawLeftScore(canvas);
        }else{
            drawLeftWaitingText(canvas);
        }
    }

}
