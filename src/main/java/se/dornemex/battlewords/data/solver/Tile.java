/*
 * A board cell in the solver graph, holding its letter, the adjacent tiles that Board links in,
 * and a visited flag changed only through setVisited.
 */
package se.dornemex.battlewords.data.solver;

import java.util.ArrayList;

public class Tile {

    /**
     * Filled by Board.linkAdjacent; getNeighbours returns this list itself, so callers can change
     * it.
     */
    private ArrayList<Tile> neighbours = new ArrayList<>();
    private boolean visited;
    private String letter;

    public Tile(String letter) {
        this.letter = letter;
    }

    public void addNeighbour(Tile tile) {
        this.neighbours.add(tile);
    }

    public String getLetter() {
        return this.letter;
    }

    public ArrayList<Tile> getNeighbours() {
        return this.neighbours;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public boolean isVisited() {
        return this.visited;
    }

    @Override
    public String toString() {
        String nbStrings = this.letter + ":";

        for (Tile neighbour : neighbours) {
            nbStrings += neighbour.getLetter() + ",";
        }
        // Drops the trailing comma. With no neighbours it drops the colon instead and returns just
        // the letter.
        nbStrings = nbStrings.substring(0, nbStrings.length() - 1);

        return nbStrings;
    }
}
