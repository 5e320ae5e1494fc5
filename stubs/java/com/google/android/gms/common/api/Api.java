// Stand-in for Google Play services (GoogleApiClient), written for this app: only the members the app calls.
package com.google.android.gms.common.api;

/** Names a service to add to a GoogleApiClient. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
