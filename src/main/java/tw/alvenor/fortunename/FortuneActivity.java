/*
 * Collects a birth date and a birth hour, then shows one of three readings on the same screen: a
 * bone-weight reading built from four table lookups, a birthday entry chosen by day of year, or a
 * zodiac-animal report. The flow runs from button1_Click to DatePickerFragment, whose onDateSet
 * stores the date in BirthDate and shows the static timeDialog. Picking an hour stores it in
 * CalendarData.hourPillar and reveals linearLayoutOK. Each reading handler fills textViewDisp and
 * textViewMsg and swaps defaultMsgLayout for outputMsgLayout, and the back key or the return
 * button swaps them back. Generated readings and layout labels are converted with
 * AppUtil.toSimplified when AppUtil.isTraditional is false.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fortune.AppUtil;
import fortune.BirthDate;
import fortune.DayFortunes;
import fortune.FortuneTables;

import java.util.Calendar;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

public class FortuneActivity extends Activity {

	private Button button;
	private TextView resultView;
	/**
	 * Static so that DatePickerFragment, a static nested class, can show it from onDateSet. It is
	 * built in onCreate, so the activity must have been created before a date is picked.
	 */
	public static AlertDialog timeDialog;
	LinearLayout defaultMsgLayout, outputMsgLayout;
	private AdView adView;
	private FrameLayout adContainer;

	/**
	 * Twelve two-hour periods in order, starting at 子. The list position chosen in timeDialog
	 * becomes CalendarData.hourPillar, so both arrays must keep the same order and length.
	 */
	String[] hoursSimplified = { "子时(晚11点~1点)", "丑时(凌晨1点~3点)",
			"寅时(凌晨3点~5点)", "卯时(上午5~7点)", "辰时(上午7~9点)", "巳时(上午9~11点)",
			"午时(11~1点)", "未时(午后1~3点)", "申时(午后3~5点)", "酉时(午后5~7点)",
			"戌时(晚7~9点)", "亥时(晚9~11点)" };

	String[] hoursTraditional = { "子時(晚11點~1點)", "丑時(淩晨1點~3點)",
			"寅時(淩晨3點~5點)", "卯時(上午5~7點)", "辰時(上午7~9點)", "巳時(上午9~11點)",
			"午時(11~1點)", "未時(午後1~3點)", "申時(午後3~5點)", "酉時(午後5~7點)",
			"戌時(晚7~9點)", "亥時(晚9~11點)" };

	/**
	 * Builds an anchored adaptive banner size for the current orientation from the screen width in
	 * dp, so the banner spans the full width.
	 */
	private AdSize adSize() {
		// 產生符合螢幕尺寸的Adviewsize
		// Determine the screen width (less decorations) to use for the ad width.
		AdSize adSize = null;
		Configuration configuration = getResources().getConfiguration();
		int screenWidthDp = configuration.screenWidthDp; // current screen width in dp
		adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidthDp);
		return adSize;
	}

	/**
	 * Sends a screen view to Google Analytics.
	 * 
	 * @param activity
	 *            The activity associated with the screen to track.
	 */
	public static void sendScreenView(Activity activity) {
		// The cast requires GoogleAnalyticsApp to be the application class. That class caches one
		// Tracker per TrackerName, so repeated screen views reuse the same tracker.
		GoogleAnalyticsApp application = (GoogleAnalyticsApp) activity.getApplication();
		Tracker t = application.getTracker(
				GoogleAnalyticsApp.TrackerName.APP_TRACKER);

		// 把螢幕的class name當作瀏覽的頁面名稱
		t.setScreenName((activity.getClass().getSimpleName()));

		// 送出瀏覽資料
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void loadAd() {
		/** 讀取廣告 **/
		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.Builder().build();
		// 依手機大小設定adView size
		AdSize adSize = adSize();
		// The size is set on the AdView before loadAd is called. onCreate calls this only after
		// the AdView has been added to its container.
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}

	/** 選擇日期 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
					DatePickerDialog.THEME_HOLO_LIGHT,
					this, year, month, day);

			// Replacing both buttons relabels them with AppUtil.localize text and keeps the dialog
			// itself as the click listener, so the positive button still delivers the picked date
			// to onDateSet.
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					AppUtil.localize("確認"), datePickerDialog);
			datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					AppUtil.localize("取消"), datePickerDialog);

			return datePickerDialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// DatePicker months are zero-based, so March arrives as 2 and is stored as 3. The year
			// is then clamped to 1901..2100; for example, 1880 becomes 1901.
			BirthDate.setDate(year, month + 1, day);
			// 防溢位
			if (BirthDate.year < 1901)
				BirthDate.year = 1901;
			else if (BirthDate.year > 2100)
				BirthDate.year = 2100;

			// Showing the hour list next turns date and hour into a two-step selection, and its
			// handler reads the BirthDate values set just above.
			timeDialog.show();
		}
	}

	public void btnAnay_Click(View v) {
		AppUtil.playSound(FortuneActivity.this, R.raw.match_win);

		int val = 0;
		// Fills the year, month and day pillars from the stored date; hourPillar comes from the
		// earlier hour selection in hourClickListener.
		CalendarData.calculate(BirthDate.year, BirthDate.month, BirthDate.day);

		// A negative month pillar is replaced by its absolute value before it is used as a table
		// key.
		if (CalendarData.monthPillar < 0)
			CalendarData.monthPillar = -CalendarData.monthPillar;

		// The year pillar is shifted by 2697 before its lookup, and the four table values are
		// summed into val, which is counted in tenths of a 兩.
		val += FortuneTables.yearCycleValue(CalendarData.yearPillar - 2697);
		val += FortuneTables.monthValue(CalendarData.monthPillar);
		val += FortuneTables.dayValue(CalendarData.dayPillar);
		val += FortuneTables.branchValue(CalendarData.hourPillar);

		TextView output = (TextView) findViewById(R.id.textViewDisp);

		// The lot text may contain a 註解 section. Everything before it goes to textViewDisp, and
		// the section itself goes to textViewMsg.
		String poem = FortuneTables.lotPoem(val);
		int exPos = poem.indexOf("註解");
		boolean hasNote = exPos != -1;

		String msg = "";
		// For example, val 47 shows 4兩7錢, while val 50 shows 5兩 because a zero 錢 part is left out.
		msg = (val % 10 == 0) ? "<big><font color=<font color='0x9900FF'>骨格重量："
				+ (val / 10) + "兩</font></big><br>"
				: "<big><font color=<font color='0x9900FF'>骨格重量："
						+ (val / 10) + "兩" + (val % 10)
						+ "錢</font></big><br>";

		// substring(0, exPos - 1) also drops the one character just before the 註解 marker.
		msg += hasNote == true ? "命理分析:<br>" + poem.substring(0, exPos - 1)
				: "命理分析:<br>" + poem;

		if (AppUtil.isTraditional == false) {
			msg = AppUtil.toSimplified(msg);
		}

		output.setText(Html.fromHtml(msg));

		TextView suggest = (TextView) findViewById(R.id.textViewMsg);
		if (hasNote == true) {
			// Takes the text from the marker to the end, so the note starts with 註解 itself.
			msg = poem.substring(exPos);
			if (AppUtil.isTraditional == false)
				msg = AppUtil.toSimplified(msg);

		} else
			msg = "";

		suggest.setText(msg);
		// Swapping the layouts hides the default text; imgbtnReturn_Click or the back key swap
		// them back.
		defaultMsgLayout.setVisibility(View.GONE);
		outputMsgLayout.setVisibility(View.VISIBLE);

	}

	public void btnReset_Click(View v) {
	}

	public void btnBirthday_Click(View v) {
		// February has 29 days so that every date, including 29 February, gets its own slot. The
		// running total is a zero-based day of year into DayFortunes.entries, from 0 for 1 January
		// to 365 for 31 December; for example, 1 March gives 31 + 29 + 0 = 60.
		int daysEachMonth[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }; // the leap year
		AppUtil.playSound(this, R.raw.click);

		int accuDays = 0;

		for (int i = 1; i < BirthDate.month; i++) {
			accuDays += daysEachMonth[i - 1];
		}

		accuDays += BirthDate.day - 1;
		String poem = DayFortunes.entries[accuDays];
		String msg = "";
		TextView suggest = (TextView) findViewById(R.id.textViewMsg);
		// Clears textViewMsg, since this reading has no note.
		suggest.setText(msg);

		TextView output = (TextView) findViewById(R.id.textViewDisp);

		// Conversion happens before splitting, so the character offsets below apply to the
		// converted text.
		if (AppUtil.isTraditional == false)
			poem = AppUtil.toSimplified(poem);

		// entries that don't have the expected five lines are shown as plain text
		CharSequence text = poem;
		String[] poems = poem.split("\n");
		// A five-line entry is rendered as HTML. The first line is green, and the first five
		// characters of the second line are highlighted. The third line is labelled 性格, and the
		// first two characters of the fourth and fifth lines become labels followed by a colon.
		if (poems.length == 5) {
			msg = "<font color='0x007F00'>" + poems[0] + "</font><br><br>";
			msg += "<font color='0x9900FF'>" + poems[1].substring(0, 5)
					+ "</font>" + poems[1].substring(5) + "<br><br>";
			msg += "<font color='0x9900FF'>" + "性格：" + "</font>" + poems[2]
					+ "<br><br>";
			msg += "<font color='0x9900FF'>" + poems[3].substring(0, 2) + "："
					+ "</font>" + poems[3].substring(2) + "<br><br>";
			msg += "<font color='0x9900FF'>" + poems[4].substring(0, 2) + "："
					+ "</font>" + poems[4].substring(2);
			msg = "<font color='0x9900FF'><big>西洋生日密碼" + "</big></font><br><br>"
					+ msg;
			text = Html.fromHtml(msg);
		}

		output.setText(text);

		defaultMsgLayout.setVisibility(View.GONE);
		outputMsgLayout.setVisibility(View.VISIBLE);

	}

	public void btnExit_Click(View v) {
		AppUtil.playSound(this, R.raw.click);
		this.finish();
	}

	/**
	 * Mirrors the back-key handling in onKeyDown. With a result showing, it restores the default
	 * layout, brings back button1, clears and hides textView1, clears textViewDisp and hides
	 * linearLayoutOK; otherwise it closes the activity.
	 */
	public void imgbtnReturn_Click(View v) {
		// 此為攔截 返回鍵 按下後的動作
		if (this.outputMsgLayout.isShown()) {
			this.defaultMsgLayout.setVisibility(View.VISIBLE);
			this.outputMsgLayout.setVisibility(View.GONE);
			((Button) findViewById(R.id.button1)).setVisibility(View.VISIBLE);
			this.resultView = (TextView) findViewById(R.id.textView1);

			resultView.setText("");
			resultView.setVisibility(View.GONE);

			this.resultView = (TextView) findViewById(R.id.textViewDisp);
			resultView.setText("");
			((LinearLayout) findViewById(R.id.linearLayoutOK)).setVisibility(View.GONE);
		} else {

			AppUtil.playSound(this, R.raw.click);
			this.finish();
		}
	}

	public void btnAnimal_Click(View v) {
		String[] animals = { "鼠", "牛", "虎", "兔", "龍", "蛇", "馬", "羊", "猴", "雞",
				"狗", "豬" };
		int yearBorn = 0;
		int yearNow = 0;

		AppUtil.playSound(FortuneActivity.this, R.raw.match_win);
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();

		// animalIndex gives a position 0..11 that indexes both the animals array and the AppUtil
		// tables.
		yearBorn = CalendarData.animalIndex(BirthDate.year, BirthDate.month,
				BirthDate.day);
		// Time.month is zero-based, so one is added to match the 1-based month used for the birth
		// date.
		yearNow = CalendarData.animalIndex(today.year, today.month + 1,
				today.monthDay);

		String msg = "";
		msg = "<big><font color=<font color='0x9900FF'>" + animals[yearBorn]
				+ "年出生  基本性格</font></big><br>";
		msg += AppUtil.animalTraits[yearBorn][0];

		msg = msg
				+ "<br><br><big><font color=<font color='0x9900FF'>"
				+ animals[yearBorn]
				+ "年出生  基本命理</font></big><br>"
				+ AppUtil.animalTraits[yearBorn][1];
		// yearFortunes is indexed by birth animal first and current-year animal second; for
		// example, a 鼠 birth (0) in a 龍 year (4) reads yearFortunes[0][4].
		msg = msg
				+ "<br><br><big><font color=<font color='0x9900FF'>"
				+ animals[yearBorn]
				+ "年出生 "
				+ animals[yearNow]
				+ "年運勢</font></big><br>"
				+ AppUtil.yearFortunes[yearBorn][yearNow];

		msg = msg + "<br><br><big><font color=<font color='0x9900FF'>"
				+ animals[yearBorn] + "年出生  取名宜忌</font></big><br>"
				+ AppUtil.nameTips[yearBorn];

		// Html.fromHtml renders raw newlines as spaces, so the line breaks in the table text are
		// turned into <br> before rendering.
		msg = msg.replace("\n", "<br>"); // convert newline

		TextView suggest = (TextView) findViewById(R.id.textViewMsg);
		suggest.setText("");

		TextView output = (TextView) findViewById(R.id.textViewDisp);

		output.setText(Html
				.fromHtml(AppUtil.isTraditional == true ? msg : AppUtil
						.toSimplified(msg)));

		defaultMsgLayout.setVisibility(View.GONE);
		outputMsgLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * which is the list position 0..11 of the chosen hour and is stored directly as the hour
	 * pillar; for example, picking the first item stores 0 and appends 子時.
	 */
	DialogInterface.OnClickListener hourClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			AppUtil.playSound(FortuneActivity.this, R.raw.click);

			resultView = (TextView) findViewById(R.id.textView1);
			resultView.setVisibility(View.VISIBLE);
			CalendarData.hourPillar = which;
			// The date text returned by calculate and the traditional hour label are joined first,
			// then converted as a whole when simplified display is on.
			String output = CalendarData.calculate(BirthDate.year,
					BirthDate.month, BirthDate.day)
					+ "\n時辰：" + hoursTraditional[which];

			resultView.setText(AppUtil.isTraditional == true ? output
					: AppUtil.toSimplified(output));

			Button button = (Button) findViewById(R.id.button1);
			// Hiding button1 and showing linearLayoutOK ends the selection step; the return paths
			// undo both.
			button.setVisibility(View.GONE);

			((LinearLayout) findViewById(R.id.linearLayoutOK)).setVisibility(View.VISIBLE);
		}
	};

	public void button1_Click(View v) {
		AppUtil.playSound(this, R.raw.click);

		// Starts the selection chain; the tag string only names the fragment inside the fragment
		// manager.
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getFragmentManager(), "請選擇西洋日期");
	}

	Calendar calendar = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuActivity.showInterstitialAd();
		Window window = getWindow(); // in Activity's onCreate() for instance
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The color takes effect because system bar backgrounds are drawn by the window and
		// translucent status is cleared first.
		window.setStatusBarColor(Color.parseColor("#55007A"));

		setContentView(R.layout.main);

		defaultMsgLayout = (LinearLayout) findViewById(R.id.layDftMsg);
		outputMsgLayout = (LinearLayout) findViewById(R.id.layOutMsg);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		MobileAds.initialize(this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(
							InitializationStatus initializationStatus) {
					}

				});
		adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

		// The AdView is created in code and added to ad_view_container before loadAd sets its size
		// and requests an ad.
		adView = new AdView(this);

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);

		loadAd();

		// In simplified mode, the static labels from the layout are converted in place, and the
		// hour dialog gets hoursSimplified instead of hoursTraditional.
		if (AppUtil.isTraditional == false) {
			TextView res = (TextView) findViewById(R.id.textViewExp);
			String output = res.getText().toString();
			output = AppUtil.toSimplified(output);
			res.setText(output);

			res = (TextView) findViewById(R.id.textView3);
			output = res.getText().toString();
			output = AppUtil.toSimplified(output);
			res.setText(output);

			builder.setTitle(AppUtil.toSimplified("請選擇出生時辰"));
			builder.setItems(hoursSimplified, hourClickListener);

			Button res2 = (Button) findViewById(R.id.button1);
			output = res2.getText().toString();
			output = AppUtil.toSimplified(output);
			res2.setText(output);

			res2 = (Button) findViewById(R.id.btnAnay);
			output = res2.getText().toString();
			output = AppUtil.toSimplified(output);
			res2.setText(output);

			res2 = (Button) findViewById(R.id.btnAnimal);
			output = res2.getText().toString();
			output = AppUtil.toSimplified(output);
			res2.setText(output);

			res2 = (Button) findViewById(R.id.btnBirthday);
			output = res2.getText().toString();
			output = AppUtil.toSimplified(output);
			res2.setText(output);

		} else {

			builder.setTitle("請選擇出生時辰");
			builder.setItems(hoursTraditional, hourClickListener);
		}

		builder.setNegativeButton("取消", null);

		// Stored in the static field for onDateSet. It is rebuilt on each onCreate, so it belongs
		// to the newest activity instance.
		timeDialog = builder.create();

		// Starting state: the result line and linearLayoutOK stay hidden until an hour is picked.
		this.resultView = (TextView) findViewById(R.id.textView1);
		resultView.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.linearLayoutOK)).setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before super.onPause, resumed after super.onResume and destroyed before
		// super.onDestroy.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		// A screen view is sent on every resume, not only on first creation.
		sendScreenView(this);
		if (adView != null) {
			adView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();


		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/** 此為攔截 返回鍵 按下後的動作 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back consumes the key only when a result is showing; otherwise it falls through to
			// the default behavior, which closes the activity.
			if (outputMsgLayout.isShown()) {

				this.defaultMsgLayout.setVisibility(View.VISIBLE);
				this.outputMsgLayout.setVisibility(View.GONE);
				((Button) findViewById(R.id.button1)).setVisibility(View.VISIBLE);
				this.resultView = (TextView) findViewById(R.id.textView1);
				resultView.setText("");
				resultView.setVisibility(View.GONE);
				this.resultView = (TextView) findViewById(R.id.textViewDisp);
				resultView.setText("");
				((LinearLayout) findViewById(R.id.linearLayoutOK)).setVisibility(View.GONE);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
