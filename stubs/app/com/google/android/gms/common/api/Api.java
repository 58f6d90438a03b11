// Stands in for Play services' Api (com.google.android.gms:play-services-base): names an API a GoogleApiClient adds.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api(String name) {
    }
}
