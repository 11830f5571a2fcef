/*
 * Shows stock quotes in a RecyclerView, in a mode chosen by the launching intent's "result" extra.
 * Three market-list modes only set a title, show a progress dialog and clear the symbol query. The
 * watchlist mode reads saved stocks from the local database, groups their symbols, and sends
 * Volley requests whose JSON responses become StockModel rows and a new WatchlistAdapter. A second
 * Volley parser, a Jsoup page scraper and a Gson parser fill the same stockList, sharing the
 * currentStock, progressDialog, symbolArray and parseMode fields. Taps on the search icon and the
 * empty-list text go to onClick.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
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
import com.daldatix.livestockmarket.adapter.WatchlistAdapter;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Registered as the click listener for the search icon and the empty-list text, so one onClick
 * handles both by view id.
 */
public class Watchlist extends AppCompatActivity implements View.OnClickListener {

    /**
     * Scratch reference that every parser reassigns for each row before adding it to stockList, so
     * it is only meaningful inside one loop iteration.
     */
    StockModel currentStock;
    /**
     * Filled by loadWatchlist with one company name per saved stock, in database order.
     */
    List<String> companyNames;
    private RecyclerView recyclerView;
    /**
     * Comma-separated query used by google(); the market modes and every fetchASX response reset
     * it to "".
     */
    String symbols;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Rows shown on screen. The fetchASX request handler replaces it with a fresh list per
     * response, while google() and both AsyncTasks append to the existing list.
     */
    ArrayList<StockModel> stockList;
    /**
     * One "EXG:SYMBOL" entry per saved stock; onCreate uses its size to decide between fetching
     * and showing the empty text.
     */
    List<String> exchangeSymbols;
    DataBaseCureency database;
    ImageView searchIcon;
    SessionManager sessionManager;
    View toastView;
    TextView errorText;
    /**
     * Shared dialog, created by the market modes and by each AsyncTask's onPreExecute, and
     * dismissed by whichever handler finishes the first page.
     */
    ProgressDialog progressDialog;
    ArrayList<StockModel> watchlistStocks;
    /**
     * Base quote URL; google() appends the URL-encoded symbol list directly after "q=".
     */
    String googleUrl = null;
    /**
     * HTML of the last page fetched by the fetchASX task; doInBackground returns it when parsing
     * fails.
     */
    String pageHtml = null;
    /**
     * Symbol groups; group i is requested as page i, and page 0 triggers the requests for the
     * remaining groups.
     */
    String[] symbolArray = null;
    /**
     * Value of the "result" extra, compared case-insensitively against "most_active", "gainers",
     * "losers" and "watchlist".
     */
    String listType;
    /**
     * 0 means parse the page's embedded data object; 1 means scan the raw HTML for row markers.
     * Each AsyncTask resets it to 0 before it runs.
     */
    int parseMode=0;
    TextView emptyText;
    private AdView mAdView;
    ArrayList<String> symbolList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchlist);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Custom ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        ActionBar actionbar;
        // The toolbar must be installed before getSupportActionBar, otherwise that call returns no
        // bar and the calls on the next lines would fail.
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        //search bar icon
        searchIcon=findViewById(R.id.search_view);
        // Both click targets route to onClick below; tapping the empty-list text opens
        // SearchActivity.
        searchIcon.setOnClickListener(this);
        emptyText = findViewById(R.id.watchlisttag);
        emptyText.setOnClickListener(this);
        //Ads
        mAdView = findViewById(R.id.banner_AdView);


        recyclerView = findViewById(R.id.card_recycler_view);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        stockList = new ArrayList<>();

        sessionManager = new SessionManager(this);

        googleUrl = "https://finance.google.com/finance/info?infotype=infoquoteall&q=";
        // The launching intent must supply this extra; the mode checks below call equalsIgnoreCase
        // on it directly.
        listType = getIntent().getStringExtra("result");
        symbolList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // The custom toast layout is inflated once and reused by every error toast; errorText is
        // its message view.
        toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        errorText = toastView.findViewById(R.id.text);

        // The three market-list branches are identical apart from the title: a cancelable dialog
        // is shown and symbols is cleared to "".
        if(listType.equalsIgnoreCase("most_active")){

            actionbar.setTitle( "Most Active");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            // Cancelable, so the back key can close the dialog even if no response arrives.
            progressDialog.setCancelable(true);
            progressDialog.show();
            symbols = "";

        }else if(listType.equalsIgnoreCase("gainers")){

            actionbar.setTitle("Market Gainers");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            symbols = "";

        }else if(listType.equalsIgnoreCase("losers")){

            actionbar.setTitle("Market Losers");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            symbols = "";

        }else if(listType.equalsIgnoreCase("watchlist")) {

            actionbar.setTitle("Watchlist");
            // Must run first: it creates exchangeSymbols and symbolArray, which the next two lines
            // read.
            loadWatchlist();
            if(exchangeSymbols.size() > 0){

                // The first group is requested as page 0, so its handler installs the adapter,
                // dismisses any dialog and then requests the other groups. Example: symbolArray
                // {"A","B"} sends GURL+"A" with page 0.
                fetchASX(MyConstantsKt.getGURL()+symbolArray[0],0);

            }else {
                emptyText.setVisibility(View.VISIBLE);
            }

        }
        // The banner ad loads in every mode, including a listType that matches none of the
        // branches above.
        AdView adView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void google() {
        StringRequest stringRequest = null;
        try {
            // Exchange prefixes are removed only in the three spellings shown before encoding.
            // Example: "NASDAQ:AAPL,nyse:IBM" becomes "AAPL,IBM", sent as "AAPL%2CIBM".
            stringRequest = new StringRequest(Request.Method.GET, googleUrl+ URLEncoder.encode(symbols.replace("NASDAQ:","").replace("Nasdaq:","").replace("nasdaq:","").replace("Nyse:","").replace("NYSE:","").replace("nyse:","") ,"UTF-8"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Strip the leading comment marker so the body parses as a JSON array
                    response = response.replace("// [", "[");

                    try {
                        // If the body is still not a JSON array, the JSONException is caught below
                        // and no adapter is set.
                        JSONArray array = new JSONArray(response);

                        for (int i=0;i<array.length();i++ ){

                            // JSONObject.get throws for a missing key, which abandons the
                            // remaining rows; rows already added stay in stockList but no adapter
                            // is created for them.
                            JSONObject object = array.getJSONObject(i);
                            currentStock = new StockModel();
                            // toString on each value keeps any embedded quote characters, so they
                            // are stripped from every field.
                            currentStock.setSymbol(object.get("t").toString().replace("\"",""));
                            currentStock.setExg(object.get("e").toString().replace("\"",""));
                            currentStock.setCurrent_price(object.get("l").toString().replace("\"",""));
                            currentStock.setPrice_diff(object.get("c_fix").toString().replace("\"",""));
                            currentStock.setPercent_change(object.get("cp_fix").toString().replace("\"",""));
                            currentStock.setLow_price(object.get("lo").toString().replace("\"",""));
                            currentStock.setHigh_price(object.get("hi").toString().replace("\"",""));
                            currentStock.setWlow_price(object.get("lo52").toString().replace("\"",""));
                            currentStock.setWhigh_price(object.get("hi52").toString().replace("\"",""));
                            currentStock.setCompany(object.get("name").toString().replace("\"",""));
                            currentStock.setPrv_c(object.get("pcls_fix").toString().replace("\"",""));
                            currentStock.setOp(object.get("op").toString().replace("\"",""));
                            // Drops a fixed time-zone suffix from the last-trade time; any other
                            // suffix is kept as is.
                            currentStock.setLstup(object.get("lt").toString().replace("\"","").replace(" GMT+5:30",""));
                            currentStock.setVo(object.get("vo").toString().replace("\"",""));
                            currentStock.setPe(object.get("pe").toString().replace("\"",""));
                            currentStock.setFwpe(object.get("fwpe").toString().replace("\"",""));
                            currentStock.setBeta(object.get("beta").toString().replace("\"",""));
                            currentStock.setEps(object.get("eps").toString().replace("\"",""));
                            currentStock.setShares(object.get("shares").toString().replace("\"",""));
                            currentStock.setInstown(object.get("inst_own").toString().replace("\"",""));
                            currentStock.setMcap(object.get("mc").toString().replace("\"",""));

                            // Appends without clearing, so repeated calls accumulate rows.
                            stockList.add(currentStock);

                        }

                        WatchlistAdapter adapter = new WatchlistAdapter(getApplicationContext(),stockList);

                        recyclerView.setAdapter(adapter);

                        // The dialog is dismissed only in the market modes.
                        if(!listType.equalsIgnoreCase("watchlist")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }  catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Shows the shared toast view centred vertically with a long duration.
                    errorText.setText("Something went wrong , Please try again later!!");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each call builds its own RequestQueue rather than reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        requestQueue.add(stringRequest);

    }

    private void fetchASX(String url,final int pageNumber) {
        // A one-element array lets the anonymous listener change the counter, since a captured
        // local must be effectively final. It starts at this request's page number.
        final int[] loopFrom = {pageNumber};
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // A fresh list per response, so each adapter built below shows only this
                // response's rows.
                stockList = new ArrayList<>();

                try {

                    // Expected shape: {"quoteResponse":{"result":[...]}}. Each level is read as a
                    // string and parsed again.
                    JSONObject jsonObject = new JSONObject(response);

                    String attributes = jsonObject.getString("quoteResponse");

                    jsonObject = new JSONObject(attributes);

                    JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));

                    symbols = "";

                    for(int j =0;j<jsonArray.length();j++){
                        jsonObject = jsonArray.getJSONObject(j);

                        currentStock = new StockModel();

                        // Each field sits in its own try, so a missing field only leaves that
                        // property unset. Example: a row lacking "shortName" is still added with
                        // its symbol and price.
                        try {
                            currentStock.setSymbol(jsonObject.getString("symbol"));

                        }catch(Exception e){
                        }

                        try {
                            currentStock.setCompany(jsonObject.getString("shortName"));
                        }catch(Exception e){
                        }

                        try {
                            // Price fields are nested objects; the price keeps the "raw" value,
                            // while the change and percent keep the "fmt" text.
                            JSONObject jObject = new JSONObject(jsonObject.getString("regularMarketPrice"));
                            currentStock.setCurrent_price(jObject.getString("raw"));
                        }catch(Exception e){
                        }

                        try {
                            JSONObject jObject = new JSONObject(jsonObject.getString("regularMarketChange"));
                            currentStock.setPrice_diff(jObject.getString("fmt"));
                        }catch(Exception e){
                        }

                        try {
                            JSONObject jObject = new JSONObject(jsonObject.getString("regularMarketChangePercent"));
                            currentStock.setPercent_change(jObject.getString("fmt"));
                        }catch(Exception e){
                        }

                        try {
                            currentStock.setExg(jsonObject.getString("fullExchangeName"));
                        }catch(Exception e){
                        }

                        stockList.add(currentStock);

                    }

                    try {
                        WatchlistAdapter adapter = new WatchlistAdapter(getApplicationContext(), stockList);

                        // Page 0 installs the adapter, dismisses the dialog and moves the counter
                        // to 1. Later pages also move the counter and set a new adapter, replacing
                        // the rows on screen.
                        if(loopFrom[0] == 0) {
                            recyclerView.setAdapter(adapter);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            loopFrom[0]++;
                        }else{
                            loopFrom[0]++;
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                        }
                    }catch(Exception e){
                    }

                    // Request the remaining symbol groups
                    if(loopFrom[0] > 0) {
                        // The index is increased inside the body, and group index-1 is requested
                        // with page number index. Example: with three groups, page 0 moves the
                        // counter to 1 and requests group 1 as page 2 and group 2 as page 3. Those
                        // pages then move their counters to 3 and 4, so they request nothing
                        // further. With a single group the loop does not run.
                        for (int index = loopFrom[0]; index < symbolArray.length; ) {
                            if (index <= symbolArray.length) {
                                index++;
                                fetchASX(MyConstantsKt.getGURL() + symbolArray[index-1], index);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable exp) {
                    exp.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // A failed request changes neither the list nor the dialog.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        requestQueue.add(stringRequest);

    }

    void loadWatchlist() {

        watchlistStocks = new ArrayList<>();
        // All stored stocks come from getAllContacts; the activity then keeps its own copy in
        // watchlistStocks.
        database = new DataBaseCureency(this);
        watchlistStocks.addAll(database.getAllContacts());

        companyNames = new ArrayList<>();
        exchangeSymbols = new ArrayList<>();

        String symbolArrayString="";

        for(int i=0;i<watchlistStocks.size();i++){
            companyNames.add(watchlistStocks.get(i).getCompany());

            // Example: exchange "ASX" and symbol "BHP" give "ASX:BHP".
            exchangeSymbols.add(watchlistStocks.get(i).getExg() + ":" + watchlistStocks.get(i).getSymbol());

            if (symbolArrayString != null) {
                // Each symbol is followed by a comma. Example: two stocks give "BHP,CBA,".
                symbolArrayString = symbolArrayString + watchlistStocks.get(i).getSymbol() + ",";
            } else {
                symbolArrayString = watchlistStocks.get(i).getSymbol() + ",";
            }

        }

        // The empty-list text shows only when nothing is saved; onCreate sets it again when
        // exchangeSymbols is empty.
        if(watchlistStocks.size() > 0){
            emptyText.setVisibility(View.GONE);
        }else{
            emptyText.setVisibility(View.VISIBLE);
        }

        // Splits at each "@@@"; every piece becomes one request group. Example: "BHP,CBA,"
        // contains no marker, so symbolArray is {"BHP,CBA,"}. An empty watchlist gives {""}.
        symbolArray = symbolArrayString.split("@@@");

    }

    /**
     * Downloads a page with Jsoup, parses its rows into stockList in the background, then shows
     * them. pageIndex plays the role of loopFrom in the request method of the same name; Java
     * keeps class names and method names apart.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {

        /**
         * Page number passed to the constructor; 0 marks the first page, which owns the dialog.
         */
        int pageIndex = 0;

        fetchASX(int index){
            pageIndex = index;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            parseMode = 0;
            // Only the first page shows a dialog; it cannot be cancelled with the back key.
            if(pageIndex == 0) {
                progressDialog = new ProgressDialog(Watchlist.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            URL url=null;
            URLConnection connection=null;
            try{
                url = new URL(strings[0]);
                connection=url.openConnection();
            }catch(IOException e){
                e.printStackTrace();
            }
            connection.addRequestProperty("http.proxyHost", "proxy server");
            connection.addRequestProperty("http.proxyPort", "proxy port");
            try {

                // Jsoup downloads and parses the page; doc.toString() gives the re-serialised HTML
                // that both parsing paths read.
                Document doc = Jsoup.connect(strings[0]).get();
                pageHtml = doc.toString();
                JSONObject jsonObject=null;
                JSONArray jsonArray = null;
                String attributes=null;

                try {
                    // Everything after the first "google.finance.data = " is read as a JSON object
                    // and followed through company, related and rows. Any failure along this path
                    // switches to the raw scan.
                    attributes = pageHtml.split("google.finance.data = ")[1];
                    jsonObject = new JSONObject(attributes);
                    attributes = jsonObject.getString("company");
                    jsonObject = new JSONObject(attributes);
                    attributes = jsonObject.getString("related");
                    jsonObject = new JSONObject(attributes);
                    jsonArray = jsonObject.getJSONArray("rows");
                }catch(Exception exc){
                    // Embedded data unavailable: scan the raw page instead
                    parseMode = 1;
                }


                if(parseMode==0){

                    // Each row's "values" string is cut at every "," boundary, which is a quote,
                    // comma and quote, giving columns indexed from 0.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject row=null;
                        attributes="";
                        row = jsonArray.getJSONObject(j);
                        attributes = row.getString("values");

                        // Rows with a letter in the third column carry the exchange there
                        if(attributes.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")){
                            // Column layouts: with letters in column 2 the price, change and
                            // percent are read from columns 4, 5 and 7 and the exchange from
                            // column 2. Otherwise they come from columns 2, 3 and 5 and the
                            // exchange from column 8. Example:
                            // ["X","Co","NYSE","a","12.5","0.3","b","2.4%"] gives price "12.5" and
                            // exchange "NYSE".
                            currentStock = new StockModel();
                            currentStock.setSymbol(attributes.split("\",\"")[0].replace("\"","").replace("[",""));
                            currentStock.setCompany(attributes.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(attributes.split("\",\"")[4].replace("\"","").replace(".","."));
                            currentStock.setPrice_diff(attributes.split("\",\"")[5].replace("\"",""));
                            currentStock.setPercent_change(attributes.split("\",\"")[7].replace("\"",""));
                            currentStock.setExg(attributes.split("\",\"")[2].replace("\"",""));
                        }else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(attributes.split("\",\"")[0].replace("\"","").replace("[",""));
                            currentStock.setCompany(attributes.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(attributes.split("\",\"")[2].replace("\"",""));
                            currentStock.setPrice_diff(attributes.split("\",\"")[3].replace("\"",""));
                            currentStock.setPercent_change(attributes.split("\",\"")[5].replace("\"",""));
                            currentStock.setExg(attributes.split("\",\"")[8].replace("\"",""));
                        }
                        stockList.add(currentStock);
                    }
                }else{
                    pageHtml = "";

                    pageHtml = doc.toString();
                    // Splits the whole HTML at each values":[ marker. Part 0 is the text before
                    // the first marker, so the loop starts at 1, and symbols need no "[" stripping
                    // because the split already removed it.
                    String[] parts = pageHtml.split("values\":\\[");
                    attributes="";
                    for (int k = 1; k < parts.length; k++) {
                        attributes= parts[k];
                        if(attributes.split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")){
                            currentStock = new StockModel();
                            currentStock.setSymbol(attributes.split("\",\"")[0].replace("\"",""));
                            currentStock.setCompany(attributes.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(attributes.split("\",\"")[4].replace("\"",""));
                            currentStock.setPrice_diff(attributes.split("\",\"")[5].replace("\"",""));
                            currentStock.setPercent_change(attributes.split("\",\"")[7].replace("\"",""));
                            currentStock.setExg(attributes.split("\",\"")[2].replace("\"",""));
                        }else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(attributes.split("\",\"")[0].replace("\"",""));
                            currentStock.setCompany(attributes.split("\",\"")[1].replace("\"","").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(attributes.split("\",\"")[2].replace("\"",""));
                            currentStock.setPrice_diff(attributes.split("\",\"")[3].replace("\"",""));
                            currentStock.setPercent_change(attributes.split("\",\"")[5].replace("\"",""));
                            currentStock.setExg(attributes.split("\",\"")[8].replace("\"",""));
                        }
                        stockList.add(currentStock);
                    }
                }

                // onPostExecute shows stockList whatever is returned here, so success and failure
                // follow the same path.
                return null;

            }catch (Throwable exp){
                exp.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return pageHtml;
            }
        }

        @Override
        protected void onPostExecute(String result){

            try {
                WatchlistAdapter adapter = new WatchlistAdapter(getApplicationContext(), stockList);

                // Same page bookkeeping as the request handler: page 0 installs the adapter and
                // closes the dialog, and later pages replace the adapter.
                if(pageIndex == 0) {
                    recyclerView.setAdapter(adapter);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    pageIndex++;
                }else{
                    pageIndex++;
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
            }catch(Exception e){
            }

            // Load the remaining symbols
            if(pageIndex > 0) {
                // Same stepping as the request handler: group index-1 is fetched from the finance
                // page with page number index.
                for (int index = pageIndex; index < symbolArray.length; ) {
                    if (index <= symbolArray.length) {
                        index++;
                        new fetchASX(index).execute("https://finance.google.com/finance?q="+symbolArray[index-1]);
                    }
                }
            }

        }
    }
    /**
     * Fetches quote text through SNRush, parses it as a Gson array of stock objects, and falls
     * back to the page scraper when parsing fails.
     */
    private class fetSingleStock extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            // Removes every "//" from the returned text, including any inside values.
            return new Rush().SNRush(strings[0]).toString().replace("//","");

        }

        @Override
        protected void onPostExecute(String parsedData) {
            super.onPostExecute(parsedData);
            JsonParser jsonParser = new JsonParser();
            try {
                // The cast throws ClassCastException when the top level is not an array; that,
                // like a parse error, triggers the fallback below.
                JsonArray jArray =(JsonArray) jsonParser.parse(parsedData);
                for(int i = 0; i < jArray.size(); i++){

                    currentStock = new StockModel();

                    // String.valueOf on a JsonElement gives its JSON text, so the quotes are
                    // stripped. A missing key yields the text "null".
                    currentStock.setSymbol(String.valueOf(((JsonObject)jArray.get(i)).get("symbol")).replace("\"",""));
                    currentStock.setCompany(String.valueOf(((JsonObject)jArray.get(i)).get("name")).replace("\"",""));
                    currentStock.setCurrent_price(String.valueOf(((JsonObject)jArray.get(i)).get("l")).replace("\"",""));
                    currentStock.setPrice_diff(String.valueOf(((JsonObject)jArray.get(i)).get("c")).replace("\"",""));
                    currentStock.setPercent_change(String.valueOf(((JsonObject)jArray.get(i)).get("cp")).replace("\"",""));
                    currentStock.setExg(String.valueOf(((JsonObject)jArray.get(i)).get("exchange")).replace("\"",""));

                    stockList.add(currentStock);

                }

            }catch(Exception e){
                // Fall back to scraping the finance page
                new fetchASX(0).execute("https://finance.google.com/finance?q="+symbolArray[0]+"ASX:ASX");
                return;
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Uses the activity as the adapter context, where the other paths pass the
                // application context.
                WatchlistAdapter adapter = new WatchlistAdapter(Watchlist.this, stockList);
                recyclerView.setAdapter(adapter);
            }catch(Exception e){
                return;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            parseMode = 0;
            // Each run creates a new non-cancelable dialog and stores it in the shared field,
            // replacing the previous reference.
            progressDialog = new ProgressDialog(Watchlist.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view; views without a matching case are ignored.
        switch (v.getId()) {
            case R.id.search_view:

                // Shows the tutorial overlay with a bordered circle around R.id.random; its
                // dismiss and tap listeners are empty, so closing it has no further effect.
                TutoShowcase.from(this)
                        .setListener(new TutoShowcase.Listener() {
                            @Override
                            public void onDismissed() {

                            }
                        })
                        .setContentView(R.layout.tuto_showcase_tuto_sample)
                        .setFitsSystemWindows(true)
                        .on(R.id.random)
                        .addCircle()
                        .withBorder()
                        .onClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            break;
            // The empty-list text and addMore both open SearchActivity.
            case R.id.watchlisttag:
            case R.id.addMore:
                startActivity(new Intent(Watchlist.this, SearchActivity.class));
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow finishes this activity, returning to the previous screen; the
        // event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
