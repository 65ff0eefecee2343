/*
 * Confirm-payment screen: it only sets its title and reacts to the back icon and the commit
 * button, with no presenter or data.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

/**
 * 确认缴费
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_sure_payment)
public class SurePaymentActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.btn_commit)
    private Button btn_commit;


    /**
     * This screen needs no presenter setup, so the hook is left empty.
     */
    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {

        tvw_title.setText("确认缴费");
    }

    /**
     * Picks the action by view id: the back icon finishes the screen, and the commit button opens
     * PaySuccessActivity with no extras. This screen stays on the back stack when the commit
     * button opens the next one.
     */
    @Override
    public void onLick(View view) {

        switch (view.getId()) {

            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_commit:
                startActivity(new Intent(SurePaymentActivity.this, PaySuccessActivity.class));
                break;
        }

    }
}
