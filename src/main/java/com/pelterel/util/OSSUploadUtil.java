/*
 * Uploads a local file to an OSS bucket in a blocking call and reports the result through a
 * callback. The constructor reads the endpoint, bucket and key pair from system properties, each
 * with a fallback, and builds the client once. setUploadResult must come before aliYunOSSUpload,
 * or the result is dropped. The callback runs on whatever thread did the upload. The url in the
 * result is built to suit the endpoint's kind of host.
 */
package com.pelterel.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.pelterel.bean.OSSUploadBean;

/**
 * 阿里云 OSS 上传（同步，在调用方的子线程中执行）。
 * 地址、bucket 和密钥取自系统属性 oss.endpoint / oss.bucket / oss.accessKeyId / oss.accessKeySecret
 */
public class OSSUploadUtil {
    private final OSS oss;
    private final String endpoint;
    private final String bucket;
    /**
     * Called once per upload, after success or failure. While null, results are discarded.
     */
    private UploadResult uploadResult;

    public interface UploadResult {
        void result(OSSUploadBean bean);
    }

    public OSSUploadUtil(Context context) {
        endpoint = System.getProperty("oss.endpoint", "http://oss.example");
        bucket = System.getProperty("oss.bucket", "pelterel");
        // 地址为 IP 时 SDK 以此作为 Host 请求头
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
        oss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(System.getProperty("oss.accessKeyId", "accessKeyId"),
                        System.getProperty("oss.accessKeySecret", "accessKeySecret")), conf);
    }

    public void setUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }

    /**
     * @param isVideo 视频放 video/ 目录，其余放 image/ 目录
     */
    public void aliYunOSSUpload(String path, boolean isVideo) {
        // The key is the folder, then the current millis, then a dot and the extension, e.g. a
        // video "/x/a.mp4" uploaded at millis 12345 gets "video/12345.mp4".
        String key = (isVideo ? "video/" : "image/") + System.currentTimeMillis() + "." + FileUtils.getFileExtension(path);
        OSSUploadBean bean = new OSSUploadBean();
        try {
            // putObject blocks until the upload ends, so this method must not run on the main
            // thread. Any client or service exception lands in the catch and gives code 0 with no
            // url.
            oss.putObject(new PutObjectRequest(bucket, key, path));
            bean.setCode(1);
            bean.setMsg("上传成功");
            // 阿里云域名为 bucket.域名/key；自有域名或 IP 地址上文件就在 地址/key
            bean.setUrl(OSSUtils.isOssOriginHost(Uri.parse(endpoint).getHost())
                    ? oss.presignPublicObjectURL(bucket, key) : endpoint + "/" + key);
        } catch (Exception e) {
            e.printStackTrace();
            bean.setCode(0);
            bean.setMsg("上传失败");
        }
        // The callback receives the bean after both outcomes, with code 1 for success and 0 for
        // failure.
        if (uploadResult != null) {
            uploadResult.result(bean);
        }
    }
}
