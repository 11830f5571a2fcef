/*
 * Shows currency exchange quotes using the same flow as the index list. onCreateView prepares the
 * RecyclerView and progress bar, then calls fetchASX with a base URL plus a comma-separated list
 * of currency-pair symbols. fetchASX issues a single Volley GET request. The JSON reply is mapped
 * field by field into StockModel objects and shown through a ListAdapter, after which the progress
 * bar is hidden. A network error only hides the progress bar. The recyclerView and progressBar
 * fields must be set before the response callback runs, which onCreateView ensures by assigning
 * them first.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTM_Mover extends Fragment {
    /**
     * Rebuilt as a new list whenever a response arrives, so a repeated fetch never appends to
     * older rows.
     */
    ArrayList<StockModel> stocks;
    StockModel stock;


    RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;
    private View view;
    String indicesUrl = null;

    ProgressBar progressBar;

    /**
     * Parses quoteResponse.result as an array; each element becomes one StockModel, added in the
     * order the server lists them.
     */
    private void fetchASX(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stocks = new ArrayList<>();
                try {
                    // If quoteResponse or result is missing or not of the expected JSON type, the
                    // outer catch prints the trace and returns, and no adapter is installed.
                    JSONObject object = new JSONObject(new JSONObject(response).getString("quoteResponse"));

                    JSONArray jArray = new JSONArray(object.getString("result"));

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject result = jArray.getJSONObject(i);
                        stock = new StockModel();
                        // Fields are read in separate tries, so one bad field does not drop the
                        // row. For example, a pair with no fullExchangeName is still listed with
                        // its symbol and rate.
                        try {
                            stock.setSymbol(result.getString("symbol"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setCompany(result.getString("shortName"));
                        } catch (Exception e) {
                        }
                        try {
                            // The price, change and percent values are nested objects. raw is
                            // taken for the price, and the formatted fmt string is taken for the
                            // two change columns.
                            stock.setCurrent_price(new JSONObject(result.getString("regularMarketPrice")).getString("raw"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setPrice_diff(new JSONObject(result.getString("regularMarketChange")).getString("fmt"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setPercent_change(new JSONObject(result.getString("regularMarketChangePercent")).getString("fmt"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setExg(result.getString("fullExchangeName"));
                        } catch (Exception e) {
                        }
                        stocks.add(stock);
                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Exceptions while installing the adapter are ignored, leaving the list and
                    // progress bar as they were.
                    ListAdapter adapter = new ListAdapter(getContext(), stocks);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request failure the list stays empty and the spinner is removed.
                progressBar.setVisibility(View.GONE);
            }
        });
        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // A new RequestQueue is built on each call rather than shared.
        requestQueue.add(stringRequest);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and view ids as the index list, so both fragments look the same.
        view = inflater.inflate(R.layout.tablayout_indices, null);

        recyclerView = view.findViewById(R.id.card_recycler_view); // Assigning the RecyclerView Object to the xml View
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        stocks = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar);
        indicesUrl = AppSettings.GOOGLE_INDICES(getActivity());

        // Symbols ending in =X are appended unencoded to the base URL, one request for the whole
        // set.
        fetchASX(MyConstantsKt.getGURL()+"AUDUSD=X,AUDGBP=X,AUDJPY=X,AUDNZD=X,EURUSD=X,EURCAD=X,JPY=X,GBPUSD=X,CHF=X,CAD=X,EURJPY=X,GBPJPY=X,EURGBP=X,EURSEK=X,EURCHF=X,EURHUF=X,EURJPY=X,USDCNY=X,USDHKD=X,USDSGD=X,USDINR=X,USDMXN=X,USDPHP=X,USDIDR=X,USDTHB=X,USDMYR=X,USDZAR=X,USDRUB=X");
        return view;
    }
}
