/*
 * Lets the user pick a man's and a woman's zodiac sign and shows a marriage-compatibility text for
 * the pair. The constructor precomputes all 144 pair texts, and btnCal_Click looks one up from the
 * two spinner positions. The clear button and onCreate show a fixed intro text instead. Every text
 * shown, and in onCreate the static labels too, passes through AppUtil.toSimplified when
 * AppUtil.isTraditional is false. A banner ad follows the activity's pause, resume and destroy,
 * and analytics reporting starts in onStart and stops in onStop.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fortune.AppUtil;

import com.google.android.gms.analytics.GoogleAnalytics;

public class AnimalPairActivity extends Activity {

    private Button btn;
    private TextView txtView;
    private final String label;
    private final String[] descriptions;

    Spinner spinner;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Runs before onCreate, so the table is ready before any click. Each entry is the label filled
     * with the two sign characters, followed by the relation text picked by
     * AppUtil.signRelation(boy, girl). For example boy=0 and girl=1 gives index 1, "男屬鼠，女屬牛：",
     * followed by relationTexts[signRelation(0, 1)].
     */
    public AnimalPairActivity() {
        String signs = "鼠牛虎兔龍蛇馬羊猴雞狗豬";
        // Indexed by AppUtil.signRelation: same sign, 六合, 三合, 六沖, 六害, none of these.
        String[] relationTexts = {
                "同一個生肖，脾氣相近，一眼就懂對方的心思；只是兩人都不肯讓步，要學著輪流遷就。",
                "兩個生肖六合，彼此投緣，互相扶持，感情融洽，是很理想的一對。",
                "兩個生肖三合，志趣相投，一起打拚事半功倍，婚後家庭和樂。",
                "兩個生肖六沖，個性南轅北轍，容易爭吵，需要多溝通、多忍讓。",
                "兩個生肖六害，相處容易生出誤會與猜疑，宜坦誠相待、多體諒對方。",
                "兩個生肖沒有明顯的沖合，相處平平順順，用心經營也能白頭偕老。"};
        label = "男屬%s，女屬%s：";
        // 12 rows by 12 columns, one entry per ordered pair, so swapping boy and girl reads a
        // different slot.
        descriptions = new String[144];
        for (int boy = 0; boy < 12; boy++)
            for (int girl = 0; girl < 12; girl++)
                descriptions[boy * 12 + girl] = String.format(label, signs.charAt(boy), signs.charAt(girl))
                        + relationTexts[AppUtil.signRelation(boy, girl)];
    }

    /**
     * Needs adView already created and given its unit id. The anchored adaptive size is computed
     * from the current screen width in dp.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getResources().getConfiguration().screenWidthDp));
        adView.loadAd(adRequest);
    }

    /**
     * The lookup assumes both spinner positions lie in 0..11. A position of -1 or 12 or more would
     * fall outside the 144-entry table.
     */
    public void btnCal_Click( View v )    {
        //Play sound
        AppUtil.playSound(this,R.raw.match_win);

        // The spinner field is reused, so after this handler it refers to the girl's spinner.
        spinner = (Spinner) findViewById(R.id.spinnerboy);
        int position1 = spinner.getSelectedItemPosition();

        spinner = (Spinner) findViewById(R.id.spinnergirl);
        int position2 = spinner.getSelectedItemPosition();

        // 12 animals per row: boy's sign selects the row, girl's sign the column
        String ovalue = descriptions[position1*12+position2];
        // Texts are shown as stored only when isTraditional is set; otherwise each passes through
        // AppUtil.toSimplified.
        String nvalue = !AppUtil.isTraditional ? (AppUtil.toSimplified(ovalue)) : ovalue;

        txtView = (TextView)findViewById(R.id.textViewExp);
        txtView.setText(nvalue);
    }

    /**
     * Puts back the same intro text that onCreate shows first, replacing any pair result.
     */
    public void btnClear_Click( View v )
    {
        AppUtil.playSound(this,R.raw.click);

        String prefix = "生肖配對也叫屬相配對，生肖配對測試是根據十二屬相之間相合、相沖、相克、相害、相生、相刑的規律而產生的一種婚姻配對方法，是非常流行的12生肖配對，希望對您現在或未來的婚姻能夠知己知彼，進一步改善夫妻之間的相處之道！";
        String newprefix = !AppUtil.isTraditional ? (AppUtil.toSimplified(prefix)) : prefix;

        txtView = (TextView)findViewById(R.id.textViewExp);
        txtView.setText(newprefix);
    }

    public void btnReturn_Click( View v )    {
        AppUtil.playSound(this,R.raw.click);
        this.finish();
    }

    public void imgbtnReturn_Click( View v )    {
        AppUtil.playSound(this,R.raw.click);
        this.finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )    {
        super.onCreate( savedInstanceState );

        //interstitialAd
        MenuActivity.showInterstitialAd();

        // The status bar colour only takes effect with system-bar background drawing on and
        // translucent status off, so both flags are set before the colour.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#55007A"));

        // Must come before any findViewById call, since those look up views in this layout.
        setContentView( R.layout.animal_pair_layout );
        // The completion callback is empty, so the banner load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // The banner is built in code, given its unit id, and added to the container before
        // loadBannerAd requests an ad.
        adView = new AdView( this );
        adView.setAdUnitId( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" );

        adContainer.addView(adView);

        loadBannerAd();

        // One adapter from R.array.animal is shared by both spinners, so they list the same items
        // in the same order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource( this, R.array.animal, R.layout.textviewlay );

        spinner = (Spinner) findViewById( R.id.spinnerboy );
        spinner.setAdapter( adapter );

        spinner = (Spinner) findViewById( R.id.spinnergirl );
        spinner.setAdapter( adapter );

        // Converts the static labels of the layout in place, only when the simplified script is in
        // use.
        if(!AppUtil.isTraditional) {

            txtView = (TextView)findViewById( R.id.textView1 ) ;
            String curv = txtView.getText().toString();
            String iso_value = AppUtil.toSimplified(curv);
            txtView.setText( iso_value );

            txtView = (TextView)findViewById( R.id.textView3 ) ;
            curv = txtView.getText().toString();
            iso_value = AppUtil.toSimplified(curv);
            txtView.setText( iso_value );

            txtView = (TextView)findViewById( R.id.TextViewcccc ) ;
            curv = txtView.getText().toString();
            iso_value = AppUtil.toSimplified(curv);
            txtView.setText( iso_value );

            btn = (Button)findViewById( R.id.btnCal ) ;
            curv = btn.getText().toString();
            iso_value = AppUtil.toSimplified(curv);
            btn.setText( iso_value );

            btn = (Button)findViewById( R.id.btnClear ) ;
            curv = btn.getText().toString();
            iso_value = AppUtil.toSimplified(curv);
            btn.setText( iso_value );

            btn = (Button)findViewById( R.id.btnReturn ) ;
            curv = btn.getText().toString();
            iso_value = AppUtil.toSimplified(curv);
            btn.setText( iso_value );
        }

        // Shows the intro text on entry, converted the same way btnClear_Click converts it.
        String prefix = "生肖配對也叫屬相配對，生肖配對測試是根據十二屬相之間相合、相沖、相克、相害、相生、相刑的規律而產生的一種婚姻配對方法，是非常流行的12生肖配對，希望對您現在或未來的婚姻能夠知己知彼，進一步改善夫妻之間的相處之道！";
        String newprefix = !AppUtil.isTraditional ? (AppUtil.toSimplified(prefix)) : prefix;

        txtView = (TextView)findViewById(R.id.textViewExp);
        txtView.setText(newprefix);

    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the banner before the activity is torn down. The null check covers a
            // failure before adView was created.
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the banner while the activity is not in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen on every resume, so returning to the activity counts again.
        NameRefActivity.trackScreen(this);
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An analytics session runs only while the activity is visible, matching
        // reportActivityStop in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closes the analytics session opened by reportActivityStart in onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }



}
