/*
 * A cache of files by key: beginEdit gives the path to write a key's file to, commitEdit keeps or
 * drops what was written, and getCachedPath gives the stored file's path or null.
 */
package com.miui.zeus.utils.cache;

public interface ResourceCache {

    String beginEdit(String key);

    boolean commitEdit(String key, boolean succeed);

    String getCachedPath(String key);
}
