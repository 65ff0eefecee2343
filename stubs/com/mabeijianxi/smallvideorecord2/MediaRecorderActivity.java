// Stand-in for small-video-record2: no recorder here; it opens the screen named for after recording, with the config as extras.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderActivity {
    public static final String VIDEO_URI = "video_uri";

    public static void goSmallVideoRecorder(Activity activity, String overActivityClassName, MediaRecorderConfig config) {
        activity.startActivity(new Intent().setClassName(activity, overActivityClassName).putExtras(config.values));
    }
}
