/*
 * The game's callback for a cloud-save sign-in.
 */
package com.android.client;

public interface DatabaseConnectListener {

    void onSuccess();

    void onFail();
}
