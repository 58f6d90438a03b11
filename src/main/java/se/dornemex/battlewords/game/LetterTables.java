/*
 * Supplies per-language letter counts as static maps that getLetterSet picks by language code.
 * Each map is filled on its first request and then the same instance is returned each time, so a
 * caller that changes it changes it for later callers too. DeckBuilder makes one tile per copy and
 * ranks each letter with getTileRank, so rarer letters rank higher. buildWordQuery turns a set of
 * allowed letters into SQL text that filters words. scaleByWordLength multiplies a value by a
 * factor that grows with word length.
 */
package se.dornemex.battlewords.game;

import java.util.LinkedHashMap;
import java.util.Set;

import se.dornemex.battlewords.game.language.LanguageResources;

/**
 * This class contains all the letter tables and their letter distribution.
 */
public class LetterTables {

    private static LetterTables instance;

    // These are the letter mappings for all supported languages with the number of
    // items for every letter.

    private static LinkedHashMap<Character, Integer> letters11 = new LinkedHashMap<>();
    /**
     * Each map starts empty; the emptiness check in its build method decides whether to fill it.
     */
    private static LinkedHashMap<Character, Integer> letters12 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters10 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters13 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters14 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters15 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters16 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters17 = new LinkedHashMap<>();
    private static LinkedHashMap<Character, Integer> letters18 = new LinkedHashMap<>();

    // Get the letter tables for a given language
    static LinkedHashMap<Character,Integer> getLetterSet(final int languageCode){
        final LinkedHashMap<Character,Integer> letterSet;
        // Each case names a LanguageResources constant and maps it to one builder, e.g. SWEDISH to
        // buildLetters11 and AMERICAN_ENGLISH to buildLetters10.
        switch (languageCode){
            case LanguageResources.AMERICAN_ENGLISH: letterSet = buildLetters10(); break;
            case LanguageResources.SWEDISH: letterSet = buildLetters11(); break;
            case LanguageResources.NORWEGIAN: letterSet = buildLetters12(); break;
            case LanguageResources.GERMAN: letterSet = buildLetters13(); break;
            case LanguageResources.DANISH: letterSet = buildLetters14(); break;
            case LanguageResources.ITALIAN: letterSet = buildLetters15(); break;
            case LanguageResources.FRENCH: letterSet = buildLetters16(); break;
            case LanguageResources.SPANISH: letterSet = buildLetters17(); break;
            case LanguageResources.PORTUGUESE: letterSet = buildLetters18(); break;
            default:
                // Any code without a case throws NullPointerException, which reaches buildDeck and
                // buildWordQuery unchanged.
                throw new NullPointerException();
        }
        return letterSet;
    }

    /**
     * Fills letters11 with 24 letters totalling 100 tiles, e.g. A with 10 copies, which gets rank
     * 4.
     */
    private static LinkedHashMap<Character, Integer> buildLetters11(){
        if (letters11.isEmpty()){
            letters11.put('A', 10);
            letters11.put('B', 2);
            letters11.put('C', 1);
            letters11.put('D', 5);
            letters11.put('E', 8);
            letters11.put('F', 2);
            letters11.put('G', 3);
            letters11.put('H', 2);
            letters11.put('I', 5);
            letters11.put('J', 1);
            letters11.put('K', 3);
            letters11.put('L', 5);
            letters11.put('M', 3);
            letters11.put('N', 6);
            letters11.put('O', 5);
            letters11.put('P', 2);
            letters11.put('R', 9);
            letters11.put('S', 9);
            letters11.put('T', 8);
            letters11.put('U', 3);
            letters11.put('V', 2);
            // Letters outside plain A to Z are written as numeric char casts; their values are
            // above 'Z', so buildDeck adds them after Z.
            letters11.put((char) 197, 2);
            letters11.put((char) 196, 2);
            letters11.put((char) 214, 2);
        }
        return letters11;
    }

    // Builds a query for all words that use only the given letters of the letter table
    public static String buildWordQuery(final String letters, final Integer letterTable){
        // The result is plain SQL text; values are concatenated into it, with no bound parameters.
        final String baseQuery = "SELECT WORD FROM TABLE_WORDS";
        final LinkedHashMap<Character, Integer> allLetters = getLetterSet(letterTable);
        // Despite its name, this is the full key set of the chosen table; the loop below picks out
        // the letters to exclude.
        final Set<Character> disallowedLetters = allLetters.keySet();
        final StringBuilder filterBuilder = new StringBuilder();
        // The else pairs with the inner if: the first missing letter opens with WHERE and each
        // later one is joined with AND. Matching is case-sensitive and ignores multiplicity, so
        // "AB" with letters11 gives 22 NOT LIKE clauses, and a word with two A's still passes.
        for (Character key : disallowedLetters) if (letters.indexOf(key) == -1) if (filterBuilder.length() == 0)
            filterBuilder.append("WHERE WORD NOT LIKE '%" + key + "%'");
        else filterBuilder.append(" AND WORD NOT LIKE '%" + key + "%'");
        // When letters holds every key, the filter is empty and the query is the base text plus a
        // trailing space, which matches every word.
        return baseQuery + " " + filterBuilder.toString();
    }

    /**
     * Fills letters12 with 23 letters totalling 100 tiles; E has 15 copies, which falls to the
     * default rank of 2.
     */
    private static LinkedHashMap<Character, Integer> buildLetters12() {
        if (letters12.isEmpty()){
            letters12.put('A', 7);
            letters12.put('B', 3);
            letters12.put('D', 3);
            letters12.put('E', 15);
            letters12.put('F', 2);
            letters12.put('G', 3);
            letters12.put('H', 1);
            letters12.put('I', 6);
            letters12.put('J', 1);
            letters12.put('K', 3);
            letters12.put('L', 5);
            letters12.put('M', 3);
            letters12.put('N', 7);
            letters12.put('O', 6);
            letters12.put('P', 2);
            letters12.put('R', 8);
            letters12.put('S', 7);
            letters12.put('T', 8);
            letters12.put('U', 2);
            letters12.put('V', 3);
            letters12.put('Y', 1);
            letters12.put((char) 216, 1);
            letters12.put((char) 197, 3);
        }
        return letters12;
    }

    /**
     * Fills letters10 with 22 letters totalling 100 tiles; E with 12 copies gets the default rank
     * of 2 and A with 11 gets 2.
     */
    private static LinkedHashMap<Character, Integer> buildLetters10(){
        if (letters10.isEmpty()){
            letters10.put('A',11);
            letters10.put('B',2);
            letters10.put('C',2);
            letters10.put('D',4);
            letters10.put('E',12);
            letters10.put('F',2);
            letters10.put('G',3);
            letters10.put('H',3);
            letters10.put('I',8);
            letters10.put('K',2);
            letters10.put('L',4);
            letters10.put('M',2);
            letters10.put('N',6);
            letters10.put('O',9);
            letters10.put('P',2);
            letters10.put('R',6);
            letters10.put('S',6);
            letters10.put('T',6);
            letters10.put('U',4);
            letters10.put('V',2);
            letters10.put('W',2);
            letters10.put('Y',2);
        }
        return letters10;
    }

    /**
     * Fills letters13 with 23 letters totalling 100 tiles; N with 11 copies gets rank 2.
     */
    private static LinkedHashMap<Character, Integer> buildLetters13() {
        if (letters13.isEmpty()){
            letters13.put('A',6);
            letters13.put('B',2);
            letters13.put('C',3);
            letters13.put('D',5);
            letters13.put('E',16);
            letters13.put('F',1);
            letters13.put('G',3);
            letters13.put('H',5);
            letters13.put('I',8);
            letters13.put('K',1);
            letters13.put('L',4);
            letters13.put('M',3);
            letters13.put('N',11);
            letters13.put('O',3);
            letters13.put('P',1);
            letters13.put('R',7);
            letters13.put('S',6);
            letters13.put('T',6);
            letters13.put('U',4);
            letters13.put('V',1);
            letters13.put('W',2);
            letters13.put('Z',1);
            letters13.put((char)220,1);
        }
        return letters13;
    }

    /**
     * Fills letters14 with 26 letters totalling 99 tiles, many with one copy and so rank 22.
     */
    private static LinkedHashMap<Character, Integer> buildLetters14() {
        if (letters14.isEmpty()){
            letters14.put('A',6);
            letters14.put('B',1);
            letters14.put('D',7);
            letters14.put('E',15);
            letters14.put('F',2);
            letters14.put('G',5);
            letters14.put('H',2);
            letters14.put('I',6);
            letters14.put('J',1);
            letters14.put('K',3);
            letters14.put('L',5);
            letters14.put('M',3);
            letters14.put('N',7);
            letters14.put('O',4);
            letters14.put('P',1);
            letters14.put('R',8);
            letters14.put('S',5);
            letters14.put('T',7);
            letters14.put('U',2);
            letters14.put('V',3);
            letters14.put('Y',1);
            letters14.put((char)198,1);
            letters14.put((char)216,1);
            letters14.put('Z',1);
            letters14.put((char)196,1);
            letters14.put((char)197,1);
        }
        return letters14;
    }

    private static LinkedHashMap<Character, Integer> buildLetters15() {
        if (letters15.isEmpty()){
            letters15.put('A', 13);
            letters15.put('B', 1);
            letters15.put('C', 1);
            letters15.put('D', 4);
            letters15.put('E', 12);
            letters15.put('F', 1);
            letters15.put('G', 2);
            letters15.put('H', 1);
            letters15.put('I', 12);
            letters15.put('L', 7);
            letters15.put('M', 3);
            letters15.put('N', 7);
            letters15.put('O', 10);
            letters15.put('P', 3);
            letters15.put('R', 6);
            letters15.put('S', 5);
            letters15.put('T', 6);
            letters15.put('U', 3);
            letters15.put('V', 2);
            letters15.put('Z', 1);
        }
        return letters15;
    }

    /**
     * Fills letters16 with 23 letters totalling 103 tiles; Q has one copy and gets rank 22.
     */
    private static LinkedHashMap<Character, Integer> buildLetters16() {
        if (letters16.isEmpty()){
            letters16.put('A',9);
            letters16.put('B',1);
            letters16.put('C',3);
            letters16.put('D',4);
            letters16.put('E',15);
            letters16.put('F',1);
            letters16.put('G',1);
            letters16.put('H',1);
            letters16.put('I',9);
            letters16.put('J',1);
            letters16.put('L',5);
            letters16.put('M',3);
            letters16.put('N',7);
            letters16.put('O',5);
            letters16.put('P',3);
            letters16.put('Q',1);
            letters16.put('R',7);
            letters16.put('S',9);
            letters16.put('T',7);
            letters16.put('U',6);
            letters16.put('V',2);
            letters16.put((char)201,2);
            letters16.put((char)192,1);
        }
        return letters16;
    }

    /**
     * Fills letters17 with 22 letters totalling 99 tiles.
     */
    private static LinkedHashMap<Character, Integer> buildLetters17() {
        if (letters17.isEmpty()){
            letters17.put('A',13);
            letters17.put('B',1);
            letters17.put('C',4);
            letters17.put('D',5);
            letters17.put('E',15);
            letters17.put('F',1);
            letters17.put('G',1);
            letters17.put('H',1);
            letters17.put('I',5);
            letters17.put('J',1);
            letters17.put('L',5);
            letters17.put('M',3);
            letters17.put('N',7);
            letters17.put('O',8);
            letters17.put('P',3);
            letters17.put('Q',1);
            letters17.put('R',6);
            letters17.put('S',7);
            letters17.put('T',5);
            letters17.put('U',5);
            letters17.put('V',1);
            letters17.put('Y',1);
        }
        return letters17;
    }

    /**
     * Fills letters18 with 20 letters totalling 100 tiles; O with 12 copies gets rank 2.
     */
    private static LinkedHashMap<Character, Integer> buildLetters18() {
        if (letters18.isEmpty()){
            letters18.put('A',13);
            letters18.put('B',1);
            letters18.put('C',3);
            letters18.put('D',4);
            letters18.put('E',14);
            letters18.put('F',1);
            letters18.put('G',1);
            letters18.put('H',1);
            letters18.put('I',6);
            letters18.put('L',3);
            letters18.put('M',5);
            letters18.put('N',5);
            letters18.put('O',12);
            letters18.put('P',3);
            letters18.put('Q',1);
            letters18.put('R',7);
            letters18.put('S',8);
            letters18.put('T',5);
            letters18.put('U',5);
            letters18.put('V',2);
        }
        return letters18;
    }

    /**
     * Word lengths 3 to 10 multiply by 0.4 × length, so length 5 turns 100 into 200. Length 2 and
     * every other length, including 0 and 1, leave the value unchanged.
     */
    public static float scaleByWordLength(final int wordLength, final float value){
        switch (wordLength){
            case 10: return value * 4.0f;
            case 9: return value * 3.6f;
            case 8: return value * 3.2f;
            case 7: return value * 2.8f;
            case 6: return value * 2.4f;
            case 5: return value * 2.0f;
            case 4: return value * 1.6f;
            case 3: return value * 1.2f;
            case 2: return value;
            default: return value;
        }
    }

    /**
     * Maps the number of copies of a letter in its letter set to the letter's rank:
     * the fewer copies, the higher the rank.
     * @return the rank of a letter with the given number of copies
     */
    static int getTileRank(final int letterCount) {
        // From 1 to 11 copies, each extra copy lowers the rank by 2: 1 gives 22, 5 gives 14, 11
        // gives 2.
        switch (letterCount) {
            case 1:
                return 22;
            case 2:
                return 20;
            case 3:
                return 18;
            case 4:
                return 16;
            case 5:
                return 14;
            case 6:
                return 12;
            case 7:
                return 10;
            case 8:
                return 8;
            case 9:
                return 6;
            case 10:
                return 4;
            case 11:
                return 2;
            // 0, negative counts and anything above 11, such as E with 15 copies, all fall back to
            // 2, the same as 11.
            default:
                return 2;
        }
    }
}
