/*
 * Appends each report as one text line to a file in the app's files directory. The method is
 * synchronized so that concurrent writers in this process never interleave their lines.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the reports: each one a line "type content" appended to a file in the app's files folder.
 */
public final class ReportWriter {

    public static final String FILE_NAME = "ad_reports.log";

    public static synchronized void write(Context context, int type, String content) throws IOException {
        // true opens the file for appending, so earlier reports stay; the file is created on the
        // first write.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
            writer.write(type + " " + content + "\n");
        }
    }
}
