/*
 * Starts the small-video recorder with a fixed configuration and compresses existing videos with
 * the same library. recordVideo hands control to the library's recorder activity, which is given
 * SendSmallVideoActivity by class name as the screen to open next. compressVideo returns the path
 * of the compressed file.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.Activity;

import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.SendSmallVideoActivity;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

public class VideoHandlerUtils {

    public static VideoHandlerUtils videoHandlerUtils;

    /**
     * Lazily creates a single shared instance on first call.
     */
    public static VideoHandlerUtils getInstance() {
        if (videoHandlerUtils == null) {
            videoHandlerUtils = new VideoHandlerUtils();
        }
        return videoHandlerUtils;
    }

    /**
     * min and max are in seconds and are converted to milliseconds; zero selects the defaults. For
     * example, recordVideo(a, 0, 0) records between 1000 and 10000 ms, at 360x480 and up to 20
     * fps.
     */
    public void recordVideo(Activity context, int min, int max) {
        if (max == 0) {
            max = 10;
        }
        if (min == 0) {
            min = 1;
        }
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(max * 1000)
                .recordTimeMin(min * 1000)
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        MediaRecorderActivity.goSmallVideoRecorder(context, SendSmallVideoActivity.class.getName(), config);
    }

    /**
     * Builds an H.264 compression with automatic variable bitrate at 15 fps. The call returns only
     * once startCompress has produced its result bean, so it blocks the calling thread.
     */
    public static String compressVideo(String filePath) {
        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
        final LocalMediaConfig config = buidler
                .setVideoPath(filePath)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode())
                .setFramerate(15)
                .build();
        OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
        return onlyCompressOverBean.getVideoPath();
    }

}
