// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions go nowhere; no push arrives.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Nothing is sent.
    }
}
