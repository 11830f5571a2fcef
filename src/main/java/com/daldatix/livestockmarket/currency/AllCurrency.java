/*
 * Shows every currency row read from a local database table as a vertical list under a banner ad.
 * onCreate opens the database, requests an ad, and loads the rows into currencyList. It calls
 * initView only after that, because the adapter receives the list reference when it is built and
 * would otherwise get null.
 */
package com.daldatix.livestockmarket.currency;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AllCurrency extends AppCompatActivity {
    private AdView mAdView;
    private LinearLayout activity_all_currency;
    private RecyclerView recylerview;
    DataBaseCureency dataBase = null;
    ArrayList<CurrencyModel> currencyList;

    private void initView() {
        recylerview = findViewById(R.id.recylerview);
        activity_all_currency = findViewById(R.id.activity_all_currency);
        recylerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Tells RecyclerView that item changes do not alter its own size, letting it skip full
        // relayouts.
        recylerview.setHasFixedSize(true);
        // The click handler is empty, so tapping a row has no effect.
        recylerview.setAdapter(new DialogAdapter(getApplicationContext(), currencyList, new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CurrencyModel item) {

            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_all_currency);
        dataBase = new DataBaseCureency(getApplicationContext());
        mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Read once per onCreate; the list does not refresh while the screen stays open.
        currencyList = dataBase.getdatafromTable();
        initView();
    }
}
