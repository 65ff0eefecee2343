/*
 * Clock-in and clock-out screen that shows the user's position on an AMap 2D map. The "type" extra
 * picks the mode: "1" means clock-out and anything else means clock-in. The activity is the map's
 * LocationSource: setUpMap registers it, the map calls activate to start a high-accuracy
 * AMapLocationClient, and each successful fix updates the blue dot and the shared latitude,
 * longitude and address fields that the sign button sends. deactivate in onPause stops and
 * discards the client, and a later activate creates a new one. On success, initData disables the
 * button and stores "up=" or "down=" plus the given time under "clockTime", which initTime reads
 * on the next visit.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.application.MApplication;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.SharedPrefrenceUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ISigninView;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.SigninPresenter;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ISigninPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SignInRecodeActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_mysign)
public class SigninActivity extends BaseActivity implements ISigninView, LocationSource, AMapLocationListener {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回图标
    @Click
    @Id(R.id.bt_sign_in)
    private Button bt_sign_in;
    @Click
    @Id(R.id.id_right_btn)
    ImageView id_right_btn;
    @Id(R.id.tv_voice)
    private TextView tv_voice;
    @Id(R.id.bmapView)
    private MapView mapView;
    private AMap aMap;
    private RadioGroup mGPSModeGroup;
    /**
     * Latitude and longitude of the most recent successful fix. They are 0.0 until one arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Address of the latest fix. While it is empty, tapping the sign button only shows the
     * location error toast.
     */
    private String address = "";
    /**
     * 定位监听
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Value of the "type" extra. "1" selects clock-out; null or any other value selects clock-in.
     */
    private String type;
    /**
     * 定位服务
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Accuracy circle colours: a blue border at alpha 180 of 255 and a very faint fill at alpha
     * 10.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    ISigninPresenter isigninPresenter;

    @Override
    public void initPresenterComple() {
        isigninPresenter = new SigninPresenter(this);
        // The presenter gets this activity before the view setup it triggers.
        isigninPresenter.initView(this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The title, the button text and the reading of the stored time all depend on this mode.
        if ("1".equals(type)) {
            id_title.setText("下班签退");
            bt_sign_in.setText("点击签退");
        } else {
            id_title.setText("上班签到");
            bt_sign_in.setText("点击签到");
        }
        initTime();
        id_right_btn.setVisibility(View.VISIBLE);
        id_right_btn.setImageResource(R.drawable.date);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate before getMap is used in init, and the other lifecycle
        // overrides forward to it the same way.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 显示上次签到/签退时间
     */
    private void initTime() {
        // The stored value has the form "up=T" or "down=T" as written by initData, where T is the
        // time text. Values without "=" are also handled.
        String clockTime = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "clockTime");
        if (!StringUtil.isEmpty(clockTime)) {
            if ("1".equals(type)) {
                // In clock-out mode the label follows the prefix: "down=T" shows T as the last
                // clock-out, and anything else as the last clock-in. A value like "up=" with
                // nothing after it splits into one part, so nothing is shown.
                if (clockTime.contains("=")) {
                    String[] item = clockTime.split("=");
                    if (item.length > 1) {
                        tv_voice.setText((clockTime.contains("down=") ? "上次签退时间：" : "上次签到时间：") + item[1]);
                    }
                } else {
                    tv_voice.setText("上次签到时间：" + clockTime);
                }
            } else {
                if (clockTime.contains("down=")) {
                    String[] item = clockTime.split("=");
                    if (item.length > 1) {
                        tv_voice.setText("上次签退时间：" + item[1]);
                    }
                } else {
                    // In clock-in mode, a value that is not "down=" has its prefix removed. Only
                    // the part before the first space is kept and shown as the last clock-out with
                    // " 23:59:59". For example, "up=D T" becomes "D 23:59:59".
                    String[] items = null;
                    if (clockTime.contains("=")) {
                        items = clockTime.split("=");
                        if (items.length > 1) {
                            clockTime = items[1];
                        }
                    }
                    String[] item = clockTime.split(" ");
                    if (item.length > 0) {

                        tv_voice.setText("上次签退时间：" + item[0] + " 23:59:59");
                    }
                }

            }
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map setup runs only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // Enabling the location layer is what makes the map call activate, which starts location
        // updates.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        setupLocationStyle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_btn:
                // The right-hand date icon opens the sign-in record list without extras.
                getToActivity(SignInRecodeActivity.class, null);
                break;
            case R.id.bt_sign_in:

                // Mode "1" sends the last fix as a clock-out and any other mode sends it as a
                // clock-in. Latitude and longitude are passed as strings.
                if (StringUtil.isEmpty(address) || StringUtil.isEmpty("" + mCurrentLat) || StringUtil.isEmpty("" + mCurrentLon)) {
                    ToastUtil.show(this, "定位出错");
                } else {
                    if ("1".equals(type)) {
                        //签退
                        isigninPresenter.uploadClockOut(address, "" + mCurrentLat, "" + mCurrentLon);
                    } else {
                        //签到
                        isigninPresenter.uploadSignIn(address, "" + mCurrentLat, "" + mCurrentLon);
                    }
                }
                break;
        }
    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops while the screen is in the background. When the map asks again, activate
        // builds a new client.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Destroys a location client only if one is still held, since deactivate sets the field to
        // null.
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Zoom level 18 is applied again on every successful fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                mCurrentLat = amapLocation.getLatitude();
                mCurrentLon = amapLocation.getLongitude();
                address = amapLocation.getAddress();
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A client is created only when none exists, so repeated activate calls do not start a
        // second one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //开始定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Setting the field to null here lets the next activate create a new client.
        mlocationClient = null;
    }

    @Override
    public void showMessage(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            // The progress dialog is shown only on request, but onRequestEnd always cancels it.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDialog);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initData(String data) {
        String clockTime;
        if ("1".equals(type)) {
            bt_sign_in.setText("签退成功");
            tv_voice.setText(data + "签退成功");
            // The "down=" or "up=" prefix records which action produced the time, and initTime
            // chooses its label from that prefix.
            clockTime = "down=" + data;
        } else {
            bt_sign_in.setText("签到成功");
            tv_voice.setText(data + "签到成功");
            clockTime = "up=" + data;
        }
        bt_sign_in.setBackgroundResource(R.drawable.no_submit);
        // The button stays disabled for the rest of this screen's life, which blocks a second
        // submission.
        bt_sign_in.setEnabled(false);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "clockTime", clockTime);
    }

}
