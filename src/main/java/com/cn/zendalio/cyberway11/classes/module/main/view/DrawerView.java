/*
 * Builds a left-side SlidingMenu attached to the hosting Activity and forwards clicks on its
 * exit-login button to a registered listener. initSlidingMenu configures and attaches the menu,
 * then wires the button. Clicks reach onClick, which calls onDrawerClick only when a listener has
 * been set, so the listener may be registered before or after initialization.
 */
package com.cn.zendalio.cyberway11.classes.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.view.slidingMenu.SlidingMenu;

/**
 * 
 * ClassName: DrawerView <br/>
 * @Description: 左侧滑动菜单 <br/>  
 */
public class DrawerView implements View.OnClickListener {
	
	private Context context = null;
	private SlidingMenu mainPaintSet = null;
	private OnDrawerViewOnClickListener listener;
	public DrawerView(Context context) {
		this.context = context;
	}


	public SlidingMenu initSlidingMenu() {


		mainPaintSet = new SlidingMenu(context);
		mainPaintSet.setMode(SlidingMenu.LEFT);
		mainPaintSet.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		//right max shadow distance
		mainPaintSet.setShadowWidthRes(R.dimen.shadow_width);
		mainPaintSet.setShadowDrawable(R.drawable.shadow);
		mainPaintSet.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mainPaintSet.setFadeDegree(0.35f);
		// The context must be an Activity, because it is cast here for attachToActivity; any other
		// Context type throws ClassCastException.
		mainPaintSet.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);



		//左侧菜单view
		mainPaintSet.setMenu(R.layout.slidemenu_left_drawer);
		//当我们的View滑出来的时候,有监听器监听我们的View的变化
		mainPaintSet.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
			}
		});

		mainPaintSet.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
			}
		});
		// Runs after setMenu so the exit button in the menu layout can be found.
		iniView();
		return mainPaintSet;
	}
	private void iniView()
	{
		Button buton=(Button) mainPaintSet.findViewById(R.id.silidemenu_exit_login);
		buton.setOnClickListener(this);
	}

/***
 * <p>Title: onClick</p>
 * <p>Description: load to the activity for click listener</p>
 * @param v
 */
	@Override
	public void onClick(View v) {
		if(listener!=null){
			listener.onDrawerClick(v);
		}

	}
	/**
	 * Returns this so the setter can be chained after construction.
	 */
	public DrawerView setOnDrawerViewOnClickListener(OnDrawerViewOnClickListener listener) {
		this.listener = listener;
		return this;
	}
	public interface OnDrawerViewOnClickListener {
		 void onDrawerClick(View view);
	}
	
}
