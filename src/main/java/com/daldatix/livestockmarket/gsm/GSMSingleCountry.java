/*
 * Shows the stock quotes for one country in a list. `onCreate` reads the country's symbols from
 * the launching intent and joins them into one comma-separated query. It then starts `fetchASX`
 * with a URL built from `AppSettings.WORST_DATA`. The task downloads the page off the main thread
 * and fills the shared `stockList` with `StockModel` rows. It first parses the JSON that follows a
 * `google.finance.data = ` marker, and falls back to splitting the raw text when that fails.
 * `onPostExecute` then binds `stockList` to a `ListAdapter`. The shared `progressDialog` is shown
 * in `onPreExecute` and dismissed once the rows are bound or the download fails.
 */
package com.daldatix.livestockmarket.gsm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.gsm.fragments.GSMFragmentAdapter;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class GSMSingleCountry extends AppCompatActivity {
    private RecyclerView recyclerView;

    ArrayList<String> exchanges;
    ArrayList<String> tickers;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> stockNames;
    ArrayList<String> changePercents;
    ArrayList<String> changes;
    ArrayList<String> lastPrices;
    ArrayList<String> changeValues;
    ProgressDialog progressDialog;
    String queryUrl;
    /**
     * Holds every entry of the intent's "URL" list, joined with commas; built in `onCreate`.
     */
    String symbolQuery = "";
    /**
     * Holds the full downloaded page text, written by the background task; it is also the task's
     * result when parsing throws.
     */
    String rawResponse = null;
    /**
     * Stays 0 while the JSON route works. It is set to 1 when the marker split or JSON parsing
     * throws, which sends `doInBackground` down the raw-text route.
     */
    int fetchFailed = 0;



    private RecyclerView.LayoutManager layoutManager;
    /**
     * Filled by `fetchASX` on its worker thread and read in `onPostExecute`, which runs only after
     * `doInBackground` has returned.
     */
    ArrayList stockList;
    /**
     * Reassigned to a fresh `StockModel` for each parsed row before that row is appended to
     * `stockList`.
     */
    StockModel currentStock;
    private AdView mAdView;
    FloatingActionButton fab;

    private void google() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, queryUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response = response.replace("// [", "[");
                        Log.i("HelloURL", response);

                        try {

                            JSONArray quoteArray = new JSONArray(response);
                            for (int i = 0; i < quoteArray.length(); i++) {
                                JSONObject quoteObject = quoteArray.getJSONObject(i);
                                lastPrices.add(quoteObject.getString("l"));
                                changes.add(quoteObject.getString("c_fix"));
                                changeValues.add(quoteObject.getString("c_fix"));
                                changePercents.add(quoteObject.getString("cp_fix"));
                                stockNames.add(quoteObject.getString("name"));
                                lastTradeTimes.add(quoteObject.getString("lt"));
                                tickers.add(quoteObject.getString("t"));
                                exchanges.add(quoteObject.getString("e"));
                            }
                            initViews();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        } catch (final Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

    private void initViews() {
        stockList = prepareData();

        GSMFragmentAdapter adapter = new GSMFragmentAdapter(this, stockList);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList prepareData() {

        stockList = new ArrayList<>();
        for (int i = 0; i < changes.size(); i++) {

        }
        return stockList;
    }

    List<String> indiceNames;
    List<String> yahooSymbols;
    List<String> countryImages;
    List<String> urls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsm_singlecountry);

        //Toolbar Code
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // `getSupportActionBar()` returns non-null here only because `setSupportActionBar` ran on
        // the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // AdMob
        mAdView = findViewById(R.id.banner_AdView);

        //Status Bar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // `setStatusBarColor` exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        stockList = new ArrayList<>();

        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        //Hides the Floating Button
        fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        Intent intent = getIntent();
        indiceNames = intent.getStringArrayListExtra("Indicename");
        yahooSymbols = intent.getStringArrayListExtra("Yahoo");
        countryImages = intent.getStringArrayListExtra("CountryImage");
        // The intent must carry this "URL" list, since the loop below iterates it directly; the
        // other three lists are read but not used for the request.
        urls = intent.getStringArrayListExtra("URL");
        getSupportActionBar().setTitle(intent.getStringExtra("country"));


        symbolQuery="";
        // Appends a comma after every entry, so for instance `["A","B"]` becomes `"A,B,"`, with a
        // trailing comma.
        for(int i=0;i<urls.size();i++)
        {
           symbolQuery=symbolQuery+urls.get(i)+",";
        }


        lastPrices = new ArrayList<>();
        changes = new ArrayList<>();
        changePercents = new ArrayList<>();
        stockNames = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        tickers = new ArrayList<>();
        exchanges = new ArrayList<>();
        changeValues = new ArrayList<>();

        // With an empty list no request is made, no progress dialog appears and no adapter is set.
        if(urls.size()>=1) {
            queryUrl = "https://finance.google.com/finance/info?infotype=infoquoteall&q=" + symbolQuery;
            // The base URL from `AppSettings.WORST_DATA` has its first-to-last "www" occurrences
            // replaced by "finance", and the joined symbols are appended to it.
            new fetchASX().execute(AppSettings.WORST_DATA(GSMSingleCountry.this).replace("www", "finance") + symbolQuery);
        }



        // Request a banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // `finish()` closes the screen, and `super` still runs for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a background thread, receiving one URL in `params[0]`. It returns null on success or
     * `rawResponse` after a failure, though `onPostExecute` ignores the value.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field, so both `onPostExecute` and the failure path in
            // `doInBackground` can dismiss it.
            progressDialog = new ProgressDialog(GSMSingleCountry.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            URLConnection connection = null;
            try {
                connection = new URL(params[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");

            try {

                //Fetch the HTML code.
                Element doc = Jsoup.connect(params[0]).get();
                rawResponse = doc.toString();
                JSONArray values = null;
                try {

                    // Index 1 is the text after the marker. If the marker is missing, the index
                    // throws, the catch sets `fetchFailed`, and `values` stays null.
                    String jsonString = rawResponse.split("google.finance.data = ")[1];
                    JSONObject json = new JSONObject(jsonString);
                    // "company" and "related" are read as strings and parsed again as objects, so
                    // each nested level must be a JSON object or a JSON-encoded object string.
                    JSONObject company = new JSONObject(json.getString("company"));
                    JSONObject related = new JSONObject(company.getString("related"));
                    values = related.getJSONArray("rows");
                } catch (Exception e) {
                    fetchFailed = 1;
                }


                if (fetchFailed == 0) {

                    for (int i = 0; i < values.length(); i++) {
                        // Each row's "values" entry is read as a single string, then split on the
                        // `","` separator between quoted fields.
                        String val = (values.getJSONObject(i).getString("values"));

                        // Chooses a field layout from whether the third field holds a letter. For
                        // `["S1","Co","ABC","x","9.5","0.2","y","1.1"` field 2 is `ABC`, which
                        // gives price 4, change 5, percent 7 and exchange 2. If field 2 were
                        // `9.5`, the layout would be price 2, change 3, percent 5 and exchange 8.
                        if (val.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(val.split("\",\"")[0].replace("\"", "").replace("[",""));
                            currentStock.setCompany(val.split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));
                            currentStock.setCurrent_price(val.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(val.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(val.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(val.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(val.split("\",\"")[0].replace("\"", "").replace("[",""));
                            currentStock.setCompany(val.split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));
                            currentStock.setCurrent_price(val.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(val.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(val.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(val.split("\",\"")[8].replace("\"", ""));
                        }
                        stockList.add(currentStock);
                    }

                } else {
                    // This fallback splits the markup on the text `values":[`; the `\\[` escapes
                    // the bracket for the regex.
                    rawResponse = "";
                    rawResponse = doc.toString();
                    String[] stockBlocks = rawResponse.split("values\":\\[");
                    // Starts at 1 because the piece before the first match is page text ahead of
                    // any row.
                    for (int i = 1; i < stockBlocks.length; i++) {
                        String val = stockBlocks[i];

                        if (val.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // No "[" needs stripping here, since the split already consumed it.
                            currentStock.setSymbol(val.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(val.split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));
                            currentStock.setCurrent_price(val.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(val.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(val.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(val.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(val.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(val.split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));
                            currentStock.setCurrent_price(val.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(val.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(val.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(val.split("\",\"")[8].replace("\"", ""));
                        }
                        stockList.add(currentStock);
                    }
                }

                // Rows are already in `stockList`, so the success path returns nothing.
                return null;

            } catch (Throwable e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return rawResponse;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                ListAdapter adapter = new ListAdapter(GSMSingleCountry.this, stockList);
                recyclerView.setAdapter(adapter);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

    }
}
