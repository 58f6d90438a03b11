/*
 * One node of WordTrie, holding its letter, its children in insertion order and a terminal flag
 * that marks the end of an inserted word. Nothing in this class removes children or clears the
 * flag.
 */
package se.dornemex.battlewords.data.solver;

import java.util.ArrayList;

public class TrieNode {

    private ArrayList<TrieNode> children = new ArrayList<>();
    private boolean terminal = false;
    private char letter;

    public TrieNode(char letter) {
        this.letter = letter;
    }

    public void addChild(TrieNode child) {
        this.children.add(child);
    }

    public ArrayList<TrieNode> getChildren() {
        return this.children;
    }

    public char getLetter() {
        return this.letter;
    }

    public void markTerminal() {
        this.terminal = true;
    }

    public boolean isTerminal() {
        return this.terminal;
    }
}
