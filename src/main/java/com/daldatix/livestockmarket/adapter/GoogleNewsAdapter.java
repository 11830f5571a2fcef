/*
 * Lists NewsModel items in google_news_list_item cards showing the date, the title and a
 * plain-text excerpt taken from each item's HTML description. Each holder colours its card from
 * the session theme when it is created, so a theme change reaches only newly created rows. A tap
 * opens NewsDetail with the item's link and bumps a stored news tap counter. On every tenth tap an
 * interstitial ad is requested and shown once it loads, while the detail screen starts without
 * waiting for it.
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
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.NewsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class GoogleNewsAdapter extends RecyclerView.Adapter<GoogleNewsAdapter.ViewHolder> {

    /**
     * Holds the split description of the row most recently bound and is overwritten on every bind.
     */
    String[] splitParts = null;

    private Context context;
    private ArrayList<NewsModel> news;
    NewsModel emptyNews ;
    InterstitialAd interstitialAd;

    public GoogleNewsAdapter(Context context, ArrayList<NewsModel> marketNews) {
        this.context = context;
        this.news = marketNews;
        emptyNews = new NewsModel();
        session = new SessionManager(context);
    }

    private void showInterstitial()
    {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.dateText.setText(news.get(position).getDate());
        holder.titleText.setText(news.get(position).getTitle());

        String[] splitPar1 = news.get(position).getDescription().split("img src=");
        try {
            if (splitPar1.length >0) {
                String temp = splitPar1[1];
                temp = temp.split("\" ")[0];
                temp = temp.replace("\"" , "");
            }
        }catch (ArrayIndexOutOfBoundsException e){
        }

        // fromHtml turns the description into text, and inline images become U+FFFC object
        // replacement characters. Newlines are then removed so the excerpt reads as one line.
        String s = Html.fromHtml(news.get(position).getDescription()).toString();
        s = s.replaceAll("\n" , "");
        s = s.replaceAll("<img.+?>" , "\n");
        s = s.trim();
        // With exactly three parts, for example "A", "B" and "C", only the text after the second
        // image, "C", is shown. Any other count shows the whole string, and "..." is appended in
        // both cases.
        splitParts = s.split("\ufffc");

        holder.descriptionText.setText(((splitParts.length == 3)? splitParts[2] :s) + "...");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_news_list_item, parent, false);
        FontStyleCode fontStyleCode = new FontStyleCode(context.getAssets() , "Raleway-SemiBold.ttf");
        fontStyleCode.replaceFonts((ViewGroup) v);
        return new ViewHolder(v);
    }

    /**
     * Created in the constructor. Each ViewHolder constructor reads the theme from it, so it must
     * exist before the first onCreateViewHolder.
     */
    SessionManager session;

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView dateText, descriptionText, titleText;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            descriptionText = itemView.findViewById(R.id.description);
            titleText = itemView.findViewById(R.id.title);
            cardView = itemView.findViewById(R.id.ll1);

            itemView.setOnClickListener(this);

            // Only the themes "first" to "fourth" get a card colour and white text, each with its
            // own colour resource.
            if (session.getTheme().equals("first")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.first1));
            }  else if (session.getTheme().equals("second")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.second));
            }  else if (session.getTheme().equals("third")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.third));
            } else if (session.getTheme().equals("fourth")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.fourth));
            } else {
                // Other themes keep the layout's default colours
                return;
            }


            dateText.setTextColor(context.getResources().getColor(R.color.white));
            descriptionText.setTextColor(context.getResources().getColor(R.color.white));
            titleText.setTextColor(context.getResources().getColor(R.color.white));
        }
        @Override
        public void onClick(View v) {
            Intent intent ;

                intent = new Intent(context , NewsDetail.class);
                // The news counter is kept through setForNewsAdmob, apart from the setForAdmob row
                // counter used in CommodityListAdapter.
                SessionManager session = new SessionManager(context);
                session.setForNewsAdmob(session.getForNewsAdmob() + 1) ;
                // The check follows the increment, so stored values going from 9 to 10, or from 19
                // to 20, trigger an ad request.
                if (session.getForNewsAdmob() % 10 == 0) {
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(context.getString(R.string.ASX_News_Interstitial));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    // The listener shows the ad through showInterstitial, which reads the
                    // interstitialAd field just assigned. A later tenth tap replaces that field.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                }

            // The "paper" extra is the constant "IndicesName", not a value taken from the item.
            intent.putExtra("url" , news.get(getAdapterPosition()).getLink());
            intent.putExtra("paper" , "IndicesName");
            context.startActivity(intent);
        }
    }

}
