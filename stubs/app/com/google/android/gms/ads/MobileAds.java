// Stands in for AdMob's MobileAds (com.google.android.gms:play-services-ads); nothing to set up here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
