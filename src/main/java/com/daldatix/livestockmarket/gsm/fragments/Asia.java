/*
 * Fragment that loads quotes for a fixed set of Asian market indices and shows them in a
 * RecyclerView. onCreateView inflates the layout, wires the floating button to a country picker
 * dialog and an analytics event, resets the shared lists, and then starts fetchASX with a URL
 * built from the app settings plus the comma-joined symbols. On a background thread, fetchASX
 * downloads the page with Jsoup and turns each quote row into a StockModel appended to the shared
 * stocks list. onPostExecute then binds that list to a ListAdapter on the UI thread. The fields
 * stocks, pageHtml, currentStock and parseFailed are written during the background work and read
 * afterwards, so they belong to one fragment instance.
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
 * Fragment for the Asia region; it has no constructor arguments and does all of its setup in
 * onCreateView.
 */
public class Asia extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Raw list of StockModel rows. It is filled by the fetch tasks and handed to whichever adapter
     * is bound last.
     */
    ArrayList stocks;
    private View view;

    /**
     * Last downloaded page as text. On failure, doInBackground returns it as the task result.
     */
    String pageHtml = null;

    /**
     * Sends a Volley GET for a fixed list of index symbols and fills the parallel string lists
     * from the JSON reply, then calls initViews. It needs onCreateView to have run first so that
     * the lists and recyclerView exist.
     */
    private void google() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.google.com/finance/info?infotype=infoquoteall&q=SHE:399001,SHA:000001,TLV:T25,TLV:TA100,INDEXHANGSENG:HSI,HKG:HKL,NSE:NIFTY,INDEXBOM:SENSEX,IDX:JII,INDEXNIKKEI:N500,INDEXNIKKEI:NI225,INDEXFTSE:FBMEMAS,TADAWUL:TASI,KRX:KRX100,KRX:KOSPI50,KRX:KOSPI,INDEXFTSE:TW50,TPE:TAIEX,INDEXBKK:SET100,INDEXBKK:SET50,INDEXBKK:SET,INDEXBKK:SETHD,INDEXFTSE:WIPHL",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply starts with a "// " prefix before the JSON array, so removing
                        // it leaves text that JSONArray can parse.
                        String cleanJson = response.replace("// [", "[");
                        Log.i("HelloURL", cleanJson);
                        try {
                            JSONArray quoteArray = new JSONArray(cleanJson);

                            // Each quote object adds one entry to every list, so index i refers to
                            // the same quote in all eight lists. Both changeValues and
                            // priceChanges receive the same c_fix value.
                            for (int i = 0; i < quoteArray.length(); i++) {
                                JSONObject quoteObject = quoteArray.getJSONObject(i);
                                lastPrices.add(quoteObject.getString("l"));
                                changeValues.add(quoteObject.getString("c_fix"));
                                priceChanges.add(quoteObject.getString("c_fix"));
                                changePercents.add(quoteObject.getString("cp_fix"));
                                companyNames.add(quoteObject.getString("name"));
                                lastTradeTimes.add(quoteObject.getString("lt"));
                                tickers.add(quoteObject.getString("t"));
                                exchanges.add(quoteObject.getString("e"));
                            }
                            // Reached only if every object had all the keys. A missing key throws,
                            // the catch below logs it, and the lists stay partly filled with no
                            // adapter bound.
                            initViews();

                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // A new request queue is created for each call, tied to the hosting activity.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
    /**
     * Set to 1 when the embedded JSON cannot be parsed. Nothing resets it, so later runs on this
     * instance go straight to the text-splitting path.
     */
    int parseFailed = 0;

    /**
     * Replaces the list's adapter with a GSMFragmentAdapter built from prepareData's result.
     */
    private void initViews() {
        stocks = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stocks);
        recyclerView.setAdapter(adapter);
    }

    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton fab;
    /**
     * Parallel lists filled by google(), one entry per quote, all kept at the same length.
     */
    ArrayList<String> lastPrices, changeValues, changePercents, companyNames, lastTradeTimes, tickers, exchanges, priceChanges;

    private ArrayList prepareData() {
        // Assigns a fresh list to stocks, so rows collected earlier by fetchASX are not passed to
        // this adapter.
        stocks = new ArrayList<>();
        for (int i = 0; i < changeValues.size(); i++){
        }
        return stocks;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means any layout params on the root element are not
        // applied.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        fab = view.findViewById(R.id.fab);
        // The button opens the country dialog and logs a SELECT_CONTENT event with item id "More
        // Button" and item name "Asia".
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              String[] countries = {"China","Hong Kong","India BSE","India NSE","Indonesia","Japan","Malaysia","Phillipines","South Korea","Taiwan","Thailand"};
                // Index-aligned with countries, 11 entries each; both India entries share the same
                // image name.
                String imageLinks[] = {"china", "hongkong", "india", "india", "indonesia", "japans", "malesiya", "philippines", "southkorea", "taiwan", "thailand"};
                GSMCountry myDialog = new GSMCountry(getActivity(), countries, imageLinks);
                myDialog.show();
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Asia");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });
        // Fresh lists on every view creation, so recreating the view drops previously loaded data.
        lastPrices = new ArrayList<String>();
        changeValues = new ArrayList<String>();
        changePercents = new ArrayList<String>();
        companyNames = new ArrayList<String>();
        lastTradeTimes = new ArrayList<String>();
        tickers = new ArrayList<String>();
        exchanges = new ArrayList<String>();
        priceChanges = new ArrayList<String>();
        stocks = new ArrayList();
        symbols = Arrays.asList("SHE:399001",
                "TLV:T25",
                "HKG:HKL",
                "NSE:NIFTY",
                "INDEXBOM:SENSEX",
                "IDX:JII",
                "INDEXNIKKEI:N500",
                "INDEXFTSE:FBMEMAS",
                "TADAWUL:TASI",
                "KRX:KRX100",
                "INDEXFTSE:TW50",
                "INDEXBKK:SETHD");
        // The settings URL has "www" replaced with "finance", then the symbols are appended, for
        // example "...SHE:399001,TLV:T25,...,INDEXBKK:SETHD".
        new fetchASX().execute(AppSettings.WORST_DATA(getActivity()).replace("www", "finance")+TextUtils.join(",", symbols));

        return view;
    }
    /**
     * The 12 symbols sent by fetchASX, a subset of those in google()'s URL.
     */
    List<String> symbols;

    /**
     * Row currently being built. It is shared, so one task at a time should write it.
     */
    StockModel currentStock;

    /**
     * Downloads the quote page and parses rows into stocks. The first parameter must be the full
     * URL. It returns null on success and the page text if anything throws.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                // Connect to the web site
                Document document = Jsoup.connect(params[0]).get();
                pageHtml = document.toString();
                JSONArray array = null;
                try {
                    // split takes a regex and keeps what follows the marker. If the marker is
                    // absent, index 1 throws, which the catch turns into parseFailed = 1.
                    String jsonText = pageHtml.split("google.finance.data = ")[1];

                    JSONObject json = new JSONObject(jsonText);

                    // The data is nested as company, then related, then rows, and each level is
                    // read as a string and parsed again as JSON.
                    String company = json.getString("company");//stores the value in the string
                    JSONObject companyJson = new JSONObject(company);
                    String related = companyJson.getString("related");
                    JSONObject relatedJson = new JSONObject(related);
                    array = relatedJson.getJSONArray("rows");
                } catch (Exception e) {
                    parseFailed = 1;
                }
                if (parseFailed == 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        String values = row.getString("values");
                        // A row is split on the "," separator between quoted fields. If field 2
                        // contains a letter, it is treated as an exchange code: price is field 4,
                        // change field 5, percent field 7 and exchange field 2. Otherwise field 2
                        // is numeric, for example "12.5", and the layout is price 2, change 3,
                        // percent 5, exchange 8.
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            // Field 0 still carries the opening [" of the array, so both the
                            // quotes and the bracket are stripped.
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));

                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"", ""));

                            stocks.add(currentStock);
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));

                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));

                            stocks.add(currentStock);
                        }

                    }
                } else {
                    pageHtml = "";
                    pageHtml = document.toString();
                    // Fallback path: the page text is cut at each values":[ marker. Block 0 is
                    // everything before the first marker, so the loop starts at 1. The bracket is
                    // consumed by the split, so only quotes are stripped from field 0.
                    String[] stockBlocks = pageHtml.split("values\":\\[");
                    for (int i = 1; i < stockBlocks.length; i++) {
                        String values = stockBlocks[i];
                        // Same letter test and field layouts as the JSON path above.
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));

                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"", ""));

                            stocks.add(currentStock);
                        } else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));

                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));

                            stocks.add(currentStock);
                        }
                    }
                }
                // Any rows added before an exception stay in stocks, because the Throwable catch
                // only logs and returns.
                return null;

            } catch (Throwable e) {
                e.printStackTrace();
                return pageHtml;
            }
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                ListAdapter adapter = new ListAdapter(getActivity(), stocks);
                recyclerView.setAdapter(adapter);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Variant that splits on the unquoted values:[ key and on a quote-comma separator, then always
     * uses the price-first layout: price 2, change 3, percent 5, exchange 8.
     */
    private class fetchASX1 extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                // Connect to the web site
                Document document = Jsoup.connect(params[0]).get();
                pageHtml = document.toString();
                String[] stockBlocks = pageHtml.split("values:\\[");
                // Starts a new stocks list, so earlier rows are discarded before this parse.
                stocks = new ArrayList();
                for (int i = 1; i < stockBlocks.length; i++) {
                    String values = stockBlocks[i];
                    currentStock = new StockModel();
                    currentStock.setSymbol(values.split("\",")[0].replace("\"", ""));
                    currentStock.setExg(values.split("\",")[8].replace("\"", ""));
                    currentStock.setCurrent_price(values.split("\",")[2].replace("\"", ""));
                    currentStock.setPrice_diff(values.split("\",")[3].replace("\"", ""));
                    currentStock.setPercent_change(values.split("\",")[5].replace("\"", ""));
                    currentStock.setCompany(values.split("\",")[1].replace("\"", "").replace("\\u0026", ""));
                    stocks.add(currentStock);
                }
                return null;
            } catch (Throwable e) {
                e.printStackTrace();
                // On any failure, the downloaded text, or null if the download itself failed,
                // becomes the task result.
                return pageHtml;
            }
        }


        @Override
        protected void onPostExecute(String result) {
        }
    }

}
