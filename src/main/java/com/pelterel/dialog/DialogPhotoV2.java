/*
 * A bottom dialog that gets an image from the camera, the gallery or Baidu OCR's ID-card camera;
 * the value given to setType picks which options initDatas shows and what tv_picture does. Each
 * option first goes through rxRequestPermissions for camera and storage and then starts an
 * activity for result with one of the RC_ codes. The results come back only through the public
 * onActivityResult, which the host activity is expected to call. Camera and gallery images are
 * shrunk and written to photo.jpg in a folder named after the package on external storage. OCR
 * images are read from getSaveFile and sent to recognizeIDCard. Every result reaches the caller
 * through CallBack, and release frees the native model and the OCR instance.
 */
package com.pelterel.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.util.FileProvider7;
import com.pelterel.util.MyFileUtil;
import com.junerver.videorecorder.CommFunKt;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * 拍照、相册选项弹出框
 */
public class DialogPhotoV2 extends BaseDialog {

    /**
     * 拍照
     */
    public static final int RC_TAKE_PHOTO = 102;
    /**
     * 相册
     */
    public static final int RC_CHOOSE_PHOTO = 202;
    /**
     * OCR识别
     */
    public static final int RC_ORC = 302;

    /**
     * 拍照
     */
    public static final int TYPE_CAMERA = 1001;
    /**
     * 拍照、相册
     */
    public static final int TYPE_CAMERA_GALLERY = 1002;
    /**
     * OCR识别：身份证正面
     */
    public static final int TYPE_ID_CARD_FRONT = 2001;
    /**
     * OCR识别：身份证反面
     */
    public static final int TYPE_ID_CARD_BACK = 2002;
    /**
     * OCR识别：通用识别正面 包含相机扫描 相册选择
     */
    public static final int TYPE_ALL_FRONT = 3001;
    /**
     * OCR识别：通用识别背面 包含相机扫描、相册选择
     */
    public static final int TYPE_ALL_BACK = 3002;
    /**
     * These four view fields are set by the ViewBinder and set back to null by its unbind.
     */
    View view_line;
    TextView tv_take_photo;
    TextView tvTakePick;
    TextView tv_picture;
    /**
     * May be null; each place that delivers a result checks it first, and with no callback the
     * dialog also stays open.
     */
    private CallBack callBack;
    /**
     * Starts at 0, which matches no branch in initDatas, so no visibility is changed. In onClick
     * that value makes tv_picture open the gallery.
     */
    private int type;
    private Activity activity;
    private Uri imageUri;//因为拍照返回没法直接拿到路径，必须先告诉系统把图片存在file文件下才能拿
    /**
     * Set only inside the camera action, and read back in the RC_TAKE_PHOTO result, because the
     * camera writes to this file and not into the result intent.
     */
    private String mTempPhotoPath;//拍照图片的保存路径

    /**
     * The Activity is kept because startActivityForResult, the permission requests and the OCR
     * singleton all need it, not just the dialog context.
     */
    public DialogPhotoV2(Activity mActivity) {
        super(mActivity, R.style.MyDialog);
        this.activity = mActivity;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_photo;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initViews() {

    }

    /**
     * initDatas reads type to set visibility, and onClick reads it again on each click. A change
     * made after initDatas only affects clicks.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initDatas() {
        // Each branch only changes what it names. For example, TYPE_CAMERA (1001) hides the
        // divider and tv_picture, while tvTakePick is made visible only for the two TYPE_ALL
        // values.
        LogUtils.e(DialogPhotoV2.class.getSimpleName(), type);
        if (type == TYPE_CAMERA_GALLERY) {
            view_line.setVisibility(View.VISIBLE);
            tv_picture.setVisibility(View.VISIBLE);
        } else if (type == TYPE_CAMERA) {
            view_line.setVisibility(View.GONE);
            tv_picture.setVisibility(View.GONE);
        } else if (type == TYPE_ID_CARD_FRONT || type == TYPE_ID_CARD_BACK) {
            view_line.setVisibility(View.VISIBLE);
            tv_picture.setVisibility(View.VISIBLE);
            // For ID-card OCR, tv_picture is relabelled "auto recognise" and starts the OCR camera
            // instead of the gallery.
            tv_picture.setText("自动识别");
            // 初始化本地质量控制模型
            CameraNativeHelper.init(activity, OCR.getInstance(activity).getLicense(),
                    new CameraNativeHelper.CameraNativeInitCallback() {
                        @Override
                        public void onError(int errorCode, Throwable e) {
                            // Codes 10, 11 and 12 have their own messages, and any other code is
                            // logged as its number, e.g. 13 logs "13". An init error is only
                            // logged, so the dialog still opens.
                            String msg;
                            switch (errorCode) {
                                case 10:
                                    msg = "加载so失败，请确保apk中存在ui部分的so";
                                    break;
                                case 11:
                                    msg = "授权本地质量控制token获取失败";
                                    break;
                                case 12:
                                    msg = "本地质量控制";
                                    break;
                                default:
                                    msg = String.valueOf(errorCode);
                            }
                            LogUtils.e(DialogPhotoV2.class.getSimpleName(), "本地质量控制初始化错误，错误原因： " + msg);
                        }
                    });
        } else if (type == TYPE_ALL_FRONT || type == TYPE_ALL_BACK) {
            // These are the same steps as the ID-card branch, plus showing tvTakePick so a gallery
            // pick is offered next to OCR.
            tvTakePick.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_picture.setVisibility(View.VISIBLE);
            tv_picture.setText("自动识别");
            // 初始化本地质量控制模型
            CameraNativeHelper.init(activity, OCR.getInstance(activity).getLicense(),
                    new CameraNativeHelper.CameraNativeInitCallback() {
                        @Override
                        public void onError(int errorCode, Throwable e) {
                            String msg;
                            switch (errorCode) {
                                case 10:
                                    msg = "加载so失败，请确保apk中存在ui部分的so";
                                    break;
                                case 11:
                                    msg = "授权本地质量控制token获取失败";
                                    break;
                                case 12:
                                    msg = "本地质量控制";
                                    break;
                                default:
                                    msg = String.valueOf(errorCode);
                            }
                            LogUtils.e(DialogPhotoV2.class.getSimpleName(), "本地质量控制初始化错误，错误原因： " + msg);
                        }
                    });
        }
    }

    @Override
    protected void success(JSONObject jo, String suc, boolean flag) {

    }

    @Override
    protected void fail(String result, String msg, JSONObject data) {

    }

    /**
     * Each case starts its work only through the actions handed to rxRequestPermissions, so
     * nothing is launched directly on the click.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo:
                Function0 function0 = new Function0() {
                    @Override
                    public Object invoke() {
                        // The folder is named after the package on external storage, and the
                        // result of mkdirs is not checked.
                        File takePhotoSaveFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppUtils.getAppPackageName() + File.separator);
                        if (!takePhotoSaveFile.exists()) {
                            takePhotoSaveFile.mkdirs();
                        }
                        // The file name is fixed, so each capture overwrites the last one, and a
                        // gallery pick writes to this same path too.
                        File photoFile = new File(takePhotoSaveFile, "photo.jpg");
                        mTempPhotoPath = photoFile.getAbsolutePath();
                        // The camera app writes the image through this content URI from
                        // FileProvider7.
                        imageUri = FileProvider7.getUriForFile(activity, photoFile);

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        // With EXTRA_OUTPUT the camera saves the full image to the file, which is
                        // why the result handler reads mTempPhotoPath and not the returned intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        activity.startActivityForResult(intent, RC_TAKE_PHOTO);

                        return Unit.INSTANCE;
                    }
                };
                CommFunKt.rxRequestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        "相机、存储",function0);

                break;
            case R.id.tv_picture:
                // The four OCR types open the OCR CameraActivity. Every other type, including the
                // default 0, falls through to the gallery.
                if (this.type == TYPE_ID_CARD_FRONT || this.type == TYPE_ID_CARD_BACK
                        || this.type == TYPE_ALL_FRONT || this.type == TYPE_ALL_BACK) {
                    CommFunKt.rxRequestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            "相机、存储",
                            new Function0() {
                                @Override
                                public Object invoke() {
                                    Intent intent = new Intent(activity, CameraActivity.class);
                                    // The OCR camera writes to getSaveFile, and the RC_ORC result
                                    // reads the same file again through getSaveFile.
                                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                            getSaveFile(activity.getApplication()).getAbsolutePath());
                                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                                    // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
                                    // 请手动使用CameraNativeHelper初始化和释放模型
                                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
                                    // Front and back map onto the two ID-card content types, e.g.
                                    // TYPE_ALL_BACK (3002) gives CONTENT_TYPE_ID_CARD_BACK. The
                                    // content type comes back in the result and picks the side
                                    // passed to recIDCard.
                                    if (type == TYPE_ID_CARD_FRONT || type == TYPE_ALL_FRONT) {
                                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                                    } else if (type == TYPE_ID_CARD_BACK || type == TYPE_ALL_BACK) {
                                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                                    }
                                    activity.startActivityForResult(intent, RC_ORC);
                                    return Unit.INSTANCE;
                                }
                            });

                } else {
                    choosePhoto();
                }
                break;
            // This option always opens the gallery, whatever the type.
            case R.id.tv_take_picture:
                choosePhoto();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 选择图库
     */
    private void choosePhoto() {
        CommFunKt.rxRequestPermissions(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "相机、存储",
                new Function0() {
                    @Override
                    public Object invoke() {
                        Intent intentPick = new Intent(Intent.ACTION_PICK, null);
                        intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intentPick, RC_CHOOSE_PHOTO);
                        return Unit.INSTANCE;
                    }
                });

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, so the dialog stays open.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RC_TAKE_PHOTO://相机
                    LogUtils.e("DialogPhoto 拍照 = " + mTempPhotoPath);
                    //压缩图片后保存
                    Bitmap bitmap = ImageUtils.compressBySampleSize(ImageUtils.getBitmap(mTempPhotoPath), 1080, 1920);
                    MyFileUtil myFileUtil = new MyFileUtil();
                    myFileUtil.saveBitmapToSDCard(bitmap, mTempPhotoPath);

                    if (callBack != null) {
                        // The false flag marks a plain image, and the only other value sent is the
                        // path.
                        callBack.callback(false, mTempPhotoPath);
                    }
                    dismiss();
                    break;
                case RC_CHOOSE_PHOTO://选择图库
                    Uri uri = data.getData();
                    //内容提供者URI
                    String photoPath = MyFileUtil.getFilePathByUri(activity, uri);
                    //压缩图片后保存
                    Bitmap choosePhotoBitmap = ImageUtils.compressBySampleSize(ImageUtils.getBitmap(photoPath), 1080, 1920);
                    File takePhotoSaveFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppUtils.getAppPackageName() + File.separator);
                    if (!takePhotoSaveFile.exists()) {
                        takePhotoSaveFile.mkdirs();
                    }
                    // The shrunk copy goes into the app folder's photo.jpg, so the chosen gallery
                    // file itself is not changed.
                    File outputImage = new File(takePhotoSaveFile, "photo.jpg");
                    String photopath = outputImage.getAbsolutePath();
                    MyFileUtil myFileUtil1 = new MyFileUtil();
                    myFileUtil1.saveBitmapToSDCard(choosePhotoBitmap, photopath);
                    // The callback and dismiss happen only when the source path resolved to
                    // something non-empty, and the callback gets the copy's path, not the source
                    // path.
                    if (!TextUtils.isEmpty(photoPath)) {
                        LogUtils.e("DialogPhoto 图库 = " + photopath);
                        if (callBack != null) {
                            callBack.callback(false, photopath);
                        }
                        dismiss();
                    }
                    break;
                case RC_ORC:
                    if (data != null) {
                        String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                        // The path is rebuilt from getSaveFile and not read from the intent. It
                        // matches the path given to CameraActivity because both come from the
                        // app's files directory.
                        String filePath = getSaveFile(activity.getApplicationContext()).getAbsolutePath();
                        // A missing content type, or one that is neither ID-card side, skips
                        // recognition and leaves the dialog open.
                        if (!TextUtils.isEmpty(contentType)) {
                            if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                                recIDCard("front", filePath);
                            } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                                recIDCard("back", filePath);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The file is photo.jpeg in internal app storage, separate from the photo.jpg on external
     * storage used for camera and gallery images.
     */
    public File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "photo.jpeg");
    }


    /**
     * 身份证识别
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        // The side string must be "front" or "back", because onResult compares it with these exact
        // values to pick what it sends back.
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // Recognition is asynchronous, so the callback and dismiss run later in onResult, not
        // before recIDCard returns.
        OCR.getInstance(activity).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null && callBack != null) {
                    if (idCardSide.equals("front")) {
                        Word name = result.getName();
                        Word idNumber = result.getIdNumber();
                        // A front side gives isOcr true with the path, the name Word and the ID
                        // number Word, in that order.
                        callBack.callback(true, filePath, name, idNumber);
                    } else if (idCardSide.equals("back")) {
                        // A back side sends only the path, with isOcr false, so the receiver sees
                        // the same shape as a plain photo.
                        callBack.callback(false, filePath);
                    }
                    // Dismissal needs both a result and a callback. Without a callback the
                    // recognised data is dropped and the dialog stays open.
                    dismiss();
                }
            }

            @Override
            public void onError(OCRError error) {
                // On an error only a toast is shown and the dialog stays open so the user can try
                // again.
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    /**
     * 释放模型
     */
    public void release() {
        // The native quality model is released first and then the OCR instance. Any exception is
        // printed and swallowed, so the caller never sees a release failure.
        try {
            CameraNativeHelper.release();
            //释放内存资源
            OCR.getInstance(activity).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallBack(CallBack mCallBack) {
        callBack = mCallBack;
    }

    /**
     * results is either (path) or (path, name, idNumber). Receivers must use isOcr to decide how
     * many elements there are and how to cast them.
     */
    public interface CallBack {
        void callback(boolean isOcr, Object... results);
    }
}
