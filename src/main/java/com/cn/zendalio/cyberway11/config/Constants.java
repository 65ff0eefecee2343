/*
 * Gathers the app's shared strings in one place: key strings with and without an sp_ prefix,
 * refresh action names, home and user entry identifiers, job section and row identifiers, plus a
 * mutable flag and media cache directories on external storage. Nearly every entry is a
 * compile-time String constant, so Java inlines its value into each class that reads it. isFirst
 * and the four path fields are the exceptions and are read from Constants at runtime.
 */
package com.cn.zendalio.cyberway11.config;

import android.os.Environment;

/**
 * 常量类
 *
 */
public class Constants {
	
	/**
	 * APP_NAV and APP_USER, like APP_SHORTCUT below, have values equal to their names.
	 */
	public static final String APP_NAV = "APP_NAV";

	public static final String APP_USER = "APP_USER";
	
	/**
	 * The first two values match their field names, but spSelectWlFormNo maps to a longer text
	 * ending in Data, so the field name and its text differ.
	 */
	public static final String spSelectWorkerData = "spSelectWorkerData";
	public static final String spSelectWlData = "spSelectWlData";
	public static final String spSelectWlFormNo = "spSelectWlFormNoData";
	
	/**
	 * Each value starts with refresh_ and differs from the others, so code matching on the value
	 * can tell the five apart; two equal values would be indistinguishable.
	 */
	public static final String refreshWorkerListAction = "refresh_workerlist";
	public static final String refreshFeeListAction = "refresh_feelist";
	public static final String refreshWorkerDetailAction = "refresh_workerDetail";
	public static final String refreshWorkOrderListAction = "refresh_workorderlist";
	public static final String refreshWlAction = "refresh_wl";
	


	public static final String APP_SHORTCUT = "APP_SHORTCUT";

	/**
	 * In this group the field names drop the sp_ prefix that the values carry, so searching for a
	 * field name will not match the text itself.
	 */
	public static final String spISFirstRun = "sp_isFirstRun";
	public static final String accountInfo = "sp_accountinfo";
	public static final String userinfo = "sp_userinfo";
	public static final String personInfo = "sp_personInfo";
	public static final String add_person = "sp_add_person";
	public static final String community = "sp_community";
	/**
	 * Home entry identifiers whose values equal their field names, so the identifier text and the
	 * Java name can be searched interchangeably.
	 */
	public static final String maintenance_home_entry_equipment = "maintenance_home_entry_equipment";
	public static final String maintenance_home_entry_repair = "maintenance_home_entry_repair";
	public static final String maintenance_home_entry_patrol = "maintenance_home_entry_patrol";
	public static final String maintenance_home_entry_survey = "maintenance_home_entry_survey";
	public static final String maintenance_home_entry_club = "maintenance_home_entry_club";
	public static final String maintenance_home_entry_pay = "maintenance_home_entry_pay";
	public static final String maintenance_home_entry_call = "maintenance_home_entry_call";
	public static final String maintenance_home_entry_select = "maintenance_home_entry_select";
	public static final String maintenance_home_entry_receiveOrder = "maintenance_home_entry_receiveOrder";//轻报修


	/**
	 * Equipment task entries. As in the groups around them, each value repeats its field name
	 * exactly, which keeps the values unique for as long as the field names are.
	 */
	public static final String maintenance_home_entry_equipment_check_task = "maintenance_home_entry_equipment_check_task";//设备点检任务
	public static final String maintenance_home_entry_equipment_inspection_task = "maintenance_home_entry_equipment_inspection_task";//设备巡检任务
	public static final String maintenance_home_entry_equipment_maintain_task = "maintenance_home_entry_equipment_maintain_task";//设备保养任务
	public static final String maintenance_home_entry_equipment_repair_task = "maintenance_home_entry_equipment_repair_task";//设备维修
	public static final String maintenance_home_entry_equipment_maintain_check_task = "maintenance_home_entry_equipment_maintain_check_task";//设备保养检查任务
	public static final String maintenance_home_entry_equipment_repair_check_task = "maintenance_home_entry_equipment_repair_check_task";//设备维修检查任务
	/**
	 * This run task entry and maintenance_home_entry_patrol_offline_upload have no trailing label;
	 * their values still repeat the field names.
	 */
	public static final String maintenance_home_entry_equipment_run_task = "maintenance_home_entry_equipment_run_task";
	public static final String maintenance_home_entry_equipment_file = "maintenance_home_entry_equipment_file";//设备档案

	/**
	 * Club entries extend the maintenance_home_entry_club prefix of the club entry above with a
	 * suffix.
	 */
	public static final String maintenance_home_entry_club_apply_check = "maintenance_home_entry_club_apply_check";//会所管理-申请审核
	public static final String maintenance_home_entry_club_health_file = "maintenance_home_entry_club_health_file";//会所管理-会员健康档案
	public static final String maintenance_home_entry_club_bespeak_time_set = "maintenance_home_entry_club_bespeak_time_set";//会所管理-项目时间设置
	public static final String maintenance_home_entry_club_bespeak_check = "maintenance_home_entry_club_bespeak_check";//会所管理-预约审核

	/**
	 * Patrol entries extend the maintenance_home_entry_patrol prefix in the same way.
	 */
	public static final String maintenance_home_entry_patrol_my_task = "maintenance_home_entry_patrol_my_task";//我的今日任务
	public static final String maintenance_home_entry_patrol_item_standard ="maintenance_home_entry_patrol_item_standard";//巡更事项标准
	public static final String maintenance_home_entry_patrol_cruise_record = "maintenance_home_entry_patrol_cruise_record";//巡更记录
	public static final String maintenance_home_entry_patrol_start_cruise = "maintenance_home_entry_patrol_start_cruise";//开始巡查
	public static final String maintenance_home_entry_patrol_cruise_audit = "maintenance_home_entry_patrol_cruise_audit";//巡更审核
	public static final String maintenance_home_entry_patrol_cruise_question = "maintenance_home_entry_patrol_cruise_question";//发现问题
	public static final String maintenance_home_entry_patrol_community_switch = "maintenance_home_entry_patrol_community_switch";//小区切换
	public static final String maintenance_home_entry_patrol_offline_upload = "maintenance_home_entry_patrol_offline_upload";

	/**
	 * User page entries use a separate maintenance_user_entry prefix, so they cannot collide with
	 * home entries.
	 */
	public static final String maintenance_user_entry_mymassage = "maintenance_user_entry_mymassage";
	public static final String maintenance_user_entry_modifyPassword = "maintenance_user_entry_modifyPassword";
	public static final String maintenance_user_entry_setting = "maintenance_user_entry_setting";
	public static final String maintenance_user_entry_share = "maintenance_user_entry_share";
	public static final String maintenance_user_entry_about = "maintenance_user_entry_about";
	public static final String maintenance_user_entry_question = "maintenance_user_entry_question";

	/**
	 * Job section identifiers. The row identifiers below add a row segment, and many of them pair
	 * an entry segment with a handling or finish suffix.
	 */
	public static final String maintenance_job_section_bespeak = "maintenance_job_section_bespeak";
	public static final String maintenance_job_section_repairOrder = "maintenance_job_section_repairOrder";
	public static final String maintenance_job_section_patrol = "maintenance_job_section_patrol";
	public static final String maintenance_job_section_other = "maintenance_job_section_other";
	public static final String maintenance_job_section_approval = "maintenance_job_section_approval";
	public static final String maintenance_job_section_equipmentMaintain = "maintenance_job_section_equipmentMaintain";
	public static final String maintenance_job_section_equipmentInspection = "maintenance_job_section_equipmentInspection";
	public static final String maintenance_job_section_equipmentRepair = "maintenance_job_section_equipmentRepair";
	public static final String maintenance_job_section_performance = "maintenance_job_section_performance";

	public static final String maintenance_job_row_approval_entry_AuditMaterial = "maintenance_job_row_approval_entry_AuditMaterial";

	/**
	 * Each row type from patrol through auditItem has a handling key followed by a finish key.
	 */
	public static final String maintenance_job_row_patrol_entry_handling = "maintenance_job_row_patrol_entry_handling";
	public static final String maintenance_job_row_patrol_entry_finish = "maintenance_job_row_patrol_entry_finish";
	public static final String maintenance_job_row_inspection_entry_handling = "maintenance_job_row_inspection_entry_handling";
	public static final String maintenance_job_row_inspection_entry_finish = "maintenance_job_row_inspection_entry_finish";
	public static final String maintenance_job_row_repair_entry_handling = "maintenance_job_row_repair_entry_handling";
	public static final String maintenance_job_row_repair_entry_finish = "maintenance_job_row_repair_entry_finish";
	public static final String maintenance_job_row_maintain_entry_handling = "maintenance_job_row_maintain_entry_handling";
	public static final String maintenance_job_row_maintain_entry_finish = "maintenance_job_row_maintain_entry_finish";
	public static final String maintenance_job_row_auditItem_entry_handling = "maintenance_job_row_auditItem_entry_handling";
	public static final String maintenance_job_row_auditItem_entry_finish = "maintenance_job_row_auditItem_entry_finish";

	public static final String maintenance_job_row_club_entry_handling = "maintenance_job_row_club_entry_handling";
	public static final String maintenance_job_row_club_entry_finish = "maintenance_job_row_club_entry_finish";

	/**
	 * The two performance rows have no entry segment, unlike the other rows.
	 */
	public static final String maintenance_job_row_performance_task = "maintenance_job_row_performance_task";
	public static final String maintenance_job_row_performance_me = "maintenance_job_row_performance_me";
	/**
	 * Report and other rows name a target after entry instead of a handling or finish state.
	 */
	public static final String maintenance_job_row_report_entry_complaint = "maintenance_job_row_report_entry_complaint";
	public static final String maintenance_job_row_report_entry_maintain = "maintenance_job_row_report_entry_maintain";
	public static final String maintenance_job_row_other_entry_contact = "maintenance_job_row_other_entry_contact";
	public static final String maintenance_job_row_other_entry_signRecord = "maintenance_job_row_other_entry_signRecord";
	public static final String maintenance_job_row_other_entry_commission = "maintenance_job_row_other_entry_commission";
	public static final String maintenance_job_row_other_entry_building = "maintenance_job_row_other_entry_building";
	public static final String maintenance_job_row_other_entry_material = "maintenance_job_row_other_entry_material";
	public static final String maintenance_job_row_other_entry_myRepair = "maintenance_job_row_other_entry_myRepair";
	public static final String maintenance_job_row_other_entry_owerRepair = "maintenance_job_row_other_entry_owerRepair";
	public static final String maintenance_job_row_other_entry_myPerformance = "maintenance_job_row_other_entry_myPerformance";

	public static final String maintenance_job_row_order_entry_handling = "maintenance_job_row_order_entry_handling";
	public static final String maintenance_job_row_order_entry_finish = "maintenance_job_row_order_entry_finish";

	/**
	 * These values again carry an sp_ prefix, except validateCommunityString, whose value equals
	 * its name, and sp_currentSelectCommunityString, whose name already includes the prefix.
	 */
	public static final String menu_key = "sp_menu_key";
	public static final String userIsValidate = "sp_userIsValidate";
	public static final String token_key = "sp_token_key";
	public static final String patrol_allowSelectPhoto = "sp_patrol_allowSelectPhoto";
	public static final String eam_allowSelectPhoto = "sp_eam_allowSelectPhoto";
	public static final String maintain_allowSelectPhoto = "sp_maintain_allowSelectPhoto";
	public static final String validateCommunityString = "validateCommunityString";
	public static final String sp_currentSelectCommunityString = "sp_currentSelectCommunityString";
	public static final String maintainId = "sp_maintainId";
	public static final String maintainName = "sp_maintainName";
	/**
	 * Static and not final, so one value is shared by all code in the process; it starts as true
	 * in each new process because nothing here saves it.
	 */
	public static boolean isFirst = true;


	/**
	 * These paths are built from Environment.getExternalStorageDirectory() once, when Constants is
	 * first initialised, not on each use; for a storage root of /storage/emulated/0, IMG_PATH
	 * becomes /storage/emulated/0/DCIM/FieldApp/pic. Reading any of them, or isFirst, triggers
	 * that initialisation. Reading the plain String constants does not, since their values are
	 * inlined.
	 */
	public static  final  String IMG_PATH = Environment.getExternalStorageDirectory().getPath()+"/DCIM/FieldApp/pic";//图片缓存路径
    public static  final  String VOIC_PATH = Environment.getExternalStorageDirectory().getPath()+"/DCIM/FieldApp/voic";//语音缓存路径
	public static  final  String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath()+"/DCIM/FieldApp/video";	/** 视频缓存地址 */
	/**
	 * Unlike the three media paths, downloads sit directly under FieldApp at the storage root, not
	 * inside DCIM.
	 */
	public static  final  String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath()+"/FieldApp/download";	/** 下载缓存地址 */

	
	
	/**
	 * Plain key strings whose values equal their field names and, unlike the sp_ keys above, carry
	 * no prefix.
	 */
	public static  final  String is_fill = "is_fill";//个人资料是否填写标志
	public static  final  String ignoreWorkingString = "ignoreWorkingString";//忽略未完成工单

}
