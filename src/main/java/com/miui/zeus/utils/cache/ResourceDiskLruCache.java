/*
 * Stores resource files in a DiskLruCache under hashed keys and hands out file paths. beginEdit
 * gets an editor for the hashed key, remembers it in pendingEdits under the caller's key and
 * returns the path of its value file. commitEdit must follow with the same key to finish or abandon
 * that write. getCachedPath returns the stored path or null, and getFile builds a path by hand
 * from the same hash.
 */
package com.miui.zeus.utils.cache;

import app.log.Logger;
import app.util.AppUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceDiskLruCache implements ResourceCache {
    private static final String TAG = "ResourceDiskLruCache";

    private DiskLruCache diskLruCache;
    private String directory;
    // Editors handed out by beginEdit, keyed by the original key until commitEdit is called
    private ConcurrentHashMap<String, DiskLruCache.Editor> pendingEdits = new ConcurrentHashMap<>();

    private ResourceDiskLruCache() {
    }

    /**
     * Returns null when the cache cannot be opened, so callers must check the result.
     */
    public static ResourceDiskLruCache open(String directory, long maxSize) {
        try {
            ResourceDiskLruCache resourceDiskCache = new ResourceDiskLruCache();
            resourceDiskCache.directory = directory;
            resourceDiskCache.diskLruCache = DiskLruCache.open(new File(directory), 1, 1, maxSize);
            return resourceDiskCache;
        } catch (IOException e) {
            Logger.error(TAG, "Failed to open DiskLruCache", e);
        }

        return null;
    }

    @Override
    public String beginEdit(String key) {
        try {
            if (diskLruCache != null) {
                DiskLruCache.Editor edit = diskLruCache.edit(hashKey(key));
                // putIfAbsent refuses a second open edit of the same key: the caller gets null and
                // the new editor is not stored.
                if(edit != null && pendingEdits.putIfAbsent(key, edit) == null) {
                    return edit.getFile(0).getAbsolutePath();
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "Failed to get edit filename", e);
        }

        return null;
    }

    @Override
    public boolean commitEdit(String key, boolean succeed) {
        // The editor is taken out before use, so a failed commit leaves no stale entry; an unknown
        // key does nothing and returns true.
        DiskLruCache.Editor editor = pendingEdits.get(key);
        pendingEdits.remove(key);

        try {
            if (editor != null) {
                if (succeed) {
                    editor.commit();
                } else {
                    editor.abort();
                }

                if (diskLruCache != null) {
                    // Flushes the cache after finishing the editor; with no cache the commit
                    // reports false.
                    diskLruCache.flush();
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "Fail to commit file cache", e);
            return false;
        } catch (IllegalStateException e) {
            // An IllegalStateException from the editor is also reported as false.
            Logger.error(TAG, "Fail to commit file cache", e);
            return false;
        }

        return true;
    }

    @Override
    public String getCachedPath(String key) {
        String path = null;
        try {
            if (diskLruCache != null) {
                DiskLruCache.Value value = diskLruCache.get(hashKey(key));
                if (value != null) {
                    // Only the path string is kept. An IOException is printed; a path read before
                    // a failed flush is still returned.
                    path = value.getFile(0).getAbsolutePath();
                    diskLruCache.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    public String getFile(String key) {
        // Joins the directory and the hash with no separator, so directory must end with one; e.g.
        // "/c/" and hash "ab" give "/c/ab.0".
        return directory + hashKey(key) + '.' + 0;
    }

    private String hashKey(String key) {
        return AppUtils.md5Hex(key);
    }
}
