/*
 * Shows the about screen under a shared head layout. Its only behaviour is closing itself when the
 * title-menu image is clicked; initView and initPresenterComple are left empty.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.activity.iView.IAboutView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * 关于界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements IAboutView {
    @Id(R.id.id_title_menu)
    @Click
    ImageView id_title_menu;

    @Override
    public void initView() {
        
    }

    
    @Override
    public void initPresenterComple() {

    }

    /**
     * Lets the base class handle the click first, then finishes the activity only for
     * id_title_menu. Any other view id falls through to default and is ignored.
     */
    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;

            default:
                break;
        }
    }
}
