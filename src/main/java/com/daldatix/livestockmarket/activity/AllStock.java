/*
 * Builds a screen with seven titled tabs above a ViewPager whose pages come from
 * GSMViewPagerAdapter, with a toolbar whose up arrow closes the screen. The tabs are created from
 * pageTitle before the adapter is set. The two widgets are then wired both ways: a page-change
 * listener moves the tab selection on swipes, and a tab listener moves the pager on taps. Nothing
 * but the index ties a tab to a page.
 */
package com.daldatix.livestockmarket.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.gsm.GSMViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * The stock markets of the world, one region per tab.
 */
public class AllStock extends AppCompatActivity {
    /**
     * Tabs are added in this order, and the pager and tabs are linked only by position. This order
     * must therefore match the page order of GSMViewPagerAdapter.
     */
    private String[] pageTitle = {"USA", "Australia", "Europe", "Asia", "Latin America", "Africa", "Middle East"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_stock);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar installed on the line above, so these calls
        // must come after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("All Stock Markets");
        final ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // One tab per title, so the tab count is pageTitle.length, seven here.
        for (int i = 0; i < pageTitle.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle[i]));
        }
        viewPager.setAdapter(new GSMViewPagerAdapter(getSupportFragmentManager()));
        // Page swipes update the selected tab, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's index is used directly as the page index: tapping "Europe" (index 2)
                // shows the adapter's third page.
                viewPager.setCurrentItem(tab.getPosition());
            }
            // Unselect and reselect do nothing, so tapping the tab already selected leaves the
            // pager where it is.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Other items and the home item both still reach the default handling.
        return super.onOptionsItemSelected(item);
    }
}
