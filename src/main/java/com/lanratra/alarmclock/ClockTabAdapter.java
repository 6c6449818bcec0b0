package com.lanratra.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists clock styles by row index. Play_it reads the saved index and looks up its own copy of
 * colorArray, so the names, images and both color arrays must stay in the same order, and
 * clockNameList must not be longer than colorArray.
 */
public class ClockTabAdapter extends BaseAdapter {
	String result2[]; // store clock names
	Context context2; // store reference of application
	int[] imageId2; // store clock pictures
	private static LayoutInflater inflater = null; // utility class

	// INITIALIZE STORED VALUES USING CONSTRUCTOR
	// mainActivity Activity reference(used to inflate views and getSystem
	// services)
	// result2 clock Name List
	// imageId2 clock Pictures
	public ClockTabAdapter(SettingTabActivity mainActivity, String[] clockNameList,
			int[] clockImages) {
		// Opened before any row is built, because getView reads the saved position for every row.
		sharedpreferences = mainActivity.getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
		result2 = clockNameList;
		context2 = mainActivity;
		imageId2 = clockImages;
		// INITIALIZE SERVICE
		inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result2.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	String[] colorArray = { "#e400ff", "#7fff00", "#ffd800", "#ff0046", "#0092ff", "#00ffde",
			"#ffffff", };
	int selecter=3;
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder = new Holder(); // provide cach for holding views
		final View rowView = inflater.inflate(R.layout.clockxml, null);
		// Read again for each row so the highlight follows the latest tap. Defaults to 1 when
		// nothing has been saved yet.
		selecter = sharedpreferences.getInt(Positionid, 1);
		Log.e("integeeee",""+selecter);
		if (position == selecter) {
			rowView.setBackgroundResource(R.drawable.artists_list_background_alternate);
		}
		// inflate values in view
		holder.tv = rowView.findViewById(R.id.clock_tv);
		holder.img = rowView.findViewById(R.id.clock_iv);
		// Set result2 Name into TextView
		holder.tv.setText(result2[position]);
		// Set imageId2 into ImageView
		holder.img.setImageResource(imageId2[position]);
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The highlighted row keeps its own background. Any other tapped row gets the
				// pressed look.
				if (position != selecter) {
					rowView.setBackgroundResource(R.drawable.save_all_pressed);
				}
				SharedPreferences.Editor editor = sharedpreferences.edit();
				// Saves the hex color and the row index together. Play_it reads the index back
				// under Positionid from this same file.
				editor.putString(ColorCode,colorArray[position]);
				editor.putInt(Positionid, position);
				editor.apply();
				// The rows are built again, so the highlight moves to this row.
				notifyDataSetChanged();
				Log.e("podddd", "" + position);
			}
		});

		return rowView;
	}

	public class Holder {
		TextView tv;
		ImageView img;
	}

	SharedPreferences sharedpreferences;

	/**
	 * Play_it.ColorPref holds the same file name. The two must match.
	 */
	public static final String ColorPref = "ColorPreff";

	public static final String Positionid = "Positionid";

	public static final String ColorCode = "ColorCode";

}
