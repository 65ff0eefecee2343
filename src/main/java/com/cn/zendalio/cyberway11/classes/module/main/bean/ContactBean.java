/*
 * A department with an id, a name, a selection flag and a contact list. DepartmentAdapter reads
 * name and chick for the highlight, and ContactAdapter shows the links list. Both classes are
 * Serializable, so a department and its contacts serialize together.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.List;

/** 部门及其联系人 */
public class ContactBean implements Serializable {
    private String id;
    private String name;
    /**
     * Selection flag; the only field with a setter.
     */
    private boolean chick;
    private List<PresonInfo> links;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public List<PresonInfo> getLinks() {
        return links;
    }

    /**
     * One contact. ContactAdapter hides chat when talkId is empty and passes talkAppKey along with
     * it when opening a chat.
     */
    public static class PresonInfo implements Serializable {
        private String userId;
        private String userName;
        private String mobileTel;
        private String talkId;
        private String talkAppKey;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }
    }
}
