/*
 * Read-only profile holder with name, phone, picture, the department and its parent department, an
 * online flag, the long closingTimeLine and a list of Skill entries, each a name plus a level
 * name.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import java.util.List;

/** The user's profile for the "me" pages (stored under "sp_personInfo"). */
public class PersonInfo {
    private String name;
    private String phone;
    private String userPic;
    private String deptName;
    private String parentDeptName;
    /**
     * The primitive fields default to false and 0 when not set, unlike the Strings and the list,
     * which stay null.
     */
    private boolean online;
    private long closingTimeLine;
    private List<Skill> skills;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public boolean isOnline() {
        return online;
    }

    public long getClosingTimeLine() {
        return closingTimeLine;
    }

    /**
     * May be null as well as empty, so check both before iterating.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    /** A trade and the user's level in it. */
    public static class Skill {
        private String skillName;
        private String skillLvName;

        public String getSkillName() {
            return skillName;
        }

        public String getSkillLvName() {
            return skillLvName;
        }
    }
}
