// Stand-in for small-video-record2: settings for compressing a local video; the builder keeps its values.
package com.mabeijianxi.smallvideorecord2.model;

public class LocalMediaConfig {
    private final Buidler b;

    private LocalMediaConfig(Buidler b) {
        this.b = b;
    }

    public String getVideoPath() {
        return b.videoPath;
    }

    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime, framerate;
        private AutoVBRMode mode;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int time) {
            captureThumbnailsTime = time;
            return this;
        }

        public Buidler doH264Compress(AutoVBRMode mode) {
            this.mode = mode;
            return this;
        }

        public Buidler setFramerate(int framerate) {
            this.framerate = framerate;
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }
    }
}
