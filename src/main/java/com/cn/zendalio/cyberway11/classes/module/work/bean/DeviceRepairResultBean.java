/*
 * One device's repair record: name, image URL, code, an integer writer status, a text check
 * result, question content and a list of equipment images. DeviceMaintainResultBean extends this
 * class, so any field added here also appears on maintenance records.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 一台设备的维修记录
public class DeviceRepairResultBean {
    private String name;
    private String imageUrl;
    private String code;
    /**
     * A raw int. This class gives its values no meaning, so callers compare it against their own
     * constants.
     */
    private int writerStatus;
    private String checkResult;
    private String questionContent;
    private ArrayList<Image> equipmentImages;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public ArrayList<Image> getEquipmentImages() {
        return equipmentImages;
    }

    /**
     * Wraps a single file path, so a device's images are a list of these wrappers rather than of
     * plain strings.
     */
    public static class Image {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
