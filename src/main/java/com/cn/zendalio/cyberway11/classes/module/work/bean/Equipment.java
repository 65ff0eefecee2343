/*
 * Holds one equipment record as plain fields, each with a getter and a setter, and has no other
 * logic. The class extends LitePal's DataSupport, so its instance fields map to table columns, and
 * the inherited save, update and delete calls write and read them. It is also Serializable, so a
 * whole record can be passed as one object. Nearly every value, including prices and dates, is
 * kept as a String, so nothing here parses or range-checks it and callers must agree on formats.
 * The int fields read 0 until set, and each setter replaces the stored value, null included.
 */
package com.cn.zendalio.cyberway11.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Fields are declared in two blocks, one before the accessors and one after them; Java ignores
 * where a field is declared, so both blocks are columns alike. LitePal takes column names from
 * field names, so renaming a field changes which column it reads and writes. No serialVersionUID
 * is declared, so the serialized version is computed from the class shape and changes whenever a
 * field is added, removed or retyped.
 */
public class Equipment extends DataSupport implements Serializable {
    /**
     * Kept as an ordinary String column, separate from the numeric row id that LitePal keeps for
     * each saved row; nothing in this class ties the two together.
     */
    private String equipmentId;// 设备id
    /**
     * These audit values are copied in and out unchanged; nothing here fills them in or refreshes
     * them when the record is saved.
     */
    private String createdBy;
    private String createdDate;
    private String lastModifiedBy;
    private String lastModified;
    private String owner;
    private String systemLastModified;
    private String org;
    private String companyId;// 所属机构
    private String communityId;// 片区
    private String code;// 设备编号
    private String name;// 设备名称
    private String imageUrl;// 设备照片
    private String categoryId;// 设备分类
    private String professionId;// 所属专业
    private String installPositionId;// 安装位置
    /**
     * Set independently of parkName further down; neither setter looks up or changes the other, so
     * the two can disagree.
     */
    private String parkCode;
    private String specification;// 规格型号
    private String nameplateCode;// 铭牌编号
    private String productFactory;
    /**
     * Held apart from specification even though both carry the same note; each has its own
     * accessors and neither copies its value into the other.
     */
    private String model;// 规格型号
    private String barCode;
    private String idCode;
    private String produceArea;// 产地
    private String sourceArea;
    private String purchaseDate;// 购买日期
    /**
     * Money amounts stay as text, so any arithmetic must parse them first, and an empty or
     * non-numeric string is stored without complaint.
     */
    private String purchasePrice;// 购置金额
    private String resetPrice;// 复位金额
    private String netValue;// 设备净值
    private String weight;
    private String contact;
    private String operationRemark;
    private String measureUnit;// 计量单位
    private String brand;// 品牌
    /**
     * An int, so an unset quantity reads as 0 rather than null and cannot be told apart from a
     * real zero.
     */
    private int quantity;// 数量
    private String serviceArea;// 服务区域
    private String equipmentArea;// 所在区域
    private String supplier;// 供应商
    private String produce;// 生产厂家
    private String produceDate;// 生产日期
    private String factoryDate;// 出厂日期
    private String setsName;// 所属机组
    private String produceNo;// 生产编号
    /**
     * Reads 0 when never set; this class gives no meaning to any status value.
     */
    private int status;// 设备状态
    private String principalId;// 负责人id
    private String enabledDate;
    private String inDate;
    private String checkDate;
    private String maintainSupplier;
    private String maintainSupplierTel;
    /**
     * No schedule is worked out here from these start dates and the count-and-unit fields declared
     * at the end of the class; both halves are only stored.
     */
    private String inspectionStartDate;// 首次巡检时间
    private String repairStartDate;// 首次报修时间
    private String upkeepStartDate;// 首次保养时间

    /**
     * Returns the stored reference itself, or null if it was never set; every String getter below
     * behaves the same way.
     */
    public String getEquipmentId() {
        return equipmentId;
    }

    /**
     * Accepts any value, null or empty included, with no check; every setter in this class is a
     * plain assignment that replaces the old value outright.
     */
    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSystemLastModified() {
        return systemLastModified;
    }

    public void setSystemLastModified(String systemLastModified) {
        this.systemLastModified = systemLastModified;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the address as text only; nothing here loads it or checks that it resolves.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getInstallPositionId() {
        return installPositionId;
    }

    public void setInstallPositionId(String installPositionId) {
        this.installPositionId = installPositionId;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getNameplateCode() {
        return nameplateCode;
    }

    public void setNameplateCode(String nameplateCode) {
        this.nameplateCode = nameplateCode;
    }

    public String getProductFactory() {
        return productFactory;
    }

    public void setProductFactory(String productFactory) {
        this.productFactory = productFactory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getProduceArea() {
        return produceArea;
    }

    public void setProduceArea(String produceArea) {
        this.produceArea = produceArea;
    }

    public String getSourceArea() {
        return sourceArea;
    }

    public void setSourceArea(String sourceArea) {
        this.sourceArea = sourceArea;
    }

    /**
     * Dates come back in whatever format the setter was given, because nothing normalises them on
     * the way in or out.
     */
    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Text amount: to compare or sum prices, parse it first and handle null, empty and non-numeric
     * values.
     */
    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getResetPrice() {
        return resetPrice;
    }

    public void setResetPrice(String resetPrice) {
        this.resetPrice = resetPrice;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOperationRemark() {
        return operationRemark;
    }

    public void setOperationRemark(String operationRemark) {
        this.operationRemark = operationRemark;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Negative values are stored as given; no lower bound is enforced.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getEquipmentArea() {
        return equipmentArea;
    }

    public void setEquipmentArea(String equipmentArea) {
        this.equipmentArea = equipmentArea;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getProduce() {
        return produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public String getSetsName() {
        return setsName;
    }

    public void setSetsName(String setsName) {
        this.setsName = setsName;
    }

    public String getProduceNo() {
        return produceNo;
    }

    public void setProduceNo(String produceNo) {
        this.produceNo = produceNo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; no list of valid states is checked here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getEnabledDate() {
        return enabledDate;
    }

    public void setEnabledDate(String enabledDate) {
        this.enabledDate = enabledDate;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getMaintainSupplier() {
        return maintainSupplier;
    }

    public void setMaintainSupplier(String maintainSupplier) {
        this.maintainSupplier = maintainSupplier;
    }

    public String getMaintainSupplierTel() {
        return maintainSupplierTel;
    }

    public void setMaintainSupplierTel(String maintainSupplierTel) {
        this.maintainSupplierTel = maintainSupplierTel;
    }

    public String getInspectionStartDate() {
        return inspectionStartDate;
    }

    public void setInspectionStartDate(String inspectionStartDate) {
        this.inspectionStartDate = inspectionStartDate;
    }

    public String getRepairStartDate() {
        return repairStartDate;
    }

    public void setRepairStartDate(String repairStartDate) {
        this.repairStartDate = repairStartDate;
    }

    public String getUpkeepStartDate() {
        return upkeepStartDate;
    }

    public void setUpkeepStartDate(String upkeepStartDate) {
        this.upkeepStartDate = upkeepStartDate;
    }

    /**
     * Returns 0 when never set; the unit is held separately in repairTimeUnit, so the number alone
     * does not fix a duration.
     */
    public int getRepairTime() {
        return repairTime;
    }

    /**
     * Changing the count leaves repairTimeUnit untouched, so set both when switching units.
     */
    public void setRepairTime(int repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairTimeUnit() {
        return repairTimeUnit;
    }

    public void setRepairTimeUnit(String repairTimeUnit) {
        this.repairTimeUnit = repairTimeUnit;
    }

    public int getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(int inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getInspectionTimeUnit() {
        return inspectionTimeUnit;
    }

    public void setInspectionTimeUnit(String inspectionTimeUnit) {
        this.inspectionTimeUnit = inspectionTimeUnit;
    }

    public int getUpkeepTime() {
        return upkeepTime;
    }

    public void setUpkeepTime(int upkeepTime) {
        this.upkeepTime = upkeepTime;
    }

    public String getUpkeepTimeUnit() {
        return upkeepTimeUnit;
    }

    public void setUpkeepTimeUnit(String upkeepTimeUnit) {
        this.upkeepTimeUnit = upkeepTimeUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads 0 when unset, like every int field in this class.
     */
    public int getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(int flowCode) {
        this.flowCode = flowCode;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getScrapTime() {
        return scrapTime;
    }

    public void setScrapTime(String scrapTime) {
        this.scrapTime = scrapTime;
    }

    public int getDepreciationTime() {
        return depreciationTime;
    }

    public void setDepreciationTime(int depreciationTime) {
        this.depreciationTime = depreciationTime;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTakeOverDate() {
        return takeOverDate;
    }

    public void setTakeOverDate(String takeOverDate) {
        this.takeOverDate = takeOverDate;
    }

    public String getLastRepairDate() {
        return lastRepairDate;
    }

    public void setLastRepairDate(String lastRepairDate) {
        this.lastRepairDate = lastRepairDate;
    }

    /**
     * Has no link to parkCode in code; setting either one leaves the other as it was.
     */
    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getLastInspectionTime() {
        return lastInspectionTime;
    }

    public void setLastInspectionTime(String lastInspectionTime) {
        this.lastInspectionTime = lastInspectionTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This second block of fields sits after the accessors but is persisted and serialized exactly
     * like the first block.
     */
    private int repairTime;// 报修预警
    private String repairTimeUnit;// 报修预警单位
    private int inspectionTime;// 巡检预警
    private String inspectionTimeUnit;// 巡检预警单位
    private int upkeepTime;// 保养预警
    private String upkeepTimeUnit;// 保养预警单位
    private String remark;
    private int flowCode;
    private String freeTime;
    private String scrapTime;
    private int depreciationTime;
    private String installDate;
    private int sortNo;
    private String unit;
    private String takeOverDate;
    private String lastInspectionTime;
    private String lastRepairDate;

    /**
     * Set off by a blank line but handled no differently: each field is a column with a plain
     * getter and setter.
     */
    private String parkName;
    private String userId;
}
