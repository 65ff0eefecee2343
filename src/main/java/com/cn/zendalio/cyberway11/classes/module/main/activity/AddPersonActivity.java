/*
 * Lets the user pick extra workers for a work order, grouped by trade, and submit each picked
 * worker's share of work time. The presenter delivers the trade list through initData, and
 * choosing a trade swaps in an AddPersonFragment for it. Picked workers live as JSON in shared
 * preferences under spSelectWorkerData, which is cleared on open, on the menu icon and on any key.
 * A bottom dialog lists them with editable percentages. On dismiss and on submit,
 * checkWorkPrefronce reads those rows into the comma-joined workerIdArray and performanceArray
 * that commitWorker sends. updatePersonNum and removePopwindow toggle buttonIsCanUse, which gates
 * both submit and the dialog.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.ScreenUtils;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.BadgeView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IAddPersonView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonDeptAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.MyAddPersonAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.fragement.AddPersonFragment;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AddPersonPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.AddPersonWorkTimePresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IAddPersonWorkTimePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_myapplay_matres)
public class AddPersonActivity extends BaseActivity implements IAddPersonView{
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.submit)
    TextView submit;

    @Id(R.id.main_layout)
    public RelativeLayout main_layout;//主布局
    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;//底部选择区域
    @Id(R.id.total_num_tv)
    TextView total_num_tv;//人数
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;//已选人数
    /**
     * Shares its view id with bottom_iv: this field is the one registered for clicks, while
     * bottom_iv is used to set the icon.
     */
    @Click
    @Id(R.id.iv)
    ImageView iv;
    @Id(R.id.iv)
    public ImageView bottom_iv;
    @Id(R.id.badgeView)
    BadgeView badgeView;
    /**
     * Created in initPresenterComple; initView calls it straight away, so that method has to run
     * first or the call hits a null field.
     */
    IAddPersonPresenter mIAddPersonPresenter;
    IAddPersonWorkTimePresenter mIAddPersonWorkTimePresenter;
    @Id(R.id.listview)
    private ListView listView;

    /**
     * Backing list of the trade adapter; initData refills it in place so the adapter keeps the
     * same reference.
     */
    List<AddPersonBean> addPersonList =new ArrayList<>();

    private Dialog pop;
    /**
     * Row list inside the dialog; stays null until showPopDialog first runs, and
     * checkWorkPrefronce only reads rows when it is set.
     */
    ListView proessListView;//进度列表
    MyAddPersonAdapter mSelectAdapter;//已选人员列表


    /**
     * Reassigned by selectWorkerData on each dialog open, so the adapter built in initView only
     * ever holds the initial empty list.
     */
    ArrayList<AddPersonBean.Worker> selectWorkerArrayList = new ArrayList<>();//已选人员数据
    /**
     * Set by updatePersonNum and cleared by removePopwindow; onClick refuses submit and the dialog
     * toggle while it is false.
     */
    private boolean buttonIsCanUse = false;

    String formId;//工单编号
    String workerId;//人员id
    @Id(R.id.search_edittext)
    EditText search_edittext;//搜索框

    /**
     * Index-aligned with performanceArray: the n-th id gets the n-th percentage, e.g. "12,15" with
     * "30,50".
     */
    String workerIdArray="";//全部人员id字符串
    String performanceArray="";//对应的工时百分比

    @Id(R.id.search_rv)
    RelativeLayout search_rv;


    /**
     * When false, the ratio errors in checkWorkPrefronce stay silent; showPopDialog sets it false
     * and submit sets it back to true.
     */
    public boolean isCheckTimePrefrence = true;//是否检查工时比例


    @Override
    public void initView() {
        // Starts with no picked workers, so JSON left from an earlier visit never reaches the
        // dialog or the check.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWorkerData", "");
        id_title.setText("选择人员");
        search_edittext.setHint("搜索人员");
        bottom_iv.setImageResource(R.drawable.icon_orders2);
        total_num_tv.setText("增员人数:");
        total_fee_tv.setText("共0人");
        badgeView.setVisibility(View.INVISIBLE);

        adapter = new AddPersonDeptAdapter(AddPersonActivity.this,addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null) {
            formId = bundle.getString("formId");
            workerId = bundle.getString("workerId");
        }
        // An empty keyword loads the full candidate list.
        if(!StringUtil.isEmpty(formId)){
            mIAddPersonPresenter.getAddPersonList(formId,"");
        }else{
            ToastUtil.show(AddPersonActivity.this,"工单错误");
        }
        mSelectAdapter = new MyAddPersonAdapter(AddPersonActivity.this,selectWorkerArrayList);

        // Returning false keeps the keyboard's default handling. The TextWatcher below already
        // reloads on every edit, so a search press repeats the current query.
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String temp = search_edittext.getText().toString().trim();
                    if(!StringUtil.isEmpty(temp)) {
                        mIAddPersonPresenter.getAddPersonList(formId, temp);
                    }
                }
                return false;
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a request; clearing the box reloads the full list with an empty
                // keyword.
                if (s.toString().trim().length() > 0) {
                    mIAddPersonPresenter.getAddPersonList(formId, s.toString().trim());
                } else {
                    mIAddPersonPresenter.getAddPersonList(formId,"");
                }
            }
        });

    }
    private AddPersonDeptAdapter adapter;

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener()//作为事件监听器
    {
        //当item被点击的时候，改变状态
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Checks every trade whose name equals the clicked one and unchecks the rest, so
            // entries sharing a trade name all show as checked; the fragment still gets only the
            // clicked position.
            AddPersonBean info = addPersonList.get(position);

            for (int i = 0; i < addPersonList.size(); i++) {
                if (addPersonList.get(i).getTradeName().equals(info.getTradeName())) {
                    addPersonList.get(i).setCheck(true);
                } else {
                    addPersonList.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
            initFragment(position);
        }
    };

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            formId = bundle.getString("formId");
        }
        mIAddPersonPresenter = new AddPersonPresenter(AddPersonActivity.this,this);
        mIAddPersonWorkTimePresenter = new AddPersonWorkTimePresenter();
    }

    /**
     * The menu icon clears the stored picks before closing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (buttonIsCanUse) {
                    submit();
                } else {
                    ToastUtil.show(this,"请先申请增员");
                }
                break;
            case R.id.iv:
                if (buttonIsCanUse) {
                    if (pop != null && pop.isShowing()) {
                        dismissPopWindow();
                    } else {
                        initPopwindow();
                    }
                } else {
                    ToastUtil.show(this,"请先申请增员");
                }
                break;
            case R.id.id_title_menu:
                clear();
                finish();
                break;
        }
    }


    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // Shows the progress dialog only when asked, while onRequestEnd cancels regardless, so a
        // quiet request still closes any open dialog.
        if(isShowDilalog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }



    /**
     * Height in pixels from the last layout pass; 0 before the view has been laid out.
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }


    public void initPopwindow() {
        showPopDialog();
    }

    public void dismissPopWindow() {
        // Also restores the window to full opacity through setAlapha(1f).
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            setAlapha(1f);
        }
    }


    public void setAlapha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Marks the first trade as checked and loads its fragment. With an empty result the fragment
     * is still replaced but gets no info argument.
     */
    @Override
    public void initData(List<AddPersonBean> list) {
        addPersonList.clear();
        addPersonList.addAll(list);
        adapter.notifyDataSetChanged();
        if(list!=null&&list.size()>0){
            addPersonList.get(0).setCheck(true);
        }else{
            ToastUtil.show(this,"暂无待增员的候选人员");
        }
        initFragment(0);
    }
    private AddPersonFragment addPersonFragment;
    /**
     * Each call builds a fresh fragment that replaces whatever is in fragment_container.
     * commitAllowingStateLoss lets this run even after the activity state was saved, but such a
     * change can be lost on restore.
     */
    private void initFragment(int position) {
        addPersonFragment = new AddPersonFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务，fragment的控制是由事务来实现的
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, addPersonFragment);
        // 传入参数
        Bundle mBundle = new Bundle();
        if(addPersonList!=null&&addPersonList.size()>0) {
            mBundle.putSerializable("info", addPersonList.get(position));
        }
        addPersonFragment.setArguments(mBundle);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilds the picked list from the stored JSON and re-applies saved percentages by id: with
     * "12,15" and "30,50", the worker with id 15 gets "50". Ids with no matching index in
     * performanceArray keep their progress. Only a non-empty list replaces mSelectAdapter;
     * otherwise the previous adapter stays.
     */
    public void selectWorkerData(){
        String dataInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"spSelectWorkerData");
        if(!StringUtil.isEmpty(dataInfo)) {
            Type userInfoBeanType = new TypeToken<ArrayList<AddPersonBean.Worker>>() {
            }.getType();
            selectWorkerArrayList = new Gson().fromJson(dataInfo, userInfoBeanType);
            if(selectWorkerArrayList!=null&&selectWorkerArrayList.size()>0){
                if(!StringUtil.isEmpty(workerIdArray)&&!StringUtil.isEmpty(performanceArray)){
                    String[] workIdArray  = workerIdArray.split(",");
                    String[] performArray  = performanceArray.split(",");
                    if(workIdArray!=null&&workIdArray.length>0) {
                        for(AddPersonBean.Worker worker:selectWorkerArrayList){
                            for (int j = 0; j < workIdArray.length; j++) {
                                if (worker.getId().equals(workIdArray[j]) && j < performArray.length){
                                    worker.setProgress(performArray[j]);
                                }
                            }
                        }
                    }
                }
                mSelectAdapter = new MyAddPersonAdapter(AddPersonActivity.this,selectWorkerArrayList);
            }
        }
    }



    /**
     * Resets the bottom bar to zero picks and disables submit and the dialog until updatePersonNum
     * runs again.
     */
    public void removePopwindow() {
        dismissPopWindow();
        buttonIsCanUse = false;
        total_fee_tv.setText("共0人");
        badgeView.setVisibility(View.GONE);
    }

    /**
     * Shows the count in the badge and enables submit and the dialog toggle; 3 gives "共3人".
     */
    public void updatePersonNum(int num){
        badgeView.setText(num+"");
        badgeView.setVisibility(View.VISIBLE);
        buttonIsCanUse = true;
        total_fee_tv.setText("共" + num + "人");
    }






    /**
     * 清除已选人员数据
     */
    public void clear(){
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWorkerData","");
    }



    /**
     * 按键时清除已选人员数据
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back, before the normal handling.
        clear();
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 提交
     */
    public void submit(){
        // Turns the ratio error toasts back on after showPopDialog turned them off.
        isCheckTimePrefrence = true;
        if(!StringUtil.isEmpty(formId)){
            // When the dialog has been opened, this check also refreshes workerIdArray and
            // performanceArray from its rows before they are sent.
            if(checkWorkPrefronce()){
                mIAddPersonPresenter.commitWorker(formId,workerId, workerIdArray, performanceArray,"0");
            }
        }else{
            ToastUtil.show(this,"工单编号错误");
        }
    }



    public void showPopDialog() {
        // Ratio problems found when this dialog is dismissed stay silent; only a later submit
        // shows them.
        isCheckTimePrefrence = false;
        View layout = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        pop = new Dialog(this, R.style.user_define_dialog);
        // 宽度固定 ，高度自定义
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(layout, layoutParams);
        pop.setCanceledOnTouchOutside(true);
        proessListView = (ListView) layout.findViewById(R.id.listView);
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.lv);

        // Has to run before setAdapter so the list shows the freshly loaded workers with their
        // saved percentages.
        selectWorkerData();
        proessListView.setAdapter(mSelectAdapter);

        Window dialogWindow = pop.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = ScreenUtils.getScreenWidth(this);    //宽度
        // With BOTTOM gravity, y lifts the dialog 35dp up from the bottom edge of the screen.
        p.y = ScreenUtils.dp2px(35f);
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);

        pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Called for its side effect: it captures the typed percentages into workerIdArray
                // and performanceArray as the dialog closes. The boolean result is ignored.
                checkWorkPrefronce();

            }
        });

        pop.show();
    }



    @Override
    public void sendRefreshBroadCastReceiver() {
        // Sends refresh_workerDetail with no extras.
        Intent intent1 = new Intent();
        intent1.setAction("refresh_workerDetail");
        sendBroadcast(intent1);
    }

    @Override
    public void finishActivity() {
        finish();
    }



    /**
     * Replaces both strings together, so callers must keep them index-aligned.
     */
    public void updateProgress(String workerIdArray,String performanceArray) {
        //workerIds,performances
        this.workerIdArray = workerIdArray;
        this.performanceArray = performanceArray;
    }

    /**
     * 按人员id填入对应的工时比例
     */
    public ArrayList<AddPersonBean.Worker> getPersonProgress(ArrayList<AddPersonBean.Worker> workerArrayList) {
        // Changes the given list in place and returns it. Each worker ends with the percentage at
        // its id's index, or "" if its id is absent or has no matching percentage; the "0" default
        // is overwritten. With ids "12,15" and "30,50", worker 15 gets "" at j=0, then "50" at
        // j=1, and breaks. Worker 20 ends with "". An empty workerIdArray leaves the list
        // unchanged.
        if(!StringUtil.isEmpty(workerIdArray)){
            for (int i = 0; i < workerArrayList.size(); i++) {
                if (StringUtil.isEmpty(workerArrayList.get(i).getProgress())) {
                    workerArrayList.get(i).setProgress("0");
                }
                String[] str1 = workerIdArray.split(",");
                String[] str2 = performanceArray.split(",");
                if(str1!=null&&str1.length>0) {
                    for (int j = 0; j < str1.length; j++) {
                        if (workerArrayList.get(i).getId().equals(str1[j]) && j < str2.length){
                            workerArrayList.get(i).setProgress(str2[j]);
                            break;
                        }else{
                            workerArrayList.get(i).setProgress("");
                        }
                    }
                }
            }
        }

        return workerArrayList;
    }
    /**
     * 检查工时填写是否正确
     */
    public boolean checkWorkPrefronce() {
        // With no stored picks it returns true without checking anything.
        boolean isRight = true;
        String dataInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"spSelectWorkerData");
        if(!StringUtil.isEmpty(dataInfo)){
            // Reads only the rows the ListView currently holds as children, i.e. those on screen.
            // Each row gives an id from process_tv and a percentage from item_pro_process_tv, so
            // rows 12/30 and 15/50 yield "12,15" and "30,50".
            if(proessListView!=null){
                workerIdArray = "";
                performanceArray = "";
                for (int i = 0; i < proessListView.getChildCount(); i++) {
                    EditText editText = (EditText)proessListView.getChildAt(i).findViewById(R.id.item_pro_process_tv);
                    TextView process_tv = (TextView)proessListView.getChildAt(i).findViewById(R.id.process_tv);
                    workerIdArray = workerIdArray+process_tv.getText().toString().trim()+",";
                    performanceArray = performanceArray+editText.getText().toString().trim()+",";
                }
                if(workerIdArray.length()>2){
                    workerIdArray = workerIdArray.substring(0,workerIdArray.length()-1);
                }
                if(performanceArray.length()>0){
                    performanceArray = performanceArray.substring(0,performanceArray.length()-1);
                }
            }


            // This error always shows, whatever isCheckTimePrefrence says.
            if(StringUtil.isEmpty(workerIdArray)||StringUtil.isEmpty(performanceArray)) {
                isRight = false;
                ToastUtil.show(this, "请分配工时");
                return isRight;
            }

            if (!StringUtil.isEmpty(performanceArray)) {
                String[] strArrays = performanceArray.split(",");
                int temp = 0;
                // Each non-blank share must be 1 to 99 and their sum at most 100: 30+50=80 passes,
                // 60+50=110 fails, and a single 100 fails. Blank entries are skipped, and
                // non-numeric text makes Integer.parseInt throw NumberFormatException.
                for (String str : strArrays) {
                    if(!StringUtil.isEmpty(str)) {
                        if (Integer.parseInt(str) == 0) {
                            isRight = false;
                            if (isCheckTimePrefrence) {
                                ToastUtil.show(this, "请分配正确的工时比例");
                            }
                            return isRight;
                        }
                        if (Integer.parseInt(str) >= 100) {
                            isRight = false;
                            if (isCheckTimePrefrence) {
                                ToastUtil.show(this, "请分配正确的工时比例");
                            }
                            return isRight;
                        }
                        temp = temp + Integer.parseInt(str);
                    }
                }
                if (temp > 100) {
                    isRight = false;
                    if (isCheckTimePrefrence) {
                        ToastUtil.show(this, "请分配正确的工时比例");
                    }
                    return isRight;
                }
            }
        }
        return isRight;
    }



}
