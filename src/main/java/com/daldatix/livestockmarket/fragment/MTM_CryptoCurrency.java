/*
 * Fetches quotes for a fixed set of cryptocurrency symbols with one Volley GET and shows them
 * through ListAdapter. onCreateView builds the request address and calls fetchASX, whose callbacks
 * Volley delivers on the main thread. The response is read as quoteResponse.result, and each entry
 * becomes a StockModel whose fields are set in separate try blocks, so a missing key leaves just
 * that field unset. The progress bar is hidden on success and on a network error, but stays
 * visible when the outer response cannot be parsed.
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

public class MTM_CryptoCurrency extends Fragment {

    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private View view;
    ArrayList<StockModel> cryptoList;

    String indicesUrl = null;
    ProgressBar progressBar;
    StockModel stock;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tablayout_indices, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        cryptoList = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar);
        indicesUrl = AppSettings.GOOGLE_INDICES(getActivity());
        // Appends 25 comma-separated symbols, each with a -USD suffix and no trailing comma, to
        // the base address.
        String url = MyConstantsKt.getGURL() + "BTC-USD,XRP-USD,ETH-USD,BCH-USD,XLM-USD,EOS-USD,LTC-USD,USDT-USD,VEN-USD,TRX-USD,ADA-USD,XMR-USD,BNB-USD,IOT-USD,DASH-USD,NEO-USD,ETC-USD,XEM-USD,DOGE-USD,ZEC-USD,ZRX-USD,OMG-USD,BTG-USD,QTUM-USD,LSK-USD";
        fetchASX(url);
        return view;
    }

    /**
     * Queues a GET for url. The body goes to onResponse, and network or HTTP failures go to
     * onErrorResponse.
     */
    private void fetchASX(String url) {
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A new list for each response, so the adapter shows only the entries from this
                // reply.
                cryptoList = new ArrayList<>();
                try {
                    // getString on a nested object returns its JSON text, which is parsed back
                    // into an object. result is read the same way on the next line.
                    JSONObject json = new JSONObject(new JSONObject(response).getString("quoteResponse"));
                    JSONArray jsonArray = new JSONArray(json.getString("result"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        stock = new StockModel();

                        try {
                            stock.setSymbol(data.getString("symbol"));
                        } catch (Exception ex) {
                        }

                        try {
                            stock.setCompany(data.getString("shortName"));

                        } catch (Exception ex) {
                        }

                        try {
                            // The price comes from the "raw" field, while the two change fields
                            // below use "fmt".
                            stock.setCurrent_price((new JSONObject(data.getString("regularMarketPrice"))).getString("raw"));

                        } catch (Exception ex) {
                        }
                        try {
                            stock.setPrice_diff((new JSONObject(data.getString("regularMarketChange"))).getString("fmt"));

                        } catch (Exception ex) {
                        }
                        try {
                            stock.setPercent_change((new JSONObject(data.getString("regularMarketChangePercent"))).getString("fmt"));

                        } catch (Exception ex) {
                        }
                        try {
                            stock.setExg(data.getString("fullExchangeName"));

                        } catch (Exception ex) {
                        }
                        // Added even when every field failed, so each array entry yields exactly
                        // one row.
                        cryptoList.add(stock);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Returns before the progress bar is touched, so the spinner keeps showing
                    // when the body is not the expected JSON.
                    return;
                }

                // Any exception while updating the views is dropped, and the list keeps whatever
                // adapter it had.
                try {
                    progressBar.setVisibility(View.GONE);
                    ListAdapter adapter = new ListAdapter(getContext(), cryptoList);
                    recyclerView.setAdapter(adapter);
                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the spinner only; no adapter is set and the error is not shown.
                progressBar.setVisibility(View.GONE);
            }
        });
        // A new queue is made for each call, using the fragment's context, which is available
        // while onCreateView runs.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());

        requestQueue.add(sr);
    }
}
