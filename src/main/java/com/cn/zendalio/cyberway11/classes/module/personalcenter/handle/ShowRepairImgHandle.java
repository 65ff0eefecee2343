/*
 * Builds 60dp square thumbnails for a set of image URLs and opens a full-screen viewer when one is
 * tapped. Each thumbnail stores a ViewPicBean tag holding the whole URL array and its own
 * position, and the one shared click listener reads that tag to tell ViewPicActivity which images
 * to show and where to start. The context must be an Activity because the listener casts it to
 * start the viewer.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.handle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.ViewPicActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.ViewPicBean;

public class ShowRepairImgHandle {

    private Context mContext;

    public ShowRepairImgHandle(Context context) {
        this.mContext = context;
    }

    /**
     * Only url is loaded into this thumbnail, while urls and index go into the tag; for example,
     * the third of five thumbnails gets index 2, so tapping it opens the viewer on the third image
     * with the other four still swipeable.
     */
    public ImageView initShowImg(String url,String[] urls,int index) {
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(ScreenUtils.dp2px(60), ScreenUtils.dp2px(60));
        imgParam.leftMargin = ScreenUtils.dp2px(6);
        imgParam.rightMargin = ScreenUtils.dp2px(6);
        img.setLayoutParams(imgParam);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every thumbnail shares this one listener, so the tag set just below is the only thing
        // that tells the taps apart.
        img.setOnClickListener(showLargeImg_onClick);
        ViewPicBean viewPicBean = new ViewPicBean();
        viewPicBean.setImgPath(urls);
        viewPicBean.setShowIndex(index);
        img.setTag(viewPicBean);
        PicassoHelper.load(mContext,url, img);
        return img;
    }

    public View.OnClickListener showLargeImg_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ViewPicBean viewPicBean = (ViewPicBean) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putStringArray("imgPath",viewPicBean.getImgPath());
            bundle.putString("picPathType","url");//本地为 file  网络为 url
            bundle.putInt("showIndex",viewPicBean.getShowIndex());
            // The cast throws a ClassCastException if the handle was built with a non-Activity
            // context such as the application context.
            PageJumpAnim.startActivity_scale((Activity) mContext, ViewPicActivity.class,bundle);

        }
    };

}
