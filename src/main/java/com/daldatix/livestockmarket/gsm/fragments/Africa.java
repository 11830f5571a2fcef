/*
 * Fetches and shows African stock index quotes in a list, with a button that opens a country
 * picker. onCreateView builds the list view, sets up the button, creates the shared lists and
 * starts fetchASX with a URL made of a base address and the comma-joined index symbols. fetchASX
 * downloads the page on a background thread, parses each quote row into a StockModel and appends
 * it to stocks. onPostExecute then binds stocks to the RecyclerView on the main thread. The google
 * method runs a separate Volley request that fills a set of parallel string lists.
 */
package com.daldatix.livestockmarket.gsm.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.daldatix.livestockmarket.gsm.GSMCountry;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Africa extends Fragment {
    FloatingActionButton fab;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Filled by fetchASX.doInBackground on the background thread and read by onPostExecute, so it
     * must exist before the task starts.
     */
    ArrayList<StockModel> stocks;
    private View view;
    StockModel currentStock;
    /**
     * The four lists below are aligned by position with indexSymbols, six entries each, which is
     * why Morocco and Kenya appear twice: each has two index symbols.
     */
    List<String> countryCodes;
    List<String> countryNames;
    List<String> indexSymbols;
    List<String> countrySlugs;
    /**
     * Holds the downloaded page text. doInBackground returns it when parsing throws.
     */
    String pageSource = null;
    /**
     * 0 selects the structured JSON path in doInBackground. It is set to 1 when the embedded JSON
     * cannot be extracted, and nothing shown sets it back, so later runs on the same fragment take
     * the split-based path directly.
     */
    int fallbackMode = 0;

    /**
     * Parallel lists filled by google(), one entry per quote in response order, so index i in
     * every list describes the same quote.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> changes;
    ArrayList<String> changePercents;
    ArrayList<String> names;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> tickers;
    ArrayList<String> exchanges;
    ArrayList<String> changeAmounts;

    /**
     * Requests the same six index symbols used in onCreateView through Volley. The response
     * callback runs on the main thread and appends each quote's fields to the parallel lists
     * before calling initViews.
     */
    private void google() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.google.com/finance/info?infotype=infoquoteall&q=INDEXFTSE:WIMAR,INDEXFTSE:FCSELIQ,INDEXFTSE:N098,INDEXFTSE:FNKEN2,INDEXFTSE:FNKEN1,JSE:JSE",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response body starts with a "// " prefix before the JSON array, so
                        // dropping it leaves text JSONArray can parse.
                        String cleanJson=response.replace("// [","[");
                        Log.i("HelloURL",cleanJson);

                        try {
                            JSONArray array = new JSONArray(cleanJson);
                            for (int i=0;i<array.length();i++)
                            {
                                JSONObject jsonObject = array.getJSONObject(i);

                                lastPrices.add(jsonObject.getString("l"));
                                // c_fix is stored twice, in changes and changeAmounts, so both
                                // lists stay the same length as the others.
                                changes.add(jsonObject.getString("c_fix"));
                                changeAmounts.add(jsonObject.getString("c_fix"));
                                changePercents.add(jsonObject.getString("cp_fix"));
                                names.add(jsonObject.getString("name"));
                                lastTradeTimes.add(jsonObject.getString("lt"));
                                tickers.add(jsonObject.getString("t"));
                                exchanges.add(jsonObject.getString("e"));
                            }
                            initViews();
                        }
                        catch (Exception e)
                        {
                            // Any field missing from a quote makes getString throw. The loop stops
                            // there, leaving earlier quotes in the lists and initViews uncalled.
                            e.printStackTrace();
                        }
                        catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so on failure the lists simply stay empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A new request queue is created on each call, using the hosting activity as context.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters from a container are not applied to the
        // root view.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        // Uses the application context, which does not hold a reference to the activity.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        //Select fab
        fab = view.findViewById(R.id.fab);

        //Perform action on click
        fab.setOnClickListener(new View.OnClickListener() {

            //When clicked, show the country picker and log the click
            @Override
            public void onClick(View view) {

                // labels and slugs are paired by position and passed together to the picker.
                final String[] labels = new String[]{"Morocoo", "Namibia", "Kenya", "South Africa"};
                final String[] slugs = new String[]{"morocco", "namibia", "kenya", "south_africa"};
                GSMCountry gsmCountry = new GSMCountry(getActivity(), labels, slugs);
                gsmCountry.show();
                //Firebase
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle fireBundle = new Bundle();
                fireBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                fireBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Africa");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, fireBundle);
            }
        });

        lastPrices = new ArrayList<String>();
        changes = new ArrayList<String>();
        changePercents = new ArrayList<String>();
        names = new ArrayList<String>();
        lastTradeTimes = new ArrayList<String>();
        tickers = new ArrayList<String>();
        exchanges = new ArrayList<String>();
        changeAmounts = new ArrayList<String>();
        // All lists are created before either request runs, because both the background task and
        // the Volley callback append to them.
        stocks = new ArrayList<StockModel>();

        countryCodes = Arrays.asList("morocco", "morocco", "namibia", "kenya", "kenya", "south_africa");
        countryNames = Arrays.asList("Morocoo", "Morocoo", "Namibia", "Kenya", "Kenya", "South Africa");
        countrySlugs = Arrays.asList("morocco", "morocco", "namibia", "kenya", "kenya", "south_africa");

        // Exchange-prefixed symbols joined with commas form the query sent to fetchASX, for
        // example "INDEXFTSE:WIMAR,INDEXFTSE:FCSELIQ,…,JSE:JSE".
        indexSymbols = Arrays.asList("INDEXFTSE:WIMAR", "INDEXFTSE:FCSELIQ", "INDEXFTSE:N098", "INDEXFTSE:FNKEN2", "INDEXFTSE:FNKEN1", "JSE:JSE");

        //The first task performed is the fetch AsyncTask
        fetchASX googleData = new fetchASX();
        //Run the execute method and pass it the URL to download from
        String baseUrl = AppSettings.WORST_DATA(getActivity()).replace("www", "finance");
        // Only the first URL passed to execute is used by doInBackground.
        googleData.execute(baseUrl + TextUtils.join(",", indexSymbols));
        return view;
    }
    /**
     * Runs the download and parsing off the main thread, then binds the result to the list on the
     * main thread.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            URL urlObj = null;
            try {
                urlObj = new URL(url[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            URLConnection urlCon = null;
            try {
                urlCon = urlObj.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //Set the proxy settings
            urlCon.addRequestProperty("http.proxyHost", "proxy server");
            urlCon.addRequestProperty("http.proxyPort", "proxy port");


            Document document = null;
            try {
                // Jsoup does the actual download. The URLConnection opened above is not used to
                // read the page.
                document = Jsoup.connect(url[0]).get();
                pageSource = document.toString();
                JSONArray rows = null;
                try {
                    // Takes the text after the marker. If the marker is absent, index 1 does not
                    // exist and the exception switches to the fallback path.
                    String jsonText = pageSource.split("google.finance.data = ")[1];
                    JSONObject json = new JSONObject(jsonText);
                    String company = json.getString("company");
                    JSONObject companyJson = new JSONObject(company);
                    String related = companyJson.getString("related");
                    JSONObject relatedJson = new JSONObject(related);
                    // Quote rows sit at company.related.rows inside the embedded object. Each
                    // level is stored as a string and parsed again.
                    rows = relatedJson.getJSONArray("rows");

                } catch (Exception e) {
                    fallbackMode = 1;
                }

                if (fallbackMode == 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);

                        // getString on an array value returns its JSON text, for example
                        // ["SYM","Name","JSE",...], which is then split on the "," separators
                        // between quoted items.
                        String securityData = row.getString("values");
                        // A third value containing letters is the exchange, which shifts the price columns
                        if (securityData.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(securityData.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            // Removes escaped ampersand sequences, then any remaining backslashes,
                            // from the company name.
                            currentStock.setCompany(securityData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(securityData.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(securityData.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(securityData.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(securityData.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(securityData.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(securityData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(securityData.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(securityData.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(securityData.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(securityData.split("\",\"")[8].replace("\"", ""));
                        }
                        stocks.add(currentStock);
                    }
                } else {

                    pageSource = "";
                    pageSource = document.toString();

                    // Without the JSON structure, every occurrence of values":[ in the raw page
                    // starts one quote row. data[0] is the text before the first row, so the loop
                    // starts at 1.
                    String[] data = pageSource.split("values\":\\[");
                    for (int i = 1; i < data.length; i++) {
                        String securityData = data[i];
                        if (securityData.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // Here the row text begins just after the opening bracket, so only
                            // quotes need removing from the symbol.
                            currentStock.setSymbol(securityData.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(securityData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(securityData.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(securityData.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(securityData.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(securityData.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(securityData.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(securityData.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(securityData.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(securityData.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(securityData.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(securityData.split("\",\"")[8].replace("\"", ""));
                        }
                        stocks.add(currentStock);
                    }
                }
                // Success returns null. The result is not read by onPostExecute, which always uses
                // stocks.
                return null;
            } catch (Throwable e) {
                e.printStackTrace();
                return pageSource;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs even when parsing failed, so the adapter shows whatever rows were collected,
            // possibly none.
            try {
                ListAdapter adapter = new ListAdapter(getActivity(), stocks);
                recyclerView.setAdapter(adapter);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Called by google() after all quotes in the Volley response have been added to the lists.
     */
    private void initViews() {
    }



}
