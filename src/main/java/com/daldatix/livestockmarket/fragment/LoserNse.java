/*
 * Prepares a stock list screen and joins the symbols that SessionManager.getLoserList() returns
 * into one comma-separated string. The view gets a layout manager but no adapter, so the
 * RecyclerView stays empty. quoteUrl and symbolList keep the quote address and symbol string in
 * fields once the view is created.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.StockModel;

import java.util.ArrayList;
import java.util.List;

public class LoserNse extends Fragment {
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private View view;
    SessionManager sessionManager;
    ArrayList<StockModel> loserStocks;

    String quoteUrl = null;
    String symbolList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gainerlooser, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loserStocks = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());


        quoteUrl = "https://www.google.com/finance/info?infotype=infoquoteall&q=";
        symbolList = "";
        // Copies the stored collection into a list so it can be read by index, in the collection's
        // iteration order.
        List<String> list = new ArrayList<String>(sessionManager.getLoserList());
        for(int i=0 ; i<list.size() ; i++){
            // Every symbol is followed by a comma, so the symbols A and B give "A,B,". An empty
            // collection leaves symbolList empty.
            symbolList = symbolList  + list.get(i) + ",";
        }
        return view;
    }
}
