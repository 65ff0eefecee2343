/*
 * Orders communities by their sort-letter string and places every "#" entry after all the others.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<CommunityBean> {

    public int compare(CommunityBean o1, CommunityBean o2) {
        if ("#".equals(o1.getSortLetters())) {
            return "#".equals(o2.getSortLetters()) ? 0 : 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        // Neither value is "#", so natural String order applies, e.g. "A" before "B".
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
