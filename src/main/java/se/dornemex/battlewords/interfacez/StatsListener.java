package se.dornemex.battlewords.interfacez;

/**
 * Receives the touch path over the tiles: each segment as {fromX, fromY, toX, toY}, each tile
 * as its grid position, and the release.
 */
public interface StatsListener {
    void onPathSegment(float[] segment);

    void onTileSelected(int position);

    void onSelectionReleased();
}
