/*
 * Shows a dialog with a vertical list of countries built from two parallel arrays of names and
 * codes. The constructor only stores the arrays. `onCreate` inflates the layout and hands the
 * arrays to `GSMCountryAdapter`, which renders the rows. Pressing back dismisses the dialog.
 */
package com.daldatix.livestockmarket.gsm;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;

public class GSMCountry extends Dialog {

    //Variables Declaration...............
    Activity activity;
    RecyclerView countryList;
    String[] countryNames;
    String[] countryCodes;
    private RecyclerView.LayoutManager layoutManager;

    public GSMCountry(Activity activity, String[] countryNames, String[] countryCodes) {

        super(activity);
        this.activity = activity;
        this.countryNames = countryNames;
        this.countryCodes = countryCodes;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before `setContentView`, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gsm_country_list);

        countryList = findViewById(R.id.card_recycler_view);
        countryList.setHasFixedSize(true);
        // The hosting activity serves as the context for both the layout manager and the adapter.
        layoutManager = new LinearLayoutManager(activity);
        countryList.setLayoutManager(layoutManager);
        GSMCountryAdapter gsmCountryAdapter = new GSMCountryAdapter(activity, countryNames, countryCodes);
        countryList.setAdapter(gsmCountryAdapter);

    }
}
