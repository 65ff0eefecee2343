/*
 * Read-only member holding an id, a name and a mobile phone number as strings.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

/** Club member. */
public class MemberBean {
    private String memberId;
    private String memberName;
    private String mobilePhone;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
