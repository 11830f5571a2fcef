/*
 * Lets the user search instruments through an autocomplete field, opens DetailPageAPIS for the
 * chosen entry and then closes itself. Each selection adds one to a session counter and splits the
 * entry's name on ':' to build the extras.
 */
package com.daldatix.livestockmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.AutocompleteAdapter;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.Country;

public class SearchActivity extends AppCompatActivity {
    SessionManager sessionManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        sessionManager = new SessionManager(SearchActivity.this);
        final AutoCompleteTextView auto = findViewById(R.id.search);
        auto.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard as the screen starts so typing can begin at once; toggleSoftInput
        // toggles, so it shows the keyboard only if it is hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        auto.setAdapter(new AutocompleteAdapter(this, android.R.layout.simple_dropdown_item_1line));
        auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each pick adds one to the count kept through SessionManager.getForAdmob and
                // setForAdmob.
                int count = sessionManager.getForAdmob();
                sessionManager.setForAdmob(count + 1);
                Country country = (Country) parent.getItemAtPosition(position);
                Intent intent;
                String exg = "";
                // The name must contain ':' before any " - "; for "ABC:XYZ - Sample" symbol is
                // "ABC:XYZ" and the part after ':' is "XYZ". A name without ':' throws
                // ArrayIndexOutOfBoundsException on the next line.
                String symbol = country.getName().split(" - ")[0];
                // Both branches open DetailPageAPIS; only codes starting with '^' leave out the
                // exg extra.
                if (symbol.split(":")[1].startsWith("^"))
                    intent = new Intent(SearchActivity.this, DetailPageAPIS.class);
                else {
                    intent = new Intent(SearchActivity.this, DetailPageAPIS.class);
                    try {
                        // exg is still "" here, so the extra is always an empty string.
                        intent.putExtra("exg", exg);
                    } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                        exg = "";
                        intent.putExtra("exg", exg);
                    }
                }
                // These split the whole name, not symbol: "ABC:XYZ - Sample" gives url "XYZ -
                // Sample" and stockName "ABC".
                intent.putExtra("url", country.getName().split(":")[1]);
                intent.putExtra("stockName", country.getName().split(":")[0].trim());
                startActivity(intent);
                // Finished so that back from the detail page does not return to the search screen.
                finish();
            }
        });
    }
}
