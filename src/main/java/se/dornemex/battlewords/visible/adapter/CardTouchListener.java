/*
 * Turns a finger drag across a 16-tile grid into a word selection. Each ACTION_DOWN or ACTION_MOVE
 * maps the touch to a grid position and checks that the point lies in the tile's hit area. It also
 * checks that the tile is new and adjacent to the last one, then marks it used, animates it and
 * reports both it and the connecting path segment to the StatsListener. ACTION_UP hands the
 * selection over through onSelectionReleased, and the selection lists stay filled until the owner
 * calls handleCorrectWord or handleIncorrectWord.
 */
package se.dornemex.battlewords.visible.adapter;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import se.dornemex.battlewords.activity.MatchActivity;
import se.dornemex.battlewords.activity.ViewAnimator;
import se.dornemex.battlewords.interfacez.StatsListener;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.visible.custom.CardDrawView;
import se.dornemex.visible.custom.LetterTile;

public class CardTouchListener implements View.OnTouchListener 
{
	/**
	 * Kept in step with selectedCards: both are appended together in selectCard and emptied
	 * together in clearSelection.
	 */
	private ArrayList<CardDrawView> selectedViews = new ArrayList<CardDrawView>();
	private ArrayList<LetterTile> selectedCards = new ArrayList<LetterTile>();
	private StatsListener matchListener;	
	/**
	 * -1 means no tile picked in this gesture, which lets isAdjacent accept any first tile.
	 */
	private int lastPosition = -1;
	private GridView gridView;
	/**
	 * Centre of the last selected tile, used as the start of the next path segment.
	 */
	private float lastX, lastY;
	
	public CardTouchListener(GridView gridView, MatchActivity matchListener) {
		this.matchListener = matchListener;
		this.gridView = gridView;
	}
	
	/**
	 * Plays bounceIn on every selected view, then empties the selection so the next drag starts
	 * fresh.
	 */
	public void handleCorrectWord() {
		Logger.logDebug("onWordCorrect");
		for (CardDrawView card: selectedViews) {
			card.clearAnimation();
			ViewAnimator.getInstance(card.getContext()).bounceIn(card, 100);	
		}
		clearSelection();
	}
	
	/**
	 * Same as handleCorrectWord but with a shake, again followed by emptying the selection.
	 */
	public void handleIncorrectWord() {
		Logger.logDebug("onWordIncorrect");
		for (CardDrawView card: selectedViews) {
			card.clearAnimation();
			ViewAnimator.getInstance(card.getContext()).shake(card, 100);
		}
		clearSelection();
	}
	
	/**
	 * Stops at 10 tiles and skips invisible ones. The tile is marked used before processSelection,
	 * so that method's isUsed branch pulses and reports it.
	 */
	private void selectCard(LetterTile card, float centerX, float centerY, CardDrawView cardView, int position) {
		if (selectedCards.size() >= 10) return;
		if (!card.isVisible()) return;
		card.setUsed(true);
		processSelection(card, cardView, position);
		selectedCards.add(card);
		selectedViews.add(cardView);
		// Segments are sent only from the second tile on, as {fromX, fromY, toX, toY} between tile
		// centres.
		if (selectedCards.size() > 1) 
			matchListener.onPathSegment(new float[] { lastX, lastY, centerX, centerY });		
		lastX = centerX;
		lastY = centerY;
		lastPosition = position;
	}
	
	private float centerX(View view) {
		// getX includes any translation, so this is the tile's current centre in the grid's
		// coordinates.
		return view.getX() + (view.getWidth() / 2.0f);
	}
	
	private float centerY(View view) {
		return view.getY() + (view.getHeight() / 2.0f);
	}
	
	private boolean isPointInCircle(double x0, double y0, double rd, double x, double y){
		// The square test is a cheap reject before the exact check, which compares squared
		// distances to avoid a square root.
		boolean test = isInsideSquare(x0, y0, rd, x, y);
        if (test) {
            double dx = x0 - x;//calculate distance to center
            double dy = y0 - y;
            test = dx*dx + dy*dy <= rd*rd;
            return test;
        }
        return false;
    }
	
	/**
	 * A touch counts if it lies in the rect narrowed by a quarter on the left and right, or by a
	 * quarter on the top and bottom, or in the inscribed circle. This cuts off the corners: for a
	 * 100 by 100 rect at the origin, (5,5) misses both narrowed rects and lies 4050 squared units
	 * from the centre against 2500, so it is rejected.
	 */
	private boolean isTouchInCard(Rect rect, int x, int y) {
		// first look at the rect in which one dimension is smaller than the other
		int xw25 = (int) ((rect.width()) * .25);
		int yw25 = (int) ((rect.height()) * .25);
		Rect rect1 = new Rect();
		rect1.set(rect);
		rect1.set(rect.left + xw25, rect.top, rect.right - xw25, rect.bottom);
		if (rect1.contains(x, y)) {
			Logger.logError("rect1 does contain");
			return true;
		}
		
		// then look at the other rect in which the other dimension is smaller than the other
		Rect rect2 = new Rect();
		rect2.set(rect);
		rect2.set(rect.left, rect.top + yw25, rect.right, rect.bottom - yw25);
		if (rect2.contains(x, y)) {
			Logger.logError("rect2 does contain");
			return true;
		}
		
		// check the circle as well
		if (isPointInCircle(rect.centerX(), rect.centerY(), rect.width() * .5, x, y)) {
			Logger.logError("isPointInCircle does contain");
			return true;
		}
		if (rect1.contains(x, y)) {
			return true;
		}
		if (rect2.contains(x, y)) {
			return true;
		}
		return false;
	}
	
	private boolean containsPoint(Rect rect, int x, int y) {
		return rect.contains(x, y);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LetterTile card;
		CardDrawView cardView;
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getActionMasked();
		// pointToPosition gives -1 when no grid cell lies under the touch.
		int position = gridView.pointToPosition(x, y);
		switch (action) {
		case MotionEvent.ACTION_DOWN: // Fall through to next case
		case MotionEvent.ACTION_MOVE:		
			// Touches in the gaps between tiles are consumed without selecting anything.
			if (position == -1) return true;
			card = (LetterTile) gridView.getItemAtPosition(position);
			cardView = (CardDrawView) gridView.getChildAt(position);
			Rect viewRect = new Rect();
			// In the grid's own coordinates, as the touch is.
			cardView.getHitRect(viewRect);
			
			// The first tile of a drag accepts its full hit rect. Later tiles need the stricter
			// corner-free shape, so a diagonal drag does not catch a tile it only grazes.
			if (selectedViews.isEmpty()) {
				if (!containsPoint(viewRect, (int)event.getX(), (int)event.getY())) 
					return false;		
			}
			if (selectedViews.size() > 0) {
				if (!isTouchInCard(viewRect, (int) event.getX(), (int) event.getY())) 
					return false;
			}
			// ignore card that are currently selected
			if (selectedCards.contains(card)) 
				return true;
			// stop if tile is not a neighbour of the last selected one
			if (!isAdjacent(position, lastPosition)) 
				return true;
			selectCard(card, centerX(cardView), centerY(cardView), cardView, position);
			break;
			
		case MotionEvent.ACTION_UP:
			// Submits only if something was picked. The selection lists are not cleared here, but
			// lastPosition is, so the next drag may start on any tile.
			if (selectedCards.size() > 0) 
				submitWord();
			lastPosition = -1;
			break;
		}
		return true;
	}
	
	/**
	 * Clears the animations of earlier selected views (the new view is not in selectedViews yet),
	 * pulses the new tile and reports its position.
	 */
	private void processSelection(LetterTile card, CardDrawView cardView, int position) {
		if (!card.isVisible()) return;
		if (cardView.getAnimation() != null)
			cardView.clearAnimation();
		if (card.isUsed()) {
			for (CardDrawView view: selectedViews)
				view.clearAnimation();
			ViewAnimator.getInstance(cardView.getContext()).pulse(cardView);
			reportSelection(position);
		}
	}

	private void reportSelection(int position) {
		matchListener.onTileSelected(position);
	}
	
	private void submitWord() {
		matchListener.onSelectionReleased();
	}
	
	private void clearSelection() {
		selectedViews.clear();
		selectedCards.clear();
	}
	
	/**
	 * All four bounds are inclusive, so points on the square's edge pass.
	 */
	private boolean isInsideSquare(double centerX, double centerY, double halfSide, double x, double y) {
		return x >= centerX - halfSide && x <= centerX + halfSide && y >= centerY - halfSide && y <= centerY + halfSide;
	}
	
	/**
	 * The cases encode a 4 by 4 grid in row-major order where each tile touches its up to eight
	 * neighbours, diagonals included. For example, 6 (row 1, column 2) accepts 1, 2, 3, 5, 7, 9,
	 * 10 and 11. Any position outside 0 to 15 gives false.
	 */
	private boolean isAdjacent(int candidate, int lastPosition) {
		// First call is always true
		if (lastPosition == -1) return true; 
		switch(lastPosition) {
		case 0: 
			return candidate == 1 || candidate == 4 || candidate == 5;
		case 1:
			return candidate == 0 || candidate == 2 || candidate == 4 || candidate == 5 || candidate == 6;
		case 2:
			return candidate == 1 || candidate == 3 || candidate == 5 || candidate == 6 || candidate == 7;
		case 3:
			return candidate == 2 || candidate == 6 || candidate == 7;
		case 4:
			return candidate == 0 || candidate == 1 || candidate == 5 || candidate == 8 || candidate == 9;
		case 5:
			return candidate == 0 || candidate == 1 || candidate == 2 || candidate == 4 || candidate == 6 || candidate == 8 || candidate == 9 || candidate == 10;
		case 6:
			return candidate == 1 || candidate == 2 || candidate == 3 || candidate == 5 || candidate == 7 || candidate == 9 || candidate == 10 || candidate == 11;
		case 7:
			return candidate == 2 || candidate == 3 || candidate == 6 || candidate == 10 || candidate == 11;
		case 8:			
			return candidate == 4 || candidate == 5 || candidate == 9 || candidate == 12 || candidate == 13;
		case 9:
			return candidate == 4 || candidate == 5 || candidate == 6 || candidate == 8 || candidate == 10 || candidate == 12 || candidate == 13 || candidate == 14;
		case 10:
			return candidate == 5 || candidate == 6 || candidate == 7 || candidate == 9 || candidate == 11 || candidate == 13 || candidate == 14 || candidate == 15;
		case 11:
			return candidate == 6 || candidate == 7 || candidate == 10 || candidate == 14 || candidate == 15;
		case 12:
			return candidate == 8 || candidate == 9 || candidate == 13;
		case 13:
			return candidate == 8 || candidate == 9 || candidate == 10 || candidate == 12 || candidate == 14;
		case 14:
			return candidate == 9 || candidate == 10 || candidate == 11 || candidate == 13 || candidate == 15;
		case 15:
			return candidate == 10 || candidate == 11 || candidate == 14;	
		default:
			return false;
		}
	} 
}
