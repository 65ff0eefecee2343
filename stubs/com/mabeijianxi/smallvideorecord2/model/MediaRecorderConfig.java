// Stand-in for small-video-record2: recording settings; the builder keeps its values.
package com.mabeijianxi.smallvideorecord2.model;

import android.os.Bundle;

public class MediaRecorderConfig {
    public final Bundle values;

    private MediaRecorderConfig(Bundle values) {
        this.values = values;
    }

    public static class Buidler {
        private final Bundle b = new Bundle();

        public Buidler fullScreen(boolean full) {
            b.putBoolean("fullScreen", full);
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            b.putInt("smallVideoWidth", width);
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            b.putInt("smallVideoHeight", height);
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            b.putInt("recordTimeMax", ms);
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            b.putInt("recordTimeMin", ms);
            return this;
        }

        public Buidler maxFrameRate(int rate) {
            b.putInt("maxFrameRate", rate);
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            b.putInt("videoBitrate", bitrate);
            return this;
        }

        public Buidler captureThumbnailsTime(int time) {
            b.putInt("captureThumbnailsTime", time);
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(b);
        }
    }
}
