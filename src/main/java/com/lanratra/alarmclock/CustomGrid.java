package com.lanratra.alarmclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell (R.layout.clockxml) per entry, image and name paired by index: the help screen's MORE
 * grid, and the settings' Function rows through FuntionTabAdapter.
 */
public class CustomGrid extends BaseAdapter {
	String[] web;
	int[] imageId;
	LayoutInflater inflater;

	public CustomGrid(Context context, String[] web, int[] imageId) {
		this.web = web;
		this.imageId = imageId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return web.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid = inflater.inflate(R.layout.clockxml, null);
		((TextView) grid.findViewById(R.id.clock_tv)).setText(web[position]);
		((ImageView) grid.findViewById(R.id.clock_iv)).setImageResource(imageId[position]);
		return grid;
	}
}
