/*
 * Shows a list of European market indices in a RecyclerView by scraping a finance page in the
 * background. onCreateView sets up the list and a button that opens a country picker, creates the
 * shared lists, then starts fetchASX with a URL built from indexSymbols. fetchASX downloads the
 * page with Jsoup and reads each quote row, either from the embedded JSON or, if that fails, by
 * splitting the raw page text. It appends a StockModel per row to stockList, and onPostExecute
 * then hands stockList to a ListAdapter. The google method is a separate Volley path that fills
 * parallel string lists and shows them through GSMFragmentAdapter.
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
import org.jsoup.nodes.Element;

public class Europe extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton floatingButton;
    /**
     * Parallel lists filled only by google(): entry i of each list comes from the same JSON
     * object, and changes and changeValues both take c_fix.
     */
    ArrayList<String> lastPrices, changes, changePercents, stockNames, lastTradeTimes, tickers, exchanges, changeValues;
    /**
     * Raw list of StockModel rows, appended to by fetchASX on its background thread and read by
     * onPostExecute; initViews reassigns it through prepareData.
     */
    ArrayList stockList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        floatingButton = view.findViewById(R.id.fab);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Display names and codes are paired by position, 25 entries in each array, so any
                // entry added must go at the same index in both.
                String[] countryArray = {"Austria", "Belgium", "Denmark", "Estonia", "Finland", "France", "Germany", "Hungary", "Iceland", "Ireland", "Italy", "Latvia", "Lithunia", "Luxembourg", "Malta", "Nitherlands", "Norway", "Poland", "Portugal", "Russia", "Spain", "Sweden", "Switzerland", "Turkey", "United Kingdom"};
                String[] countryCodeArray = {"austria", "belgiums", "denmark", "estonia", "finland", "france", "germany", "hungary", "iceland", "ireland", "italy", "lativa", "lithuania", "luxembourg", "malta", "netherland", "norway", "poland", "portugal", "russia", "spain", "sweden", "switzerlands", "turkey", "unitedkingdomf"};

                GSMCountry countries = new GSMCountry(getActivity(), countryArray, countryCodeArray);
                countries.show();
                // Logs a SELECT_CONTENT event each time the picker is opened, tagged More Button
                // and Europe.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Europe");

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        lastPrices = new ArrayList<>();
        changes = new ArrayList<>();
        changePercents = new ArrayList<>();
        stockNames = new ArrayList<>();
        lastTradeTimes = new ArrayList<>();
        tickers = new ArrayList<>();
        exchanges = new ArrayList<>();
        changeValues = new ArrayList<>();
        // All lists are created anew before the task starts, because fetchASX appends straight
        // into stockList; a recreated view also starts without rows from an earlier run.
        stockList = new ArrayList<>();
        // The list is appended to the URL joined by commas, giving text like
        // "INDEXFTSE:AIM1,INDEXIST:XU100,...".
        indexSymbols = Arrays.asList("INDEXFTSE:AIM1", "INDEXIST:XU100", "INDEXSWX:SMI",
                "INDEXNASDAQ:OMXS30", "INDEXVIE:ATXS", "TAL:OMXTGI", "INDEXNASDAQ:OMXH25",
                "INDEXNASDAQ:OMXHSCPI", "INDEXFTSE:WIHUN", "INDEXNASDAQ:OMXIPI", "INDEXNASDAQ:OMXIGI",
                "INDEXNASDAQ:OMXI8", "INDEXNASDAQ:OMXIMCPI", "INDEXNASDAQ:OMXISCPI");
        // The base address comes from AppSettings with www replaced by finance, and the
        // comma-joined symbols are appended directly; the download and parsing run off the main
        // thread in fetchASX.
        new fetchASX().execute(AppSettings.WORST_DATA(getActivity()).replace("www", "finance") + TextUtils.join(",", indexSymbols));

        return view;
    }


    /**
     * Alternative loader using Volley: a response fills the parallel lists and shows them through
     * GSMFragmentAdapter, while the error listener does nothing, so a failed request leaves the
     * list as it was.
     */
    private void google() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.google.com/finance/info?infotype=infoquoteall&q=INDEXFTSE:AIM1,INDEXFTSE:ASX,INDEXFTSE:MCX,INDEXFTSE:AXX,INDEXFTSE:AIM5,INDEXFTSE:NMX,INDEXFTSE:UKX,INDEXIST:XU100,INDEXIST:XU030,INDEXSWX:SMI,INDEXSWX:SMIEUR,INDEXNASDAQ:OMXS30,INDEXNASDAQ:OMXSPI,INDEXNASDAQ:OMXS60,INDEXBME:IB,INDEXBME:INDDN,INDEXEURO:PSI20,INDEXEURO:PSITR,WSE:WIG20,WSE:WIG30,INDEXEURO:AEX,INDEXEURO:VAEX,INDEXBIT:FTSEMIB,INDEXFTSE:ITLMS,INDEXFTSE:WIIRL,INDEXFTSE:WIGRC,INDEXDB:CDAX,INDEXDB:HDAX,INDEXDB:MIDK,INDEXDB:SDXP,INDEXDB:DAX,INDEXDB:MDAX,INDEXEURO:CACT,INDEXEURO:PX1,INDEXFTSE:UPRA,INDEXNASDAQ:OMXC20,INDEXEURO:BEL20,INDEXVIE:ATX,INDEXVIE:ATXS,TAL:OMXTGI,INDEXNASDAQ:OMXH25,INDEXNASDAQ:OMXHPI,INDEXNASDAQ:OMXHBPI,INDEXNASDAQ:OMXHCAPPI,INDEXNASDAQ:OMXHMCPI,INDEXNASDAQ:OMXHSCPI,INDEXFTSE:WIHUN,INDEXNASDAQ:OMXIPI,INDEXNASDAQ:OMXIGI,INDEXNASDAQ:OMXI8,INDEXNASDAQ:OMXIMCPI,INDEXNASDAQ:OMXISCPI,INDEXNASDAQ:OMXRGI,INDEXNASDAQ:OMXVGI,INDEXDJX:DWLU,INDEXFTSE:LUPFAND01,INDEXDJX:DWMLT,INDEXNASDAQ:OMXO20PI,MCX:MICEXINDEXCF,MCX:MICEX10INDEX", new Response.Listener<String>() {
            @Override

            public void onResponse(String response) {
                // The body begins with a // comment before the array; turning "// [" into "["
                // leaves text that JSONArray can parse.
                response = response.replace("// [", "[");
                Log.i("HelloURL", response);
                try {
                    JSONArray companyDetailsJsonArray = new JSONArray(response);
                    for (int i = 0; i < companyDetailsJsonArray.length(); i++) {
                        // getString throws on a missing key, which stops the loop, skips initViews
                        // and leaves every list holding the entries added so far.
                        JSONObject jsonObject = companyDetailsJsonArray.getJSONObject(i);
                        lastPrices.add(jsonObject.getString("l"));// Price
                        changes.add(jsonObject.getString("c_fix"));// change
                        changeValues.add(jsonObject.getString("c_fix"));
                        changePercents.add(jsonObject.getString("cp_fix"));// percet change
                        stockNames.add(jsonObject.getString("name"));// name of stock
                        lastTradeTimes.add(jsonObject.getString("lt"));// last trade
                        tickers.add(jsonObject.getString("t"));// stock symbol
                        exchanges.add(jsonObject.getString("e"));

                    }

                    initViews();

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();


                }


            }//end of onResponse
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    private void initViews() {

        // GSMFragmentAdapter expects GSMStockModel items; stockList is a raw list, so the element
        // type is not checked at this call.
        stockList = prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stockList);
        recyclerView.setAdapter(adapter);

    }


    private ArrayList prepareData() {

        // Reassigns stockList to a fresh list, so rows that fetchASX appended earlier are no
        // longer in it.
        stockList = new ArrayList<>();
        for (int i = 0; i < changes.size(); i++) {
        }
        return stockList;
    }


    //*********************************************
    //Jsoup

    String pageHtml = null;

    /**
     * Set in onCreateView before fetchASX starts and read only to build its URL.
     */
    List<String> indexSymbols;
    /**
     * Scratch reference: a new StockModel is made for every row before it is filled and appended,
     * so list entries are distinct objects.
     */
    StockModel stockModel;
    /**
     * 0 means the embedded JSON was read; 1 switches doInBackground to splitting raw page text.
     * Only the catch in doInBackground assigns it, and only to 1.
     */
    int fallbackFlag = 0;

    /**
     * Fetches and parses in doInBackground and attaches the adapter in onPostExecute; the
     * background step writes the fragment fields stockList, pageHtml, fallbackFlag and stockModel.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            URLConnection conn = null;
            try {
                conn = new URL(params[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.addRequestProperty("http.proxyHost", "proxy server");
            conn.addRequestProperty("http.proxyPort", "proxy port");


            try {
                // Jsoup downloads and parses the same URL on this background thread; the document
                // is rendered back to text so it can be searched with string splits.
                Element doc = Jsoup.connect(params[0]).get();
                pageHtml = doc.toString();// whole html of page

                JSONArray rows = null;
                try {
                    // Takes the text after the google.finance.data = marker and walks company,
                    // then related, then rows, where company and related are JSON text parsed
                    // again. A missing marker gives an index error and a missing key a
                    // JSONException; both land in the catch below.
                    JSONObject json = new JSONObject(pageHtml.split("google.finance.data = ")[1]);
                    String company = json.getString("company");
                    JSONObject companyJson = new JSONObject(company);
                    String related = companyJson.getString("related");
                    JSONObject relatedJson = new JSONObject(related);
                    rows = relatedJson.getJSONArray("rows");

                } catch (Exception e) {
                    fallbackFlag = 1;
                }
                // fallbackFlag still 0 here means the try above completed, so rows is set.
                if (fallbackFlag == 0) {
                    // Each values string is split on quote-comma-quote and the pieces are read by
                    // index. For example ["ABC","Some Co","LON","x","12.5","0.3","y","2.4","z"]
                    // gives nine pieces; piece 0 becomes ABC once quotes and the bracket are
                    // removed, and piece 2, LON, holds letters.
                    for (int k = 0; k < rows.length(); k++) {
                        String values = rows.getJSONObject(k).getString("values");

                        // Check for letters in the third field
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stockModel = new StockModel();
                            stockModel.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            stockModel.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stockModel.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            stockModel.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            stockModel.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            stockModel.setExg(values.split("\",\"")[2].replace("\"", ""));


                        } else {
                            // No letters in piece 2: price, change and percent come from pieces 2,
                            // 3 and 5 and the exchange from piece 8, so the row needs at least
                            // nine pieces or the read throws and ends the task through the outer
                            // catch.
                            stockModel = new StockModel();
                            stockModel.setSymbol(values.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            stockModel.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stockModel.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            stockModel.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            stockModel.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            stockModel.setExg(values.split("\",\"")[8].replace("\"", ""));

                        }

                        // Appended on the background thread; onPostExecute reads this same list on
                        // the main thread only after doInBackground returns.
                        stockList.add(stockModel);

                    }
                } else {

                    pageHtml = "";

                    pageHtml = doc.toString();// whole html of page
                    // The page is cut at each occurrence of values":[ so every piece after the
                    // first starts at a row's field list; piece 0 is the text before the first
                    // row, which is why k starts at 1.
                    String[] array = pageHtml.split("values\":\\[");

                    for (int k = 1; k < array.length; k++) {
                        String values = array[k];

                        // Check for letters in the third field
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stockModel = new StockModel();
                            // The split already consumed the opening bracket, so only quotes are
                            // stripped from the symbol here.
                            stockModel.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            stockModel.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stockModel.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            stockModel.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            stockModel.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            stockModel.setExg(values.split("\",\"")[2].replace("\"", ""));


                        } else {
                            stockModel = new StockModel();
                            stockModel.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            stockModel.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stockModel.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            stockModel.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            stockModel.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            stockModel.setExg(values.split("\",\"")[8].replace("\"", ""));

                        }
                        stockList.add(stockModel);

                    }
                }
                // The returned value only reaches onPostExecute, which does not read it.
                return null;
            } catch (Throwable t) {
                t.printStackTrace();
                // Any Throwable from the fetch, the JSON reads or an out-of-range split index ends
                // up here; rows appended before it stay in stockList and are still shown.
                return pageHtml;
            }
        }

        @Override
        protected void onPostExecute(String pageHtml) {

            try {
                // Runs on the main thread; getActivity is null once the fragment is detached, and
                // that or any other exception here is caught, leaving the RecyclerView without a
                // new adapter.
                ListAdapter adapter = new ListAdapter(getActivity(), stockList);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }

        }
    }
}
