/*
 * A prefix tree of words, built by insert and queried by search. Children are kept in lists and
 * scanned linearly, one letter per level, starting below a root whose own letter is a space.
 */
package se.dornemex.battlewords.data.solver;

import java.util.ArrayList;

public class WordTrie {

    private TrieNode root = new TrieNode(' ');

    public WordTrie() {}

    /**
     * Returns the node reached by following the query's letters, or null as soon as a letter has
     * no matching child. A node is returned for any stored prefix, not only whole words, so
     * callers must check isTerminal: after inserting "cat", search("ca") gives a non-terminal
     * node, and search("") gives the root.
     */
    public TrieNode search(String query) {
        if (query == null)
            return null;

        return findNode(this.root, query, 0);
    }

    public void insert(String word) {
        insertFrom(this.root, word, 0);
    }

    private TrieNode findNode(TrieNode current, String query, int index) {
        if (index < query.length()) {
            ArrayList<TrieNode> children = current.getChildren();
            char letter = query.charAt(index);
            int childIndex = indexOfChild(children, letter);

            return childIndex != -1
                    ? findNode(children.get(childIndex), query, index + 1)
                    : null;
        }

        return current;
    }

    /**
     * Follows existing children and creates missing ones, then marks the node after the last
     * letter terminal. Inserting "car" after "cat" reuses the c and a nodes and adds one r node,
     * and inserting the same word twice changes nothing.
     */
    private void insertFrom(TrieNode current, String word, int index) {
        if (index < word.length()) {
            ArrayList<TrieNode> children = current.getChildren();
            char letter = word.charAt(index);
            int childIndex = indexOfChild(children, letter);
            TrieNode next;

            if (childIndex == -1) {
                next = new TrieNode(letter);
                current.addChild(next);
            }
            else {
                next = children.get(childIndex);
            }
            insertFrom(next, word, index + 1);
        }
        else {
            current.markTerminal();
        }
    }

    /**
     * The first match wins. insertFrom never creates two children with the same letter, so there
     * is at most one match.
     */
    private int indexOfChild(ArrayList<TrieNode> children, char letter) {
        for (int i = 0; i < children.size(); ++i) {
            if (children.get(i).getLetter() == letter) {
                return i;
            }
        }
        return -1;
    }
}
