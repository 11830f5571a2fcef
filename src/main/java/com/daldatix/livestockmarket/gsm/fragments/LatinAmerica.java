/*
 * Shows a scrolling list of quotes for a fixed set of seven index symbols, with a button that
 * opens a market picker. onCreateView sets up the RecyclerView and the symbol lists, then starts
 * the fetchASX task. That task downloads a page with Jsoup, turns each quoted row into a
 * StockModel appended to the shared stockItems list, and hands that list to a ListAdapter on the
 * UI thread. The page is read first as embedded google.finance.data JSON and, if that fails, by
 * splitting out raw values arrays. google() is a separate Volley path that fills parallel string
 * lists and then binds a GSMFragmentAdapter through initViews; both paths need the lists that
 * onCreateView creates.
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

/**
 * Fragment whose fetched data lives in fields shared between the UI thread and the background
 * task; each onCreateView call replaces the lists with empty ones.
 */
public class LatinAmerica extends Fragment {
    //Global Variable
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Parallel lists filled only by google(): index i of each holds one field of the i-th JSON
     * object in the Volley response.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> changes;
    ArrayList<String> changePercents;
    ArrayList<String> companyNames;
    ArrayList<String> lastTradeTimes;
    ArrayList<String> tickers;
    ArrayList<String> exchanges;
    ArrayList<String> changeFixed;
    /**
     * Raw list of StockModel rows; fetchASX appends to it on its worker thread and onPostExecute
     * reads it afterwards, while initViews swaps in a new list.
     */
    ArrayList stockItems;

    FloatingActionButton floatingButton;
    private View view;
    /**
     * Holds the last model built by a parse loop; prepareData reuses this single reference.
     */
    StockModel currentStock;


    String pageSource = null;
    /**
     * Set to 1 when the JSON path fails, which selects the string-splitting path; nothing in this
     * class resets it to 0 for this fragment instance.
     */
    int useFallback = 0;
    /**
     * Four parallel lists of seven entries aligned by index: index 3, for example, pairs Brazil,
     * brazil, ^BVSP and INDEXBVMF:IBOV, and the Mexico and Peru entries carry nochart. Only
     * quoteSymbols feeds the request URL here.
     */
    List<String> countryNames;
    List<String> chartSymbols;
    List<String> countryCodes;
    List<String> quoteSymbols;

    public LatinAmerica() {
        // Required empty public constructor
    }

    /**
     * Requests the symbols as a JSON array through Volley and, on success, fills the parallel
     * string lists before building the list view through initViews.
     */
    private void google() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.google.com/finance/info?infotype=infoquoteall&q=BCBA:IAR,BCBA:IMV,BCBA:IM25,INDEXBVMF:IBOV,INDEXBVMF:IBXX,INDEXBMV:ME,INDEXSP:SPBLPGPT",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body starts with a comment marker in front of the array, so "// ["
                        // becomes "[" and JSONArray can parse it.
                        String cleanJson = response.replace("// [", "[");
                        Log.i("HelloURL", cleanJson);
                        //Has to remove this: // [
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(cleanJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                lastPrices.add(jsonObject.getString("l"));
                                // c_fix feeds both changes and changeFixed, so those two lists
                                // hold the same values in the same order.
                                changes.add(jsonObject.getString("c_fix"));
                                changeFixed.add(jsonObject.getString("c_fix"));
                                changePercents.add(jsonObject.getString("cp_fix"));
                                companyNames.add(jsonObject.getString("name"));
                                lastTradeTimes.add(jsonObject.getString("lt"));
                                tickers.add(jsonObject.getString("t"));
                                exchanges.add(jsonObject.getString("e"));
                            }
                            // Reached only when every object parsed; an exception partway leaves
                            // the lists partly filled and skips building the view.
                            initViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so a failed request leaves the lists empty and no adapter is set
            // by this path.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new request queue is created on each call, with the hosting activity as context, so
        // the fragment must be attached.
        RequestQueue rq = Volley.newRequestQueue(getActivity());
        rq.add(stringRequest);
    }

    /**
     * Builds the list through prepareData and binds it with GSMFragmentAdapter, using the
     * activity's application context.
     */
    private void initViews(){
        stockItems = prepareData();

        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(),stockItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Produces one entry per collected change value: with 7 parsed objects it returns a 7-element
     * list.
     */
    private ArrayList prepareData() {

        stockItems = new ArrayList<>();

        for (int i = 0; i < changes.size(); i++) {
            // Every slot holds the same currentStock reference, which is null unless fetchASX has
            // already built a model.
            stockItems.add(currentStock);
        }

        return stockItems;
    }


    /**
     * Builds the view, wires the button and starts the background fetch; the lists are created
     * before execute so the task has somewhere to append.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflating the layout

        view = inflater.inflate(R.layout.gsm_fragment_content, null);

        //Finding recyclerview by ID

        recyclerView = view.findViewById(R.id.card_recycler_view);
        //Setting the size, efficiency
        recyclerView.setHasFixedSize(true);

        //Creating Layoutmanager
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        //setting layoutmanager to recyclerview
        recyclerView.setLayoutManager(layoutManager);


        floatingButton = view.findViewById(R.id.fab);

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // markets and marketKeys are parallel: label i is passed with key i, so "United
                // States" goes with "usa".
                String[] markets = new String[]{"Argentina","Brazil","Canada","Mexico","Peru","United States"};
                String[] marketKeys = new String[]{"argentina","brazil","canada","mexico","peru","usa"};

                GSMCountry countryDialog = new GSMCountry(getActivity(), markets, marketKeys);
                countryDialog.show();

                //Here calling firebase collection and send data of event
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                // Logs a select_content event naming the button and this screen each time the
                // dialog is opened.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Latin America");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

        lastPrices = new ArrayList<>();
        changes = new ArrayList<>();
        changePercents = new ArrayList<>();
        companyNames = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        tickers = new ArrayList<>();
        exchanges = new ArrayList<>();
        changeFixed = new ArrayList<>();

        // Must exist before fetchASX starts, since doInBackground appends to it without creating
        // it.
        stockItems = new ArrayList<>();

        countryNames =  Arrays.asList("Argentina","Argentina","Argentina","Brazil","Brazil","Mexico","Peru");

        countryCodes =  Arrays.asList("argentina","argentina","argentina","brazil","brazil","mexico","peru");

        chartSymbols =  Arrays.asList("IAR.BA", "^MERV", "IM25.BA","^BVSP", "IBXX.SA", "nochart", "nochart");

        quoteSymbols =  Arrays.asList("BCBA:IAR", "BCBA:IMV", "BCBA:IM25","INDEXBVMF:IBOV", "INDEXBVMF:IBXX", "INDEXBMV:ME", "INDEXSP:SPBLPGPT");

        // The list is appended joined by commas, so the URL ends with text like
        // BCBA:IAR,BCBA:IMV,...,INDEXSP:SPBLPGPT.
        new fetchASX().execute(AppSettings.WORST_DATA(getActivity()).replace("www","finance")+TextUtils.join(",", quoteSymbols));


        return view;


    }

    /**
     * doInBackground downloads and parses the page into stockItems, and onPostExecute binds the
     * results; the returned string is not read by onPostExecute.
     */
    private class fetchASX extends AsyncTask<String , Void ,String> {
        @Override
        protected String doInBackground(String... strings) {
            URLConnection uc = null;
            try {
                URL url = new URL(strings[0]);
                uc = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            uc.addRequestProperty("http.proxyHost", "proxy server");
            uc.addRequestProperty("http.proxyPort", "proxy port");


            // Jsoup opens its own connection to the same URL and parses the response into a
            // document.
            try {
                Document doc = Jsoup.connect(strings[0]).get();
                pageSource = doc.toString();
                JSONArray array = null;
                try {
                    // Parsing starts at the text after the first marker; company and related are
                    // read as strings and parsed again as JSON to reach the rows array.
                    String[] parts = pageSource.split("google.finance.data = ");
                    JSONObject json = new JSONObject(parts[1]);
                    String company = json.getString("company");
                    JSONObject companyJson = new JSONObject(company);
                    String related = companyJson.getString("related");
                    JSONObject relatedJson = new JSONObject(related);

                    array = relatedJson.getJSONArray("rows");

                } catch (Exception e) {
                    // Any failure above, including a missing marker or key, selects the fallback
                    // branch below.
                    useFallback = 1;
                }

                if (useFallback == 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String values = obj.getString("values");
                        // values is one array written as text; splitting on quote-comma-quote
                        // gives its fields, with the first keeping the leading [" and the last
                        // keeping the closing quote.
                        String[] data = values.split("\",\"");

                        // Field 2 decides the layout. If it contains a letter it is stored as the
                        // exchange, and price, change and percent come from fields 4, 5 and 7.
                        // Otherwise field 2 is the price, change and percent shift to fields 3 and
                        // 5, and the exchange comes from field 8.
                        if (data[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // Stripping quotes and the bracket removes the array opener from the
                            // first field, so ["ABC becomes ABC.
                            currentStock.setSymbol(data[0].replace("\"", "").replace("[",""));
                            // Company text loses the escaped ampersand sequence and any remaining
                            // backslashes.
                            currentStock.setCompany(data[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(data[4].replace("\"", ""));
                            currentStock.setPrice_diff(data[5].replace("\"", ""));
                            currentStock.setPercent_change(data[7].replace("\"", ""));
                            currentStock.setExg(data[2].replace("\"", ""));
                            stockItems.add(currentStock);
                        }else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(data[0].replace("\"", "").replace("[",""));
                            currentStock.setCompany(data[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(data[2].replace("\"", ""));
                            currentStock.setPrice_diff(data[3].replace("\"", ""));
                            currentStock.setPercent_change(data[5].replace("\"", ""));
                            currentStock.setExg(data[8].replace("\"", ""));
                            stockItems.add(currentStock);
                        }
                    }


                } else {
                    // Fall back to scraping the raw "values" arrays out of the page text
                    pageSource = "";
                    // Reads the same document text again, because this branch works on the raw
                    // page rather than parsed JSON.
                    pageSource = doc.toString();

                    // Splits on the literal values":[ text; element 0 is everything before the
                    // first match, which is why the loop starts at 1.
                    String array2[] = pageSource.split("values\":\\[");

                    for (int i = 1; i < array2.length; i++) {
                        // Each chunk runs up to the next marker, so splitting on quote-comma-quote
                        // still puts this row's fields first. The same letter test on field 2 then
                        // picks between the two field layouts used in the JSON path.
                        if (array2[i].split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(array2[i].split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(array2[i].split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(array2[i].split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(array2[i].split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(array2[i].split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(array2[i].split("\",\"")[2].replace("\"", ""));
                            stockItems.add(currentStock);
                        }else{
                            currentStock = new StockModel();
                            currentStock.setSymbol(array2[i].split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(array2[i].split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            currentStock.setCurrent_price(array2[i].split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(array2[i].split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(array2[i].split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(array2[i].split("\",\"")[8].replace("\"", ""));
                            stockItems.add(currentStock);
                        }
                    }

                }

            } catch (Throwable throwable){
                // Any error, including a row with too few fields, stops parsing here; models added
                // before it stay in stockItems and are still shown by onPostExecute.
                throwable.printStackTrace();
                // pageSource is still null here if the download itself failed.
                return pageSource;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try{
                // Runs on the UI thread once the task finishes; any exception while building or
                // setting the adapter is swallowed, leaving the previous adapter in place.
                ListAdapter adapter = new ListAdapter(getActivity(),stockItems);
                recyclerView.setAdapter(adapter);
            }catch(Exception e){

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
