/*
 * Provides a settings screen whose controls read from and write to the "MyPref" SharedPreferences
 * and mirror each value into static fields on AppUtil. The music checkbox stores 0 for on and 1
 * for off under "music". The language radio group stores the chosen script as the boolean
 * "language" and the selected radio as the int "ilanguage" (0, 1 or 3). onCreate restores the
 * controls from preferences before attaching the listeners, so the restore writes nothing and
 * plays no sound. One shared editor, made in onCreate, serves both listeners.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fortune.AppUtil;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

public class SetupActivity extends Activity {
    private SharedPreferences preferences;
    /**
     * It is created once in onCreate, so the listeners must not fire before then. Each commit
     * writes synchronously.
     */
    private SharedPreferences.Editor editor;

    CheckBox musicCheckBox;
    RadioGroup languageGroup;
    RadioButton languageButton;

    /**
     * This writes the preference and AppUtil.musicSetting together so that they stay equal. The
     * click sound plays after the new setting is applied, so it honours the value just chosen.
     */
    private final CompoundButton.OnCheckedChangeListener musicListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getId() == R.id.chkMusic) {
                        // 0 = music on, 1 = music off
                        if(isChecked) {
                            editor.putInt("music", 0);
                            AppUtil.musicSetting = 0;
                        }
                        else {
                            editor.putInt("music", 1);
                            AppUtil.musicSetting = 1;
                        }
                        editor.commit();
                        AppUtil.playSound(SetupActivity.this, R.raw.click);
                    }
                }
            };

    private final RadioGroup.OnCheckedChangeListener languageListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    AppUtil.playSound(SetupActivity.this, R.raw.click);

                    // radAuto takes its script from the str_app_mode resource, so a value of
                    // "simple" gives false and any other value gives true. In every case
                    // "ilanguage" records which radio was picked, so the choice can be restored
                    // later.
                    switch (checkedId) {
                        case R.id.radAuto: {
                            String mApp = getResources().getString(R.string.str_app_mode);
                            if (mApp.equals("simple")) {
                                AppUtil.isTraditional = false;
                                editor.putBoolean("language", false);
                            }
                            else {
                                AppUtil.isTraditional = true;
                                editor.putBoolean("language", true);
                            }
                            editor.putInt("ilanguage", 0);
                            break;
                        }
                        case R.id.radCompl: {
                            AppUtil.isTraditional = true;
                            editor.putBoolean("language", true);
                            editor.putInt("ilanguage", 1);
                            break;
                        }
                        case R.id.radSimple: {
                            AppUtil.isTraditional = false;
                            editor.putBoolean("language", false);
                            editor.putInt("ilanguage", 3);
                            break;
                        }
                    }

                    // When a checked id matches none of the cases, this still commits, but nothing
                    // has changed.
                    editor.commit();

                    LinearLayout layout = (LinearLayout) findViewById(R.id.layoutSetupRoot);
                    // The same adjustLayout call that onCreate makes is run again on the root
                    // here, once the language state has changed.
                    AppUtil.adjustLayout(layout, true);
                }
            };

    public void imgbtnReturn_Click(View view) {
        AppUtil.playSound(this, R.raw.click);
        finish();
    }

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
     * Opens the app's store page through the market scheme. startActivity throws
     * ActivityNotFoundException if no installed app handles that URI.
     */
    public void GooglePlay5_Click(View view) {
        AppUtil.playSound(this, R.raw.click);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=tw.alvenor.fortunename"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MenuActivity.showInterstitialAd();

        // Status bar color
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#55007A"));
        setContentView(R.layout.config);

        preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();

        // When no value is stored, the default of 1 leaves music off.
        int iMusic = preferences.getInt("music", 1);
        AppUtil.musicSetting = iMusic;

        // init music layout
        musicCheckBox = (CheckBox) findViewById(R.id.chkMusic);
        // The box is checked before the listener is attached, so restoring it does not trigger a
        // preference write.
        if (iMusic == 0) musicCheckBox.setChecked(true);
        else musicCheckBox.setChecked(false);

        // listener
        musicCheckBox.setOnCheckedChangeListener(musicListener);

        // init language layout
        int iLanguage = preferences.getInt("ilanguage", 0);
        // Any stored value other than 0, 1 or 3 leaves every radio unchecked. The group listener
        // is attached only after this, so the restore does not re-save the setting.
        switch (iLanguage) {
            case 0: {
                languageButton = (RadioButton) findViewById(R.id.radAuto);
                languageButton.setChecked(true);
                break;
            }
            case 1: {
                languageButton = (RadioButton) findViewById(R.id.radCompl);
                languageButton.setChecked(true);
                break;
            }
            case 3: {
                languageButton = (RadioButton) findViewById(R.id.radSimple);
                languageButton.setChecked(true);
                break;
            }
        }
        languageGroup = (RadioGroup) findViewById(R.id.radgrpLanguage);
        languageGroup.setOnCheckedChangeListener(languageListener);

        // The about section is hidden when the static store name is "Huawei".
        if(AppUtil.storeName.equals("Huawei")) {
            LinearLayout mAbout = (LinearLayout) findViewById(R.id.layAbout);
            mAbout.setVisibility(View.GONE);
        }

        // Adjust layout
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutSetupRoot);
        AppUtil.adjustLayout(layout, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetupActivity.trackScreen(this);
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
}
