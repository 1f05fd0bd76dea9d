/*
 * The game's callback for a listened cloud-save document: its fields now and after each change.
 */
package com.android.client;

public interface DatabaseChangedListener {

    void onData(String path, String json);
}
