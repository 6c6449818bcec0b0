/*
 * Builds a two-tab screen: HELP, and MORE, which holds a grid of app tiles. The grid's labels and
 * pictures come from two parallel arrays. A click on tile n opens the store listing in case n of
 * the switch, using an ACTION_VIEW browsable intent. A contact icon starts a plain-text email
 * through a chooser, and the arrow button closes the activity with finish.
 */
package com.lanratra.alarmclock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;

public class HelTab_Activity extends AppCompatActivity {
    TabHost tabHost;
    ImageButton img_btn;
    ImageView contactus;
    GridView grid;
    /**
     * Labels for the MORE grid. Index i here must match imageId[i] and case i of the click switch,
     * so reordering one needs the same change in the other two places.
     */
    String[] web = {

            "Razor Prank" ,


            "Smart Silencer" ,
            "Sms Schedular" ,
            "White Noise" ,
            "Surah Yasin" ,
            "Surah Rahman",
            "PedoMeter",
            "Call Recorder",

    };
    /**
     * Tile pictures in the same order as web, and both arrays are passed together to CustomGrid.
     */
    int[] imageId = {
            R.drawable.razor,
            R.drawable.smarsilencer,
            R.drawable.smsschedular,
            R.drawable.whitenoise,
            R.drawable.surahyasin,
            R.drawable.surahrahman,
            R.drawable.pedometer,
            R.drawable.callrecorder,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hel_tab_);
        img_btn = findViewById(R.id.helparrow_arkanihaj);
        contactus = findViewById(R.id.contactus);
        TabHost myTabHost = findViewById(R.id.tabHost);
        // A TabHost looked up by id must be set up before any tab is added to it.
        myTabHost.setup();
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with a text/plain type, wrapped in a chooser, lets the user pick
                // which installed app sends the prefilled address, subject and body.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@alarmapps.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Alarm Clock");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Text");
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }
        });

        // Each TabSpec ties a tab label to a child view by id. Here the tag and the label are both
        // HELP, and the same spec variable is reused for tab 2.
        TabHost.TabSpec spec = myTabHost.newTabSpec("HELP");
        spec.setContent(R.id.tab1);
        spec.setIndicator("HELP");
        myTabHost.addTab(spec);

        //Tab 2
        spec = myTabHost.newTabSpec("MORE");
        spec.setContent(R.id.tab2);
        spec.setIndicator("MORE");
        myTabHost.addTab(spec);

        // CustomGrid receives this activity and the two arrays, and the grid positions it produces
        // are the ones the click switch below reads.
        CustomGrid adapter = new CustomGrid(this, web, imageId);
        grid=findViewById(R.id.grid);
        grid.setAdapter(adapter);
        // The arrow button only closes this screen and saves nothing.
        img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the tapped tile's index, 0 to 7 for the eight entries, and a
                // position with no case does nothing. For example, tapping the fourth tile gives
                // position 3 and opens the listing in case 3.
                switch (position) {
                    case 0:
                        // Every case builds the same kind of intent: ACTION_VIEW on a Play Store
                        // web address with CATEGORY_BROWSABLE, so any app that handles such links
                        // can open it.
                        Intent browse_google_One = new Intent();
                        browse_google_One.setAction(Intent.ACTION_VIEW);
                        browse_google_One.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_One.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.hair.clipper"));
                        startActivity(browse_google_One);
                        break;
                    case 1:
                        Intent browse_google_Two = new Intent();
                        browse_google_Two.setAction(Intent.ACTION_VIEW);
                        browse_google_Two.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Two.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.smartsliencer"));
                        startActivity(browse_google_Two);
                        break;
                    case 2:
                        Intent browse_google_Three = new Intent();
                        browse_google_Three.setAction(Intent.ACTION_VIEW);
                        browse_google_Three.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Three.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.smsscedular"));
                        startActivity(browse_google_Three);
                        break;
                    case 3:
                        Intent browse_google_Four = new Intent();
                        browse_google_Four.setAction(Intent.ACTION_VIEW);
                        browse_google_Four.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Four.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.whitrnoisefree"));
                        startActivity(browse_google_Four);
                        break;
                    case 4:
                        Intent browse_google_Five = new Intent();
                        browse_google_Five.setAction(Intent.ACTION_VIEW);
                        browse_google_Five.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Five.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.surahyasin"));
                        startActivity(browse_google_Five);
                        break;
                    case 5:
                        Intent browse_google_Six = new Intent();
                        browse_google_Six.setAction(Intent.ACTION_VIEW);
                        browse_google_Six.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Six.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.surahrahman"));
                        startActivity(browse_google_Six);
                        break;
                    case 6:
                        Intent browse_google_Seven = new Intent();
                        browse_google_Seven.setAction(Intent.ACTION_VIEW);
                        browse_google_Seven.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Seven.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanratra.pedometer"));
                        startActivity(browse_google_Seven);
                        break;
                    case 7:
                        Intent browse_google_Eight = new Intent();
                        browse_google_Eight.setAction(Intent.ACTION_VIEW);
                        browse_google_Eight.addCategory(Intent.CATEGORY_BROWSABLE);
                        browse_google_Eight.setData(Uri.parse("https://play.google.com/store/apps/details?id=redstonz.lanratra.com.callrecording"));
                        startActivity(browse_google_Eight);
                        break;
                }
            }
        });

    }
}
