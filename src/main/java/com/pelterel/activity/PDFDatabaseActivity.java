/*
 * Displays a PDF taken either from the app's assets or from a download. When the "url" extra is
 * empty, initDatas loads the asset named by the "path" extra straight into pdfView. Otherwise it
 * shows a loading dialog and downloads the file on a new thread through HttpHelper.downloadfile,
 * with this activity as the NetWorkDownLoadFile callback. On success the File is posted as a
 * what=0 message to a Handler created on the main thread, which dismisses the dialog and renders
 * the file in showPDF; on error only the dialog is dismissed.
 */
package com.pelterel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDownLoadFile;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

public class PDFDatabaseActivity extends BaseActivity implements NetWorkDownLoadFile {

    private String mUrl = "http://www.africau.edu/images/default/sample.pdf";

    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    PDFView pdfView;


    private String pdfUrl="";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("PDF详情");
        iv_back.setImageResource(R.mipmap.back);
    }

    private void showPDF(File file) {
        try {
            // Scroll handle, 4 dp page spacing, anti-aliasing and annotation rendering are set,
            // and viewing starts on the first page (index 0).
            pdfView.fromFile(file)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(4) // in dp
                    .enableAntialiasing(true)
                    .enableAnnotationRendering(true)
                    .defaultPage(0)
                    .load();
        } catch (Exception e) {
            // Only exceptions thrown while setting up the load reach here; the user sees a short
            // toast and the error is logged.
            ToastUtils.showShort("PDF加载失败！");
            LogUtils.a("加载pdf失败"+e);
        }
    }
    public void onClick(View view) {
        int vId = view.getId();
        // Only fl_back is wired to this method by the view binder.
        if (vId == R.id.fl_back) {
            finish();
        }
    }


    @Override
    protected void initDatas() {

        pdfUrl=getIntent().getStringExtra("url");
        // StringUtils.isEmpty is true for both null and "", so an absent "url" extra also takes
        // the asset branch.
        if (StringUtils.isEmpty(pdfUrl)){
            String localPath=getIntent().getStringExtra("path");
            // fromAsset reads from the APK's assets folder, not from a file path.
            pdfView.fromAsset(localPath).defaultPage(0)
                    .enableSwipe(true)  //是否允许滑动
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {

                        }
                    })
                    .load();
        }else {
            //访问外网
            showDialog(null);
            // The download runs on its own thread because HttpHelper.downloadfile is used here as
            // a synchronous call; the callbacks below report the result.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //同步下载  ，参数：网络文件地址，本地存储名称，回调接口
                    HttpHelper.downloadfile(pdfUrl, "orderContract.pdf", PDFDatabaseActivity.this);
                }
            }).start();
        }

    }

    @Override
    public void DownLoadSuccess(File file, int param) {
        LogUtils.a("--下载成功的文件--"+file.getPath());
        Message message = Message.obtain();
        // what = 0 is the only value the handler reacts to.
        message.what = 0;
        message.obj = file;
        handler.sendMessage(message);
    }

    @Override
    public void DownLoadError(Call call, Exception e, int id) {
        // Closes the loading dialog; nothing is shown to the user and no PDF is loaded.
        dismiss();
    }

    @Override
    public void DownLoadInProgress(float progress, long total, int id) {
        // For example, progress 0.25 with total 2048 logs "25.0/2048".
        LogUtils.e(progress * 100f + "/" + total);
    }


    @Override
    protected void success(JSONObject response, String flag, boolean isBoleanresultCode) {

    }

    @Override
    protected void fail(String msg, String flag, JSONObject response) {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses before rendering so the dialog does not cover the document while it loads.
            if (msg.what == 0) {
                dismiss();
                File file = (File) msg.obj;
                showPDF(file);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
