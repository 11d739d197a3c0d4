/*
 * Before each test, the static settings in AppUtil, which outlive a single test, are put back to
 * Traditional text with sound off. The helpers find views by id to read text, type, click and read
 * the latest alert.
 */
package tw.alvenor.fortunename;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import fortune.AppUtil;

/** Shared settings reset and view helpers of the screen tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Before
	public void resetSettings() {
		AppUtil.isTraditional = true;
		// A value of 1 makes playSound return early, so clicks in tests create no MediaPlayer.
		AppUtil.musicSetting = 1;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The message of the alert dialog shown last. */
	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// This returns null when the latest dialog is no longer showing, so a dismissed alert is
		// not read as a current one.
		return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}
}
