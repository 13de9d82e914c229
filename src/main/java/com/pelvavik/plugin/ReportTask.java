/*
 * Runs ReportWriter.write off the main thread. The execute arguments must be a Context, an Integer
 * type and a String content, in that order.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.AsyncTask;

/**
 *  上报任务
 */

public final class ReportTask extends AsyncTask {

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            Context context = (Context) objects[0];
            int type = (int) objects[1];
            String content = (String) objects[2];
            ReportWriter.write(context, type, content);
        } catch (Exception exception) {
            //do nothing
        }
        return null;
    }

}
