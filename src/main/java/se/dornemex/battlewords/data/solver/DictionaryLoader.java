/*
 * Builds the word trie for a board by opening the chosen language's word database and asking it
 * for words matching the board string. Both static fields are overwritten on every load, so they
 * hold only the most recent board's letters and trie.
 */
package se.dornemex.battlewords.data.solver;

import android.content.Context;

import java.util.HashSet;

import se.dornemex.battlewords.game.WordDatabase;
import se.dornemex.battlewords.game.language.LanguageResources;

public class DictionaryLoader {

    private static HashSet<Character> boardLetters;
    private static WordTrie dictionary;

    public static WordTrie load(Context ctx, String boardText, int language,
                String[][] letters) {
        boardLetters = new HashSet<>();
        collectLetters(letters);

        WordDatabase database = new WordDatabase(ctx,
                LanguageResources.getDatabaseName(language));
        dictionary = database.findWords(boardText, language);

        return dictionary;
    }

    /**
     * Adds each character of every cell to boardLetters. A cell holding more than one character
     * contributes each of them, and the set keeps repeated letters only once.
     */
    private static void collectLetters(String[][] letters) {
        for (int i = 0; i < letters.length; ++i) {
            for (int j = 0; j < letters[i].length; ++j) {
                char[] chars = letters[i][j].toCharArray();
                for (char c : chars)
                    boardLetters.add(c);
            }
        }
    }
}
