/*
 * Builds a two-tab settings screen on the legacy TabHost. The "Function" tab lists feature names
 * with icons, and the "Clocks" tab lists clock colour choices. onCreate loads a banner ad, wires
 * the back and upgrade buttons, and registers both list views as tab content through factories
 * that return the views already found in the layout. The Clocks list receives a fresh adapter
 * whenever onTabChanged sees that tab selected. Tapping a function row appends its name to
 * whatever adapter the Clocks list holds at that moment.
 */
package com.lanratra.alarmclock;

import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingTabActivity extends TabActivity implements
		TabHost.OnTabChangeListener{

	private TabHost tabHost;
	/**
	 * These tags are also the ids that onTabChanged compares against, so they must stay equal to
	 * the values passed to newTabSpec.
	 */
	private static final String LIST1_TAB_TAG = "Function";
	private static final String LIST2_TAB_TAG = "Clocks";
	Button back;
	Button upgrade;

	private ListView functionlistview;

	/**
	 * functionImages and functionNameList are parallel arrays: index i of each describes the same
	 * row, so both must keep six entries in the same order.
	 */
	public static int[] functionImages = new int[] { R.drawable.tabalarm,
			R.drawable.tabclock, R.drawable.tabwaether,
			R.drawable.tabdispaly, R.drawable.tabadvanced,
			R.drawable.tabrate_us};

	public static String[] functionNameList = new String[] { "Alarm",
			"Sleep Timer", "Weather", "Display", "Advanced","Rate Our App!"};

	/**
	 * Parallel to clockNameList: seven colours, one drawable per name at the same index.
	 */
	public static int[] clockImages = new int[] { R.drawable.redcolor,
			R.drawable.greencolor, R.drawable.yellowcolor,
			R.drawable.bluecolor, R.drawable.purplecolor,
			R.drawable.pinkcolor, R.drawable.whitecolor };

	public static String[] clockNameList = new String[] { "Digital Red",
			"Digital Green", "Digital Yellow", "Digital Blue", "Digital Light",
			"Digital Pink", "Digital White" };

	private ListView ClockListview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_tab);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		tabHost = getTabHost();

		// Set TabChangeListener called when tab changed
		tabHost.setOnTabChangedListener(this);

		back = findViewById(R.id.tabbackarrow);
		upgrade=findViewById(R.id.upgrade_btn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		functionlistview = findViewById(R.id.list1);
		functionlistview.setAdapter(new FuntionTabAdapter(this,
				functionNameList, functionImages));
		ClockListview = findViewById(R.id.list2);
		upgrade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browse = new Intent();
				browse.setAction(android.content.Intent.ACTION_VIEW);
				browse.addCategory(Intent.CATEGORY_BROWSABLE);
				// Opens a store web page through any activity that can view a browsable URI.
				browse.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Gaming%20Apps&hl=en"));
				startActivity(browse);
				
			}
		});

		functionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				// The row is read back through the list's own adapter, which yields the name
				// string shown at that position.
				String functionname = (String)(functionlistview.getAdapter().getItem(position));
				if(functionname != null){
					ArrayAdapter<String> adapter = (ArrayAdapter<String>) ClockListview.getAdapter();
					adapter.add(functionname);
				}
			}
		});

		tabHost.addTab(tabHost
				.newTabSpec(LIST1_TAB_TAG)
				.setIndicator("Function")
				.setContent(new TabHost.TabContentFactory() {
					// The factory returns the same ListView each time instead of inflating a new
					// one, so the adapter and click listener set in onCreate stay attached.
					public View createTabContent(String tag) {
						return functionlistview;
					}
				}));

		tabHost.addTab(tabHost
				.newTabSpec(LIST2_TAB_TAG)
				.setIndicator("Clocks")
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return ClockListview;
					}
				}));
	}

	public void onTabChanged(String tabId) {
		// A new ClockTabAdapter replaces the old one on every switch to Clocks, so names added
		// earlier by the function-row click handler are dropped.
		if (tabId.equals(LIST2_TAB_TAG)) {
			ClockListview.setAdapter(new ClockTabAdapter(this, clockNameList,
					clockImages));
		} else if (tabId.equals(LIST1_TAB_TAG)) {

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
