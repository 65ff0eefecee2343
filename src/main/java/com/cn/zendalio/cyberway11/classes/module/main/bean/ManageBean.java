/*
 * Buildings under a community name. Each building has a check flag and its houses; each house has
 * an occupant name, a phone number and chat ids. LdAdapter reads buildName and check for the
 * highlight. Build and House are Serializable, but ManageBean itself is not, and only Build.check
 * can be changed.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 负责的楼栋 */
public class ManageBean {
    private String communityName;
    private ArrayList<Build> builds;

    public String getCommunityName() {
        return communityName;
    }

    public ArrayList<Build> getBuilds() {
        return builds;
    }

    public static class Build implements Serializable {
        private String buildName;
        /**
         * Selection flag that LdAdapter reads on each bind.
         */
        private boolean check;
        private ArrayList<House> houses;

        public String getBuildName() {
            return buildName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public ArrayList<House> getHouses() {
            return houses;
        }
    }

    public static class House implements Serializable {
        private String houseName;
        private String userName;
        /**
         * userTalkId and talkId are kept as two separate strings next to talkAppKey.
         */
        private String userTalkId;
        private String userTel;
        private String talkId;
        private String talkAppKey;

        public String getHouseName() {
            return houseName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTalkId() {
            return userTalkId;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getTalkId() {
            return talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }
    }
}
