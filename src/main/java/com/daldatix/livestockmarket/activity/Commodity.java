/*
 * Shows a list of commodity quotes. onCreate sets up the toolbar, the list and an empty
 * commodityList, then starts fetchCommodity with the address from
 * MyConstantsKt.getCommodity_New(). The background step fetches the text through Rush.SNRush.
 * onPostExecute runs back on the main thread: it parses the JSON, adds one CommodityModal per
 * result and only then gives the list to a CommodityAdapter. The progress bar is hidden either
 * way, so a parse error leaves an empty list with no spinner.
 */
package com.daldatix.livestockmarket.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.CommodityAdapter;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.model.CommodityModal;
import com.daldatix.livestockmarket.utils.MyConstantsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the commodity quotes of MyConstantsKt.getCommodity_New(), fetched and parsed as
 * MTM_Commodity does.
 */
public class Commodity extends AppCompatActivity {
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Filled only in onPostExecute, and this same list object is handed to the adapter.
     */
    ArrayList<CommodityModal> commodityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Commodity");
        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressbar);
        commodityList = new ArrayList<>();
        // Started last, because onPostExecute uses recyclerView, progressBar and commodityList,
        // which are all assigned above.
        new fetchCommodity().execute(MyConstantsKt.getCommodity_New());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so onPostExecute can reach the activity's fields; only params[0]
     * is read.
     */
    private class fetchCommodity extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Every "//" in the response is deleted before parsing, wherever it occurs, e.g.
            // "a//b" becomes "ab".
            return new Rush().SNRush(params[0]).toString().replace("//", "");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The text must have the shape {"quoteResponse":{"result":[...]}}; a missing level
                // throws JSONException and skips the whole loop.
                JSONArray json = new JSONObject(s).getJSONObject("quoteResponse").getJSONArray("result");
                // As in MTM_Commodity, one missing key throws, so nothing is shown.
                for (int i = 0; i < json.length(); i++) {
                    JSONObject data = json.getJSONObject(i);
                    CommodityModal commodity = new CommodityModal();
                    commodity.setName(data.getString("shortName"));
                    // Each price field is an object whose "fmt" member holds text that is already
                    // formatted, and it is kept as a String.
                    commodity.setPrice(data.getJSONObject("regularMarketPrice").getString("fmt"));
                    commodity.setPriceChnage(data.getJSONObject("regularMarketChange").getString("fmt"));
                    commodity.setPerChange(data.getJSONObject("regularMarketChangePercent").getString("fmt"));
                    commodityList.add(commodity);
                }
                // The adapter is set once, after the loop, so the list appears complete; if
                // anything above throws, no adapter is set.
                recyclerView.setAdapter(new CommodityAdapter(Commodity.this, commodityList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so the spinner is removed whether parsing worked or not.
            progressBar.setVisibility(View.GONE);
        }
    }
}
