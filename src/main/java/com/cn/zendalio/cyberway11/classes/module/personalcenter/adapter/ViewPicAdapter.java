/*
 * Pages through an array of image paths, building one full-screen ImageView per page and loading
 * it from a network URL or a local path, depending on picPathType. Tapping any image closes the
 * hosting screen with a scale animation, so the context passed in must be an Activity, or a tap
 * throws ClassCastException.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.PageJumpAnim;

public class ViewPicAdapter extends PagerAdapter {

    private String[] imgPaths;
    private Context mContext;
    /**
     * Only "url" and "location" load an image; any other value, including null, leaves each page
     * empty.
     */
    private String picPathType;

    public ViewPicAdapter(Context context, String[] imgPaths, String picPathType) {
        this.imgPaths = imgPaths;
        mContext = context;
        this.picPathType = picPathType;
    }

    // 刷新adapter
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // reusing existing views.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return imgPaths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imgPath = imgPaths[position];
        ImageView imgview = initImg();
        if("url".equals(picPathType)) {
            PicassoHelper.load(mContext, imgPath, imgview);
        }else if("location".equals(picPathType)){
            PicassoHelper.loadPathImg(imgPath, imgview);
        }

        container.addView(imgview);
        return imgview;
    }

    private View.OnClickListener img_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PageJumpAnim.finishActivity_scale((Activity) mContext);
        }
    };

    private ImageView initImg() {
        ImageView imgview = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imgview.setLayoutParams(params);
        imgview.setScaleType(ImageView.ScaleType.FIT_XY);
        // All pages share one listener instance.
        imgview.setOnClickListener(img_onClick);

        return imgview;
    }
}
