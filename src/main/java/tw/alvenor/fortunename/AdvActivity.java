/*
 * Shows a full-screen list of five other apps, each with a title, a description, an app icon and a
 * download icon, and reports usage to Google Analytics. onCreate fills four parallel arrays and
 * attaches an AdvAdapter built from this activity, and a MenuItemClickListener handles taps.
 * onStart and onStop report activity start and stop, and onResume sends one screen view through
 * trackScreen.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AdvActivity extends Activity {
	AdvAdapter adapter = null;
	/**
	 * Entries at the same index describe the same app, so these arrays and the icon arrays must
	 * keep equal lengths, five each here.
	 */
	String []titles, descriptions;
	int icons[], downloadIcons[];
	ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The status bar color calls exist only on API 21 and later; the colour is drawn only with
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#55007A"));
		}
		
		setContentView(R.layout.album_menu);

		adapter = new AdvAdapter(this, this);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(itemClickListener);
		icons = new int[] { R.drawable.launcherrainbow, R.drawable.launcherstamp, R.drawable.launcheralbum, R.drawable.launcherguess, R.drawable.linesticker };
		titles = new String[] { getResources().getString(R.string.str_appa),
								getResources().getString(R.string.str_appb),
								getResources().getString(R.string.str_appc),
								getResources().getString(R.string.str_appd),
								getResources().getString(R.string.str_appe)};
		descriptions = new String[] {
				 					getResources().getString(R.string.str_appdescripta),
				 					getResources().getString(R.string.str_appdescriptb),
				 					getResources().getString(R.string.str_appdescriptc),
				 					getResources().getString(R.string.str_appdescriptd),
				 					getResources().getString(R.string.str_appdescripte)};
		downloadIcons = new int[] { R.drawable.download, R.drawable.download, R.drawable.download, R.drawable.download, R.drawable.download };
		// The adapter is attached only after every array is filled.
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackScreen(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so the session covers only the visible period.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener( this );
	
	/**
	 * Static so other activities can send screen views; the application must be a
	 * GoogleAnalyticsApp or the cast throws. The screen name is the simple class name, for example
	 * "AdvActivity".
	 */
	public static void trackScreen( Activity act ) {
		final Tracker tracker = ((GoogleAnalyticsApp)act.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		tracker.setScreenName(act.getClass().getSimpleName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
