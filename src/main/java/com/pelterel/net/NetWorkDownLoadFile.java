/*
 * Receives the failure, progress and saved-file events that Internet.downLoadFile forwards from
 * OkHttpUtils.
 */
package com.pelterel.net;

import java.io.File;

import okhttp3.Call;

public interface NetWorkDownLoadFile {
    void DownLoadError(Call call, Exception e, int id);

    void DownLoadInProgress(float progress, long total, int id);

    void DownLoadSuccess(File response, int id);
}
