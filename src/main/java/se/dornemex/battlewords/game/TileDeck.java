package se.dornemex.battlewords.game;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import se.dornemex.visible.custom.LetterTile;

/**
 * A deck of letter tiles.
 */
public class TileDeck extends LinkedList<LetterTile> {
    TileDeck(){
        super();
    }

    /**
     * Draws the first tile from the deck and puts a copy of it to the back of the deck.
     * @return The drawn tile
     */
    public LetterTile drawTile(){
        // The deck never shrinks: each draw appends a copy of the front tile, so draws cycle
        // through the deck. An empty deck throws NoSuchElementException.
        this.add(new LetterTile(this.getFirst()));
        return this.poll();
    }

    /**
     * Draws a hand of 16 tiles.
     * @return The drawn tile set
     */
    public List<LetterTile> drawHand() {
        final List<LetterTile> hand = new ArrayList<>();
        for (int i = 0; i < 16; i++) hand.add(drawTile());
        return hand;
    }
}
