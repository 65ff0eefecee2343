/*
 * Adds an add-worker flag and a list of image attachments, each with a public filePath, to
 * ZyWorkerFormBean, so it also carries RepairBean's fields and the ignore flag.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/** 工单列表中的一条工单 */
public class WorkerFormBean extends ZyWorkerFormBean {
    private boolean isAddWorker;
    private List<ImageAttachment> imageAttachment;

    public boolean isAddWorker() {
        return isAddWorker;
    }

    public List<ImageAttachment> getImageAttachment() {
        return imageAttachment;
    }

    public static class ImageAttachment {
        public String filePath;
    }
}
