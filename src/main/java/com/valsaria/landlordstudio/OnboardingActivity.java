/*
 * Shows a swipeable series of onboarding pages with a page indicator, a Next button that advances
 * or finishes, and a Skip button that finishes at once. Both exits go through finishOnboarding,
 * which stores a preference flag before closing. The pager's page listener keeps the Next label in
 * step with the current page.
 */
package com.valsaria.landlordstudio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import java.lang.reflect.Field;

public class OnboardingActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private Button nextButton;

    /**
     * Writes hasShowFirstTimeScreen = true into the private MyPreferences file. commit() writes
     * synchronously, so the flag is saved before finish() closes the activity.
     */
    public void finishOnboarding() {
        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("MyPreferences", 0);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putBoolean("hasShowFirstTimeScreen", true);
        prefsEditor.commit();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewPagerOnboarding);
        PageIndicatorView pageIndicatorView = findViewById(R.id.pageIndicatorViewOnboarding);
        nextButton = (Button) findViewById(R.id.onboardingBtnNext);

        // Relabels the Next button whenever a page settles: the last index (count - 1) gets the
        // closing label and every other page gets Next. The adapter is set further down, before
        // any page can be selected, so getAdapter() has a value here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == viewPager.getAdapter().getCount() - 1) {
                    // final page.
                    nextButton.setText("Lets Go!");
                } else {
                    nextButton.setText("Next");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Looks up the same button id as the nextButton field, so clicks and label changes act on
        // one view.
        Button nextButton = findViewById(R.id.onboardingBtnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onboardingBtnNextClick(v);
            }
        });

        Button skipButton = findViewById(R.id.onboardingBtnSkip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onboardingBtnSkipClick(v);
            }
        });

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new OnboardingPageTransformer());
        viewPager.setVisibility(View.VISIBLE);

        // Swap the pager's internal scroller for one with a decelerating interpolator
        try {
            // Replaces the pager's private mScroller through reflection so animated page changes,
            // such as setCurrentItem(..., true), use OnboardingScroller with a decelerating curve.
            // If the field is missing or can't be set, the exceptions are ignored and the pager
            // keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            OnboardingScroller scroller = new OnboardingScroller(viewPager.getContext(), new DecelerateInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public void onboardingBtnNextClick(View v) {
        // Advances while another page exists, else finishes: with 3 pages on item 2, 2 + 1 < 3
        // fails and onboarding ends.
        if (viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        } else {
            finishOnboarding();
        }
    }

    public void onboardingBtnSkipClick(View v) {
        finishOnboarding();
    }
}
