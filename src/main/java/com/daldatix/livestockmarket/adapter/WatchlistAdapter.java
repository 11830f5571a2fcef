/*
 * Binds a list of StockModel rows into a RecyclerView watchlist. Each row shows symbol, price,
 * change and update text, gets a tint from the sign of its price change, and shows a heart that
 * marks whether its exchange:symbol key is saved in DataBaseCureency. Tapping the heart deletes
 * the stock through deleteContact and, when that succeeds, removes it from the very list the
 * caller passed in and rebinds the rows after it. Tapping elsewhere on a row bumps a session
 * counter and opens DetailPageAPIS for that symbol, with one shared StockModel refilled on every
 * tap as the database key.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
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

public class WatchlistAdapter extends RecyclerView.Adapter<WatchlistAdapter.ViewHolder> {
    /**
     * Pale green and pale red backgrounds for the right-hand block of a row whose price rose or
     * fell.
     */
    int greenColor=Color.parseColor("#b9eeb7");
    int redColor=Color.parseColor("#eeb7b9");
    /**
     * Held by reference, not copied, so removing a row here also shortens the caller's list.
     */
    private ArrayList<StockModel> stock;
    private Context context;
    DataBaseCureency database;
    /**
     * Reused for every add and delete; each tap overwrites only exg and symbol (plus company when
     * adding), so its other fields keep whatever earlier taps left.
     */
    StockModel selectedStock;
    InterstitialAd interstitialAd;
    SessionManager sessionManager;

    View toastView;
    TextView toastText;
    public WatchlistAdapter(Context context, ArrayList<StockModel> stock) {
        // Any exception during setup is swallowed, and fields assigned after the failing step stay
        // null.
        try {
            this.context = context;
            this.stock = stock;
            database = new DataBaseCureency(context);
            database.getWritableDatabase();
            selectedStock = new StockModel();
            sessionManager = new SessionManager(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.layout_toast, null);
            toastText = toastView.findViewById(R.id.text);
        }catch (Exception e){

        }
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return stock.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The caret is dropped for display only, so ^ABC shows as ABC while the detail intent
        // still receives ^ABC.
        holder.symbolText.setText(stock.get(position).getSymbol().replace("^", ""));
        holder.currentPriceText.setText(stock.get(position).getCurrent_price());
        holder.companyText.setText(stock.get(position).getCompany());
        holder.priceDiffText.setText(stock.get(position).getPrice_diff());
        holder.percentChangeText.setText(stock.get(position).getPercent_change());
        holder.lastUpdateText.setText("Updated By "+stock.get(position).getLstup());
        // First colour pass, keyed on the text: an empty percent change shows NA; otherwise a
        // price diff starting with - turns the row red and anything else turns it green.
        if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length() >= 0) {
            holder.percentChangeText.setText("NA");
            holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
            // No rise or fall colours from the row this recycled holder showed before.
            holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
            holder.rightLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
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

        // The key is exchange and symbol joined by a colon, e.g. exg X and symbol ABC give X:ABC;
        // only a result of exactly 1 shows the filled heart.
        if (database.checkerInDb(stock.get(position).getExg() + ":" + stock.get(position).getSymbol()) != 1) {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
        } else {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
        }
        // The listener keeps the position from this bind; after a removal, the range notification
        // below rebinds later rows so their listeners pick up their new positions.
        holder.heartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStock.setExg(stock.get(position).getExg());
                selectedStock.setSymbol(stock.get(position).getSymbol());
                DataBaseCureency db = new DataBaseCureency(context);
                // The row leaves the list only when deleteContact returns 1; any other result
                // leaves the list and the icon as they were.
                if (db.deleteContact(selectedStock) == 1) {
                    Toast.makeText(context, stock.get(position).getCompany()+" Removed from your watchlist",Toast.LENGTH_SHORT).show();
                    stock.remove(position);
                    notifyItemRemoved(position);
                    // Without this, rows after the removed one would keep listeners holding their
                    // old, now shifted positions. Example: removing position 1 of 5 moves the old
                    // row 2 to position 1, and its listener must be rebound to remove the right
                    // stock.
                    notifyItemRangeChanged(position, stock.size());
                }
            }
        });

        // Second colour pass, which overrides the first whenever the price diff parses as a
        // number: above zero gives green, zero or below gives red. Example: 0.00 is green after
        // the first pass but red here, while 1,234.5 fails to parse, so the first pass's colours
        // stay.
        if (stock.get(position).getPercent_change().equals("") && stock.get(position).getPercent_change().length() <= 0) {
            holder.percentChangeText.setText("NA");
            holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
        } else {
            try {
                if (Float.parseFloat(stock.get(position).getPrice_diff()) > 0) {
                    holder.priceDiffText.setTextColor(Color.parseColor("#000000"));
                    holder.percentChangeText.setTextColor(Color.parseColor("#000000"));
                    holder.rightLayout.setBackgroundColor(greenColor);
                } else {
                    holder.priceDiffText.setTextColor(Color.parseColor("#FF0000"));
                    holder.percentChangeText.setTextColor(Color.parseColor("#FF0000"));
                    holder.rightLayout.setBackgroundColor(redColor);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only
        // for layout parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        // Each new row gets the OpenSans-Regular asset font through FontStyleCode; recycled rows
        // keep it, so this runs once per holder, not once per bind.
        FontStyleCode fontstyle = new FontStyleCode(context.getAssets(), "OpenSans-Regular.ttf");
        fontstyle.replaceFonts((ViewGroup) v);
        // create ViewHolder
        return new ViewHolder(v);
    }

    /**
     * Caches the row's views; the whole row and the heart icon both report taps to the same
     * onClick, which tells them apart by view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView heartIcon;
        TextView symbolText;
        TextView currentPriceText;
        TextView companyText;
        TextView priceDiffText;
        TextView percentChangeText;
        TextView lastUpdateText;
        ImageView countryImage;
        LinearLayout leftLayout;
        LinearLayout rightLayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            symbolText = itemLayoutView
                    .findViewById(R.id.symbol);
            currentPriceText = itemLayoutView
                    .findViewById(R.id.currentprice);
            companyText = itemLayoutView
                    .findViewById(R.id.country_primarykey);
            priceDiffText = itemLayoutView
                    .findViewById(R.id.price_diff);
            percentChangeText = itemLayoutView
                    .findViewById(R.id.percetage_diff);
            lastUpdateText = itemLayoutView
                    .findViewById(R.id.lastupdate);
            countryImage = itemLayoutView
                    .findViewById(R.id.countryImage);
            leftLayout = itemLayoutView
                    .findViewById(R.id.ll1);
            rightLayout = itemLayoutView
                    .findViewById(R.id.right_linear_layout);
            heartIcon = itemView.findViewById(R.id.heart);
            heartIcon.setOnClickListener(this);
            itemLayoutView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No position while the row just removed by its heart slides out.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Any view other than the heart, in practice the row itself, opens the detail screen.
            if (v.getId() != R.id.heart) {

                // Counts detail openings in the session through setForAdmob, one per tap.
                sessionManager.setForAdmob(sessionManager.getForAdmob() + 1);
                Intent details;
                if (stock.get(getAdapterPosition()).getSymbol().startsWith("^")) {
                    details = new Intent(context, DetailPageAPIS.class);
                }
                else
                    details = new Intent(context, DetailPageAPIS.class);
                // The raw symbol, caret included, travels as the url extra and the company as
                // stockName.
                details.putExtra("url", stock.get(getAdapterPosition()).getSymbol());
                details.putExtra("stockName", stock.get(getAdapterPosition()).getCompany());
                // Needed because context may not be an Activity, and starting an activity from
                // such a context requires a new task.
                details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(details);
            } else {

                Toast.makeText(context, stock.get(getAdapterPosition()).getCompany()+" testing", Toast.LENGTH_SHORT).show();

                selectedStock.setExg(stock.get(getAdapterPosition()).getExg());
                selectedStock.setSymbol(stock.get(getAdapterPosition()).getSymbol());
                if (database.deleteContact(selectedStock) != 1) {
                    selectedStock.setCompany(stock.get(getAdapterPosition()).getCompany());
                    database.addContact(selectedStock);
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                    Toast.makeText(context, stock.get(getAdapterPosition()).getCompany() + " Added into your watchlist", Toast.LENGTH_SHORT).show();
                } else {
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                    Toast.makeText(context, stock.get(getAdapterPosition()).getCompany() + " Remove from your watchlist", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
}
