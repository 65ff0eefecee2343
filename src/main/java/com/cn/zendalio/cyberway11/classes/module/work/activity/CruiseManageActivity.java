/*
 * Shows the cruise management screen. The patrol menu nodes passed in the launching intent are
 * laid out two per row, and tapping a cell opens the screen that matches the node's code. The sync
 * button hands off to CruiseManagePresenter, which reports back through onRequestStart,
 * onRequestEnd and showErrorMsg. Switching community goes out through startActivityForResult with
 * request code 100. The community that comes back is shown in the header item and saved as JSON in
 * shared preferences.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.classes.module.personalcenter.model.UserInfoBean;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ICruiseManageView;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.CruiseManagePresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ICruiseManagePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
@Head(R.layout.curise_manage_head)
@Layout(R.layout.activity_curise_manage)
public class CruiseManageActivity extends BaseActivity implements ICruiseManageView{

	@Id(R.id.id_title)
	private TextView id_title;
	@Id(R.id.id_item)
    private TextView id_item;
	@Click
	@Id(R.id.id_title_menu)
	private ImageView id_title_menu;
	@Click
	@Id(R.id.id_over)
	private TextView id_over;
	@Id(R.id.ll_content)
	LinearLayout ll_content;
	/**
	 * Current community: it is seeded from getCommunity() in the presenter step and replaced when
	 * the switch screen returns one.
	 */
	private UserInfoBean.Community community;
	LayoutInflater inflater;
    private ICruiseManagePresenter iCruiseManagePresenter;
	
	@Override
	public void initView() {
		id_title.setText("巡航管理");
		id_over.setText("同步");
		// Must be set before loadMenu, since addChildNode inflates every row through it.
		inflater = LayoutInflater.from(this);
		
		loadMenu();
	}
	
	@Override
	public void initPresenterComple() {
		community = getCommunity();
		// With no community, the header item keeps the visibility and text it has in the layout.
		if(community!=null){
			id_item.setVisibility(View.VISIBLE);
			id_item.setText(community.getName());
		}
		iCruiseManagePresenter=new CruiseManagePresenter(this,this);
	}
	
	public void loadMenu() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// The menu list travels as a Serializable under this key. A missing, null or empty
			// list leaves ll_content untouched.
			ArrayList<Menu.ChildNode> childNodes = (ArrayList<Menu.ChildNode>) bundle.getSerializable("maintenance_home_entry_patrol");
			if(childNodes!=null && childNodes.size()>0){
				addChildNode(ll_content, childNodes);
			}
		}
		
	}

	public void addChildNode(LinearLayout layout,ArrayList<Menu.ChildNode> childMenuArray){
		// Clearing first lets the method be called again without stacking duplicate rows.
		layout.removeAllViews();
		// Each grid row holds the texts of two nodes. A trailing empty string marks the unused
		// second cell of an odd-sized list.
		String[][] strArray = convert(2, childMenuArray);
		for (int i = 0; i < strArray.length; i++) {
			View convertView=inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
			LinearLayout ll1=(LinearLayout)convertView.findViewById(R.id.ll1);
			LinearLayout ll2=(LinearLayout)convertView.findViewById(R.id.ll2);
			TextView tv1=(TextView)convertView.findViewById(R.id.tv1);
			ImageView iv1=(ImageView)convertView.findViewById(R.id.iv1);
			TextView tv2=(TextView)convertView.findViewById(R.id.tv2);
			ImageView iv2=(ImageView)convertView.findViewById(R.id.iv2);
			for (int j = 0; j < strArray[i].length; j++) {
				if(j==0){
					// Cell (i, j) maps back to node index i*2+j; for example, row 2, column 0 of a
					// five-node list is node 4. An empty text hides the cell with INVISIBLE, which
					// keeps its space so the row stays two columns wide. It also skips the get
					// call, which would otherwise run past the end of the list.
					if(!StringUtil.isEmpty(strArray[i][j])){
						tv1.setText(strArray[i][j]);
						ll1.setVisibility(View.VISIBLE);
						setListenerAndIcon(ll1, tv1, iv1,childMenuArray.get(i*2+j));
					}else {
						ll1.setVisibility(View.INVISIBLE);
					}
				}else if(j==1){
					if(!StringUtil.isEmpty(strArray[i][j])){
						tv2.setText(strArray[i][j]);
						ll2.setVisibility(View.VISIBLE);
						setListenerAndIcon(ll2, tv2, iv2,childMenuArray.get(i*2+j));
					}else {
						ll2.setVisibility(View.INVISIBLE);
					}
				}
			}
			layout.addView(convertView);
		}
		
	}
	
	/**
	 * Fills one cell from node: the label, the icon loaded through PicassoHelper with
	 * R.drawable.defualt as the default image, and the node code as the view tag.
	 */
	public void setListenerAndIcon(LinearLayout lv,TextView tv,ImageView iv,final Menu.ChildNode node){
		tv.setText(node.getText());
		PicassoHelper.load(CruiseManageActivity.this, node.getIcon(), iv, R.drawable.defualt);
		lv.setTag(node.getCode());
		lv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click compares the node code against fixed codes; a code that matches none
				// of them does nothing.
				if ("maintenance_home_entry_patrol_start_cruise".equals(node.getCode())) {
					//开始巡航
					getToActivity(FaqiCheckActivity.class, null);
				} else if ("maintenance_home_entry_patrol_my_task".equals(node.getCode())) {
					//我的任务
					getToActivity(CruiseTaskActivity.class, null);
				}else if ("maintenance_home_entry_patrol_offline_upload".equals(node.getCode())) {
					//离线上传
					getToActivity(OfflineUploadActivity.class, null);
				}else if ("maintenance_home_entry_patrol_cruise_record".equals(node.getCode())) {
					//巡航记录
					getToActivity(CruiseRecodeActivity.class, null);
				}else if ("maintenance_home_entry_patrol_cruise_audit".equals(node.getCode())) {
					//巡航审核
					getToActivity(CruiseAuditActivity.class, null);
				}else if ("maintenance_home_entry_patrol_item_standard".equals(node.getCode())) {
					//工作标准
					getToActivity(WorkingStandradActivity.class, null);
				}else if ("maintenance_home_entry_patrol_cruise_question".equals(node.getCode())) {
					//巡航问题
					getToActivity(CruiseProblemActivity.class, null);
				}else if("maintenance_home_entry_patrol_community_switch".equals(node.getCode())){
					//切换小区
					Intent intent = new Intent(CruiseManageActivity.this, SwitchCommunityActivity.class);
					// Request code 100 is matched in onActivityResult, which also expects result
					// code 100.
					startActivityForResult(intent, 100);
				}
			}
		});
		
	}
	
	/**
	 * 将菜单文字按列数排成二维数组，末行不足处填空字符串
	 */
	public String[][] convert(int colNum,ArrayList<Menu.ChildNode> arrayList) {

	    // Rounds the row count up: 5 items in 2 columns give 5/2 = 2 rows, plus one for the
	    // remainder, so 3 rows.
	    int rowNum = arrayList.size() / colNum;

	   if(arrayList.size() % colNum != 0) {
	        rowNum += 1;
	   }

	   String[][] datas = new String[rowNum][colNum];
	   // c walks the list in row-major order, and starting at -1 makes the first increment land on
	   // index 0.
	   int c = -1;

	   for (int i = 0; i < rowNum; i++) {
	        for (int j = 0; j < colNum; j++) {
	             c += 1;
	             // Slots past the last item get an empty string, which addChildNode reads as an
	             // empty cell.
	             if (c >= arrayList.size()) {
	                 datas[i][j] = "";
	             }else {
	                 datas[i][j] = arrayList.get(c).getText();
	             }
	        }
	    }
	    return datas;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_over:
		// 同步接口
			id_over.setEnabled(false);
			iCruiseManagePresenter.getSubmitInfo();
			break;
		case R.id.id_title_menu: // 返回
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 100 and data must be present. Any other result, such as backing out
		// of the switch screen with RESULT_CANCELED, leaves the current community unchanged.
		if(requestCode==100&&resultCode==100&&data!=null){
			 Bundle bundle = data.getExtras();
			 if(bundle!=null){
				 community = (UserInfoBean.Community)bundle.getSerializable("bean");
					if(community!=null){
						id_item.setVisibility(View.VISIBLE);
						id_item.setText(community.getName());
					}
					SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
							"sp_community",new Gson().toJson(community));
			 }
		}
	}
	
	@Override
	public void onRequestStart() {
		// Shown for the length of a presenter request; onRequestEnd cancels it.
		AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
				true, "请稍后...", true);
	}

	@Override
	public void onRequestEnd() {
		AlertDialogUtil.cancelDlg(this);
	}

	@Override
	public void showErrorMsg(String err) {
		// Re-enabling the sync button here lets the user retry after a failed request.
		id_over.setEnabled(true);
		ToastUtil.show(this, err);
	}
	
}
