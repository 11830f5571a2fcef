/*
 * Shows market index quotes in a RecyclerView. onCreateView inflates the layout, sets up the list
 * and progress bar, then calls fetchASX with a base URL followed by a symbol list. fetchASX sends
 * one Volley GET request. On success, the JSON body is turned into StockModel rows, handed to a
 * ListAdapter, and the progress bar is hidden. On a network error only the progress bar is hidden.
 * The fields recyclerView and progressBar are shared by both methods; onCreateView assigns them
 * before it starts the request.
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

public class MTM_Indices extends Fragment {

    /**
     * Replaced by a fresh list at the start of every response, so rows never pile up across
     * requests.
     */
    ArrayList<StockModel> stocks;
    StockModel stock;


    RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;
    private View view;
    String indicesUrl = null;

    ProgressBar progressBar;

    /**
     * Expects a body whose quoteResponse object holds a result array of quote objects. Each array
     * entry becomes one StockModel, kept in array order.
     */
    private void fetchASX(String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stocks = new ArrayList<>();
                try {
                    // quoteResponse is read as a string and parsed again, so it must be a JSON
                    // object. A missing key or a non-object value throws into the outer catch,
                    // which returns before any adapter is set.
                    JSONObject object = new JSONObject(new JSONObject(response).getString("quoteResponse"));

                    JSONArray jArray = new JSONArray(object.getString("result"));

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject result = jArray.getJSONObject(i);
                        stock = new StockModel();
                        // Each field has its own try, so a missing or malformed field leaves only
                        // that property unset and the row is still added. For example, a quote
                        // without shortName still appears with its symbol and price.
                        try {
                            stock.setSymbol(result.getString("symbol"));
                        } catch (Exception e) {
                        }
                        try {
                            stock.setCompany(result.getString("shortName"));
                        } catch (Exception e) {
                        }
                        try {
                            // The price values are nested objects. The price keeps the raw value,
                            // while the change and percent fields keep the preformatted fmt
                            // string.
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
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Any exception while building the adapter is swallowed, so neither the list
                    // nor the progress bar changes in that case.
                    ListAdapter adapter = new ListAdapter(getContext(), stocks);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {}

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows no rows and only removes the spinner.
                progressBar.setVisibility(View.GONE);
            }
        });
        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // Each call to fetchASX creates its own RequestQueue.
        requestQueue.add(stringRequest);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; the returned view is
        // attached by the fragment machinery.
        view = inflater.inflate(R.layout.tablayout_indices, null);

        recyclerView = view.findViewById(R.id.card_recycler_view); // Assigning the RecyclerView Object to the xml View
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        stocks = new ArrayList<StockModel>();
        progressBar = view.findViewById(R.id.progressbar);
        indicesUrl = AppSettings.GOOGLE_INDICES(getActivity());

        // The symbol list is appended unencoded to the base URL from getGURL. With seven
        // caret-prefixed index symbols, this yields at most seven rows.
        fetchASX(MyConstantsKt.getGURL() +"^ATLI,^AFLI,^ATOI,^AXJO,^AXKO,^AYQFN,^NZ50");
        return view;
    }
}
