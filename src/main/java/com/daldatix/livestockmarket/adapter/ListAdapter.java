/*
 * Fills stock rows from a list of StockModel entries and handles taps on them. Each bind shows the
 * symbol without carets, the price fields and the update text, then colours the right-hand panel
 * red when the price diff starts with "-" and green otherwise. The watchlist database is looked up
 * with an "exchange:symbol" key to choose the heart icon. A heart tap toggles that watchlist entry
 * and shows a toast; any other tap on the row opens DetailPageAPIS. The constructor opens the
 * database and inflates a toast layout, and any exception it hits is caught and ignored, so fields
 * after the failing step stay null.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.DetailPageAPIS;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ListAdapter  extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is stored as passed, not copied, and bind and click code index into it by position,
     * so the caller must notify the adapter after changing it.
     */
    private ArrayList<StockModel> stock;
    DataBaseCureency watchlistDb;
    /**
     * One StockModel is reused for every heart tap: exchange and symbol are overwritten before
     * each delete, and company is set only when adding.
     */
    StockModel selectedStock;
    TextView toastText;
    View toastView;
    SessionManager sessionManager;
    /**
     * Light panel tints: green for a row whose price diff doesn't start with "-", red for one that
     * does.
     */
    int greenColor  = Color.parseColor("#b9eeb7");
    int redColor  = Color.parseColor("#eeb7b9");
    InterstitialAd interstitialAd;
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    public ListAdapter(Context context,ArrayList<StockModel> stock) {
        try {
            this.context = context;
            this.stock = stock;
            watchlistDb = new DataBaseCureency(context);
            // Opens the writable database once, before any bind queries it.
            watchlistDb.getWritableDatabase();
            selectedStock = new StockModel();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.layout_toast, null);
            sessionManager = new SessionManager(context);
            toastText = toastView.findViewById(R.id.text);
        } catch (Exception e) { }
    }
    @Override
    public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        // Each newly inflated row is passed to FontStyleCode with the OpenSans-Regular asset,
        // before the holder looks up its views.
        FontStyleCode fontStyleCode=new FontStyleCode(context.getAssets(),"OpenSans-Regular.ttf");
        fontStyleCode.replaceFonts((ViewGroup) v);
        return new ListAdapter.ViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return stock.size();
    }
    @Override
    public void onBindViewHolder(ListAdapter.ViewHolder holder, int position) {
        // Every caret is stripped for display only, so "^ABC" shows as "ABC". The stored symbol
        // keeps it for the watchlist key and the detail intent.
        holder.symbolText.setText(stock.get(position).getSymbol().replace("^",""));
        holder.currentPriceText.setText(stock.get(position).getCurrent_price());
        holder.companyText.setText(stock.get(position).getCompany());
        holder.priceDiffText.setText(stock.get(position).getPrice_diff());
        holder.percentChangeText.setText(stock.get(position).getPercent_change());
        holder.lastUpdateText.setText("Updated By "+stock.get(position).getLstup());
        // A null percent change or price diff throws here and is caught, so the row keeps whatever
        // colours its recycled holder last had.
        try{
            // An empty percent change shows "NA" in red, with a black price diff and no rise or
            // fall background, whatever the recycled holder showed before.
            if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length()<=0 ) {
                holder.percentChangeText.setText("NA");
                holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
                holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
                holder.rightLayout.setBackgroundColor(Color.TRANSPARENT);
            }else {
                // Only a leading "-" counts as a fall. For example "-1.25" gives red text and a
                // red panel, while "0" or "+0.50" gives black text and a green panel.
                if (stock.get(position).getPrice_diff().startsWith("-")) {
                    holder.priceDiffText.setTextColor(Color.parseColor("#FF0000"));
                    holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
                    holder.rightLayout.setBackgroundColor(redColor);
                } else {
                    holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
                    holder.percentChangeText.setTextColor(Color.parseColor("#000000"));
                    holder.rightLayout.setBackgroundColor(greenColor);
                }
            }
        } catch (Exception e) { }

        // The key keeps the exchange and the raw symbol, so exchange "NSE" with symbol "^ABC" is
        // looked up as "NSE:^ABC". A result of 1 shows the filled heart; any other value shows the
        // outline.
        int inWatchlist= watchlistDb.checkerInDb(stock.get(position).getExg() + ":" +stock.get(position).getSymbol());
        holder.heartIcon.setImageDrawable( inWatchlist== 1? context.getResources().getDrawable(R.drawable.favourite):context.getResources().getDrawable(R.drawable.favourite_b));

    }
    /**
     * One listener serves both the whole row and the heart icon, and the clicked view's id decides
     * which action runs.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView symbolText,currentPriceText,companyText,priceDiffText,percentChangeText,lastUpdateText;
        ImageView countryImage,heartIcon;
        LinearLayout itemLayout,rightLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            symbolText = itemView.findViewById(R.id.symbol);
            currentPriceText = itemView.findViewById(R.id.currentprice);
            companyText = itemView.findViewById(R.id.country_primarykey);
            priceDiffText = itemView.findViewById(R.id.price_diff);
            percentChangeText = itemView.findViewById(R.id.percetage_diff);
            lastUpdateText = itemView.findViewById(R.id.lastupdate);
            countryImage = itemView.findViewById(R.id.countryImage);
            itemLayout = itemView.findViewById(R.id.ll1);
            rightLayout = itemView.findViewById(R.id.right_linear_layout);
            heartIcon= itemView.findViewById(R.id.heart);
            itemView.setOnClickListener(this);
            heartIcon.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            Intent intent;
            // The heart tap first tries to delete the entry. A result of 1 is treated as "was in
            // the watchlist", so the icon goes to outline; any other result adds the entry with
            // its company name and fills the icon.
            if (view.getId()==R.id.heart) {
                selectedStock.setExg(stock.get(getAdapterPosition()).getExg());
                selectedStock.setSymbol(stock.get(getAdapterPosition()).getSymbol());
                if (watchlistDb.deleteContact(selectedStock)!=1) {
                    selectedStock.setCompany(stock.get(getAdapterPosition()).getCompany());
                    watchlistDb.addContact(selectedStock);
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
                    Toast.makeText(context,stock.get(getAdapterPosition()).getCompany()+" Added into your watchlist",Toast.LENGTH_SHORT).show();
                } else {
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite_b));
                    Toast.makeText(context,stock.get(getAdapterPosition()).getCompany()+" Remove from your watchlist",Toast.LENGTH_SHORT).show();
                }
            } else {
                // Row taps increase the session's ad counter by one before the detail screen
                // opens.
                sessionManager.setForAdmob(sessionManager.getForAdmob()+1);
                if(stock.get(getAdapterPosition()).getSymbol().startsWith("^")) {
                    intent =new Intent(context, DetailPageAPIS.class);
                } else {
                    intent =new Intent(context, DetailPageAPIS.class);
                } intent.putExtra("url",stock.get(getAdapterPosition()).getSymbol());
                intent.putExtra("stockName",stock.get(getAdapterPosition()).getCompany());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter was given a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
