/*
 * Collects the relative server paths the app calls, as public static final String constants on one
 * class that has no instance state, no methods and no required call order. None of the values
 * carries a scheme or host, so a caller has to join a path to a base address before sending a
 * request. The first path segment picks the server module, such as patrol, maintainApp,
 * spotCheckApp, inspectionApp, maintainFormApp, repairFormApp, clubApp, comm/appInterface,
 * messageApp, flow or web. Each value is a compile-time constant, so Java copies it into every
 * class that reads it when that class is compiled. An edited path therefore reaches a caller only
 * after that caller is recompiled.
 */
package com.cn.zendalio.cyberway11.config;

/**
 * Constant names mix several styles: a GET_ prefix, upper case, camel case and lower case. When
 * looking for who uses an endpoint, search for the path text as well as the constant name.
 */
public class URLConfig {
    public static final String GET_CRUISE_TASK_LIST = "/patrol/appInterface/myPatrolTask"; // 获取我的巡检信息
    public static final String GET_CRUISE_listStep = "/patrol/appInterface/listStep"; // 获取我的巡检单任务信息
    public static final String Material_FormAudit_List = "/maintainApp/materialFormAuditList";// 用料审核列表
    public static final String Cancel_Material_FormAudit_List = "/maintainApp/materialFormCancelAuditList";// 取消用料审核列表
    public static final String Audit_FormMaterial = "/maintainApp/auditFormMaterial"; // 审核工单用料
    public static final String Cancel_Audit_FormMaterial = "/maintainApp/cancelAuditFormMaterial"; // 取消审核工单用料
    public static final String GET_CHECK_LIST = "/spotCheckApp/spotCheckform/list";
    public static final String GET_CHECK_ITEM_LIST = "/spotCheckApp/spotCheckform/get";
    /**
     * Shares the /patrol/appInterface prefix with GET_CRUISE_TASK_LIST, but the route is
     * listPatrolTask rather than myPatrolTask, so the two must not be swapped.
     */
    public static final String GET_CRUISE_AUDIT_LIST = "/patrol/appInterface/listPatrolTask"; // 获取审核任务列表
    public static final String GET_CRUISE_TASK_CODE = "/patrol/appInterface/taskStepList"; // 获取我的任务条目
    /**
     * The name is used as it stands. The route is myCompletedlTaskStep, which sits beside
     * taskStepList in GET_CRUISE_TASK_CODE.
     */
    public static final String CompletedlTaskStep = "/patrol/appInterface/myCompletedlTaskStep"; // 获取我已完成的任务条目
    public static final String GET_sign = "/spotCheckApp/spotCheckFormItem/sign";
    public static final String GET_inspectionFormItem = "/spotCheckApp/inspectionFormItem/get";
    /**
     * The GET_ prefix also appears on submit and sign routes, so it says nothing about the HTTP
     * method a caller should use.
     */
    public static final String GET_spotCheckFormItemRecord_submit = "/spotCheckApp/spotCheckFormItemRecord/submit";
    public static final String GET_received_item = "/spotCheckApp/spotCheckform/receivedForm";
    public static final String GET_MESSAGE_LIST = "/messageApp/appMessageType";
    public static final String GET_MESSAGE_TITTLE_LIST = "/messageApp/appAllMessageByType";
    public static final String GET_NOTICE_LIST = "/comm/appInterface/myNoticeCategory";
    public static final String GET_NOTICE_TITTLE_LIST = "/comm/appInterface/noticeList";
    public static final String GET_CONTACT_LIST = "/comm/appInterface/linkList";
    public static final String Patrol_TaskStepSubmit = "/patrol/appInterface/taskStepSubmit"; // 任务条目提交

    // 新的维修工单添加
    public static final String WORKER_HANGUPFORM = "/maintainApp/hangupForm";//挂单
    /**
     * Pairs with WORKER_HANGUPFORM above, on the same /maintainApp prefix.
     */
    public static final String WORKER_ACTIVATE_FORM = "/maintainApp/activateForm";//激活
    /**
     * Points to newAddWorker. This is a different route from ADD_WORKER (addWorker),
     * Get_newAddWorkerList (newAddWorkerList) and Save_newAddWorker (newAddWorkerSave), and the
     * exact case of the segment matters.
     */
    public static final String newAddwork = "/maintainApp/newAddWorker";
    public static final String SELECT_WORKER_LIST = "/maintainApp/workerListForAllot";
    public static final String REPAIR_ITEM = "/maintainApp/maintainItemTree";
    /**
     * Begins a pair of /clubApp routes, although the constants around it belong to /maintainApp.
     */
    public static final String GET_AdvisorList = "/clubApp/advisorList";
    public static final String Add_Health = "/clubApp/addHealth";
    /**
     * allot is the assigning route. SELECT_WORKER_LIST (workerListForAllot) is the list route
     * under the same prefix.
     */
    public static final String ALLOT_WORKER = "/maintainApp/allot";
    public static final String ADD_WORKER = "/maintainApp/addWorker";
    public static final String GET_SAVE_Maintain = "/maintainApp/saveMaintain";
    /**
     * Reads the record for the clockin and clockout routes held in SIGN_IN and Clock_Out, all
     * under /comm/appInterface.
     */
    public static final String GET_SIGN_IN_RECODE = "/comm/appInterface/clockRecord"; // 获取签到，签退记录

    //配置参数
    public static final String get_config = "/web/config/get";
    /**
     * Forms an add/remove pair with RemoveMaintainItem. Both paths sit under /maintainApp and
     * differ only in their final segment.
     */
    public static final String AddMaintainItem = "/maintainApp/addMaintainItem";//添加维修项目
    public static final String RemoveMaintainItem = "/maintainApp/removeMaintainItem";//移除维修项目
    //    客户端APP版本更新
    public static final String CHECK_DOWNLOAD_URL = "/comm/appInterface/appUpdate";
    //客户经理维修工单列表
    public static final String Manage_order_list = "/maintainApp/managerFormList";

    //维修工单审核
    public static final String Order_Examine = "/maintainApp/auditForm";

    //    服务商维修项审核列表
    public static final String MaintainItem_Audit_List = "/maintainApp/maintainFormItemList";
    //    服务商维修项审核
    public static final String MaintainItem_Audit_Url = "/maintainApp/auditMaintainItem";
    //    服务商维修工单挂单审核
    public static final String Guadan_Audit_Url = "/maintainApp/auditHangupForm";
    //    服务商维修工单退单审核
    public static final String Return_Audit_Url = "/maintainApp/auditReturnForm";
    /**
     * Both this route and Change_Worker live under /maintainApp. Change_Duty_User further down is
     * a separate route on /web/changeDutyUser.
     */
    public static final String Change_Checker = "/maintainApp/changeChecker";//更换审核人
    public static final String Change_Worker = "/maintainApp/changeWorker";//更换接单人
    // 分配处理人
    public static final String ALLOWADDWORKER_URL = "/maintainApp/allowAddWorker";
    // 查询可分配处理人列表
    public static final String WORKER_LIST_FOR_ADD = "/maintainApp/workerListForAdd";
    //     查询待分配维修工单列表
    public static final String WAIT_ALLOT_LIST = "/maintainApp/formListWaitAllot";
    //     查询待审核维修工单列表
    public static final String WAIT_CHECK_LIST = "/maintainApp/formListHandled";
    // 查询可以作为指定人的协助维修列表
    public static final String ADDWORKERFORMLIST_URL = "/maintainApp/addWorkerFormList";
    //     查询我的协助维修列表
    public static final String REVEIVE_FormList_URL = "/maintainApp/receiveFormList";
    //     协助维修工单指派
    public static final String Get_newAddWorkerList = "/maintainApp/newAddWorkerList";
    //    协助维修保存
    public static final String Save_newAddWorker = "/maintainApp/newAddWorkerSave";

    //物业缴费
    //1、获取小区物业缴费条件列表
    public static final String PROPERTY_CONDITION_DATA = "/property/fee/feeReceivedApp/appQueryFeeCondition";
    //2、获取缴纳费用项目列表
    public static final String PROPERTY_CONDITION_LIST = "/property/fee/feeReceivedApp/appGetFeeReceivableList";
    //    创建物业电子发票
    public static final String PROPERTY__WGSAVERECeEIVABLE = "/eleInvoice/wgSaveReceivable";

    //物业发起电子发票请求
    public static final String ELEINVOICE_SENDREQUEST = "/eleInvoice/sendRequest";

    //获取缴费列表已缴费记录
    public static final String ELEINVOICE_GETFEERECEIVEDLIST = "/eleInvoice/getFeeReceivedList";

    // 维修工单详细查看
    public static final String WORKER_DETAIL_URL = "/maintainApp/workerFormDetail";

    //维修工单列表
    public static final String WORKER_FORMLIST_URL = "/maintainApp/workerFormList";
    // 省份信息查看
    public static final String CITY_LIST = "/comm/appInterface/citys";


    //    维修工单签到
    public static final String WORKER_SIGN_URL = "/maintainApp/sign";
    //	获取社区列表
    public static final String FIRSTPAGE_SWITCHCOMMUNITY_URL = "/comm/appInterface/communityList";
    /**
     * The path ends in noticeDetail under /comm/appInterface, the same prefix as the noticeList
     * route in GET_NOTICE_TITTLE_LIST.
     */
    public static final String COMMUNITYAN_DETAIL = "/comm/appInterface/noticeDetail";
    //    维修工单取消接单
    public static final String WORKER_cancelForm_URL = "/maintainApp/workerCancelForm";
    //    维修工单接单
    public static final String WORKER_receiveForm_URL = "/maintainApp/receiveForm";
    //    维修工单退单
    public static final String WORKER_returnForm_URL = "/maintainApp/returnForm";
    //    维修工单处理完成
    public static final String WORKER_handledForm = "/maintainApp/handledForm";
    //    维修工单收费保存
    public static final String WORKER_APPMAINTAIN_FORM_RECEIVE = "/maintainApp/appMaintainFromSaveReceivable";

    public static final String GET_THROUGH_RECODE = "";

    //    获取通讯录分类
    public static final String GET_DEPARTMENT = "/comm/appInterface/linkCategory";
    //获取巡检人员列表
    public static final String GET_patrol_appInterface_UserList = "/patrol/appInterface/getUserList";

    //获取巡检部门列表
    public static final String GET_patrol_appInterface_DepartmentList = "/patrol/appInterface/getDepartmentList";
    //坐标点签到
    public static final String GET_patrol_stepCheckIn = "/patrol/appInterface/stepCheckIn";
    //获取设备运行工单详情
    public static final String GET_equipmentApp_runform_DETAIL = "/equipmentApp/runform/get";
    /**
     * Forms a get/submit pair with GET_equipmentApp_runform_DETAIL on /equipmentApp/runform.
     */
    public static final String GET_equipmentApp_runform_submit = "/equipmentApp/runform/submit";
    /**
     * The submit half of the /maintainFormApp/equipmentRecord pair. Its get half is
     * GET_mt_equipmentRecord further down.
     */
    public static final String GET_mt_RecordSubmit = "/maintainFormApp/equipmentRecord/submit";
    //    获取设备运行工单列表
    public static final String GET_RUN_TASK_LIST = "/equipmentApp/runform/list";
    //    获取菜单列表
    public static final String GET_MENU_LIST = "/web/appmenu/list";
    //　获取验收设备保养计划列表
    public static final String GET_maintain_equipmentList = "/maintainFormApp/equipmentList/get";
    //获取验收设备维修工单列表
    public static final String GET_repair_equipmentList = "/repairFormApp/equipmentList/get";
    //获取验收设备工单项示列表
    public static final String GET_repairFormItem_detail = "/repairFormApp/repairFormItem/get";
    //　提交验收设备维修工单项保存信息到缓存中
    public static final String GET_repairFormItem_sign = "/repairFormApp/repairFormItem/sign";
    //　提交验收设备维修工单项保存信息到数据库中
    public static final String GET_repairFormItem_submit = "/repairFormApp/repairFormItem/submit";
    //    验收设备维修工单已接单查询
    public static final String GET_repairform_received = "/repairFormApp/repairform/receivedForm";
    //    验收维修工单接单任务列表
    public static final String GET_repairform_list = "/repairFormApp/repairform/list ";
    /**
     * Belongs to the /maintainApp module, even though it is placed among the repairFormApp
     * constants.
     */
    public static final String houseKeeper_FormList = "/maintainApp/houseKeeperFormList";
    //　获取验收设备维修工单获取列表
    public static final String GET_repair_equipmentRecord = "/repairFormApp/equipmentRecord/get";
    //　获取巡检设备运行工单获取列表详情
    public static final String GET_equipmentApp_inspectionform_DETAIL = "/inspectionApp/inspectionform/get";
    //    全局提交
    public static final String Total_submit = "/inspectionApp/total/submit";
    //    验收提交总数
    public static final String GET_statusNumber = "/inspectionApp/statusNumber";
    //    签到功能
    public static final String SIGN_IN = "/comm/appInterface/clockin";
    //    签退功能
    public static final String Clock_Out = "/comm/appInterface/clockout";
    /**
     * getBuilding reads and MANGE_LIST's handleBuilding acts on the same /comm/appInterface
     * prefix.
     */
    public static final String USER_COMMUNITY_LD = "/comm/appInterface/getBuilding";
    public static final String MANGE_LIST = "/comm/appInterface/handleBuilding";
    /**
     * cancelOrder, urgeOrder and workHourProportionList are all /maintainApp routes whose paths
     * repeat the constant names exactly.
     */
    public static final String cancelOrder = "/maintainApp/cancelOrder";
    public static final String urgeOrder = "/maintainApp/urgeOrder";
    public static final String workHourProportionList = "/maintainApp/workHourProportionList";
    //    统计返回总数
    public static final String Get_status_number = "/spotCheckApp/statusNumber";
    /**
     * Holds the same path as Get_status_number on the line above. Editing one constant does not
     * change the other, so any caller of either name keeps the old value until both are updated.
     */
    public static final String GET_status_Number = "/spotCheckApp/statusNumber";

    //    维修用料列表
    public static final String MATERNIALLIST_URL = "/maintainApp/materialList";
    /**
     * The bare /maintainApp/check route. It is separate from Order_Examine's auditForm and from
     * the audit routes for material and items.
     */
    public static final String CHECK_ORDER = "/maintainApp/check";
    /**
     * Forms a list/get/submit family on /inspectionApp/inspectionform together with the next line
     * and GET_equipmentApp_inspectionform_DETAIL. The segment is spelled here exactly as the
     * server route must match it.
     */
    public static final String GET_equipmentApp_inspectionform_submit = "/inspectionApp/inspectionform/sumbit";
    public static final String GET_equipmentApp_inspectionform_LIST = "/inspectionApp/inspectionform/list";
    //    补充维修工单信息
    public static final String GET_ADD_REPAIR = "/maintainApp/workerSubmitForm";
    //    维修工单上报列表
    public static final String GET_REPAIR_LIST = "/maintainApp/workerReportFormList";
    /**
     * This line and the five after it target /maintainFormApp. Records, items, received forms and
     * form details each get their own resource segment.
     */
    public static final String GET_mt_equipmentRecord = "/maintainFormApp/equipmentRecord/get";
    public static final String GET_mt_item_detail = "/maintainFormApp/maintainFormItem/get";
    public static final String GET_mt_receivedForm = "/maintainFormApp/maintainform/receivedForm";
    /**
     * Pairs with GET_mt_submit on the maintainFormItem resource. This mirrors the repairFormItem
     * sign/submit pair held in GET_repairFormItem_sign and GET_repairFormItem_submit.
     */
    public static final String GET_mt_sign = "/maintainFormApp/maintainFormItem/sign";
    public static final String GET_mt_submit = "/maintainFormApp/maintainFormItem/submit";
    public static final String GET_DEVICE_MAINTAIN_DETAIL = "/maintainFormApp/maintainform/get";
    //获取获取维修工单项获取列表详情
    public static final String GET_repairform_detail = "/repairFormApp/repairform/get";
    //　提交设备维修工单记录保存信息到缓存中
    public static final String GET_repair_equipmentRecord_submit = "/repairFormApp/equipmentRecord/submit";
    /**
     * The spotCheck sub-path here hangs off /repairFormApp, not /spotCheckApp. A change to the
     * spot-check module routes at the top of the class does not reach these constants.
     */
    public static final String GET_repairform_spotCheck_submit = "/repairFormApp/repairFormItem/spotCheck/submit";
    public static final String GET_repairform_Check_list = "/repairFormApp/repairform/spotCheck/list";
    /**
     * Despite the name GET_spotCheck_list, this path is under /maintainFormApp/maintainform. It
     * parallels GET_repairform_Check_list on /repairFormApp.
     */
    public static final String GET_spotCheck_list = "/maintainFormApp/maintainform/spotCheck/list";
    public static final String GET_spotCheck_submit = "/maintainFormApp/maintainFormItem/spotCheck/submit";
    /**
     * The category companion to MATERNIALLIST_URL's materialList, on the same /maintainApp prefix.
     */
    public static final String MATERNIALCATEGORYLIST_URL = "/maintainApp/materialCategoryList";
    //　提交设备保养工单
    public static final String GET_DEVICE_MAINTAIN_DETAIL_submit = "/equipmentApp/maintainform/submit";

    //    巡检模块
    //　巡检保存信息到缓存中
    public static final String GET_inspectionFormItem_sign = "/inspectionApp/inspectionFormItem/sign";
    //　巡检记录保存信息到数据库中
    public static final String GET_inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";

    //    获取设备保养工单列表
    public static final String GET_DEVICE_MAINTAIN_LIST = "/maintainFormApp/maintainform/list";
    //    更换处理人：
    public static final String Change_Duty_User = "/web/changeDutyUser";
    //    巡检模块
    //    获取验收维修巡检工单详情
    public static final String GET_inspectionItemRecord = "/inspectionApp/inspectionItemRecord/get";
    //    巡检模块
    //    获取验收维修巡检记录工单详情
    public static final String GET_equipmentRecord = "/inspectionApp/equipmentRecord/get";
    //    获取验收维修巡检工单详情
    public static final String GET_equipmentApp_inspectionFormItem = "/inspectionApp/inspectionFormItem/get";
    //    提交设备巡检记录保存信息到数据库中
    public static final String GET_equipmentRecord_submit = "/inspectionApp/equipmentRecord/submit";
    //    获取我的设备巡检列表
    public static final String inspectionApp_FormList = "/inspectionApp/formList";
    //    巡检工单接单
    public static final String GET_receivedForm = "/inspectionApp/inspectionform/receivedForm";
    //    获取巡检扫码最新一项
    public static final String GET_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";
    //    保存巡检离线信息
    public static final String GET_underLineSave = "/inspectionApp/inspectionform/underLineSave";
    //　获取巡检记录设备运行维护记录获取列表
    public static final String GET_getByQrcode = "/inspectionApp/equipmentRecord/getByQrcode";
    //　获取巡检扫码接口
    public static final String GET_scanSign = "/inspectionApp/inspectionFormItem/scanSign";
    //　巡检扫码获取列表
    public static final String GET_listByQrcode = "/inspectionApp/inspectionform/listByQrcode";
    //获取抽检项详情
    public static final String GET_spotCheckFormItem = "/spotCheckApp/spotCheckFormItem/get";
    //   获取我的待办类型列表
    public static final String GET_BACKLOG_Type = "/flow/app/myTaskTypeList";
    //　查看审核列表
    public static final String GET_auditList = "/clubApp/coachAuditList";
    //　教练确认私教预约
    public static final String Confirm_ByCoach = "/clubApp/confirmPrivateBespeakByCoach";
    //    教练开始上课
    public static final String ClubApp_start_class = "/clubApp/startCoachLesson";
    //    教练结束上课
    public static final String ClubApp_end_class = "/clubApp/endCoachLesson";
    //    会员列表
    public static final String GET_Member_LIST = "/clubApp/memberList";
    /**
     * A separate /clubApp route from Join_Club_Audit (joinClubAudit) and Confirm_ByCoach, so
     * switching among them changes which server action runs.
     */
    public static final String Club_auditApprove = "/clubApp/auditApprove";

    // 入会审核
    public static final String Join_Club_Audit = "/clubApp/joinClubAudit";
    //    入会申请列表
    public static final String Club_Examine = "/clubApp/joinClubList";
    //    个人信息提交
    public static final String SAVE_PERSON_DATA_URL = "/systemApp/updateUser";

    //获取个人信息界面1
    public static final String PERSON_DATA_URL1 = "/systemApp/userInfo";
    /**
     * Sits under /messageApp with GET_MESSAGE_LIST, GET_MESSAGE_TITTLE_LIST and GET_batchReaded,
     * and ends in appMessageDetail.
     */
    public static final String MYMSG_DETAIL = "/messageApp/appMessageDetail";
    //    消息批量已读
    public static final String GET_batchReaded = "/messageApp/batchReaded";

    //    保存用户信息
    public static final String SAVEUSERINFO_URL = "/comm/appInterface/saveTalkId";
    //    保存推送信息
    public static final String Jpush = "/messageJpush/jpushSave";

    //    用户注销
    public static final String USER_LOGOUT = "/userMgt/userLogout";
    /**
     * Reaches /comm/appInterface/doc. Unlike most neighbours, the path has no resource name beyond
     * doc.
     */
    public static final String USER_PROTOCOL = "/comm/appInterface/doc";

    //    服务商工单统计
    public static final String GET_managerFormList_Total = "/maintainApp/managerFormListTotal";
    //    获取租赁详情地址
    public static final String Get_LeaseDetailURL = "/asset/app/getLeaseDetailURL";
    //    配置教练排课时间
    public static final String ClubApp_configCoachPlanTime = "/clubApp/configCoachPlanTime";
    //     获取教练排课时间
    public static final String Club_ApploadCoachPlanTime = "/clubApp/loadCoachPlanTime";
    //     取消预约
    public static final String CANCEL_APPOINT_URL = "/clubApp/cancelBespeak";
    //    注册服务：1.客户端获取验证码
    public static final String REGISTER_GETVALIDATECODE_URL = "/web/authCode";
    //    2.客户端校验电话号码
    public static final String REGISTER_VALIDATEPHONENO_URL = "/web/registerCheck";
    //    3.注册提交
    public static final String REGISTER_SUBMIT_URL = "/web/register";
    //    4.登录
    public static final String LOGIN_URL = "/web/login";
    //    5.登出
    public static final String LOGINOUT_URL = "/web/logout";
    //    6.忘记密码校验验证码
    public static final String FORGETPASSWORD_VALIDATEPHONENO_URL = "/web/codeCheck";
    //    7.忘记密码提交
    public static final String FORGETPASSWORD_SUBMIT_URL = "/web/forgetPwd";
    //    8.修改密码
    public static final String MODIFYPASSWORD_SUBMIT_URL = "/web/modifyPwd";
    //    9.获取系统用户所在房屋列表
    public static final String RESET_COMMUNITY_ROOM = "/comm/appInterface/getHouse";
    //    10.获取系统用户所在房屋业主列表
    public static final String RESET_COMMUNITY_ONWER = "/comm/appInterface/getOnwer";
    //    巡检
    public static final String Patrol_TaskStepDetail = "/patrol/appInterface/taskStepDetail"; // 获取我的巡检信息详情
    /**
     * Three routes end in statusNumber: this one under /patrol, one under /spotCheckApp and
     * GET_statusNumber under /inspectionApp. Choose the constant by module, because the last
     * segment alone does not identify the route.
     */
    public static final String Patrol_Task_num = "/patrol/appInterface/statusNumber"; // 获取巡检任务各状态数量

    //    巡检拍照上传
    public static final String Patrol_itemList = "/patrol/appInterface/itemListByCommunity"; //获取项目名列表

    /**
     * Like Patrol_itemList, this route is scoped by community, as the ByCommunity suffix in the
     * path shows.
     */
    public static final String Patrol_placeList = "/patrol/appInterface/placeListByCommunity"; //获取位置列表

    /**
     * The root-level category route. Patrol_ItemCategoryQueryList below is a separate path, and
     * both sit under /patrol/appInterface.
     */
    public static final String Patrol_ItemCategoryRootList = "/patrol/appInterface/itemCategoryRootList"; // 列出巡检项目类别分类树

    /**
     * itemDepartmentList is a different path from GET_patrol_appInterface_DepartmentList
     * (getDepartmentList), although both are department routes on the patrol prefix.
     */
    public static final String Patrol_ItemDepartmentList = "/patrol/appInterface/itemDepartmentList"; //获取巡检项目部门列表

    /**
     * Pairs with Patrol_ItemCategoryRootList on the line two above.
     */
    public static final String Patrol_ItemCategoryQueryList = "/patrol/appInterface/itemCategoryQueryList"; // 列出大项对应大项下面的所有分类

    // 巡检问题管理
    public static final String Patrol_problem = "/patrol/appInterface/myTaskProblem"; // 获取问题列表
    /**
     * Shares the /patrol/appInterface prefix with Patrol_problem above. Each problem action has
     * its own final segment, so the segment alone picks the action.
     */
    public static final String Patrol_problemAppoint = "/patrol/appInterface/problemAppoint"; // 问题指派
    /**
     * Paired with Patrol_problem's myTaskProblem route, also under /patrol/appInterface.
     */
    public static final String Patrol_problem_detail = "/patrol/appInterface/problemDetail"; // 问题明细
    /**
     * The sameThingProblemList route. Its path text differs from the constant name.
     */
    public static final String Patrol_problem_list = "/patrol/appInterface/sameThingProblemList"; // 问题查找
    /**
     * The final segment is spelled problemCompeleted, and a caller must send it exactly as written
     * here.
     */
    public static final String Patrol_problemCompeleted = "/patrol/appInterface/problemCompeleted"; // 问题验收通过

    /**
     * One of three offline routes under /patrol/appInterface, together with offlineData and
     * offlineDataSubmit on the next two lines.
     */
    public static final String Patrol_underLine = "/patrol/appInterface/underLine"; // 人离线采样
    /**
     * Forms a get/submit pair with GET_offlineDataSubmit on the next line. The paths differ only
     * by the Submit suffix.
     */
    public static final String GET_offlineData = "/patrol/appInterface/offlineData"; // 获取离线数据
    /**
     * Like the other submit routes in this class, it is a plain path string and carries no method
     * or payload format.
     */
    public static final String GET_offlineDataSubmit = "/patrol/appInterface/offlineDataSubmit"; // 离线数据提交

    /**
     * patrolBySelf and receivedTask on the next line are separate routes under
     * /patrol/appInterface.
     */
    public static final String Patrol_patrolBySelf = "/patrol/appInterface/patrolBySelf"; //领取任务
    /**
     * Shares the received wording with GET_receivedForm and GET_mt_receivedForm, but this one
     * lives under /patrol rather than /inspectionApp or /maintainFormApp.
     */
    public static final String GET_receivedTask = "/patrol/appInterface/receivedTask"; //巡检任务接单

    /**
     * auditStep is a different route from listAuditStep two lines below, although both sit under
     * /patrol/appInterface.
     */
    public static final String Patrol_auditStep = "/patrol/appInterface/auditStep"; //巡检结束确认提交
    /**
     * placeCodeScanGetAll and PlaceCodeList's placeCodeScan differ only by the GetAll suffix, so
     * the two names must not be confused.
     */
    public static final String placeCodeScanGetAll = "/patrol/appInterface/placeCodeScanGetAll"; //扫描二维码获取任务列表
    /**
     * The constant name matches the path segment exactly, which is unusual among the patrol
     * constants.
     */
    public static final String listAuditStep = "/patrol/appInterface/listAuditStep"; //根据坐标点所关联的巡检任务进行审核步骤
    /**
     * The name PlaceCodeList does not appear in the path. The path ends in placeCodeScan.
     */
    public static final String PlaceCodeList = "/patrol/appInterface/placeCodeScan"; //根据坐标点或者位置列表
    //	以下为物业服务商：
    public static final String WORKERHANDINGFormCOUNT_URL = "/flow/app/myTaskCount";// 服务商已处理工单数
    /**
     * Holds the same /maintainApp/formCost path as FORMCOST_URL four lines below. The two
     * constants are independent, so changing one leaves the other unchanged.
     */
    public static final String WORKER_FEE_LIST = "/maintainApp/formCost";
    /**
     * Forms a save/cancel pair with CANCELFORMMATERIAL_URL on the next line. Both are on
     * /maintainApp.
     */
    public static final String SAVEFORMMATERIAL_URL = "/maintainApp/saveFormMaterial";
    /**
     * cancelFormMaterial is a separate route from Cancel_Audit_FormMaterial's
     * cancelAuditFormMaterial near the top of the class.
     */
    public static final String CANCELFORMMATERIAL_URL = "/maintainApp/cancelFormMaterial";
    /**
     * The path segment is changeUsedMateriel, which differs from the spelling used in the constant
     * name.
     */
    public static final String CHANGEUSERDMATRES_URL = "/maintainApp/changeUsedMateriel";
    /**
     * Duplicates WORKER_FEE_LIST's path. Callers may use either name and reach the same route.
     */
    public static final String FORMCOST_URL = "/maintainApp/formCost";
    //    是否有新消息
    public static final String HAS_NEWS = "/messageApp/hasNewMsg";
    //   　获取我的待办列表
    public static final String GET_BACKLOG_LIST = "/flow/app/myTaskList";

    //  个人信息获取
    public static final String GET_PERSON_INFO = "/comm/appInterface/mgrUserInfo";

    //    全局更换处理人
    public static final String GET_post_list = "/web/dutyUserList";


    //    服务商维修工单审核工单关闭
    public static final String Close_Order_Url = "/maintainApp/close";//审核后关闭工单

}
