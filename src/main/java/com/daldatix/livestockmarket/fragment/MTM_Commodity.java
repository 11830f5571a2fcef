/*
 * Loads commodity quotes and lists them through CommodityListAdapter. onCreateView sets up the
 * list and progress bar, then starts fetSingleStock with the address from
 * MyConstantsKt.getCommodity_New(). The task fetches the body through Rush.SNRush on a worker
 * thread. onPostExecute then parses quoteResponse.result into one StockModel per entry and sets
 * the adapter. The progress bar is hidden both after success and after a JSON error.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.CommodityListAdapter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTM_Commodity extends Fragment {

    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private View view;
    /**
     * stockList, not stocks, is what the task fills and hands to the adapter.
     */
    ArrayList<StockModel> stocks;

    String indicesUrl = null;
    ProgressBar progressBar;
    StockModel stock;
    ArrayList<StockModel> stockList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tablayout_indices, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        stocks = new ArrayList<>();
        // A fresh list per created view, so a recreated view does not add rows on top of a
        // previous load.
        stockList = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar);
        // Read from AppSettings for the current activity; the task is given the address from
        // MyConstantsKt instead.
        indicesUrl = AppSettings.GOOGLE_INDICES(getActivity());
        new fetSingleStock().execute(MyConstantsKt.getCommodity_New());
        return view;
    }

    private class fetSingleStock extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Every "//" anywhere in the text is removed before parsing, including inside string
            // values. The result is handed to onPostExecute.
            return new Rush().SNRush(params[0]).toString().replace("//","");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Text that is not a JSON object makes this throw JSONException, so control goes
                // straight to the catch.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray json  = jsonObject.getJSONObject("quoteResponse").getJSONArray("result");

                // Each result must hold symbol, shortName, fullExchangeName and the three market
                // objects with a "fmt" value. One missing key throws, so no adapter is set and only
                // the progress bar is hidden.
                for (int i = 0; i < json.length(); i++) {
                    // A new object each time, so every list entry is distinct even though the
                    // stock field ends up holding the last one.
                    stock = new StockModel();
                    JSONObject data = json.getJSONObject(i);
                    JSONObject price_change = data.getJSONObject("regularMarketChange");
                    JSONObject percent_change = data.getJSONObject("regularMarketChangePercent");
                    JSONObject current_price = data.getJSONObject("regularMarketPrice");

                    stock.setSymbol(data.getString("symbol"));
                    stock.setCompany(data.getString("shortName"));
                    // The three market values take their "fmt" strings, so the rows show formatted
                    // text as sent.
                    stock.setCurrent_price(current_price.getString("fmt"));
                    stock.setPrice_diff(price_change.getString("fmt"));
                    stock.setPercent_change(percent_change.getString("fmt"));
                    stock.setExg(data.getString("fullExchangeName"));
                    stockList.add(stock);
                }
                // Set only after the whole array has been read, so the adapter sees every entry at
                // once.
                CommodityListAdapter commodityListAdapter = new CommodityListAdapter(getActivity(), stockList);
                recyclerView.setAdapter(commodityListAdapter);
                progressBar.setVisibility(View.GONE);

            } catch (JSONException e) {
                // Only the spinner is hidden; the list keeps no adapter.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }


        }
    }
}
