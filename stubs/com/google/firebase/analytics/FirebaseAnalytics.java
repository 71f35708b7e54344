// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics).
// Why: not served at the API the app calls; only the called members are written here. Events are
// dropped: nothing is recorded or sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}
