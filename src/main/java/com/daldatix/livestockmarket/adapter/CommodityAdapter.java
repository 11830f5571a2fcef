/*
 * Binds a list of CommodityModal items into commodity_list_item rows of a RecyclerView, showing
 * name, price, price change and percent change with every double quote stripped. The percent
 * change sets the colour of both change fields: red when it contains a minus sign, green
 * otherwise.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.model.CommodityModal;

import java.util.ArrayList;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.ViewHolder> {


    private Context context;
    /**
     * Only the reference is stored, so later changes the caller makes to this list appear after a
     * notify call.
     */
    private ArrayList<CommodityModal> commodity;
    CommodityModal emptyModel ;

   public CommodityAdapter(Context context, ArrayList<CommodityModal> commodity) {
       this.context = context;
        this.commodity = commodity;
        emptyModel = new CommodityModal();
    }

    @Override
    public int getItemCount() {
        return commodity.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every double quote is removed, so "\"12.50\"" shows as 12.50.
        holder.priceText.setText(commodity.get(position).getPrice().replace("\"" , ""));

        // The test is contains rather than startsWith, so a "-" anywhere marks a loss:
        // "\"-0.85%\"" turns red and is shown as -0.85%.
        if (commodity.get(position).getPerChange().contains("-")) {
            holder.perChangeText.setTextColor(Color.parseColor("#E60909"));
            holder.priceChangeText.setTextColor(Color.parseColor("#E60909"));
        } else {
            holder.perChangeText.setTextColor(Color.parseColor("#14A93B"));
            holder.priceChangeText.setTextColor(Color.parseColor("#14A93B"));
        }

        holder.perChangeText.setText(commodity.get(position).getPerChange().replace("\"" , ""));
        holder.priceChangeText.setText(commodity.get(position).getPriceChnage().replace("\"" , ""));
        holder.nameText.setText(commodity.get(position).getName().replace("\"" , ""));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_list_item, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView priceText, perChangeText, priceChangeText , nameText;
        /**
         * Looks up the four text fields once per row view, so binding avoids repeated findViewById
         * calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.currentPrice);
            perChangeText = itemView.findViewById(R.id.perChange);
            priceChangeText = itemView.findViewById(R.id.priceChange);
            nameText = itemView.findViewById(R.id.commodityName);
        }
        @Override
        public void onClick(View v) {

        }
    }

}
