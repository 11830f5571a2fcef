/*
 * Inflates the gainerlooser layout and hands its RecyclerView to a NasdaqExpandableAdapter, so the
 * rows and their content come from that adapter.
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
import com.daldatix.livestockmarket.adapter.NasdaqExpandableAdapter;
import com.innodroid.expandablerecycler.ExpandableRecyclerAdapter;

/**
 * Lists NASDAQ stocks through NasdaqExpandableAdapter in accordion mode. This fragment makes no
 * request itself.
 */
public class NasdaqStocks extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    NasdaqExpandableAdapter nasdaqAdapter;

    public NasdaqStocks() {

    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Uses the same gainerlooser layout as NyseStocks, with the list at card_recycler_view.
        view = inflater.inflate(R.layout.gainerlooser, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        nasdaqAdapter = new NasdaqExpandableAdapter(getActivity());
        // In accordion mode, opening one group closes the group that was open before.
        nasdaqAdapter.setMode(ExpandableRecyclerAdapter.MODE_ACCORDION);

        // This second LinearLayoutManager replaces the one set above; the layoutManager field
        // keeps the first one.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(nasdaqAdapter);

        return view;
    }
}
