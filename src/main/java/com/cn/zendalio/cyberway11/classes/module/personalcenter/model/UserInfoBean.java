/*
 * Holds the logged-in user's id, name, avatar, access token, role data, talk account and
 * communities. Because it is Serializable, it and its Community entries can travel in Bundle or
 * Intent extras.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/** The logged-in user, as the login answer gives it (stored under "sp_userinfo"). */
public class UserInfoBean implements Serializable {
    private String id;
    private String fullName;
    private String avatar;
    private String accessToken;
    /**
     * A single roleType and a roleTypes list are kept side by side and are read separately through
     * their own getters.
     */
    private String roleType;
    private List<String> roleTypes;
    private String talkId;
    private String talkPwd;
    private List<Community> communitys;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRoleType() {
        return roleType;
    }

    public List<String> getRoleTypes() {
        return roleTypes;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getTalkPwd() {
        return talkPwd;
    }

    public List<Community> getCommunitys() {
        return communitys;
    }

    /** A community (project) the user works in. */
    public static class Community implements Serializable, IPickerViewData {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
