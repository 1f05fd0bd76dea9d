/*
 * The disk cache ResourceDiskLruCache keeps its files in, under the short names it calls: a
 * opens, b edits, a(key) reads, e flushes. The work is done by glide's DiskLruCache; values are
 * handed out as file paths.
 */
package com.miui.zeus.utils.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class DiskLruCache {
    private final com.bumptech.glide.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache a(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** An editor for key, or null while another edit of key is open. */
    public Editor b(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    /** The committed entry of key, or null when there is none. */
    public Snapshot a(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    public void e() throws IOException {
        cache.flush();
    }

    public static class Editor {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Editor editor;

        Editor(com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /** The path to write value index to. */
        public String c(int index) throws IOException {
            return editor.getFile(index).getAbsolutePath();
        }

        /** Commits what was written; an entry with nothing written is dropped. */
        public void a() throws IOException {
            editor.commit();
        }

        /** Drops what was written. */
        public void b() throws IOException {
            editor.abort();
        }
    }

    public static class Snapshot implements Closeable {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Value value;

        Snapshot(com.bumptech.glide.disklrucache.DiskLruCache.Value value) {
            this.value = value;
        }

        /** The path of committed value index. */
        public String b(int index) {
            return value.getFile(index).getAbsolutePath();
        }

        @Override
        public void close() {
        }
    }
}
