/*
 * Shows a list of world stock indices. onCreateView sets up the list and sends one Volley request
 * to the endpoint from MyConstantsKt.getGURL(), carrying a fixed comma-separated list of index
 * symbols. The quoteResponse.result array in the reply becomes StockModel rows shown by a new
 * ListAdapter. The progress bar is hidden after a successful bind or on a network error.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTM_WorldIndices extends Fragment {
    private View view;
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    ProgressBar progressBar;
    String indicesUrl = null;
    ArrayList<StockModel> stockList;
    StockModel stock;
    public MTM_WorldIndices() {

    }



    /**
     * Fetches quotes for url and binds them in one step; nothing is chained here, because one
     * request carries every symbol.
     */
    private void fetchASX(String url) {


        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each response builds a new list, replacing the empty one created in
                // onCreateView.
                stockList = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(response);

                    // The nested object and array are read as JSON text with getString and then
                    // parsed again.
                    JSONObject mainObject = new JSONObject(obj.getString("quoteResponse"));

                    JSONArray resultArray = new JSONArray(mainObject.getString("result"));

                    for (int loopCount = 0; loopCount < resultArray.length(); loopCount++) {
                        JSONObject result = resultArray.getJSONObject(loopCount);

                        stock = new StockModel();
                        // Each field has its own try, so a missing value leaves only that field
                        // unset, and the row is still listed.
                        try {
                            stock.setSymbol(result.getString("symbol"));
                        } catch (Exception ie) {

                        }
                        try {
                            stock.setCompany(result.getString("shortName"));
                        } catch (Exception ie) {

                        }
                        try {
                            // The price uses the raw member, while the change and percent below
                            // use the formatted fmt text.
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
                        // If building or binding the adapter throws, the progress bar is left as
                        // it is.
                        ListAdapter adapter = new ListAdapter(getContext(), stockList);
                        recyclerView.setAdapter(adapter);
                       progressBar.setVisibility(View.GONE);
                    } catch (Exception e1) {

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
             // A network error only hides the progress bar; no adapter is set, so the list stays
             // empty.
             progressBar.setVisibility(View.GONE);
            }
        });
        // A new request queue is created for each call.
        Volley.newRequestQueue(getContext()).add(request);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tablayout_indices, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        // The layout manager is given the application context rather than the activity.
        layoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        stockList = new ArrayList<>();

        progressBar = view.findViewById(R.id.progressbar);

        indicesUrl = AppSettings.GOOGLE_INDICES(getActivity());

        // All symbols are joined with commas into one query, so every index arrives in a single
        // response; adding or removing an index means editing this list.
        fetchASX(MyConstantsKt.getGURL() + "^GSPTSE,^GSPC,^DJI,^IXIC,^NYA,^XAX,^RUT,^VIX,^FTSE,^GDAXI,^FCHI,^STOXX50E,^N100,^BFX,IMOEX.ME,^N225,^HSI,^STI,^AXJO,^AORD,^BSESN,^JKSE,^KLSE,^NZ50,^KS11,^TWII,^BVSP,^MXX,^IPSA,^MERV,^TA125.TA,^CASE30,^JN0U.JO,^NSEI");

        return view;
    }


}
