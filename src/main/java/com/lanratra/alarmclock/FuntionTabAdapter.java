package com.lanratra.alarmclock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

/**
 * Rows of the settings screen's Function tab, drawn as CustomGrid's cells. A tapped row opens its
 * screen by index, so the names and images must stay in the order of
 * SettingTabActivity.functionNameList.
 */
public class FuntionTabAdapter extends CustomGrid {
	SettingTabActivity context;

	public FuntionTabAdapter(SettingTabActivity mainActivity, String[] functionNameList,
			int[] functionImages) {
		super(mainActivity, functionNameList, functionImages);
		context = mainActivity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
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
