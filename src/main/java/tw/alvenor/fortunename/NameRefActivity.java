/*
 * Shows a reference screen with a menu of topic buttons and a message panel, and only one of the
 * two is visible at a time. Choosing a topic hides the menu and fills the message view with one of
 * the AppUtil nameRefText strings, converted to simplified script when the shared static
 * AppUtil.isTraditional is false. The return button, the back key and imgbtnReturn_Click bring the
 * menu back, and btnBasicf closes the activity. An adaptive banner ad is built in onCreate and
 * paused, resumed and destroyed with the lifecycle, while Google Analytics records a screen view
 * on resume and the activity's start and stop.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

public class NameRefActivity extends Activity {
    /**
     * Built in code rather than inflated, so the null checks in the lifecycle methods guard calls
     * made before onCreate has assigned it.
     */
    private AdView adView;
    private FrameLayout adContainer;

    TextView titleView;
    TextView messageView;
    LinearLayout messageLayout;
    LinearLayout menuLayout;
    /**
     * Used only as a scratch reference while walking the buttons, so its value after any method is
     * simply the last button touched (btnBasicg).
     */
    Button lastButton;

    /**
     * Rewrites each button label in place by reading its current text and setting the converted
     * text, and also sets the static AppUtil.isTraditional that other screens and the click
     * handler read. It must run after setContentView, because it looks up views. Only the
     * simplified branch also converts the title view txtTitlea.
     */
    private void updateLanguage(Boolean traditional) {
        if (traditional) {
            AppUtil.isTraditional = true;
            lastButton = (Button) findViewById(R.id.btnBasica);
            String str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicb);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicc);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicd);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasice);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicf);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnReturna);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicg);
            str = AppUtil.toTraditional(lastButton.getText().toString());
            lastButton.setText(str);
        }
        else {
            AppUtil.isTraditional = false;
            lastButton = (Button) findViewById(R.id.btnBasica);
            String str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicb);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicc);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicd);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasice);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicf);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnReturna);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            lastButton = (Button) findViewById(R.id.btnBasicg);
            str = AppUtil.toSimplified(lastButton.getText().toString());
            lastButton.setText(str);

            titleView = (TextView) findViewById(R.id.txtTitlea);
            str = AppUtil.toSimplified(titleView.getText().toString());
            titleView.setText(str);
        }
    }

    /**
     * Uses the screen width in dp from the current configuration, so a width of 411 dp asks for an
     * anchored adaptive banner 411 dp wide in the present orientation.
     */
    private AdSize getAdSize() {
        // Ad width follows the current screen width in dp.
        int adWidth = getResources().getConfiguration().screenWidthDp;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        return adSize;
    }

    /**
     * Static so that other activities can reuse it. It casts the Application to
     * GoogleAnalyticsApp, which throws ClassCastException if the app uses another Application
     * class, and it sends the simple class name (for example "NameRefActivity") as the screen
     * name.
     */
    public static void trackScreen(Activity activity) {
        // Get tracker.
        Tracker t = ((GoogleAnalyticsApp) activity.getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName(activity.getClass().getSimpleName());
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Populate the banner ad request.
     */
    private void loadAd() {
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // AdView needs its size before the first loadAd call, so this order must stay.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * One listener is shared by all eight buttons and branches on the view id. Each topic branch
     * swaps the layouts before setting the text, and it reads isTraditional at click time, so the
     * script follows the current global setting rather than the one in force when the screen
     * opened.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click sound plays for every button, including the one that closes the activity.
            AppUtil.playSound(NameRefActivity.this, R.raw.click);

            // cancel
            if(view.getId() == R.id.btnBasicf)
                finish();
            // back to menu
            else if(view.getId() == R.id.btnReturna){
                menuLayout.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
            }
            else if(view.getId() == R.id.btnBasica){
                menuLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                if (AppUtil.isTraditional) messageView.setText(AppUtil.nameRefTextA);
                else messageView.setText(AppUtil.toSimplified(AppUtil.nameRefTextA));
            }
            else if(view.getId() == R.id.btnBasicb){
                menuLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                if (AppUtil.isTraditional) messageView.setText(AppUtil.nameRefTextB);
                else messageView.setText(AppUtil.toSimplified(AppUtil.nameRefTextB));
            }
            else if(view.getId() == R.id.btnBasicc){
                menuLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                if (AppUtil.isTraditional) messageView.setText(AppUtil.nameRefTextC);
                else messageView.setText(AppUtil.toSimplified(AppUtil.nameRefTextC));
            }
            else if(view.getId() == R.id.btnBasicd){
                menuLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                if (AppUtil.isTraditional) messageView.setText(AppUtil.nameRefTextD);
                else messageView.setText(AppUtil.toSimplified(AppUtil.nameRefTextD));
            }
            else if(view.getId() == R.id.btnBasice){
                menuLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                if (AppUtil.isTraditional) messageView.setText(AppUtil.nameRefTextE);
                else messageView.setText(AppUtil.toSimplified(AppUtil.nameRefTextE));
            }
            else if(view.getId() == R.id.btnBasicg){
                menuLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                if (AppUtil.isTraditional) messageView.setText(AppUtil.nameRefTextG);
                else messageView.setText(AppUtil.toSimplified(AppUtil.nameRefTextG));
            }
        }
    };

    /**
     * Has the public (View) signature used by layout onClick attributes. isShown is true only when
     * the message panel and all its ancestors are visible, so in that case it returns to the menu
     * without a sound; otherwise it plays the click and closes the activity.
     */
    public void imgbtnReturn_Click(View view) {
        Boolean shown = messageLayout.isShown();

        if(shown) {
            menuLayout.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
        else {
            AppUtil.playSound(this, R.raw.click);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks MenuActivity to show its interstitial through a static call each time this screen
        // is created.
        MenuActivity.showInterstitialAd();

        // Status bar color
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#55007A"));
        // The layout is inflated only after the window flags are set, and every findViewById below
        // depends on it.
        setContentView(R.layout.name_reference);

        // Initialization runs asynchronously with an empty callback, and loadAd below does not
        // wait for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Create the ad view.
        adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.addView(adView);

        loadAd();

        // layouts
        messageLayout = (LinearLayout) findViewById(R.id.linearLayoutMsg);
        // These must be set before any click or back key arrives, because the handlers use them
        // without null checks.
        menuLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);

        // Click Button
        lastButton = (Button) findViewById(R.id.btnBasica);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnBasicb);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnBasicc);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnBasicd);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnBasice);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnBasicf);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnReturna);
        lastButton.setOnClickListener(buttonClickListener);
        lastButton = (Button) findViewById(R.id.btnBasicg);
        lastButton.setOnClickListener(buttonClickListener);

        messageView = (TextView) findViewById(R.id.textViewMsga);

        // With traditional mode on, the labels stay as inflated; otherwise updateLanguage(false)
        // converts them to simplified and also stores false back into AppUtil.isTraditional.
        if(!AppUtil.isTraditional) {
            updateLanguage(false);
        }
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // The ad is destroyed before super.onDestroy so that it releases its resources while
            // the activity still exists.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the message panel is showing, the back key returns to the menu and is consumed by
        // returning true. Otherwise the default handling runs, which ends the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(messageLayout.isShown())) {
            menuLayout.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NameRefActivity.trackScreen(this);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start and stop reports pair with onStop, which lets Analytics track when the
        // activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
