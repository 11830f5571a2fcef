/*
 * Shows StockModel quotes in list_item rows and ties each row to a watchlist kept in
 * DataBaseCureency. Binding fills the text fields, colours the change fields by sign and picks a
 * filled or outlined heart by asking the database whether the "exchange:symbol" key is stored.
 * Tapping a row counts the tap in SessionManager and opens DetailPageAPIS for that symbol. Tapping
 * the heart toggles the watchlist entry and shows a custom toast. Holders depend on session,
 * watchlistDb, toastView and toastText, which the constructor sets up.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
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

public class CommodityListAdapter extends RecyclerView.Adapter<CommodityListAdapter.ViewHolder> {


    /**
     * Backgrounds for the right-hand block: the first for a non-negative price change, the second
     * for a negative one.
     */
    int upColor = Color.parseColor("#b9eeb7");
    int downColor = Color.parseColor("#eeb7b9");
    private Context context;
    private ArrayList<StockModel> stock;
    DataBaseCureency watchlistDb;
    /**
     * A single reusable entry object. Each heart tap overwrites its exchange and symbol before the
     * delete or add call.
     */
    StockModel watchlistEntry;
    /**
     * Inflated once and reused as the view of every toast; toastText is rewritten before each
     * show.
     */
    View toastView;
    TextView toastText;
    InterstitialAd interstitialAd;



    public CommodityListAdapter(Context context, ArrayList<StockModel> stock) {
        try{
            this.context = context;
            this.stock = stock;
            watchlistDb =   new DataBaseCureency(context);
            watchlistDb.getWritableDatabase();
            watchlistEntry = new StockModel();
            LayoutInflater toastInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = toastInflater.inflate(R.layout.layout_toast,null);
            session = new SessionManager(context);
            toastText = toastView.findViewById(R.id.text);
        }catch (Exception e){
        }
    }

    private void showInterstitial()
    {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return stock.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The caret is stripped only from the displayed symbol. The stored symbol keeps it for the
        // watchlist key and the detail page.
        holder.symbolText.setText(stock.get(position).getSymbol().replace("^" , ""));
        holder.currentPriceText.setText(stock.get(position).getCurrent_price());
        holder.countryText.setText(stock.get(position).getCompany());
        holder.priceDiffText.setText(stock.get(position).getPrice_diff());
        holder.percentDiffText.setText(stock.get(position).getPercent_change());
        holder.lastUpdateText.setText("Updated By " + stock.get(position).getLstup());

        try{

            // Both tests hold only for an empty string, so the red "NA" appears only when the
            // percent change is empty.
            if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length()<=0) {
                holder.percentDiffText.setText("NA");
                holder.percentDiffText.setTextColor(Color.parseColor("#FF0000"));

            } else {
                // The sign of the price difference, not the percent, sets the colours: "-1.20"
                // gives red text on downColor.
                if (stock.get(position).getPrice_diff().startsWith("-")) {
                    holder.priceDiffText.setTextColor(Color.parseColor("#FF0000"));
                    holder.percentDiffText.setTextColor(Color.parseColor("#FF0000"));
                    holder.rightLayout.setBackgroundColor(downColor);
                } else {
                    holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
                    holder.percentDiffText.setTextColor(Color.parseColor("#000000"));
                    holder.rightLayout.setBackgroundColor(upColor);
                }
            }
        }catch (Exception e){

        }
        // The key joins exchange and symbol with a colon, so exchange "EX" and symbol "ABC" give
        // "EX:ABC". A result of 1 shows the filled heart; any other value shows the outlined one.
        int value = watchlistDb.checkerInDb(stock.get(position).getExg() + ":" + stock.get(position).getSymbol());
        holder.heartIcon.setImageDrawable((value != 1)? context.getResources().getDrawable(R.drawable.favourite_b) : context.getResources().getDrawable(R.drawable.favourite));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        // Every new row has its fonts swapped to OpenSans-Regular from the assets before it is
        // handed to a holder.
        FontStyleCode fontStyleCode = new FontStyleCode(context.getAssets() , "OpenSans-Regular.ttf");
        fontStyleCode.replaceFonts((ViewGroup) v);
        return new ViewHolder(v);
    }


    /**
     * Set in the constructor and used by holders to count row taps.
     */
    SessionManager session;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView symbolText, currentPriceText, countryText , percentDiffText,priceDiffText,lastUpdateText;
        ImageView heartIcon , countryImage;
        LinearLayout topLayout , rightLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            symbolText = itemView.findViewById(R.id.symbol);
            currentPriceText = itemView.findViewById(R.id.currentprice);
            countryText = itemView.findViewById(R.id.country_primarykey);
            priceDiffText = itemView.findViewById(R.id.price_diff);
            percentDiffText = itemView.findViewById(R.id.percetage_diff);
            lastUpdateText = itemView.findViewById(R.id.lastupdate);
            countryImage = itemView.findViewById(R.id.countryImage);
            topLayout = itemView.findViewById(R.id.ll1);
            rightLayout = itemView.findViewById(R.id.right_linear_layout);
            heartIcon = itemView.findViewById(R.id.heart);
            // The heart starts invisible; binding changes its drawable but not its visibility.
            heartIcon.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(this);
            heartIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() != R.id.heart) {
                // Each row tap raises the stored tap counter by one.
                session.setForAdmob(session.getForAdmob() + 1);

                Intent intent ;

                if (stock.get(getAdapterPosition()).getSymbol().startsWith("^")){
                    intent = new Intent(context , DetailPageAPIS.class);
                }else{
                    intent = new Intent(context , DetailPageAPIS.class);
                }
                // The full symbol, caret included, is sent as the "url" extra, with the company
                // name as "stockName".
                intent.putExtra("url", stock.get(getAdapterPosition()).getSymbol());
                intent.putExtra("stockName", stock.get(getAdapterPosition()).getCompany());
                // Starting an activity from a context that is not an Activity needs a new task,
                // and context here may be any Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                watchlistEntry.setExg(stock.get(getAdapterPosition()).getExg());
                watchlistEntry.setSymbol(stock.get(getAdapterPosition()).getSymbol());

                // The delete result decides the toggle. A result of 1 means the entry existed and
                // is now gone. Any other result means it was absent, so it is added together with
                // the company name.
                boolean value = 1 == watchlistDb.deleteContact(watchlistEntry);
                Toast toast;
                if (!value) {
                    watchlistEntry.setCompany(stock.get(getAdapterPosition()).getCompany());
                    watchlistDb.addContact(watchlistEntry);
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
                    toastText.setText(stock.get(getAdapterPosition()).getCompany() + " Added into your watchlist");
                    toast = new Toast(context);
                } else {
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite_b));
                    toastText.setText(stock.get(getAdapterPosition()).getCompany() + " Remove from your watchlist");
                    toast = new Toast(context);
                }
                toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            }

        }
    }

}
