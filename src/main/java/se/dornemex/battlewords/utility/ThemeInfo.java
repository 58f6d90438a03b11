/*
 * Describes one selectable theme by its name string id, style id, preview color hex and sort
 * position. Ordering compares sortOrder only, so sorting a ThemeInfo list puts it in ascending
 * sortOrder.
 */
package se.dornemex.battlewords.utility;

public class ThemeInfo implements Comparable {
    public String getColorHex() {
        return colorHex;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getStyleResId() {
        return styleResId;
    }

    int nameResId;
    int styleResId;
    String colorHex;
    int sortOrder;

    public ThemeInfo(int nameResId, int styleResId, String colorHex, int sortOrder){
        this.nameResId = nameResId;
        this.styleResId = styleResId;
        this.colorHex = colorHex;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compareTo(Object other) {
        return compareOrder((ThemeInfo)other);
    }

    /**
     * Negative when this theme comes first; for example, 2 against 7 gives -5.
     */
    public int compareOrder(ThemeInfo other) {
        return sortOrder - other.sortOrder;
    }
}
