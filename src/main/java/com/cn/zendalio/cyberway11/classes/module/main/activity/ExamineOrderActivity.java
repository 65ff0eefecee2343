/*
 * Screen for reviewing a repair order. It reads the order type, order id and an urgency label from
 * the launch extras. The user picks the review result and urgency from fixed local lists and the
 * labor-fee proportion from a list the presenter loads; repair items and the checker come back
 * from child screens through onActivityResult. submit checks every field in a fixed order and
 * passes the values to the presenter's orderExamine. The presenter is created in
 * initPresenterComple, so the click paths that call it depend on that method having run first.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IExamineOrderView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.ProportionItemBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.ExamineOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IExamineOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.bean.SortBean;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 订单操作——审核（施工单审核,监察单审核）
 * 审核结果：1、通过并进去抢单池;2通过并转调度中心;4通过并转开发商;9拒绝
 * 紧急程度(0普通,1紧急,2马上,-1另约)
 */
@Layout(R.layout.activity_examine)
@Head(R.layout.activity_head)
public class ExamineOrderActivity extends BaseActivity implements IExamineOrderView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//后退

    @Click
    @Id(R.id.ll_check_result)
    private LinearLayout ll_check_result;

    @Id(R.id.tv_check_result)
    private TextView tv_check_result;

    @Id(R.id.edt_content)
    private EditText edt_content;

    @Id(R.id.ll_feedback)
    private LinearLayout ll_feedback;

    @Id(R.id.edt_feedback)
    private EditText edt_feedback;//反馈信息

    @Id(R.id.ll_urgency)
    @Click
    private LinearLayout ll_urgency;

    @Id(R.id.tv_urgency)
    private TextView tv_urgency;

    @Click
    @Id(R.id.ll_item)
    private LinearLayout ll_item;

    @Id(R.id.tv_item)
    private TextView tv_item;

    @Id(R.id.tv_proportion)
    @Click
    private TextView tv_proportion;

    @Click
    @Id(R.id.ll_proportion)
    private LinearLayout ll_proportion;

    @Id(R.id.line)
    private View line;

    @Id(R.id.ll_checker)
    @Click
    private LinearLayout ll_checker;

    @Id(R.id.tv_checker)
    private TextView tv_checker;

    @Id(R.id.bt_submit)
    @Click
    private Button bt_submit;


    /**
     * Holds the id text returned under "id" from CheckOrderItemActivity (request and result code
     * 101); submit refuses to continue while it is empty.
     */
    private String itemIds; //维修项目
    /**
     * Holds the urgency label from the launch extras; initPresenterComple maps it to urgencyId and
     * never reads it again.
     */
    private String emergencyLevel;//紧急程度
    /**
     * Holds the id of the chosen review result, one of "1", "2", "4" or "9"; "9" makes both text
     * fields mandatory in submit.
     */
    private String checkResultId;//审核结果
    /**
     * Set from CheckerActivity's result; submit requires it only when type is "1", and otherwise
     * may pass it as null.
     */
    private String checkerId; //验收人
    private String id;//维修单id

    /**
     * Rebuilt each time initOptionPicker runs, so the review-result and urgency dialogs share this
     * one field.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView proOptions;

    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    /**
     * Filled only by setProportionData from the presenter's list; stays empty until a proportion
     * tap has been answered.
     */
    private ArrayList<ProportionItemBean> proOptionsItems = new ArrayList<>();  //工时费比例



    /**
     * Order type from the extras; "1" shows the checker row and makes the checker required, and
     * the value is forwarded to CheckOrderItemActivity.
     */
    private String type;
    /**
     * Defaults to "0" (normal), so the urgency check in submit passes even if the user never opens
     * the urgency picker.
     */
    private String urgencyId="0";//紧急程度的id;
    private IExamineOrderPresenter iExamineOrderPresenter;


    @Override
    public void initView() {
        id_title.setText("审核");
        initOptionData();
    }


    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            id = bundle.getString("id");
            emergencyLevel = bundle.getString("emergencyLevel");
        }
        // Maps the incoming label to the id used on submit; for example "紧急" sets urgencyId to
        // "1". A label outside the four known ones leaves the text unchanged and urgencyId at "0".
        if (!StringUtil.isEmpty(emergencyLevel)) {
                if ("普通".equals(emergencyLevel)) {
                    tv_urgency.setText("普通");
                    urgencyId = "0";
                } else if ("另约".equals(emergencyLevel)) {
                    tv_urgency.setText("另约");
                    urgencyId = "-1";
                } else if ("紧急".equals(emergencyLevel)) {
                    tv_urgency.setText("紧急");
                    urgencyId = "1";
                } else if ("马上".equals(emergencyLevel)) {
                    tv_urgency.setText("马上");
                    urgencyId = "2";
                }

        }
        // Any type other than "1", including a missing one, hides the checker row and its divider.
        if ("1".equals(type)){
            ll_checker.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else{
            ll_checker.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }



        iExamineOrderPresenter = new ExamineOrderPresenter(this);//把当前的view关联到提交订单的presensenter;
    }

    /**
     * 初始化查询数据
     */
    private void initOptionData() {
        //选项1
        optionsItems.clear();
        optionsItems.add(new SortBean("1","通过并进去抢单池"));
        optionsItems.add(new SortBean("2","通过并转调度中心"));
        optionsItems.add(new SortBean("4","通过并转开发商"));
        optionsItems.add(new SortBean("9","拒绝"));


        //选项2
        options1Items.add(new SortBean("0","普通"));
        options1Items.add(new SortBean("-1","另约"));
        options1Items.add(new SortBean("1","紧急"));
        options1Items.add(new SortBean("2","马上"));


    }





    /**
     * 初始化选项弹出框/选择项目弹出框
     * @param type
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {//弹出框点击回调事件
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(type==0){
                    String tx = optionsItems.get(options1).getPickerViewText();
                    tv_check_result.setText(tx);
                    checkResultId = optionsItems.get(options1).getId();

                    // Choosing reject ("9") reveals the feedback row; any other choice hides it,
                    // but submit still sends whatever the feedback field contains.
                    if("9".equals(checkResultId)){
                        ll_feedback.setVisibility(View.VISIBLE);
                    }else{
                        ll_feedback.setVisibility(View.GONE);
                    }
                }else if(type==1) {
                    String tx = options1Items.get(options1).getPickerViewText();
                    tv_urgency.setText(tx);
                    urgencyId = options1Items.get(options1).getId();

                }

            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        if (type == 0) {
            pvOptions.setPicker(optionsItems);
        } else if (type == 1) {
            pvOptions.setPicker(options1Items);
        }
        pvOptions.show();
    }



    /**
     * 初始化工时费选项选择
     */
    private void initproOptionPicker() {//条件选择器初始化
        proOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {//弹出框点击回调事件
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

               String tx = proOptionsItems.get(options1).getPickerViewText();
                 tv_proportion.setText(tx);

            }
        })

                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

                proOptions.setPicker(proOptionsItems);

        proOptions.show();
    }






    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(ExamineOrderActivity.this, err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(ExamineOrderActivity.this,
                    R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(ExamineOrderActivity.this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_proportion:
            case R.id.ll_proportion:
                iExamineOrderPresenter.workProportion(id);
                break;


            case R.id.ll_item:
                // Request code 101 is matched in onActivityResult to fill itemIds and tv_item.
                Intent intent = new Intent(ExamineOrderActivity.this, CheckOrderItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                break;
            case R.id.bt_submit:
                submit();
                break;

            case R.id.ll_check_result:
                initOptionPicker(0);
                break;

            case R.id.ll_urgency:
                initOptionPicker(1);
                break;
            case R.id.ll_checker:
                // Request code 100 is matched in onActivityResult to fill checkerId and
                // tv_checker.
                Intent intent1 = new Intent(ExamineOrderActivity.this, CheckerActivity.class);
                startActivityForResult(intent1, 100);
                break;

            default:
                break;
        }
    }

    //提交订单

    private void submit() {
        if(StringUtil.isEmpty(itemIds)) {
            showErrorMsg("请选择维修项目");
            return;
        }
        if(StringUtil.isEmpty(urgencyId)){
            showErrorMsg("请选择紧急程度");
            return;
        }
        if("1".equals(type)) {
            if (StringUtil.isEmpty(checkerId)) {
                showErrorMsg("请选择验收人");
                return;
            }
        }
        // The proportion is validated by its displayed text, which stays empty until a choice is
        // made in the proportion picker.
        if(StringUtil.isEmpty(tv_proportion.getText().toString())){
            showErrorMsg("请选择标准工时费比例");
            return;
        }
        if(StringUtil.isEmpty(checkResultId)){
            showErrorMsg("请选择审核结果");
            return;
        }

                // Only a reject result requires both the review opinion and the feedback text; for
                // other results either may be empty.
                if ("9".equals(checkResultId)) {
                    if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                        showErrorMsg("请输入审核意见");
                        return;
                    }
                if(StringUtil.isEmpty(edt_feedback.getText().toString().trim())){
                    showErrorMsg("请输入反馈信息");
                    return;
                }
                }

                // Text fields are sent trimmed, while the proportion is sent as the raw label the
                // picker put in tv_proportion.
                iExamineOrderPresenter.orderExamine(id,itemIds,urgencyId,checkResultId,checkerId,edt_content.getText().toString().trim(),
                        edt_feedback.getText().toString().trim(),tv_proportion.getText().toString());
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * Broadcasts the action "refresh_workerDetail" so any registered screen can reload after a
     * review.
     */
    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    /**
     * Wraps each returned string in a ProportionItemBean, replacing the previous list, then
     * immediately builds and shows the proportion picker.
     */
    @Override
    public void setProportionData(ArrayList<String> list) {
        proOptionsItems.clear();
        for (int i = 0; i < list.size(); i++) {
            ProportionItemBean bean = new ProportionItemBean(list.get(i));
            proOptionsItems.add(bean);
        }
        initproOptionPicker();  //获取数据后初始化弹框
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 100. checkerId is assigned even when
        // empty, but the label changes only when a non-empty name comes back.
        if (requestCode == 100 && resultCode == 100) {
            checkerId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (!StringUtil.isEmpty(name)) {
                tv_checker.setText(name);
            }
        }

        // The same pattern with code 101 for the repair items; names is the display text and
        // itemIds is what submit sends.
        if (requestCode == 101 && resultCode == 101) {
            itemIds = data.getStringExtra("id");
            String names = data.getStringExtra("name");
            if (!StringUtil.isEmpty(names)) {
                tv_item.setText(names);
            }
        }
    }
}
