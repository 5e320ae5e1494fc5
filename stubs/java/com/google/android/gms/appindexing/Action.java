// Stand-in for Google's app indexing service, written for this app: only the members the app calls.
package com.google.android.gms.appindexing;

/** A user action on a Thing: its type and status. */
public final class Action {
    public static final String TYPE_VIEW = "ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "CompletedActionStatus";

    private final String type;
    private final Thing object;
    private final String status;

    private Action(String type, Thing object, String status) {
        this.type = type;
        this.object = object;
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public Thing getObject() {
        return object;
    }

    public String getActionStatus() {
        return status;
    }

    public static final class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type, object, status);
        }
    }
}
