/*
 * Shows a six-page tutorial in a ViewPager backed by TutorialPagerAdapter and keeps a "Page N of
 * 6" label in step with the selected page. markTutorialSeen records in "MyPreferences" that the
 * first-time screen has been shown, then closes the activity.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.TutorialPagerAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

public class TutorialScreenActivity extends AppCompatActivity {
    /**
     * commit writes the flag synchronously, so it is stored before finish closes the screen.
     */
    public void markTutorialSeen() {
        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = preferences.edit();
        edt.putBoolean("hasShowFirstTimeScreen", true);
        edt.commit();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_screen);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(this);

        final TextView pageCounterLabel = (TextView) this.findViewById(R.id.tutorialPageCounterLabel);

        ViewPager viewPager = (ViewPager) this.findViewById(R.id.tutorialViewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 5 map to pages 1 to 6; any other position leaves the label
                // unchanged. The label keeps its layout text until a page is first selected.
                switch (position) {
                    case 0:
                        pageCounterLabel.setText("Page 1 of 6");
                        break;
                    case 1:
                        pageCounterLabel.setText("Page 2 of 6");
                        break;
                    case 2:
                        pageCounterLabel.setText("Page 3 of 6");
                        break;
                    case 3:
                        pageCounterLabel.setText("Page 4 of 6");
                        break;
                    case 4:
                        pageCounterLabel.setText("Page 5 of 6");
                        break;
                    case 5:
                        pageCounterLabel.setText("Page 6 of 6");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener is attached before the adapter, so it is in place before the first
        // page is shown.
        viewPager.setAdapter(tutorialPagerAdapter);
        viewPager.setVisibility(View.VISIBLE);
    }
}
