/*
 * Each list row is filled from the same position in the activity's titles, descriptions, icons and
 * downloadIcons arrays. The list view calls getCount, then getView for each row it shows. A
 * recycled row view is reused, and every field in it is set again for the new position.
 */
package tw.alvenor.fortunename;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** Rows of AdvActivity's app list, read from the activity's four parallel arrays. */
public class AdvAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final AdvActivity activity;

	public AdvAdapter(Context context, AdvActivity activity) {
		inflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count comes from titles alone, so the other three arrays need at least as many
		// entries for every row to load.
		return activity.titles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.titles[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, the same index MenuItemClickListener uses to pick a
		// package.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only when the list passes no recycled view; the four lines below
		// overwrite whatever a reused row showed.
		if (view == null) view = inflater.inflate(R.layout.advlistitem, parent, false);
		((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(activity.icons[position]);
		((TextView) view.findViewById(R.id.txtAppTitle)).setText(activity.titles[position]);
		((TextView) view.findViewById(R.id.txtAppDescript)).setText(activity.descriptions[position]);
		((ImageView) view.findViewById(R.id.imgDownload)).setImageResource(activity.downloadIcons[position]);
		return view;
	}
}
