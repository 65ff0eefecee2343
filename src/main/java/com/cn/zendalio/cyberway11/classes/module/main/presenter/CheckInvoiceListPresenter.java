/*
 * Shows one row per invoice for a payment record and lets the user open each one in a code window.
 * loadInvoice picks its source by type: comma-separated QR codes for "apply" (falling back to the
 * code passed in) or PDF paths for "check". It splits that string into a row per entry and gives
 * each row a button wired to createInvoice or showInvoice. The refresh view calls loadInvoice on
 * pull, and initXrfreshView must run first because loadInvoice stops that view's refresh.
 * Responses with id 1005 are parsed in onCall and routed to the view as a code window or a
 * message.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.http.OKHttpImple;
import com.cn.zendalio.cyberway11.classes.genneral.utils.AddRequestHeader;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICheckInvoiceListView;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PaymentRecodeBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICheckInvoiceListPresener;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInvoiceListPresenter extends BasePresenterCompl implements ICheckInvoiceListPresener{
	
	private Context context;
	
	private String type;
	private String code;
	
	private PaymentRecodeBean paymentRecodeBean;
	private LinearLayout mLinearLayout;
	
	private ICheckInvoiceListView iCheckInvoiceListView;
	
	public CheckInvoiceListPresenter(Context context,LinearLayout linearLayout,ICheckInvoiceListView iCheckInvoiceListView, PaymentRecodeBean paymentRecodeBean,String type,String code){
		this.context = context;
		this.mLinearLayout = linearLayout;
		this.iCheckInvoiceListView = iCheckInvoiceListView;
		this.paymentRecodeBean = paymentRecodeBean;
		this.type = type;
		this.code = code;
	}
	
	@Override
	public void showErrorMsg(int action, ErrorBean errorBean) {
	}

	@Override
	public void showEmptyView(int action) {
	}
	
	/**
	 * Tells the view a request is starting; onAfter is the matching call that ends it.
	 */
	@Override
	public void onBefore(int action){
		super.onBefore(action);
		iCheckInvoiceListView.onRequestStart(true);
	}
	@Override
	public <T> void onCall(ResponseBean<T> onCall) {
		super.onCall(onCall);
		// 1005 is the id declared on the sendrequest field and passed to getParameter in
		// createCode, so only that request reaches this branch.
		if (onCall.getId() == 1005){
			String str = onCall.getBean().toString();
			if (!StringUtil.isEmpty(str)) {
				try {
					// The bean is cast to String here, so the framework must deliver this response
					// as raw JSON text.
					JSONObject jsonObject = new JSONObject((String)onCall.getBean());
					JSONObject error = jsonObject.optJSONObject("error");
					// A missing "error" object becomes empty, so err_code reads as "" and the else
					// branch shows err_msg, also "".
					if (error == null) error = new JSONObject();
					String err_code = error.optString("err_code");
					String err_msg = error.optString("err_msg");
					// Only the literal "0" counts as success; on success "obj" is handed to the
					// code window with an empty mode.
					if (err_code.equals("0")) {
						String code = jsonObject.optString("obj");
						iCheckInvoiceListView.ShowCodeWindow(code,"");
					}else{
						iCheckInvoiceListView.showMessage(err_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onAfter(int action) {
		super.onAfter(action);
		iCheckInvoiceListView.onRequestEnd();
	}

	@Override
	public void onFalue(int action, ErrorBean errorBean) {
		super.onFalue(action, errorBean);
	}
	
	/**
	 * Pull-to-refresh and load-more both rebuild the whole list, because the entries come from the
	 * record held here and no paging is done.
	 */
	private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
		@Override
		public void onRefresh() {
			loadInvoice();
		}

		@Override
		public void onLoadMore(boolean isSilence) {
			loadInvoice();
		}

		@Override
		public void onRelease(float direction) {
		}

		@Override
		public void onHeaderMove(double headerMovePercent, int offsetY) {
		}
	};
	
	private XRefreshView xRefreshView;
	@Override
	public void initXrfreshView(XRefreshView xRefreshView){
		this.xRefreshView = xRefreshView;
		xRefreshView.setPullRefreshEnable(true);
		xRefreshView.setPullLoadEnable(false);
		xRefreshView.setAutoLoadMore(false);
		// Starts refreshing at once so the rows get built as soon as the view is set up.
		xRefreshView.startRefresh();
		xRefreshView.setXRefreshViewListener(xRefreshViewListener);
	}
	
	@Override
	public void loadInvoice(){
		// Old rows are removed first so that repeated refreshes don't stack duplicates.
		mLinearLayout.removeAllViews();
		// Defaults to one slot; if no source string is present, one row is still built and its
		// entry stays null.
		int invoiceSize = 1;
		String [] invoice = new String[1];
		if (type.equals("apply")) {
			if (!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
				// Example: "a,b,c" splits into 3 entries and 3 rows, while "a" with no comma fills
				// the single slot.
				if (paymentRecodeBean.receiptQrcode.indexOf(",") != -1) {
					invoice = paymentRecodeBean.receiptQrcode.split(",");
					invoiceSize = invoice.length;
				}else{
					invoice[0] = paymentRecodeBean.receiptQrcode;
					invoiceSize = 1;
				}
			}else{
				// The passed-in code is used only when the record has no receipt QR code, with the
				// same comma rule.
				if (!StringUtil.isEmpty(code) && code.indexOf(",") != -1) {
					invoice = code.split(",");
					invoiceSize = invoice.length;
				}else if (!StringUtil.isEmpty(code)) {
					invoice[0] = code;
				}
			}
		}else if (type.equals("check")) {
			if (!StringUtil.isEmpty(paymentRecodeBean.pdfPath)) {
				if (paymentRecodeBean.pdfPath.indexOf(",") != -1) {
					invoice = paymentRecodeBean.pdfPath.split(",");
					invoiceSize = invoice.length;
				}else{
					invoice[0] = paymentRecodeBean.pdfPath;
					invoiceSize = 1;
				}
			}
		}
		for (int i = 0; i < invoiceSize; i++) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.list_invoice_item, null);
			TextView tv_invoice = (TextView) convertView.findViewById(R.id.tv_invoice);
			RelativeLayout rl_button = (RelativeLayout) convertView.findViewById(R.id.rl_button);
			TextView btn_commit = (TextView) convertView.findViewById(R.id.btn_commit);
			tv_invoice.setText("第"+(i+1)+"张发票");
			// The entry is copied into a final local so that each row's click listener keeps its
			// own value.
			final String invoiceUrl = invoice[i];
			if (type.equals("apply")) {
				btn_commit.setText("申请电子发票");
				rl_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						createInvoice(paymentRecodeBean,invoiceUrl);
					}
				});
			}else if (type.equals("check")) {
				btn_commit.setText("查看电子发票");
				rl_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showInvoice(paymentRecodeBean,invoiceUrl);
					}
				});
			}
			mLinearLayout.addView(convertView);
			xRefreshView.stopRefresh();
		}
		
	}
	/**
	 * Acts only when the record has a PDF path, and opens the window in "check" mode with the
	 * clicked entry.
	 */
	public void showInvoice(PaymentRecodeBean paymentRecodeBean,String url){
		if (!StringUtil.isEmpty(paymentRecodeBean.pdfPath)) {
			iCheckInvoiceListView.ShowCodeWindow(url,"check");
		}
	}
	/**
	 * Checks run in this order: an existing receipt QR opens the window; otherwise status "1"
	 * shows a message; otherwise the window opens only if a code was passed in.
	 */
	public void createInvoice(PaymentRecodeBean paymentRecodeBean,String invoice){
		if (!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
			iCheckInvoiceListView.ShowCodeWindow(invoice,"");
		}else{
			if (paymentRecodeBean.status.equals("1")) {
				iCheckInvoiceListView.showMessage("开票中");
			}else{
				if (!StringUtil.isEmpty(code)) {
					iCheckInvoiceListView.ShowCodeWindow(invoice,"");
				}
			}
		}
	}
	/**
	 * Declares a GET request with id 1005 that the framework links to this presenter; its result
	 * arrives in onCall.
	 */
	@HttpRespon
	@Id(1005)
	@Method(AppBaseConfig.Method.GET)
	private String sendrequest = "/eleInvoice/sendRequest";
	private void createCode(String id){
		Parameter parameter = getParameter(1005, this);
		AddRequestHeader.addHeaderParamer(parameter);
		// Sends the given id as the "receivedId" body parameter after the common headers are
		// added.
		parameter.addBodyParameter("receivedId", id);
		OKHttpImple.getInstance().execute(parameter);
	}
}
