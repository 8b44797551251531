/*
 * Hosts a three-page ViewPager of fee and calendar fragments, kept in step with three tab buttons.
 * A button click moves the pager, and the pager's page-change listener calls selectTab, which
 * highlights the matching button, records currentTab and refreshes that page's fragment. The
 * fragment list order (RegFee, AppFee, Calendar) must match both tabIndex and the listener's
 * switch, since all three map tabs to positions 0, 1 and 2. On create it also starts an update
 * check, at most once per calendar day. The date is recorded by UpdateCheckCallback.
 */
package com.dradanix.sf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradanix.sf.fragments.AppFeeFragment;
import com.dradanix.sf.fragments.BaseFragment;
import com.dradanix.sf.fragments.CalendarFragment;
import com.dradanix.sf.fragments.RegFeeFragment;
import com.dradanix.sf.prefs.CommonConfig;
import com.dradanix.sf.update.AppUpdateChecker;
import com.dradanix.sf.util.AppUtil;
import com.dradanix.sf.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 应用程序首页
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Held so selectTab can call each page's refresh method directly. These are the same instances
	 * placed in the pager list.
	 */
	private RegFeeFragment regFeeFragment;
	private AppFeeFragment appFeeFragment;
	private CalendarFragment calendarFragment;

	/** 三个tab按钮*/
	private Button regFeeTab; 
	private Button appFeeTab; 
	private Button calendarTab;
	
	/**
	 * Public so other classes can switch pages. Every page change goes through the listener to
	 * selectTab.
	 */
	public ViewPager pager;
	/**
	 * Shared with HomeFragmentPagerAdapter, which reads pages from this list by position.
	 */
	private ArrayList fragments;
	/**
	 * Set to RegFee in onCreate, since the pager starts on page 0 without a page change; after
	 * that selectTab sets it from the pager's onPageSelected.
	 */
	public HomeTab currentTab = null;
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_reg_fee: // 点击按钮1
			// Each button moves the pager only when its tab is not already current. Highlighting
			// and refresh then happen in onPageSelected, not here.
			if (currentTab != HomeTab.RegFee) {
				pager.setCurrentItem(tabIndex(HomeTab.RegFee));
			}
			break;
		case R.id.tab_app_fee: // 点击按钮2
			if (currentTab != HomeTab.AppFee) {
				pager.setCurrentItem(tabIndex(HomeTab.AppFee));
			}
			break;
		case R.id.tab_calendar: // 点击按钮3
			if (currentTab != HomeTab.Calendar) {
				pager.setCurrentItem(tabIndex(HomeTab.Calendar));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        
        // 标签按钮
        regFeeTab = (Button)findViewById(R.id.tab_reg_fee);
        regFeeTab.setOnClickListener(this);
        appFeeTab = (Button)findViewById(R.id.tab_app_fee);
        appFeeTab.setOnClickListener(this);
        calendarTab = (Button)findViewById(R.id.tab_calendar);
        calendarTab.setOnClickListener(this);
        
        pager = (ViewPager) findViewById(R.id.view_pager);  
        // 初始化各个fragment
        regFeeFragment = new RegFeeFragment();
        // Insertion order fixes the page positions: RegFee 0, AppFee 1, Calendar 2.
        fragments = new ArrayList();
        fragments.add(regFeeFragment);
        appFeeFragment = new AppFeeFragment();
        fragments.add(appFeeFragment);
        calendarFragment = new CalendarFragment();
        fragments.add(calendarFragment);
        pager.setAdapter(new HomeFragmentPagerAdapter(this, fragments));
        pager.setOnPageChangeListener(new HomeOnPageChangeListener(this));
        // With three pages, a limit of 2 keeps every page's fragment alive whichever page is
        // showing. Swiping therefore never rebuilds a page.
        pager.setOffscreenPageLimit(2);
        // Page 0 shows first and fires no onPageSelected, so its tab is marked here. The page
        // itself refreshes in its own onResume.
        currentTab = HomeTab.RegFee;
        regFeeTab.setBackgroundColor(getResources().getColor(R.color.tab_bg_highlight));
        
        // 检查应用版本，每天最多一次
        String today = DateUtil.getToday();
		String lastTime = CommonConfig.getInstance().getString("last_check_update_time", "");
		// Only the callback writes last_check_update_time, on success or error. A check that never
		// reports back is retried on the next launch the same day, and the default applies when
		// nothing has been recorded.
		if (!today.equals(lastTime)) {
			// Today's date is handed to the callback so it can store it once the check finishes.
			AppUpdateChecker updater = new AppUpdateChecker(new UpdateCheckCallback(this, today));
			updater.check();
		}
    }
	
	/**
	 * 选中指定标签
	 */
	public final void selectTab(HomeTab tab) {
		// Resets the static BaseFragment.lastUpdate before the chosen fragment refreshes.
		BaseFragment.lastUpdate = 0;
		// 设置按钮状态
		regFeeTab.setBackgroundDrawable(null);
		appFeeTab.setBackgroundDrawable(null);
		calendarTab.setBackgroundDrawable(null);
		
		int highlight = getResources().getColor(R.color.tab_bg_highlight);
		if (tab == HomeTab.RegFee) { regFeeTab.setBackgroundColor(highlight); } 
		else if (tab == HomeTab.AppFee) { appFeeTab.setBackgroundColor(highlight); } 
		else if (tab == HomeTab.Calendar) { calendarTab.setBackgroundColor(highlight); } 
		// The calendar page uses refreshNotes, while the two fee pages use refresh.
		currentTab = tab;
		
		// 刷新视图列表
		if (tab == HomeTab.RegFee) { this.regFeeFragment.refresh(); } 
		else if (tab == HomeTab.AppFee) { this.appFeeFragment.refresh(); } 
		else if (tab == HomeTab.Calendar) { this.calendarFragment.refreshNotes(); } 
	}
    
    /**
	 * 返回指定标签的索引值，未知标签返回-1
	 */
	private static int tabIndex(HomeTab tab) {
		// Inverse of the mapping in HomeOnPageChangeListener. Every caller in this class passes a
		// known tab, so -1 never reaches the pager here.
		if (HomeTab.RegFee == tab) return 0;
		else if (HomeTab.AppFee == tab) return 1;
		else if (HomeTab.Calendar == tab) return 2;
		else return -1;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the menu show. Its items are added in onPrepareOptionsMenu instead.
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so clearing first stops items from piling up.
		menu.clear();
		// 设置菜单项
		menu.add(0, R.id.menu_about, 0, R.string.menu_about);
		menu.add(0, R.id.menu_exit, 0, R.string.menu_exit);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_about:
			(new AlertDialog.Builder(this))
			        .setCancelable(true)
			        .setTitle(R.string.about_title)
			        .setView(getAboutContentView(this))
			        .setNegativeButton(getString(R.string.btn_ok), new NoOpClickListener())
			        .create()
			        .show();
			break;
		case R.id.menu_exit:
			// 退出应用程序
			finish();
			break;
		}
		
		// Both handled items still fall through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	// 不保存界面状态
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	// 不恢复界面状态
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
	
	/**
	 * Builds the about dialog body from three formatted strings: the app name, AppUtil's version
	 * name, and the current year from Calendar.
	 */
	private View getAboutContentView(Context context) {
		View view = View.inflate(context, R.layout.dialog_about, null);
		((TextView)view.findViewById(R.id.about_app_name)).setText(getString(R.string.about_message_1, getString(R.string.app_name)));
		((TextView)view.findViewById(R.id.about_version_info)).setText(getString(R.string.about_message_2, AppUtil.getVersionName()));
		((TextView)view.findViewById(R.id.about_copyright_info)).setText(getString(R.string.about_message_3, Calendar.getInstance().get(Calendar.YEAR)));
		return view;
	}
	
	/**
	 * 自定义内部类，实现PagerAdapter，进行页面间的切换  
	 */
	public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The same list object the activity filled, so the page count is 3.
		 */
		private ArrayList fragments;
		final HomeActivity activity;

		public HomeFragmentPagerAdapter(HomeActivity homeActivity, ArrayList fragments) {
			super(homeActivity.getSupportFragmentManager());
			activity = homeActivity;
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for a position whose fragment it has not yet
			// attached.
			return (Fragment) fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// The default keeps pages where they are, so the list order never changes at runtime.
			return super.getItemPosition(object);
		}
	}
	
	/**
	 * 页面切换时选中对应的标签
	 */
	public class HomeOnPageChangeListener implements ViewPager.OnPageChangeListener {
		final HomeActivity activity;
		
		public HomeOnPageChangeListener(HomeActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onPageScrollStateChanged(int state) { }
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
		
		@Override
		public void onPageSelected(int position) {
			// Positions outside 0 to 2 are ignored and leave the tab state untouched.
			switch (position) {
			case 0:
				activity.selectTab(HomeTab.RegFee);
				break;
			case 1:
				activity.selectTab(HomeTab.AppFee);
				break;
			case 2:
				activity.selectTab(HomeTab.Calendar);
				break;
			}
		}
	}
}
