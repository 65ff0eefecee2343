/*
 * Holds one inspection form item: ids, name, code, content, install position, H5 text, check
 * result and record text, three int codes, its photos and its devices. The only setter is the
 * nested Equipment's setEquipmentResult, so a device's result is the one value that can change
 * after filling. Everything else is read-only and null or 0 when absent.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// An inspection form item's detail with its devices.
public class XjFormItem {
    private String id;
    private String inspectionFormId;
    private String itemName;
    private String itemCode;
    private String itemContent;
    private String itemInstallPosition;
    private String itemH5;
    private String itemCheckResult;
    private String checkRecord;
    /**
     * isSign is an int here, while TaskDetailBean.Item, XjDetail.Item and XjFormItemUnerlineBean
     * keep it as a String, so code that moves it between them must convert it.
     */
    private int isSign;
    private int status;
    private int writerStatus;
    /**
     * Each ImagePath carries one file path; the getter returns this list itself, not a copy.
     */
    private ArrayList<ImagePath> imagePaths;
    private ArrayList<Equipment> equipments;

    public String getId() {
        return id;
    }

    public String getInspectionFormId() {
        return inspectionFormId;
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

    public String getItemInstallPosition() {
        return itemInstallPosition;
    }

    public String getItemH5() {
        return itemH5;
    }

    public String getItemCheckResult() {
        return itemCheckResult;
    }

    public String getCheckRecord() {
        return checkRecord;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getStatus() {
        return status;
    }

    public int getWriterStatus() {
        return writerStatus;
    }

    public ArrayList<ImagePath> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public static class ImagePath {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * Device row without the result id or status of XJUnderLineEquipmentBean; setEquipmentResult
     * lets a result be written onto the row in place.
     */
    public static class Equipment {
        private String id;
        private String code;
        private String name;
        private String categoryName;
        private String installPosition;
        private String equipmentH5;
        private int writerStatus;
        private String equipmentResult;

        public String getId() {
            return id;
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

        public String getEquipmentH5() {
            return equipmentH5;
        }

        public int getWriterStatus() {
            return writerStatus;
        }

        public String getEquipmentResult() {
            return equipmentResult;
        }

        public void setEquipmentResult(String equipmentResult) {
            this.equipmentResult = equipmentResult;
        }
    }
}
