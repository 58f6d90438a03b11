// Stands in for Play services' ConnectionResult (com.google.android.gms:play-services-base); no connection fails here.
package com.google.android.gms.common;

public class ConnectionResult {
}
