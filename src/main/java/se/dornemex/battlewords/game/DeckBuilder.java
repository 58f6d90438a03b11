/*
 * Builds one seeded letter-tile deck for a match. buildDeck, the only public entry, expands the
 * chosen letter set into one tile per copy. It passes the list through shuffle, special-type
 * assignment and a second shuffle, each step seeded from the same deckSeed, so equal inputs always
 * yield the same deck. It then swaps a few letters among the first 16 tiles when their vowel count
 * falls outside 6 to 11. The same TileDeck object is changed in place at every step and handed
 * back.
 */
package se.dornemex.battlewords.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.visible.custom.LetterTile;
import se.dornemex.visible.custom.TileTypes;

/**
 * DeckBuilder builds and shuffles a tile deck from a letter set.
 */
public class DeckBuilder {

    /**
     * Runs three steps in a fixed order. The first shuffle mixes letters, assignSpecialTiles marks
     * a block at the front of the deck, and the second shuffle scatters that block. Without the
     * second shuffle every special tile would sit at the start of the deck.
     */
    private static TileDeck shuffleDeck(TileDeck unshuffledDeck, final long seed, final int lightCount, final boolean difficulty){
        long benchmarkTime = System.currentTimeMillis();
        unshuffledDeck = shuffleTiles(unshuffledDeck, seed);
        unshuffledDeck = assignSpecialTiles(unshuffledDeck, seed, lightCount, difficulty);
        unshuffledDeck = shuffleTiles(unshuffledDeck, seed);
        Logger.logDebug("Card shuffle took " + (System.currentTimeMillis() - benchmarkTime) + "ms");
        return unshuffledDeck;
    }

    /**
     * A fresh Random built from the shuffle seed makes the counts depend only on seed, lightCount
     * and difficulty.
     */
    private static TileDeck assignSpecialTiles(final TileDeck unassignedDeck, final long seed, final int lightCount, final boolean difficulty){
        final Random random = new Random(seed);
        // The factors come out as 5 to 10 for bonus, 2 to 6 for time and 2 to 6 for power, each
        // multiplied by lightCount; with lightCount 3, a bonus factor of 7 gives 21 tiles.
        int bonusTileCount = ((int) (random.nextDouble() * 6.0) + 5) * lightCount;
        int timeTileCount = ((int) (random.nextDouble() * 5.0) + 2) * lightCount;
        int powerTileCount = ((int) (random.nextDouble() * 5.0) + 2) * lightCount;
        // With the flag set, fewer special tiles are generated and no time tiles
        if (difficulty) {
            // Compound assignment truncates back to int: 21 × 0.8 = 16.8 becomes 16.
            powerTileCount *= 0.8;
            timeTileCount = 0;
            bonusTileCount *= 0.8;
        }
        Logger.logError("Turn id: " + lightCount);
        Logger.logError(" Generated bonus cards: " + bonusTileCount);
        Logger.logError(" Generated time cards: " + timeTileCount);
        Logger.logError(" Generated power cards: " + powerTileCount);
        int totalSpecialTiles = bonusTileCount + timeTileCount + powerTileCount;
        Logger.logError(" Generated total bonus cards: " + totalSpecialTiles);
        // Clamping keeps get(i) inside the deck when the counts add up to more tiles than it
        // holds.
        if (totalSpecialTiles > unassignedDeck.size())
            totalSpecialTiles = unassignedDeck.size();
        // Assign the special Tiles with a specific set of tile types
        for (int i = 0; i < totalSpecialTiles; i++) {
            // Positions 0 to bonus−1 become Value, the next powerTileCount become Power, then
            // Time; anything past the clamp gets no type.
            if (i < bonusTileCount) unassignedDeck.get(i).setTileType(TileTypes.TileType.Value);
            else if (i < bonusTileCount + powerTileCount)
                unassignedDeck.get(i).setTileType(TileTypes.TileType.Power);
            else if (i < bonusTileCount + powerTileCount + timeTileCount)
                unassignedDeck.get(i).setTileType(TileTypes.TileType.Time);
        }
        return unassignedDeck;
    }

    /**
     * Each position is swapped with an index drawn from the whole deck, so one seed always
     * produces one order.
     */
    private static TileDeck shuffleTiles(TileDeck unshuffledDeck, final long shuffleSeed) {
        final Random random = new Random(shuffleSeed);
        // Shuffle the deck from the beginning
        for (int i = 0; i < unshuffledDeck.size(); i++) {
            // Pick a random index
            final int index = random.nextInt(unshuffledDeck.size());
            // Temp swap the letter.
            final LetterTile temp = unshuffledDeck.get(i);
            // Swap the two tiles.
            unshuffledDeck.set(i, unshuffledDeck.get(index));
            unshuffledDeck.set(index, temp);
        }
        return unshuffledDeck;
    }

    // Builds a deck from all letters in a given letter set.
    public static TileDeck buildDeck(final int languageCode, final long deckSeed, final int numberOfTurns, final boolean difficulty) {
        // An unknown language code throws here, before any tile is made.
        final LinkedHashMap<Character, Integer> letterSet = LetterTables.getLetterSet(languageCode);
        TileDeck deck = new TileDeck();
        final List<Character> characters = new ArrayList<>(); // This list contains the letters in the given letter set
        characters.addAll(letterSet.keySet());
        // Letters are added in ascending char order, so the deck before shuffling does not depend
        // on the map's insertion order.
        Collections.sort(characters);
        // Add all tiles to the new deck.
        for (final char character : characters)
            for (int i = 0; i < letterSet.get(character); i++)
                deck.add(new LetterTile(character, LetterTables.getTileRank(letterSet.get(character))));
        // Shuffle, then rebalance the first 16 tiles if they hold too few or too many vowels
        deck = shuffleDeck(deck, deckSeed, numberOfTurns + 1, difficulty);
        int vowels = 0;
        // Reads indexes 0 to 15, the same 16 tiles that drawHand deals first, so the deck needs at
        // least 16 tiles.
        for (int i = 0; i < 16; i++){
            if (deck.get(i).getLetter() == 'A' || deck.get(i).getLetter() == 'E'
                    || deck.get(i).getLetter() == 'O' || deck.get(i).getLetter() == 'U'
                    || deck.get(i).getLetter() == 'I' || deck.get(i).getLetter() == 'Y'){
                vowels++;
            }
        }
        // Five or fewer vowels: positions 3, 6 and 12 become A, E and O. Four vowels rise to at
        // most seven, and fewer if a replaced slot already held a vowel.
        if (vowels <= 5){
            Logger.logDebug("Adjusting deck integrity: " + vowels);
            // New tiles take the place of the shuffled ones, so any special type set on these
            // slots is dropped. Each letter used here must be in the set, or get returns null and
            // unboxing throws.
            deck.set(3, new LetterTile('A', LetterTables.getTileRank(letterSet.get('A'))));
            deck.set(6, new LetterTile('E', LetterTables.getTileRank(letterSet.get('E'))));
            deck.set(12, new LetterTile('O', LetterTables.getTileRank(letterSet.get('O'))));
        } else if (vowels >= 12){
            Logger.logDebug("Adjusting deck integrity: " + vowels);
            deck.set(5, new LetterTile('R', LetterTables.getTileRank(letterSet.get('R'))));
            deck.set(8, new LetterTile('N', LetterTables.getTileRank(letterSet.get('N'))));
            deck.set(10, new LetterTile('T', LetterTables.getTileRank(letterSet.get('T'))));
        }
        return deck;
    }
}
