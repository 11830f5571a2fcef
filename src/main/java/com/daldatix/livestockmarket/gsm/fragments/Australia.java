/*
 * Shows Australian and New Zealand index quotes in a RecyclerView. onCreateView inflates the
 * layout, wires the floating button to a country picker and an analytics event, creates the shared
 * lists, and then starts fetchASX on a URL built from the settings value and the query codes.
 * fetchASX downloads the page with Jsoup and reads quote rows in one of two ways: from the JSON
 * after "google.finance.data = ", or, if that fails, by splitting the raw page. Each row becomes a
 * StockModel appended to stockModels, and onPostExecute binds that list through a ListAdapter. A
 * separate Volley path, google(), fills parallel string lists from a JSON feed and then binds a
 * GSMFragmentAdapter through initViews.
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
import org.jsoup.nodes.Element;

public class Australia  extends Fragment {


    private RecyclerView recyclerView;
    private View view;
    RecyclerView.LayoutManager layoutManager;
    /**
     * These lists are filled index by index in google(), so entry i of each describes the same
     * quote; priceChanges and priceChangeList receive the same value.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> priceChanges;
    ArrayList<String> percentChanges;
    ArrayList<String> stockNames;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> tickerSymbols;
    ArrayList<String> exchangeCodes;
    ArrayList<String> priceChangeList;
    FloatingActionButton fabButton;

    /**
     * Reused as the row currently being built while fetchASX walks the page.
     */
    StockModel currentStock;
    /**
     * Raw list shared by the background task, which appends rows, and the UI thread, which hands
     * it to an adapter; onCreateView and prepareData both replace it with a new list.
     */
    ArrayList stockModels;
    List<String> countryNames;
    List<String> chartSymbols;
    List<String> countryKeys;
    List<String> queryCodes;
    /**
     * Text of the last page fetched by fetchASX; doInBackground returns it when parsing throws.
     */
    String responseHtml=null;
    /**
     * Set to 1 when the embedded JSON cannot be reached, which sends parsing to the raw split
     * path; nothing in this class sets it back to 0.
     */
    int parseFailed=0;

    /**
     * Requests a JSON quote list for the same ten codes through Volley, appends each quote's
     * fields to the parallel lists and then binds them through initViews.
     */
    private void google() {

        // URL for Google Finance API
        String url = "https://www.google.com/finance/info?infotype=infoquoteall&q=INDEXASX:XJO,INDEXASX:XTL,INDEXASX:XFL,INDEXASX:XAO,INDEXASX:XKO,NZE:ALLC,NZE:NZ50G,NZE:T10G,NZE:NZ20C,NZE:T10C";

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The feed starts with a "// [" prefix; turning it into "[" lets it parse
                        // as a JSON array, so "// [{...}]" becomes "[{...}]".
                        String cleanJson = response.replace("// [", "[");

                        Log.i("HelloURL", cleanJson);

                        try {
                            JSONArray json = new JSONArray(cleanJson);

                            for (int count = 0; count < json.length(); count++) {

                                // getString throws if a key is absent; the catch below then stops
                                // the loop, leaving the lists partly filled and skipping
                                // initViews.
                                JSONObject jObj = json.getJSONObject(count);

                                //get all the desired values
                                lastPrices.add(jObj.getString("l"));
                                priceChanges.add(jObj.getString("c_fix"));
                                priceChangeList.add(jObj.getString("c_fix"));
                                percentChanges.add(jObj.getString("cp_fix"));
                                stockNames.add(jObj.getString("name"));
                                lastTradeTimes.add(jObj.getString("lt"));
                                tickerSymbols.add(jObj.getString("t"));
                                exchangeCodes.add(jObj.getString("e"));
                            }

                            // Volley delivers onResponse on the main thread, so the adapter can be
                            // set here directly.
                            initViews();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are dropped, so the lists stay empty and no adapter is set from this path.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);

    }

    private void initViews() {
        // The adapter receives the list built by prepareData, which also replaces the shared
        // stockModels.
        stockModels = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stockModels);

        recyclerView.setAdapter(adapter);
    }


    /**
     * Allocates a fresh list, stores it in stockModels and returns that same list.
     */
    private ArrayList prepareData() {
        stockModels = new ArrayList<>();
        for (int i = 0; i < priceChanges.size(); i++) {
        }
        return stockModels;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root's XML layout parameters are not applied to a
        // container.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        this.recyclerView = view.findViewById(R.id.card_recycler_view);
        // Declares that adapter changes do not alter the RecyclerView's own size.
        this.recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fabButton = view.findViewById(R.id.fab);

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // names and keys are matched by index: entry 0 is Australia and entry 1 is New
                // Zealand.
                String[] names = new String[]{"Austraila", "New Zealand"};
                String[] keys = new String[]{"australia", "newzealands"};
                GSMCountry country = new GSMCountry(getActivity(), names, keys);
                country.show();

                // Each tap logs one SELECT_CONTENT event that names the button and this screen.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Australia");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // These lists must exist before the fetch below starts, because the background task and
        // the Volley callbacks append to them.
        lastPrices = new ArrayList<>();
        priceChanges = new ArrayList<>();
        percentChanges = new ArrayList<>();
        stockNames = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        tickerSymbols = new ArrayList<>();
        exchangeCodes = new ArrayList<>();
        priceChangeList = new ArrayList<>();
        stockModels = new ArrayList<StockModel>();
        // These four lists line up by index across ten quotes. The first five are Australian and
        // the last five are New Zealand; for example, index 6 pairs "NZE:NZ50G" with chart "^NZ50"
        // and key "newzealands", and index 5 has "nochart".
        countryNames = Arrays.asList("Austraila", "Austraila", "Austraila", "Austraila", "Austraila", "New Zealand", "New Zealand", "New Zealand", "New Zealand", "New Zealand");
        countryKeys = Arrays.asList("australia", "australia", "australia", "australia", "australia", "newzealands", "newzealands", "newzealands", "newzealands", "newzealands");
        chartSymbols = Arrays.asList("^AXJO", "^ATLI", "^AFLI", "^AORD", "^AXKO", "nochart", "^NZ50", "^NZ10G", "NZ20C.NZ", "^NZ10");

        queryCodes = Arrays.asList("INDEXASX:XJO", "INDEXASX:XTL", "INDEXASX:XFL", "INDEXASX:XAO", "INDEXASX:XKO", "NZE:ALLC", "NZE:NZ50G", "NZE:T10G", "NZE:NZ20C", "NZE:T10C");
        // The argument is the settings URL with "www" replaced by "finance", followed by the
        // codes joined by commas, as in "INDEXASX:XJO,INDEXASX:XTL,...".
        new fetchASX().execute(AppSettings.WORST_DATA(getActivity()).replace("www","finance")+ TextUtils.join(",", queryCodes));
        return view;

    }

    /**
     * Background task whose doInBackground fills stockModels off the main thread and whose
     * onPostExecute shows the result.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null, so a successful run returns null; only the catch at the end returns the
            // page text.
            String result = null;
            //Connect to the website
            URL obj = null;
            URLConnection con = null;
            try {
                obj = new URL(params[0]);
                con = obj.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            con.addRequestProperty("http.proxyHost","proxy server");

            //set the port
            con.addRequestProperty("http.proxyPort","proxy port");

            try {
                // Jsoup opens its own connection to the same URL, parses the page, and toString
                // gives back its HTML.
                Element doc = Jsoup.connect(params[0]).get();
                responseHtml = doc.toString();
                JSONArray rows;
                try {
                    // The text after the first "google.finance.data = " marker is parsed as an
                    // object whose "company" value is itself a JSON string, as is "related", so
                    // three nested parses reach "rows". If the marker is missing, index [1] throws
                    // and the catch selects the fallback.
                    String company = new JSONObject(responseHtml.split("google.finance.data = ")[1]).getString("company");
                    String related = new JSONObject(company).getString("related");
                    rows = new JSONObject(related).getJSONArray("rows");
                }
                catch (Exception e){
                    parseFailed=1;
                    rows = null;
                }

                if (parseFailed==0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        String values = row.getString("values");
                        // Row fields are split on the three-character sequence "," between quotes.
                        // If field 2 contains a letter, for example "INDEXASX", it is the exchange
                        // and the prices sit at fields 4, 5 and 7. If it is numeric, for example
                        // "7123.4", it is already the price, and the change, percent and exchange
                        // sit at fields 3, 5 and 8.
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"", ""));
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));
                        }
                        // Rows are appended to the shared list on the background thread.
                        stockModels.add(currentStock);
                    }
                }
                // Search for the Symbol, Exchange, Current Price, Price Change and Change Percentage in the page
                else {
                    responseHtml = "";
                    responseHtml = doc.toString();
                    // Splits the page on the regex values":\[ so that every piece after the first
                    // starts with one row's fields; piece 0 is the text before the first marker,
                    // which is why the loop starts at 1.
                    String[] values= responseHtml.split("values\":\\[");
                    for(int i=1;i<values.length;i++){
                        String value=values[i];
                        if(values[i].split("\",\"")[2].replace("\"","").matches(".*[a-zA-Z]+.*")) {
                        currentStock=new StockModel();
                        // The split already consumed the "[", so only quotes are stripped from the
                        // symbol here.
                        currentStock.setSymbol(value.split("\",\"")[0].replace("\"", ""));
                        currentStock.setCompany(value.split("\",\"")[1].replace("\"", "").replace("\\u0026","").replace("\\",""));
                        currentStock.setCurrent_price(value.split("\",\"")[4].replace("\"", ""));
                        currentStock.setPrice_diff(value.split("\",\"")[5].replace("\"", ""));
                        currentStock.setPercent_change(value.split("\",\"")[7].replace("\"", ""));
                        currentStock.setExg(value.split("\",\"")[2].replace("\"", ""));}
                        else{
                            currentStock=new StockModel();
                            currentStock.setSymbol(value.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(value.split("\",\"")[1].replace("\"", "").replace("\\u0026","").replace("\\",""));
                            currentStock.setCurrent_price(value.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(value.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(value.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(value.split("\",\"")[8].replace("\"", ""));}
                        stockModels.add(currentStock);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                return responseHtml;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String responseHtml) {
            try {
                    ListAdapter adapter = new ListAdapter(getActivity(), stockModels);
                    recyclerView.setAdapter(adapter);

            }
            catch (Exception e){ }

        }

    }


}
