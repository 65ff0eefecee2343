// Stand-in for small-video-record2: the automatic variable-bitrate compression mode.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode {
}
