/*
 * Checks the deck and scoring rules that DeckBuilder, TileDeck, LetterTables and LetterTile apply.
 * A deck built from the same seed and language repeats, holds one tile per counted letter, and
 * keeps its size as hands are drawn. Tile points and word values follow fixed formulas, and the
 * first sixteen tiles of each deck keep their vowel count within a range.
 */
package se.dornemex.battlewords.game;

import static org.junit.Assert.*;
import static se.dornemex.battlewords.game.language.LanguageResources.AMERICAN_ENGLISH;
import static se.dornemex.battlewords.game.language.LanguageResources.SWEDISH;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dornemex.visible.custom.LetterTile;
import se.dornemex.visible.custom.TileTypes.TileType;

/** The deck and scoring rules that matches rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Each tile's letter and type are appended in order, so two hands give the same string only if
     * they match tile for tile.
     */
    private static String letters(List<LetterTile> tiles) {
        StringBuilder sb = new StringBuilder();
        for (LetterTile t : tiles) sb.append(t.getLetter()).append(t.getTileType());
        return sb.toString();
    }

    @Test
    public void deckDependsOnSeedAndLanguage() {
        String a = letters(DeckBuilder.buildDeck(AMERICAN_ENGLISH, 42L, 3, false).drawHand());
        assertEquals(a, letters(DeckBuilder.buildDeck(AMERICAN_ENGLISH, 42L, 3, false).drawHand()));
        assertNotEquals(a, letters(DeckBuilder.buildDeck(AMERICAN_ENGLISH, 43L, 3, false).drawHand()));
        assertNotEquals(a, letters(DeckBuilder.buildDeck(SWEDISH, 42L, 3, false).drawHand()));
    }

    @Test
    public void deckHoldsTheLetterTableAndCycles() {
        TileDeck deck = DeckBuilder.buildDeck(SWEDISH, 7L, 2, false);
        int total = 0;
        // The expected deck size is the sum of every letter count in the table.
        for (int n : LetterTables.getLetterSet(SWEDISH).values()) total += n;
        assertEquals(total, deck.size());
        LetterTile first = deck.getFirst();
        deck.drawHand();
        assertEquals(total, deck.size());
        // After a hand of sixteen is drawn, the size is unchanged and the old first tile sits at
        // total - 16, so drawn tiles go back at the end in order; with a total of 100 it would be
        // found at 84.
        assertEquals(first.getLetter(), deck.get(total - 16).getLetter());
    }

    @Test
    public void tilePointsFollowLetterCounts() {
        for (Map.Entry<Character, Integer> e : LetterTables.getLetterSet(AMERICAN_ENGLISH).entrySet()) {
            LetterTile tile = new LetterTile(e.getKey(), LetterTables.getTileRank(e.getValue()));
            // A letter counted n times scores 24 - 2n, but never under 2: a letter counted 3 times
            // scores 18, and one counted 11 times or more scores 2.
            assertEquals(Math.max(2, 24 - 2 * e.getValue()), (int) tile.getScore());
        }
        LetterTile tile = new LetterTile('Q', 22);
        tile.setTileType(TileType.Value);
        assertEquals(66, (int) tile.getScore());
        tile.setTileType(TileType.Power);
        tile.setDoubled(true);
        assertEquals(16, (int) tile.getScore());
    }

    @Test
    public void wordValueScalesWithLength() {
        // Length 2 leaves the value as it is, and longer words raise it: a base of 10 becomes 12,
        // 20 and 40 at lengths 3, 5 and 10.
        assertEquals(10f, LetterTables.scaleByWordLength(2, 10f), 0f);
        assertEquals(12f, LetterTables.scaleByWordLength(3, 10f), 0.001f);
        assertEquals(20f, LetterTables.scaleByWordLength(5, 10f), 0.001f);
        assertEquals(40f, LetterTables.scaleByWordLength(10, 10f), 0.001f);
    }

    @Test
    public void firstSixteenTilesAreRebalanced() {
        // Three hundred seeds sample many shuffles, and each one must leave between 3 and 13
        // vowels in the first sixteen tiles, counting Y as a vowel.
        for (long seed = 0; seed < 300; seed++) {
            TileDeck deck = DeckBuilder.buildDeck(AMERICAN_ENGLISH, seed, 3, false);
            int vowels = 0;
            for (int i = 0; i < 16; i++) if ("AEIOUY".indexOf(deck.get(i).getLetter()) >= 0) vowels++;
            assertTrue("seed " + seed + ": " + vowels, vowels >= 3 && vowels <= 13);
            // When a hand has five vowels or fewer, A, E and O must sit at positions 3, 6 and 12.
            if (vowels <= 5) {
                assertEquals('A', deck.get(3).getLetter());
                assertEquals('E', deck.get(6).getLetter());
                assertEquals('O', deck.get(12).getLetter());
            }
        }
    }
}
