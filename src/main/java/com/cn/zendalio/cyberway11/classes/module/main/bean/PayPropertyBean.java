/*
 * Models a house's receivable property fees as a two-level tree: the house name, then fee objects,
 * each holding its own fee rows.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.List;

/** 房屋应收物业费 */
public class PayPropertyBean {
    public String houseName;
    public List<ObjectList> objectList;

    public static class ObjectList {
        public String objectName;
        public List<FeeList> feeList;

        public static class FeeList {
            public String id;
            public String objectName;
            public String amount;
            public String isFine;
            public String memo;
            /**
             * The only non-string field in a fee row; a per-row flag that stays false until set.
             */
            public boolean check;
        }
    }
}
