/*
 * Drives a patrol step check screen by sending check-in and step-submit requests and mirroring
 * step state into a local LitePal database. Each request is built by getParameter from the
 * annotated path field whose @Id matches, then run through OKHttpImple. The response comes back to
 * onCall or onFalue under that same id. When underLine is non-empty, successful responses clear
 * the local pending markers on TaskStep, Attachment and Problem rows, and failures are reported as
 * a local save. update and updateSign write the local rows, and the isAllTaskCode methods set a
 * Task to status 40 once all of its steps pass their test.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.panlife.ui.CustomerFooter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.CruiseCheckTaskActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IcruiseCheckTaskView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CardBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Problem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseCheckTaskPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseCheckTaskPresenter extends BasePresenterCompl implements ICruiseCheckTaskPresenter {

    /**
     * Check-in endpoint; 500006 is both the id passed to getParameter in signIn and the id onCall
     * and onFalue compare against.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500006)
    @Method(AppBaseConfig.Method.POST)
    private String patrolStepCheckIn = "/patrol/appInterface/stepCheckIn";

    /**
     * Step-submit endpoint sent with the UPLOAD method, so submit sends it as a multipart request
     * carrying the chosen files.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500007)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String patrolStepSubmit = "/patrol/appInterface/taskStepSubmit";

    /**
     * Same path as patrolStepCheckIn but under id 1005, so a success here ends in
     * view.submit("submit") rather than updateBtnState().
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getsign = "/patrol/appInterface/stepCheckIn";//签到

    IcruiseCheckTaskView mIcruiseTaskView;
    LayoutInflater inflater;
    LinearLayout content;
    ArrayList<CardBean.CardBeanModel> mMCardBeanArrayList;
    private int currentSelectPosition = -1;//当前选中的位置
    private String taskId;

    /**
     * Step id from the last call to sign, getUnlineTaskDetail or getUnlineAttachment; onCall uses
     * it to find local rows, and signIn leaves it unchanged.
     */
    private String stepId;
    /**
     * When non-empty, responses and failures also read and write local database rows for the
     * current user.
     */
    private String underLine;
    Context context;


    /**
     * Keeps the view, context, task id and underLine mode; the context may be replaced later by
     * initXrfreshView.
     */
    public CruiseCheckTaskPresenter(IcruiseCheckTaskView icruiseTaskView, Context context, String taskId, String underLine) {
        this.mIcruiseTaskView = icruiseTaskView;
        this.taskId = taskId;
        this.context = context;
        this.underLine = underLine;
    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int action) {

    }

    /**
     * Replaces the context given to the constructor, and onCall later casts it to
     * CruiseCheckTaskActivity to close the screen, so the context passed here must be that
     * activity.
     */
    @Override
    public void initXrfreshView(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
    }

    /**
     * Sends only the step id under id 500006; stepId is not recorded here, so the offline branch
     * in onCall works on whatever step was last stored.
     */
    @Override
    public void signIn(String stepId) {
        Parameter parameter = super.getParameter(500006, this);
        parameter.addBodyParameter("stepId", stepId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sign(String stepId) {
        // Stored before sending so the 1005 branch of onCall can find this step's TaskStep row
        // once the response arrives.
        this.stepId = stepId;
        Parameter parameter = super.getParameter(1005, this);
        parameter.addBodyParameter("stepId", stepId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Builds a multipart submit: stepId is always sent, and the check fields are sent only when
     * non-empty.
     */
    @Override
    public void submit(String stepId, String checkResult, String questionType, String questionDescription, List<File> fileList,
                       String communityId, String address, String reporterName, String reporterPhone) {
        Parameter parameter = super.getParameter(500007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("stepId", stepId);
        if (!StringUtil.isEmpty(checkResult))
            parameter.addBodyParameter("checkResult", checkResult);
        if (!StringUtil.isEmpty(questionType))
            parameter.addBodyParameter("questionType", questionType);
        if (!StringUtil.isEmpty(questionDescription))
            parameter.addBodyParameter("questionDescription", questionDescription);
        // Reporter details are added only for checkResult "1" with questionType "4"; for example
        // "1"/"2" sends none of them. In the "1"/"4" case address, phone and name are added even
        // if empty, while communityId is added only when present.
        if ("1".equals(checkResult) && "4".equals(questionType)) {
            if (!StringUtil.isEmpty(communityId))
                parameter.addBodyParameter("communityId", communityId);
            parameter.addBodyParameter("address", address);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
            parameter.addBodyParameter("reporterName", reporterName);
        }
        // Files go under the form field "checkAttachment"; the reply arrives in onCall or onFalue
        // with id 500007.
        OKHttpImple.getInstance().executeUploadFile("checkAttachment", fileList, parameter);
    }


    /**
     * Reads one step's details offline, with no request; the view is updated only if the user info
     * and a matching row exist.
     */
    @Override
    public void getUnlineTaskDetail(String stepId) {
        this.stepId = stepId;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // The left join still returns the step when it has no Problem row, with the problem
            // columns null; the PatrolItem join drops the step if no item shares its itemid.
            Cursor cursor = DataSupport.findBySQL("select c.checkresult as checkresult,c.name as name,c.placename as placename,c.checkintime as checkintime,c.itemid as itemid,c.placecode as placecode,c.totalproblemscount as count,a.status as status,a.type as type,a.address as address,a.description as description,b.code as code"
                    + " from PatrolItem as b,TaskStep as c left join Problem as a on a.taskstepid=c.stepid where b.itemid=c.itemid and c.stepid=? ", stepId);
            try {
                // Only the first row is mapped, so if a step has several Problem rows, only one of
                // them reaches the view.
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    CruiseTaskUnlineDetailBean model = cursorToModel(cursor);
                    if (model != null)
                        mIcruiseTaskView.initUnlineInfo(model);
                }
            } finally {
                // Closed in finally so the cursor is released even if mapping or the view call
                // throws.
                cursor.close();
            }
        }
    }

    @Override
    public void getUnlineAttachment(String stepId) {
        this.stepId = stepId;
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // Attachments are linked to a step through ownerObjectId, scoped to the signed-in
            // user.
            List<Attachment> list = DataSupport.where("userId=? and ownerObjectId=? ", userInfoBean.getId(), stepId).find(Attachment.class);
            if (list != null)
                mIcruiseTaskView.initUnlineImg(list);
        }
    }

    /**
     * Every column name here must match an alias in the SELECT of getUnlineTaskDetail, or
     * getColumnIndex returns -1. For a step with no problem, the null status and type come back as
     * 0 from SQLite-backed cursors.
     */
    private CruiseTaskUnlineDetailBean cursorToModel(Cursor cursor) {
        CruiseTaskUnlineDetailBean cruiseTaskBean = new CruiseTaskUnlineDetailBean();
        cruiseTaskBean.setCheckResult(cursor.getInt(cursor.getColumnIndex("checkresult")));
        cruiseTaskBean.setStepName(cursor.getString(cursor.getColumnIndex("name")));
        cruiseTaskBean.setPlaceName(cursor.getString(cursor.getColumnIndex("placename")));
        cruiseTaskBean.setCheckInTime(cursor.getLong(cursor.getColumnIndex("checkintime")));
        cruiseTaskBean.setProblemDescription(cursor.getString(cursor.getColumnIndex("description")));
        cruiseTaskBean.setProblemStatus(cursor.getInt(cursor.getColumnIndex("status")));
        cruiseTaskBean.setProblemType(cursor.getInt(cursor.getColumnIndex("type")));
        cruiseTaskBean.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
        cruiseTaskBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        cruiseTaskBean.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
        cruiseTaskBean.setCode(cursor.getString(cursor.getColumnIndex("placecode")));
        cruiseTaskBean.setCount(cursor.getString(cursor.getColumnIndex("count")));
        return cruiseTaskBean;
    }


    /**
     * Dispatches on the request id; the base class handles the response first.
     */
    @Override
    public <T> void onCall(ResponseBean<T> onCall) {
        super.onCall(onCall);
        if (onCall.getId() == 1005) {
            if (!StringUtil.isEmpty(underLine)) {
                UserInfoBean userInfoBean = loadUserInfo();
                if (userInfoBean != null) {
                    List<TaskStep> list = DataSupport.where("userId=? and stepId=? ", userInfoBean.getId(), stepId).find(TaskStep.class);
                    if (list != null && list.size() > 0) {
                        // Clears the saveTime marker that updateSign sets to "1", so the local
                        // check-in is no longer pending; updateAll writes the change to every row
                        // matching the user and step.
                        list.get(0).setSaveTime("");
                        list.get(0).updateAll("userId=? and stepId=? ", userInfoBean.getId(), stepId);
                    }
                }
            }
            // After a 1005 check-in the view moves on to its submit step.
            mIcruiseTaskView.submit("submit");
        } else if (onCall.getId() == 500006) {
            mIcruiseTaskView.showErrorMsg("签到成功");
            if (!StringUtil.isEmpty(underLine)) {
                UserInfoBean userInfoBean = loadUserInfo();
                if (userInfoBean != null) {
                    List<TaskStep> list = DataSupport.where("userId=? and stepId=? ", userInfoBean.getId(), stepId).find(TaskStep.class);
                    if (list != null && list.size() > 0) {
                        // Same clearing as the 1005 branch, but the view then refreshes its button
                        // state instead of submitting.
                        list.get(0).setSaveTime("");
                        list.get(0).updateAll("userId=? and stepId=? ", userInfoBean.getId(), stepId);
                    }
                }
            }
            mIcruiseTaskView.updateBtnState();
        } else if (onCall.getId() == 500007) {
            mIcruiseTaskView.showErrorMsg("任务提交成功");
            if (!StringUtil.isEmpty(underLine)) {
                UserInfoBean userInfoBean = loadUserInfo();
                if (userInfoBean != null) {
                    List<TaskStep> list = DataSupport.where("userId=? and stepId=? ", userInfoBean.getId(), stepId).find(TaskStep.class);
                    if (list != null && list.size() > 0) {
                        // Clears the isSave "1" that update sets, so this step no longer blocks
                        // isAllTaskCodeFinish below.
                        list.get(0).setIsSave("");
                        list.get(0).updateAll("userId=? and stepId=? ", userInfoBean.getId(), stepId);
                    }
                    if (taskId != null) {
                        // Runs after the step's marker is cleared; if it ran first, this step
                        // would still count as unsent.
                        isAllTaskCodeFinish(taskId);
                    }
                    List<Attachment> attachments = DataSupport.where("userId=? and ownerObjectId=? ", userInfoBean.getId(), stepId).find(Attachment.class);
                    if (attachments != null && attachments.size() > 0) {
                        for (int i = 0; i < attachments.size(); i++) {
                            // Each attachment is updated on its own row, matched by filePath as
                            // well, marking it as sent.
                            attachments.get(i).setIsSave(1);
                            attachments.get(i).updateAll("userId=? and ownerObjectId=? and filePath=? ", userInfoBean.getId(), stepId, attachments.get(i).getFilePath());
                        }
                    }
                    List<Problem> problems = DataSupport.where("userId=? and taskStepId=? ", userInfoBean.getId(), stepId).find(Problem.class);
                    if (problems != null && problems.size() > 0) {
                        // Only the first Problem is marked, but updateAll applies that change to
                        // every Problem row of the step.
                        problems.get(0).setIsSave(1);
                        problems.get(0).updateAll("userId=? and taskStepId=? ", userInfoBean.getId(), stepId);
                    }
                }
            }
            ((CruiseCheckTaskActivity) context).finish();
        }

    }

    /**
     * In the offline mode any failure of submit or sign is shown as saved, since the local rows
     * and their pending markers stay as they are. Otherwise the server's error message is shown if
     * one was given.
     */
    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        if (!StringUtil.isEmpty(underLine)) {
            if (action == 500007 || action == 1005) {
                mIcruiseTaskView.showErrorMsg("保存成功");
            }

            if (action == 500006) {
                mIcruiseTaskView.showErrorMsg("签到成功");
            }
        } else {
            if (errorBean != null)
                mIcruiseTaskView.showErrorMsg(errorBean.getErrorMessage());
        }


    }

    /**
     * onBefore and onAfter bracket every request with the view's loading state.
     */
    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        mIcruiseTaskView.onRequestStart(true);
    }

    public void removeAllViews() {

    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        mIcruiseTaskView.onRequestEnd();
    }

    /**
     * Records a check-in locally: the check-in time is set to now and saveTime to "1", which marks
     * it pending until a 1005 or 500006 success clears it. The button refreshes only when the step
     * row exists.
     */
    @Override
    public void updateSign(String stepId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            List<TaskStep> list = DataSupport.where("userId=? and stepId=? ", userInfoBean.getId(), stepId).find(TaskStep.class);
            if (list != null && list.size() > 0) {
                list.get(0).setCheckInTime(new Date().getTime());
                list.get(0).setSaveTime("1");
                list.get(0).updateAll("userId=? and stepId=? ", userInfoBean.getId(), stepId);
                mIcruiseTaskView.updateBtnState();
            }
        }
    }

    /**
     * Saves a step's check result locally and marks it pending upload. Attachments are replaced as
     * a whole, so an empty list removes every stored path for the step.
     */
    @Override
    public void update(String stepId, int checkResult, int questionType, String questionDescription, ArrayList<String> fileList, String address) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            // Delete-then-insert keeps the step's stored paths equal to fileList; without the
            // delete, paths removed by the user would stay.
            DataSupport.deleteAll(Attachment.class, "userId=? and ownerObjectId=? ", userInfoBean.getId(), stepId);
            for (int i = 0; i < fileList.size(); i++) {
                Attachment attachment = new Attachment();
                attachment.setFilePath(fileList.get(i));
                attachment.setAttachmentId("");
                attachment.setOwnerObjectId(stepId);
                attachment.setUserId(userInfoBean.getId());
                attachment.save();
            }
            List<TaskStep> list = DataSupport.where("userId=? and stepId=? ", userInfoBean.getId(), stepId).find(TaskStep.class);
            if (list != null && list.size() > 0) {
                if (checkResult == 0) {
                    // 0 means no result; LitePal's updateAll skips fields holding Java defaults,
                    // so setToDefault is needed to actually write the reset.
                    list.get(0).setToDefault("checkResult");
                } else {
                    list.get(0).setCheckResult(checkResult);
                }
                list.get(0).setCheckOutTime(new Date().getTime());
                list.get(0).setCheckTime(new Date().getTime() + "");
                // Status 10 makes isAllTaskCodeSave count the step as done, and isSave "1" keeps
                // isAllTaskCodeFinish counting it as unsent.
                list.get(0).setStatus(10);
                list.get(0).setIsSave("1");
                list.get(0).updateAll("userId=? and stepId=? ", userInfoBean.getId(), stepId);
                // A result of 1 keeps one Problem for the step, updating the existing one or
                // creating it; any other result deletes the step's problems.
                if (checkResult == 1) {
                    List<Problem> problems = DataSupport.where("userId=? and taskStepId=? ",userInfoBean.getId(),stepId).find(Problem.class);
                    if(problems!=null && problems.size()>0) {
                        problems.get(0).setType(questionType);
                        problems.get(0).setDescription(questionDescription);
                        problems.get(0).setTaskStepId(stepId);
                        problems.get(0).setSubmitTime(new Date().getTime() + "");
                        // The address is kept only for problem type 4, the same case in which
                        // submit sends reporter details.
                        if (questionType == 4) {
                            problems.get(0).setAddress(address);
                        }
                        problems.get(0).updateAll("userId=? and taskStepId=? ", userInfoBean.getId(), stepId);

                    }else{
                        Problem problem = new Problem();
                        problem.setTaskStepId(stepId);
                        problem.setType(questionType);
                        problem.setProblemId("");
                        problem.setDescription(questionDescription);
                        problem.setUserId(userInfoBean.getId());
                        problem.setSubmitTime(new Date().getTime() + "");
                        // As in the update branch, a new problem gets an address only for type 4.
                        if (questionType == 4) {
                            problem.setAddress(address);
                        }
                        problem.save();
                    }

                } else {
                    DataSupport.deleteAll(Problem.class, "userId=? and taskStepId=? ", userInfoBean.getId(), stepId);
                }

            }
        }
        // Runs even when no user is loaded; isAllTaskCodeSave checks the user itself.
        if (taskId != null) {
            isAllTaskCodeSave(taskId);
        }
    }

    /**
     * Sets the task to status 40 when none of its steps has status 0; a task with no local steps
     * also passes. For example, steps with statuses 0 and 10 leave the task unchanged, while 10
     * and 10 set it to 40. The ordering has no effect on the result.
     */
    public void isAllTaskCodeSave(String taskId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            boolean isFinishUnlineTask = true;
            List<TaskStep> list = DataSupport.where("userId=? and taskId=? ", userInfoBean.getId(), taskId).order("status asc").find(TaskStep.class);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 0) {
                        isFinishUnlineTask = false;
                    }
                }
            }
            if (isFinishUnlineTask) {
                List<Task> tasks = DataSupport.where("userId=? and taskId=? ", userInfoBean.getId(), taskId).find(Task.class);
                if (tasks != null && tasks.size() > 0) {
                    tasks.get(0).setStatus(40);
                    tasks.get(0).updateAll("userId=? and taskId=? ", userInfoBean.getId(), taskId);
                }
            }
        }
    }

    /**
     * Stricter than isAllTaskCodeSave: a step with isSave "1", saved but not yet submitted, also
     * blocks. For example, right after update the step fails the check, and after the 500007
     * success clears its marker it passes, so the Task gets status 40 and isSave 1.
     */
    public void isAllTaskCodeFinish(String taskId) {
        UserInfoBean userInfoBean = loadUserInfo();
        if (userInfoBean != null) {
            boolean isFinishUnlineTask = true;
            List<TaskStep> list = DataSupport.where("userId=? and taskId=? ", userInfoBean.getId(), taskId).order("status asc").find(TaskStep.class);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 0 || "1".equals(list.get(i).getIsSave())) {
                        isFinishUnlineTask = false;
                    }
                }
            }
            if (isFinishUnlineTask) {
                List<Task> tasks = DataSupport.where("userId=? and taskId=? ", userInfoBean.getId(), taskId).find(Task.class);
                if (tasks != null && tasks.size() > 0) {
                    tasks.get(0).setStatus(40);
                    tasks.get(0).setIsSave(1);
                    tasks.get(0).updateAll("userId=? and taskId=? ", userInfoBean.getId(), taskId);
                }
            }
        }
    }

}
