/*
 * Lists StockModel entries as symbol and company rows, with a heart icon showing whether the stock
 * is in the local watchlist database. Binding asks the database whether the key exg:symbol is
 * present. A tap on the heart tries deleteContact first, adds the stock only when that returns
 * something other than 1, and then shows a custom toast. A tap anywhere else on the row raises the
 * session's ad counter and opens DetailPageAPIS for the symbol. One shared StockModel and one
 * inflated toast view serve every click.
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

public class TempAdapter extends  RecyclerView.Adapter<TempAdapter.ViewHolder> {

    private Context context;
    private ArrayList<StockModel> stock;
    int greenColor=Color.parseColor("#b9eeb7");
    int redColor=Color.parseColor("#eeb7b9");
    SessionManager sessionManager;
    InterstitialAd interstitialAd;
    View toastView;
    TextView toastText;
    DataBaseCureency database;
    StockModel watchlistItem;
    /**
     * Opens the database once and inflates the toast layout without a parent. Every toast raised
     * from any row reuses this same view and its TextView.
     */
    public TempAdapter(Context mContext, ArrayList<StockModel> stock) {
        this.context = mContext;
        this.stock = stock;
        database = new DataBaseCureency(context);
        database.getWritableDatabase();
        // Reused for every heart tap. exg and symbol are overwritten each time and company only
        // when adding, so it holds the last stock that was toggled.
        watchlistItem = new StockModel();
        sessionManager = new SessionManager(context);
        //Toast Intialization
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastView = inflater.inflate(R.layout.layout_toast, null);
        toastText = toastView.findViewById(R.id.text);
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
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.symbolText.setText(stock.get(position).getSymbol());
        holder.companyText.setText(stock.get(position).getCompany());
        // The key has the form exg:symbol, so exg X and symbol ABC give X:ABC. A result of 1 means
        // the stock is listed and shows the filled heart heart_gf; any other value shows heart_g.
        int checkerInDb = database.checkerInDb(stock.get(position).getExg() + ":" + stock.get(position).getSymbol());
        if(checkerInDb!=1){
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
       }else {
            holder.heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expendable_list_item1, parent, false);
        // Each newly inflated row has its fonts replaced with the OpenSans-Regular asset before
        // the holder is built, so recycled rows keep that font.
        new FontStyleCode(context.getAssets(), "OpenSans-Regular.ttf").replaceFonts((ViewGroup) layoutView);
        return new ViewHolder(layoutView);
    }

    /**
     * Non-static so that it can reach the adapter's list, database, shared model and toast. One
     * onClick serves both the whole row and the heart and tells them apart by view id.
     */
    public  class  ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView symbolText, companyText,industryText;
        ImageView heartIcon;
        LinearLayout itemLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            symbolText = itemView.findViewById(R.id.symbol);
            companyText = itemView.findViewById(R.id.company);
            industryText = itemView.findViewById(R.id.industry);
            industryText.setVisibility(View.GONE);
            heartIcon = itemView.findViewById(R.id.heart);
            itemLayout = itemView.findViewById(R.id.ll1);
            itemView.setOnClickListener(this);
            heartIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {

            if (v.getId() == R.id.heart) {

                watchlistItem.setExg(stock.get(getAdapterPosition()).getExg());
                watchlistItem.setSymbol(stock.get(getAdapterPosition()).getSymbol());

                // A return of 1 means the stock was listed and has now been removed. Otherwise the
                // stock is added with its company name, so each tap flips the state.
                if (database.deleteContact(watchlistItem) == 1) {
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                    toastText.setText(stock.get(getAdapterPosition()).getCompany()+" Remove from your watchlist");
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();

                } else {
                    watchlistItem.setCompany(stock.get(getAdapterPosition()).getCompany());
                    database.addContact(watchlistItem);
                    heartIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                    toastText.setText(stock.get(getAdapterPosition()).getCompany()+" Added into your watchlist");
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();

                }
            } else {
                // Counts detail-page opens in the session; this adapter shows no ad itself.
                sessionManager.setForAdmob(sessionManager.getForAdmob()+1);

                Intent intent;
                if(stock.get(getAdapterPosition()).getSymbol().startsWith("^"))
                    intent = new Intent(context, DetailPageAPIS.class);
                else
                    intent= new Intent(context, DetailPageAPIS.class);

                // The symbol travels under the extra name url, and the company under stockName.
                intent.putExtra("url", stock.get(getAdapterPosition()).getSymbol());
                intent.putExtra("stockName", stock.get(getAdapterPosition()).getCompany());
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        }
    }

}
