/*
 * Reconciles one user's offline inspection data, stored through LitePal in SQLite, with a snapshot
 * downloaded as an UnderLineBean. updateForm is the entry point. It first removes local forms the
 * server no longer lists, cascading through deleteFormItem and deleteFormItemdetail down to item
 * checks, equipment, inspection records, parameters and install positions. It then prunes items
 * with updateFormItem. Finally it either wipes the user's tables and bulk-inserts the snapshot
 * (delateAllData then addAllData), or inserts only entities whose IDs are not yet stored
 * (addDataAfter). The delete helpers find child IDs through raw SQL joins, so they must run before
 * the parent rows those joins need are removed.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.database.Cursor;

import com.cn.zendalio.cyberway11.classes.module.work.bean.EamItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Equipment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentCategory;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentResult;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItemEquipment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InstallPosition;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCheck;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCheckOption;
import com.cn.zendalio.cyberway11.classes.module.work.bean.MaintainForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.ParamOptionTemplate;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Parameter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.UnderLineBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Has only static methods and no fields, so all state the methods share lives in the database
 * tables they read and delete.
 */
public class DataSupportUtils {
    /**
     * A null bean, or a bean whose form list is null or empty, takes the else branch below: every
     * table of the user is cleared and nothing is added back.
     */
    public static void updateForm(UnderLineBean underLineBean, String userId){
        if (underLineBean != null&&underLineBean.getInspectionForms()!=null&&underLineBean.getInspectionForms().size()>0){
            // Local forms are read once here. The size test further down uses this same list, so
            // it reflects the database before any form was pruned.
            List<InspectionForm> inspectionForms = DataSupport.where("inspectionUserId=?", userId).find(InspectionForm.class);
            for(int i=0;i<inspectionForms.size();i++){
                //检查计划是否相同
                boolean isInspectionForm = false;
                // A local form is kept when any server form has an equal formId. The loop does not
                // stop at the first match, so the cost is local count times server count.
                for(int j=0;j<underLineBean.getInspectionForms().size();j++){
                    if(inspectionForms.get(i).getFormId().equals(underLineBean.getInspectionForms().get(j).getFormId())){
                        isInspectionForm = true;
                    }
                }
                // deleteFormItem finds the form's items by form ID only, so the form row itself
                // does not need to exist for that lookup.
                if(isInspectionForm==false){
                    //先删除计划下的条目及相关信息
                    deleteFormItem(underLineBean,inspectionForms.get(i).getFormId(),userId);
                    //删除相应计划
                    DataSupport.deleteAll(InspectionForm.class,"inspectionUserId=? and formId=?",userId,inspectionForms.get(i).getFormId());
                }
            }
            // Runs on every sync, not only when a form was pruned, so local items whose form ID is
            // missing from the server's item list are removed each time.
            updateFormItem(underLineBean,userId);
            // The size comes from the list read before pruning. Only a user with no stored forms
            // at the start gets the wipe-and-insert path. Example: local forms {F1}, server forms
            // {F2}. F1 is pruned, but the size is still 1, so addDataAfter runs and saves F2.
            if (inspectionForms.size() == 0) {
                //将原本数据库里的数据删除
                delateAllData(userId);
                //将服务器上的数据插入
                addAllData(underLineBean, userId);
            } else {
                // addDataAfter only inserts missing IDs and never deletes, apart from equipment
                // results. It therefore depends on the pruning above to drop what the server no
                // longer has.
                addDataAfter(underLineBean, userId);
            }
        } else {
            //将原本数据库里的数据删除
            delateAllData(userId);
        }
    }

    /**
     * Matching is by the form an item belongs to, not by item ID. If the server's item list names
     * form F1, every local item of F1 survives, even one the server no longer lists. A null bean,
     * or a null or empty server item list, leaves all local items in place.
     */
    public static void updateFormItem(UnderLineBean underLineBean,String userId){
        if (underLineBean != null&&underLineBean.getInspectionFormItems()!=null&&underLineBean.getInspectionFormItems().size()>0){
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("userId=?", userId).find(InspectionFormItem.class);
            //如果条目所属计划在服务器上不存在，则删除
            for(int i=0;i<inspectionFormItems.size();i++){
                boolean isInspectionFormItem = false;
                for(int j=0;j<underLineBean.getInspectionFormItems().size();j++){
                    if(inspectionFormItems.get(i).getInspectionFormId().equals(underLineBean.getInspectionFormItems().get(j).getInspectionFormId())){
                        isInspectionFormItem = true;
                    }
                }
                // deleteFormItemdetail's first query joins on this InspectionFormItem row to find
                // the EamItem, so the item row must still exist when it runs. That is why the item
                // delete comes second.
                if(isInspectionFormItem==false){
                    //先删除条目各项相关信息，再进行条目的删除
                    deleteFormItemdetail(underLineBean,inspectionFormItems.get(i).getInspectionFormItemId(),userId);
                    //删除相应条目
                    DataSupport.deleteAll(InspectionFormItem.class,"InspectionFormItemId=?",inspectionFormItems.get(i).getInspectionFormItemId());
                }
            }
        }
    }

    //检查终端数据库里的设备是否存在于服务器上
    public static void updateEquipment(UnderLineBean underLineBean,String userId){
        // When the server sends no item-equipment links, nothing is pruned, so an empty list never
        // clears local equipment.
        if (underLineBean != null&&underLineBean.getInspectionFormItemEquipments()!=null&&underLineBean.getInspectionFormItemEquipments().size()>0) {
            // The inner joins skip any link whose Equipment or InstallPosition row is not stored.
            // The left join on EquipmentResult returns one row per matching result, so a link with
            // two results is visited twice. The second visit's deletes then find nothing left.
            Cursor cursor = DataSupport.findBySQL("select b.equipmentid as id,a.inspectionformitemequipmentid as inspectionformitemequipmentid,c.installpositionid as installpositionid,a.inspectionformitemid as inspectionformitemid from InspectionFormItemEquipment as a,Equipment as b,InstallPosition as c left join EquipmentResult as d on d.equipmentid=b.equipmentid and a.inspectionformitemid=d.inspectionformitemid where a.userid=? and a.equipmentid=b.equipmentid and b.installpositionid=c.installpositionid",userId);
            //拿到该用户所有条目设备的设备ID、条目设备ID、安装位置ID及条目ID
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    //终端里的一个设备如果不存在于服务器上，则删除
                    boolean isInspectionFormItemEquipment = false;
                    for(int j=0;j<underLineBean.getInspectionFormItemEquipments().size();j++){
                        // Only the item-equipment ID is compared. The row's equipment ID and item
                        // ID are used just to drive the deletes.
                        if(cursor.getString(cursor.getColumnIndex("inspectionformitemequipmentid")).equals(underLineBean.getInspectionFormItemEquipments().get(j).getInspectionFormItemEquipmentId())){
                            isInspectionFormItemEquipment = true;
                        }
                    }
                    // deleteEquipmentdetail finds the equipment's result through the Equipment
                    // row, so it has to run before that row is deleted.
                    if(isInspectionFormItemEquipment==false){
                        //先删除设备相关信息，再进行设备的删除
                        deleteEquipmentdetail(cursor.getString(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("inspectionformitemid")));
                        //删除相应设备及条目设备
                        DataSupport.deleteAll(Equipment.class,"EquipmentId=?",cursor.getString(cursor.getColumnIndex("id")));
                        DataSupport.deleteAll(InspectionFormItemEquipment.class,"InspectionFormItemEquipmentId=?",cursor.getString(cursor.getColumnIndex("inspectionformitemequipmentid")));
                    }
                }while (cursor.moveToNext());
            }
            // The cursor is closed whether or not it had rows. When the bean check fails, no
            // cursor is opened at all.
            cursor.close();
        }
    }

    //检查终端设备体检项目是否存在于服务器上
    public static void updateItemdetail(UnderLineBean underLineBean,String userId){
        // underLineBean must be non-null. A null getInspectionItemRecords() skips pruning. An
        // empty server list deletes every local record found.
        Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id,a.itemcheckid as itemid from ItemCheck as a,InspectionItemRecord as b where b.userId=? and a.itemcheckid=b.itemcheckid",userId);
        //拿到该用户所有项目结果ID及检查项目ID
        if (cursor.getCount() != 0 && underLineBean.getInspectionItemRecords() != null) {
            // Pruning here covers the user's entire record set, not just one item. Each call from
            // deleteFormItemdetail therefore rescans every record of the user.
            cursor.moveToFirst();
            do{
                //如果终端项目不存在于服务器上，则删除
                boolean isInspectionItemRecord = false;
                for(int j=0;j<underLineBean.getInspectionItemRecords().size();j++){
                    // Records are compared by inspection item record ID. The item check ID is
                    // carried along only to delete the check and its options.
                    if(cursor.getString(cursor.getColumnIndex("id")).equals(underLineBean.getInspectionItemRecords().get(j).getInspectionItemRecordId())){
                        isInspectionItemRecord = true;
                    }
                }
                // Options and the ItemCheck are deleted by item check ID. Any other record of the
                // same check loses its join partner and no longer shows up in later queries over
                // these two tables.
                if(isInspectionItemRecord==false){
                    //先删除该项目参数选择
                    DataSupport.deleteAll(ItemCheckOption.class,"itemCheckId=?",cursor.getString(cursor.getColumnIndex("itemid")));
                    //删除该项目
                    DataSupport.deleteAll(ItemCheck.class,"itemCheckId=?",cursor.getString(cursor.getColumnIndex("itemid")));
                    //删除该项目结果
                    DataSupport.deleteAll(InspectionItemRecord.class,"InspectionItemRecordId=?",cursor.getString(cursor.getColumnIndex("id")));
                }
            }while(cursor.moveToNext());
        }
        // The cursor is closed on every path, including when the server list is null and the loop
        // is skipped.
        cursor.close();
    }

    //检查终端检查结果是否存在于服务器上
    public static void updateEquipmentdetail(UnderLineBean underLineBean,String userId){
        // underLineBean is used without a null check, so callers must pass a non-null bean. The
        // user-wide query runs before the server list is even checked.
        Cursor cursor = DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.parameterid as parameterid from InspectionRecord as a,Parameter as b where a.userid=? and a.parameterid=b.parameterid",userId);
        //该用户所有检查结果的ID、参数模板ID及参数ID
        if (cursor.getCount() != 0 && underLineBean.getInspectionRecords() != null) {
            cursor.moveToFirst();
            do {
                //如果终端检查结果不存在于服务器上，则删除
                boolean isInspectionRecord = false;
                // A null getInspectionRecords() skips pruning. An empty list deletes all of them.
                for(int j=0;j<underLineBean.getInspectionRecords().size();j++){
                    // Matching is by inspection record ID alone. The template and parameter IDs
                    // only feed the deletes.
                    if(cursor.getString(cursor.getColumnIndex("inspectionrecordid")).equals(underLineBean.getInspectionRecords().get(j).getInspectionRecordId())){
                        isInspectionRecord = true;
                    }
                }
                // Option templates are deleted by template ID, so other parameters sharing that
                // template also lose their options.
                if(isInspectionRecord==false){
                    //先删除参数可选项
                    DataSupport.deleteAll(ParamOptionTemplate.class, "paramTemplateId=?", cursor.getString(cursor.getColumnIndex("parametertemplateid")));
                    //再删除检查结果
                    DataSupport.deleteAll(InspectionRecord.class, "inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
                    //删除参数
                    DataSupport.deleteAll(Parameter.class, "parameterId=?", cursor.getString(cursor.getColumnIndex("parameterid")));
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed even when nothing was pruned.
        cursor.close();
    }

    /*
     * 作用：删除计划下面的条目及其相关数据
     * formID:清单的ID
     */
    public static void deleteFormItem(UnderLineBean underLineBean,String formId,String userId){
        // Selects the form's items by form ID alone, without the user ID. Only items whose itemId
        // joins to a stored EamItem are returned, so items without one are not deleted here.
        Cursor cursor=DataSupport.findBySQL("select a.inspectionformitemid as id,b.eamitemid from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid",formId);
        //拿到该清单下所有条目的ID
        if(cursor.getCount()!=0) {
            cursor.moveToFirst();
            do {
                //在删除具体条目之前先删除里面的检查项目，条目设备，设备结果
                deleteFormItemdetail(underLineBean,cursor.getString(cursor.getColumnIndex("id")),userId);
                // The item row goes after its details because deleteFormItemdetail's first lookup
                // joins on it.
                DataSupport.deleteAll(InspectionFormItem.class,"InspectionFormItemId=?",cursor.getString(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        // After the loop comes an equipment comparison across all the user's links. Each pruned
        // form therefore triggers one full scan of the user's item-equipment links.
        cursor.close();
        //新的一圈比对之前的
        updateEquipment(underLineBean,userId);
    }

    /**
     * Removes what belongs to one item, but not the item row, which callers delete afterwards.
     * Install position IDs from the item's EamItem and from its equipment are collected and only
     * deleted at the end. Both lookups inner-join InstallPosition, so deleting a position earlier
     * would hide the equipment rows on it. The calls to updateItemdetail and updateEquipmentdetail
     * prune against the bean, so it must be non-null.
     */
    public static void deleteFormItemdetail(UnderLineBean underLineBean,String inspectionFormItemId,String userId){
        // The same position ID can be added twice, for example when the EamItem and a piece of
        // equipment share it. The second delete then matches no row.
        List<String> installpositionids = new ArrayList<String>();
        //拿到一个条目的EamItem ID及安装位置ID
        Cursor cursor=DataSupport.findBySQL("select b.eamitemid as eamitemid,c.installpositionid as installpositionid from InspectionFormItem as a,EamItem as b,InstallPosition as c where a.inspectionformitemid=? and a.itemid=b.eamitemid and b.installpositionid=c.installpositionid",inspectionFormItemId);
        // Item checks are deleted here only when this join finds a row. An item with no stored
        // EamItem or install position keeps its check results at this step, though
        // updateItemdetail below can still prune them against the server list.
        if(cursor.getCount()!=0) {
            // Stepping from before the first row lands on the first row. Only that row is read, so
            // a second EamItem match would be left alone.
            cursor.moveToNext();
            //删除条目对应的EamItem
            DataSupport.deleteAll(EamItem.class, "EamItemId=?", cursor.getString(cursor.getColumnIndex("eamitemid")));
            //储存安装位置ID
            installpositionids.add(cursor.getString(cursor.getColumnIndex("installpositionid")));
            //删除一个条目的检查项目
            deleteItemdetail(inspectionFormItemId);
        }
        cursor.close();
        //新的一圈比对之前的
        updateItemdetail(underLineBean,userId);
        // This is the same join as in updateEquipment, limited to one item. A piece of equipment
        // with several results appears once per result, and its repeated deletes match nothing.
        Cursor cursor1=DataSupport.findBySQL("select b.equipmentid as id,a.inspectionformitemequipmentid as inspectionformitemequipmentid,c.installpositionid as installpositionid from InspectionFormItemEquipment as a,Equipment as b,InstallPosition as c left join EquipmentResult as d on d.equipmentid=b.equipmentid and a.inspectionformitemid=d.inspectionformitemid where a.inspectionformitemid=? and a.equipmentid=b.equipmentid and b.installpositionid=c.installpositionid",inspectionFormItemId);
        //一个条目所有设备的ID、条目设备ID、安装位置ID
        if(cursor1.getCount()!=0) {
            cursor1.moveToFirst();
            do {
                installpositionids.add(cursor1.getString(cursor1.getColumnIndex("installpositionid")));
                // The result lookup inside deleteEquipmentdetail goes through the Equipment row,
                // so it runs before that row is deleted.
                deleteEquipmentdetail(cursor1.getString(cursor1.getColumnIndex("id")),inspectionFormItemId);
                //删除一个条目检查设备
                DataSupport.deleteAll(Equipment.class, "EquipmentId=?", cursor1.getString(cursor1.getColumnIndex("id")));
                //删除一个条目的设备
                DataSupport.deleteAll(InspectionFormItemEquipment.class, "InspectionFormItemEquipmentId=?", cursor1.getString(cursor1.getColumnIndex("inspectionformitemequipmentid")));
            } while (cursor1.moveToNext());
        }
        // The cursor is closed before the positions are deleted, and after all its rows have been
        // read.
        cursor1.close();
        //对安装位置删除
        for(int i=0;i<installpositionids.size();i++){
            // Positions are deleted by ID without checking whether other equipment or EamItems
            // still point at them.
            DataSupport.deleteAll(InstallPosition.class, "InstallPositionId=?", installpositionids.get(i));
        }
        //新的一圈比对之前的
        updateEquipmentdetail(underLineBean,userId);
    }

    /**
     * Deletes every check result of one item, together with its ItemCheck and that check's
     * options, keyed only by the item ID. Results whose ItemCheck is not stored are missed by the
     * inner join and stay.
     */
    public static void deleteItemdetail(String inspectionFormItemId){
        //拿到一个条目所有项目结果ID及检查项目ID
        Cursor cursor=DataSupport.findBySQL("select b.inspectionitemrecordid as id,a.itemcheckid as itemid from ItemCheck as a,InspectionItemRecord as b where b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid",inspectionFormItemId);
        if(cursor.getCount()!=0) {
            cursor.moveToFirst();
            do{
                //先删除该项目参数选择
                DataSupport.deleteAll(ItemCheckOption.class,"itemCheckId=?",cursor.getString(cursor.getColumnIndex("itemid")));
                //删除该项目
                DataSupport.deleteAll(ItemCheck.class,"itemCheckId=?",cursor.getString(cursor.getColumnIndex("itemid")));
                //删除该项目结果
                DataSupport.deleteAll(InspectionItemRecord.class,"InspectionItemRecordId=?",cursor.getString(cursor.getColumnIndex("id")));
            }while(cursor.moveToNext());
        }
        cursor.close();
    }

    //删除设备在该条目下的检查结果及设备结果
    public static void deleteEquipmentdetail(String equipmentId,String inspectionFormItemId){
        //拿到一个设备参数结果的ID
        Cursor cursor=DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.parameterid as parameterid from InspectionRecord as a,Parameter as b where a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid",equipmentId,inspectionFormItemId);
        // Only records of this equipment under this item are selected, so the same equipment's
        // records under other items remain.
        if(cursor.getCount()!=0) {
            cursor.moveToFirst();
            do {
                //删除参数选项
                DataSupport.deleteAll(ParamOptionTemplate.class,"paramTemplateId=?",cursor.getString(cursor.getColumnIndex("parametertemplateid")));
                //删除检查结果
                DataSupport.deleteAll(InspectionRecord.class,"inspectionRecordId=?",cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
                //删除参数
                DataSupport.deleteAll(Parameter.class,"parameterId=?",cursor.getString(cursor.getColumnIndex("parameterid")));
            } while (cursor.moveToNext());
        }
        // The record cursor is closed before the result lookup opens a second one.
        cursor.close();
        //删除设备结果
        Cursor cursor1=DataSupport.findBySQL("select a.equipmentid as equipmentid,b.equipmentresultid as equipmentresultid from Equipment as a left join EquipmentResult as b on a.equipmentid=b.equipmentid where a.equipmentid=?",equipmentId);
        // The result lookup filters on the equipment only, not the item, and reads just the first
        // row. If the equipment has results under several items, only the first one returned is
        // deleted.
        if(cursor1.getCount()!=0) {
            cursor1.moveToNext();
            DataSupport.deleteAll(EquipmentResult.class, "EquipmentResultId=?", cursor1.getString(cursor1.getColumnIndex("equipmentresultid")));
        }
        // The result cursor is closed on both paths.
        cursor1.close();
    }

    /**
     * 将服务器上的数据添加至数据库
     */
    public static void addAllData(UnderLineBean underLineBean,String userId){
        // The bean itself is not null-checked, but updateForm calls this only after checking it.
        // Each list is optional, and a null one is skipped. Every entity gets the user ID before
        // save() so the per-user deletes and lookups find it. Forms carry it in inspectionUserId.
        // No stored IDs are compared here, unlike addDataAfter, and updateForm clears the user's
        // tables with delateAllData first.
        if(underLineBean.getInspectionForms()!=null) {
            for (int i = 0; i < underLineBean.getInspectionForms().size(); i++) {
                underLineBean.getInspectionForms().get(i).setInspectionUserId(userId);
                underLineBean.getInspectionForms().get(i).save();
            }
        }
        if(underLineBean.getInstallPositions()!=null) {
            for (int i = 0; i < underLineBean.getInstallPositions().size(); i++) {
                underLineBean.getInstallPositions().get(i).setUserId(userId);
                underLineBean.getInstallPositions().get(i).save();
            }
        }
        if(underLineBean.getItemChecks()!=null) {
            for (int i = 0; i < underLineBean.getItemChecks().size(); i++) {
                underLineBean.getItemChecks().get(i).setUserId(userId);
                underLineBean.getItemChecks().get(i).save();
            }
        }
        if(underLineBean.getInspectionFormItemEquipments()!=null) {
            for (int i = 0; i < underLineBean.getInspectionFormItemEquipments().size(); i++) {
                underLineBean.getInspectionFormItemEquipments().get(i).setUserId(userId);
                underLineBean.getInspectionFormItemEquipments().get(i).save();
            }
        }
        if(underLineBean.getEamItems()!=null) {
            for (int i = 0; i < underLineBean.getEamItems().size(); i++) {
                underLineBean.getEamItems().get(i).setUserId(userId);
                underLineBean.getEamItems().get(i).save();
            }
        }
        if(underLineBean.getEquipments()!=null) {
            for (int i = 0; i < underLineBean.getEquipments().size(); i++) {
                underLineBean.getEquipments().get(i).setUserId(userId);
                underLineBean.getEquipments().get(i).save();
            }
        }
        // Items get the same userId column that updateFormItem and delateAllData filter on.
        if(underLineBean.getInspectionFormItems()!=null) {
            for (int i = 0; i < underLineBean.getInspectionFormItems().size(); i++) {
                underLineBean.getInspectionFormItems().get(i).setUserId(userId);
                underLineBean.getInspectionFormItems().get(i).save();
            }
        }
        // Check results get userId, the column updateItemdetail's query filters on.
        if(underLineBean.getInspectionItemRecords()!=null) {
            for (int i = 0; i < underLineBean.getInspectionItemRecords().size(); i++) {
                underLineBean.getInspectionItemRecords().get(i).setUserId(userId);
                underLineBean.getInspectionItemRecords().get(i).save();
            }
        }
        if(underLineBean.getInspectionRecords()!=null) {
            for (int i = 0; i < underLineBean.getInspectionRecords().size(); i++) {
                underLineBean.getInspectionRecords().get(i).setUserId(userId);
                underLineBean.getInspectionRecords().get(i).save();
            }
        }
        if(underLineBean.getItemCheckOptions()!=null) {
            for (int i = 0; i < underLineBean.getItemCheckOptions().size(); i++) {
                underLineBean.getItemCheckOptions().get(i).setUserId(userId);
                underLineBean.getItemCheckOptions().get(i).save();
            }
        }
        if(underLineBean.getParameters()!=null) {
            for (int i = 0; i < underLineBean.getParameters().size(); i++) {
                underLineBean.getParameters().get(i).setUserId(userId);
                underLineBean.getParameters().get(i).save();
            }
        }
        if(underLineBean.getParamOptionTemplates()!=null) {
            for (int i = 0; i < underLineBean.getParamOptionTemplates().size(); i++) {
                underLineBean.getParamOptionTemplates().get(i).setUserId(userId);
                underLineBean.getParamOptionTemplates().get(i).save();
            }
        }
        if(underLineBean.getEquipmentResults()!=null) {
            for (int i = 0; i < underLineBean.getEquipmentResults().size(); i++) {
                underLineBean.getEquipmentResults().get(i).setUserId(userId);
                underLineBean.getEquipmentResults().get(i).save();
            }
        }
        if(underLineBean.getEquipmentCategorys()!=null) {
            for (int i = 0; i < underLineBean.getEquipmentCategorys().size(); i++) {
                underLineBean.getEquipmentCategorys().get(i).setUserId(userId);
                underLineBean.getEquipmentCategorys().get(i).save();
            }
        }
        if(underLineBean.getMaintainForms()!=null) {
            for (int i = 0; i < underLineBean.getMaintainForms().size(); i++) {
                underLineBean.getMaintainForms().get(i).setUserId(userId);
                underLineBean.getMaintainForms().get(i).save();
            }
        }
    }

    /**
     * Clears the same fifteen entity types that addAllData saves, each filtered on the user. No
     * delete joins another table, so the order of the statements does not affect which rows are
     * removed.
     */
    public static void delateAllData(String userId){
        DataSupport.deleteAll(InstallPosition.class,"userId=?",userId);
        DataSupport.deleteAll(ItemCheck.class,"userId=?",userId);
        DataSupport.deleteAll(InspectionFormItemEquipment.class,"userId=?",userId);
        DataSupport.deleteAll(Equipment.class,"userId=?",userId);
        DataSupport.deleteAll(EamItem.class,"userId=?",userId);
        DataSupport.deleteAll(Parameter.class,"userId=?",userId);
        DataSupport.deleteAll(ParamOptionTemplate.class,"userId=?",userId);
        DataSupport.deleteAll(InspectionFormItem.class,"userId=?",userId);
        // Forms are the one type owned through inspectionUserId. updateForm and addDataAfter read
        // them by the same column.
        DataSupport.deleteAll(InspectionForm.class,"inspectionUserId=?",userId);
        DataSupport.deleteAll(ItemCheckOption.class,"userId=?",userId);
        DataSupport.deleteAll(InspectionRecord.class,"userId=?",userId);
        DataSupport.deleteAll(InspectionItemRecord.class,"userId=?",userId);
        DataSupport.deleteAll(EquipmentResult.class,"userId=?",userId);
        DataSupport.deleteAll(EquipmentCategory.class,"userId=?",userId);
        DataSupport.deleteAll(MaintainForm.class,"userId=?",userId);
    }

    /**
     * 使用litepel进行数据增量储存的方法
     */
    public static void addDataAfter(UnderLineBean underLineBean,String userId){
        // Saves each server entity whose ID is not yet stored for the user. Entities already
        // stored are left unchanged, so server changes to an existing row are not written, except
        // for equipment results below. The local list is re-read for every server entry, so
        // entries saved earlier in the loop count. Example: a server list with form X twice saves
        // X once.
        if(underLineBean.getInspectionForms()!=null) {
            for (int i = 0; i < underLineBean.getInspectionForms().size(); i++) {
                //检查计划是否相同
                boolean isInspectionForm = false;
                // This query runs once per server form, so the work grows with server count times
                // local count.
                List<InspectionForm> inspectionForms = DataSupport.where("inspectionUserId=?", userId).find(InspectionForm.class);
                for(int j=0;j<inspectionForms.size();j++){
                    if(underLineBean.getInspectionForms().get(i).getFormId().equals(inspectionForms.get(j).getFormId())){
                        isInspectionForm = true;
                    }
                }
                if(isInspectionForm==false){
                    underLineBean.getInspectionForms().get(i).setInspectionUserId(userId);
                    underLineBean.getInspectionForms().get(i).save();
                }
            }
        }
        // Install positions follow the same pattern: re-read, compare by install position ID, and
        // save with the user ID if missing.
        if(underLineBean.getInstallPositions()!=null) {
            for (int i = 0; i < underLineBean.getInstallPositions().size(); i++) {
                //安装位置是否存在
                boolean isInstallPosition = false;
                List<InstallPosition> installPositions = DataSupport.where("userId=?", userId).find(InstallPosition.class);
                for(int j=0;j<installPositions.size();j++){
                    if(underLineBean.getInstallPositions().get(i).getInstallPositionId().equals(installPositions.get(j).getInstallPositionId())){
                        isInstallPosition = true;
                    }
                }
                if(isInstallPosition==false){
                    underLineBean.getInstallPositions().get(i).setUserId(userId);
                    underLineBean.getInstallPositions().get(i).save();
                }
            }
        }
        // Item checks are compared by item check ID alone. A check shared by several results is
        // therefore stored once per user.
        if(underLineBean.getItemChecks()!=null) {
            for (int i = 0; i < underLineBean.getItemChecks().size(); i++) {
                //检查项目是否存在
                boolean isItemCheck = false;
                List<ItemCheck> itemChecks = DataSupport.where("userId=?", userId).find(ItemCheck.class);
                for(int j=0;j<itemChecks.size();j++){
                    if(underLineBean.getItemChecks().get(i).getItemCheckId().equals(itemChecks.get(j).getItemCheckId())){
                        isItemCheck = true;
                    }
                }
                if(isItemCheck==false){
                    underLineBean.getItemChecks().get(i).setUserId(userId);
                    underLineBean.getItemChecks().get(i).save();
                }
            }
        }
        // Item-equipment links are compared by their own ID, the same key updateEquipment prunes
        // on.
        if(underLineBean.getInspectionFormItemEquipments()!=null) {
            for (int i = 0; i < underLineBean.getInspectionFormItemEquipments().size(); i++) {
                //条目清单设备是否存在
                boolean isInspectionFormItemEquipment = false;
                List<InspectionFormItemEquipment> inspectionFormItemEquipments = DataSupport.where("userId=?", userId).find(InspectionFormItemEquipment.class);
                for(int j=0;j<inspectionFormItemEquipments.size();j++){
                    if(underLineBean.getInspectionFormItemEquipments().get(i).getInspectionFormItemEquipmentId().equals(inspectionFormItemEquipments.get(j).getInspectionFormItemEquipmentId())){
                        isInspectionFormItemEquipment = true;
                    }
                }
                if(isInspectionFormItemEquipment==false){
                    underLineBean.getInspectionFormItemEquipments().get(i).setUserId(userId);
                    underLineBean.getInspectionFormItemEquipments().get(i).save();
                }
            }
        }
        if(underLineBean.getEamItems()!=null) {
            for (int i = 0; i < underLineBean.getEamItems().size(); i++) {
                //检查选择项目是否存在
                boolean isEamItem = false;
                List<EamItem> eamItems = DataSupport.where("userId=?", userId).find(EamItem.class);
                for(int j=0;j<eamItems.size();j++){
                    if(underLineBean.getEamItems().get(i).getEamItemId().equals(eamItems.get(j).getEamItemId())){
                        isEamItem = true;
                    }
                }
                if(isEamItem==false){
                    underLineBean.getEamItems().get(i).setUserId(userId);
                    underLineBean.getEamItems().get(i).save();
                }
            }
        }
        // Equipment is compared by equipment ID. Equipment deleted earlier by updateEquipment or
        // deleteFormItemdetail is missing here and is saved again if the server still lists it.
        if(underLineBean.getEquipments()!=null) {
            for (int i = 0; i < underLineBean.getEquipments().size(); i++) {
                //检查设备是否存在
                boolean isEquipment = false;
                List<Equipment> equipments = DataSupport.where("userId=?", userId).find(Equipment.class);
                for(int j=0;j<equipments.size();j++){
                    if(underLineBean.getEquipments().get(i).getEquipmentId().equals(equipments.get(j).getEquipmentId())){
                        isEquipment = true;
                    }
                }
                if(isEquipment==false){
                    underLineBean.getEquipments().get(i).setUserId(userId);
                    underLineBean.getEquipments().get(i).save();
                }
            }
        }
        // Items are compared by item ID here, while updateFormItem prunes them by form ID.
        if(underLineBean.getInspectionFormItems()!=null) {
            for (int i = 0; i < underLineBean.getInspectionFormItems().size(); i++) {
                //检查条目是否存在
                boolean isInspectionFormItem = false;
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("userId=?", userId).find(InspectionFormItem.class);
                for(int j=0;j<inspectionFormItems.size();j++){
                    if(underLineBean.getInspectionFormItems().get(i).getInspectionFormItemId().equals(inspectionFormItems.get(j).getInspectionFormItemId())){
                        isInspectionFormItem = true;
                    }
                }
                if(isInspectionFormItem==false){
                    underLineBean.getInspectionFormItems().get(i).setUserId(userId);
                    underLineBean.getInspectionFormItems().get(i).save();
                }
            }
        }
        if(underLineBean.getInspectionItemRecords()!=null) {
            for (int i = 0; i < underLineBean.getInspectionItemRecords().size(); i++) {
                //检查项目检查是否存在
                boolean isInspectionItemRecord = false;
                List<InspectionItemRecord> inspectionItemRecords = DataSupport.where("userId=?", userId).find(InspectionItemRecord.class);
                for(int j=0;j<inspectionItemRecords.size();j++){
                    if(underLineBean.getInspectionItemRecords().get(i).getInspectionItemRecordId().equals(inspectionItemRecords.get(j).getInspectionItemRecordId())){
                        isInspectionItemRecord = true;
                    }
                }
                if(isInspectionItemRecord==false){
                    underLineBean.getInspectionItemRecords().get(i).setUserId(userId);
                    underLineBean.getInspectionItemRecords().get(i).save();
                }
            }
        }
        // Inspection records are compared by record ID, the key updateEquipmentdetail prunes on.
        if(underLineBean.getInspectionRecords()!=null) {
            for (int i = 0; i < underLineBean.getInspectionRecords().size(); i++) {
                //设备检查结果是否存在
                boolean isInspectionRecord = false;
                List<InspectionRecord> inspectionRecords = DataSupport.where("userId=?", userId).find(InspectionRecord.class);
                for(int j=0;j<inspectionRecords.size();j++){
                    if(underLineBean.getInspectionRecords().get(i).getInspectionRecordId().equals(inspectionRecords.get(j).getInspectionRecordId())){
                        isInspectionRecord = true;
                    }
                }
                if(isInspectionRecord==false){
                    underLineBean.getInspectionRecords().get(i).setUserId(userId);
                    underLineBean.getInspectionRecords().get(i).save();
                }
            }
        }
        if(underLineBean.getItemCheckOptions()!=null) {
            for (int i = 0; i < underLineBean.getItemCheckOptions().size(); i++) {
                //项目检查选择是否存在
                boolean isItemCheckOption = false;
                List<ItemCheckOption> itemCheckOptions = DataSupport.where("userId=?", userId).find(ItemCheckOption.class);
                for(int j=0;j<itemCheckOptions.size();j++){
                    if(underLineBean.getItemCheckOptions().get(i).getItemCheckOptionId().equals(itemCheckOptions.get(j).getItemCheckOptionId())){
                        isItemCheckOption = true;
                    }
                }
                if(isItemCheckOption==false){
                    underLineBean.getItemCheckOptions().get(i).setUserId(userId);
                    underLineBean.getItemCheckOptions().get(i).save();
                }
            }
        }
        // Parameters are compared by parameter ID. A parameter removed along with its record is
        // saved again here if the server still sends it.
        if(underLineBean.getParameters()!=null) {
            for (int i = 0; i < underLineBean.getParameters().size(); i++) {
                //检查类变量是否存在
                boolean isParameter = false;
                List<Parameter> parameters = DataSupport.where("userId=?", userId).find(Parameter.class);
                for(int j=0;j<parameters.size();j++){
                    if(underLineBean.getParameters().get(i).getParameterId().equals(parameters.get(j).getParameterId())){
                        isParameter = true;
                    }
                }
                if(isParameter==false){
                    underLineBean.getParameters().get(i).setUserId(userId);
                    underLineBean.getParameters().get(i).save();
                }
            }
        }
        // Option templates are compared by their own option ID, not by the template ID the deletes
        // use.
        if(underLineBean.getParamOptionTemplates()!=null) {
            for (int i = 0; i < underLineBean.getParamOptionTemplates().size(); i++) {
                //参数选项模板是否存在
                boolean isParamOptionTemplate = false;
                List<ParamOptionTemplate> paramOptionTemplates = DataSupport.where("userId=?", userId).find(ParamOptionTemplate.class);
                for(int j=0;j<paramOptionTemplates.size();j++){
                    if(underLineBean.getParamOptionTemplates().get(i).getParamOptionTemplateId().equals(paramOptionTemplates.get(j).getParamOptionTemplateId())){
                        isParamOptionTemplate = true;
                    }
                }
                if(isParamOptionTemplate==false){
                    underLineBean.getParamOptionTemplates().get(i).setUserId(userId);
                    underLineBean.getParamOptionTemplates().get(i).save();
                }
            }
        }
        // Equipment results replace older results for the same equipment and item. Example: the
        // server sends R2 for equipment E1 on item I1, and R1 is stored for E1/I1. R1 is deleted,
        // and R2 is saved because no stored ID equals R2. If R2 is already stored, it is skipped.
        if(underLineBean.getEquipmentResults()!=null) {
            for (int i = 0; i < underLineBean.getEquipmentResults().size(); i++) {
                //结果ID相同则不再储存；设备和条目相同而结果ID不同时删除旧结果
                boolean isEquipmentResult = false;
                // Read once per server result, so a result saved or deleted for an earlier entry
                // is reflected in this list.
                List<EquipmentResult> equipmentResults = DataSupport.where("userId=?", userId).find(EquipmentResult.class);
                for(int j=0;j<equipmentResults.size();j++){
                     if(underLineBean.getEquipmentResults().get(i).getEquipmentResultId().equals(equipmentResults.get(j).getEquipmentResultId())){
                         isEquipmentResult = true;
                    }else if (underLineBean.getEquipmentResults().get(i).getEquipmentId().equals(equipmentResults.get(j).getEquipmentId())&&underLineBean.getEquipmentResults().get(i).getInspectionFormItemId().equals(equipmentResults.get(j).getInspectionFormItemId())){
                         // Removes every stored result of the user on that equipment and item, not
                         // only row j. The loop keeps walking the list it read before this delete.
                         DataSupport.deleteAll(EquipmentResult.class,"userId=? and equipmentId=? and inspectionFormItemId=?",userId,equipmentResults.get(j).getEquipmentId(),equipmentResults.get(j).getInspectionFormItemId());
                     }
                }
                // The flag depends only on an equal result ID. Deleting an older result does not
                // stop the new one from being saved.
                if(isEquipmentResult==false){
                    underLineBean.getEquipmentResults().get(i).setUserId(userId);
                    underLineBean.getEquipmentResults().get(i).save();
                }
            }
        }
        // Categories are compared by category ID and stored with the user ID. No pruning step in
        // this class removes them, so only delateAllData clears them.
        if(underLineBean.getEquipmentCategorys()!=null) {
            for (int i = 0; i < underLineBean.getEquipmentCategorys().size(); i++) {
                //设备类别是否存在
                boolean isEquipmentCategory = false;
                List<EquipmentCategory> equipmentCategories = DataSupport.where("userId=?", userId).find(EquipmentCategory.class);
                for(int j=0;j<equipmentCategories.size();j++){
                    if(underLineBean.getEquipmentCategorys().get(i).getEquipmentCategoryId().equals(equipmentCategories.get(j).getEquipmentCategoryId())){
                        isEquipmentCategory = true;
                    }
                }
                if(isEquipmentCategory==false){
                    underLineBean.getEquipmentCategorys().get(i).setUserId(userId);
                    underLineBean.getEquipmentCategorys().get(i).save();
                }
            }
        }
        // Maintenance forms follow the same rule: saved only when their ID is new, and removed
        // only by delateAllData.
        if(underLineBean.getMaintainForms()!=null) {
            for (int i = 0; i < underLineBean.getMaintainForms().size(); i++) {
                //保养表单是否存在
                boolean isMaintainForm = false;
                List<MaintainForm> maintainForms= DataSupport.where("userId=?", userId).find(MaintainForm.class);
                for(int j=0;j<maintainForms.size();j++){
                    if(underLineBean.getMaintainForms().get(i).getMaintainFormId().equals(maintainForms.get(j).getMaintainFormId())){
                        isMaintainForm = true;
                    }
                }
                if(isMaintainForm==false){
                    underLineBean.getMaintainForms().get(i).setUserId(userId);
                    underLineBean.getMaintainForms().get(i).save();
                }
            }
        }
    }
}
