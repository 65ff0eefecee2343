package com.cn.zendalio.cyberway11.classes.module.main.activity;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * 视频预览: plays the clip just recorded, from its local "path".
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_show)
public class VideoPlayerActivity extends VideoShowActivity {
    @Override
    protected String videoPath() {
        return getIntent().getStringExtra("path");
    }
}
