/*
 * Shows the handling records of a cruise problem that the caller passes in as JSON; the screen
 * makes no request of its own. initPresenterComple decodes the "bean" extra into a list and hands
 * it, together with the content container, to the presenter, which renders the rows.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISolveRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.SolveRecodePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISolveRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_solve_recode_list)
public class SolveRecodeActivity extends BaseActivity implements ISolveRecodeView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Stays null when there is no extras bundle or the JSON decodes to null, and in that case
     * nothing is rendered.
     */
    List<CruiseProblemDetailBean.SolveList>  lists;
    private ISolveRecodePresenter iSolveRecodePresenter;

    @Override
    public void initView() {
        id_title.setText("处理记录");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            String str=bundle.getString("bean");
            Gson mGson = new Gson();
            // The TypeToken subclass keeps the generic element type at runtime, so Gson builds
            // SolveList objects instead of plain maps.
            lists= mGson.fromJson(str,  new TypeToken<List<CruiseProblemDetailBean.SolveList>>(){}.getType());
        }

        // The presenter receives the content layout so it can add the record rows to it directly.
        iSolveRecodePresenter =new SolveRecodePresenter(SolveRecodeActivity.this,SolveRecodeActivity.this,content);
        if(lists!=null)iSolveRecodePresenter.initSolveRecodeList(lists);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(SolveRecodeActivity.this,err);
    }

    /**
     * The progress dialog appears only when the caller asks for it; onRequestEnd closes it in
     * either case.
     */
    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(SolveRecodeActivity.this,  R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(SolveRecodeActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;
        }
    }
}
