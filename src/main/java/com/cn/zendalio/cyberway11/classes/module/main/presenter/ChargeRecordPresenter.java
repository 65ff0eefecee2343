/*
 * Loads payment records page by page over HTTP and renders each one as an inflated row inside a
 * LinearLayout. Each row's invoice status, buttons and click actions are chosen from its type,
 * status, PDF paths and receipt codes. Pull-to-refresh resets the page counter strCur to 1, and
 * pull-up increments it. Both call getPayRecode with the filter fields held on the presenter, and
 * onCall replaces or appends to data_list depending on strCur. A row tap may request an invoice
 * code (action 1006) and route the answer to a QR popup or to CheckInvoiceListActivity.
 * initXrfreshView must run before any request finishes, because onAfter and onFalue use the
 * refresh view it stores.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.filter.MJFilter;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.DateUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.GsonUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IChargeRecordView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IChargeRecordPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one view and one row container. The action numbers 1005 and 1006 link the annotated
 * paths below to the requests built here and are checked again in onBefore, onAfter, onCall and
 * onFalue.
 */
public class ChargeRecordPresenter extends BasePresenterCompl implements IChargeRecordPresenter {

    private Context mContext;
    private IChargeRecordView iChargeRecordView;
    private XRefreshView xRefreshView;
    @Filter(value = MJFilter.class)
    @HttpRespon
    @Id(value = 1005)
    @Method(AppBaseConfig.Method.POST)
    private String url_data = "/eleInvoice/getFeeReceivedList"; //获取缴费记录

    /**
     * Action 1006 is used by createCode. Unlike 1005, its start and end also toggle the blocking
     * progress dialog.
     */
    @HttpRespon
    @Id(value = 1006)
    @Method(AppBaseConfig.Method.GET)
    private String sendrequest = "/eleInvoice/sendRequest";

    /**
     * Pieces of the current row's pdfPath, split on commas. This field is overwritten for each
     * status-2 row while rendering.
     */
    private String[] pdfArray;
    private LinearLayout content;
    /**
     * Pieces of the current row's receiptQrcode, split on commas. Their count is compared with
     * pdfArray to decide whether re-applying is offered.
     */
    private String[] receiptQrcodeArray;
    /**
     * 1-based page number sent as cur. A value of 1 makes the next response replace the list, and
     * larger values append to it. A failed page load steps it back, so the next pull-up asks for
     * the same page again.
     */
    private int strCur= 1;
    /**
     * These filters are resent unchanged on every refresh and load-more. methodType, both dates
     * and houseId start as null.
     */
    private String billType="1";//账单类型
    private String  methodType;//缴费方式
    private String paymentDateStart;//缴费开始时间
    private String paymentDateEnd;//缴费结束时间
    private String houseId;//交费房屋
    private String orderType="desc";//asc 正序,desc 逆序
    /**
     * Every row loaded so far. The whole list is rebuilt into content after each page arrives.
     */
    private List<PaymentRecodeBean> data_list = new ArrayList<PaymentRecodeBean>();
    /**
     * The row whose invoice code was last requested, read back in onCall for 1006. A second tap
     * before the answer arrives replaces it.
     */
    PaymentRecodeBean paymentRecodeBean;
    /**
     * Formats amounts to two decimals, e.g. 12.5 becomes 12.50.
     */
    DecimalFormat df=new DecimalFormat("0.00");
    private boolean isClik=false;



    /**
     * The refresh view is not known here; initXrfreshView supplies it later.
     */
    public ChargeRecordPresenter(Context context, IChargeRecordView iChargeRecordView, LinearLayout content) {
        this.mContext = context;
        this.iChargeRecordView = iChargeRecordView;
        this.content = content;

    }

    @Override
    public void showErrorMsg(int action, ErrorBean errorBean) {
    }

    @Override
    public void showEmptyView(int action) {

    }


    @Override
    public void updateData(List<PaymentRecodeBean> list) {
        // Page 1 clears the old rows first, so a refresh never shows them twice.
        data_list.clear();
        data_list.addAll(list);
        initAppointList(content, data_list);
    }

    @Override
    public void loadMoreData(List<PaymentRecodeBean> list) {
        // Appends the new page, then re-renders the whole list, because initAppointList empties
        // the container before inflating.
        data_list.addAll(list);
        initAppointList(content, data_list);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // With auto load-more off, a new page is fetched only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        //下拉刷新
        @Override
        public void onRefresh() {
            // Back to page 1, so onCall replaces the list instead of appending.
            strCur = 1;
            getPayRecode(billType,methodType,paymentDateStart,paymentDateEnd,houseId,orderType);

        }
        //上拉加载
        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request is sent. onFalue or a parse failure in
            // onCall moves it back.
            strCur++;
            getPayRecode(billType,methodType,paymentDateStart,paymentDateEnd,houseId,orderType);
        }
        @Override
        public void onRelease(float direction) {
        }
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void getPayRecode(String billType,String methodType,String paymentDateStart,String paymentDateEnd,String houseId,String orderType) {
        // The parameters shadow the fields of the same names. The page size is fixed at 10, and
        // cur is the current strCur, e.g. 3 after two pull-ups.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("billType",billType);
        parameter.addBodyParameter("methodType",methodType);
        parameter.addBodyParameter("paymentDateStart",paymentDateStart);
        parameter.addBodyParameter("paymentDateEnd",paymentDateEnd);
        parameter.addBodyParameter("houseId",houseId);
        parameter.addBodyParameter("cur", String.valueOf(strCur));
        parameter.addBodyParameter("size","10");
        parameter.addBodyParameter("orderByType",orderType);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void createCode(String  receivableId,PaymentRecodeBean paymentRecodeBean) {
        // Kept before sending, so the 1006 response can be attached to this row.
        this.paymentRecodeBean=paymentRecodeBean;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("receivedId",receivableId);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * 封装数据
     * @param mGvOpertaionList
     * @param list
     */
    private void initAppointList(LinearLayout mGvOpertaionList, List<PaymentRecodeBean> list) {
        // Empties the container, then lets the view react to an empty or filled list before the
        // rows are added again.
        mGvOpertaionList.removeAllViews();
        iChargeRecordView.isNoData(list);
        for (int i = 0; i <list.size() ; i++) {

            // A fresh row view is inflated for every record, with no parent.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.list_charge_record_item, null);
            TextView tv_vivitor = (TextView) convertView.findViewById(R.id.tv_vivitor);//  费用名称
            TextView status = (TextView) convertView.findViewById(R.id.status);//  状态
            TextView tv_number = (TextView) convertView.findViewById(R.id.tv_number);//  单号
            TextView tv_detail_time = (TextView) convertView.findViewById(R.id.tv_detail_time);//  收款时间
            TextView tv_house_msg = (TextView) convertView.findViewById(R.id.tv_house_msg);//  房屋地址
            TextView tv_payment_msg = (TextView) convertView.findViewById(R.id.tv_payment_msg);//  收款方式
            TextView tv_pay_money_msg = (TextView) convertView.findViewById(R.id.tv_pay_money_msg);//  收款金额
            TextView btn_commit = (TextView) convertView.findViewById(R.id.btn_commit);//  申请发票或查看发票
            final RelativeLayout rl_invoice_type = (RelativeLayout) convertView.findViewById(R.id.rl_button);//开票类型
            final RelativeLayout rl_apply_button = (RelativeLayout) convertView.findViewById(R.id.rl_apply_button);//再次申请
            // Held final so the click listeners below read this row's bean when tapped.
            final PaymentRecodeBean paymentRecodeBean = list.get(i);

            //填充数据
            if(paymentRecodeBean!=null)
            {
                tv_vivitor.setText(paymentRecodeBean.feeItemNames);//费用名称
                String invoiceStatus=paymentRecodeBean.status;//0是生成开票码前,1:是申请开票后2:是换成开票状态
                String invoiceType=paymentRecodeBean.type;//0：开过纸质发票
                // Type "0" skips the e-invoice states: the invoice button is hidden and the status
                // reads as issued. An empty or any other type is decided by status.
                if(StringUtil.isEmpty(invoiceType)||!invoiceType.equals("0"))
                {
                    // An empty status or "0" goes to the not-yet-issued branch. Only "1" and "2"
                    // are handled here, and any other value keeps the layout's default texts.
                    if(!StringUtil.isEmpty(invoiceStatus)&&!invoiceStatus.equals("0"))
                    {
                        // For status 1, the invoice button appears only if the row already has a
                        // receipt code.
                        if(invoiceStatus.equals("1")) {
                            status.setText("开票中");//状态
                            btn_commit.setText("申请电子发票");
                            if(!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
                                rl_invoice_type.setVisibility(View.VISIBLE);
                            }else
                            {
                                rl_invoice_type.setVisibility(View.GONE);
                            }

                        }else if(invoiceStatus.equals("2"))
                        {
                            status.setText("已开电子发票");//状态
                            btn_commit.setText("查看电子发票");
                            // For status 2, the view button needs at least one PDF path.
                            if(!StringUtil.isEmpty(paymentRecodeBean.pdfPath)) {
                                pdfArray = paymentRecodeBean.pdfPath.split(",");
                                rl_invoice_type.setVisibility(View.VISIBLE);
                            }else
                            {
                                rl_invoice_type.setVisibility(View.GONE);
                            }
                            if(!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode))
                            {
                                receiptQrcodeArray=paymentRecodeBean.receiptQrcode.split(",");
                            }
                            if(!StringUtil.isEmpty(paymentRecodeBean.pdfPath)&&!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode))
                            {
                                // Re-apply is shown only when both lists exist and their counts
                                // differ. For example, codes "a,b" with PDF "x" give 2 against 1,
                                // so the button is shown.
                                if(pdfArray.length==receiptQrcodeArray.length)
                                {
                                    rl_apply_button.setVisibility(View.GONE);
                                }else
                                {
                                    rl_apply_button.setVisibility(View.VISIBLE);
                                }
                            }else
                            {
                                rl_apply_button.setVisibility(View.GONE);
                            }

                        }
                    }else
                    {
                        // In this branch the invoice button's visibility is left as the layout
                        // sets it.
                        status.setText("未开电子票");//状态
                        btn_commit.setText("申请电子发票");
                    }
                }else
                {
                    rl_invoice_type.setVisibility(View.GONE);
                    status.setText("已开票据");
                }
                tv_number.setText(paymentRecodeBean.billNo);//单号
                tv_detail_time.setText(paymentRecodeBean.paymentDate);//收款时间
                tv_house_msg.setText(paymentRecodeBean.houseName);//房屋地址
                tv_payment_msg.setText(paymentRecodeBean.methodType);//收款方式
                // The amount text is parsed as a double and formatted, e.g. "8" shows ￥8.00.
                tv_pay_money_msg.setText("￥"+df.format(Double.parseDouble(paymentRecodeBean.amount)));//收款金额
            }

            //申请发票或查看发票
            rl_invoice_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status "2" opens the list in check mode. Other non-empty statuses besides
                    // "0" and "1" do nothing, while empty, "0" and "1" take the apply path.
                    if(!StringUtil.isEmpty(paymentRecodeBean.status)&&!paymentRecodeBean.status.equals("0")&&!paymentRecodeBean.status.equals("1"))
                    {
                        if(paymentRecodeBean.status.equals("2")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean",paymentRecodeBean);
                            bundle.putString("code","");
                            bundle.putString("type","check");
                            iChargeRecordView.goToActivity(CheckInvoiceListActivity.class,bundle);

                        }
                    }else
                    {
                        // The apply checks run in order: bill type 5, then bill type 4, then more
                        // than 90 days between paymentDate and now. Only after these is a code
                        // used or requested.
                        String currentTime= DateUtils.getCurrentTime();
                        if(!StringUtil.isEmpty(paymentRecodeBean.billType)&&paymentRecodeBean.billType.equals("5"))
                        {
                            ToastUtil.show(mContext,"押金类费用不能开具电子发票");
                        }else if(!StringUtil.isEmpty(paymentRecodeBean.billType)&&paymentRecodeBean.billType.equals("4"))
                        {
                            ToastUtil.show(mContext,"预缴充抵类费用不能开具电子发票");
                        }else if(DateUtils.getDaySub(paymentRecodeBean.paymentDate,currentTime)>90) {
                            ToastUtil.show(mContext, "已超过90天开票有效期");
                        }else if(StringUtil.isEmpty(paymentRecodeBean.receiptQrcode))
                        {
                                // With no code yet, one is requested from the server through
                                // action 1006.
                                createCode(paymentRecodeBean.id,paymentRecodeBean);
                        }else {
                            // Several codes open the list so one can be chosen. A single code is
                            // shown in the QR popup.
                            if(paymentRecodeBean.receiptQrcode.split(",").length>1)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean",paymentRecodeBean);
                                bundle.putString("code","");
                                bundle.putString("type","apply");
                                iChargeRecordView.goToActivity(CheckInvoiceListActivity.class,bundle);
                            }else
                            {
                                // The split drops trailing empty parts, so "abc," counts as one
                                // code. The comma is then removed, giving "abc".
                                if(paymentRecodeBean.receiptQrcode.indexOf(",")!=-1) {
                                    String str = paymentRecodeBean.receiptQrcode.replace(",", "");
                                    iChargeRecordView.ShowCodeWindow(str, "");
                                }else
                                {
                                    iChargeRecordView.ShowCodeWindow(paymentRecodeBean.receiptQrcode, "");
                                }
                            }

                        }
                    }
                }
            });
            //再次申请
            rl_apply_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-apply always opens the list in apply mode with no code preset.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",paymentRecodeBean);
                    bundle.putString("code","");
                    bundle.putString("type","apply");
                    iChargeRecordView.goToActivity(CheckInvoiceListActivity.class,bundle);
                }
            });
            // Rows are added in list order, so the container matches data_list.
            mGvOpertaionList.addView(convertView);
        }

    }







    @Override
    public void onBefore(int action) {
        super.onBefore(action);
        // Only invoice-code requests show the blocking dialog. List loads rely on the pull
        // indicator instead.
        if(action==1006)
        {
            iChargeRecordView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int action) {
        super.onAfter(action);
        // Both indicators are stopped, whichever was active, for every action.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        if(action==1006)
        {
            iChargeRecordView.onRequestEnd();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1005) {//查询收费
            // A response is used only if its text is non-empty. strCur at the moment it arrives
            // decides between replace and append.
            if (!StringUtil.isEmpty(responseBean.getBean().toString())) {
                try {
                    JSONObject jsonHolding = new JSONObject(responseBean.getBean().toString());
                    // A missing "dataList" makes toString throw into the catch below, leaving the
                    // list unchanged and stepping the page back.
                    JSONArray jsondataList = jsonHolding.optJSONArray("dataList");
                    List<PaymentRecodeBean> paymentRecodeBeen = GsonUtil.getGsonList(jsondataList.toString(), PaymentRecodeBean.class);
                    if (strCur == 1) {
                        updateData(paymentRecodeBeen);
                    } else {
                        loadMoreData(paymentRecodeBeen);
                    }
                }catch (Exception e){
                    if (strCur > 1) strCur--;
                    iChargeRecordView.showMessage("数据解析失败");
                }
            }
        }else if(responseBean.getId()==1006)//申请发票
        {
            String code = responseBean.getBean().toString();
            if (!StringUtil.isEmpty(code)) {
                try {
                    // The bean is cast to String here, so this response must arrive as raw JSON
                    // text.
                    JSONObject jsonObject = new JSONObject((String) responseBean.getBean() );
                    JSONObject jsonObjectInfo = jsonObject.optJSONObject("error");
                    // A missing error object becomes empty, so err_code is "" and the else branch
                    // shows an empty err_msg.
                    if (jsonObjectInfo == null) jsonObjectInfo = new JSONObject();
                    String err_code = jsonObjectInfo.optString("err_code");
                    String err_msg = jsonObjectInfo.optString("err_msg");

                    if (err_code.equals("0")) {
                        String  str_qc = jsonObject.optString("obj");
                        if (!StringUtil.isEmpty(str_qc)) {
                            // A comma in obj means several codes: the list opens with them in
                            // apply mode. Otherwise the single code is shown as a QR code.
                            if(str_qc.indexOf(",")!=-1)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean",paymentRecodeBean);
                                bundle.putString("code",str_qc);
                                bundle.putString("type","apply");
                                iChargeRecordView.goToActivity(CheckInvoiceListActivity.class,bundle);
                            }else {
                                iChargeRecordView.ShowCodeWindow(str_qc, "");
                            }
                        }
                    } else {
                        iChargeRecordView.showMessage(err_msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON only prints the stack trace, and the user sees no message.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onFalue(int action, ErrorBean errorBean) {
        super.onFalue(action, errorBean);
        // Only a failed page load rolls back, and never below page 1.
        if (action == 1005 && strCur > 1) {
            strCur--;
        }
        // The error message is shown when present. When it is empty, only error code 5 leads to a
        // toast.
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage().toString())) {
            ToastUtil.show(mContext, errorBean.getErrorMessage().toString());
        } else {
            if (errorBean != null && errorBean.getErrorCode() == 5) {
                ToastUtil.show(mContext, errorBean.getErrorMessage().toString());
            }
        }
        // Indicators and dialog are stopped here for every failed action.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iChargeRecordView.onRequestEnd();
        if(action==1006)
        {
            iChargeRecordView.onRequestEnd();
        }
    }

}
