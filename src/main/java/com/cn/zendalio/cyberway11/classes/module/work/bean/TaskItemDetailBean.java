/*
 * Holds the fields shared by detailed item views: sign flag, name, code, content, writer status
 * and description, the item's photos, and the spot-check status, description and photos. Two
 * nested types describe a photo path and a device row, and both photo lists use the same Image
 * type. No setters exist, so every value comes from reflection-based filling, and lists are null
 * when nothing was filled.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// 保养/维修事项详情的共同字段，及事项的图片与设备
public class TaskItemDetailBean {
    private String isSign;
    private String itemName;
    private String itemCode;
    private String itemContent;
    private int writerStatus;
    private String description;
    /**
     * Photos recorded with the item itself, kept apart from the spot-check photos below; each
     * entry holds one file path.
     */
    private ArrayList<Image> imagePaths;
    private int spotCheckStatus;
    private String spotCheckDescription;
    /**
     * Second photo list, for the spot check. Like the first, its getter returns the stored list,
     * not a copy.
     */
    private ArrayList<Image> spotCheckImages;

    public String getIsSign() {
        return isSign;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemContent() {
        return itemContent;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Image> getImagePaths() {
        return imagePaths;
    }

    public int getSpotCheckStatus() {
        return spotCheckStatus;
    }

    public String getSpotCheckDescription() {
        return spotCheckDescription;
    }

    public ArrayList<Image> getSpotCheckImages() {
        return spotCheckImages;
    }

    public static class Image {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * One device row with id, code, name, category, install position, an int writer status, a
     * check result text and equipmentH5 text, all read-only.
     */
    public static class Equipment {
        private String equipmentId;
        private String code;
        private String name;
        private String categoryName;
        private String installPosition;
        private int writerStatus;
        private String checkResult;
        private String equipmentH5;

        public String getEquipmentId() {
            return equipmentId;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getInstallPosition() {
            return installPosition;
        }

        public int getWriterStatus() {
            return writerStatus;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public String getEquipmentH5() {
            return equipmentH5;
        }
    }
}
