/*
 * Holds one spot-check item: its ids, name, code, sign flag, int status and result codes,
 * description, photos, and a list of check records, each with its own option list. Only
 * InspectionItemRecord.content and AllOption.selected have setters, so those two are the only
 * values that can change after the bean is filled. Everything else is read-only and null or 0 when
 * absent.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A spot-check item's detail, its check records and photos.
public class XJCheckDetailBean {
    private String spotCheckFormItemId;
    private String inspectionFormItemId;
    private String itemName;
    private String itemCode;
    private String isSign;
    private int status;
    private int itemCheckResult;
    private String description;
    private ArrayList<Image> spotCheckItemImages;
    /**
     * The nested InspectionItemRecord shadows any same-named top-level type inside this class, so
     * this list holds the nested record with checkName, textType, content and options.
     */
    private ArrayList<InspectionItemRecord> spotCheckFormItemRecords;

    public String getSpotCheckFormItemId() {
        return spotCheckFormItemId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getIsSign() {
        return isSign;
    }

    public int getStatus() {
        return status;
    }

    public int getItemCheckResult() {
        return itemCheckResult;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Image> getSpotCheckItemImages() {
        return spotCheckItemImages;
    }

    public ArrayList<InspectionItemRecord> getSpotCheckFormItemRecords() {
        return spotCheckFormItemRecords;
    }

    /**
     * Single photo path; it is a separate type from TaskItemDetailBean.Image, though shaped the
     * same.
     */
    public static class Image {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * One check record: textType is an int code, allOptions lists its choices, and content holds
     * text that setContent can replace in place.
     */
    public static class InspectionItemRecord {
        private String checkName;
        private int textType;
        private String content;
        private ArrayList<AllOption> allOptions;

        public String getCheckName() {
            return checkName;
        }

        public int getTextType() {
            return textType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<AllOption> getAllOptions() {
            return allOptions;
        }
    }

    /**
     * One choice with its text; selected can be flipped in place, so toggling a choice changes the
     * list that holds it.
     */
    public static class AllOption {
        private String content;
        private boolean selected;

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
