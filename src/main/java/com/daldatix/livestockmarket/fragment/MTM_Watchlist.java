/*
 * Shows the user's saved watchlist as a list of cards. onCreateView calls loadWatchlist, which
 * reads the saved stocks from DataBaseCureency and joins their symbols into one comma-separated
 * query; when the session format is "standard", that query goes to the endpoint from
 * MyConstantsKt.getGURL(). The Volley response becomes StockModel rows, which a new
 * WatchlistAdapter shows. A counter passed with each request decides whether the progress dialog
 * is dismissed and which later entries of symbols are requested. An AsyncTask with the same name
 * instead scrapes a finance page with Jsoup, appending to the same stockList and chaining the same
 * way.
 */
package com.daldatix.livestockmarket.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.adapter.WatchlistAdapter;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.github.florent37.tutoshowcase.TutoShowcase;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Implements OnClickListener so that taps on the empty-list label reach onClick.
 */
public class MTM_Watchlist extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Rows currently bound to the list: the Volley callback replaces it with a new list on each
     * response, while the AsyncTask appends to whatever it already holds.
     */
    ArrayList<StockModel> stockList;
    /**
     * Scratch reference, given a fresh StockModel for every parsed row before that row is added to
     * the list.
     */
    StockModel stock;
    String baseUrl = null, quoteBuffer;
    /**
     * Last page text fetched by the AsyncTask; doInBackground returns it when fetching or parsing
     * throws.
     */
    String pageHtml = null;
    SessionManager sessionManager;
    DataBaseCureency database;
    /**
     * Stocks read from the database by loadWatchlist, in the order getAllContacts returns them.
     */
    ArrayList<StockModel> watchlistStocks;
    /**
     * Label shown when the watchlist is empty. loadWatchlist changes its visibility, so
     * onCreateView must find it before calling loadWatchlist.
     */
    TextView emptyView;
    View toastView;
    TextView toastText;
    /**
     * Created only by the first AsyncTask, whose counter is 0; until then it is null, which is why
     * every dismiss checks it first.
     */
    ProgressDialog progressDialog;

    ArrayList<String> symbolList;
    List<String> companyNames;
    /**
     * Holds entries of the form exchange:symbol; onCreateView only uses their count to decide
     * whether anything is fetched.
     */
    List<String> exchangeSymbols;
    /**
     * Query strings to request, indexed by the chaining counter: entry i-1 is fetched with counter
     * i.
     */
    String[] symbols = null;
    /**
     * Set to 1 by doInBackground when the embedded JSON can't be read, which switches it to the
     * raw text scan; every task shares it, so onPreExecute resets it to 0.
     */
    int parseFailed = 0;

    public MTM_Watchlist() {

    }

    /**
     * Requests quotes for url with Volley and binds the result. counter is 0 for the first call,
     * and each chained call passes its own position in symbols. The counter sits in a one-element
     * array so that the anonymous listener can raise it.
     */
    private void fetchASX(String url, int counter) {
        final int[] finalCounter = {counter};

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each response starts a new list, so after a chained call the list shows only
                // that response's stocks.
                stockList = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(response);
                    // The nested object and array are read with getString, which returns their
                    // JSON text, and are then parsed again.
                    JSONObject mainObject = new JSONObject(obj.getString("quoteResponse"));

                    JSONArray resultArray = new JSONArray(mainObject.getString("result"));

                    quoteBuffer = "";


                    for (int loopCount = 0; loopCount < resultArray.length(); loopCount++) {
                        JSONObject result = resultArray.getJSONObject(loopCount);

                        stock = new StockModel();
                        // Each field is read in its own try, so a missing or malformed field
                        // leaves only that value unset, and the stock is still added.
                        try {
                            stock.setSymbol(result.getString("symbol"));
                        } catch (Exception ie) {

                        }
                        try {
                            stock.setCompany(result.getString("shortName"));
                        } catch (Exception ie) {

                        }
                        try {
                            // The price comes from the raw member of regularMarketPrice, while the
                            // change and the percent below use the formatted fmt member.
                            JSONObject priceObject = new JSONObject(result.getString("regularMarketPrice"));

                            stock.setCurrent_price(priceObject.getString("raw"));
                        } catch (Exception ie) {

                        }
                        try {
                            JSONObject changeObject = new JSONObject(result.getString("regularMarketChange"));
                            stock.setPrice_diff(changeObject.getString("fmt"));
                        } catch (Exception ie) {

                        }
                        try {
                            JSONObject changePercent = new JSONObject(result.getString("regularMarketChangePercent"));
                            stock.setPercent_change(changePercent.getString("fmt"));
                        } catch (Exception ie) {

                        }
                        try {
                            stock.setExg(result.getString("fullExchangeName"));
                        } catch (Exception ie) {

                        }

                        stockList.add(stock);


                    }


                    try {
                        RecyclerView.Adapter adapter = new WatchlistAdapter(getActivity(), stockList);
                        // On the first response (counter 0), the adapter is bound, any open
                        // progress dialog is dismissed and the counter becomes 1; later responses
                        // raise the counter and bind a new adapter.
                        if (finalCounter[0] == 0) {
                            recyclerView.setAdapter(adapter);
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            finalCounter[0] = finalCounter[0] + 1;
                        } else {
                            finalCounter[0] = finalCounter[0] + 1;
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                        }
                    } catch (Exception e1) {

                    }

                    // The counter is raised only inside the binding try, so if binding fails on
                    // the first call the counter is still 0 and nothing more is requested.
                    if (finalCounter[0] > 0) {     //recursive callback after first call

                        // Example: with three entries in symbols and a first call with 0, the
                        // counter becomes 1, so this loop sends symbols[1] with counter 2 and
                        // symbols[2] with counter 3. Those responses raise their counters to 3 and
                        // 4, neither of which is below symbols.length, so the chain ends there.
                        for (int i = finalCounter[0]; i < symbols.length; ) {
                            if (i <= symbols.length) {
                                i = i + 1;
                                fetchASX(MyConstantsKt.getGURL() + symbols[i - 1], i);

                            }
                        }
                    }

                } catch (Exception ie) {
                    ie.printStackTrace();
                } catch (Throwable ie) {
                    ie.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new request queue is created for every call.
        Volley.newRequestQueue(getActivity()).add(request);
    }


    /**
     * Scrapes a finance page with Jsoup off the main thread and adds the rows to stockList.
     * counter has the same role as in the Volley method, and onPreExecute also uses it to show the
     * dialog only once.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        int counter = 0;

        fetchASX(int counter) {
            this.counter = counter;
        }

        @Override
        protected String doInBackground(String... params) {
            Document document;
            JSONArray infoArray = null;

            String host = "proxy server";
            String port = "proxy port";

            URLConnection uc;
            try {
                uc = new URL(params[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                uc = null;
            }

            uc.addRequestProperty("http.proxyHost", host);
            uc.addRequestProperty("http.proxyPort", port);

            try {
                // Downloads and parses the page whose URL is the first parameter.
                document = Jsoup.connect(params[0]).get();

                pageHtml = document.toString();
                try {

                    // Takes the JSON after the google.finance.data = marker and walks company,
                    // then related, then rows. Any missing piece, including a page without the
                    // marker, lands in the catch and sets parseFailed.
                    JSONObject infoObject = new JSONObject(pageHtml.split("google.finance.data = ")[1]);

                    String infoString = infoObject.getString("company");

                    JSONObject companyObject = new JSONObject(infoString);

                    String rowString = companyObject.getString("related");

                    JSONObject rowsObject = new JSONObject(rowString);

                    infoArray = rowsObject.getJSONArray("rows");

                } catch (Exception ie) {
                    parseFailed = 1;
                }

                if (parseFailed == 0) {   // embedded JSON rows were found




                    for (int count = 0; count < infoArray.length(); count++) {

                        JSONObject valueobject = infoArray.getJSONObject(count);

                        // values is read as text shaped like a JSON array, then split on the
                        // quote-comma-quote sequence into fields.
                        String valString = valueobject.getString("values");


                        // If field 2 contains a letter it is taken as the exchange, and price,
                        // change and percent are read from fields 4, 5 and 7. Otherwise field 2 is
                        // already the price, with the change at 3, the percent at 5 and the
                        // exchange at 8. Example: a field 2 of NASDAQ picks the first layout,
                        // while 150.10 picks the second.
                        if (valString.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stock = new StockModel();
                            stock.setSymbol(valString.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            stock.setCompany(valString.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(valString.split("\",\"")[4].replace("\"", ""));
                            stock.setPrice_diff(valString.split("\",\"")[5].replace("\"", ""));
                            stock.setPercent_change(valString.split("\",\"")[7].replace("\"", ""));
                            stock.setExg(valString.split("\",\"")[2].replace("\"", ""));


                        } else {
                            stock = new StockModel();
                            stock.setSymbol(valString.split("\",\"")[0].replace("\"", "").replace("[", ""));
                            stock.setCompany(valString.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(valString.split("\",\"")[2].replace("\"", ""));
                            stock.setPrice_diff(valString.split("\",\"")[3].replace("\"", ""));
                            stock.setPercent_change(valString.split("\",\"")[5].replace("\"", ""));
                            stock.setExg(valString.split("\",\"")[8].replace("\"", ""));


                        }

                        // Rows are appended to the fragment's stockList, which this task never
                        // clears, so chained tasks add to what earlier ones left.
                        stockList.add(stock);
                    }
                } else {
                    pageHtml = "";
                    pageHtml = document.toString();
                    // Fallback: splits the whole page on the text values":[ and treats each later
                    // piece as one row, using the same two layouts. The split has already removed
                    // the bracket, so symbols only lose their quotes. Each piece runs on to the
                    // next marker, but only fields 0 to 8 are read.
                    String[] parts = pageHtml.split("values\":\\[");
                    for (int k = 1; k < parts.length; k++) {
                        String valString = parts[k];
                        if (valString.split("\",\"")[2].replace("\"", "").matches(".*[a-zA-Z]+.*")) {
                            stock = new StockModel();
                            stock.setSymbol(valString.split("\",\"")[0].replace("\"", ""));
                            stock.setCompany(valString.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(valString.split("\",\"")[4].replace("\"", ""));
                            stock.setPrice_diff(valString.split("\",\"")[5].replace("\"", ""));
                            stock.setPercent_change(valString.split("\",\"")[7].replace("\"", ""));
                            stock.setExg(valString.split("\",\"")[2].replace("\"", ""));

                        } else {
                            stock = new StockModel();
                            stock.setSymbol(valString.split("\",\"")[0].replace("\"", ""));
                            stock.setCompany(valString.split("\",\"")[1].replace("\"", "").replace("\\u0026", "").replace("\\", ""));
                            stock.setCurrent_price(valString.split("\",\"")[2].replace("\"", ""));
                            stock.setPrice_diff(valString.split("\",\"")[3].replace("\"", ""));
                            stock.setPercent_change(valString.split("\",\"")[5].replace("\"", ""));
                            stock.setExg(valString.split("\",\"")[8].replace("\"", ""));

                        }

                        stockList.add(stock);
                    }

                }
                return null;
            } catch (Throwable e) {
                // Any error ends the task, including an index past the end of a split: the dialog
                // is dismissed and the page text fetched so far is returned.
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                return pageHtml;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                RecyclerView.Adapter adapter = new WatchlistAdapter(getActivity(), stockList);
                // Uses the same binding and counter steps as the Volley callback; each follow-up
                // task scrapes a page URL built from the next entry of symbols.
                if (counter == 0) {
                    recyclerView.setAdapter(adapter);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    counter++;
                } else {
                    counter = counter + 1;
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                }
            } catch (Exception e1) {

            }


            if (counter > 0) {     //recursive callback after first call
                for (int i = counter; i < symbols.length; ) {
                    if (i <= symbols.length) {
                        i = i + 1;
                        // Each task started here carries counter i, so its onPreExecute skips the
                        // dialog.
                        new fetchASX(i).execute("https://finance.google.com/finance?q=" + symbols[i - 1]);
                    }
                }
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // parseFailed is shared by all tasks, so it is cleared before each one.
            parseFailed = 0;
            // Only the first task shows the blocking dialog; onPostExecute or the error path
            // dismisses it.
            if (counter == 0) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

        }
    }

    /**
     * Reads the saved stocks, fills companyNames and exchangeSymbols, switches emptyView and
     * builds symbols; it must run after emptyView has been found.
     */
    void loadWatchlist() {
        watchlistStocks = new ArrayList<>();
        database = new DataBaseCureency(getActivity());
        watchlistStocks.addAll(database.getAllContacts());

        companyNames = new ArrayList<>();
        exchangeSymbols = new ArrayList<>();

        String symbolData = "";


        // Every saved symbol is appended with a trailing comma: for example, AAPL and MSFT give
        // AAPL,MSFT,.
        for (int dbCount = 0; dbCount < watchlistStocks.size(); dbCount++) {

            companyNames.add(watchlistStocks.get(dbCount).getCompany());
            exchangeSymbols.add(watchlistStocks.get(dbCount).getExg() + ":" + watchlistStocks.get(dbCount).getSymbol());
            if (symbolData != null) {
                symbolData += watchlistStocks.get(dbCount).getSymbol() + ",";
            } else {
                symbolData = watchlistStocks.get(dbCount).getSymbol() + ",";
            }
        }

        if (watchlistStocks.size() > 0) {
            emptyView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Unless a symbol contains @@@, this yields one element holding the whole comma list, so
        // one request covers the whole watchlist; with no saved stocks it is a single empty
        // string.
        symbols = symbolData.split("@@@");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.watchlist_fragment, null);
        emptyView = view.findViewById(R.id.watchlisttag);
        emptyView.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        stockList = new ArrayList<>();

        sessionManager = new SessionManager(getActivity());
        baseUrl = "https://finance.google.com/finance/info?infotype=infoquoteall&q=";


        symbolList = new ArrayList<>();

        toastView = getLayoutInflater().inflate(R.layout.layout_toast, view.findViewById(R.id.toast_layout_root));
        toastText = toastView.findViewById(R.id.text);


        loadWatchlist();


        // Quotes are fetched only when the saved format is standard and at least one stock is
        // saved; counter 0 marks this as the first call.
        if (sessionManager.getFormat().equalsIgnoreCase("standard")) {
            if (exchangeSymbols.size() > 0) {

                fetchASX(MyConstantsKt.getGURL() + symbols[0], 0);

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page is kept alive beside the other tabs: selecting it rebuilds its view, so it
        // shows the stocks saved on them since.
        if (isVisibleToUser && getView() != null) {
            // Detaching and attaching runs onCreateView again, so loadWatchlist rereads the
            // database and a new first request is sent.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.addMore:
            // Both ids open SearchActivity.
            case R.id.watchlisttag: {
                final Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.search_view: {
                // Shows a tutorial overlay with a bordered circle around R.id.random; its dismiss
                // and click listeners do nothing.
                TutoShowcase.from(getActivity())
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
            }

        }
    }
}
