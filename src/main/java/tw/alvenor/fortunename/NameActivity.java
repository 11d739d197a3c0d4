/*
 * Runs the name-fortune screen. A surname and a given name are read, converted to traditional
 * form, and checked: each must be one or two characters. Per-character stroke counts are then
 * combined into five grids, each mapped to one of five elements, and scored. Descriptions and a
 * 70-based system score are filled into the result panel, which replaces the default message until
 * an input field is touched or Clear is pressed. Banner ads and analytics follow the activity
 * lifecycle. Share captures the whole window to a JPEG and passes it to a chooser through a
 * FileProvider URI.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fortune.AppUtil;
import fortune.ScreenshotUtils;

import java.io.File;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Implements OnTouchListener so that touching either name field clears any shown result before the
 * user edits.
 */
public class NameActivity extends Activity implements View.OnTouchListener {
	final private String appTitle = "FortuneName";
	private FrameLayout adContainer;
	private AdView adView;
	private Button shareButton;
	/**
	 * Shared scratch reference: many methods point it at whatever TextView they are about to fill,
	 * so its value after a call is not meaningful.
	 */
	private TextView outputView;
	private EditText inputField;
	/**
	 * Both layouts are looked up in onCreate and must be set before resetOutput runs, since
	 * resetOutput toggles their visibility.
	 */
	LinearLayout defaultMsgLayout;
	LinearLayout outputLayout;
	
	/**
	 * Clears only three result texts and then swaps the panels back: the other result views stay
	 * filled but are hidden while outputLayout is GONE.
	 */
	private void resetOutput(){
		//清空
		outputView = (TextView) (findViewById(R.id.txtOutput));
		outputView.setText("");
		outputView = (TextView) (findViewById(R.id.textViewOpp));
		outputView.setText("");
		outputView = (TextView) (findViewById(R.id.txtWord3));
		outputView.setText("");
		defaultMsgLayout.setVisibility(LinearLayout.VISIBLE);
		outputLayout.setVisibility( LinearLayout.GONE  );
	}
	
	/**
	 * The adaptive banner height is derived from the current screen width in dp, so the size
	 * follows the orientation at the time of the call.
	 */
	private AdSize createAdSize() {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getResources().getConfiguration().screenWidthDp);
    }
	
	/**
	 * Returns true only when an active network exists, reports connected, and reports available; a
	 * missing network (null info) gives false.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return networkInfo.isAvailable();
		}
		return false;
	}
	
	/**
	 * Requires the application object to be a GoogleAnalyticsApp, otherwise the cast throws; the
	 * screen name sent is the activity's simple class name.
	 */
	public static void sendScreenView(Activity classObj) {
		Tracker t = ((GoogleAnalyticsApp) classObj.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName(classObj.getClass().getSimpleName());
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * The ad size is set on the AdView before loadAd, because the Mobile Ads SDK needs a size
	 * before a request can be loaded.
	 */
	private void loadAd() {
		final AdRequest adRequest = new AdRequest.Builder().build();

        final AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        
        adView.loadAd(adRequest);
	}
	
	public NameActivity(){
	}
	
	//Called when activity starts first time.
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		MenuActivity.showInterstitialAd();
		
		// Colours the status bar: drawing system bar backgrounds is enabled and translucency
		// cleared so the colour set next takes effect.
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(Color.parseColor("#55007A"));
		
	    // The layout must be inflated before any findViewById call below; resetOutput and
	    // btnCal_Click also depend on it.
	    setContentView(R.layout.name_stroke);
	    
	    defaultMsgLayout = (LinearLayout) findViewById(R.id.layDftMsg);
	    outputLayout = (LinearLayout) findViewById(R.id.layOutMsg);
	    
	    // show/hide Share button by network.
	    shareButton = (Button) findViewById(R.id.btnShare);
	    // Network state is checked once here, so the Share button's visibility does not change if
	    // connectivity changes while the screen is open.
	    shareButton.setVisibility(isNetworkConnected()?Button.VISIBLE:Button.GONE);
	    
	    // Init Mobile Ads SDK
	 	MobileAds.initialize(this, new OnInitializationCompleteListener() {
	 		@Override
	 		public void onInitializationComplete(InitializationStatus initializationStatus) {
	 		}
	 	});
	 	
	 // Create an ad.
	    adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);

         // Create an ad.
         adView = new AdView(this);
         adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
         // The AdView is created in code and added to the container, then sized and loaded by
         // loadAd; the lifecycle methods below pause, resume and destroy this same instance.
         adContainer.addView(adView);
         // Initiate a generic request to load it with an ad.
         loadAd();
	    
         // In simplified mode each static label's text from the layout is read and rewritten
         // through toSimplified. The shareButton field is reused here, so afterwards it refers to
         // btnClear, not the Share button.
         if(!AppUtil.isTraditional){
        	 shareButton = (Button) findViewById(R.id.button1);
        	 String str = shareButton.getText().toString();
        	 shareButton.setText(AppUtil.toSimplified(str));
        	 
        	 shareButton = (Button) findViewById(R.id.btnClear);
        	 str = shareButton.getText().toString();
        	 shareButton.setText(AppUtil.toSimplified(str));
        	 
        	 outputView = (TextView) findViewById(R.id.textView1);
	  		 str = outputView.getText().toString();
	  		 outputView.setText(AppUtil.toSimplified(str));
        	 
        	 outputView = (TextView) findViewById(R.id.textViewExp);
	  		 str = outputView.getText().toString();
	  		 outputView.setText(AppUtil.toSimplified(str));
         
		  	 outputView = (TextView) findViewById(R.id.txtTitle);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtTitle1);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtTitle3);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtTitle4);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtTitle5);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtSky);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtSky1);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtSky3);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtView);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtView1);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	 
		  	 outputView = (TextView) findViewById(R.id.txtView3);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
		  	
		  	 outputView = (TextView) findViewById(R.id.txtIntroduce);
		  	 str = outputView.getText().toString();
		  	 outputView.setText(AppUtil.toSimplified(str));
         }
         
         EditText ed = (EditText)findViewById(R.id.editText1);
         // Only the surname field gets the touch listener here; onTouch also checks edtName, but
         // that branch runs only if a listener is attached to that field elsewhere.
         ed.setOnTouchListener(this);
         
        //設定小鍵盤隱藏
        getWindow().setSoftInputMode(
		          	WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	//Called when app should close.(After onPause)
	@Override
	public void onDestroy(){
		// Destroy the AdView.
	    if (adView != null) {
	    	// Destroyed before super.onDestroy so the ad releases its resources while the activity
	    	// is still valid.
	    	adView.destroy();
	    }
	    
	    super.onDestroy();
	}
	
	//Called when app background/hidden.(Before onDestroy)
	@Override
	public void onPause(){
		// Pause the AdView.
	    if (adView != null) {
	    	adView.pause();
	    }
	    
	    super.onPause();
	}
	
	//Called when app shows again
	@Override
	public void onResume(){
		super.onResume();
		
		// A screen-view hit is sent on every resume, not only on first creation, so returning from
		// the share chooser or a dialog counts again.
		sendScreenView(this);
		// Resume the AdView.
		if (adView != null) {
	       	adView.resume();
		}
	}
	
	//This method is called when Activity becomes visible
	@Override
	protected void onStart(){
		    super.onStart();
		    // Start and stop reports are paired in onStart and onStop so analytics sees each
		    // visible period of the activity.
		    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	//This method is called when Activity is no longer visible
	@Override
	protected void onStop (){
		super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	//Event of Algorithm button
	public void button1_Click(View view){
        //play click sound effect
		AppUtil.playSound(this, R.raw.click);  
		
		// The help dialog is sized in pixels to the full display width and height.
		final StrokeHelpDialog dialog = new StrokeHelpDialog(this);
		
		int dialog_width = getResources().getDisplayMetrics().widthPixels;
		int dialog_height= getResources().getDisplayMetrics().heightPixels;
		
		if(AppUtil.isTraditional){
			dialog.setTitle("筆劃說明");
		}
		else{
			dialog.setTitle(AppUtil.toSimplified("筆劃說明"));
		}
	
		dialog.show();
		// The size is applied after show(), on the dialog's window.
		dialog.getWindow().setLayout(dialog_width, dialog_height);
	}
	
	public void btnCal_Click(View view){
		//五格元素對照
		final int[] fiveMap = { 4, 0, 0, 1, 1, 2, 2, 3, 3, 4 };
		int intS1, intS2, intS3, intS4, intS6, intTotal, intScore;
		
		//取得姓名
		String surname = ((EditText)  findViewById(R.id.editText1)).getText().toString().trim();
		String givenName = ((EditText)  findViewById(R.id.edtName)).getText().toString().trim();
		// Input is converted to traditional form in simple mode or when the display is not
		// traditional, so every step below works on traditional characters.
		if(getResources().getString(R.string.str_app_mode).equals("simple") || !AppUtil.isTraditional){
			surname = AppUtil.toTraditional(surname);
			givenName = AppUtil.toTraditional(givenName);
		}
		
		//判斷是否有輸入合法姓名:即兩者姓名均不能小於一個中文字,也不能大於二個字.
		if (surname.length() == 0 || givenName.length() == 0
				|| surname.length() > 2 || givenName.length() > 2) {
			// Reached when either part is empty or longer than two after trimming; length counts
			// UTF-16 units, so a character outside the basic plane counts as two.
			AppUtil.playSound(this, R.raw.lost);//Fail beep sound
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if(AppUtil.isTraditional){
				builder.setTitle("輸入錯誤");
				builder.setMessage("姓氏與名字均不能為空白或超過兩個字!");	
				builder.setPositiveButton("確定", null);
			}
			else{
				builder.setTitle(AppUtil.toSimplified("輸入錯誤"));
				builder.setMessage(AppUtil.toSimplified("姓氏與名字均不能為空白或超過兩個字!"));
				builder.setPositiveButton(AppUtil.toSimplified("確定"), null);
			}
			builder.show();
		} else {
			AppUtil.playSound(this, R.raw.match_win);
			
			// 隱藏小鍵盤.		
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow((findViewById(R.id.editText1)).getWindowToken(), 0);
			imm.hideSoftInputFromWindow((findViewById(R.id.edtName)).getWindowToken(), 0);
			String m = "";
			// Each character of the full name is shown with its own two-digit stroke count in
			// brackets, so the user can check the per-character counts.
			String str = surname + givenName;
			//將輸入的姓名, 在下方分開姓與名,呈現給使用者確認	
			outputView = (TextView) (findViewById(R.id.textViewnoutput));
            for (int intStr =0; intStr<str.length(); intStr++){
            	m = m + "<big>"+str.charAt(intStr)+"</big><small>"
            			+ "<small><font color='0x9900FF'>"+"["+ String.format("%02d", AppUtil.strokeCount(Character.toString(str.charAt(intStr))))+"]</font> </small></small>";
            }
            outputView.setText(Html.fromHtml(m));
            intTotal = AppUtil.strokeCount(surname + givenName);
			// A total of -1 is taken as the failure signal from strokeCount, and no grid is
			// computed; the per-character line above has already been shown.
			if (intTotal == -1) {
				AppUtil.playSound(this, R.raw.lost);//Fail beep sound
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if(AppUtil.isTraditional){
					builder.setTitle("輸入錯誤");
					builder.setMessage("姓氏與名字有不在系統字庫或非中文字，請試其他字!");
					builder.setPositiveButton("確定", null);
				}
				else{
					builder.setTitle(AppUtil.toSimplified("輸入錯誤"));
					builder.setMessage(AppUtil.toSimplified("姓氏與名字有不在系統字庫或非中文字，請試其他字!"));
					builder.setPositiveButton(AppUtil.toSimplified("確定"), null);
				}
				builder.show();	
			} else {
				// Running score starts with the total grid's score; the personality, outer and
				// earth grids are added below, and the heaven grid is not scored.
				intScore = AppUtil.scoreOf(intTotal);
				
				//天格
				intS1 = 0;
				// Heaven grid: sum of surname strokes, plus 1 when the surname has a single
				// character (i ends at 1). For example, a one-character surname of 4 strokes gives
				// 5.
				int i = 0;
				while(i < surname.length())
				{
					intS1 = intS1 + AppUtil.strokeCount(Character.toString(surname.charAt(i)));
					i = i + 1;
				}
				if (i == 1)
				{
					intS1 = intS1 + 1;
				}
				
				//人格
				intS2 = AppUtil.strokeCount(Character.toString(surname.charAt(surname.length() - 1)))
						+ AppUtil.strokeCount(Character.toString(givenName.charAt(0)));
				// Personality grid: last surname character plus first given-name character. For
				// example, a surname of 4 strokes and a given name of 6 and 8 gives 10.
				intScore = intScore +  AppUtil.scoreOf(intS2);
				
				//外格
				intS3 = intTotal - intS2;
				// Outer grid: total minus personality, plus 1 for each single-character part. With
				// the same 4/6/8 example, 18 − 10 = 8, and the one-character surname makes it 9.
				if (surname.length() == 1)
				{
					intS3 = intS3 + 1;
				}
				if (givenName.length() == 1)
				{
					intS3 = intS3 + 1;
				}
				intScore = intScore + AppUtil.scoreOfValue(intS3);
				
				//地格
				i = 0;
				// Earth grid: sum of given-name strokes, plus 1 when the given name is one
				// character. For 6 and 8 this is 14, with no extra.
				intS4 = 0;
				while(i < givenName.length())
				{
					intS4 = intS4 + AppUtil.strokeCount(Character.toString(givenName.charAt(i)));
					i = i + 1;
				}
				if (i == 1)
				{
					intS4 = intS4 + 1;
				}
				intScore = intScore + AppUtil.scoreOfValue(intS4);
				
				//天格，具有前人祖業的環境因素, 不具備遺傳因素
				String m1 = "<big>天格</big><small><font color='0x9900FF'>"+"["+ String.format("%02d", intS1)+"]</font><font color='0x008000'>"
								+ "["+ AppUtil.elementNames[fiveMap[intS1 % 10]]+"]</font></small> ";
				//人格
				m1 += "<big>人格</big><small><font color='0x9900FF'>"+"["+ String.format("%02d", intS2)+"]</font><font color='0x008000'>"
								+ "["+ AppUtil.elementNames[fiveMap[intS2 % 10]]+"]</font></small> ";
				//地格，具有本命的基礎
				m1 += "<br><big>地格</big><small><font color='0x9900FF'>"+"["+ String.format("%02d", intS4)+"]</font><font color='0x008000'>"
								+ "["+ AppUtil.elementNames[fiveMap[intS4 % 10]]+"]</font></small> ";
				//外格，受其他外在影響
				m1 += "<big>外格</big><small><font color='0x9900FF'>"+"["+ String.format("%02d", intS3)+"]</font><font color='0x008000'>"
								+ "["+ AppUtil.elementNames[fiveMap[intS3 % 10]]+"]</font></small> ";
				//總格.
				m1 += "<br><big>總格</big><small><font color='0x9900FF'>"+"["+ String.format("%02d", intTotal)+"]</font><font color='0x008000'>"
								+ "["+ AppUtil.elementNames[fiveMap[intTotal % 10]]+"]</font></small>";
				
				// Fixed text for the heaven grid; unlike the other grids it is not looked up by
				// number.
				String m2 = "祖先留下來的，其數理對人影響不大。";
				if(!AppUtil.isTraditional){
					m2 = AppUtil.toSimplified(m2);
				}
				
				((TextView)findViewById(R.id.txtOutput)).setText(m2);
				//人格敘述
				int intNormalForm = intS2;
				
				// Each description joins a fixed age-range prefix with describeFortune for that
				// grid, and conversion happens after joining so both parts are simplified
				// together.
				String strLongExpression = "(主運)17至32歲之運勢，為人之中心。";
				strLongExpression += AppUtil.describeFortune(intNormalForm);
				
				if(!AppUtil.isTraditional){
				  	strLongExpression =AppUtil.toSimplified(strLongExpression);
				}
				
				((TextView)findViewById(R.id.txtOutput1)).setText(strLongExpression);
        		
                //地格敘述
				intNormalForm = intS4;

				strLongExpression = "(前運)1 至16歲之運勢。";
				strLongExpression += AppUtil.describeFortune(intNormalForm);
				
				if(!AppUtil.isTraditional){
				  	strLongExpression =AppUtil.toSimplified(strLongExpression);
				}
				
				((TextView)findViewById(R.id.txtOutput3)).setText(strLongExpression);
				
				//總格敘述
				intNormalForm = intTotal;
				
				strLongExpression = "(後運)46歲以後之運勢，代表一生的結果。";
				strLongExpression += AppUtil.describeFortune(intNormalForm);
				if(!AppUtil.isTraditional){
				  	strLongExpression =AppUtil.toSimplified(strLongExpression);
				}
				
				((TextView)findViewById(R.id.txtOutput4)).setText(strLongExpression);	 
				
				//外格敘述
				intNormalForm = intS3;
				
				strLongExpression = "(副運)33至 45歲之運勢。";
				strLongExpression += AppUtil.describeFortune(intNormalForm);
				if(!AppUtil.isTraditional){
				  	strLongExpression =AppUtil.toSimplified(strLongExpression);
				}
				
				((TextView)findViewById(R.id.txtOutput5)).setText(strLongExpression);
				
				//取得五行生剋數
				// A層:人地
				m2 = "";
				 
				// Encodes the personality/earth element pair as first*5 + second, a value from 0
				// to 24. For example, elements 3 and 1 give 16. The same code feeds both the score
				// and the description.
				intNormalForm =  fiveMap[intS2 % 10] * 5 + fiveMap[intS4 % 10];
				intS6 = AppUtil.oppScore(intNormalForm);
				strLongExpression = AppUtil.describeOpposite(intNormalForm);
		 		
				m2 += strLongExpression;
				if(!AppUtil.isTraditional){
					m2 = AppUtil.toSimplified(m2);
				}
				
		 		outputView = (TextView) (findViewById(R.id.textViewOpp));
		 		outputView.setText(m2);

		 		// B層:姓人
		 		m2 = "";
		 		
				// Heaven/personality pair, scored with oppScore2. Adding 25 moves the description
				// lookup into a separate range, 25 to 49, so it does not collide with the first
				// pair.
				intNormalForm = fiveMap[intS1 % 10] * 5 + fiveMap[intS2 % 10];
				intS6 = intS6 + AppUtil.oppScore2(intNormalForm);
				strLongExpression = AppUtil.describeOpposite(intNormalForm + 25);
				
				m2 += strLongExpression;
				if(!AppUtil.isTraditional){
					m2 = AppUtil.toSimplified(m2);
				}
				
		 		outputView = (TextView) (findViewById(R.id.textViewOpp1));
		 		outputView.setText(m2);
		 		
		 		// C層:人外
		 		intNormalForm = fiveMap[intS2 % 10] * 5 + fiveMap[intS3 % 10];
				
				// Personality/outer pair, scored with oppScore3; its descriptions use the range 50
				// to 74. intS6 now holds the sum of all three pair scores.
				intS6 = intS6 + AppUtil.oppScore3(intNormalForm);
				strLongExpression = AppUtil.describeOpposite(intNormalForm + 50);
				if(!AppUtil.isTraditional){
				  	strLongExpression =AppUtil.toSimplified(strLongExpression);
				}
				
		 		outputView = (TextView) (findViewById(R.id.textViewOpp3));
		 		outputView.setText(strLongExpression);
		 		
		 		// D層:字形
		 		intNormalForm = fiveMap[intS1 % 10] * 25 + fiveMap[intS2 % 10] * 5 + fiveMap[intS4 % 10];
		 		
				//顯示系統評分
				m1 += "<br><big><b><font color = '0x9900FF'>系 統 評 分 ：</font><font color='0xFF0000'><u> " 
						+ String.valueOf((int) ((intScore * 7 + (intS6 + AppUtil.bonusScore(intNormalForm)) * 3) / 10.0 + 0.555) + 70) + " 分</u></font></b></big>";
				
    			// The whole HTML string is translated before Html.fromHtml parses it, so tags and
    			// colour values go through toSimplified as well.
    			if(!AppUtil.isTraditional){
    				m1 = AppUtil.toSimplified(m1);
    			}
				
        		// The score shown above was computed as ((intScore*7 + (intS6 + bonus)*3) / 10.0 +
        		// 0.555), truncated, then plus 70. For example, intScore 10 and intS6 + bonus 20
        		// give 130/10 + 0.555 = 13.555, which truncates to 13, shown as 83.
        		outputView = (TextView) findViewById(R.id.textView5);
              	outputView.setText(Html.fromHtml(m1));
              	
		 		// The three-element code heaven*25 + personality*5 + earth ranges from 0 to 124
		 		// and selects the closing description.
		 		strLongExpression = AppUtil.describeElement(intNormalForm);
				if(!AppUtil.isTraditional){
				  	strLongExpression =AppUtil.toSimplified(strLongExpression);
				}
				
				((TextView)findViewById(R.id.txtWord3)).setText(strLongExpression);
				
				// Swapped only on success, so a failed input leaves the previous panel state as it
				// was.
				defaultMsgLayout.setVisibility(LinearLayout.GONE);
				outputLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}
	
	//Event of Share button
	public void btnShare_Click(View view){
		//play click sound effect
		AppUtil.playSound(this, R.raw.click);
		
		// Hide the ad while capturing the screen.
		adView.setVisibility(View.GONE);
		// The ad was hidden just before this capture so it is left out of the image. The capture
		// is the decor view's root, so it includes everything drawn in the window.
		Bitmap bmp = ScreenshotUtils.captureView(this.getWindow().getDecorView().getRootView());
		///// Save image to a file
		File imageFile = ScreenshotUtils.saveImage(bmp, "ShareFortuneName.jpg", ScreenshotUtils.getSaveDirectory(this));	
		
		// The file is always written under the same name, so each share overwrites the previous
		// image.
		shareImageFile(imageFile);
		// Restored right after startActivity returns; the capture is already finished by then, so
		// the chooser does not need to close first.
		adView.setVisibility(View.VISIBLE);
	}

	//Event of Clear button
	public void btnClear_Click(View view){
		//play button sound
		AppUtil.playSound(this, R.raw.click);
		//清空
		inputField = (EditText) (findViewById(R.id.edtName));
		// Both fields are cleared. inputField ends pointing at the surname field, so the focus
		// steps below act on it.
		inputField.setText("");
		inputField = (EditText) (findViewById(R.id.editText1));
		inputField.setText("");
		
		resetOutput();
		
		// Set focus back to the surname field.
		inputField.setFocusable(true);
		// Focusable is set before requestFocus, because a view that cannot take focus ignores the
		// request.
		inputField.requestFocus();
		inputField.setFocusableInTouchMode(true);
	}
	
	/**
	 * Fires on every touch event of the field (down, move, up), so the result panel is cleared as
	 * soon as the user starts editing.
	 */
	public boolean onTouch(View v, MotionEvent event) {
	    if (v.getId() == R.id.editText1 ||
	    		v.getId() == R.id.edtName ) {
	    	//請上面數值也清空
	    	resetOutput();
	      //edittext clicked
	    }

	    // Returning false leaves the touch unconsumed, so the EditText still handles focus, cursor
	    // placement and the keyboard normally.
	    return false;
	}
	
	/**
	 * An inner class, so it can use NameActivity.this to play the click sound; it is created for
	 * each tap on the help button.
	 */
	class StrokeHelpDialog extends Dialog implements View.OnClickListener{
		TextView html_intro;
		Button btnNameOK;
		
		/**
		 * HTML help text. In simplified mode the whole string, tags included, is converted before
		 * Html.fromHtml parses it.
		 */
		String strHelp = "一般姓名學是按照康熙字典筆劃數推算，多數文字可依正楷來計算筆劃，而少數須依特殊演算法，例如：<br><br>" +
				"<big><font color='0x007F00'>數字</font></big><br>" +
				"●一為1劃、二為2劃、三為3劃、四為4劃、五為5劃、六為6劃、七為7劃、八為8劃、九為9劃、十為10劃。<br><br>" +
				"<big><font color='0x007F00'>文字部首</font></big><br>" +
				"●扌(手)，提手旁，以手字計為四劃。<br>" +
				"●忄(心)，豎心旁，以心字計為四劃。<br>" +
				"●氵(水)，三點旁，以水字計為四劃。<br>" +
				"●犭(犬)，犬字旁，以犬字計為四劃。<br>" +
				"●礻(示)，半禮旁，以示字計為五劃。<br>" +
				"●罒(网)，网字頭，以网字計為六劃。<br>" +
				"●𤣩(玉)，斜玉旁，以玉字計為五劃。<br>" +
				"●艹(草)，草字頭，以艸字計為六劃。<br>" +
				"●衤(衣)，衣字旁，以衣字計為六劃。<br>" +
				"●⺼(肉)，肉字旁，以肉字計為六劃(若字的含義為「月」，則歸以四劃)。<br>" +
				"●辶(辵)，走馬旁，以辵字計劃為七劃(音同「綽」)。<br>" +
				"●阝(邑)，右耳旁，以邑字計劃為七劃。<br>" +
				"●阝(阜)，左耳旁，以阜字計為八劃。<br><br>" +
				"<big><font color='0x007F00'>特殊筆劃常用字</font></big><br>" +
				"●04劃：之才<br>" +
				"●07劃：初成廷延<br>" +
				"●08劃：亞政垂<br>" +
				"●09劃：泰致飛姬<br>" +
				"●10劃：育城育曹<br>" +
				"●11劃：卿斌紫晟胡梁偉貫<br>" +
				"●12劃：盛能傑淵黃博庾<br>" +
				"●13劃：勤鼎詠祿裕肅熙<br>" +
				"●14劃：誠夢慈實華壽碧賓<br>" +
				"●15劃：興寬廣褚賜瑤<br>" +
				"●16劃：燕龍錫<br>" +
				"●17劃：燦隆鄉鴻聯<br>" +
				"●18劃：蕭翼爵戴繡豐<br>" +
				"●20劃：露朧羅瓊";
		
		
		/**
		 * The content view is set in the constructor, so both views exist before the text and
		 * click listener are applied.
		 */
		public StrokeHelpDialog(Context context) {
			super(context);
			  
	        setContentView(R.layout.namedialog);
	        //get handlers defined in the layout.
	        html_intro = (TextView) findViewById(R.id.textViewxxx);
	        btnNameOK = (Button) findViewById(R.id.btnNameOK);
	        
	        // Converted only here, so each new dialog gets the mode that is current when it is
	        // built.
	        if(!AppUtil.isTraditional){
	        	strHelp = AppUtil.toSimplified(strHelp);
	        	String str = btnNameOK.getText().toString();
	        	btnNameOK.setText(AppUtil.toSimplified(str)); 
	        }
	        
	        html_intro.setText(Html.fromHtml(strHelp));  
	        
	        btnNameOK.setOnClickListener((android.view.View.OnClickListener) this);
	    }

		@Override
        public void onClick(View v) {
    		AppUtil.playSound(NameActivity.this, R.raw.click);
            // Only btnNameOK closes the dialog; the click sound plays for any view routed to this
            // listener.
            if (v == btnNameOK) {
            // if button is clicked, close the custom dialog
            	this.dismiss();
            }
        }
	}

	private void shareImageFile(File file){
		
		// The authority must match a FileProvider configured for the app's package, or
		// getUriForFile throws instead of returning a URI.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file); 
		
		// The read-URI grant flag lets the receiving app open the content URI without file
		// permissions of its own.
		Intent intent = new Intent();
		//Action_send action.
		intent.setAction(Intent.ACTION_SEND);
		//type of the content with the intent.
		intent.setType("image/*");
		//email
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		//Share text.
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "姓名算命");
		//Permission for receiver URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
		//image URI
		intent.putExtra(Intent.EXTRA_STREAM, uri); 
		//start activity
		startActivity(Intent.createChooser(intent, "Share image using"));
	}
	//end of class NameActivity
}
