/*
 * The home screen reuses MainActivity's onCreate, which must set a layout that holds view_pager
 * and tab_layout, since this class only looks them up. It then adds the seven titled tabs, sets
 * MTMViewPager as the adapter, and links tabs and pager by index in both directions. When the
 * activity returns after being stopped, onRestart refreshes every page.
 */
package com.daldatix.livestockmarket.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.MTMViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * The home screen: MainActivity with MTMViewPager's seven pages under tabs.
 */
public class MainTabMenu extends MainActivity {
    /**
     * Tabs are added in this order, and the pager and tabs are linked only by position. This order
     * must therefore match the page order of MTMViewPager.
     */
    private String[] pageTitle = {"Business", "Watchlist", "Indices", "Currencies", "Commodities", "Crypto", "World Indices"};
    /**
     * Kept as a field so onRestart can reach its adapter.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because this class never calls setContentView and the lookups below
        // depend on the layout that MainActivity sets.
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < pageTitle.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle[i]));
        }
        viewPager.setAdapter(new MTMViewPager(getSupportFragmentManager()));
        // Page swipes update the selected tab, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index becomes the page index, e.g. "Crypto" (index 5) shows
                // MTMViewPager's sixth page.
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // MTMViewPager reports every page as changed, so this rebuilds the pages on coming back:
        // the watchlist tab then shows the stocks saved on the other screens.
        viewPager.getAdapter().notifyDataSetChanged();
    }
}
