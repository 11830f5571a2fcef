/*
 * Shows a list of market quotes chosen by the caller. onCreate reads the "parameter" and "title"
 * extras, shows a progress dialog and sets the action bar title from title. It then passes the
 * main URL with parameter appended to fetchASX, which sends one Volley GET. On success the JSON
 * becomes StockModel rows in stockList, bound to the card recycler view through ListAdapter; on
 * error a toast is shown. The dialog, list and recycler view are fields shared by onCreate and the
 * Volley callbacks, so the dialog must exist before the request is queued.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConsKt;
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

public class Gainer extends AppCompatActivity implements View.OnClickListener {

    /**
     * Search icon in the toolbar; its clicks go to onClick, which opens SearchActivity.
     */
    ImageView searchView;
    //initialising recycler view
    RecyclerView recyclerView;

    //initialising layout
    RecyclerView.LayoutManager layoutManager;

    //initialising data list using arrayList
    ArrayList<StockModel> stockList;
    /**
     * Row being filled; set to a fresh StockModel for each JSON result before it is added to
     * stockList.
     */
    StockModel currentStock;

    //dialog
    ProgressDialog progressDialog;

    //page html
    String pageHtml = null;
    int parseFailed = 0;
    /**
     * Query part read from the "parameter" extra and appended to the main URL in onCreate; the
     * success callback later sets it to an empty string.
     */
    String parameter;
    /**
     * List key from the "title" extra, matched case-insensitively in onCreate to choose the action
     * bar title.
     */
    String title;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; clicks from any other view registered with this
        // listener fall through and do nothing.
        switch (v.getId()) {
            case R.id.search_view:
                Intent i = new Intent(Gainer.this, SearchActivity.class);
                startActivity(i);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchlist);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just before;
        // the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);

        Intent intent=getIntent();
        // Both extras are read without defaults: the launching intent must carry "title", since a
        // null title makes the equalsIgnoreCase chain below throw.
        parameter=intent.getStringExtra("parameter");
        title=intent.getStringExtra("title");
        // The dialog is shown before the request starts and is dismissed once a response is
        // parsed or the request fails. It is cancelable so the user can still close it if no
        // response arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Starts empty so the field is non-null before any response arrives; onResponse replaces
        // it with a new list rather than adding to this one.
        stockList=new ArrayList<>();

        //set the title for the requested list
        if(title.equalsIgnoreCase("most_active"))
            getSupportActionBar().setTitle("Most Active");
        else if(title.equalsIgnoreCase("gainers"))
            getSupportActionBar().setTitle("Market Gainers");
        else if(title.equalsIgnoreCase("losers"))
            getSupportActionBar().setTitle("Market Losers");
        else if(title.equalsIgnoreCase("world_stock"))
            getSupportActionBar().setTitle("World Stock");
        else if(title.equalsIgnoreCase("mutual_fund"))
            getSupportActionBar().setTitle("Top Mutual Fund");
        else if(title.equalsIgnoreCase("cryptocurrencies"))
            getSupportActionBar().setTitle("Cryptocurrencies");
        // A title of "GAINERS", for example, matches the "gainers" case and shows Market Gainers;
        // a value matching none of the six keys leaves the action bar title unchanged. The URL is
        // the main URL with parameter appended as is, with no encoding or separator added.
        fetchASX(MyConsKt.getMain_URL() + parameter);

        // The banner ad is requested after the quote request is queued, so it loads independently
        // of the response.
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    //Fetch data
    private class fetchASX extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... urls) {
            URLConnection urlConnection = null;
            try {
                urlConnection = new URL(urls[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                urlConnection.addRequestProperty("http.proxyHost", "proxy server");
                urlConnection.addRequestProperty("http.proxyPort", "proxy port");
            } catch (Exception e) {

            }

            try {
                Element document = Jsoup.connect(urls[0]).get();
                pageHtml = document.toString();
                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObject = new JSONObject(pageHtml.split("google.finance.data = ")[1]);
                    JSONObject json_company = new JSONObject(jsonObject.getString("company"));
                    JSONObject json_related = new JSONObject(json_company.getString("related"));
                    jsonArray = json_related.getJSONArray("rows");
                } catch (Exception e) {
                    parseFailed = 1;
                }
                if (parseFailed == 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String values = object.getString("values");
                        if(values.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")){
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"","").replace("[",""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"",""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"",""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"",""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"",""));
                        }else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"","").replace("[",""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"",""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"",""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"",""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"",""));
                        }
                        stockList.add(currentStock);

                    }
                } else {
                    pageHtml = "";
                    pageHtml = document.toString();
                    String values[] = pageHtml.split("values\":\\[");
                    for (int i = 1; i < values.length; i++) {
                        if(values[i].split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")){
                            currentStock = new StockModel();
                            currentStock.setSymbol(values[i].split("\",\"")[0].replace("\"",""));
                            currentStock.setCompany(values[i].split("\",\"")[1].replace("\"",""). replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values[i].split("\",\"")[4].replace("\"",""));
                            currentStock.setPrice_diff(values[i].split("\",\"")[5].replace("\"",""));
                            currentStock.setPercent_change(values[i].split("\",\"")[7].replace("\"",""));
                            currentStock.setExg(values[i].split("\",\"")[2].replace("\"",""));
                        }else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(values[i].split("\",\"")[0].replace("\"",""));
                            currentStock.setCompany(values[i].split("\",\"")[1].replace("\"",""). replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(values[i].split("\",\"")[2].replace("\"",""));
                            currentStock.setPrice_diff(values[i].split("\",\"")[3].replace("\"",""));
                            currentStock.setPercent_change(values[i].split("\",\"")[5].replace("\"",""));
                            currentStock.setExg(values[i].split("\",\"")[8].replace("\"",""));
                        }

                        stockList.add(currentStock);
                    }
                }
                return null;

            } catch (Throwable t) {
                t.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return pageHtml;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                recyclerView = findViewById(R.id.card_recycler_view);
                recyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ListAdapter listAdapter = new ListAdapter(Gainer.this,stockList);
                recyclerView.setAdapter(listAdapter);
            }
            catch (Exception e)
            {

            }

        }
    }

    private void fetchASX(String url) {
        // Builds a GET whose body is delivered as a String; Volley runs onResponse and
        // onErrorResponse on the main thread, so both may touch views and the dialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A fresh list per response means a repeated call replaces the rows
                        // instead of appending to the previous ones.
                        stockList = new ArrayList<>();
                        try {
                            // Expected shape: an object whose "quoteResponse" holds an object
                            // whose "result" is an array of quote objects. Each level is read with
                            // getString and parsed again, so it must survive a round trip through
                            // its string form.
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.getString("quoteResponse");
                            JSONObject object = new JSONObject(data);
                            JSONArray jsonArray = new JSONArray(object.getString("result"));
                            parameter = "";
                            // An empty result array yields an empty list and an empty recycler
                            // view, and the dialog is still dismissed below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject resultObj = jsonArray.getJSONObject(i);
                                currentStock=new StockModel();
                                // Each field sits in its own try, so a missing or mistyped key
                                // leaves only that field unset and the row is still added.
                                try {
                                    currentStock.setSymbol(resultObj.getString("symbol"));
                                } catch (Exception e) {

                                }
                                try {
                                    currentStock.setCompany(resultObj.getString("shortName"));
                                } catch (Exception e) {

                                }
                                try {
                                    // The price is the "raw" member of a nested object, e.g.
                                    // {"raw":12.5,"fmt":"12.50"} gives "12.5"; a plain number in
                                    // place of that object fails to parse as an object and leaves
                                    // the price unset.
                                    currentStock.setCurrent_price(new JSONObject(resultObj.getString("regularMarketPrice")).getString("raw"));
                                } catch (Exception e) {

                                }
                                try {
                                    // Change and percent change take the formatted "fmt" text
                                    // rather than "raw", so any sign or percent symbol comes from
                                    // the server's formatting.
                                    currentStock.setPrice_diff(new JSONObject(resultObj.getString("regularMarketChange")).getString("fmt"));
                                } catch (Exception e) {

                                }
                                try {
                                    currentStock.setPercent_change(new JSONObject(resultObj.getString("regularMarketChangePercent")).getString("fmt"));
                                } catch (Exception e) {

                                }
                                try {
                                    currentStock.setExg(resultObj.getString("fullExchangeName"));
                                } catch (Exception e) {

                                }
                                stockList.add(currentStock);
                            }
                            // The adapter is attached only after the loop, so it receives the
                            // complete list; the layout manager and adapter are recreated on each
                            // response.
                            try {
                                recyclerView = findViewById(R.id.card_recycler_view);
                                recyclerView.setHasFixedSize(true);
                                layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                // The dialog is dismissed here only when the result array parsed;
                                // if an outer parse step throws, the catch below only prints the
                                // trace and no adapter is set.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                ListAdapter listAdapter = new ListAdapter(Gainer.this, stockList);
                                recyclerView.setAdapter(listAdapter);
                            } catch (Exception e) {

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The isShowing check skips dismissing a dialog the user has already cancelled.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The same message is shown for every VolleyError, whether it came from a missing
                // connection, a timeout or an error status.
                Toast.makeText(Gainer.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created on each call and the request added to it; the listeners
        // above run once it completes.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, by finishing the activity; every item, home
        // included, is then still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
