/*
 * Wraps a list of pending worker-addition requests, each an id plus a reason.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/** 待审核的增员申请 */
public class WordListBean {
    public List<WordListItemBean> auditWorkerArray;

    public static class WordListItemBean {
        public String id;
        public String workerReason;
    }
}
