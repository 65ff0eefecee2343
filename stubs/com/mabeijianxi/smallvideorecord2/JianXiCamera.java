// Stand-in for small-video-record2: keeps the video cache folder.
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void initialize(boolean debug, String logPath) {
    }
}
