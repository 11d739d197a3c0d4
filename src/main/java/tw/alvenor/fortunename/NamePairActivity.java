/*
 * Compares two entered names and shows a playful compatibility result on one screen. When the
 * compute button is tapped, both names are converted to Traditional script, checked for length and
 * scorability, and reduced to stroke counts. The absolute difference of the counts, capped at 22,
 * picks a triple in scores and a row in couplets, and the assembled HTML goes into the result
 * view, converted to Simplified when the app runs in that mode. The clear button restores the
 * introduction text, and the lifecycle callbacks keep a banner ad and analytics reporting in step
 * with the activity.
 */
package tw.alvenor.fortunename;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class NamePairActivity extends Activity {
	/**
	 * Reassigned by findViewById in each handler rather than bound once, so it holds whichever
	 * input field was looked up last.
	 */
	private EditText editText;
	private TextView resultView;
	private Button button;
	//adMob
	private FrameLayout adContainer;
	private AdView adView;
	
	/**
	 * Takes the full screen width in dp, so the anchored adaptive banner spans the screen in the
	 * orientation current when the ad loads.
	 */
	private AdSize getAdSize() {
	    // Determine the screen width in dp to use for the ad width.
	    int adWidth = getResources().getConfiguration().screenWidthDp;

	    // Get adaptive ad size and return for setting on the ad view.
	    return AdSize
	        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	/**
	 * The size is set on the AdView before the request is loaded; onCreate calls this once, after
	 * the view is added to its container.
	 */
	private void loadAd(){
		AdRequest adRequest=new AdRequest.Builder().build();
		AdSize adSize=getAdSize();
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}
	
	/**
	 * Casts the Application to GoogleAnalyticsApp, so it throws ClassCastException under any other
	 * application class. The screen name is the simple class name, "NamePairActivity" here, and
	 * onResume calls this so each return to the screen sends one view.
	 */
	public static void trackScreen(Activity act){
		// Get tracker.
		Tracker t = ((GoogleAnalyticsApp) act.getApplication()).getTracker(
					GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		 // Set screen name.
		t.setScreenName(act.getClass().getSimpleName());

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public void btnCal_Click(View v) {
		String name1, name2;
		editText = (EditText) findViewById(R.id.edtNameaaa);
		name1 = editText.getText().toString().trim();
		editText = (EditText) findViewById(R.id.edtNameccc);
		name2 = editText.getText().toString().trim();
		
		// Conversion comes first so that the length and stroke checks below run on the Traditional
		// form of each name.
		if(!AppUtil.isTraditional){
			name1=AppUtil.toTraditional(name1);
			name2=AppUtil.toTraditional(name2);
		}
		
		// Length counts chars after trimming, so each name must have 1 to 4 characters; a blank or
		// five-character name shows the dialog and stops before any scoring.
		if (name1.length()==0||name2.length()==0||name1.length()>4||name2.length()>4) {
			AppUtil.playSound(NamePairActivity.this, R.raw.lost);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if(AppUtil.isTraditional){
				builder.setTitle("輸入錯誤");
				builder.setMessage("姓名不能為空白或超過四個字!");
				builder.setPositiveButton("確定", null);
			}
			else{
				builder.setTitle(AppUtil.toSimplified("輸入錯誤"));
				builder.setMessage(AppUtil.toSimplified("姓名不能為空白或超過四個字!"));
				builder.setPositiveButton(AppUtil.toSimplified("確定"), null);
			}
			
			builder.show();
			return;
		}
		
		int index1 = AppUtil.strokeCount(name1);
		int index2 = AppUtil.strokeCount(name2);
		// strokeCount returns -1 for a name it cannot score. The dialog reports this as
		// non-Chinese characters.
		if (index1==-1||index2==-1) {
			AppUtil.playSound(NamePairActivity.this, R.raw.lost);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if(AppUtil.isTraditional){
				builder.setTitle("輸入錯誤");
				builder.setMessage("姓名不能有非中文字!");
				builder.setPositiveButton("確定", null);
			}
			else{
				builder.setTitle(AppUtil.toSimplified("輸入錯誤"));
				builder.setMessage(AppUtil.toSimplified("姓名不能有非中文字!"));
				builder.setPositiveButton(AppUtil.toSimplified("確定"), null);
			}			
			
			builder.show();
			return;
		}
		
		// The success sound plays only after both the length and the stroke checks have passed.
		AppUtil.playSound(NamePairActivity.this, R.raw.match_win);
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// editText last pointed at edtNameccc; both fields share this window, so its token is
		// enough to close the keyboard.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //強制隱藏鍵盤
		
		// Example: strokes 20 and 15 give Sc 5, which reads scores[15..17] as 90, 8 and 10. A
		// difference of 30 is capped to 22, reading scores[66..68] as 70, 7 and 7 and
		// couplets[22], the last row of each table.
		int Sc=Math.abs(index1-index2);
		if(Sc>=23)Sc=22;
		
		resultView = (TextView) findViewById(R.id.textViewExp);
        // Each difference owns three consecutive ints: the percentage, then first-sight and
        // long-term star values passed to buildStars. couplets[Sc][0] is the underlined title and
        // [1] the body text. The whole string, table text included, is converted below in
        // Simplified mode.
        String rStr="<br><big><font color='0x9900FF'>配對指數："+scores[Sc*3]+"%<br>一見鍾情魅力："+
        			"</font><font color=#FF9900>"+buildStars(scores[Sc*3+1])+"</font>"+"<font color='0x9900FF'>"+
        			"<br>日久生情緣份："+"</font><font color=#FF9900>"+buildStars(scores[Sc*3+2])+"</font>"+"<br><br>"+
        			"<font color='0xDF0000'><u>"+couplets[Sc][0]+"</u></font></big><br><br>"+couplets[Sc][1];
        if(!AppUtil.isTraditional){
			rStr=AppUtil.toSimplified(rStr);
		}
		resultView.setText(Html.fromHtml(rStr));	    
		
	}
	
	/**
	 * Each 2 points is a full star and an odd remainder adds a half star: 9 gives four full and
	 * one half, 10 gives five full, 0 gives an empty string.
	 */
	String buildStars(int s){
		String st="";
		for(int k=0;k<s/2;k++){
			st+="★";			
		}
		
		if(s%2==1)st+="☆";
		return st;
	}

	/**
	 * The fields are cleared second-field first, so editText ends on edtNameaaa and the focus
	 * calls below land on the first name.
	 */
	public void btnClear_Click(View v) {
		AppUtil.playSound(NamePairActivity.this, R.raw.click);
		
		editText = (EditText) findViewById(R.id.edtNameccc);
		editText.setText("");
		editText = (EditText) findViewById(R.id.edtNameaaa);
		editText.setText("");

		// Same introduction text that onCreate puts into the result view, so clearing returns the
		// screen to its opening state.
		String nStr="姓名配對測試愛情，可以測試出您和另外一半未來的發展趨勢和發展方向，希望對您的感情有幫助。測試結果僅供參考，娛樂而已，並不能作爲您選擇伴侶或者您擇偶的標準，只是爲您提供參考意見，最後如何選擇還是您自己做主,可不要因為測試結果不理想，而影響一段好的姻緣。";
		 if(!AppUtil.isTraditional){
			nStr=AppUtil.toSimplified(nStr);
		}
		resultView = (TextView) findViewById(R.id.textViewExp);
        resultView.setText(nStr);
		
		editText.setFocusable(true);
        editText.requestFocus();
	    editText.setFocusableInTouchMode(true); 
	}
	
	public void btnReturn_Click(View v) {
		AppUtil.playSound(NamePairActivity.this, R.raw.click);
		finish();
	}
	
	public void imgbtnReturn_Click(View v) {
		AppUtil.playSound(NamePairActivity.this, R.raw.click);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The interstitial is requested before this screen's own layout is set.
		MenuActivity.showInterstitialAd();
		
		//init the statusbar color
		Window window = getWindow();
		// The status bar color only takes effect once system bar backgrounds are drawn and the
		// translucent status flag is cleared.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(Color.parseColor("#55007A"));
		
		setContentView(R.layout.name_pair_layout);
		
		//adMob
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		// Create a simple banner ad.
		adContainer = findViewById(R.id.ad_view_container);
		// The AdView is built in code, given its unit id and attached to the container before
		// loadAd sets its size and sends the request.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adContainer.addView(adView);

		loadAd();
		
		// In Simplified mode the static labels and button captions from the layout are converted
		// in place, since the layout holds Traditional text.
		if(!AppUtil.isTraditional){
			resultView = (TextView) findViewById(R.id.textView3);
			String nStr=resultView.getText().toString();
			resultView.setText(AppUtil.toSimplified(nStr));
			
			resultView = (TextView) findViewById(R.id.TextViewcccc);
			nStr=resultView.getText().toString();
			resultView.setText(AppUtil.toSimplified(nStr));
			
			button = (Button) findViewById(R.id.btnCal);
			nStr=button.getText().toString();
			button.setText(AppUtil.toSimplified(nStr));
			
			button = (Button) findViewById(R.id.btnClear);
			nStr=button.getText().toString();
			button.setText(AppUtil.toSimplified(nStr));
			
			button = (Button) findViewById(R.id.btnReturn);
			nStr=button.getText().toString();
			button.setText(AppUtil.toSimplified(nStr));
		}
		
		String nStr="姓名配對測試愛情，可以測試出您和另外一半未來的發展趨勢和發展方向，希望對您的感情有幫助。測試結果僅供參考，娛樂而已，並不能作爲您選擇伴侶或者您擇偶的標準，只是爲您提供參考意見，最後如何選擇還是您自己做主,可不要因為測試結果不理想，而影響一段好的姻緣。";
		 if(!AppUtil.isTraditional){
			nStr=AppUtil.toSimplified(nStr);
		}
		resultView = (TextView) findViewById(R.id.textViewExp);
        resultView.setText(nStr);
       
    	// Keeps the keyboard closed when the screen opens, even though the name fields can take
    	// focus.
    	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	    	
	}
	
	@Override
	public void onDestroy(){
		// The ad view is destroyed before the activity's own teardown; the null check covers an
		// onCreate that stopped before the AdView was built.
		if(adView!=null)adView.destroy();
    	super.onDestroy();        
    }
	
	@Override
	public void onPause(){
		// The ad is paused before super.onPause and resumed after super.onResume, so its activity
		// stays paused only while the activity is.
		if(adView!=null)adView.pause();
    	super.onPause();        
    }
	
	@Override
	public void onResume(){
		super.onResume();
		trackScreen(this);
		// Screen tracking runs before the ad resumes, on every return to the foreground.
		if(adView!=null)adView.resume();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Paired with reportActivityStop in onStop so analytics sees each visible period of this
	    // activity.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * Same introduction text as the literals in btnClear_Click and onCreate.
	 */
	private final String description="姓名配對測試愛情，可以測試出您和另外一半未來的發展趨勢和發展方向，希望對您的感情有幫助。"+
		"測試結果僅供參考，娛樂而已，並不能作爲您選擇伴侶或者您擇偶的標準，只是爲您提供參考意見，最後如何選擇還是您自己做主,"+
		"可不要因為測試結果不理想，而影響一段好的姻緣。";
	
	/**
	 * 23 rows indexed by the capped stroke difference 0 to 22; each row holds a title and then a
	 * body, and scores holds 69 ints so every row has its triple.
	 */
	private final String[][] couplets={
		{"天生一對，渾然天成","你們是如此的匹配，如此和諧，往往是你剛想說「可惜」，他已經開始嘆惜。你們性格相合，"+
		"有共同的愛好，品味一致。就是這麼默契，令人們羨慕得不得了。沒辦法，誰叫你們連姓名的筆劃也一樣呢。"},
		{"一見鍾情，兩情相悅","你們在看到對方的第一眼就深深地被吸引，並立刻愛上對方，接著就是乾柴烈火般的熱。"+
		"海誓山盟的筆劃配對測試宣言是你們奉行的金科玉律。她崇拜他，同樣她也令他著迷，他們就像磁石與鐵一樣相互配對測試。"},
		{"執子之手與子偕老","你們是眾人眼中的神仙眷侶，站在一起怎麼看怎麼般配，很有傳說中的夫妻相。你們之間姓名筆劃配對測試"+
		"沒有驚天地泣鬼神的愛情神話，或許沒有刻骨銘心的激情，但是你的之間的溫情和默契却能讓你們的心越走越近，一起慢慢變老。"},
		{"歡喜冤家，筆劃合合","你們前世是冤家，今生做情侶，所以就難免有一些不最準的愛情心理測試的音符出現來折磨你們的愛情。"+
		"你們的感情大起大落，分分合合，不過你們筆劃配對測試會修成正果，恩愛到老的。"},
		{"有緣無分，兩兩相忘","你們的感情一般是從學生時代開始的，那青澀的戀愛留給你們筆劃甜甜的味道讓你們用一生去懷念彼此，"+
		"但是你們的測試却暗示了可能沒有結果，除非彼此都有強烈意願陪伴一生，否則你們會試著遺忘對方，開始自己新的生活，"+
		"但心中那最溫柔的角落一直被初戀占據。"},
		{"風雨之後，亮麗彩虹","你們都是性情中人，你們都受過感情的傷，你們都一樣脆弱而敏感同。同樣的經歷，同樣的傷痛，"+
		"讓你更容易靠近。你們的感情在相互療傷中一點一點加深，你們的心痊愈了，你們的愛情也圓滿了。"},
		{"日久生情，順理成章","你們很可能是在心理年齡測試題工作的同事，你們發展的是配對愛情。朝九晚五的生活使你們互相產生好感，"+
		"上下班配對測試的閒談增進你們相互瞭解。你們的手牽在一起是順理成章的事，在辦公室裏偷看一眼心上人也是你們最大的姓名配對緣分測試。"},
		{"知心朋友，心靈相通","你們可以無話不談，你們可以心有靈犀，但是你們却很難成爲情侶。因爲你們太熟悉彼此，太瞭解對方了，也許較難擦出火花。"+
		"其實你們不用配對，人生得一知己足矣，就這樣一直做朋友也很不錯。"},
		{"青梅竹馬，兩小無猜","你們的父母就很好的愛情緣分測試網，你們從穿開襠褲時就在一起。一起進幼兒園，一起上小學，一起過家家，一起闖禍後對家長撒謊。"+
		"你們是長輩默認的娃娃親，你們是鄰居眼中的金童玉女，走到一起是天經地義的事。"},
		{"你喜歡他（她），他（她）愛別人","在愛情的舞會上，你來晚了一步，你的心上人已經有了自己的第一，兩人親密無間，你已無縫插針。因此注定了你這段感情要深埋在心裏，注定你是暗戀了小倒楣蛋。"+
		"所以若要成為第一，必須付出更多努力，或者趕快清理一下心緒，去屬於自己的愛情裏做主角吧。"},
		{"濃情蜜意，情手難牽 ","你們真的很合適，總能從對方的一個眼神洞悉心上人心中的一切。但是你們却走不到一起，並不是你們的原因，而是其他的因素，所以你們的戀情可能無疾而終，若要走在一起，必須克服種種障礙。"},
		{"牛郎織女，聚少離多","你們的愛情基礎非常深厚，牢不可破，然而却因爲求學或工作的原因，使得你們分隔兩地，聚少離多。也許是因爲相聚短暫而益顯珍貴，而電子郵件來往，電話傳情給你們平添一份情調。"},
		{"相約黃昏，共賞夕陽","你們或許因爲年少輕狂，或許月老作弄，你們錯過了年輕時激揚的熱情。當你們的緣分到來的時候，你們已經經歷了大半輩子的滄桑。好不容易結合的你們會更加珍惜、享受這遲來的愛。"},
		{"同床異夢，貌合神離","在外人的眼中你們或許是一對模範夫妻，只有你自己心裏明白根本不是那麼一回事。你們根本就不瞭解對方，也不想去瞭解，各自有各自的圈子，交集很少，若要成功，還需加把勁。"},
		{"緣分天定，破鏡重圓","你們真是一對打不散的鴛鴦，情投意合，相互吸引。但是或許由於你們都太花心，都想有更多的選擇，所以你們的羅曼史都很豐富。但是經歷過後都會回頭看到彼此，做出最正確的選擇。"},
		{"水深火熱，水火相容","誰水火不相容的，你們就相處得不錯。你們一個似水，平和，內殮。一個如火，熱情，灑脫。兩個性情迥異的人一樣可以找到共同點，一樣可以譜寫愛曲。"},
		{"一本好書，只看一半","你們都是很有內在的人，也都能看穿人的內心。你們的感情甜美却不持久，當對方不能吸引你時，你會決然地放手。他（她）就像一本小說，你打開了，却沒能讀完，結果如何就看你的心態，是否願意繼續讀下去。"},
		{"醜小鴨，白天鵝","你們的差距很大，你們的結合完全打破了門當戶對的傳說。但是不管別人怎麼看，你們就是這麼恩愛。白天鵝怎麼會愛上醜小鴨，只有他們自己清楚。"},
		{"單戀一枝花","你的愛情也是從暗戀開始的，不過你會讓他（她）上你。或許很曲折，會受傷，但你一直執著。朋友勸你天涯處處有芳草，你却單戀一枝花。"},
		{"悠悠歲月，愛情長跑","你們愛情的戰綫拉得很長，或許三五年，或許十幾年。但是結果是令人滿意的，愛與被愛的人最後都會死心塌地。"},
		{"順其自然，水到渠成","如果問你們是誰先追的誰，是誰主動，你們回答不出來，因爲你們的愛情在不知不覺中就來了，你們只不過是順其自然地牽起手。"},
		{"愛是永恒，平淡是真","你們可能是經人介紹的，你們可能沒有經過熱戀就結婚。但是你們感情却很真實，與其你們的愛情平淡，不如說你們是大愛無聲。"},
		{"一眼萬年，相思連連","你們可能是被現實分開的情侶，你們可能是在有歸宿後相見。你們相愛，却不能在一起，只能遙遠地思念。"}
		};
	
	// Three values per name difference: match percentage, first-sight stars, long-term stars
	private final int[] scores={100,10,10,99,10,9,97,10,9,91,9,9,
		78,8,9,90,8,10,96,9,10,81,7,10,94,9,10,75,7,9,79,7,9,76,7,8,
		93,8,10,70,6,8,84,9,8,83,8,9,73,9,6,83,7,10,71,7,7,87,7,10,
		88,8,10,85,7,10,70,7,7};
}
