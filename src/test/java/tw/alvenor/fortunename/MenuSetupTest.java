/*
 * Checks the menu's navigation buttons, its ad button and the shared tracker, then the settings
 * screen's music and language choices. Those choices are written to the MyPref preferences and
 * mirrored in static AppUtil fields. Menu tests build the activity with get() only, since running
 * its lifecycle with setup() fails, and then call the handlers directly.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;

import fortune.AppUtil;

public class MenuSetupTest extends AppTestBase {
	/**
	 * Runs one click handler and reads the intent it started for a result. A handler that starts
	 * its screen any other way leaves no such entry, and the lookup fails on null.
	 */
	private static void assertStarts(MenuActivity menu, Runnable handler, Class<?> screen) {
		handler.run();
		Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void menuStopsAtTheSignatureCheckWhenNotSignedWithTheOriginalKey() {
		// Under the test build the full lifecycle ends in a NullPointerException, which is the
		// only outcome asserted.
		assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(MenuActivity.class).setup());
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).get();
		// A null view is passed, since the handlers are checked only for the screen they start.
		View v = null;
		assertStarts(menu, () -> menu.button1_Click(v), FortuneActivity.class);
		assertStarts(menu, () -> menu.btnName_Click(v), NameActivity.class);
		assertStarts(menu, () -> menu.button3_Click(v), GuessActivity.class);
		assertStarts(menu, () -> menu.button5_Click(v), SetupActivity.class);
		assertStarts(menu, () -> menu.btnAbout_Click(v), NamePairActivity.class);
		assertStarts(menu, () -> menu.btnRef_Click(v), NameRefActivity.class);
		assertStarts(menu, () -> menu.btn6_Click(v), CalendarActivity.class);
		assertStarts(menu, () -> menu.btnAnimalPair_Click(v), AnimalPairActivity.class);
	}

	@Test
	public void advButtonOpensTheStorePageOfTheShownAdv() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).get();
		// advSelection is a static choice of which adv the button opens, so it is set before the
		// click reads it.
		AppUtil.advSelection = 2;
		menu.Adv_Click(null);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.travel.taiwan", intent.getDataString());
	}

	@Test
	public void everyScreenTracksThroughTheOneAppTracker() {
		// Any screen's application is the analytics app, and asking twice for the same tracker
		// name must return the same cached object.
		Activity screen = Robolectric.buildActivity(GuessActivity.class).setup().get();
		GoogleAnalyticsApp app = (GoogleAnalyticsApp) screen.getApplication();
		assertSame(app.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER),
				app.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER));
	}

	@Test
	public void musicSettingIsSavedAndPlaysOnlyWhenOn() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		SharedPreferences prefs = setup.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		CheckBox music = setup.findViewById(R.id.chkMusic);
		// The box starts unchecked on a fresh preference file. A checked box is saved as 0 and an
		// unchecked one as 1, both in the file and in musicSetting.
		assertFalse(music.isChecked());

		music.performClick();
		assertEquals(0, prefs.getInt("music", -1));
		assertEquals(0, AppUtil.musicSetting);

		music.performClick();
		assertEquals(1, prefs.getInt("music", -1));
		assertEquals(1, AppUtil.musicSetting);

		// The stored setting comes back on the next visit.
		prefs.edit().putInt("music", 0).commit();
		setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertTrue(((CheckBox) setup.findViewById(R.id.chkMusic)).isChecked());
	}

	@Test
	public void languageChoiceIsSavedAndAppliedToTheLabels() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		SharedPreferences prefs = setup.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

		click(setup, R.id.radSimple);
		// Simplified is stored as 3, traditional as 1 and automatic as 0, and the labels are
		// redrawn in the chosen script straight away.
		assertEquals(3, prefs.getInt("ilanguage", -1));
		assertFalse(AppUtil.isTraditional);
		assertEquals("繁体中文", text(setup, R.id.radCompl));
		assertEquals("开启按键音效", text(setup, R.id.chkMusic));

		click(setup, R.id.radCompl);
		assertEquals(1, prefs.getInt("ilanguage", -1));
		assertTrue(AppUtil.isTraditional);
		assertEquals("繁體中文", text(setup, R.id.radCompl));

		// Simplified is chosen first so that picking automatic visibly turns isTraditional back
		// on.
		click(setup, R.id.radSimple);
		click(setup, R.id.radAuto);
		assertEquals(0, prefs.getInt("ilanguage", -1));
		assertTrue(AppUtil.isTraditional); // str_app_mode is "comple"
	}

	@Test
	public void storeButtonOpensThisAppsPageAndReturnCloses() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// The store intent points at this app's own package on the market scheme.
		setup.GooglePlay5_Click(null);
		assertEquals("market://details?id=tw.alvenor.fortunename",
				shadowOf(setup).getNextStartedActivity().getDataString());
		click(setup, R.id.imgbtnReturn);
		assertTrue(setup.isFinishing());
	}
}
