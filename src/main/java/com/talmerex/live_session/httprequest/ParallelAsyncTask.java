/*
 * Adds a final launcher to AsyncTask that uses the shared thread pool on API 11 and later and
 * plain execute on older releases. Subclasses implement doInBackground and start through
 * executeOnPoolExecutor.
 */
package com.talmerex.live_session.httprequest;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.RejectedExecutionException;

public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    //并行执行HTTP请求，不将所有的HTTP请求放在一个线程中
    @SafeVarargs
    public final void executeOnPoolExecutor(Params... params)
            throws RejectedExecutionException {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // A rejection, such as a full pool queue, is caught and printed here, so the task
                // just doesn't run and the caller never sees the declared exception.
                super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } catch (RejectedExecutionException exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                super.execute(params);
            } catch (RejectedExecutionException exception) {
                exception.printStackTrace();
            }
        }

    }

}
