/*
 * Mutable pair of image paths and a start position. showIndex selects an entry of imgPath, so it
 * should lie between 0 and imgPath.length - 1; for example, 1 picks the second path.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/**
 * 大图浏览：图片地址和显示位置
 */
public class ViewPicBean {

    private String[] imgPath;
    private int showIndex;

    public String[] getImgPath() {
        return imgPath;
    }

    public void setImgPath(String[] imgPath) {
        this.imgPath = imgPath;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
