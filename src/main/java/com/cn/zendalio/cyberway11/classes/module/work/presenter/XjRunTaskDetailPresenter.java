/*
 * Drives an inspection item detail screen in two modes, chosen by the underline string. When
 * underline is empty, the item comes from the server (action 400005) and its equipment rows are
 * built from the JSON reply. Otherwise the item and its equipment are read from local LitePal
 * tables with raw SQL. init must run before any load, because the context, the content layout and
 * the inflater set there are used by both row builders and by every activity cast. Requests go
 * through OKHttpImple with a numeric action id, and onCall and onFalue branch on that same id to
 * refresh the view, rewrite local rows or close the activity, while shared fields such as
 * inspectionFormItemId, inspectionFormId, elist and xjFormItem carry state from a load to the
 * later sign, save and submit calls.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.DeviceInspectionResultActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.H5Activity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.XjRunTaskDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IXjRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.EquipmentResult;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionForm;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.InspectionRecord;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SubmitTotalBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XJUnderLineEquipmentBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjDeviceInspectionBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjFormItemUnerlineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.XjinspectionItemRecord;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IXjRunTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.LUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class XjRunTaskDetailPresenter extends BasePresenterCompl implements IXjRunTaskDetailPresenter
{
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(400005)
	private String inspectionformItem = "/inspectionApp/inspectionFormItem/get";

	/**
	 * UPLOAD paths are sent with executeUploadFile, so the form fields travel together with the
	 * image files under the imagePaths key.
	 */
	@Method(AppBaseConfig.Method.UPLOAD)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(400015)
	private String total_submit = "/inspectionApp/total/submit";

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(400012)
	private String getInspectionFormItemSign = "/inspectionApp/inspectionFormItem/sign";

	/**
	 * get_Sign (1005) and Sign (1006) hit the same scanSign path and differ only in id. That lets
	 * onCall and onFalue react differently: 1005 follows signByCode and 1006 follows sign(id,
	 * signTime).
	 */
	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1005)
	private String get_Sign ="/inspectionApp/inspectionFormItem/scanSign";

	@Method(AppBaseConfig.Method.GET)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(1006)
	private String Sign ="/inspectionApp/inspectionFormItem/scanSign";

	@Method(AppBaseConfig.Method.UPLOAD)
	@Filter(MJFilter.class)
	@HttpRespon
	@Id(400007)
	private String inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";

	/**
	 * Container that both row builders clear and refill with one inflated xj_form_item per
	 * equipment.
	 */
	LinearLayout content;

	/**
	 * Cast to XjRunTaskDetailActivity for loadUserInfo, setResult, finish and
	 * startActivityForResult, so init must receive that activity.
	 */
	Context context;

	LayoutInflater inflater;

	IXjRunTaskDetailView iXjRunTaskDetailView;
	
	
	/**
	 * Server copy of the item, set only by a 400005 reply. getDeviceId and createProListView read
	 * it in online mode.
	 */
	private XjFormItem xjFormItem;

	/**
	 * Equipment rows loaded from the local database in underline mode. selectUnderLineEquipmentId
	 * clears and refills it, and the radio listeners edit each bean's equipmentResult in place
	 * before update, updateEquipment or getDeviceId read the list.
	 */
	private ArrayList<XJUnderLineEquipmentBean> elist=new ArrayList<>();

	/**
	 * Parent form id. init sets it first; it is then overwritten from the local row in
	 * cursorToModel or from the server item in onCall. isAllTaskSave does nothing while it is
	 * empty.
	 */
	private String inspectionFormId="";

	/**
	 * Current item id, used by totalSubmit and by the local row updates after sign and submit. It
	 * stays empty until a 400005 reply or selectUnderLineData sets it.
	 */
	private String inspectionFormItemId="";

	/**
	 * Last id passed to getXjFornItemDetail or submitInspectionItemRecord. onCall reuses it to
	 * reload after 400015 and to find the local row after 400007.
	 */
	private String id;

	private String description;

	private String checkResult;

	private String address;

	private String type;

	/**
	 * Read by updateLineData to match local InspectionItemRecord rows by item id.
	 */
	private ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecords=new ArrayList<>();

	/**
	 * Local issave flag of the current item. For an item at status 10, createUnderLineListView
	 * enables the radio buttons only while this is "1".
	 */
	private String isSave;

	/**
	 * A non-empty value selects local (underline) mode everywhere in this class; an empty value
	 * selects the server-driven path.
	 */
	private String underline="";

	/**
	 * Status of the current local item, copied onto every equipment bean by cursorModel.
	 * selectUnderLineData therefore sets it before calling selectUnderLineEquipmentId.
	 */
	private int status;

	/**
	 * Only stores the view and the two mode strings. Nothing that needs a Context works until init
	 * runs.
	 */
	public XjRunTaskDetailPresenter(IXjRunTaskDetailView IXjRunTaskDetailView,String type,String underline)
	{
		this.iXjRunTaskDetailView = IXjRunTaskDetailView;

		this.type=type;

		this.underline=underline;
	}

	/**
	 * Must come before any load call: the inflater created here is used by both row builders, and
	 * context is used by every navigation and database helper.
	 */
	@Override
	public void init(final Context context,LinearLayout content,String inspectionFormId)
	{
		this.context = context;

		this.content=content;

		this.inspectionFormId=inspectionFormId;

		inflater = LayoutInflater.from(context);

	}

	/**
	 * Remembers id so a successful online total submit can reload the same item. The reply arrives
	 * in onCall under 400005.
	 */
	@Override
	public void getXjFornItemDetail(String id){
		this.id=id;
		// 400005 matches the @Id on inspectionformItem; the header helper runs before the body is
		// filled.
		Parameter mParameter = getParameter(400005,this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("id",id);
		OKHttpImple.getInstance().execute(mParameter);
	}

	/**
	 * Sends the item-level result together with the images. equipmentsResult is the comma list
	 * from getDeviceId, so the equipment must already be loaded (elist locally, xjFormItem
	 * online). inspectionFormItemId is empty until a load has set it.
	 */
	@Override
	public void totalSubmit(String itemResult,String checkRecord,List<File> imagePaths) {
		Parameter mParameter = getParameter(400015,this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("inspectionFormItemId",inspectionFormItemId);
		mParameter.addBodyParameter("checkRecord",checkRecord);
		mParameter.addBodyParameter("itemResult",itemResult);
		mParameter.addBodyParameter("equipmentsResult",getDeviceId());
		OKHttpImple.getInstance().executeUploadFile("imagePaths",imagePaths,mParameter);
	}

	/**
	 * In underline mode the local tables are written before the request is built, so the local
	 * copy holds the entered values even if the upload later fails. description is sent both as
	 * description and as checkRecord.
	 */
	@Override
	public void submitInspectionItemRecord(String id, String description, String checkResult,String inspectionItemRecords,String name,String phone,List<File> imagePaths) {
		this.id=id;
		this.description=description;
		this.checkResult=checkResult;
		if(!StringUtil.isEmpty(underline)){
			updateLineData(id,description,checkResult);
		}
		Parameter mParameter = getParameter(400007,this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("id",id);
		mParameter.addBodyParameter("description",description);
		mParameter.addBodyParameter("checkRecord",description);
		mParameter.addBodyParameter("checkResult",checkResult);
		// Reporter name and phone are added only when checkResult is "1".
		if("1".equals(checkResult)){
			mParameter.addBodyParameter("reporterName",name);
			mParameter.addBodyParameter("reporterPhone",phone);
		}
		mParameter.addBodyParameter("inspectionItemRecords",inspectionItemRecords);
		OKHttpImple.getInstance().executeUploadFile("imagePaths",imagePaths,mParameter);
	}

	/**
	 * Writes entered values into local rows: first each InspectionItemRecord joined to its
	 * ItemCheck for this item, then the InspectionFormItem itself, and finally rechecks whether
	 * the whole form can be marked.
	 */
	@Override
	public void updateLineData(String id, String description, String checkResult) {
		// Joins ItemCheck and InspectionItemRecord for the item id, so each row yields the record
		// id and the item check id used for matching against inspectionItemRecords.
		Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id, b.content as content,a.itemcheckid as itemid,a.name as name,a.checktype as texttype,a.defaultvalue as value from ItemCheck as a,InspectionItemRecord as b where b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid",id);
		// The count check guards the moveToFirst/do-while pattern, because on an empty cursor the
		// do body would read columns with no current row.
		if(cursor.getCount()!=0){
			cursor.moveToFirst();
			do{
				// Matches by item id. When the record has options, each selected option's content
				// is written and saved in turn, so with two selected options the last one
				// processed wins. Without options, the free content is written instead.
				for(int j=0;j<inspectionItemRecords.size();j++){
					if(inspectionItemRecords.get(j).getItemId().equals(cursor.getString(cursor.getColumnIndex("itemid")))){
						List<InspectionItemRecord> inspectionRecords=DataSupport.where("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id"))).find(InspectionItemRecord.class);
						if(inspectionRecords!=null && inspectionRecords.size()>0) {
							if (inspectionItemRecords.get(j).getAllOptions()!=null && inspectionItemRecords.get(j).getAllOptions().size()>0){
								for(int i=0;i<inspectionItemRecords.get(j).getAllOptions().size();i++){
									if (inspectionItemRecords.get(j).getAllOptions().get(i).isSelected()){
										inspectionRecords.get(0).setContent(inspectionItemRecords.get(j).getAllOptions().get(i).getContent());
										inspectionRecords.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
									}
								}
							}else {
								inspectionRecords.get(0).setContent(inspectionItemRecords.get(j).getContent());
								inspectionRecords.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
							}
						}

					}
				}
			}while (cursor.moveToNext());
		}
		cursor.close();

		// Then the item row: checkResult is written whenever the row exists, while description and
		// address are written only when checkResult is "1".
		List<InspectionFormItem> inspectionFormItems=DataSupport.where("inspectionFormItemId=?",id).find(InspectionFormItem.class);
		if(inspectionFormItems!=null && inspectionFormItems.size()>0){
			inspectionFormItems.get(0).setCheckResult(checkResult);
			if("1".equals(checkResult)){
				inspectionFormItems.get(0).setDescription(description);
				inspectionFormItems.get(0).setAddress(address);
			}
			// Status 10 is set only once, and isSave becomes "1" only on that first change. An
			// item already at 10 keeps whatever isSave value it has.
			if(inspectionFormItems.get(0).getStatus()!=10) {
				inspectionFormItems.get(0).setStatus(10);
				inspectionFormItems.get(0).setIsSave("1");
			}
			inspectionFormItems.get(0).updateAll("inspectionFormItemId=?",id);
		}
		// Runs after the item row is saved so that the new checkResult is counted.
		isAllTaskSave();
	}

	/**
	 * Sign request 400012. On success, online mode asks the view to reload the detail.
	 */
	@Override
	public void sign(String id) {
		Parameter mParameter = getParameter(400012,this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("id",id);
		OKHttpImple.getInstance().execute(mParameter);
	}

	/**
	 * Loads the local item first, using the stored inspectionFormItemId rather than the id
	 * argument, and then sends 1005 with the id argument. signTime is not used in the request.
	 */
	@Override
	public void signByCode(String id, String signTime) {
		selectUnderLineData(inspectionFormItemId);
		Parameter mParameter = getParameter(1005,this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("id",id);
		OKHttpImple.getInstance().execute(mParameter);

	}

	/**
	 * Same path as signByCode but with id 1006. On success the local saveTime is blanked and the
	 * view's submit is called.
	 */
	@Override
	public void sign(String id, String signTime) {
		Parameter mParameter = getParameter(1006,this);
		AddRequestHeader.addHeaderParamer(mParameter);
		mParameter.addBodyParameter("id",id);
		OKHttpImple.getInstance().execute(mParameter);
	}

	/**
	 * Builds elist from the local equipment of the item, limited to rows owned by the logged-in
	 * user. Nothing happens if loadUserInfo returns null.
	 */
	@Override
	public void selectUnderLineEquipmentId(String id) {
		UserInfoBean userInfoBean=((XjRunTaskDetailActivity)context).loadUserInfo();
		if(userInfoBean!=null){
			// The left join keeps equipment that has no EquipmentResult yet. For those rows,
			// result and equipmentresultid come back null.
			Cursor cursor=DataSupport.findBySQL("select b.equipmentid as id,b.code as code,b.name as equipmentname,e.name as categoryname,c.name as location,d.equipmentresultid as equipmentresultid,d.result as result from InspectionFormItemEquipment as a,Equipment as b,InstallPosition as c, EquipmentCategory as e left join EquipmentResult as d on d.equipmentid=b.equipmentid and a.inspectionformitemid=d.inspectionformitemid where a.inspectionformitemid=? and a.equipmentid=b.equipmentid and b.categoryid=e.equipmentcategoryid and b.installpositionid=c.installpositionid and a.userid=? and b.userid=? and c.userid=? and e.userid=?",id,userInfoBean.getId(),userInfoBean.getId(),userInfoBean.getId(),userInfoBean.getId());
			// elist is cleared before the rows are read. When nothing matches, elist ends up
			// empty, but the previous rows stay on screen, because the list view is rebuilt only
			// when rows exist.
			elist.clear();
			if(cursor.getCount()!=0){
				cursor.moveToFirst();
				do{
					XJUnderLineEquipmentBean model=cursorModel(cursor);
					elist.add(model);
				}while(cursor.moveToNext());
				createUnderLineListView(content,elist);
			}
			cursor.close();
		}

	}

	/**
	 * Stores id as the current item, reads the item from local tables, then loads its equipment
	 * and fills the view. The order matters: status and isSave must be set before the equipment
	 * beans and rows are built from them.
	 */
	@Override
	public void selectUnderLineData(String id) {
		inspectionFormItemId=id;
		// The inner joins to EamItem and InstallPosition mean that an item whose EamItem or
		// install position is missing returns no row, and nothing is filled.
		Cursor cursor=DataSupport.findBySQL("select a.inspectionformitemid as id, a.issave as issave,a.totalsave as totalsave,a.inspectionformid as formid,c.code as installpositioncode,b.eamitemid as eamitemid,a.starttime as starttime,a.status as status,a.checkresult as checkresult,a.description as description,b.code as code,b.name as name, b.itemcontent as itemcontent,c.name as location,a.checkrecord,a.imagepaths from InspectionFormItem as a,EamItem as b,InstallPosition as c where a.inspectionformitemid=? and a.itemid=b.eamitemid and b.installpositionid=c.installpositionid",id);
		if(cursor.getCount()!=0) {
			// On a fresh cursor, moveToNext lands on the first row; only that first row is used.
			cursor.moveToNext();
			final XjFormItemUnerlineBean model=cursorToModel(cursor);
			if (model != null) {
				status=model.getStatus();
				isSave=model.getIsSave();
				selectUnderLineEquipmentId(id);
				iXjRunTaskDetailView.fillUnderLineData(model);
			}
		}
		cursor.close();

	}

	/**
	 * Maps one equipment row. Writer status is 10 when a stored result exists; otherwise it is 0
	 * and the result defaults to "0". The H5 path is relative, and createUnderLineListView passes
	 * it through PicassoHelper.imgPath before opening it.
	 */
	private XJUnderLineEquipmentBean cursorModel(Cursor cursor) {
		XJUnderLineEquipmentBean xjUnderLineEquipmentBean=new XJUnderLineEquipmentBean();
		String result=cursor.getString(cursor.getColumnIndex("result"));
		if(!StringUtil.isEmpty(result)){
			xjUnderLineEquipmentBean.setWriterStatus(10);
		}else {
			xjUnderLineEquipmentBean.setWriterStatus(0);
		}
		xjUnderLineEquipmentBean.setEquipmentResultId(cursor.getString(cursor.getColumnIndex("equipmentresultid")));
		xjUnderLineEquipmentBean.setEquipmentH5("/static/h5/eam/equipment-file.html?code="+cursor.getString(cursor.getColumnIndex("code")));
		if(StringUtil.isEmpty(result)) {
			xjUnderLineEquipmentBean.setEquipmentResult("0");
		}else {
			xjUnderLineEquipmentBean.setEquipmentResult(result);
		}
		xjUnderLineEquipmentBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
		xjUnderLineEquipmentBean.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryname")));
		xjUnderLineEquipmentBean.setName(cursor.getString(cursor.getColumnIndex("equipmentname")));
		xjUnderLineEquipmentBean.setInstallPosition(cursor.getString(cursor.getColumnIndex("location")));
		xjUnderLineEquipmentBean.setId(cursor.getString(cursor.getColumnIndex("id")));
		xjUnderLineEquipmentBean.setStatus(status);
		return xjUnderLineEquipmentBean;
	}

	/**
	 * Maps the item row and, as a side effect, replaces inspectionFormId with the row's form id,
	 * which isAllTaskSave and isAllTaskFinsh later query by.
	 */
	private XjFormItemUnerlineBean cursorToModel(Cursor cursor) {
		final XjFormItemUnerlineBean xjFormItemBean = new XjFormItemUnerlineBean();
		final String starttime = cursor.getString(cursor.getColumnIndex("starttime"));
		final String checkresult=cursor.getString(cursor.getColumnIndex("checkresult"));
		if(!StringUtil.isEmpty(checkresult)){
			xjFormItemBean.setWriterStatus(10);
		}else {
			xjFormItemBean.setWriterStatus(0);
		}
		inspectionFormId=cursor.getString(cursor.getColumnIndex("formid"));
		xjFormItemBean.setId(cursor.getString(cursor.getColumnIndex("id")));
		xjFormItemBean.setInstallpositioncode(cursor.getString(cursor.getColumnIndex("installpositioncode")));
		xjFormItemBean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		xjFormItemBean.setItemH5("/static/h5/eam/equipment-standard.html?itemId="+cursor.getString(cursor.getColumnIndex("eamitemid")));
		xjFormItemBean.setTotalSave(cursor.getString(cursor.getColumnIndex("totalsave")));
		xjFormItemBean.setItemId(cursor.getString(cursor.getColumnIndex("eamitemid")));
		xjFormItemBean.setCheckResult(cursor.getString(cursor.getColumnIndex("checkresult")));
		xjFormItemBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		xjFormItemBean.setIsSave(cursor.getString(cursor.getColumnIndex("issave")));
		xjFormItemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
		xjFormItemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
		xjFormItemBean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		xjFormItemBean.setItemContent(cursor.getString(cursor.getColumnIndex("itemcontent")));
		xjFormItemBean.setCheckRecord(cursor.getString(cursor.getColumnIndex("checkrecord")));
		xjFormItemBean.setImagePaths(cursor.getString(cursor.getColumnIndex("imagepaths")));
		if (!StringUtil.isEmpty(starttime)) {
			//已签到
			xjFormItemBean.setIsSign("1");
		} else {
			//未签到
			xjFormItemBean.setIsSign("0");
		}
		return xjFormItemBean;
	}

	/**
	 * Builds "id-result" pairs joined by commas, from elist in underline mode or from xjFormItem's
	 * equipment online. For example, equipment A with "0" and B with "2" gives "A-0,B-2", and no
	 * equipment gives an empty string.
	 */
	private String getDeviceId(){
		String equipmentsResult="";
		if(!StringUtil.isEmpty(underline)){
			if(elist!=null){
				for(int i=0;i<elist.size();i++){
					if(i<elist.size()-1) {
						equipmentsResult = equipmentsResult + elist.get(i).getId() + "-" + elist.get(i).getEquipmentResult() + ",";
					}else{
						equipmentsResult = equipmentsResult + elist.get(i).getId() + "-" + elist.get(i).getEquipmentResult();
					}

				}
			}
		}else {
			if(xjFormItem!=null && xjFormItem.getEquipments()!=null){
				for(int i=0;i<xjFormItem.getEquipments().size();i++){
					if(i<xjFormItem.getEquipments().size()-1) {
						equipmentsResult = equipmentsResult + xjFormItem.getEquipments().get(i).getId() + "-" + xjFormItem.getEquipments().get(i).getEquipmentResult() + ",";
					}else{
						equipmentsResult = equipmentsResult + xjFormItem.getEquipments().get(i).getId() + "-" + xjFormItem.getEquipments().get(i).getEquipmentResult();

					}

				}
			}

		}
		return equipmentsResult;
	}

	/**
	 * Only the total submit (400015) switches the view into its loading state, while onAfter ends
	 * it for every action.
	 */
	@Override
	public void onBefore(int action)
	{
		super.onBefore(action);
		if (action == 400015)
		{
			iXjRunTaskDetailView.onRequestStart(true);
		}
	}

	@Override
	public void onAfter(int action)
	{
		super.onAfter(action);
		iXjRunTaskDetailView.onRequestEnd();
	}

	/**
	 * Dispatches on the response id. Each if handles the reply to one request sent above.
	 */
	@Override
	public <T> void onCall(final ResponseBean <T> response)
	{
		super.onCall(response);
		LUtil.e("TAG","----"+response.getBean().toString());

		// Parses the item JSON into xjFormItem and fills the view. inspectionFormItemId is taken
		// from the reply even when there is no equipment, and rows are drawn only when equipment
		// exists.
		if (response.getId() == 400005)
		{
			final String str = (String)response.getBean();
			// An empty reply leaves xjFormItem, the ids and the rows unchanged.
			if (!StringUtil.isEmpty(str))
			{
				final Type type = new TypeToken <XjFormItem>()
				{
				}.getType();
				xjFormItem = new Gson().fromJson(str,type);
				iXjRunTaskDetailView.fillData(xjFormItem);
				final ArrayList <XjFormItem.Equipment> equipmentArrayList = xjFormItem.getEquipments();
				inspectionFormItemId=xjFormItem.getId();
				if (equipmentArrayList != null && equipmentArrayList.size() > 0)
				{
					inspectionFormId=xjFormItem.getInspectionFormId();
					createProListView(content,equipmentArrayList);
				}

			}

		}

		// Online mode reloads the item through the remembered id. Underline mode clears the item's
		// isSave flag, replaces the local EquipmentResult rows with the server's, then reloads the
		// item from the database.
		if (response.getId() == 400015)
		{
			if(StringUtil.isEmpty(underline)) {
				getXjFornItemDetail(id);
			}else {
				
				List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
				if (inspectionFormItems != null && inspectionFormItems.size() > 0)
				{
					inspectionFormItems.get(0).setIsSave("");
					inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
				}
				
				final Type type = new TypeToken<SubmitTotalBean>()
				{
				}.getType();
				// Only the equipmentResults list of the parsed reply is used, and updateEquipment
				// runs only when that list is present.
				SubmitTotalBean submitTotalBeen = new Gson().fromJson((String) response.getBean(), type);
				if (submitTotalBeen!=null && submitTotalBeen.getEquipmentResults()!=null){
					updateEquipment(submitTotalBeen.getEquipmentResults());
				}
				selectUnderLineData(inspectionFormItemId);
			}
			iXjRunTaskDetailView.showErrorMsg("提交成功");

		}

		// After either 400012 or 1005, underline mode blanks saveTime on the local item, while
		// online mode asks the view to reload the detail.
		if (response.getId() == 400012 || response.getId() == 1005)
		{
			if(!StringUtil.isEmpty(underline)){
				List<InspectionFormItem> inspectionFormItems=DataSupport.where("inspectionFormItemId=?",inspectionFormItemId).find(InspectionFormItem.class);
				if(inspectionFormItems!=null && inspectionFormItems.size()>0){
					inspectionFormItems.get(0).setSaveTime("");
					inspectionFormItems.get(0).updateAll("inspectionFormItemId=?",inspectionFormItemId);
				}
			}else {
				iXjRunTaskDetailView.getXjDetail();
			}
		}

		// 1006 blanks the local saveTime in both modes and then hands over to the view's submit.
		if (response.getId() == 1006) {
			List<InspectionFormItem> inspectionFormItems=DataSupport.where("inspectionFormItemId=?",inspectionFormItemId).find(InspectionFormItem.class);
			if(inspectionFormItems!=null && inspectionFormItems.size()>0){
				inspectionFormItems.get(0).setSaveTime("");
				inspectionFormItems.get(0).updateAll("inspectionFormItemId=?",inspectionFormItemId);
			}
			iXjRunTaskDetailView.submit();
		}

		// Item record saved. Underline mode clears isSave on the local row for id and checks
		// whether the whole form is finished. Both modes then return result code 0 with a refresh
		// extra and close the activity.
		if (response.getId() == 400007) {
			iXjRunTaskDetailView.showErrorMsg("提交成功");
			if(!StringUtil.isEmpty(underline)){
				List<InspectionFormItem> inspectionFormItems=DataSupport.where("inspectionFormItemId=?",id).find(InspectionFormItem.class);
				if(inspectionFormItems!=null && inspectionFormItems.size()>0){
					inspectionFormItems.get(0).setIsSave("");
					inspectionFormItems.get(0).updateAll("inspectionFormItemId=?",id);
				}
				isAllTaskFinsh();
			}
			final Intent mIntent = new Intent();
			mIntent.putExtra("refresh", "refresh");
			((XjRunTaskDetailActivity) context).setResult(0, mIntent);
			((XjRunTaskDetailActivity) context).finish();
		}
	}
	
	/**
	 * In underline mode failures are not shown as errors: a failed 400015 shows the save message,
	 * 1006 calls the view's save, 1005 shows the sign message, and other actions stay silent.
	 * Online mode shows the error's message when an ErrorBean is given.
	 */
	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
		if(!StringUtil.isEmpty(underline)){
			if(action==400015) {
				iXjRunTaskDetailView.showErrorMsg("保存成功");
			}else if(action==1006){
				iXjRunTaskDetailView.save();
			}else if(action==1005){
				iXjRunTaskDetailView.showErrorMsg("签到成功");
			}
		}else {
			if(errorBean!=null) {
				iXjRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
			}
		}
	}

	@Override
	public void showErrorMsg(int action, ErrorBean errorBean)
	{

	}

	@Override
	public void showEmptyView(int action)
	{
	}

	/**
	 * Online rows. The radio buttons write "0", "1" or "2" into the equipment object held by
	 * xjFormItem, so getDeviceId later sends the picks. canClick ends false if any row has writer
	 * status 0, and it is passed to initClick.
	 */
	private void createProListView(LinearLayout layout, ArrayList<XjFormItem.Equipment> equipmentArrayList) {
		layout.setVisibility(View.VISIBLE);
		layout.removeAllViews();
		boolean canClick=true;
		for (int j = 0; j < equipmentArrayList.size(); j++) {
			final View convertView = inflater.inflate(R.layout.xj_form_item, null);
			final TextView device_no, device_name, device_type, state,install_address,view;
			final RadioButton act_cb1,act_cb2,act_cb3;
			final RadioGroup mRadioGroup;
			final RelativeLayout rl_xj,rl_detail;
			device_no= (TextView) convertView.findViewById(R.id.device_no);
			device_name = (TextView) convertView.findViewById(R.id.device_name);
			device_type = (TextView) convertView.findViewById(R.id.device_type);
			state = (TextView) convertView.findViewById(R.id.state);
			install_address = (TextView) convertView.findViewById(R.id.install_address);
			view = (TextView) convertView.findViewById(R.id.xj_person_desc);
			act_cb1 = (RadioButton) convertView.findViewById(R.id.act_cb1);
			act_cb2 = (RadioButton) convertView.findViewById(R.id.act_cb2);
			act_cb3 = (RadioButton) convertView.findViewById(R.id.act_cb3);
			mRadioGroup = (RadioGroup) convertView.findViewById(R.id.act_rg);
			rl_xj = (RelativeLayout) convertView.findViewById(R.id.rl_xj);
			rl_detail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
			final XjFormItem.Equipment item=equipmentArrayList.get(j);

			// The listener sets all three buttons explicitly and stores the matching result on
			// item. It is registered before the saved choice is restored below, so restoring a
			// checked button also runs it and stores the same value again.
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int radioButtonId = group.getCheckedRadioButtonId();
					if(radioButtonId==R.id.act_cb1){
						act_cb1.setChecked(true);
						act_cb2.setChecked(false);
						act_cb3.setChecked(false);
						item.setEquipmentResult("0");
					}else if(radioButtonId==R.id.act_cb2){
						act_cb1.setChecked(false);
						act_cb2.setChecked(true);
						act_cb3.setChecked(false);
						item.setEquipmentResult("1");
					}else if(radioButtonId==R.id.act_cb3){
						act_cb3.setChecked(true);
						act_cb1.setChecked(false);
						act_cb2.setChecked(false);
						item.setEquipmentResult("2");
					}
				}
			});

			device_no.setText(item.getCode());
			device_name.setText(item.getName());
			device_type.setText(item.getCategoryName());
			install_address.setText(item.getInstallPosition());
			// Writer status 0 shows the row as not filled and turns off the overall click. Status
			// 10 shows it as filled and restores the saved choice. Any other value leaves the
			// state text as in the layout.
			if(item.getWriterStatus()==0){
				state.setText("未填写");
				canClick=false;
			}else if(item.getWriterStatus()==10){
				state.setText("已填写");
				if("1".equals(item.getEquipmentResult())){
					act_cb1.setChecked(false);
					act_cb2.setChecked(true);
					act_cb3.setChecked(false);
				}else if ("0".equals(item.getEquipmentResult())){
					act_cb1.setChecked(true);
					act_cb2.setChecked(false);
					act_cb3.setChecked(false);
				}else if ("2".equals(item.getEquipmentResult())){
					act_cb1.setChecked(false);
					act_cb2.setChecked(false);
					act_cb3.setChecked(true);
				}
			}

			// Buttons are enabled only while the server item has status 0 and are locked at 10.
			// Other statuses keep the layout defaults.
			if(xjFormItem.getStatus()==0){
				act_cb1.setEnabled(true);
				act_cb2.setEnabled(true);
				act_cb3.setEnabled(true);
			}else if(xjFormItem.getStatus()==10){
				act_cb1.setEnabled(false);
				act_cb2.setEnabled(false);
				act_cb3.setEnabled(false);
			}

			// Opens the equipment H5 page only when a token is stored. The URL is passed exactly
			// as the server gave it.
			rl_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
						iXjRunTaskDetailView.showErrorMsg("请先登录");
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("titleName",item.getName());
						bundle.putString("url", item.getEquipmentH5());
						bundle.putBoolean("isNotNeedLogin", false);
						Intent intent = new Intent(context, H5Activity.class);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});

			// Entry requires the view to report the signed-in state. The result comes back to the
			// activity with request code 0.
			rl_xj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(iXjRunTaskDetailView.getSignState()){
						Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putString("id",item.getId());
						bundle.putString("inspectionFormId",inspectionFormId);
						bundle.putString("inspectionFormItemId",inspectionFormItemId);
						bundle.putString("h5Str",item.getEquipmentH5());
						bundle.putInt("xjStatus",item.getWriterStatus());
						bundle.putString("titleName", item.getName());

						intent.putExtras(bundle);
						((XjRunTaskDetailActivity) context).startActivityForResult(intent,0);
					}else{
						iXjRunTaskDetailView.showErrorMsg("请先签到");
					}

				}
			});

			layout.addView(convertView);
		}
		iXjRunTaskDetailView.initClick(canClick);
	}

	/**
	 * Local counterpart of createProListView: radio picks write into the elist beans that update
	 * and getDeviceId read. The local isSave shadows the field; it turns true when a filled row
	 * has no EquipmentResult id, and initClick receives it together with canClick.
	 */
	private void createUnderLineListView(LinearLayout layout, ArrayList<XJUnderLineEquipmentBean> equipmentArrayList) {
		layout.setVisibility(View.VISIBLE);
		layout.removeAllViews();
		boolean canClick=true;
		boolean isSave=false;
		for (int j = 0; j < equipmentArrayList.size(); j++) {
			final View convertView = inflater.inflate(R.layout.xj_form_item, null);
			final TextView device_no, device_name, device_type, state,install_address,view;
			final RadioButton act_cb1,act_cb2,act_cb3;
			final RadioGroup mRadioGroup;
			final RelativeLayout rl_xj,rl_detail;
			device_no= (TextView) convertView.findViewById(R.id.device_no);
			device_name = (TextView) convertView.findViewById(R.id.device_name);
			device_type = (TextView) convertView.findViewById(R.id.device_type);
			state = (TextView) convertView.findViewById(R.id.state);
			install_address = (TextView) convertView.findViewById(R.id.install_address);
			view = (TextView) convertView.findViewById(R.id.xj_person_desc);
			act_cb1 = (RadioButton) convertView.findViewById(R.id.act_cb1);
			act_cb2 = (RadioButton) convertView.findViewById(R.id.act_cb2);
			act_cb3 = (RadioButton) convertView.findViewById(R.id.act_cb3);
			mRadioGroup = (RadioGroup) convertView.findViewById(R.id.act_rg);
			rl_xj = (RelativeLayout) convertView.findViewById(R.id.rl_xj);
			rl_detail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
			final XJUnderLineEquipmentBean item=equipmentArrayList.get(j);

			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int radioButtonId = group.getCheckedRadioButtonId();
					if(radioButtonId==R.id.act_cb1){
						act_cb1.setChecked(true);
						act_cb2.setChecked(false);
						act_cb3.setChecked(false);
						item.setEquipmentResult("0");
					}else if(radioButtonId==R.id.act_cb2){
						act_cb1.setChecked(false);
						act_cb2.setChecked(true);
						act_cb3.setChecked(false);
						item.setEquipmentResult("1");
					}else if(radioButtonId==R.id.act_cb3){
						act_cb3.setChecked(true);
						act_cb1.setChecked(false);
						act_cb2.setChecked(false);
						item.setEquipmentResult("2");
					}
				}
			});

			device_no.setText(item.getCode());
			device_name.setText(item.getName());
			device_type.setText(item.getCategoryName());
			install_address.setText(item.getInstallPosition());
			if(item.getWriterStatus()==0){
				state.setText("未填写");
				canClick=false;
			}else if(item.getWriterStatus()==10 || !StringUtil.isEmpty(item.getEquipmentResult())){
				state.setText("已填写");
				if(StringUtil.isEmpty(item.getEquipmentResultId())){
					state.setText("已保存");
					isSave=true;
				}
				if("1".equals(item.getEquipmentResult())){
					act_cb1.setChecked(false);
					act_cb2.setChecked(true);
					act_cb3.setChecked(false);
				}else if ("0".equals(item.getEquipmentResult())){
					act_cb1.setChecked(true);
					act_cb2.setChecked(false);
					act_cb3.setChecked(false);
				}else if ("2".equals(item.getEquipmentResult())){
					act_cb1.setChecked(false);
					act_cb2.setChecked(false);
					act_cb3.setChecked(true);
				}
			}

			// At item status 0 the buttons are locked when type is "0" and open otherwise. At
			// status 10 they stay open only while the item's isSave field is "1", which update and
			// updateLineData set and which successful submits clear.
			if(item.getStatus()==0){
				if("0".equals(type)){
				    act_cb1.setEnabled(false);
                    act_cb2.setEnabled(false);
                    act_cb3.setEnabled(false);
                }else{
					act_cb1.setEnabled(true);
					act_cb2.setEnabled(true);
					act_cb3.setEnabled(true);
				}
			}else if(item.getStatus()==10){
				if("1".equals(this.isSave)){
					act_cb1.setEnabled(true);
					act_cb2.setEnabled(true);
					act_cb3.setEnabled(true);
				}else{
					act_cb1.setEnabled(false);
					act_cb2.setEnabled(false);
					act_cb3.setEnabled(false);
				}
			}

			// The relative H5 path from cursorModel goes through PicassoHelper.imgPath before it
			// is opened.
			rl_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
						iXjRunTaskDetailView.showErrorMsg("请先登录");
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("titleName",item.getName());
						bundle.putString("url", PicassoHelper.imgPath(item.getEquipmentH5()));
						bundle.putBoolean("isNotNeedLogin", false);
						Intent intent = new Intent(context, H5Activity.class);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});

			// Type "0" bypasses the sign check. The extras add type and an underline marker, and
			// the result comes back with request code 1002.
			rl_xj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(iXjRunTaskDetailView.getSignState()||"0".equals(type)){
						Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("type",type);
						bundle.putString("id",item.getId());
						bundle.putString("inspectionFormId",inspectionFormId);
						bundle.putString("inspectionFormItemId",inspectionFormItemId);
						bundle.putString("h5Str",item.getEquipmentH5());
						bundle.putInt("xjStatus",item.getWriterStatus());
						bundle.putString("titleName", item.getName());
						bundle.putString("underline","underline");

						intent.putExtras(bundle);
						((XjRunTaskDetailActivity) context).startActivityForResult(intent,1002);
					}else{
						iXjRunTaskDetailView.showErrorMsg("请先签到");
					}

				}
			});

			layout.addView(convertView);
		}
		iXjRunTaskDetailView.initClick(canClick,isSave);
	}

	/**
	 * Local save without network. It writes the check result and record, sets totalSave to "1" and
	 * stores the photo paths comma-joined: [p1, p2] gives "p1,p2", while a null or empty list
	 * keeps the stored paths. It marks status 10 once, rechecks the form, upserts one
	 * EquipmentResult per elist row, then reloads the item.
	 */
	@Override
	public void update(String id,String checkResult,String checkRecord,ArrayList<String> selectedPhotos) {

		List<InspectionFormItem> inspectionFormItems=DataSupport.where("inspectionFormItemId=?",id).find(InspectionFormItem.class);
		if(inspectionFormItems!=null && inspectionFormItems.size()>0){
			inspectionFormItems.get(0).setCheckResult(checkResult);
			inspectionFormItems.get(0).setCheckRecord(checkRecord);
			inspectionFormItems.get(0).setTotalSave("1");
			String imgPaths="";
			if(selectedPhotos!=null && selectedPhotos.size()>0){
				for(int i=0;i<selectedPhotos.size();i++){
					if(i==selectedPhotos.size()-1){
						imgPaths=imgPaths+selectedPhotos.get(i);
					}else {
						imgPaths = imgPaths + selectedPhotos.get(i) + ",";
					}
				}
				inspectionFormItems.get(0).setImagePaths(imgPaths);
			}
			if(inspectionFormItems.get(0).getStatus()!=10) {
				inspectionFormItems.get(0).setStatus(10);
				inspectionFormItems.get(0).setIsSave("1");
			}
			inspectionFormItems.get(0).updateAll("inspectionFormItemId=?",id);
		}
		isAllTaskSave();
		// Each equipment is looked up by the stored inspectionFormItemId, not by the id argument,
		// so both must name the same item. An existing result row is updated; otherwise a new row
		// is saved, with the user id only when a user is loaded.
		if(elist!=null){
			for(int n=0;n<elist.size();n++) {
				List<EquipmentResult> equipmentResults = DataSupport.where("equipmentId=? and inspectionFormItemId=?",elist.get(n).getId(),inspectionFormItemId).find(EquipmentResult.class);
				if (equipmentResults != null && equipmentResults.size() > 0) {
					equipmentResults.get(0).setResult(elist.get(n).getEquipmentResult());
					equipmentResults.get(0).updateAll("equipmentId=? and inspectionFormItemId=? ", elist.get(n).getId(),inspectionFormItemId);
				}else{
					UserInfoBean userInfoBean=((XjRunTaskDetailActivity)context).loadUserInfo();
					EquipmentResult bean=new EquipmentResult();
					bean.setResult(elist.get(n).getEquipmentResult());
					if(userInfoBean!=null) {
						bean.setUserId(userInfoBean.getId());
					}
					bean.setInspectionFormId(inspectionFormId);
					bean.setInspectionFormItemId(inspectionFormItemId);
					bean.setEquipmentId(elist.get(n).getId());
					bean.save();
				}
			}
		}
		
		// The reload also resets inspectionFormItemId to id and rebuilds elist and the rows from
		// the new local state.
		selectUnderLineData(id);
	}

	/**
	 * Runs after a successful underline total submit, with the server's results. Equipment with no
	 * local result row first has its parameter records refreshed through
	 * getUnderLineEquipmentRecord. The local results are then replaced, totalSave becomes "0" and
	 * form completion is rechecked.
	 */
	private void updateEquipment(ArrayList<EquipmentResult> equipmentResults) {
		if(elist!=null){
			for(int n=0;n<elist.size();n++){
				List<EquipmentResult> equipmentResultlist=DataSupport.where("equipmentId=? and inspectionFormItemId=?",elist.get(n).getId(),inspectionFormItemId).find(EquipmentResult.class);
				if(equipmentResultlist==null || equipmentResultlist.size()==0){
					getUnderLineEquipmentRecord(elist.get(n).getId(),inspectionFormItemId);
				}
			}

		}
		UserInfoBean userInfoBean=((XjRunTaskDetailActivity)context).loadUserInfo();
		if(userInfoBean!=null){
			// Delete-then-save replaces rather than merges, so local rows missing from the reply
			// are removed. Without a loaded user, nothing is deleted or saved.
			DataSupport.deleteAll(EquipmentResult.class,"inspectionFormItemId=?",inspectionFormItemId);
			for (int i=0;i<equipmentResults.size();i++){
				equipmentResults.get(i).setUserId(userInfoBean.getId());
				equipmentResults.get(i).save();
			}
		}

		List<InspectionFormItem> inspectionFormItems=DataSupport.where("inspectionFormItemId=?",inspectionFormItemId).find(InspectionFormItem.class);
		if(inspectionFormItems!=null && inspectionFormItems.size()>0){
			inspectionFormItems.get(0).setTotalSave("0");
			inspectionFormItems.get(0).updateAll("inspectionFormItemId=?",inspectionFormItemId);
		}

		isAllTaskFinsh();
	}

	/**
	 * Sets the parent form's status to 4 once every item of the form has a non-empty checkResult.
	 * A form with no local items also passes, because the loop never clears the flag.
	 */
	public void isAllTaskSave(){
		if(!StringUtil.isEmpty(inspectionFormId)) {
			List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormId=?", inspectionFormId).find(InspectionFormItem.class);
			boolean isSave=true;
			for (int i = 0; i < inspectionFormItems.size(); i++) {
				if (StringUtil.isEmpty(inspectionFormItems.get(i).getCheckResult())) {
					isSave=false;
					break;
				}
			}
			if(isSave){
				List<InspectionForm> inspectionForms=DataSupport.where("formId=?",inspectionFormId).find(InspectionForm.class);
				if(inspectionForms!=null && inspectionForms.size()>0){
					inspectionForms.get(0).setStatus(4);
					inspectionForms.get(0).updateAll("formId=?",inspectionFormId);
				}
			}
		}
	}

	/**
	 * Sets form status 4 and isSave 1 when no item has status 0. Unlike isAllTaskSave, a form with
	 * no matching items is left untouched, because the count check skips it.
	 */
	public void isAllTaskFinsh(){
		// The inner join with EamItem means that items without a matching EamItem are not counted.
		final Cursor cursor=DataSupport.findBySQL("select a.status as status from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid",inspectionFormId);
		if(cursor.getCount()!=0) {
			cursor.moveToFirst();
			boolean isFinsh=true;
			do{
				if(cursor.getInt(cursor.getColumnIndex("status"))==0){
					isFinsh=false;
					break;
				}
			}while(cursor.moveToNext());

			if(isFinsh){
				List<InspectionForm> inspectionForms=DataSupport.where("formId=?",inspectionFormId).find(InspectionForm.class);
				if(inspectionForms!=null && inspectionForms.size()>0){
					inspectionForms.get(0).setStatus(4);
					inspectionForms.get(0).setIsSave(1);
					inspectionForms.get(0).updateAll("formId=?",inspectionFormId);
				}
			}
		}
		cursor.close();
	}

	/**
	 * For one equipment and item, rewrites each InspectionRecord's parameterValue with the value
	 * toModel yields. A blank stored reading therefore gets the Parameter's paramvalue written
	 * into it. Nothing runs without a loaded user.
	 */
	public void getUnderLineEquipmentRecord(String equipmentId,String inspectionFormItemId) {
		UserInfoBean userInfoBean=((XjRunTaskDetailActivity)context).loadUserInfo();
		if(userInfoBean!=null){
			Cursor cursor=DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.paramtype as paramtype,a.parametername as name,a.parametervalue as value,b.validdown as validdown,b.validup as validup,b.paramvalue as paramvalue from InspectionRecord as a,Parameter as b where a.userid=? and b.userid=? and a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid",userInfoBean.getId(),userInfoBean.getId(),equipmentId,inspectionFormItemId);
			if(cursor.getCount()!=0) {
				cursor.moveToFirst();
				do{
					XjDeviceInspectionBean.ParameterRecord model=toModel(cursor);
					List<InspectionRecord> inspectionRecords=DataSupport.where("inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("inspectionrecordid"))).find(InspectionRecord.class);
					if(inspectionRecords!=null && inspectionRecords.size()>0){
						inspectionRecords.get(0).setParameterValue(model.getParamValue());
						inspectionRecords.get(0).updateAll("inspectionRecordId=?",cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
					}
				}while (cursor.moveToNext());

			}
			cursor.close();
		}
	}

	/**
	 * Builds a ParameterRecord from one joined row, using the stored value or, when that is empty,
	 * the template paramvalue. normalLimit is validdown~validup, so 10 and 20 give "10~20". The
	 * caller here reads only paramValue.
	 */
	private XjDeviceInspectionBean.ParameterRecord toModel(Cursor cursor) {
		XjDeviceInspectionBean bean=new XjDeviceInspectionBean();
		XjDeviceInspectionBean.ParameterRecord item=bean.new ParameterRecord();
		if(!StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("value")))){
			item.setParamValue(cursor.getString(cursor.getColumnIndex("value")));
		}else{
			item.setParamValue(cursor.getString(cursor.getColumnIndex("paramvalue")));
		}
		item.setParametertemplateid(cursor.getString(cursor.getColumnIndex("parametertemplateid")));
		item.setParameterName(cursor.getString(cursor.getColumnIndex("name")));
		item.setNormalDown(cursor.getString(cursor.getColumnIndex("validdown")));
		item.setNormalUp(cursor.getString(cursor.getColumnIndex("validup")));
		item.setNormalValue(cursor.getString(cursor.getColumnIndex("paramvalue")));
		item.setTextType(cursor.getInt(cursor.getColumnIndex("paramtype")));
		item.setId(cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
		item.setNormalLimit(cursor.getString(cursor.getColumnIndex("validdown"))+"~"+cursor.getString(cursor.getColumnIndex("validup")));
		return item;
	}
}
