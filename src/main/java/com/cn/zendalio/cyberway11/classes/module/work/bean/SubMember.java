/*
 * Holds one family member's photo URL, name, int gender code, birthday text, mobile number and
 * entity-card flag. It is Serializable, and its fields are only Strings, an int and a boolean, so
 * Java serialization needs nothing more.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

/** Family member of a club join applicant. */
public class SubMember implements Serializable {
    private String photoUrl;
    private String userName;
    private int gender;
    private String birthday;
    private String mobile;
    private boolean entityCard;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isEntityCard() {
        return entityCard;
    }
}
