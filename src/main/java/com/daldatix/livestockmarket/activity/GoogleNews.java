/*
 * Shows news in tabs, one per entry of pageTitle, with a GoogleViewPager adapter supplying the
 * pages. onCreate sets up the toolbar and colors the toolbar, tab strip and status bar from the
 * theme name stored in SessionManager. It then links tabs and pager in both directions: swiping
 * the pager moves the tab indicator, and selecting a tab moves the pager. The search icon opens
 * SearchActivity, the up arrow finishes the activity, and a banner ad is loaded last.
 */
package com.daldatix.livestockmarket.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.GoogleViewPager;
import com.daldatix.livestockmarket.config.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleNews extends AppCompatActivity implements View.OnClickListener {
    ImageView searchView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab labels in display order; tab i moves the pager to page i, so this order must match the
     * page order of GoogleViewPager.
     */
    private String[] pageTitle = {"Business","Top stories","Australia", "World","Health","Science", "Technology","Sports","Entertainment"};
    private FirebaseAnalytics mFirebaseAnalytics;
    SessionManager sessionManager;
    @Override
    public void onClick(View v) {
        // Only the search icon is handled; as the single case, it needs no break.
        switch (v.getId()){
            case R.id.search_view:
                startActivity(new Intent(this,SearchActivity.class));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_news);
        viewPager = findViewById(R.id.view_pager);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created before the theme checks below, which read getTheme() from it.
        sessionManager=new SessionManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Google News");
        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Default status bar color on API 21 and later; a theme branch below overrides it, and a
        // theme name matching no branch keeps this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        setSupportActionBar(toolbar);
        // Theme names are compared case-sensitively, and getTheme() must not return null or equals
        // throws. "fifth" changes only the status bar and leaves the toolbar at its layout color.
        if (sessionManager.getTheme().equals("first")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.first1));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.first1));
            }
        } else if (sessionManager.getTheme().equals("second")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.second1));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setStatusBarColor(this.getResources().getColor(R.color.second1));
            }
        } else if (sessionManager.getTheme().equals("third")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.third1));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.third1));
            }
        } else if (sessionManager.getTheme().equals("fourth")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.fourth1));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.fourth1));
            }
        } else if (sessionManager.getTheme().equals("fifth")){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            }
        }
        // One tab is added per title, so nine titles give nine tabs at positions 0 to 8.
        tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < pageTitle.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pageTitle[i]));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final GoogleViewPager adapter = new GoogleViewPager(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab through this listener; the opposite link is
        // the tab listener set further down.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Repeats the toolbar and status bar colors and also colors the tab strip, which is looked
        // up only above; "fifth" matches but changes nothing here, so the tab strip keeps its
        // layout color.
        if (sessionManager.getTheme().equals("first")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.first1));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.first1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.first1));
            }
        } else if (sessionManager.getTheme().equals("second")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.second1));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.second1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.setStatusBarColor(this.getResources().getColor(R.color.second1));
            }
        } else if (sessionManager.getTheme().equals("third")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.third1));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.third1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.third1));
            }
        } else if (sessionManager.getTheme().equals("fourth")){
            toolbar.setBackgroundColor(getResources().getColor(R.color.fourth1));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.fourth1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                //for changing the status bar color
                window.setStatusBarColor(this.getResources().getColor(R.color.fourth1));
            }
        } else if (sessionManager.getTheme().equals("fifth")){
        }
        // Selecting a tab moves the pager to the same position; unselect and reselect do nothing,
        // so tapping the current tab neither reloads nor scrolls its page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The banner is requested after the tabs and pager are set up, and its result does not
        // affect them.
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this activity; every item still reaches the superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
