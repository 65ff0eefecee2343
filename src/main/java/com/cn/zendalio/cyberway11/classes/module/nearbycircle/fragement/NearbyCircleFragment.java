package com.cn.zendalio.cyberway11.classes.module.nearbycircle.fragement;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseFragment;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.iview.INearbyCircle;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter.NearByCirclePresenter;
import com.cn.zendalio.cyberway11.classes.module.nearbycircle.presenter.ipresenter.INearByCirclePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Layout(R.layout.fragment_nearbycircle)
public class NearbyCircleFragment extends BaseFragment implements INearbyCircle {

    @Id(R.id.push_topic_iv)
    @Click
    private ImageView push_topic_iv;

    @Id(R.id.tab_iv1)
    private ImageView tab_switch1;

    @Id(R.id.tab_iv2)
    private ImageView tab_switch2;

    @Id(R.id.vPager)
    private ViewPager mPager;

    private Fragment nearByFragement, topicFragement;
    private TextView titleTv;

    private INearByCirclePresenter iNearByCirclePresenter;
    private ArrayList<Fragment> fragmentsList;

    /**
     * Page index last reported by onPageSelected. It starts at 0, and onLick reads it to decide
     * whether to show the toast.
     */
    private int currIndex = 0;

    @Override
    public void initPresenterComple() {

        initTextView();
        initViewPager();

        iNearByCirclePresenter = new NearByCirclePresenter(this);
    }

    @Override
    public void initView() {

    }

    /**
     * 初始化头标
     */
    private void initTextView() {

        // Tab icon 1 selects page 0 and tab icon 2 selects page 1.
        tab_switch1.setOnClickListener(new MyOnClickListener(0));
        tab_switch2.setOnClickListener(new MyOnClickListener(1));

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {


    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page position passed to setCurrentItem, so it must be a valid page index of mPager.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // This only moves the pager. The icon swap and currIndex follow from onPageSelected
            // once the listener is attached.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * These are null when either private field cannot be read, and then the glow is left as it
         * is.
         */
        private EdgeEffectCompat leftEdge;
        private EdgeEffectCompat rightEdge;
        ViewPager mViewPager;

        public MyOnPageChangeListener(ViewPager viewPager) {
            mViewPager = viewPager;

            // 通过反射取得ViewPager的边缘效果，用于去掉滑到边缘时的阴影
            Field leftEdgeFiled = null;
            Field rightEdgeFiled = null;
            try {
                // getDeclaredField searches only the exact runtime class. A ViewPager subclass, or
                // renamed internals, makes it throw. A field of another type makes the cast below
                // throw. Both cases are caught, and both edges stay null.
                leftEdgeFiled = mViewPager.getClass().getDeclaredField("mLeftEdge");
                rightEdgeFiled = mViewPager.getClass().getDeclaredField("mRightEdge");

                if (leftEdgeFiled != null && rightEdgeFiled != null) {
                    leftEdgeFiled.setAccessible(true);
                    rightEdgeFiled.setAccessible(true);

                    leftEdge = (EdgeEffectCompat) leftEdgeFiled.get(mViewPager);
                    rightEdge = (EdgeEffectCompat) rightEdgeFiled.get(mViewPager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Finishing and zeroing both edges on every scroll callback keeps the edge glow from
            // drawing. This runs only when both edges were found.
            if (leftEdge != null && rightEdge != null) {
                leftEdge.finish();
                rightEdge.finish();
                leftEdge.setSize(0, 0);
                rightEdge.setSize(0, 0);
            }
        }

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {

            // Positions other than 0 and 1 leave the icons unchanged, but currIndex is still
            // updated.
            switch (position) {
                case 0:
                    tab_switch1.setImageResource(R.drawable.tab1_1);
                    tab_switch2.setImageResource(R.drawable.tab2_1);
                    push_topic_iv.setImageResource(R.drawable.ico_nav_issue);
                    break;
                case 1:
                    tab_switch1.setImageResource(R.drawable.tab1_2);
                    tab_switch2.setImageResource(R.drawable.tab2_2);
                    push_topic_iv.setImageResource(R.drawable.ico_nav_add);
                    break;

            }
            currIndex = position;
        }

        /**
         * Called when the scroll state changes.
         *
         * @param state The new scroll state. @see ViewPager #SCROLL_STATE_IDLE
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.push_topic_iv:
                // Page 1 only shows a toast here. Page 0 does nothing.
                if (currIndex == 1) {
                    ToastUtil.show(getActivity(), "暂不支持圈子的发布");
                }

                break;
            default:
                break;
        }
    }
}
