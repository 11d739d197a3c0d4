package tw.alvenor.fortunename;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import fortune.AppUtil;

/** Opens the store page of the app in the clicked row of AdvActivity's list. */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	// In the order of AdvActivity's rows.
	private static final String[] PACKAGES = { "com.example.rainbow.diary", "com.example.name.stamp",
			"com.example.photo.album", "com.example.guess.word", "com.example.line.sticker" };
	private final AdvActivity activity;

	public MenuItemClickListener(AdvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppUtil.playSound(activity, R.raw.click);
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + PACKAGES[position])));
	}
}
