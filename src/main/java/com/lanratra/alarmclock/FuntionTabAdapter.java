package com.lanratra.alarmclock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the settings screen's Function tab. A tapped row opens its screen by index, so the names
 * and images must stay in the order of SettingTabActivity.functionNameList.
 */
public class FuntionTabAdapter extends BaseAdapter {
	String result[]; // store function names
	Context context; // store reference of application
	int[] imageId; // store function pictures
	private static LayoutInflater inflater = null; // utility class

	public FuntionTabAdapter(SettingTabActivity mainActivity, String[] functionNameList,
			int[] functionImages) {
		result = functionNameList;
		context = mainActivity;
		imageId = functionImages;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final View rowView = inflater.inflate(R.layout.clockxml, null);
		((TextView) rowView.findViewById(R.id.clock_tv)).setText(result[position]);
		((ImageView) rowView.findViewById(R.id.clock_iv)).setImageResource(imageId[position]);
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				switch (position) {
					case 0:
						intent = new Intent(context, BellOnOffActivity.class);
						break;
					case 1:
						intent = new Intent(context, SleepTimerActivity.class);
						break;
					case 2:
						intent = new Intent(context, WeatherPreferenceActivity.class);
						break;
					case 3:
						intent = new Intent(context, DisplaySettingActivity.class);
						break;
					case 4:
						intent = new Intent(context, AdvaceSettingClass.class);
						break;
					default:
						// Rate Our App! opens this app's store page.
						intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
				}
				context.startActivity(intent);
			}
		});
		return rowView;
	}
}
