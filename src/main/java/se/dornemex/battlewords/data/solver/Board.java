/*
 * Turns a square board string into a letter grid and a graph of tiles for word searching. The
 * constructor splits the string row by row into a dimension-by-dimension grid. getTiles builds new
 * Tile objects on each call, links every tile to its in-bounds neighbours in all eight directions
 * and returns them flattened in row-major order. Invalid input does not throw: a null or
 * non-square string prints an error and ends the process.
 */
package se.dornemex.battlewords.data.solver;

import java.util.ArrayList;

public class Board {

    private String[][] letters;

    public Board(String boardText) {
        this.letters = parseLetters(boardText);
    }

    public ArrayList<Tile> getTiles() {
        // Each call builds a fresh graph, so visited flags and neighbour lists from an earlier
        // search are not shared with the new tiles.
        return buildTiles(this.letters);
    }

    public String[][] getLetters() {
        return this.letters;
    }

    public void printBoard() {
        for (int i = 0; i < letters.length; i++) {
            for (String l : letters[i]){
                System.out.print(l + " ");
            }
            System.out.println();
        }
    }

    private String[][] parseLetters(String boardText) {
        if (boardText != null) {
            String[][] letters = null;
            // Example: a 9-character string gives dimension 3, and character 5 lands at row 5 / 3
            // = 1, column 5 % 3 = 2. A 10-character string also gives dimension 3, fails the
            // square check and exits.
            int dimension = (int) Math.sqrt(boardText.length());

            if (dimension * dimension != boardText.length()) {
                System.err.println("String must have an integer square root!");
                System.exit(1);
            }
            else {
                letters = new String[dimension][dimension];

                for (int i = 0; i < boardText.length(); ++i) {
                    int rowIndex = i / dimension;
                    int colIndex = i % dimension;

                    letters[rowIndex][colIndex] =
                            Character.toString(boardText.charAt(i));
                }
            }
            return letters;
        }

        System.err.println("Board must not be null!");
        System.exit(1);
        // System.exit does not return, so this line is only reached to satisfy the compiler's need
        // for a return value.
        return null;
    }

    private ArrayList<Tile> buildTiles(String[][] letters) {
        return this.buildTileGraph(letters);
    }

    private ArrayList<Tile> buildTileGraph(String[][] letters) {
        Tile[][] tiles = this.toTileArray(letters);

        this.linkNeighbours(tiles);

        return this.flattenTiles(tiles);
    }

    private Tile[][] toTileArray(String[][] letters) {
        // The width is taken from the first row, which matches every row because parseLetters
        // builds a square grid.
        Tile[][] tiles = new Tile[letters.length][letters[0].length];

        for (int i = 0; i < letters.length; ++i) {
            for (int j = 0; j < letters[i].length; ++j) {
                tiles[i][j] = new Tile(letters[i][j]);
            }
        }

        return tiles;
    }

    private void linkNeighbours(Tile[][] tiles) {
        for (int i = 0; i < tiles.length; ++i) {
            for (int j = 0; j < tiles[0].length; ++j) {
                this.linkAdjacent(tiles, i, j);
            }
        }
    }

    /**
     * Scans the 3x3 block around the tile, skipping the tile itself and positions outside the
     * grid. A corner tile therefore gets 3 neighbours, an edge tile 5 and an interior tile 8,
     * added row above first, left to right.
     */
    private void linkAdjacent(Tile[][] tiles, int rowIndex, int colIndex) {
        for (int i = rowIndex - 1; i <= rowIndex + 1; ++i) {
            for (int j = colIndex - 1; j <= colIndex + 1; ++j) {
                if (i != rowIndex || j != colIndex) {
                    if (this.isInBounds(tiles, i, j)) {
                        tiles[rowIndex][colIndex].addNeighbour(tiles[i][j]);
                    }
                }
            }
        }
    }

    private boolean isInBounds(Tile[][] tiles, int row, int col) {
        return row >= 0 && row < tiles.length
               && col >= 0 && col < tiles[0].length;
    }

    /**
     * Row-major order: on a 3x3 board, the tile at row 1, column 2 sits at index 5, the same index
     * its letter had in the board string.
     */
    private ArrayList<Tile> flattenTiles(Tile[][] tiles) {
        ArrayList<Tile> flatTiles =
                new ArrayList<>(tiles.length * tiles[0].length);

        for (int i = 0; i < tiles.length; ++i) {
            for (int j = 0; j < tiles[0].length; ++j) {
                flatTiles.add(tiles[i][j]);
            }
        }

        return flatTiles;
    }
}
