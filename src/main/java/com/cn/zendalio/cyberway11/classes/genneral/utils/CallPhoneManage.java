/*
 * Places a call at once when CALL_PHONE is already granted; otherwise it only asks for the
 * permission and returns, so no call is made until a later call to requestSinglePression after the
 * user grants it.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** Calls a number, asking for the call permission first when it is missing. */
public class CallPhoneManage {
    /**
     * Request code sent with the permission request; the activity's onRequestPermissionsResult
     * receives it to recognise this request.
     */
    private static final int REQUEST_CALL_PHONE = 1101;
    private static CallPhoneManage instance;

    public static CallPhoneManage getInstance() {
        if (instance == null) {
            instance = new CallPhoneManage();
        }
        return instance;
    }

    public void requestSinglePression(Activity activity, String phone) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        }
    }
}
