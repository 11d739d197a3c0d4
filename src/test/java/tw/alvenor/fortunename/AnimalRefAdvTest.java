/*
 * Robolectric screen tests for the zodiac pairing screen, the naming reference screen and the list
 * of other apps. Each test builds an activity through setup, drives it with spinner choices and
 * clicks through the AppTestBase helpers, then checks the shown text, the visibility of the panels
 * or the intent that was started. The reset in AppTestBase runs before each test, so a test that
 * switches to Simplified does not carry over into later ones.
 */
package tw.alvenor.fortunename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

import fortune.AppUtil;

public class AnimalRefAdvTest extends AppTestBase {
	/**
	 * These are the six topic buttons; btnBasicf is left out because it closes the screen instead
	 * of showing a topic.
	 */
	private static final int[] TOPICS = { R.id.btnBasica, R.id.btnBasicb, R.id.btnBasicc, R.id.btnBasicd,
			R.id.btnBasice, R.id.btnBasicg };

	/**
	 * Spinner indices follow the sign order of AppUtil, 0 鼠 to 11 豬, and the result is read from
	 * the same view that holds the intro text.
	 */
	private static String pair(AnimalPairActivity screen, int boy, int girl) {
		((Spinner) screen.findViewById(R.id.spinnerboy)).setSelection(boy);
		((Spinner) screen.findViewById(R.id.spinnergirl)).setSelection(girl);
		click(screen, R.id.btnCal);
		return text(screen, R.id.textViewExp);
	}

	@Test
	public void zodiacPairingReadsTheRelationOfTheTwoSigns() {
		AnimalPairActivity screen = Robolectric.buildActivity(AnimalPairActivity.class).setup().get();
		// The text before any pairing is kept so that the clear button can later be checked to
		// restore it.
		String intro = text(screen, R.id.textViewExp);
		assertEquals(12, ((Spinner) screen.findViewById(R.id.spinnerboy)).getCount());

		// These cases follow AppUtil.signRelation: 0+1 gives 1 mod 12, so 六合; a difference of 6
		// gives 六沖; 4 and 4 are the same sign; 8−0 = 8 gives 三合; 9+10 = 19, and 19 mod 12 = 7, so
		// 六害.
		String text = pair(screen, 0, 1);
		assertTrue(text, text.startsWith("男屬鼠，女屬牛：") && text.contains("六合"));
		text = pair(screen, 0, 6);
		assertTrue(text, text.startsWith("男屬鼠，女屬馬：") && text.contains("六沖"));
		text = pair(screen, 4, 4);
		assertTrue(text, text.startsWith("男屬龍，女屬龍：") && text.contains("同一個生肖"));
		text = pair(screen, 8, 0);
		assertTrue(text, text.startsWith("男屬猴，女屬鼠：") && text.contains("三合"));
		text = pair(screen, 9, 10);
		assertTrue(text, text.startsWith("男屬雞，女屬狗：") && text.contains("六害"));

		click(screen, R.id.btnClear);
		assertEquals(intro, text(screen, R.id.textViewExp));
	}

	@Test
	public void zodiacPairingInSimplifiedMode() {
		// The flag is set before the activity is built so its texts are converted when it is
		// created; resetSettings restores it for the next test.
		AppUtil.isTraditional = false;
		AnimalPairActivity screen = Robolectric.buildActivity(AnimalPairActivity.class).setup().get();
		assertEquals("开始配对", text(screen, R.id.btnCal));
		assertTrue(pair(screen, 0, 1).startsWith("男属鼠，女属牛："));
	}

	@Test
	public void namingReferenceShowsEachTopicAndReturnsToTheMenu() {
		NameRefActivity screen = Robolectric.buildActivity(NameRefActivity.class).setup().get();
		View menu = screen.findViewById(R.id.linearLayoutMenu), message = screen.findViewById(R.id.linearLayoutMsg);
		Set<String> texts = new HashSet<>();
		// The loop alternates the two ways back: even indices press the return button, and odd
		// ones send the back key, whose handler must report the event as handled.
		for (int i = 0; i < TOPICS.length; i++) {
			click(screen, TOPICS[i]);
			assertEquals(View.GONE, menu.getVisibility());
			assertEquals(View.VISIBLE, message.getVisibility());
			texts.add(text(screen, R.id.textViewMsga));
			if (i % 2 == 0) click(screen, R.id.btnReturna);
			else assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(View.VISIBLE, menu.getVisibility());
		}
		// Six distinct texts in the set show that each topic shows its own message.
		assertEquals(TOPICS.length, texts.size());
		assertEquals(AppUtil.nameRefTextA, texts.stream().filter(t -> t.startsWith("五格剖象")).findFirst().get());

		// With sound off, the click plays nothing, and the only effect checked is that the screen
		// finishes.
		click(screen, R.id.btnBasicf);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void namingReferenceInSimplifiedMode() {
		AppUtil.isTraditional = false;
		NameRefActivity screen = Robolectric.buildActivity(NameRefActivity.class).setup().get();
		// The message must equal AppUtil's own Simplified conversion of nameRefTextB.
		assertEquals("笔划计算", text(screen, R.id.btnBasicb));
		click(screen, R.id.btnBasicb);
		assertEquals(AppUtil.toSimplified(AppUtil.nameRefTextB), text(screen, R.id.textViewMsga));
		assertTrue(text(screen, R.id.textViewMsga).contains("康熙字典的正体字"));
	}

	@Test
	public void advListShowsFiveAppsAndOpensTheStoreForARow() {
		AdvActivity screen = Robolectric.buildActivity(AdvActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listView1);
		// Five rows match the five packages listed in MenuItemClickListener.
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(screen.getString(R.string.str_appb), text(row, R.id.txtAppTitle));
		assertEquals(screen.getString(R.string.str_appdescriptb), text(row, R.id.txtAppDescript));

		// The click goes through MenuItemClickListener; only the market URI prefix is checked, not
		// which package it names.
		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market://details?id="));
	}

	/**
	 * This overload looks inside a row view instead of an activity.
	 */
	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}
