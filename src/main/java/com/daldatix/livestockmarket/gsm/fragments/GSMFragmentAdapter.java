/*
 * Binds a list of GSMStockModel quotes to gsm_list_item rows and handles taps on them.
 * onBindViewHolder fills each row's text, picks rise or fall colours from the compare value, finds
 * the flag drawable by name and sets the heart from the watchlist database. A heart tap toggles
 * the quote in that database by trying a delete first and adding when nothing was deleted. A tap
 * elsewhere counts the click in SessionManager, loads an interstitial ad on every fifth count,
 * opens GraphActivity and logs an analytics event.
 */
package com.daldatix.livestockmarket.gsm.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.daldatix.livestockmarket.activity.GraphActivity;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.gsm.GSMStockModel;
import com.daldatix.livestockmarket.model.StockModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GSMFragmentAdapter extends RecyclerView.Adapter<GSMFragmentAdapter.ViewHolder> {
    private ArrayList<GSMStockModel> stock;
    private Context context;
    /**
     * Background colours for the price area: upColor when the compare value is above zero,
     * downColor otherwise.
     */
    int upColor = Color.parseColor("#b9eeb7");
    int downColor = Color.parseColor("#eeb7b9");
    SessionManager session;
    DataBaseCureency watchlistDb;
    StockModel watchlistStock;
    GSMStockModel placeholderStock;
    /**
     * One toast layout, inflated in the constructor and reused for every add or remove toast; only
     * its text changes between shows.
     */
    View toastView;
    TextView toastText;
    InterstitialAd interstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    public GSMFragmentAdapter(Context context, ArrayList<GSMStockModel> stock) {


        this.context = context;
        this.stock = stock;
        // Opened once here and shared by binding, which reads the heart state, and by heart taps,
        // which add or remove entries.
        watchlistDb = new DataBaseCureency(context);
        watchlistDb.getWritableDatabase();
        placeholderStock = new GSMStockModel();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        session = new SessionManager(context);
        toastView = inflater.inflate(R.layout.layout_toast, null);
        toastText = toastView.findViewById(R.id.text);
    }

    /**
     * Called from the ad's onAdLoaded; the isLoaded check keeps show from running on an ad that
     * has not finished loading.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Holds one row's views; the same listener serves the whole row and the heart, and onClick
     * tells them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView symbolView;
        TextView currentPriceView;
        TextView countryView;
        TextView priceDiffView;
        TextView percentDiffView;
        TextView lastUpdateView;
        ImageView countryImageView;
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        ImageView heartView;

        public ViewHolder(View itemView) {
            super(itemView);
            symbolView = itemView.findViewById(R.id.symbol);
            currentPriceView = itemView.findViewById(R.id.currentprice);
            countryView = itemView.findViewById(R.id.country_primarykey);
            priceDiffView = itemView.findViewById(R.id.price_diff);
            percentDiffView = itemView.findViewById(R.id.percetage_diff);
            lastUpdateView = itemView.findViewById(R.id.lastupdate);
            countryImageView = itemView.findViewById(R.id.countryImage);
            leftLayout = itemView.findViewById(R.id.ll1);
            rightLayout = itemView.findViewById(R.id.right_linear_layout);
            heartView = itemView.findViewById(R.id.heart);
            itemView.setOnClickListener(this);
            heartView.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {
            int id = v.getId();// The heart toggles the watchlist, any other click opens the chart

            if (id == R.id.heart) {
                watchlistStock = new StockModel();
                // getUrl_s is read as exchange:symbol, so INDEXDB:DAX gives exchange INDEXDB and
                // symbol DAX; a value without a colon makes index 1 throw.
                watchlistStock.setExg(stock.get(getAdapterPosition()).getUrl_s().split(":")[0]);
                watchlistStock.setSymbol(stock.get(getAdapterPosition()).getUrl_s().split(":")[1]);
                // Delete is tried first and a result of 1 counts as removed; any other result adds
                // the quote, using its country name as the company, and shows the filled heart.
                if (watchlistDb.deleteContact(watchlistStock) != 1) {
                    watchlistStock.setCompany(stock.get(getAdapterPosition()).getCountry_s());
                    watchlistDb.addContact(watchlistStock);
                    heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
                    toastText.setText(stock.get(getAdapterPosition()).getCountry_s() + " Added into your watchlist");
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                } else {
                    // Removed from the watchlist: the outline heart is shown again.
                    heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite_b));
                    toastText.setText(stock.get(getAdapterPosition()).getCountry_s() + " Remove from your watchlist");
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }


            } else {

                // The counter is kept by SessionManager, so it carries across rows and screens,
                // and heart taps do not add to it. Example: a stored 4 becomes 5, 5 % 5 is 0, so a
                // new interstitial is requested and shown once loaded.
                int count = session.getForAdmob();
                count++;
                session.setForAdmob(count);
                if (session.getForAdmob() % 5 == 0) {
                    interstitialAd = new InterstitialAd(context);
                    // set the ad unit ID
                    interstitialAd.setAdUnitId(context.getString(R.string.ASX_Interstitial));

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    // Load ads into Interstitial Ads
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                }
                Intent intent = new Intent(context, GraphActivity.class);
                intent.putExtra("url", stock.get(getAdapterPosition()).getUrl_s());
                intent.putExtra("stockName", stock.get(getAdapterPosition()).getCountry_s());
                // Needed because the adapter may hold an application context, as Europe passes,
                // and starting an activity from a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Go To Graph");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, stock.get(getAdapterPosition()).getIndicename());

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }

    }

    @Override
    public int getItemCount() {
        return stock.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.symbolView.setText(stock.get(i).getIndicename());
        viewHolder.currentPriceView.setText(stock.get(i).getCurrprice_s());
        viewHolder.countryView.setText(stock.get(i).getCountry_s());
        viewHolder.priceDiffView.setText(stock.get(i).getChg_s());
        // The % suffix is replaced by NA below when the compare value is empty.
        viewHolder.percentDiffView.setText(stock.get(i).getPerchg_s() + "%");
        viewHolder.lastUpdateView.setText("Updated By " + stock.get(i).getDatezone_s());
        // The flag is found by name at runtime: getIdentifier returns 0 when no drawable has that
        // name, and getDrawable then throws Resources.NotFoundException.
        String strImageName = "@drawable/" + stock.get(i).getCountryimage();
        int resImgId = context.getResources().getIdentifier(strImageName, null, context.getPackageName());
        Drawable countryDrawable = context.getResources().getDrawable(resImgId);
        viewHolder.countryImageView.setImageDrawable(countryDrawable);


        // An empty compare value means no change figure: "NA" in red, with no rise or fall colours.
        if (stock.get(i).getCompare_s().equals("") && stock.get(i).getCompare_s().length() <= 0) {
            viewHolder.percentDiffView.setText("NA");
            viewHolder.percentDiffView.setTextColor(Color.parseColor("#FF0000"));
            viewHolder.priceDiffView.setTextColor(Color.parseColor("#000000"));
            viewHolder.rightLayout.setBackgroundColor(Color.TRANSPARENT);

        } else {
            // Parsed as a float: above 0 gives black text on upColor, while 0 or below, such as
            // 0.00 or -1.2, gives red text on downColor. A non-numeric value throws
            // NumberFormatException.
            if (Float.parseFloat(stock.get(i).getCompare_s()) > 0) {
                //CHANGE BG COLOR
                viewHolder.priceDiffView.setTextColor(Color.parseColor("#000000"));
                viewHolder.percentDiffView.setTextColor(Color.parseColor("#000000"));
                viewHolder.rightLayout.setBackgroundColor(upColor);

            } else {

                viewHolder.priceDiffView.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.percentDiffView.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.rightLayout.setBackgroundColor(downColor);

            }

        }


        // Favourite Icon Div
        int result = watchlistDb.checkerInDb(stock.get(i).getUrl_s());
        // checkerInDb is given the full exchange:symbol string; 1 means the quote is on the
        // watchlist and shows the filled heart, any other result shows the outline.
        if (result != 1) {
            viewHolder.heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite_b));
        } else {

            viewHolder.heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.favourite));
        }


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the layout
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gsm_list_item, viewGroup, false);
        // Fonts are replaced once for each row view created here, not on each bind.
        FontStyleCode fontStyleCode = new FontStyleCode(context.getAssets(), "OpenSans-Regular.ttf");
        fontStyleCode.replaceFonts((ViewGroup) itemLayoutView);
        return new ViewHolder(itemLayoutView);
    }


}
