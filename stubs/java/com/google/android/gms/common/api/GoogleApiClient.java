// Stand-in for Google Play services (GoogleApiClient), written for this app: only the members the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A client that connects to nothing; it only records its state. */
public class GoogleApiClient {
    private final List<Api> apis;
    private boolean connected;

    private GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
