// Stand-in for Google's app indexing service, written for this app: only the members the app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** Reports the start and end of a viewed page; the stand-in reports nowhere. */
public final class AppIndexApi {
    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
