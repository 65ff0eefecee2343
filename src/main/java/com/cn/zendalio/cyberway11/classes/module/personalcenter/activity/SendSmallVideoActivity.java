package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.VideoShowActivity;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

/**
 * 小视频: where the small-video recorder returns; keeps the clip in AppConfig.VIDEO_URL, which the
 * repair form reads when it resumes, and shows it.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_show)
public class SendSmallVideoActivity extends VideoShowActivity {
    @Override
    protected String videoPath() {
        AppConfig.VIDEO_URL = getIntent().getStringExtra(MediaRecorderActivity.VIDEO_URI);
        return AppConfig.VIDEO_URL;
    }
}
