/*
 * Lazily loads three bundled font resources through ResourcesCompat and keeps each in a static
 * field, so later calls for the same font reuse one Typeface across the app. If loading throws,
 * Typeface.DEFAULT is returned and the field stays unset, so the next call tries the load again.
 */
package se.dornemex.battlewords.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import se.dornemex.battlewords.R;

public class FontProvider {
    private static Typeface robotoCondensedBold = null;
    private static Typeface lightningBolt = null;
    private static Typeface boogaloo = null;

    public static Typeface getRobotoCondensedBold(Context context) {
        try {
            // The context matters only for the first successful load; later calls return the
            // cached typeface whatever context they pass.
            if (robotoCondensedBold == null) {
                robotoCondensedBold = ResourcesCompat.getFont(context, R.font.roboto_condensed_bold);
            }
            return robotoCondensedBold;
        } catch (Exception ex) {
            return Typeface.DEFAULT;
        }
    }
    public static Typeface getBoogaloo(Context context) {
        try {
            if (boogaloo == null) {
                boogaloo = ResourcesCompat.getFont(context, R.font.boogaloo_regular);
            }
            return boogaloo;
        } catch (Exception ex) {
            return Typeface.DEFAULT;
        }
    }
    public static Typeface getLightningBolt(Context context) {
        try {
            if (lightningBolt == null) {
                lightningBolt = ResourcesCompat.getFont(context, R.font.lightning_bolt);
            }
            return lightningBolt;
        } catch (Exception ex) {
            return Typeface.DEFAULT;
        }
    }
}
