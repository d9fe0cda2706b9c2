/*
 * Sets up the Application subclass that runs once per process and brings up the shared services
 * the activities depend on: the utility library, push, preferences, the RTC SDK, crash logging to
 * external storage, the database, a shared HTTP client and global picker styling.
 * attachBaseContext runs before onCreate and installs MultiDex, so classes from secondary dex
 * files can load before any of that setup touches them. The two statics hold this application so
 * other code can reach a Context through getContext and getInstance. CacheInterceptor is a
 * standalone OkHttp interceptor that applies a 30-second cache policy when online and forces
 * cached responses when offline.
 */
package com.pelterel;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.talmerex.arcrtcsdk.ArcRtcSDK;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.pelterel.dialog.DialogPicker;
import com.pelterel.util.PreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jaaksi.pickerview.dialog.IGlobalDialogCreator;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;
import org.litepal.LitePal;

public class MyApplication extends Application {


    /**
     * 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MiB.
     */
    long size = 1024 * 1024 * 8;

    /**
     * Both statics point at this application once onCreate has run; instance is already set in
     * attachBaseContext, so it is available earlier than sInstance.
     */
    private static MyApplication instance;
    private static Context sInstance;

    public void onCreate() {
        super.onCreate();
        instance = this;
        sInstance = this;
        // Initialised first because AppUtils, CrashUtils and LogUtils below come from the same
        // library and work from the context registered here.
        Utils.init(this);
        // Debug logging is switched on before init so the push SDK's startup is logged as well.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        PreferenceManager.init(this);
        ArcRtcSDK.create(this).enableLog(true); //开关日志

        // Builds the crash directory as <external storage>/<package name>/, for example
        // /storage/emulated/0/<package>/ on a typical device.
        File fileCache = new File(Environment.getExternalStorageDirectory() + File.separator + AppUtils.getAppPackageName() + File.separator);
        // Created up front so CrashUtils has an existing directory to write reports into.
        if (!fileCache.exists()) {
            fileCache.mkdirs();
        }
        // On an uncaught crash the library writes its report under fileCache, and this listener
        // also logs the crash info together with the throwable's message.
        CrashUtils.init(fileCache, new CrashUtils.OnCrashListener() {
            @Override
            public void onCrash(CrashUtils.CrashInfo crashInfo) {
                LogUtils.e(crashInfo + "   " + crashInfo.getThrowable().getMessage());
            }
        });

        LitePal.initialize(this);
        //初始化okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                //其他配置
                .pingInterval(5, TimeUnit.SECONDS)//websocket轮训间隔(单位:秒)
                .retryOnConnectionFailure(true) //是否重连
                .addInterceptor(new LoggerInterceptor("OKHTTP"))
                .build();
        // Registers the client built above as the one OkHttpUtils uses. It has 10 s connect and
        // read timeouts, a 60 s write timeout, a 5 s ping interval, retry on connection failure,
        // and request logging under the tag OKHTTP.
        OkHttpUtils.initClient(okHttpClient);
        // Runs last and needs the live application context, because dip2px converts dp using this
        // context's display metrics.
        initDefaultPicker();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Installed here rather than in onCreate because attachBaseContext is the earliest
        // application callback.
        MultiDex.install(this);
    }

    /**
     * Returns null until onCreate has assigned sInstance.
     */
    public static Context getContext() {
        return sInstance;
    }

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }


    /**
     * When the network is up, the request goes out and the response is rewritten to allow caching
     * for 30 seconds. When it is down, the request is reissued as cache-only, and OkHttp answers
     * it with a 504 if nothing is cached.
     */
    public final class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // isAvailableByPing sends a real ping and blocks, which is acceptable only because
            // interceptors run on OkHttp's worker threads.
            if (NetworkUtils.isAvailableByPing()) {
                Response response = chain.proceed(request);
                // Yields the header value "max-age=30".
                String cacheControl = new CacheControl.Builder()
                        .maxAge(30, TimeUnit.SECONDS)
                        .build()
                        .toString();  //缓存有效时间
                return response.newBuilder()
                        .removeHeader("Pragma")//移除已有的head
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheControl)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                return chain.proceed(request);
            }
        }
    }

    /**
     * Assigns library-wide static defaults, so only PickerView and BasePicker instances created
     * after this call pick them up.
     */
    private void initDefaultPicker() {
        PickerView.sDefaultVisibleItemCount = 3;
        PickerView.sDefaultItemSize = 50;
        PickerView.sDefaultIsCirculation = false;
        PickerView.sOutTextSize = 18;
        PickerView.sCenterTextSize = 18;
        PickerView.sCenterColor = Color.parseColor("#DA251C");
        PickerView.sOutColor = Color.GRAY;

        // For example, on a screen with density 2.0, 20 dp becomes about 40 px, giving 40 px of
        // padding on every side.
        int dp20 = Util.dip2px(this, 20);
        BasePicker.sDefaultPaddingRect = new Rect(dp20, dp20, dp20, dp20);
        BasePicker.sDefaultPickerBackgroundColor = Color.WHITE;
        // 创建对话框的方式
        BasePicker.sDefaultDialogCreator = new IGlobalDialogCreator() {
            @Override
            public IPickerDialog create(Context context) {
                return new DialogPicker();             // 创建Dialog作为对话框
            }
        };
        // 系统默认中间装饰样式
        DefaultCenterDecoration.sDefaultLineWidth = 1f;
        // Uses the same color as the picker's center text, so the divider lines match the selected
        // item.
        DefaultCenterDecoration.sDefaultLineColor = Color.parseColor("#DA251C");
        DefaultCenterDecoration.sDefaultMarginRect = new Rect(Util.dip2px(this, 10), -Util.dip2px(this, 2),
                Util.dip2px(this, 10), -Util.dip2px(this, 2));
    }

}
