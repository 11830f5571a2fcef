/*
 * Shows market index quotes in a RecyclerView. onCreate sets up the list, toolbar, search icon and
 * banner ad, then calls the Volley-based fetchASX method with a base URL plus a comma-separated
 * symbol list. Its response handler parses a JSON quote response into StockModel rows and installs
 * a ListAdapter. The inner fetchASX AsyncTask is a second loader: it scrapes a page with Jsoup and
 * reads rows either from embedded JSON or from the raw page text. Both paths write into the shared
 * stockList and stock fields, and both dismiss the shared progressDialog when it is showing.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The activity handles its own clicks, and only the search icon is wired to it.
 */
public class Indices extends AppCompatActivity implements View.OnClickListener {

    RecyclerView.LayoutManager layoutManager;
    /**
     * Rows handed to ListAdapter. The Volley handler replaces this with a new list on each
     * response, while the AsyncTask appends to whatever list is current.
     */
    ArrayList<StockModel> stockList;
    /**
     * Scratch row shared by both loaders; each loop iteration assigns a fresh StockModel before
     * filling it.
     */
    StockModel stock;
    /**
     * Only created in the AsyncTask's onPreExecute, so every dismiss is guarded by a null check.
     */
    ProgressDialog progressDialog;
    String indicesUrl = null;
    ImageView searchView;
    private RecyclerView recyclerView;
    /**
     * Last page text fetched by the AsyncTask; doInBackground also returns it when scraping
     * throws.
     */
    String pageSource;
    /**
     * Set to 1 when the embedded JSON cannot be parsed, which switches doInBackground to the
     * text-splitting path.
     */
    int useFallback = 0;
    private View view;

    /**
     * Issues a GET through Volley. Volley delivers the response on the main thread, so the
     * listener can set the adapter directly.
     */
    private void fetchASX(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Starting from an empty list means the adapter shows only this response's
                        // rows.
                        stockList = new ArrayList<>();

                        try {
                            try {
                                // Expected shape is {quoteResponse:{result:[...]}}. Any failure
                                // here logs and returns before an adapter is set, so the screen
                                // keeps its previous contents.
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.getString("quoteResponse");
                                JSONObject jsonObject1 = new JSONObject(data);
                                JSONArray jsonArray = new JSONArray(jsonObject1.getString("result"));

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);
                                    stock = new StockModel();

                                    // Each field is read in its own try, so a quote missing one
                                    // key still becomes a row with that field left unset.
                                    try {
                                        stock.setSymbol(object.getString("symbol"));
                                    } catch (Exception e) {

                                    }

                                    try {
                                        stock.setCompany(object.getString("shortName"));
                                    } catch (Exception e) {

                                    }
                                    try {
                                        // Price, change and percent are nested objects. The price
                                        // uses the raw value, while change and percent use the
                                        // formatted text.
                                        JSONObject objectCurPrice = new JSONObject(object.getString("regularMarketPrice"));
                                        stock.setCurrent_price(objectCurPrice.getString("raw"));
                                    } catch (Exception e) {

                                    }
                                    try {
                                        JSONObject objectChange = new JSONObject(object.getString("regularMarketChange"));
                                        stock.setPrice_diff(objectChange.getString("fmt"));
                                    } catch (Exception e) {

                                    }
                                    try {
                                        JSONObject objectchgpercent = new JSONObject(object.getString("regularMarketChangePercent"));
                                        stock.setPercent_change(objectchgpercent.getString("fmt"));
                                    } catch (Exception e) {

                                    }
                                    try {
                                        stock.setExg(object.getString("fullExchangeName"));
                                    } catch (Exception e) {

                                    }

                                    stockList.add(stock);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                // A new adapter is built for each response instead of the old one
                                // being notified.
                                ListAdapter adapter = new ListAdapter(Indices.this, stockList);
                                recyclerView.setAdapter(adapter);
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (Exception e) {

                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and HTTP errors show a message; no retry happens.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Indices.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();

            }

        });
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    @Override
    public void onClick(View v) {

        // Opens SearchActivity when the search icon is tapped; other view IDs fall through and do
        // nothing.
        switch (v.getId()) {

            case R.id.search_view:
                Intent i = new Intent(Indices.this, SearchActivity.class);
                startActivity(i);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsenselayout);


        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        stockList = new ArrayList<>();

        // Coloring the status bar needs API 21 (Lollipop) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);

        //admob
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getSupportActionBar().setTitle("Indices");

        indicesUrl = AppSettings.GOOGLE_INDICES(this);

        // The request URL is the base from getGURL with the symbols appended as one
        // comma-separated string.
        fetchASX(MyConstantsKt.getGURL() + "^DJT,^DJUSEN,^DJUSL,^DWSV,^DWCPF,^DWCFT,^DJI,^GSPC,^XMI,^XAX");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background scraper. onPreExecute shows the dialog, doInBackground fills stockList, and
     * onPostExecute installs the adapter whatever doInBackground returned.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            URL url;
            URLConnection con = null;
            // If the URL is malformed, con stays null, and the request-property calls below throw
            // into their empty catch.
            try {
                url = new URL(strings[0]);
                con = url.openConnection();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            try {
                con.addRequestProperty("http.proxyHost", "proxy server");
                con.addRequestProperty("http.proxyPort", "proxy port");
            } catch (Exception e) {

            }

            try {
                // Jsoup fetches and parses the page on its own, independent of con; the whole
                // document's HTML is kept as text.
                Element element = Jsoup.connect(strings[0]).get();
                pageSource = element.toString();

                JSONArray jArray = null;

                try {
                    // Takes the text after the google.finance.data marker as a JSON object and
                    // walks company, then related, then rows. A missing marker (index 1 out of
                    // range) or any parse error sets the fallback flag.
                    String company = new JSONObject(pageSource.split("google.finance.data = ")[1]).
                            getString("company");
                    String related = new JSONObject(company).getString("related");
                    jArray = new JSONObject(related).getJSONArray("rows");

                } catch (Exception e) {
                    useFallback = 1;
                }

                // Read the rows from the embedded google finance JSON; if it can't be parsed,
                // split the page source on "values":[ and pick the fields out of each part.
                if (useFallback == 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        String stockDetails = jArray.getJSONObject(i).getString("values");
                        // Each values entry is the text of a JSON array, and splitting on
                        // quote-comma-quote gives its items. Item 2 decides the layout. If it
                        // contains a letter, it is an exchange name, with price at 4, change at 5
                        // and percent at 7. Otherwise price sits at 2, change at 3, percent at 5
                        // and exchange at 8.
                        String exchname = stockDetails.
                                split("\",\"")[2].
                                replace("\"", "");

                        // For example, if item 2 is "12.50", which has no letters, the else branch
                        // reads the price from item 2 and the exchange from item 8.
                        if (exchname.matches(".*[a-zA-Z]+.*")) {

                            stock = new StockModel();
                            stock.setSymbol(stockDetails.
                                    split("\",\"")[0].
                                    replace("\"", "").
                                    replace("[", ""));
                            stock.setCompany(stockDetails.
                                    split("\",\"")[1].
                                    replace("\"", "").
                                    replace("\\u0026", ""));
                            stock.setCurrent_price(stockDetails.
                                    split("\",\"")[4].
                                    replace("\"", ""));
                            stock.setPrice_diff(stockDetails.
                                    split("\",\"")[5].
                                    replace("\"", ""));
                            stock.setPercent_change(stockDetails.
                                    split("\",\"")[7].
                                    replace("\"", ""));
                            stock.setExg(stockDetails.
                                    split("\",\"")[2].
                                    replace("\"", ""));

                        } else {

                            stock = new StockModel();
                            stock.setSymbol(stockDetails.
                                    split("\",\"")[0].
                                    replace("\"", "").
                                    replace("[", ""));
                            stock.setCompany(stockDetails.
                                    split("\",\"")[1].
                                    replace("\"", "").
                                    replace("\\u0026", ""));
                            stock.setCurrent_price(stockDetails.
                                    split("\",\"")[2].
                                    replace("\"", ""));
                            stock.setPrice_diff(stockDetails.
                                    split("\",\"")[3].
                                    replace("\"", ""));
                            stock.setPercent_change(stockDetails.
                                    split("\",\"")[5].
                                    replace("\"", ""));
                            stock.setExg(stockDetails.
                                    split("\",\"")[8].
                                    replace("\"", ""));
                        }

                        // A row with too few items throws, which aborts the whole loop; rows added
                        // before that stay in stockList.
                        stockList.add(stock);
                    }

                } else {

                    // The fallback works on the raw page text rather than on parsed JSON.
                    pageSource = "";
                    pageSource = element.toString();
                    // Splitting on the regex values":\[ leaves the page text before the first
                    // match at index 0, so the loop starts at 1. Each later piece begins at a
                    // row's first item and runs on to the next match, so only its leading items
                    // are used.
                    String[] stockdetailsArray = pageSource.split("values\":\\[");

                    for (int i = 1; i < stockdetailsArray.length; i++) {
                        String exchname = stockdetailsArray[i].
                                split("\",\"")[2].
                                replace("\"", "");
                        if (exchname.matches(".*[a-zA-Z]+.*")) {

                            stock = new StockModel();
                            // The split already consumed the bracket here, so only quotes are
                            // removed from the symbol. Field positions follow the same two layouts
                            // as the JSON path.
                            stock.setSymbol(stockdetailsArray[i].
                                    split("\",\"")[0].
                                    replace("\"", ""));
                            stock.setCompany(stockdetailsArray[i].
                                    split("\",\"")[1].
                                    replace("\"", "").
                                    replace("\\u0026", ""));
                            stock.setCurrent_price(stockdetailsArray[i].
                                    split("\",\"")[4].
                                    replace("\"", ""));
                            stock.setPrice_diff(stockdetailsArray[i].
                                    split("\",\"")[5].
                                    replace("\"", ""));
                            stock.setPercent_change(stockdetailsArray[i].
                                    split("\",\"")[7].
                                    replace("\"", ""));
                            stock.setExg(stockdetailsArray[i].
                                    split("\",\"")[2].
                                    replace("\"", ""));
                        } else {
                            stock = new StockModel();
                            stock.setSymbol(stockdetailsArray[i].
                                    split("\",\"")[0].
                                    replace("\"", ""));
                            stock.setCompany(stockdetailsArray[i].
                                    split("\",\"")[1].
                                    replace("\"", "").
                                    replace("\\u0026", ""));
                            stock.setCurrent_price(stockdetailsArray[i].
                                    split("\",\"")[2].
                                    replace("\"", ""));
                            stock.setPrice_diff(stockdetailsArray[i].
                                    split("\",\"")[3].
                                    replace("\"", ""));
                            stock.setPercent_change(stockdetailsArray[i].
                                    split("\",\"")[5].
                                    replace("\"", ""));
                            stock.setExg(stockdetailsArray[i].
                                    split("\",\"")[8].
                                    replace("\"", ""));
                        }
                        stockList.add(stock);
                    }
                }

                // Null signals success, though onPostExecute ignores the result either way.
                return null;

            } catch (Throwable t) {
                t.printStackTrace();
                // Any failure, including an index out of range on a short row, returns the page
                // text and keeps the rows already added.
                return pageSource;
            }
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                ListAdapter adapter = new ListAdapter(Indices.this, stockList);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is cancelable, so pressing back dismisses it without stopping the task.
            progressDialog = new ProgressDialog(Indices.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

}
