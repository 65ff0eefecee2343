/*
 * Read-only record of one club membership application: the applicant's identity and contact
 * details, the chosen advisor, the card choice and its pricing, photos, the card's validity dates,
 * and remarks from manager, leader and finance. No field has a setter or initializer, so values
 * arrive only through reflection-based filling or deserialization, and any field the source leaves
 * out stays null (false for entityCard). Serializable allows Java serialization of the record,
 * which needs each SubMember it holds to be serializable too.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;
import java.util.List;

/** Club join application. */
public class ClubExamineBean implements Serializable {
    /**
     * Extra members on the same application; null when the source leaves them out.
     */
    private List<SubMember> subMemberInfo;
    private String id;
    private String clubId;
    private String status;
    private String name;
    private String gender;
    private String certificateType;
    private String certificateNo;
    private String mobilePhone;
    private String advisor;
    private String advisorId;
    private String address;
    private String selectCardMode;
    private boolean entityCard;
    private String cardName;
    private String cardType;
    /**
     * The prices and the discount are strings, so any arithmetic on them needs parsing first and
     * must handle null or non-numeric text.
     */
    private String marketPrice;
    private String sourcePrice;
    private String preferentialMoney;
    private String price;
    private String preferentialReason;
    private String userPic;
    /**
     * A list of card pictures, unlike userPic, which is a single string.
     */
    private List<String> cardPic;
    /**
     * Dates are kept as strings in whatever form the source sends them; nothing here parses them.
     */
    private String cardActivateDate;
    private String cardEndDate;
    private String managerRemark;
    private String leaderRemark;
    private String financeRemark;

    public List<SubMember> getSubMemberInfo() {
        return subMemberInfo;
    }

    public String getId() {
        return id;
    }

    public String getClubId() {
        return clubId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAdvisor() {
        return advisor;
    }

    public String getAdvisorId() {
        return advisorId;
    }

    public String getAddress() {
        return address;
    }

    public String getSelectCardMode() {
        return selectCardMode;
    }

    public boolean isEntityCard() {
        return entityCard;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public String getPrice() {
        return price;
    }

    public String getPreferentialReason() {
        return preferentialReason;
    }

    public String getUserPic() {
        return userPic;
    }

    public List<String> getCardPic() {
        return cardPic;
    }

    public String getCardActivateDate() {
        return cardActivateDate;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public String getManagerRemark() {
        return managerRemark;
    }

    public String getLeaderRemark() {
        return leaderRemark;
    }

    public String getFinanceRemark() {
        return financeRemark;
    }
}
