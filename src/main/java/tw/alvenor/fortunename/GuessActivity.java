/*
 * Takes a two-character Chinese name and shows an AppUtil.analysis reading picked from the two
 * characters' stroke counts, converting the characters to traditional form first when needed.
 * button1_Click validates the input and writes the result to txtOutput. btnClear_Click and
 * touching the edit box both clear that output, and both return buttons close the activity. The
 * screen also hosts an adaptive banner, reports screen views and start/stop events to Google
 * Analytics, and in simplified mode converts its layout labels at creation.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fortune.AppUtil;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Registered as the touch listener of editText1, so touching the field wipes the previous result.
 */
public class GuessActivity extends Activity implements View.OnTouchListener {
	private Button button;
	private AdView adView;
	private FrameLayout adContainer;
	private TextView outputView;

	/**
	 * Anchored adaptive banner size for the current orientation, derived from the screen width in
	 * dp.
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
		// The cast requires GoogleAnalyticsApp as the application class, which hands back one
		// cached tracker per TrackerName.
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
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuActivity.showInterstitialAd();
		Window window = getWindow(); // in Activity's onCreate() for instance
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(Color.parseColor("#55007A"));

		setContentView(R.layout.guess);

		MobileAds.initialize(this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(
							InitializationStatus initializationStatus) {
					}

				});

		adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

		adView = new AdView(this);

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);

		// The AdView is already in its container when loadAd sets the banner size and requests an
		// ad.
		loadAd();

		// In simplified mode, the labels written in the layout are converted to simplified text
		// once, here.
		if (AppUtil.isTraditional == false) {

			Button b1 = (Button) GuessActivity.this.findViewById(R.id.button1);
			String btnTxt = b1.getText().toString();
			b1.setText(AppUtil.toSimplified(btnTxt));

			b1 = (Button) GuessActivity.this.findViewById(R.id.btnReturn);
			btnTxt = b1.getText().toString();
			b1.setText(AppUtil.toSimplified(btnTxt));

			b1.setText(AppUtil.toSimplified(btnTxt));

			TextView res = (TextView) findViewById(R.id.textHint);
			String output = res.getText().toString();
			output = AppUtil.toSimplified(output);
			res.setText(output);

			res = (TextView) findViewById(R.id.textView1);
			output = res.getText().toString();
			output = AppUtil.toSimplified(output);
			res.setText(output);

			res = (TextView) findViewById(R.id.textView3);
			output = res.getText().toString();
			output = AppUtil.toSimplified(output);
			res.setText(output);

			b1 = (Button) GuessActivity.this.findViewById(R.id.btnClear);
			btnTxt = b1.getText().toString();
			b1.setText(AppUtil.toSimplified(btnTxt));

		}
		EditText edt = (EditText) this.findViewById(R.id.editText1);
		edt.setOnTouchListener(this);

		// keep the soft keyboard hidden when the window opens
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onStart() {
		super.onStart();


		// Pairs with reportActivityStop in onStop, so Analytics records the span while the
		// activity is visible.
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
		// A screen view is sent on every resume, before the banner is resumed.
		sendScreenView(this);
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	// 重設
	public void btnClear_Click(View v) {

		AppUtil.playSound(this, R.raw.click);

		// Clearing also returns focus to the input, so the next name can be typed straight away.
		this.outputView = (TextView) findViewById(R.id.txtOutput);
		outputView.setText("");

		EditText txt_num = (EditText) findViewById(R.id.editText1);
		txt_num.setText("");
		txt_num.setFocusable(true);
		txt_num.requestFocus();
		txt_num.setFocusableInTouchMode(true);
	}

	// 結束
	public void btnReturn_Click(View v) {

		AppUtil.playSound(this, R.raw.click);

		this.finish();
	}

	// 結束
	public void imgbtnReturn_Click(View v) {

		// Both return buttons do the same thing: play the click sound, then finish.
		AppUtil.playSound(this, R.raw.click);

		this.finish();
	}

	public void button1_Click(View v) {
		EditText txt_num = (EditText) findViewById(R.id.editText1);
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first, whatever the outcome of the checks below.
		imm.hideSoftInputFromWindow(txt_num.getWindowToken(), 0);

		// trim removes surrounding spaces, so " 王明 " counts as two characters.
		String str = txt_num.getText().toString().trim();

		// Exactly two characters are accepted; any other length, including empty input, shows the
		// 請輸入兩個中文字 dialog.
		if (str.length() == 2) {

			String str1 = Character.toString(str.charAt(0));
			String str2 = Character.toString(str.charAt(1));

			// The characters are converted to traditional form when the str_app_mode resource is
			// "simple" or simplified display is on, so stroke counts are taken from the
			// traditional forms.
			if (this.getResources().getString(R.string.str_app_mode)
					.equals("simple")
					| (AppUtil.isTraditional == false)) {
				str1 = AppUtil.toTraditional(str1);
				str2 = AppUtil.toTraditional(str2);
			}

			// A result of -1 for the pair is treated as a non-Chinese character and stops here
			// with an error dialog.
			if (AppUtil.strokeCount(str1 + str2) == -1) {
				AppUtil.playSound(this, R.raw.lost);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if (AppUtil.isTraditional == true) {
					builder.setTitle("輸入錯誤");
					builder.setMessage("不能有非中文字!");
					builder.setPositiveButton("確定", null);
				} else {
					builder.setTitle(AppUtil.toSimplified("輸入錯誤"));
					builder.setMessage(AppUtil.toSimplified("不能有非中文字!"));
					builder.setPositiveButton(AppUtil.toSimplified("確定"), null);
				}

				builder.show();
				return;
			}

			AppUtil.playSound(this, R.raw.match_win);

			// Each count contributes only its last digit, the first character as tens and the
			// second as units; for example, 12 and 7 strokes give 10 * 2 + 7 = 27.
			int index = 10 * (AppUtil.strokeCount(str1) % 10)
					+ (AppUtil.strokeCount(str2) % 10);
			TextView output = (TextView) findViewById(R.id.txtOutput);
			String outMsg = "分析結果："
					+ AppUtil.analysis(index);

			// The message is built in traditional form and converted as a whole when simplified
			// display is on.
			output.setText(AppUtil.isTraditional == true ? outMsg
					: AppUtil.toSimplified(outMsg));
		} else {

			AppUtil.playSound(this, R.raw.lost);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (AppUtil.isTraditional == true) {
				builder.setTitle("輸入錯誤");
				builder.setMessage("請輸入兩個中文字!");
				builder.setPositiveButton("確定", null);
			} else {
				builder.setTitle(AppUtil.toSimplified("輸入錯誤"));
				builder.setMessage(AppUtil.toSimplified("請輸入兩個中文字!"));
				builder.setPositiveButton(AppUtil.toSimplified("確定"), null);
			}

			builder.show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.editText1) {
			this.outputView = (TextView) findViewById(R.id.txtOutput);
			outputView.setText("");
		}

		// Returning false lets the EditText still handle the touch, so it gains focus and places
		// the cursor as usual.
		return false;
	}

}
