/*
 * Downloads stock index quotes and shows them as a card list in a RecyclerView, with a button that
 * opens a country picker and logs an analytics event. onCreateView prepares the views and the
 * lists, then starts fetchASX with a URL built from an app setting plus the joined symbols. The
 * task scrapes the page with Jsoup and appends one StockModel per row to the shared stocks list.
 * onPostExecute binds that list on the main thread. A separate Volley path, google(), fills
 * parallel string lists from a JSON array and binds GSMFragmentAdapter through initViews.
 */
package com.daldatix.livestockmarket.gsm.fragments;

import android.app.ProgressDialog;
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

@SuppressWarnings("ALL")
public class USA extends Fragment {

    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    ProgressDialog progressDialog;

    FloatingActionButton fab;

    /**
     * Parallel lists filled by google(): position i in each holds one field of the i-th JSON
     * object, so they stay equal in length only while every object in a response has all the
     * fields read.
     */
    ArrayList<String> lastPrices;
    ArrayList<String> changes;
    ArrayList<String> changePercents;
    ArrayList<String> names;
    ArrayList<String> lastTradeTimes, tickers, exchanges, changeValues;
    /**
     * Filled in onCreateView with eleven entries each, aligned by position; index 0 pairs Canada,
     * canada, ^SPCDNX and INDEXTSI:JX.
     */
    List<String> countryNames, indexSymbols, countryCodes, googleSymbols;

    private View view;

    /*AsyncTask Declarations*/
    String pageHtml = null;
    /**
     * 0 while the embedded JSON has parsed; doInBackground sets it to 1 on failure and nothing
     * here resets it, so later runs on this instance take the HTML-splitting path.
     */
    int parseFailed = 0;

    /**
     * Shared result list: onCreateView creates it, doInBackground appends to it off the main
     * thread, onPostExecute binds it after the task ends, and prepareData replaces it.
     */
    ArrayList stocks;
    /**
     * Holds the last StockModel built by doInBackground.
     */
    StockModel currentStock;


    /**
     * Fetches the quote list with Volley under a blocking progress dialog; the response listener
     * runs on the main thread, so it can fill the lists and touch views directly.
     */
    private void google() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.google.com/finance/info?infotype=infoquoteall&q=INDEXTSI:JX,INDEXTSI:OSPTX,INDEXNYSEGIS:NYA,INDEXDJX:.DJI,INDEXNASDAQ:.IXIC,INDEXSP:.INX,INDEXSP:SP100,INDEXCBOE:VIX,INDEXDJX:DJC,INDEXNASDAQ:NDX,INDEXSP:SP400",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Turns the leading "// [" prefix into "[", so the body starts as a JSON
                        // array that JSONArray can parse.
                        response = response.replace("// [", "[");

                        Log.i("HelloURL", response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int x = 0; x < jsonArray.length(); x++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(x);
                                lastPrices.add(jsonObject.getString("l"));
                                changes.add(jsonObject.getString("c_fix"));
                                // changes and changeValues both receive c_fix, so the two lists
                                // hold the same values.
                                changeValues.add(jsonObject.getString("c_fix"));
                                changePercents.add(jsonObject.getString("cp_fix"));
                                names.add(jsonObject.getString("name"));
                                lastTradeTimes.add(jsonObject.getString("lt"));
                                tickers.add(jsonObject.getString("t"));
                                exchanges.add(jsonObject.getString("e"));

                            }
                            // Runs after the loop so that prepareData sees the full size of
                            // changes; the dialog is dismissed only on this success path.
                            initViews();
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Each call creates a new request queue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds stocks through prepareData and attaches a fresh GSMFragmentAdapter, replacing any
     * adapter set earlier.
     */
    private void initViews() {
        stocks = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stocks);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one entry per collected change. Every entry is the currentStock reference, not
     * a distinct object per quote.
     */
    private ArrayList prepareData() {

        stocks = new ArrayList();
        // With three collected changes the result is [currentStock, currentStock, currentStock],
        // and it holds whatever currentStock is at call time, null included.
        for (int i = 0; i < changes.size(); i++) {

            stocks.add(currentStock);
        }
        return stocks;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);    //inflating our layout
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        // The application context is used, so the layout manager holds no reference to the
        // activity.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Display names passed to GSMCountry; they pair by index with the codes below.
                String[] gsm_countries = {

                        "Argentina",
                        "Brazil",
                        "Canada",
                        "Mexico",
                        "Peru",
                        "United States"
                };

                // This local array shadows the countryCodes field of the same name; only the local
                // one reaches GSMCountry.
                String[] countryCodes = {

                        "argentina",
                        "brazil",
                        "canada",
                        "mexico",
                        "peru",
                        "usa"
                };

                new GSMCountry(getActivity(), gsm_countries, countryCodes).show();

                //Starting analytics-----
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                // Logs a select_content event tagged as the More Button on the USA screen.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "USA");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                //Ending analytics-----
            }
        });

        // The lists must exist before the task starts, because doInBackground appends to stocks.
        lastPrices = new ArrayList<>();
        changes = new ArrayList<>();
        changePercents = new ArrayList<>();
        names = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        tickers = new ArrayList<>();
        exchanges = new ArrayList<>();
        changeValues = new ArrayList<>();
        stocks = new ArrayList();
        countryNames = Arrays.asList("Canada", "Canada", "USA", "USA", "USA", "USA", "USA", "USA", "USA", "USA", "USA");
        countryCodes = Arrays.asList("canada", "canada", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa");
        indexSymbols = Arrays.asList("^SPCDNX", "^GSPTSE", "^NYA", "^DJI", "^IXIC", "^GSPC", "^SP100", "^VIX", "^DJA", "^NDX", "^MID");
        googleSymbols = Arrays.asList("INDEXTSI:JX", "INDEXTSI:OSPTX","INDEXNYSEGIS:NYA", "INDEXDJX:.DJI", "INDEXNASDAQ:.IXIC", "INDEXSP:.INX","INDEXSP:SP100", "INDEXCBOE:VIX","INDEXDJX:DJC", "INDEXNASDAQ:NDX", "INDEXSP:SP400");

        // The List is appended joined by commas, e.g. "INDEXTSI:JX,INDEXTSI:OSPTX,...".
        // String.replace swaps every "www" in the setting, not just the first.
        new fetchASX().execute(AppSettings.WORST_DATA(getActivity()).replace("www", "finance") + TextUtils.join(",", googleSymbols));

        return view;
    }

    /**
     * Fetches and parses the quote page off the main thread; the rows go into the outer stocks
     * field rather than into the return value.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            URLConnection urlConnection = null;
            try {
                urlConnection = new URL(url[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // setup a proxy
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");


            Element doc = null;
            try {

                // Jsoup downloads and parses the page; any network or parse failure is thrown to
                // the outer catch.
                doc = Jsoup.connect(url[0]).get();

                pageHtml = doc.toString();
                JSONArray rows = null;
                try {

                    // Takes the text after the first marker; when the marker is missing, index 1
                    // throws and the catch sets parseFailed. company and related are JSON stored
                    // as strings, so each needs its own parse.
                    JSONObject json = new JSONObject(pageHtml.split("google.finance.data = ")[1]);
                    String company = json.getString("company");
                    JSONObject companyJson = new JSONObject(company);
                    String related = companyJson.getString("related");
                    JSONObject relatedJson = new JSONObject(related);

                    rows = relatedJson.getJSONArray("rows");

                } catch (Exception e) {
                    parseFailed = 1;
                }
                if (parseFailed == 0) {

                    for (int i = 0; i < rows.length(); i++) {

                        // The values array is read as its JSON text, such as
                        // ["AB","Co","NYSE","x","10.5","+0.2","y","1.9","z"], and is then split by
                        // hand on ",".
                        String row = rows.getJSONObject(i).getString("values");

                        // The row's layout is chosen by field 2. In the example, field 2 is NYSE
                        // and has letters, so price comes from field 4 (10.5), change from field 5
                        // (+0.2), percent from field 7 (1.9) and exchange from field 2. A numeric
                        // field 2 means price is at field 2, change at 3, percent at 5 and
                        // exchange at 8.
                        if (row.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*") == true) {

                            currentStock = new StockModel();
                            // Field 0 still carries the array's opening [" characters, so both the
                            // quote and the bracket are stripped.
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg((row.split("\",\"")[2]).replace("\"", ""));
                        } else {

                            currentStock = new StockModel();
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg((row.split("\",\"")[8]).replace("\"", ""));
                        }

                        // Appended off the main thread; the list is read only in onPostExecute,
                        // after this method returns.
                        stocks.add(currentStock);
                    }
                } else {
                    pageHtml = "";
                    pageHtml = doc.toString();
                    // In the regex, \\[ is an escaped bracket, so this splits on the literal text
                    // values":[ and consumes the bracket.
                    String[] html = pageHtml.split("values\":\\[");

                    // Starts at 1 because html[0] is the text before the first match. Each piece
                    // runs up to the next match, but only fields up to 8 are read.
                    for (int i = 1; i < html.length; i++) {

                        String row = html[i];

                        if (row.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*") == true) {

                            currentStock = new StockModel();
                            // No [ is stripped here because the split already removed it.
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg((row.split("\",\"")[2]).replace("\"", ""));
                        } else {

                            currentStock = new StockModel();
                            currentStock.setSymbol(row.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(row.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(row.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(row.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(row.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg((row.split("\",\"")[8]).replace("\"", ""));
                        }
                        stocks.add(currentStock);
                    }
                }
            } catch (Throwable e) {
                // Rows added before the failure stay in stocks and are still shown by
                // onPostExecute.
                e.printStackTrace();

                return pageHtml;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Runs on the main thread and ignores result. Any exception from building or
                // attaching the adapter is swallowed, which leaves the list as it was.
                ListAdapter adapter = new ListAdapter(getActivity(), stocks);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }
        }
    }
}
