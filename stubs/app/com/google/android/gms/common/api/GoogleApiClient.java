// Stands in for Play services' GoogleApiClient (com.google.android.gms:play-services-base): an auto-managed client counts as connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final boolean connected;

    GoogleApiClient(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Does nothing here; Play services clears the default account.
     */
    public void clearDefaultAccountAndReconnect() {
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private boolean autoManaged;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManaged = true;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * Connected at once only when auto-managed; a Play services client connects
         * asynchronously.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(autoManaged);
        }
    }
}
