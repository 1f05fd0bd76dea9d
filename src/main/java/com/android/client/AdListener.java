/*
 * The game's callback for a full-screen ad it shows (the app-open ad).
 */
package com.android.client;

public interface AdListener {

    void onAdShow();

    void onAdShowFails();

    void onAdClosed();
}
