/*
 * Read-only inspection detail of one device: name, code, install position, the responsible
 * person's name and phone, content text, and a list of check results. Each check result carries
 * only a name.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.ArrayList;

// A device's inspection detail with its check results.
public class DeviceXjDetail {
    private String equipmentName;
    private String equipmentCode;
    private String installPositionName;
    private String principalfullName;
    private String principalTel;
    private String content;
    /**
     * The list may be null when unset, so check it before iterating.
     */
    private ArrayList<CheckResult> checkResults;

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public String getInstallPositionName() {
        return installPositionName;
    }

    public String getPrincipalfullName() {
        return principalfullName;
    }

    public String getPrincipalTel() {
        return principalTel;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<CheckResult> getCheckResults() {
        return checkResults;
    }

    public static class CheckResult {
        private String name;

        public String getName() {
            return name;
        }
    }
}
