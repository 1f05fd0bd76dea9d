/*
 * The game's callback for a cloud-save request: the data read, the path written, or a failure.
 */
package com.android.client;

public interface DatabaseListener {

    void onData(String path, String json);

    void onSuccess(String path);

    void onFail(String path);
}
