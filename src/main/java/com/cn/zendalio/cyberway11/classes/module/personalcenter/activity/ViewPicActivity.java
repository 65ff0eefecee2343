/*
 * Full-screen image pager. It reads an array of image paths, a path type and a start index from
 * the launching intent's extras. It shows them through a ViewPicAdapter in a ViewPager and closes
 * through PageJumpAnim.finishActivity_scale on back.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.adapter.ViewPicAdapter;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.handle.PageJumpAnim;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * 大图页面
 */
@Layout(R.layout.activity_view_pic)
public class ViewPicActivity extends BaseActivity {

    @Override
    public void initPresenterComple() {

    }

    private ViewPager vpgr_img;

    private int showIndex;

    private String[] imgPath;

    private Activity activity;

    private String picPathType;

    private ViewPicAdapter adapter;

    @Override
    public void initView() {
        vpgr_img = (ViewPager) findViewById(R.id.vpgr_img);
        activity = this;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            imgPath = data.getStringArray("imgPath");
            picPathType = data.getString("picPathType");
            showIndex = data.getInt("showIndex");
            // The pager gets an adapter only when there is at least one path and a non-empty path
            // type; otherwise it stays empty. showIndex falls back to 0 when the extra is absent,
            // and opening the third of five images passes 2.
            if (imgPath != null && imgPath.length > 0 && !StringUtil.isEmpty(picPathType)) {
                adapter = new ViewPicAdapter(this, imgPath, picPathType);
                vpgr_img.setAdapter(adapter);
                vpgr_img.setCurrentItem(showIndex);
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rval = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:// 监控/拦截/屏蔽返回键
            // Only the first back event is handled here, closing through PageJumpAnim; repeat
            // events from a held key, and all other keys, get the default handling.
            if (event.getRepeatCount() == 0) {
                PageJumpAnim.finishActivity_scale(this);
                rval = true;
            } else {
                rval = super.onKeyDown(keyCode, event);
            }
            break;
        default:
            rval = super.onKeyDown(keyCode, event);
            break;
        }
        return rval;
    }
}
