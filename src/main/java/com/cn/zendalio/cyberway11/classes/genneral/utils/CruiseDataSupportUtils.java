/*
 * Synchronizes downloaded patrol data for one user into the local LitePal database. If the bean is
 * null or has no tasks, updateForm deletes all of the user's problems, attachments, tasks, task
 * steps and patrol items. If the user has no stored tasks, the tables are cleared and every record
 * in the bean is saved; otherwise addDataAfter inserts only records whose id is not yet stored for
 * that user. Each saved record is stamped with the user id first, and every query and delete
 * filters on userId, so other users' rows are untouched.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import com.cn.zendalio.cyberway11.classes.module.work.bean.Attachment;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseUnderLineBean;
import com.cn.zendalio.cyberway11.classes.module.work.bean.PatrolItem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Problem;
import com.cn.zendalio.cyberway11.classes.module.work.bean.Task;
import com.cn.zendalio.cyberway11.classes.module.work.bean.TaskStep;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CruiseDataSupportUtils {
    public static void updateForm(CruiseUnderLineBean underLineBean, String userId) {
        // A null bean, a null task list and an empty task list all mean nothing to keep, so the
        // user's stored data is deleted rather than merged.
        if (underLineBean == null || underLineBean.getTasks() == null || underLineBean.getTasks().size() <= 0) {
            delateAllData(userId);
            return;
        }

        // Only stored tasks decide between merging and a full reload; stored steps, problems or
        // items alone do not lead to a merge.
        List<Task> tasks = DataSupport.where("userId=?", userId).find(Task.class);
        if (tasks != null && tasks.size() > 0) {
            addDataAfter(underLineBean, userId);
        } else {
            // Clearing first removes leftover non-task rows, so the full insert that follows does
            // not add second copies of them.
            delateAllData(userId);
            addAllData(underLineBean, userId);
        }
    }

    /**
     * 删除所有
     *
     * @param userId
     */
    public static void delateAllData(String userId) {
        // Only rows whose userId column equals the argument are removed from each of the five
        // tables.
        DataSupport.deleteAll(Problem.class, "userId=?", userId);
        DataSupport.deleteAll(Attachment.class, "userId=?", userId);
        DataSupport.deleteAll(Task.class, "userId=?", userId);
        DataSupport.deleteAll(TaskStep.class, "userId=?", userId);
        DataSupport.deleteAll(PatrolItem.class, "userId=?", userId);
    }

    /**
     * 添加所有
     *
     * @param underLineBean
     * @param userId
     */
    public static void addAllData(CruiseUnderLineBean underLineBean, String userId) {
        // Null lists are skipped. Records are saved without any id check, so this relies on the
        // user's rows having been cleared beforehand.
        if (underLineBean.getAttachment() != null)
            for (int i = 0; i < underLineBean.getAttachment().size(); i++) {
                underLineBean.getAttachment().get(i).setUserId(userId);
                underLineBean.getAttachment().get(i).save();
            }

        if (underLineBean.getPatrolItem() != null)
            for (int i = 0; i < underLineBean.getPatrolItem().size(); i++) {
                underLineBean.getPatrolItem().get(i).setUserId(userId);
                underLineBean.getPatrolItem().get(i).save();
            }

        if (underLineBean.getProblem() != null)
            for (int i = 0; i < underLineBean.getProblem().size(); i++) {
                underLineBean.getProblem().get(i).setUserId(userId);
                underLineBean.getProblem().get(i).save();
            }

        if (underLineBean.getTasks() != null)
            for (int i = 0; i < underLineBean.getTasks().size(); i++) {
                underLineBean.getTasks().get(i).setUserId(userId);
                underLineBean.getTasks().get(i).save();
            }

        if (underLineBean.getTaskStep() != null)
            for (int i = 0; i < underLineBean.getTaskStep().size(); i++) {
                underLineBean.getTaskStep().get(i).setUserId(userId);
                underLineBean.getTaskStep().get(i).save();
            }
    }

    /**
     * 更新数据
     *
     * @param underLineBean
     * @param userId
     */
    public static void addDataAfter(CruiseUnderLineBean underLineBean, String userId) {
        if (underLineBean.getTasks() != null)
            for (int i = 0; i < underLineBean.getTasks().size(); i++) {
                // Stored tasks are re-queried for every incoming task, so a task saved in an
                // earlier iteration counts as existing. With stored id A and incoming ids A, B, B,
                // only the first B is saved.
                boolean isTask = false;
                List<Task> tasks = DataSupport.where("userId=?", userId).find(Task.class);
                for (int j = 0; j < tasks.size(); j++)//如果已经下载过了,就不再求加载了
                    if (underLineBean.getTasks().get(i).getTaskId().equals(tasks.get(j).getTaskId()))
                        isTask = true;
                // Rows already stored but absent from the bean are kept; this path only adds.
                if (!isTask) {
                    underLineBean.getTasks().get(i).setUserId(userId);
                    underLineBean.getTasks().get(i).save();
                }

            }
        // Task steps, problems, patrol items and attachments follow the same per-item query and id
        // match, each using its own id getter.
        if (underLineBean.getTaskStep() != null)
            for (int i = 0; i < underLineBean.getTaskStep().size(); i++) {
                boolean isTaskStep = false;
                List<TaskStep> taskSteps = DataSupport.where("userId=?", userId).find(TaskStep.class);
                for (int j = 0; j < taskSteps.size(); j++)
                    if (underLineBean.getTaskStep().get(i).getStepId().equals(taskSteps.get(j).getStepId()))
                        isTaskStep = true;

                if (!isTaskStep) {
                    underLineBean.getTaskStep().get(i).setUserId(userId);
                    underLineBean.getTaskStep().get(i).save();
                }


            }

        if (underLineBean.getProblem() != null)
            for (int i = 0; i < underLineBean.getProblem().size(); i++) {
                boolean isProblem = false;
                List<Problem> problems = DataSupport.where("userId=?", userId).find(Problem.class);
                for (int j = 0; j < problems.size(); j++)
                    if (underLineBean.getProblem().get(i).getProblemId().equals(problems.get(j).getProblemId()))
                        isProblem = true;

                if (!isProblem) {
                    underLineBean.getProblem().get(i).setUserId(userId);
                    underLineBean.getProblem().get(i).save();
                }

            }
        if (underLineBean.getPatrolItem() != null)
            for (int i = 0; i < underLineBean.getPatrolItem().size(); i++) {

                boolean isPatrolItem = false;
                List<PatrolItem> patrolItems = DataSupport.where("userId=?", userId).find(PatrolItem.class);
                for (int j = 0; j < patrolItems.size(); j++)
                    if (underLineBean.getPatrolItem().get(i).getItemId().equals(patrolItems.get(j).getItemId()))
                        isPatrolItem = true;

                if (!isPatrolItem) {
                    underLineBean.getPatrolItem().get(i).setUserId(userId);
                    underLineBean.getPatrolItem().get(i).save();
                }

            }
        if (underLineBean.getAttachment() != null)
            for (int i = 0; i < underLineBean.getAttachment().size(); i++) {
                boolean isAttachment = false;
                List<Attachment> attachments = DataSupport.where("userId=?", userId).find(Attachment.class);
                for (int j = 0; j < attachments.size(); j++)
                    if (underLineBean.getAttachment().get(i).getAttachmentId().equals(attachments.get(j).getAttachmentId()))
                        isAttachment = true;

                if (!isAttachment) {
                    underLineBean.getAttachment().get(i).setUserId(userId);
                    underLineBean.getAttachment().get(i).save();
                }
            }


    }
}
