/*
 * Lets the user pick materials for a work order, whose id arrives as the "formId" extra, and
 * submit them. Categories arrive through initData, which checks the first one and asks the
 * presenter for page 1 of its materials. Category clicks, the search key and every text edit
 * restart at page 1, and scroll callbacks fetch later pages while isHasMore is set. The chosen
 * items live as JSON in shared preferences under spSelectWlData, tied to the form id stored under
 * spSelectWlFormNoData, and both the popup and submit() read them back from there.
 * initPresenterComple must run before initView, which calls the presenter at once.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.cn.zendalio.cyberway11.classes.genneral.view.BezierTypeEvaluator;
import com.cn.zendalio.cyberway11.classes.genneral.view.ControlableScrollView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IMyApplayMatresView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.AddPersonDeptAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ApplayMatresTypeAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.MymatresAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.AddPersonBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MatresCategoryBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.MySelectWlBean;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.MyApplayMatresPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IMyApplayMatresPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请物料
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_myapplay_matres)
public class MyApplayMatresActivity extends BaseActivity implements IMyApplayMatresView {
    AddPersonDeptAdapter addPersonDeptAdapter;
    @Id(R.id.listview)
    private ListView listView;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;
    /**
     * Null when there are no extras or no "formId" key; then submit() refuses with a toast and
     * initView wipes the stored selection.
     */
    String formId;
    /**
     * From the "fromWl" extra, default false, and handed to the presenter's jumpType.
     */
    boolean isFromWlPage;
    @Id(R.id.content)
    LinearLayout content;
    @Id(R.id.badgeView)
    BadgeView badgeView;
    @Id(R.id.total_num_tv)
    TextView total_num_tv;
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;
    @Id(R.id.main_layout)
    RelativeLayout main_layout;

    @Click
    @Id(R.id.iv)
    ImageView bottom_iv;

    @Id(R.id.controlableScrollView)
    ControlableScrollView controlableScrollView;

    @Id(R.id.fragment_container)
    FrameLayout fragment_container;

    @Id(R.id.search_edittext)
    TextView search_edittext;

    /**
     * Category rows shown in listView; after initData or a row click, only rows sharing the
     * current category id are marked checked.
     */
    List<MatresCategoryBean.MaterielCategory> mApplayMatresList = new ArrayList<>();

    private ApplayMatresTypeAdapter adapter;
    /**
     * Page size for the material requests made here, except the getMatresList override, which
     * passes its own value.
     */
    public int size = 10;
    /**
     * Id of the checked category; it stays null until initData runs, so a search typed before then
     * is requested with a null category.
     */
    private String currentCategory;
    /**
     * Gate for the submit button and the cart icon; updateMatresNum sets it when typeNum > 0 and
     * removePopwindow clears it.
     */
    private boolean buttonIsCanUse = false;

    @Click
    @Id(R.id.submit)
    TextView submit;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Cart popup; showPopDialog builds a new one on every open, and it is null until the first
     * open.
     */
    private Dialog pop;
    /**
     * Selected items decoded from spSelectWlData; each decode replaces the whole list rather than
     * merging into it.
     */
    ArrayList<MySelectWlBean> selectWlArrayList = new ArrayList<>();

    MymatresAdapter mSelectAdapter;
    List<AddPersonBean> addPersonList = new ArrayList<>();

    /**
     * 1-based page of the material list; every new query resets it to 1 and the scroll listener
     * increments it.
     */
    public int currentPage = 1;
    /**
     * Changed only through setHasMore; the scroll listener loads nothing while it is false.
     */
    private boolean isHasMore = false;

    /**
     * Always two decimals, so a price of 3 is shown as 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    IMyApplayMatresPresenter iMyApplayMatresPresenter;


    /**
     * Checks only the clicked category by id, then restarts paging for it: the presenter clears
     * the current views before page 1 is fetched with the current search text.
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MatresCategoryBean.MaterielCategory info = (MatresCategoryBean.MaterielCategory) mApplayMatresList.get(position);

            for (int i = 0; i < mApplayMatresList.size(); i++) {
                if (mApplayMatresList.get(i).getId().equals(info.getId()))
                    mApplayMatresList.get(i).setCheck(true);
                else
                    mApplayMatresList.get(i).setCheck(false);
            }

            adapter.notifyDataSetChanged();

            currentCategory = mApplayMatresList.get(position).getId();
            currentPage = 1;
            iMyApplayMatresPresenter.clearViews();
            iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId,
                    search_edittext.getText().toString().trim());
        }
    };

    @Override
    public void initView() {
        Intent intent = getIntent();// 将intent对象还原
        Bundle bundle = intent.getExtras();
        // Without extras, formId stays null and isFromWlPage stays false.
        if (bundle != null) {
            formId = bundle.getString("formId");
            isFromWlPage = bundle.getBoolean("fromWl", false);
        }

        String saveFormId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlFormNoData");

        // A missing form id, or one that differs from the id saved by saveCurrentWorkIdInfo, wipes
        // the stored selection, so items picked for another order never carry over.
        if (formId == null || !formId.equals(saveFormId)) {
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", "");
        }

        iMyApplayMatresPresenter.initXrfreshView(this, content);
        iMyApplayMatresPresenter.jumpType(isFromWlPage);
        id_title.setText("申请物料");

        adapter = new ApplayMatresTypeAdapter(this, mApplayMatresList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        // Its result comes back through initData, which triggers the first material fetch.
        iMyApplayMatresPresenter.getMyApplayMatresList();


        bottom_iv.setImageResource(R.drawable.icon_orders);
        // 初始化加入购物车
        iMyApplayMatresPresenter.getDefaultShoppingInfo();

        //增加加人
        addPersonDeptAdapter = new AddPersonDeptAdapter(this, addPersonList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);

        //已添加的物料
        mSelectAdapter = new MymatresAdapter(this, selectWlArrayList);

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action fetches; unlike a category click, clearViews is not
                // called. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    currentPage = 1;
                    iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId,
                            search_edittext.getText().toString().trim());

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

            // Runs after every character change, so each keystroke issues a page-1 request with
            // the trimmed text.
            @Override
            public void afterTextChanged(Editable s) {

                currentPage = 1;
                iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId,
                        s.toString().trim());
            }
        });


        controlableScrollView.setOnScrollListener(new ControlableScrollView.OnScrollListener() {
            @Override
            public void onScroll(ControlableScrollView v) {

                // Each scroll callback advances currentPage by one and requests that page for as
                // long as isHasMore is true; it changes only when setHasMore is called.
                if (isHasMore) {
                    currentPage++;

                    iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId,
                            search_edittext.getText().toString().trim());
                }

            }

        });
    }

    public void hideKeyBroad() {
        // Closes the soft keyboard tied to the search field's window; flag 0 adds no extra
        // conditions.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_edittext.getWindowToken(), 0);
    }

    @Override
    public void initPresenterComple() {
        iMyApplayMatresPresenter = new MyApplayMatresPresenter(this);
    }

    @Override
    public void onClick(final View view) {
        // Submit and the cart icon are both gated by buttonIsCanUse. The cart icon toggles: a
        // showing popup is dismissed, otherwise a fresh one is built.
        switch (view.getId()) {

            case R.id.submit:

                if (buttonIsCanUse == true) {
                    submit();

                } else {
                    ToastUtil.show(this, "请先申请物料");
                }
                break;
            case R.id.iv:
                if (buttonIsCanUse == true) {


                    if (pop != null) {
                        if (pop.isShowing()) {
                            dismissPopWindow();
                            return;
                        }
                    }
                    initPopwindow();

                } else {
                    ToastUtil.show(this, "请先申请物料");
                }

                break;
            case R.id.id_title_menu:

                finish();
                break;

            default:
                break;

        }
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);

        // Re-enables submit, which submit() disables before sending, so any message from the
        // presenter unlocks the button again.
        submit.setClickable(true);
    }

    @Override
    public void onRequestStart(boolean isShowDilalog) {
        // The progress dialog appears only when asked for; onRequestEnd cancels it unconditionally
        // and ignores its context argument.
        if (isShowDilalog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", isShowDilalog);
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }


    public void initPopwindow() {


        showPopDialog();
    }

    /**
     * Restores full window opacity only when the popup was actually showing.
     */
    public void dismissPopWindow() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
                setAlapha(1f);
            }
        }

    }

    /**
     * Changes the alpha of the whole activity window, where 1f is fully opaque.
     */
    public void setAlapha(float alapha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alapha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void initData(List<MatresCategoryBean.MaterielCategory> list) {
        // Appends rather than replaces, so a second delivery duplicates rows. The list must be
        // non-empty, since get(0) throws otherwise. The first category becomes current and page 1
        // is requested.
        mApplayMatresList.addAll(list);
        mApplayMatresList.get(0).setCheck(true);
        adapter.notifyDataSetChanged();
        currentCategory = mApplayMatresList.get(0).getId();
        currentPage = 1;
        iMyApplayMatresPresenter.getMatresList(currentPage, size, currentCategory, formId,
                search_edittext.getText().toString().trim());
    }

    @Override
    public void getMatresList(int currentPage, int pageNo) {
        // The second argument goes in the page-size position; the parameter currentPage shadows
        // the field, which stays unchanged.
        iMyApplayMatresPresenter.getMatresList(currentPage, pageNo, currentCategory, formId,
                search_edittext.getText().toString().trim());
    }

    public void selectWlData() {
        String dataInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        // When nothing is stored, the previous list and adapter are kept as they are.
        if (!StringUtil.isEmpty(dataInfo)) {
            Type userInfoBeanType = new TypeToken<ArrayList<MySelectWlBean>>() {
            }.getType();
            selectWlArrayList = new Gson().fromJson(dataInfo, userInfoBeanType);
            mSelectAdapter = new MymatresAdapter(this, selectWlArrayList);
        }
    }


    /**
     * Closes the popup and disables submit and the cart icon until updateMatresNum reports items
     * again.
     */
    public void removePopwindow() {
        dismissPopWindow();

        buttonIsCanUse = false;
    }

    /**
     * Enables the buttons only when typeNum > 0. price must parse with Double.valueOf, otherwise
     * it throws. "12.5" is shown as "总价12.50元". A typeNum of 0 or less hides the badge and shows
     * zero totals whatever num and price say.
     */
    public void updateMatresNum(int typeNum, String num, String price) {
        buttonIsCanUse = typeNum > 0;
        total_num_tv.setText("共" + num + "件");
        total_fee_tv.setText("总价" + df.format(Double.valueOf(price)) + "元");
        if (typeNum > 0) {
            badgeView.setText("" + typeNum);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
            total_num_tv.setText("共0件");
            total_fee_tv.setText("总价0.00元");
        }
    }

    public void submit() {

        if (!StringUtil.isEmpty(formId)) {


            String dataInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
            // An empty stored selection makes submit do nothing, without any message.
            if (!StringUtil.isEmpty(dataInfo)) {

                String workerIdArray = "";
                String performanceArray = "";
                Type userInfoBeanType = new TypeToken<ArrayList<MySelectWlBean>>() {
                }.getType();

                selectWlArrayList = new Gson().fromJson(dataInfo, userInfoBeanType);

                // Example: the items {stockId A1, num 2} and {B7, 3} build "A1,B7," and "2,3,"
                // before trimming.
                for (MySelectWlBean mySelectWlBean : selectWlArrayList) {
                    workerIdArray = workerIdArray + mySelectWlBean.getStockId() + ",";
                    performanceArray = performanceArray + mySelectWlBean.getNum() + ",";
                }

                // The request is sent only when the id string, trailing comma included, is longer
                // than one character. Both strings then lose their trailing comma.
                if (workerIdArray.length() > 1) {
                    workerIdArray = workerIdArray.substring(0, workerIdArray.length() - 1);
                    performanceArray = performanceArray.substring(0, performanceArray.length() - 1);

                    // Stays unclickable until showMessage re-enables it, so repeated taps cannot
                    // resend while the request runs.
                    submit.setClickable(false);
                    iMyApplayMatresPresenter.requestMatresList(formId, workerIdArray,
                            performanceArray);
                }

            }

        } else

        {
            ToastUtil.show(this, "工单编号错误");
        }


    }

    public void showPopDialog() {
        // Inflated with a null parent, so its size comes from the WRAP_CONTENT params passed to
        // setContentView.
        View layout = LayoutInflater.from(this).inflate(R.layout.popwindow,
                null);
        pop = new Dialog(this, R.style.user_define_dialog);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(layout, layoutParams);
        pop.setCanceledOnTouchOutside(true);

        ListView listView = (ListView) layout.findViewById(R.id.listView);

        // Reloads the selection from storage before binding, because selectWlData may have
        // replaced mSelectAdapter.
        selectWlData();

        listView.setAdapter(mSelectAdapter);

        pop.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {


            }
        });
        Window dialogWindow = pop.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full screen width, anchored to the bottom and lifted 35dp; with BOTTOM gravity, y counts
        // up from the bottom edge.
        p.width = ScreenUtils.getScreenWidth(this);
        p.y = ScreenUtils.dp2px(35);
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
        pop.show();
    }

    /**
     * The action is chosen by the argument, not the field: refresh_wl when true,
     * refresh_workerDetail otherwise.
     */
    public void sendRefreshBroadCastReceiver(boolean isFromWlPage) {
        if (isFromWlPage) {
            Intent intent = new Intent();
            intent.setAction("refresh_wl");
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("refresh_workerDetail");
            sendBroadcast(intent);
        }

    }

    public void setHasMore(boolean hasMore) {
        this.isHasMore = hasMore;
    }

    /**
     * Flies a copy of the add icon from the tapped view to the cart icon along a curve, then
     * pulses the cart.
     */
    @Override
    public void add(View view, int parentPadding) {
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        int[] parent_location = new int[2];

        view.getLocationInWindow(start_location);

        bottom_iv.getLocationInWindow(end_location);

        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF controllF = new PointF();

        startF.x = start_location[0];

        endF.x = end_location[0];

        // The start y is raised by 51dp, converted to pixels by ScreenUtils.dp2px.
        startF.y = start_location[1] - ScreenUtils.dp2px(51);

        // parent_location is never filled and stays {0,0}, so endF.y is the cart icon's own window
        // y.
        endF.y = end_location[1] - parent_location[1];

        // The control point takes the end's x and the start's y, bending the path toward the point
        // level with the start and above the cart.
        controllF.x = endF.x;

        controllF.y = startF.y;

        final ImageView imageView = new ImageView(this);
        // Added to main_layout before it is sized, because getLayoutParams returns null until the
        // view has a parent.
        main_layout.addView(imageView);
        imageView.setImageResource(R.drawable.btn_add_normal);

        imageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        imageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);

        imageView.setVisibility(View.VISIBLE);

        imageView.setX(startF.x);

        imageView.setY(startF.y);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controllF), startF, endF);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override

            public void onAnimationUpdate(ValueAnimator animation) {

                PointF pointF = (PointF) animation.getAnimatedValue();

                imageView.setX(pointF.x);

                imageView.setY(pointF.y);

                Log.i("devtag", "viewF:" + view.getX() + "," + view.getY());

            }

        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the flying icon when the curve finishes, so each tap leaves no extra
                // view behind.
                main_layout.removeView(imageView);
            }
        });

        ObjectAnimator animator = new ObjectAnimator();

        ObjectAnimator bottom_iv_animator_x = ObjectAnimator.ofFloat(bottom_iv, "scaleX", 0.6f,
                1.0f);
        ObjectAnimator bottom_iv_animator = new ObjectAnimator();
        ObjectAnimator bottom_iv_animator_y = ObjectAnimator.ofFloat(bottom_iv, "scaleY", 0.6f,
                1.0f);

        bottom_iv_animator_x.setInterpolator(new AccelerateInterpolator());
        bottom_iv_animator_y.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();

        // The two scale animations run together, and only after the flight ends.
        set.play(bottom_iv_animator_x).with(bottom_iv_animator_y).after(valueAnimator);

        // setDuration on a set applies to each child, so the flight and the pulse each take 800
        // ms, about 1.6 s in total.
        set.setDuration(800);

        set.start();
    }

    /**
     * Records which form id the stored selection belongs to; initView compares against it on the
     * next launch.
     */
    public void saveCurrentWorkIdInfo() {
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", formId);
    }


}
