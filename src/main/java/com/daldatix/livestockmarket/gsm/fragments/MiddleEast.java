/*
 * Shows a list of Middle East and Kenya index quotes in a RecyclerView. onCreateView sets up the
 * list and a floating button that opens a country picker, fills the positional symbol tables, then
 * starts fetchASX. fetchASX downloads a quote page in the background and turns it into StockModel
 * rows in the shared stocks list. It first tries embedded JSON and falls back to splitting raw
 * HTML; onPostExecute then binds whatever rows were collected. google() is a separate request path
 * that fills parallel string lists from a JSON feed before building its own adapter.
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

public class MiddleEast extends Fragment{
    /**
     * Parallel lists filled by google(): index i in every list belongs to the i-th object of the
     * JSON array, so all of them grow in step.
     */
    ArrayList<String> lastPrices,changeFixes,changePercentFixes,names,lastTradeTimes,tickerSymbols,exchanges,changeFixesCopy;
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    FloatingActionButton fab;
    /**
     * Raw list that fetchASX fills with parsed StockModel rows, and that prepareData replaces with
     * repeated currentStock references.
     */
    ArrayList stocks;
    /**
     * Positional tables of 13 entries each: element i of countries, countryKeys and regions
     * describes symbols element i.
     */
    List<String> countries,regions,countryKeys,symbols;
    /**
     * Last row built by the parser, reassigned for each row; prepareData reuses whatever it holds.
     */
    StockModel currentStock;
    /**
     * Downloaded page text; doInBackground returns it when parsing throws.
     */
    String pageHtml = null;
    /**
     * Set to 1 by the JSON extraction catch; the branch that follows reads it to choose between
     * structured rows and raw HTML splitting.
     */
    int parseFailed = 0;
    private View view;

    /**
     * Fetches quotes as JSON, appends seven fields of each object to the parallel lists, then
     * calls initViews. Parse errors are printed, and the error listener does nothing.
     */
    private void google() {
        String url = "https://www.google.com/finance/info?infotype=infoquoteall&q=TLV:T25,TLV:TA100,INDEXFTSE:DKUW,INDEXFTSE:DKUS,INDEXFTSE:FNKEN2,INDEXFTSE:FNKEN1,TADAWUL:TBFSI,TADAWUL:TASI,TADAWUL:TBCSI,TADAWUL:TEUSI,TADAWUL:THTSI,INDEXBKK:MEDIA,TADAWUL:TMISI";

        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body starts with "// " before the array, so for example "// [{...}]" becomes
                // "[{...}]" and can be read by JSONArray.
                String replaced= response.replace("// [","[");
                Log.i("HelloURL",replaced);

                try {
                    JSONArray array = new JSONArray(replaced);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        lastPrices.add(object.getString("l"));
                        changeFixes.add(object.getString("c_fix"));
                        // The same change value goes into a second list so both lists stay the
                        // same length as the others.
                        changeFixesCopy.add(object.getString("c_fix"));
                        changePercentFixes.add(object.getString("cp_fix"));
                        names.add(object.getString("name"));
                        lastTradeTimes.add(object.getString("lt"));
                        tickerSymbols.add(object.getString("t"));
                        exchanges.add(object.getString("e"));
                    }
                    // Reached only when every object parsed; an exception midway skips it and
                    // leaves the lists partly filled.
                    initViews();

                } catch (Exception e) {
                    e.printStackTrace();
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }


                }
        );

        // getActivity() must be non-null here, so this only works while the fragment is attached.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(request);
    }
    private void initViews() {
        stocks =prepareData();
        GSMFragmentAdapter adapter = new GSMFragmentAdapter(getActivity().getApplicationContext(), stocks);
        recyclerView.setAdapter(adapter);
    }

    /**
     * One entry per changeFixes element, each the same currentStock reference; 13 parsed quotes
     * give 13 references to one object, or to null if none was built.
     */
    private ArrayList prepareData() {
        stocks =new ArrayList<>();
        for (int i = 0; i < changeFixes.size(); i++) {
            stocks.add(currentStock);
        }
        return stocks;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root params are not resolved against the container.
        view=inflater.inflate(R.layout.gsm_fragment_content,null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fab =  view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // labels and keys are parallel, so label i maps to key i in the dialog.
                String labels[]={"Israel","Kuwait","Qatar","Saudi Arabia","Kenya"};
                String keys[]={"israel","kuwait","qatar","saudi_arabia","kenya"};
                GSMCountry countryDialog=new GSMCountry(getActivity(), labels,keys);
                countryDialog.show();
                // Logs a SELECT_CONTENT event on every tap.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "More Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Middle East");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });
        // The lists must exist before google() or fetchASX append to them; recreating them on each
        // onCreateView drops earlier data.
        lastPrices=new ArrayList<>();
        changeFixes=new ArrayList<>();
        changePercentFixes=new ArrayList<>();
        names=new ArrayList<>();
        lastTradeTimes=new ArrayList<>();
        tickerSymbols=new ArrayList<>();
        exchanges=new ArrayList<>();
        changeFixesCopy=new ArrayList<>();
        stocks =new  ArrayList<>();

        countries = Arrays.asList("Israel","Israel","Kuwait","Kuwait","Kenya","Kenya","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia","Saudi Arabia");
        countryKeys = Arrays.asList("israel","israel","kuwait","kuwait","kenya","kenya","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia");
        regions = Arrays.asList("india","india","india","india","india","india","india","india","india","india","india","india","india");
        symbols= Arrays.asList("TLV:T25","TLV:TA100","INDEXFTSE:DKUW","INDEXFTSE:DKUS","INDEXFTSE:FNKEN2","INDEXFTSE:FNKEN1","TADAWUL:TBFSI",
                "TADAWUL:TASI","TADAWUL:TBCSI","TADAWUL:TEUSI","TADAWUL:THTSI","INDEXBKK:MEDIA","TADAWUL:TMISI");

        // The URL is AppSettings.WORST_DATA with "www" replaced by "finance", followed by the
        // comma-joined symbols, e.g. "...TLV:T25,TLV:TA100,...".
        new fetchASX()
                .execute((AppSettings.WORST_DATA(getActivity())).replace("www","finance")+TextUtils.join(",", symbols));
        return view;
    }

    /**
     * Runs the download and parsing on a worker thread, writing into the fragment's stocks,
     * currentStock, pageHtml and parseFailed fields.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            URL url = null;
            URLConnection urlConnection = null;
            try {
                url = new URL(params[0]);
                urlConnection = url.openConnection();

            } catch (IOException e) {
                e.printStackTrace();
            }


            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");



            try {
                // Blocking GET plus HTML parse, done by Jsoup separately from the URLConnection
                // above.
                Document document = Jsoup.connect(params[0]).get();
                pageHtml = document.toString();
                JSONArray rows = null;
                try {
                    // Takes the text after the first "google.finance.data = " marker. If the
                    // marker is absent, split yields one piece, index 1 throws, and the fallback
                    // is chosen.
                    JSONObject json = new JSONObject(pageHtml.split("google.finance.data = ")[1]);
                    String company = json.getString("company");
                    // getString on a nested object returns its JSON text, which is why company and
                    // related are parsed a second time.
                    JSONObject companyJson = new JSONObject(company);
                    String related = companyJson.getString("related");
                    JSONObject relatedJson = new JSONObject(related);
                    rows = relatedJson.getJSONArray("rows");
                }catch (Exception e){
                    parseFailed=1;
                }

                if (parseFailed == 0) {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        String values = row.getString("values");
                        // values is the JSON text of an array such as ["SYM","Name","X",...];
                        // splitting on "," between quotes gives fields. A letter in field 2 (e.g.
                        // "TADAWUL") selects the layout with price at 4, change at 5, percent at 7
                        // and exchange at 2. Otherwise (e.g. "1234.5") price is at 2, change at 3,
                        // percent at 5 and exchange at 8.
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
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));

                        }
                        // Too few fields makes an index throw, which ends the whole loop through
                        // the outer catch; rows already added stay.
                        stocks.add(currentStock);
                    }

                } else {
                    pageHtml="";

                    // Fall back to splitting the raw page on each "values" array
                    pageHtml = document.toString();
                    // Splits on the literal text values":[ (the bracket is regex-escaped). Block 0
                    // precedes the first match, so the loop starts at 1.
                    String []stockBlocks = pageHtml.split("values\":\\[");
                    for (int i = 1; i < stockBlocks.length; i++) {
                        String values =stockBlocks[i];
                        if (values.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")){
                            currentStock = new StockModel();
                            // The split already consumed "[", so only quotes are stripped from the
                            // symbol.
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[4].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[7].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[2].replace("\"", ""));
                        }else {
                            currentStock = new StockModel();
                            currentStock.setSymbol(values.split("\",\"")[0].replace("\"", ""));
                            currentStock.setCompany(values.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\",""));
                            currentStock.setCurrent_price(values.split("\",\"")[2].replace("\"", ""));
                            currentStock.setPrice_diff(values.split("\",\"")[3].replace("\"", ""));
                            currentStock.setPercent_change(values.split("\",\"")[5].replace("\"", ""));
                            currentStock.setExg(values.split("\",\"")[8].replace("\"", ""));
                        }
                        stocks.add(currentStock);
                    }

                }
                // null on success; any Throwable returns pageHtml instead. onPostExecute ignores
                // the result either way.
                return null;
            } catch (Throwable t) {
                t.printStackTrace();
                return pageHtml;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Binds whatever stocks holds, full or partial; any exception here is swallowed
                // and the previous adapter stays.
                ListAdapter adapter = new ListAdapter(getActivity(), stocks);

                recyclerView.setAdapter(adapter);

            }catch (Exception e){

            }
        }

        /**
         * Only calls super; nothing is prepared before the background work.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }
}
