/*
 * Keeps a named text in the app's files folder as <filesDir>/<name>.data (the ad summary's store).
 */
package lib.core.platform.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.log.Logger;

public final class FileStorage {

    private FileStorage() {
    }

    /**
     * Replaces the whole file with data in UTF-8; a failed write is only logged, so the caller
     * gets no sign that nothing was saved.
     */
    public static void write(Context context, String name, String data) {
        try {
            Files.write(new File(context.getFilesDir(), name + ".data").toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("FileStorage", "Unable to write " + name, e);
        }
    }

    /**
     * Files.readAllBytes throws NoSuchFileException, an IOException, when the name was never
     * written, so the caller must handle a first run.
     */
    public static String read(Context context, String name) throws IOException {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name + ".data").toPath()), StandardCharsets.UTF_8);
    }
}
