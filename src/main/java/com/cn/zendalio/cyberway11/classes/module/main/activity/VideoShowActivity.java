/*
 * Plays a video in a VideoView with playback controls as soon as the view is set up. The source
 * comes from videoPath(), which a subclass may override to play another location, and an empty
 * path leaves the screen without playback. Any click handled here closes the screen.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * 视频播放: plays an order's video from the "filePath" it is given.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_video_show)
public class VideoShowActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.video_view)
    private VideoView video_view;

    @Override
    public void initView() {
        id_title.setText("视频");
        String path = videoPath();
        if (!StringUtil.isEmpty(path)) {
            video_view.setMediaController(new MediaController(this));
            video_view.setVideoURI(Uri.parse(path));
            video_view.start();
        }
    }

    protected String videoPath() {
        Bundle bundle = getIntent().getExtras();
        // The stored "filePath" is passed through PicassoHelper.imgPath before use; with no extras
        // at all the result is null.
        return bundle == null ? null : PicassoHelper.imgPath(bundle.getString("filePath"));
    }

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void onClick(View view) {
        // Every click routed here, not only the title button, finishes the activity.
        finish();
    }
}
