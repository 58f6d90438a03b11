/*
 * Checks whether the default locale lays text out right to left.
 */
package com.dalmero.toast;

import android.support.v4.text.TextUtilsCompat;
import android.view.View;

import java.util.Locale;

class LayoutUtils {

    static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

}
