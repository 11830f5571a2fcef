/*
 * Shows NewsModel items as cards with an HTML-decoded title, the date and a description flattened
 * to plain text. A tap raises a news click counter in SessionManager. On each tenth count it
 * creates a new interstitial, loads it and shows it from the load callback. The tap then opens
 * NewsDetail with the item's link, without waiting for the ad.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.NewsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MarketNewsAdapter  extends RecyclerView.Adapter<MarketNewsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<NewsModel> news;
    NewsModel selectedNews;
    InterstitialAd interstitialAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    SessionManager sessionManager;
    /**
     * Called only from onAdLoaded, and the isLoaded check still guards the show call.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    public MarketNewsAdapter(Context context,ArrayList<NewsModel> news) {
        this.context = context;
        this.news = news;
        selectedNews=new NewsModel();
        sessionManager= new SessionManager(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return news.size();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title goes through fromHtml, so entities and markup become styled text rather than
        // showing literally.
        holder.titleText.setText(Html.fromHtml(news.get(position).getTitle()));
        holder.dateText.setText(news.get(position).getDate());
        // Newlines are removed before the img replacement, so only img positions become line
        // breaks: fromHtml leaves U+FFFC for an img tag, and escaped tags stay as text. For
        // example, "a<br>b<img src=x>c" becomes "ab\nc".
        String v=Html.fromHtml(news.get(position).getDescription()).toString();
        v=v.replaceAll("\n","");
        v=v.replaceAll("<img.+?>","\n");
        v=v.replace("\uFFFC","\n");
        // Trim removes the line breaks left where an image started or ended the description, so
        // "<img src=x>text" shows as just "text".
        v=v.trim();
        holder.descriptionText.setText(v);
    }

    /**
     * Any tap on the card goes through one listener, which reads the item position when the tap
     * happens.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleText,dateText,descriptionText;
        CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            descriptionText = itemView.findViewById(R.id.description);
            titleText = itemView.findViewById(R.id.title);
            cardView=itemView.findViewById(R.id.ll1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            intent =new Intent(context, NewsDetail.class);
                // The counter is incremented before the modulo check, so the 10th, 20th and 30th
                // taps qualify, while the 1st through 9th do not.
                sessionManager.setForNewsAdmob(sessionManager.getForNewsAdmob()+1);
                // Every tenth news click loads an interstitial ad
                if(sessionManager.getForNewsAdmob()%10 == 0) {
                    // Each qualifying tap creates a new InterstitialAd and replaces the field, so
                    // showInterstitial acts on the newest one.
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(context.getString(R.string.ASX_News_Interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                }
            // The item's link goes under the "url" extra, and "paper" always carries the fixed
            // string "IndicesName".
            intent.putExtra("url",news.get(getAdapterPosition()).getLink());
            intent.putExtra("paper","IndicesName");
            context.startActivity(intent);
        }
    }
}
