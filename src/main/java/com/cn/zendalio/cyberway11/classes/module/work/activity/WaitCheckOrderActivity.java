/*
 * Shows a material requisition waiting for review, identified by the "id" intent extra, with
 * approve and reject buttons. initPresenterComple creates WaitCheckOrderPresenter, reads the id
 * and requests the order at once. The presenter returns rows through updateData, and initData
 * inflates one check_order_item per entry into content. Both buttons show a short toast and then
 * pass the same id to the presenter's agress or disagress.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IWaitCheckOrderView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.WaitMaiterialBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.WaitCheckOrderPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IWaitCheckOrderPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_wait_check_order)
public class WaitCheckOrderActivity extends BaseActivity implements IWaitCheckOrderView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    /**
     * Created in initPresenterComple before the first request is made.
     */
    IWaitCheckOrderPresenter iWaitCheckOrderPresenter;
    @Id(R.id.ll_order)
    @Click
    private LinearLayout ll_order;
    @Id(R.id.order_number)
    private TextView order_number;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.bt_agress)
    @Click
    private Button bt_agress;
    @Id(R.id.bt_disagress)
    @Click
    private Button bt_disagress;

    /**
     * Starts empty and stays so when there are no extras; the request and both button actions
     * still use it.
     */
    private String id="";

    @Override
    public void initView() {
        id_title.setText("待审核物料单");

    }

    @Override
    public void initPresenterComple() {
        iWaitCheckOrderPresenter=new WaitCheckOrderPresenter(this);
        Bundle bundle=new Bundle();
        bundle=getIntent().getExtras();
        if(bundle!=null){
            this.id=bundle.getString("id");
        }
        // Sent whatever id holds, including the initial empty string.
        iWaitCheckOrderPresenter.getWaitCheckOrder(id);

    }

    @Override
    public void showErroeMsg(String err) {
        ToastUtil.show(this,err);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if(isShowDialog){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<WaitMaiterialBean> list) {
        // A null or empty result skips initData, so rows already on screen stay in place.
        if(list!=null&&list.size()>0){
            initData(list);
        }
    }
    private void initData(List<WaitMaiterialBean> list){
        // Clearing first means a repeat response replaces the rows rather than adding to them.
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final WaitMaiterialBean maiterialBean =list.get(i);
            // Inflated with no parent and attached with content.addView, one row per entry.
            View convertView = LayoutInflater.from(this).inflate(R.layout.check_order_item, null);
            TextView item=convertView.findViewById(R.id.item);
            TextView warehouseName=convertView.findViewById(R.id.warehouseName);
            TextView num=convertView.findViewById(R.id.num);
            TextView totalPrice=convertView.findViewById(R.id.total_price);
            TextView state=convertView.findViewById(R.id.status);

            


            content.addView(convertView);

        }
    }


    @Override
    public void onClick(View v) {
        // Reject and approve both send the stored id; each toast appears before its presenter
        // call.
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_disagress:
                showErroeMsg("拒绝");
                iWaitCheckOrderPresenter.disagress(id);
                break;
            case R.id.bt_agress:
                showErroeMsg("同意");
                iWaitCheckOrderPresenter.agress(id);
                break;
        }
    }
}
