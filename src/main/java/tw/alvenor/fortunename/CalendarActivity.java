/*
 * Shows a monthly calendar grid under a fixed week header, together with a proverb chosen by the
 * current local day, an adaptive banner ad and analytics screen hits. onCreate records today's
 * date as both the fixed "today" fields and the viewed year, month and day. It then builds the
 * header and calls refreshCalendar, which fills the shared per-cell arrays from CalendarData and
 * rebinds DayAdapter. The navigation handlers change the viewed year or month, keep the year
 * within 1901–2100 and call refreshCalendar again, so the adapter always reads arrays for the
 * month being viewed.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fortune.AppUtil;
import fortune.Proverbs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

public class CalendarActivity extends Activity{
	/**
	 * year, month and day are the viewed date; the today fields stay fixed after onCreate;
	 * dayIndex counts local days since the epoch and selects the proverb.
	 */
	private int year,month,day,todayYear,todayMonth,todayDay,dayIndex;
	//日歷下方網格布局物件
	GridView calendarGrid;
	private TextView titleText;
	/**
	 * Parallel arrays indexed by grid cell position: label text, note text and day-of-month
	 * number.
	 */
	private String dayLabels[];
	private String dayNotes[];
	private int dayNumbers[];
	/**
	 * Number of cells shown, equal to the index of the "#" end marker in dayLabels.
	 */
	private int dayCount;
	//星期頁首布局物件
	private GridView gridViewWeek;
	private SimpleAdapter weekAdapter;
	ArrayList weekItems = new ArrayList();
	//定义星期数组
	private final String[] weekdays = new String[]{
			"日","一","二","三","四","五","六"
	};

	/**
	 * Caches the two text views of a cell so recycled views skip findViewById.
	 */
	private class ViewHolder {
		TextView dateText;
		TextView noteText;
	}

	public class DayAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		public DayAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Cells after the end marker are never requested because the count stops at dayCount.
			return dayCount;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A null view means no recycled cell is available, so a new one is inflated and its
			// holder is stored as the tag.
			if (view == null) {
				view = inflater.inflate(R.layout.mylistview1, null);
				holder = new ViewHolder();
				holder.dateText = view.findViewById(R.id.textView1);
				holder.noteText = view.findViewById(R.id.txtC);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			}
			//設定日期
			if (position % 7 == 0) { //星期日為紅色文字
				// Spaces become &nbsp; because Html.fromHtml would otherwise collapse runs of
				// spaces in the label.
				holder.dateText.setText(Html.fromHtml("<font color='#EE0000'><b>"+ dayLabels[position].replace(" ","&nbsp;") + "</b></font>"));
				holder.noteText.setText(Html.fromHtml("<font color='#EE0000'>"+ dayNotes[position]+"</font>"));
			}else if (position % 7 == 6) { //星期六為綠色文字
				holder.dateText.setText(Html.fromHtml("<font color='#00A000'><b>"+ dayLabels[position].replace(" ","&nbsp;") + "</b></font>"));
				holder.noteText.setText(Html.fromHtml("<font color='#00A000'>"+ dayNotes[position]+"</font>"));
			}else { //平日為黑色文字
				holder.dateText.setText(Html.fromHtml("<font color='#000000'><b>"+ dayLabels[position].replace(" ","&nbsp;") + "</b></font>"));
				holder.noteText.setText(Html.fromHtml("<font color='#000000'>"+ dayNotes[position]+"</font>"));
			}
			//設定選取日期的背景顏色
			if(todayYear == year && todayMonth == month && day == dayNumbers[position])
				view.setBackgroundResource(R.drawable.sel_day_bgk);
			else {
				// Clearing the background is needed because a recycled view may still carry the
				// selection drawable from another cell.
				view.setBackgroundColor(0);
			}
			return view;
		}

	}

	private void refreshCalendar() {
		int i;
		//上方年月 TextView
		titleText = (TextView) findViewById(R.id.textView1);
		// The title gets the true flag only when the viewed date is exactly today.
		if(todayYear == year && todayMonth == month && todayDay == day)
			titleText.setText(CalendarData.formatTitle(year,month,day,true));
		else
			titleText.setText(CalendarData.formatTitle(year,month,day,false));
		//取得月份資料
		dayLabels = CalendarData.getDayLabels(year,month,day);
		dayNotes = CalendarData.getDayNotes(year,month,day);
		dayNumbers = CalendarData.getDayNumbers(year,month,day);
		//找出結束標記，並把超出該月的日期修正為最後一天
		for (i = 0; i < dayLabels.length; i++)
		{
			// Clamps the viewed day to the month's last day, read from the label just before the
			// marker. For example, moving from January 31 to February: with "28" before the
			// marker, 28 < 31, so day becomes 28. If no marker is found, dayCount keeps its
			// previous value.
			if(dayLabels[i] == "#"){
				dayCount = i;
				if(Integer.parseInt(dayLabels[i - 1]) < day)
					day = Integer.parseInt(dayLabels[i - 1]);
				break;
			}
		}
		// Setting the adapter again makes the grid redraw from the newly loaded arrays.
		calendarGrid.setAdapter(dayAdapter);
	}

	DayAdapter dayAdapter = null;

	private void initWeekHeader() {
		//清除舊資料後重新建立
		weekItems.clear();
		for (int i = 0; i < weekdays.length; i++)
		{
			// Each map holds one weekday under the key "week", which the SimpleAdapter binds to
			// textViewW.
			HashMap map = new HashMap();
			map.put("week",weekdays[i]);
			weekItems.add(map);
		}
		//获取界面中显示星期的组件
		gridViewWeek = findViewById(R.id.gridViewW);
		//生成适配器，加入数据
		weekAdapter = new SimpleAdapter(this, weekItems,R.layout.mylistview,
				new String[]{"week"},new int[]{R.id.textViewW});
		//添加并且显示
		gridViewWeek.setAdapter(weekAdapter);
	}

	private FrameLayout adContainer;        //廣告要放置的框架
	private AdView adView;

	// Determine the screen width to use for the ad width.
	// 判斷廣告要顯示的寬度(螢幕寬度)
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Configuration configuration = getResources().getConfiguration();
		// screenWidthDp is the usable width in dp; the adaptive banner height is computed from it
		// for the current orientation.
		int adWidth = configuration.screenWidthDp;

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

	}

	//google 分析

	public static void sendScreenView(Activity activity) {
		// The cast requires the application object to be a GoogleAnalyticsApp.
		Tracker t = ((GoogleAnalyticsApp) activity.getApplication()).getTracker(
			GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName(activity.getClass().getSimpleName());
		t.send(new HitBuilders.ScreenViewBuilder().build());    //發送目前畫面資訊
	}

	private void loadAd() {
		// 建立廣告需求
		AdRequest adRequest = new AdRequest.Builder()
							.build();

		// The size must be set before loadAd is called on the view.
		AdSize adSize = getAdSize();
		// Set the adaptive ad's size
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		// 開始在背景中加載廣告
		adView.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuActivity.showInterstitialAd();
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(Color.parseColor("#55007A"));
		setContentView(R.layout.calendar);

		//獲取本日資料回傳Calendar 型態
		Calendar ca = Calendar.getInstance();
		todayYear = ca.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based; adding 1 gives the 1–12 range the handlers use.
		todayMonth = ca.get(Calendar.MONTH) + 1;
		todayDay = ca.get(Calendar.DATE);
		year = todayYear;
		month = todayMonth;
		day = todayDay;
		//取得現在經過的天數(依當地時區)
		dayIndex = (int) ((ca.getTimeInMillis() + ca.getTimeZone().getOffset(ca.getTimeInMillis())) / 1000) / 86400;

		//取得文字
		titleText = findViewById(R.id.txtWordsContent);
		// The modulo cycles through the proverbs, advancing one entry per local day.
		String titleWords = Proverbs.maxims[dayIndex % Proverbs.maxims.length];
		titleWords = !AppUtil.isTraditional? AppUtil.toSimplified(titleWords):titleWords;
		titleText.setText(titleWords);

		// Initialize the Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		//廣告 google
		adContainer = findViewById(R.id.ad_view_container);
		// The view is created in code and attached to its container before loadAd runs.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);
		loadAd();

		// The adapter and calendarGrid must exist before refreshCalendar, which assigns one to the
		// other.
		dayAdapter = new DayAdapter(this);

		//加入日期資料
		//呼叫並指定物件
		calendarGrid = findViewById(R.id.gridView1);
		initWeekHeader();
		refreshCalendar();

 	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendScreenView(this);    //google分析

		if (adView != null) {
			adView.resume();
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void btnSubYear_Click(View v) {
		AppUtil.playSound(this,R.raw.click);
		year--;
		if(year<1901)
			year =1901;
		refreshCalendar();
	}

	/**
	 * Stepping back from January wraps to December of the previous year; at January 1901 the year
	 * clamps, giving December 1901.
	 */
	public void btnSubMon_Click(View v) {
		AppUtil.playSound(this,R.raw.click);
		month--;
		if(month<1)
		{
			month=12;
			year--;
			if(year<1901)
				year=1901;
		}
		refreshCalendar();
	}

	/**
	 * Resetting the day as well means the selection returns to today.
	 */
	public void btnReturn_Click(View v) {
		AppUtil.playSound(this,R.raw.click);
		//返回预设的月份
		year=todayYear;
		month=todayMonth;
		day=todayDay;
		refreshCalendar();
	}

	public void btnAddYear_Click(View v) {
		AppUtil.playSound(this,R.raw.click);
		year++;
		if(year>2100)
			year=2100;
		refreshCalendar();
	}

	/**
	 * Stepping forward from December wraps to January of the next year; at December 2100 the year
	 * clamps back, giving January 2100.
	 */
	public void btnAddMon_Click(View v) {
		AppUtil.playSound(this,R.raw.click);
		month++;
		if(month>12)
		{
			month=1;
			year++;
			if(year>2100)
				year=2100;
		}
		refreshCalendar();
	}

}
