package se.dornemex.battlewords.data.solver;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import se.dornemex.battlewords.game.PlayerInfo;

/**
 * Every dictionary word that can be traced on the board: 2 to 10 adjacent tiles, each used once.
 */
public class WordRepository {

    /**
     * Each word comes once, in its userId, with an empty nickname and the found flag false.
     */
    public static ArrayList<PlayerInfo> findWords(Context context, int language, String letters) {
        Board board = new Board(letters);
        WordTrie dictionary = DictionaryLoader.load(context, letters, language, board.getLetters());
        LinkedHashSet<String> words = new LinkedHashSet<>();
        for (Tile tile : board.getTiles()) {
            search(tile, "", dictionary, words);
        }
        ArrayList<PlayerInfo> result = new ArrayList<>();
        for (String word : words) {
            result.add(new PlayerInfo(word, "", false));
        }
        return result;
    }

    private static void search(Tile tile, String prefix, WordTrie dictionary, LinkedHashSet<String> words) {
        String word = prefix + tile.getLetter();
        TrieNode node = dictionary.search(word);
        if (node == null || word.length() > 10) {
            return;
        }
        if (node.isTerminal() && word.length() >= 2) {
            words.add(word);
        }
        tile.setVisited(true);
        for (Tile next : tile.getNeighbours()) {
            if (!next.isVisited()) {
                search(next, word, dictionary, words);
            }
        }
        tile.setVisited(false);
    }
}
