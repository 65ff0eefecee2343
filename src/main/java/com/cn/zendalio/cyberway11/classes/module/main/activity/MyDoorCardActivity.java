/*
 * Shows a door-card screen: initView sets the title, initPresenterComple creates the
 * DoorCradPresenter, and onLick routes header and row clicks. The back icon closes the activity,
 * and the pass-record row opens ThroughRecodeActivity with null as the second argument.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyDoorCardView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.DoorCradPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IDoorCardPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_door_card)
public class MyDoorCardActivity extends BaseActivity implements IMyDoorCardView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.name)
    private TextView name;

    @Id(R.id.card_number)
    private TextView card_number;

    @Click
    @Id(R.id.ll_through_record)
    private LinearLayout ll_through_record;

    @Click
    @Id(R.id.ll_unbind_card)
    private LinearLayout ll_unbind_card;

    @Id(R.id.qr_code)
    private ImageView qr_code;

    IDoorCardPresenter iDoorCardPresenter;


    @Override
    public void initCode() {

    }

    @Override
    public void initView() {

        id_title.setText("我的门卡");
    }

    @Override
    public void initPresenterComple() {

        iDoorCardPresenter = new DoorCradPresenter(this);
    }

    @Override
    public void onLick(View view) {

        // Clicks from any other id, including ll_unbind_card, fall to default and do nothing.
        switch (view.getId()) {

            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_through_record:
                getToActivity(ThroughRecodeActivity.class, null);
                break;
            default:
                break;

        }
    }
}
