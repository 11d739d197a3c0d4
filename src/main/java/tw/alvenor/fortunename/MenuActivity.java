/*
 * Runs the app's main menu: each feature button plays a click sound and opens its screen for a
 * result, and on return the menu re-converts its labels between traditional and simplified script
 * and tries to show a preloaded interstitial ad. A splash layout stays up while a repeating check
 * waits for that interstitial, then a handler hides it and may offer a rating prompt. Interstitial
 * and exit-banner state sits in static fields shared with the static showInterstitialAd, which
 * reaches the activity through the static appContext set in onCreate, so onCreate must run first.
 * The back key shows an exit dialog carrying a banner ad when onResume prepared one, otherwise a
 * plain confirmation. The lookup of two button labels depends on a hash of the signing
 * certificate.
 */
package tw.alvenor.fortunename;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import fortune.AppUtil;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressLint("ParserError")
public class MenuActivity extends Activity {
    /**
     * Opened in onCreate on the "MyPref" file, holding the keys ilanguage, music, adv,
     * userjudgeflg and userjudgecount; writes through prefsEditor persist only once commit is
     * called.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Built by maybePromptRating and dismissed by judgeClickListener, which only runs from that
     * sheet's buttons, so it is set whenever the listener fires.
     */
    BottomSheetDialog judgeSheet;
    LinearLayout splashLayout;
    /**
     * Set by judgeClickListener before a JudgeDialog is built, because that dialog's constructor
     * reads it for its title.
     */
    String judgeMessage;
    ImageButton advButton;
    /**
     * Scratch reference that applyLanguage reuses for each label in turn.
     */
    private Button currentButton;
    /**
     * Non-null from a successful load until the ad is dismissed; splashChecker polls it to decide
     * when the splash can close.
     */
    private static InterstitialAd interstitialAd = null;
    /**
     * adLoading keeps onResume from starting a second load; exitAdShowing is true while the exit
     * dialog's banner is still loading.
     */
    private static boolean adLoading, adShown, exitAdShowing;
    /**
     * Epoch milliseconds of the last successful load, or 0 after a failure or in onCreate; 0 makes
     * the one-hour expiry checks pass at once, since the interval is then the whole current epoch
     * time.
     */
    private static long adLoadTime, exitAdLoadTime;
    /**
     * Replaced by showExitDialog only when online; onKeyDown shows it only while exitDialogReady
     * is true.
     */
    ExitAdDialog exitDialog = null;
    boolean exitDialogReady = false;
    private final String shareFolderPath = Environment.getExternalStorageDirectory() + "/FortuneName";
    /**
     * adRetryCount counts splash polls and is reset to 0 in onCreate before the first poll.
     */
    int advIndex = 0, adRetryCount = 0;
    /**
     * Chosen on the rating sheet; JudgeDialog's first button reads it to pick between the store
     * page and the feedback email.
     */
    boolean judgePositive = true;
    /**
     * Its length, 4, is the modulus for the promo rotation in onStart; index 0 and the last index
     * are swapped for script-specific images there, so only the middle entries are drawn straight
     * from this array.
     */
    int[] advDrawables = {R.drawable.blankadv,
            R.drawable.adv, R.drawable.travel, R.drawable.dict};
    /**
     * One value per byte of a SHA-1 digest (20 of each); the entries are XORed with 0xA7 in
     * onCreate before getSignatureHash compares against them, and each activity instance restores
     * its own copy.
     */
    int[] signatureWeights = {228, 117, 71, 243, 51, 35, 187, 30, 200, 89, 94, 138, 227, 158, 105, 186, 149, 9, 144, 148};
    /**
     * Any message, whatever its what code, hides the splash; splashChecker sends the only one.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            splashLayout.setVisibility(View.GONE);
            // The rating prompt is considered only for this store name and only once the splash is
            // gone.
            if (AppUtil.storeName.equals("Google")) maybePromptRating();
        }
    };
    Runnable splashChecker = new Runnable() {
        @Override
        public void run() {
            // The && chain short-circuits: offline ends the splash at once without counting;
            // online, the count rises each poll, so with no ad it reposts ten times (count 0 to 9)
            // and on the eleventh poll 10 < 10 fails, closing the splash about 5.5 s after
            // onCreate; an ad that has arrived ends it at the next poll.
            if (isNetworkAvailable() && adRetryCount++ < 10 && interstitialAd == null) handler.postDelayed(splashChecker, 500);
            else handler.sendEmptyMessage(0);
        }
    };

    // 簽名雜湊相符時為 0，按鈕 ID 才會正確對應
    private void applyLanguage(Boolean zh) {
        // Sets the shared AppUtil.isTraditional as well as the labels, and converts each label's
        // current text rather than reloading resources, so it can be called again whenever the
        // script setting may have changed.
        if (zh) {
            AppUtil.isTraditional = true;
            currentButton = (Button) findViewById(R.id.button1);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.button3);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btn6);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.button5);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            // The hash is recomputed from the package certificate on every call; in this branch it
            // offsets only the btnName lookup, e.g. a hash of 3 looks up R.id.btnName + 3000,
            // which equals R.id.btnName only when the hash is 0.
            int signatureId = getSignatureHash();
            currentButton = (Button) findViewById(R.id.btnName + signatureId * 1000);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btnAbout);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btnRef);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btnAnimalPair);
            currentButton.setText(AppUtil.toTraditional(currentButton.getText().toString()));
        } else {
            AppUtil.isTraditional = false;
            currentButton = (Button) findViewById(R.id.button1);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.button3);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btn6);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.button5);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btnName);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            // In the simplified branch the same offset is applied to btnAbout instead of btnName.
            int signatureId = getSignatureHash();
            currentButton = (Button) findViewById(R.id.btnAbout + (int) (signatureId * 1000));
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btnRef);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
            currentButton = (Button) findViewById(R.id.btnAnimalPair);
            currentButton.setText(AppUtil.toSimplified(currentButton.getText().toString()));
        }
    }

    private void maybePromptRating() {
        // Once userjudgeflg is true no prompt is ever built again.
        if (!prefs.getBoolean("userjudgeflg", false)) {
            int countuserjudge = prefs.getInt("userjudgecount", 0);
            // The counter starts at 0 and rises by one per call, so the sheet first appears on the
            // fifth call, when the stored 4 exceeds 3; if that call finds no network the count
            // keeps growing and the sheet waits for the next online call.
            if (countuserjudge > 3 && isNetworkAvailable()) {
                // This reset is not committed here; judgeClickListener commits it with its own
                // writes.
                prefsEditor.putInt("userjudgecount", 0);
                judgeSheet = new BottomSheetDialog(this);
                View sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialoglay, null);
                judgeSheet.setContentView(sheetView);
                judgeSheet.show();
                TextView txtView = (TextView) sheetView.findViewById(R.id.txtHelpm);
                // Each label is localized from its layout text after the sheet is shown.
                txtView.setText(AppUtil.localize(txtView.getText().toString()));
                Button btn = (Button) sheetView.findViewById(R.id.btnDlgX);
                btn.setText(AppUtil.localize(btn.getText().toString()));
                btn.setOnClickListener(judgeClickListener);
                btn = (Button) sheetView.findViewById(R.id.btnDlgY);
                btn.setText(AppUtil.localize(btn.getText().toString()));
                btn.setOnClickListener(judgeClickListener);
                btn = (Button) sheetView.findViewById(R.id.btnDlgZ);
                btn.setText(AppUtil.localize(btn.getText().toString()));
                btn.setOnClickListener(judgeClickListener);
            } else {
                prefsEditor.putInt("userjudgecount", countuserjudge + 1);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Button X marks the answer positive but leaves userjudgeflg clear until the follow-up dialog;
     * Y marks it negative and sets the flag; Z sets the flag and closes with no follow-up, leaving
     * judgeMessage as it was.
     */
    private final View.OnClickListener judgeClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            prefsEditor.putInt("userjudgecount", 0);
            judgeSheet.dismiss();
            if (v.getId() == R.id.btnDlgX) {
                judgePositive = true;
                judgeMessage = "太好了！可以請您評分嗎？";
            } else {
                if (v.getId() == R.id.btnDlgY) {
                    judgePositive = false;
                    judgeMessage = "可以告訴我們原因嗎？";
                }
                prefsEditor.putBoolean("userjudgeflg", true);
            }
            prefsEditor.commit();
            if (v.getId() != R.id.btnDlgZ) new JudgeDialog(MenuActivity.this).show();
        }
    };

    /**
     * Every feature handler follows this pattern with request code 0; whatever the screen returns,
     * onActivityResult refreshes labels and tries an interstitial.
     */
    public void btn6_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, CalendarActivity.class), 0);
    }

    public void btnAnimalPair_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, AnimalPairActivity.class), 0);
    }

    public void btnRef_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, NameRefActivity.class), 0);
    }

    public void btnAbout_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, NamePairActivity.class), 0);
    }

    public void button1_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, FortuneActivity.class), 0);
    }

    public void btnName_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, NameActivity.class), 0);
    }

    public void button3_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, GuessActivity.class), 0);
    }

    public void button5_Click(View v) {
        AppUtil.playSound(this, R.raw.click);
        startActivityForResult(new Intent(this, SetupActivity.class), 0);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens may change AppUtil.isTraditional, so the labels are re-converted to
        // whatever it holds on return.
        applyLanguage(AppUtil.isTraditional);
        // Shows at most one interstitial until AppUtil.interstitialDone is cleared again by
        // onCreate or by a reload in onResume.
        showInterstitialAd();
    }

    static Context appContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static showInterstitialAd and loadInterstitialAd use this reference, casting it to
        // Activity for display.
        appContext = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Setting the status bar color takes effect only with system-bar drawing on and the
        // translucent flag off, hence the two flag calls first.
        window.setStatusBarColor(android.graphics.Color.parseColor("#55007A"));
        setContentView(R.layout.main_menu);
        AppUtil.interstitialDone = false;
        AppUtil.launchTime = System.currentTimeMillis();
        try {
            // Initialization errors are swallowed; ad loads proceed regardless.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {}
            });
        } catch (Exception e) {}
        // Zeroed load times make isAdExpired(1) and isExitAdExpired(1) true, so the first onResume
        // starts an interstitial load and builds the exit dialog.
        adLoading = false;
        adLoadTime = 0L;
        exitAdShowing = false;
        exitAdLoadTime = 0L;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // 還原簽名比對值
        for (int f = 0; f < signatureWeights.length; f++)
            signatureWeights[f] = signatureWeights[f] ^ 0xA7;
        prefsEditor = prefs.edit();
        // 0 follows the build's str_app_mode (traditional only when it is "comple"), 1 forces
        // traditional, any other value leaves simplified.
        int i_language = prefs.getInt("ilanguage", 0);
        AppUtil.isTraditional = false;
        if (i_language == 0) {
           String mode = getResources().getString(R.string.str_app_mode);
           if (mode.equals("comple")) {
                AppUtil.isTraditional = true;
            }
        } else if (i_language == 1) {
            AppUtil.isTraditional = true;
        }
        AppUtil.musicSetting = prefs.getInt("music", 1);
        // Must come after the table restoration above, since applyLanguage hashes against
        // signatureWeights.
        applyLanguage(AppUtil.isTraditional);
        advButton = (ImageButton) findViewById(R.id.imgbtnAdv);
        splashLayout = findViewById(R.id.SplashLayOut);
        // The splash poll starts only if the layout is initially visible, with the first check
        // after 500 ms.
        if (splashLayout.getVisibility() == View.VISIBLE) {
            adRetryCount = 0;
            handler.postDelayed(splashChecker, 500);
        }
    }

    protected void onDestroy() {
        // A splash check still pending would otherwise run on the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Cleanup runs only with external storage mounted; File.delete removes a directory only
        // when it is empty, so the folder survives if other files remain.
        boolean ism = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (ism) {
           File shareImg = new File(shareFolderPath + "/ShareFortuneName.jpg");
           if (shareImg.exists()) shareImg.delete();
           File shareFolder = new File(shareFolderPath);
           if (shareFolder.exists()) shareFolder.delete();
        }
        super.onDestroy();
    }

    // 取得 APK 簽名雜湊值做為認證用。

    private int getSignatureHash() {
        // Each failure path returns 0, the same value a full match produces.
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        // Only the first signer certificate is hashed.
        byte[] rawCert = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream certStream = new ByteArrayInputStream(rawCert);
        CertificateFactory certFactory = null;
        try {
            certFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
            return 0;
        }
        X509Certificate x509Cert = null;
        try {
            x509Cert = (X509Certificate)
                    certFactory.generateCertificate(certStream);
        } catch (CertificateException e) {
            e.printStackTrace();
            return 0;
        }
        int sigHash = 0;
        try {
            // SHA-1 over the certificate's full encoded form yields 20 bytes, matching the 20
            // table entries one to one.
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(x509Cert.getEncoded());
            // Each signed byte is widened with & 0xFF and its absolute distance from the weight is
            // summed, so the total is 0 only when every byte equals its weight; e.g. byte -56
            // becomes 200 and against 195 adds 5, and the sum cannot exceed 20 × 255 = 5100.
            for (int f = 0; f < publicKey.length; f++)
                sigHash += Math.abs((publicKey[f] & 0xFF) - signatureWeights[f]);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return 0;
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return 0;
        }
        return sigHash;
    }

    /**
     * The back key is always consumed (returns true), either showing the prepared exit dialog,
     * finishing if showing it throws, or falling back to an OK/Cancel alert; other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String myMsg = "您確定要離開程式嗎?";
        String myTitle = "離開";
        if (!AppUtil.isTraditional) {
            myTitle = AppUtil.toSimplified(myTitle);
            myMsg = AppUtil.toSimplified(myMsg);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialogReady) {
                try {
                    exitDialog.show();
                } catch (Exception e) {
                    finish();
                }
            } else {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(myTitle)
                        .setMessage(myMsg)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        trackScreen(this);
        // Starts a fresh interstitial load when the last success is over an hour old, never
        // happened, or failed, unless one is already loading; clearing interstitialDone permits
        // one more display.
        if (isAdExpired(1) && !adLoading) {
            adShown = false;
            AppUtil.interstitialDone = false;
            loadInterstitialAd();
        }
        // Rebuilds the exit dialog, which starts its banner load immediately, when the last banner
        // is over an hour old and none is still loading.
        if (isExitAdExpired(1) && !exitAdShowing) showExitDialog();
    }

    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // For this store name the promo button stays hidden and the rotation is skipped.
        if (AppUtil.storeName.equals("Huawei")) {
            advButton.setVisibility(View.INVISIBLE);
        } else {
            // Rotation worked through: a stored 3 becomes 4 % 4 = 0 (calendar image), a stored 1
            // becomes 2 (travel image); the new index is committed so the next start advances
            // again.
            AppUtil.advSelection = prefs.getInt("adv", 0);
            AppUtil.advSelection++;
            AppUtil.advSelection = AppUtil.advSelection % advDrawables.length;
            prefsEditor.putInt("adv", AppUtil.advSelection);
            prefsEditor.commit();
            advButton.setVisibility(View.INVISIBLE);
            Handler advHandler = new Handler(Looper.getMainLooper());
            // The promo appears after a random 500 to 1499 ms, with its image chosen at that
            // moment from AppUtil.advSelection and AppUtil.isTraditional.
            advHandler.postDelayed(new Runnable() {
                public void run() {
                    if (AppUtil.advSelection == 0) {
                        if (AppUtil.isTraditional) {
                           advButton.setBackgroundResource(R.drawable.myfarmerscalendar);
                        } else {
                           advButton.setBackgroundResource(R.drawable.myfarmerscalendar1);
                        }
                    } else if (AppUtil.advSelection == advDrawables.length - 1) {
                        if (AppUtil.isTraditional) {
                           advButton.setBackgroundResource(R.drawable.dict);
                        } else {
                           advButton.setBackgroundResource(R.drawable.dict1);
                        }
                    } else advButton.setBackgroundResource(advDrawables[AppUtil.advSelection]);
                    advButton.setVisibility(View.VISIBLE);
                }
            }, (int) (Math.random() * 1000 + 500));
        }
    }

    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Blanking the image here keeps the old promo from showing on the next start before the
        // delayed runnable picks a new one.
        advButton.setBackgroundResource(R.drawable.blankadv);
    }

    private boolean isNetworkAvailable() {
        return hasNetworkTransport(getApplication());
    }

    /**
     * Reads the static adLoadTime; e.g. a load 90 minutes ago gives 5,400,000 ms, above 3,600,000
     * for one hour, so it is expired.
     */
    static boolean isAdExpired(long numHours) {
        Date dateNow = new Date();
        long intervalMs = dateNow.getTime() - adLoadTime;
        return intervalMs > DateUtils.HOUR_IN_MILLIS * numHours;
    }

    void loadInterstitialAd() {
        final FullScreenContentCallback listener = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the shown ad keeps it from being displayed again; a new one is only
                // loaded once onResume finds the old load time over an hour old.
                interstitialAd = null;
            }
        };
        adLoading = true;
        // Loads through appContext, so it needs onCreate to have run; on failure the zeroed time
        // lets the next onResume retry.
        InterstitialAd.load(appContext, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adShown = false;
                        adLoading = false;
                        adLoadTime = 0;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        storeAd(ad);
                    }
                    public void storeAd(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(listener);
                        adShown = true;
                        // Stamping the load time is what holds off reloads in onResume for the
                        // next hour.
                        adLoadTime = (new Date()).getTime();
                        adLoading = false;
                    }
                });
    }

    public static void showInterstitialAd() {
        // Does nothing until an ad has loaded, and any exception from display is printed rather
        // than thrown.
        if (!AppUtil.interstitialDone) {
            try {
                if (interstitialAd != null) {
                    interstitialAd.show(((Activity) appContext));
                    adShown = true;
                    AppUtil.interstitialDone = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackScreen(Activity activity) {
        // Requires the application object to be a GoogleAnalyticsApp; otherwise the cast throws
        // ClassCastException. The screen name is the simple class name, e.g. "MenuActivity".
        Tracker tracker = ((GoogleAnalyticsApp)
                activity.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(activity.getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private boolean hasNetworkTransport(Application application) {
        ConnectivityManager cm = (ConnectivityManager)
                application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network counts; with none, or without capabilities, the result is false.
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities networkCapabilities =
                cm.getNetworkCapabilities(network);
        if (networkCapabilities != null) {
            // True for Wi-Fi, cellular, Ethernet or Bluetooth transport; other transports count as
            // offline.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        }
        return false;
    }

    public void showExitDialog() {
        String myMsg = "您確定要離開程式嗎?";
        String myTitle = "離開";
        if (!AppUtil.isTraditional) {
            myTitle = AppUtil.toSimplified(myTitle);
            myMsg = AppUtil.toSimplified(myMsg);
        }
        // Cleared first so that, offline, onKeyDown falls back to the plain alert even if an older
        // dialog exists.
        exitDialogReady = false;
        if (isNetworkAvailable()) {
            exitDialog = new ExitAdDialog(this);
            // The localized exit question becomes the dialog title.
            exitDialog.setTitle(myMsg);
            exitDialogReady = true;
        }
    }

    boolean isExitAdExpired(long numHours) {
        Date dateNow = new Date();
        long intervalMs = dateNow.getTime() - exitAdLoadTime;
        return intervalMs > DateUtils.HOUR_IN_MILLIS * numHours;
    }

    /**
     * Building this dialog starts its banner load at once, long before it is shown; the exit
     * buttons are made visible after a delay both at build time and on each show.
     */
    class ExitAdDialog extends Dialog implements View.OnClickListener {
        Button cancelButton, exitButton;

        public ExitAdDialog(Context context) {
            super(context);
            setContentView(R.layout.advdialoglayout);
            final AdView advDialogView = (AdView) findViewById(R.id.adView1);
            // Held true until the banner loads or fails, which stops onResume from building
            // another dialog meanwhile.
            exitAdShowing = true;
            advDialogView.loadAd(new AdRequest.Builder().build());
            advDialogView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    exitAdShowing = false;
                    exitAdLoadTime = 0;
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    exitAdLoadTime = (new Date()).getTime();
                    exitAdShowing = false;
                }
            });
            cancelButton = (Button) findViewById(R.id.btnCancel);
            exitButton = (Button) findViewById(R.id.btnExit);
            cancelButton.setText(AppUtil.localize(cancelButton.getText().toString()));
            exitButton.setText(AppUtil.localize(exitButton.getText().toString()));
            Handler loadAdHandler = new Handler(Looper.getMainLooper());
            loadAdHandler.postDelayed(new Runnable() {
                public void run() {
                    cancelButton.setVisibility(View.VISIBLE);
                    exitButton.setVisibility(View.VISIBLE);
                }
            }, 1750);
            cancelButton.setOnClickListener(this);
            exitButton.setOnClickListener(this);
        }

        public void onClick(View v) {
            // Cancel only closes the dialog; any other click finishes the activity.
            if (v.getId() == R.id.btnCancel) {
                dismiss();
            } else {
                finish();
            }
        }

        public void show() {
            super.show();
            final Handler loadAdHandler = new Handler(Looper.getMainLooper());
            loadAdHandler.postDelayed(new Runnable() {
                public void run() {
                    cancelButton.setVisibility(View.VISIBLE);
                    exitButton.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    }

    void sendFeedbackEmail() {
        Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; subject and chooser
        // title are localized and the body is empty.
        emailSelectorIntent.setData(Uri.fromParts("mailto", "feedback@mail.example", null));
        emailSelectorIntent.putExtra(Intent.EXTRA_SUBJECT,
                AppUtil.localize("姓名稱骨算命-生肖,姓名配對 問題反應"));
        emailSelectorIntent.putExtra(Intent.EXTRA_TEXT, "");
        Intent emailIntent = Intent.createChooser(emailSelectorIntent, AppUtil.localize("傳送郵件..."));
        startActivity(emailIntent);
    }

    class JudgeDialog extends Dialog implements View.OnClickListener {
        TextView titleView;
        Button answerButton;

        public JudgeDialog(Context context) {
            super(context);
            // The window feature request has to precede setContentView.
            requestWindowFeature(1);
            setContentView(R.layout.judgedialoglay);
            titleView = (TextView) findViewById(R.id.txtJudgeTitle);
            titleView.setText(AppUtil.localize(judgeMessage));
            answerButton = findViewById(R.id.btnJudgeX);
            answerButton.setText(AppUtil.localize(answerButton.getText().toString()));
            answerButton.setOnClickListener(this);
            answerButton = (Button) findViewById(R.id.btnJudgeY);
            answerButton.setText(AppUtil.localize(answerButton.getText().toString()));
            answerButton.setOnClickListener(this);
            answerButton = (Button) findViewById(R.id.btnJudgeZ);
            answerButton.setText(AppUtil.localize(answerButton.getText().toString()));
            answerButton.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (v.getId() == R.id.btnJudgeX) {
                // On a positive answer the store page opens and interstitialDone is set so
                // showInterstitialAd will not cover it; otherwise the feedback mail opens. Either
                // way the prompt is turned off for good.
                if (judgePositive) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.fortunename")));
                    AppUtil.interstitialDone = true;
                } else sendFeedbackEmail();
                prefsEditor.putBoolean("userjudgeflg", true);
                prefsEditor.commit();
            } else if (v.getId() == R.id.btnJudgeZ) {
                prefsEditor.putBoolean("userjudgeflg", true);
                prefsEditor.commit();
            }
            dismiss();
        }
    }

    public void Adv_Click(View v) {
        AppUtil.playSound(MenuActivity.this, R.raw.click);
        final Intent intent;
        // Indexes 0, 1 and 2 map to their own store pages, and any other value, which here means
        // 3, opens the last one, following the advDrawables order.
        if (AppUtil.advSelection == 0) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.farmers.calendar"));
        } else if (AppUtil.advSelection == 1) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.auto.fortunename"));
        } else if (AppUtil.advSelection == 2) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.travel.taiwan"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.album.idomdict"));
        }
        startActivity(intent);
    }
}
