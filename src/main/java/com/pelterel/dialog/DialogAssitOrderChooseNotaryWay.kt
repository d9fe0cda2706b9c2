/*
 * Shows a chooser of notarization methods for an assisted order, driven by the live_btn, video_btn
 * and read_btn entries of an OrderDetailOtherUserBean. initViews hides each option whose entry has
 * display 0 and sends every click to onClick. onClick checks that entry's status, then opens the
 * notice reader, the video recording screen or the live video dialog. Any click that doesn't
 * return early ends at the dismiss on the last line of onClick.
 */
package com.pelterel.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ToastUtils
import com.pelterel.R
import com.pelterel.base.BaseDialog
import com.pelterel.bean.user.OrderDetailOtherUserBean
import com.pelterel.video.VideoRecordActivity
import com.junerver.videorecorder.rxRequestPermissions
import org.json.JSONObject

class DialogAssitOrderChooseNotaryWay(private val context: Activity, private val orderDetailBean: OrderDetailOtherUserBean) : BaseDialog(context, R.style.MyDialog) {

    /**
     * These three rows are set from the layout in initViews and then dereferenced with !!, so they
     * are only used after initViews has run.
     */
    private var rlVideo: RelativeLayout? = null
    private var rlLive: RelativeLayout? = null
    private var rlRead: RelativeLayout? = null

    override fun setGravity(): Int = 0

    override fun getContentViewId(): Int = R.layout.dialog_choose_notary

    override fun initViews() {
        // rl_recode opens the recorded video, rl_video the live video call
        rlVideo = findViewById(R.id.rl_recode)
        rlLive = findViewById(R.id.rl_video)
        rlRead = findViewById(R.id.rl_hetong)
        // Only a display of exactly 0 hides a row; any other value keeps the visibility set in the
        // layout.
        if (orderDetailBean.live_btn.display == 0) {
            rlLive!!.visibility = View.GONE
        }
        if (orderDetailBean.video_btn.display == 0) {
            rlVideo!!.visibility = View.GONE
        }
        if (orderDetailBean.read_btn.display == 0) {
            rlRead!!.visibility = View.GONE
        }
        // All four clickable views share onClick, which tells them apart by view id.
        rlVideo!!.setOnClickListener(this::onClick)
        rlLive!!.setOnClickListener(this::onClick)
        rlRead!!.setOnClickListener(this::onClick)
        findViewById<ImageView>(R.id.img_close)!!.setOnClickListener(this::onClick)
    }

    override fun initDatas() {

    }

    override fun success(data: JSONObject, type: String, status: Boolean) {

    }

    override fun fail(type: String, code: String, obj: JSONObject) {

    }

    fun onClick(view: View){
        when(view.id){
            R.id.img_close->{
                dismiss()
            }
            R.id.rl_hetong->{
                DialogReadNatory(context, orderDetailBean.notice_right).show()
            }
            R.id.rl_recode->{
                // A status of 0 shows the bean's error text and returns before the final dismiss,
                // so the chooser stays open.
                if (orderDetailBean.video_btn.status == 0) {
                    ToastUtils.showShort(orderDetailBean.video_btn.error)
                    return
                }
                // The block passed here starts VideoRecordActivity with the order number and
                // notice text, using request code 99 so the host activity can pick out this
                // result.
                rxRequestPermissions(
                    context,
                    permissions = arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), info = "相机、存储、录音") {
                    val intent = Intent(context, VideoRecordActivity::class.java)
                    intent.putExtra("orderNum", orderDetailBean.ordernum)
                    intent.putExtra("info", orderDetailBean.notice_right)
                    context.startActivityForResult(intent, 99)
                }
            }
            R.id.rl_video->{
                if (orderDetailBean.live_btn.status == 0) {
                    ToastUtils.showShort(orderDetailBean.live_btn.error)
                    return
                }
                dismiss()
                DialogVideo(context, orderDetailBean).show()
            }
        }
        // Runs for the close, read and recording branches, and for live video once its status
        // check passes.
        this.dismiss()
    }
}
