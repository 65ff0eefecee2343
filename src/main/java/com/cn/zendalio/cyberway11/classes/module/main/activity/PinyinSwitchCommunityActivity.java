/*
 * Shows a screen for choosing a community from a list grouped under index letters, with a city
 * picker and the device's located city in a list header. The presenter delivers cities to fillCity
 * and grouped communities to getData. getData flattens the groups into sorted rows, binds a new
 * adapter and fills the letter side bar. Search filters a saved snapshot of the loaded groups by
 * name and sends the result back through getData. A location client is started in onStart/onResume
 * and destroyed in onPause. A jumpType of 0 or 2 stops the user from leaving with back.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.genneral.view.SideBarView;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.IPinyinSwitchCommunity;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.CommunityListAdapter;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CharacterParser;
import com.cn.zendalio.cyberway11.classes.module.main.bean.CommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinCommunityBean;
import com.cn.zendalio.cyberway11.classes.module.main.bean.PinyinComparator;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.PinyinSwitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.IPinyinswitchCommunityPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.view.CityModel;
import com.cn.zendalio.cyberway11.classes.module.main.view.MySelectBox;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 切换小区界面
 */


@Head(R.layout.public_back_title)
@Layout(R.layout.activity_classify_letter)
public class PinyinSwitchCommunityActivity extends BaseActivity implements IPinyinSwitchCommunity, AMapLocationListener {

    @Click
    @Id(R.id.title_back_iv)
    private ImageView title_back_iv;
    @Id(R.id.top_title_tv)
    private TextView top_title_tv;
    @Id(R.id.city_search_edittext)
    EditText city_search_edittext;
    @Id(R.id.country_lvcountry)
    private ListView switchCommunityListView;
    /**
     * Overlay label that loadLetterView hands to the side bar through setTextView.
     */
    @Id(R.id.dialog)
    private TextView currentSelectPinyinSort;
    @Id(R.id.sidrbar)
    private SideBarView sideBar;
    /**
     * After loadLetterView this is the same list object as count, so sorting it reorders count in
     * place.
     */
    private List<CommunityBean> sourceDateList;
    private CommunityListAdapter communityListdapter;
    /**
     * Flat rows, one per community, rebuilt by getData on every list change; it is cleared before
     * each rebuild.
     */
    private List<CommunityBean> count = new ArrayList<CommunityBean>();
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private IPinyinswitchCommunityPresenter mIPinyinswitchCommunityPresenter;
    /**
     * Grouped list currently on screen, either a full load or a search result.
     */
    List<PinyinCommunityBean> communityList;
    private MySelectBox mySelectBoxAllCity;
    /**
     * Read from the "jumpType" intent extra; values 0 and 2 block leaving by the back arrow or any
     * key.
     */
    public int jumpType = 0;
    TextView location_city_tv;
    ProgressBar city_locating_progress;
    TextView city_locate_state;
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Indexes match the entries given to mySelectBoxAllCity, so a popup position selects the city
     * at the same index here.
     */
    List<CityModel> cityList = new ArrayList<>();
    private String cityName = "";
    /**
     * Snapshot that search filters; replaced with an empty list when a city is picked, so the
     * previous city's communities are not searched after the switch.
     */
    List<PinyinCommunityBean> allCommunityList = new ArrayList<>();
    boolean isFirstLoc = true;
    /**
     * Set before each list load; getData clears it once it has stored the snapshot.
     */
    private boolean isFirstLoad = true;

    @Override
    public void initPresenterComple() {
        // A missing extra gives 0, which is one of the modes where leaving is blocked.
        jumpType = getIntent().getIntExtra("jumpType", 0);
        mIPinyinswitchCommunityPresenter = new PinyinSwitchCommunityPresenter(this);
    }

    @Override
    public void initView() {

        city_search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search, and blank text is ignored;
                // returning false keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String temp = city_search_edittext.getText().toString().trim();
                    if (!StringUtil.isEmpty(temp)) {
                        hideKeyBroad();
                        search(temp);
                    }
                }
                return false;
            }
        });

        city_search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches again; clearing the box shows the stored snapshot again
                // without a new request.
                if (s.toString().trim().length() > 0) {
                    search(s.toString().trim());

                } else {
                    hideKeyBroad();
                    // Shares the snapshot object itself rather than a copy.
                    communityList = allCommunityList;
                    getData(communityList);
                }
            }
        });
        top_title_tv.setText("切换小区");
        // Header view with the city select box and location status, inflated with no parent and
        // added to the list as a header below.
        View view = LayoutInflater.from(this).inflate(R.layout.include_head_location_city, null);
        mySelectBoxAllCity = (MySelectBox) view.findViewById(R.id.mySelectBoxAllCity);
        location_city_tv = (TextView) view.findViewById(R.id.location_city_tv);
        city_locating_progress = (ProgressBar) view.findViewById(R.id.city_locating_progress);
        city_locate_state = (TextView) view.findViewById(R.id.city_locate_state);
        location_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Moves focus to the header's city label, so the search box does not start out focused.
        requestFocus(location_city_tv);
        switchCommunityListView.addHeaderView(view);

        mySelectBoxAllCity.setOnPopItemClickListener(new MySelectBox.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(int position) {
                // Ignores positions beyond the loaded city list, for example when fillCity has not
                // yet supplied cities.
                if (cityList.size() > position) {
                    cityName = cityList.get(position).getName();
                    // Clearing the snapshot and raising isFirstLoad lets the next getData store
                    // the new city's communities as the search base.
                    allCommunityList = new ArrayList<>();
                    isFirstLoad = true;
                    mIPinyinswitchCommunityPresenter.getCommunityList(cityList.get(position).getId());
                }
            }
        });

        // City and community requests are sent together; their results arrive separately through
        // fillCity and getData.
        mIPinyinswitchCommunityPresenter.getCityList();
        // An empty id loads the initial list, and that result becomes the search snapshot.
        mIPinyinswitchCommunityPresenter.getCommunityList("");
        isFirstLoad = true;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            //返回
            case R.id.title_back_iv:
                // In modes 0 and 2 the back arrow only shows a toast asking the user to pick a
                // community, and the screen stays open.
                if (jumpType == 0 || jumpType == 2) {
                    ToastUtil.show(this, "请选择小区");
                } else {
                    goBack();
                }
                break;
        }
    }

    /**
     * 直接关闭
     */
    @Override
    public void goBack() {
        finish();
    }

    //提示加载框
    @Override
    public void onRequestStart(boolean isShow) {
        // The loading dialog appears only when the presenter asks for it; onRequestEnd cancels it
        // either way.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    //提示框消失
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    //提示信息
    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activate runs from both onStart and onResume, but its null check makes the second call
        // do nothing while a client exists. onPause clears the client, so the next resume builds a
        // new one.
        activate();
    }

    @Override
    public void getData(List<PinyinCommunityBean> communityList) {
        // Keeps a snapshot of the first non-empty list that arrives after each list load.
        // Every later search filters this snapshot, not the list currently shown.
        if (communityList != null && communityList.size() > 0 && isFirstLoad) {
            allCommunityList = communityList;
            isFirstLoad = false;
        }

        this.communityList = communityList;
        // Letters come straight from the group indexes, before the rows are built.
        getLetters(communityList);
        try {
            // Clearing stops rows of the previous list from staying in the adapter's data, since
            // sourceDateList is this same list.
            count.clear();
            // Each community becomes a row that carries its group's idx as the sort letter. For
            // example, group "A" with two communities and group "B" with one give three rows: A,
            // A, B.
            for (int i = 0; i < communityList.size(); i++) {
                for (int j = 0; j < communityList.get(i).getList().size(); j++) {
                    CommunityBean sortModel = new CommunityBean();
                    sortModel.setSortLetters(communityList.get(i).getIdx());
                    sortModel.setName(communityList.get(i).getList().get(j).getName());
                    sortModel.setId(communityList.get(i).getList().get(j).getId());
                    sortModel.setAddress(communityList.get(i).getList().get(j).getAddress());
                    sortModel.setLogoImageURL(communityList.get(i).getList().get(j).getLogoImageURL());
                    count.add(sortModel);
                }
            }
            loadLetterView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no groups the side bar is emptied and hidden, as happens when a search matches
        // nothing.
        if (communityList.size() == 0) {
            sideBar.setbStrings(new String[]{});
            sideBar.setVisibility(View.GONE);
        } else {
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call installs a new letter listener, comparator and adapter on the list; it relies on
     * count having been filled just before.
     */
    public void loadLetterView() {
        sideBar.setTextView(currentSelectPinyinSort);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = communityListdapter.getPositionForSection(s.charAt(0));
                // A letter with no row gives -1 and leaves the scroll position unchanged.
                if (position != -1) {
                    switchCommunityListView.setSelection(position);
                }
            }
        });
        sourceDateList = count;

        // Sorts count in place through the alias, so the adapter receives the rows in comparator
        // order.
        Collections.sort(sourceDateList,
                pinyinComparator);
        if (sourceDateList != null) {
            communityListdapter = new CommunityListAdapter(this,
                    sourceDateList, jumpType);
            switchCommunityListView.setAdapter(communityListdapter);
        } else {
            ToastUtil.show(this, "暂无小区数据");
        }
    }

    //填充字母view
    public void getLetters(List<PinyinCommunityBean> communityList) {
        // Letters are sorted in plain String order, for example ["C","A","B"] becomes
        // ["A","B","C"]. One entry is kept per group, so repeated group indexes repeat here too.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < communityList.size(); i++) {
            datas.add(communityList.get(i).getIdx());
        }
        Collections.sort(datas);
        int size = datas.size();
        String[] arr = (String[]) datas.toArray(new String[size]);
        sideBar.setbStrings(arr);
        sideBar.invalidate();
    }

    @Override
    public void fillCity(List<CityModel> cityList) {
        // A null or empty result leaves the current cities and select box as they were.
        if (cityList != null && cityList.size() > 0) {
            this.cityList = cityList;
            mySelectBoxAllCity.setResource(cityList);
        }
    }

    public void search(String keyword) {
        // Keeps communities whose name contains the keyword as a case-sensitive substring. Groups
        // with no match are dropped, and matching groups keep their letter. For example, a group
        // holding "东园" and "西苑" searched for "园" keeps only "东园".
        List<PinyinCommunityBean> sortCommunityList = new ArrayList<>();
        if (allCommunityList != null && allCommunityList.size() > 0) {
            for (int i = 0; i < allCommunityList.size(); i++) {
                String pinYin = allCommunityList.get(i).getIdx();
                ArrayList<PinyinCommunityBean.CommunityBeanList> communityBeanArrayList = allCommunityList.get(i).getList();
                ArrayList<PinyinCommunityBean.CommunityBeanList> tempBeanList = new ArrayList<>();

                for (int j = 0; j < communityBeanArrayList.size(); j++) {
                    if (communityBeanArrayList.get(j).getName().contains(keyword)) {
                        tempBeanList.add(communityBeanArrayList.get(j));
                    }
                }

                if (tempBeanList != null && tempBeanList.size() > 0) {
                    PinyinCommunityBean pinyinCommunityBean = new PinyinCommunityBean();
                    pinyinCommunityBean.setIdx(pinYin);
                    pinyinCommunityBean.setList(tempBeanList);
                    sortCommunityList.add(pinyinCommunityBean);
                }
            }
        }
        // getData stores the result as the snapshot only while isFirstLoad is still set.
        getData(sortCommunityList);
    }

    public void hideKeyBroad() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token to close the soft keyboard.
        imm.hideSoftInputFromWindow(city_search_edittext.getWindowToken(), 0);

    }

    public void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // In modes 0 and 2 every key press, not only back, is consumed with a toast; other modes
        // use the default handling.
        if (jumpType == 0 || jumpType == 2) {
            ToastUtil.show(this, "请选择小区");
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onPause() {
        super.onPause();
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client may already have been destroyed and cleared by onPause, hence the null check.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    //获取位置
    public void getUserPositionCity(String cityName) {
        // Replaces the spinner with the located city name.
        city_locating_progress.setVisibility(View.GONE);
        city_locate_state.setVisibility(View.VISIBLE);
        city_locate_state.setText(cityName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activate();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 发送广播
     */
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        // Sends an implicit broadcast with this action string, so only receivers registered for
        // that action get it.
        intent.setAction("framework.cyberway.com.cn.org.cyberway11.classes.module.nearbycircle.fragement.TopicFragement");
        sendBroadcast(intent);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Only results with error code 0 update the header; failures leave the spinner showing.
        if (aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                getUserPositionCity(aMapLocation.getCity());
            }
        }
    }

    public void activate() {
        // Builds and starts a high-accuracy client only when none exists; fixes are delivered to
        // onLocationChanged.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        // Stopping, destroying and then nulling the client lets the next activate build a fresh
        // one.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
