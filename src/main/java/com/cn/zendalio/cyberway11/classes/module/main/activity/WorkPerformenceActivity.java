/*
 * Shows the "my performance" screen: it sets the title, creates a presenter bound to this view,
 * and closes when the title-bar menu icon is tapped.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IWorkPerformenceView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.WorkPerformencePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IWorkPerformencePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_work_performence)
public class WorkPerformenceActivity extends BaseActivity implements IWorkPerformenceView{

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Created in initPresenterComple with this activity as its view.
     */
    IWorkPerformencePresenter iWorkPerformencePresenter;

    @Override
    public void initView() {
        id_title.setText("我的绩效");
    }

    @Override
    public void initPresenterComple() {
        iWorkPerformencePresenter = new WorkPerformencePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The menu icon is the only field marked @Click, and tapping it finishes the activity.
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
