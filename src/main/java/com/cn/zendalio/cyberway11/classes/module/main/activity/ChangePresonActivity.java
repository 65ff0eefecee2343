/*
 * Lets the user replace the repair worker or the acceptance checker on a record. The "type" extra
 * chooses the mode ("0" for worker, "1" for checker) and also sets both titles. Tapping the name
 * row opens a picker for a result, and onActivityResult stores the picked id in preId and shows
 * the name. submit checks both the pick and a typed reason before calling the matching presenter
 * method with the record id. sendRefreshBroadCastReceiver and back are the view-interface hooks
 * for announcing the change and closing.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChangePresonView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ChangePresonPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChangePresonPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_change_preson)
public class ChangePresonActivity extends BaseActivity implements IChangePresonView {
    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;
    @Id(R.id.tv_title)
    private TextView tv_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    /**
     * id is the record id from the extras, type selects worker or checker mode, and preId holds
     * the id returned by the picker. preId stays null until a pick comes back.
     */
    private String id,type,preId;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    private IChangePresonPresenter iChangePresonPresenter;
    @Override
    public void initView() {

    }
    @Override
    public void initPresenterComple() {
        // Extras may be absent. In that case id and type stay null and neither title branch runs.
        Bundle bundle =getIntent().getExtras();
        if(bundle!=null){
            id=bundle.getString("id");
            type=bundle.getString("type");
        }
        iChangePresonPresenter=new ChangePresonPresenter(this );
        if("0".equals(type)){
            id_title.setText("更换维修工");
            tv_title.setText("维修工");
        }else if("1".equals(type)){
            id_title.setText("更换验收人");
            tv_title.setText("验收人");
        }
    }
    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);
    }
    @Override
    public void onRequestStart(boolean isShowDialog) {
        if(isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,true,"请稍后...",true);
        }
    }
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
    @Override
    public void back() {
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_name:
                // Request codes differ per mode: 101 for the worker picker, which also receives
                // the record id as "formId", and 100 for the checker list.
                if("0".equals(type)){
                    Intent intent = new Intent(this, SelectWorkerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("formId", id);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                }else if("1".equals(type)){
                    Intent intent = new Intent(this, CheckerActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }
    private void submit(){
        // The pick is checked before the reason, so with neither filled only the missing-person
        // message appears. For a type other than "0" or "1", this check does not stop the method.
        if(StringUtil.isEmpty(preId)){
            if("0".equals(type)){
                showErroeMsg("请选择维修工");
                return;
            }else if("1".equals(type)){
                showErroeMsg("请选择验收人");
                return;
            }
        }
        // The reason is trimmed, so whitespace-only input counts as empty and nothing is
        // submitted.
        if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            showErroeMsg("请输入更换原因");
        }else{
            // Sends the record id, the picked id and the trimmed reason. Nothing is sent when type
            // matches neither mode.
            if("0".equals(type)){
                iChangePresonPresenter.changWorker(id,preId,edt_content.getText().toString().trim());
            }else if("1".equals(type)){
                iChangePresonPresenter.changChecker(id,preId,edt_content.getText().toString().trim());
            }
        }
    }
    @Override
    public void sendRefreshBroadCastReceiver() {
        // Announces the change under action "refresh_workerDetail" to any receiver registered for
        // that action.
        Intent intent=new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick is accepted only when the result code equals the request code: 101 for a worker,
        // 100 for a checker. Both branches read "id" and "name" from the returned intent and
        // overwrite any earlier pick.
        if (requestCode == 101 && resultCode == 101) {
            preId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tv_name.setText(name);
        }else if(requestCode == 100 && resultCode == 100){
            preId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tv_name.setText(name);
        }
    }
}
