/*
 * Gathers one offline data bundle as fifteen lists, one per record type, from forms and their
 * items down to parameters, device results and maintain forms. There are no setters or
 * constructor, so each list is filled by reflection and stays null when the source lacks it.
 * Getters hand back the stored lists themselves, not copies, so callers that change them change
 * the bean.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.util.List;

// Offline inspection data for one user, as the server sends it.
public class UnderLineBean {
    /**
     * Declared as List rather than ArrayList, so any List implementation the filler creates is
     * accepted.
     */
    private List<InspectionForm> inspectionForms;
    private List<InspectionFormItem> inspectionFormItems;
    private List<InspectionFormItemEquipment> inspectionFormItemEquipments;
    private List<InspectionItemRecord> inspectionItemRecords;
    private List<InspectionRecord> inspectionRecords;
    private List<InstallPosition> installPositions;
    private List<ItemCheck> itemChecks;
    private List<EamItem> eamItems;
    private List<Equipment> equipments;
    private List<ItemCheckOption> itemCheckOptions;
    private List<Parameter> parameters;
    private List<ParamOptionTemplate> paramOptionTemplates;
    /**
     * Uses the same EquipmentResult element type as SubmitTotalBean's equipmentResults list.
     */
    private List<EquipmentResult> equipmentResults;
    private List<EquipmentCategory> equipmentCategorys;
    private List<MaintainForm> maintainForms;

    public List<InspectionForm> getInspectionForms() {
        return inspectionForms;
    }

    public List<InspectionFormItem> getInspectionFormItems() {
        return inspectionFormItems;
    }

    public List<InspectionFormItemEquipment> getInspectionFormItemEquipments() {
        return inspectionFormItemEquipments;
    }

    public List<InspectionItemRecord> getInspectionItemRecords() {
        return inspectionItemRecords;
    }

    public List<InspectionRecord> getInspectionRecords() {
        return inspectionRecords;
    }

    public List<InstallPosition> getInstallPositions() {
        return installPositions;
    }

    public List<ItemCheck> getItemChecks() {
        return itemChecks;
    }

    public List<EamItem> getEamItems() {
        return eamItems;
    }

    public List<Equipment> getEquipments() {
        return equipments;
    }

    public List<ItemCheckOption> getItemCheckOptions() {
        return itemCheckOptions;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public List<ParamOptionTemplate> getParamOptionTemplates() {
        return paramOptionTemplates;
    }

    public List<EquipmentResult> getEquipmentResults() {
        return equipmentResults;
    }

    public List<EquipmentCategory> getEquipmentCategorys() {
        return equipmentCategorys;
    }

    public List<MaintainForm> getMaintainForms() {
        return maintainForms;
    }
}
