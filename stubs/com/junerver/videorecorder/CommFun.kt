// Stands in for VideoRecorder's permission helper (com.junerver.videorecorder.CommFunKt): asks for the runtime permissions not yet granted and runs the block once all are.
@file:Suppress("DEPRECATION")

package com.junerver.videorecorder

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat

fun rxRequestPermissions(activity: Activity, permissions: Array<String>, info: String, block: () -> Unit) {
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        block()
        return
    }
    val fragment = PermissionRequestFragment()
    fragment.permissions = missing.toTypedArray()
    fragment.info = info
    fragment.block = block
    activity.fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
}

class PermissionRequestFragment : Fragment() {
    internal var permissions: Array<String> = emptyArray()
    internal var info = ""
    internal var block: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (permissions.isEmpty()) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } else {
            requestPermissions(permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val context = activity
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            block()
        } else {
            Toast.makeText(context, "请允许${info}权限", Toast.LENGTH_SHORT).show()
        }
    }
}
