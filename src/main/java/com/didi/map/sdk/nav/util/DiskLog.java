/*
 * Appends text entries to a named file under a fixed external-storage directory, creating the
 * directory and file on demand. log resolves the file through prepareLogFile, opens it in append
 * mode so earlier entries are kept, and writes one entry through writeLine. Write failures are
 * caught and the writer closed, while failures while creating the file propagate to the caller.
 */
package com.didi.map.sdk.nav.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DiskLog {
    public static void log(String fileName, String log) throws IOException {
        File file = prepareLogFile("/sdcard/sctx_log/", fileName);
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            writeLine(fw, log);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Wraps each entry in CRLFs, so consecutive entries "a" and "b" produce "\r\na\r\n\r\nb\r\n",
     * a blank line between entries.
     */
    private static void writeLine(FileWriter fw, String line) throws IOException {
        requireNonNull(fw);
        requireNonNull(line);
        fw.append("\r\n");
        fw.append(line);
        fw.append("\r\n");
    }

    static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * Appends ".m" to the given name, so fileName "trace" resolves to trace.m inside the log
     * directory.
     */
    private static File prepareLogFile(String path, String fileName) throws IOException {
        requireNonNull(path);
        requireNonNull(fileName);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, String.format("%s.m", fileName));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
