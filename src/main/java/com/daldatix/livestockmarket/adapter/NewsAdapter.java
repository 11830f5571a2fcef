/*
 * Shows news items in a RecyclerView, with the title and the HTML description turned into display
 * text, and opens NewsDetail with the item's link when a row is tapped. Each holder colours its
 * row once, at creation, from the session theme. Every tap raises a news-click counter kept by
 * SessionManager. On each tenth tap an interstitial is loaded and shown when it finishes loading,
 * while the detail screen starts at once. The news list is held by reference, so getItemCount
 * follows its current size.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<NewsModel> news;
    private FirebaseAnalytics mFirebaseAnalytics;
    SessionManager session;
    NewsModel selectedNews;
    /**
     * Created anew on each tenth tap, replacing any earlier instance. showInterstitial reads the
     * latest one.
     */
    InterstitialAd interstitialAd;
    public NewsAdapter(Context context, ArrayList<NewsModel> news) {
        this.context = context;
        this.news = news;
        session = new SessionManager(context);
        selectedNews=new NewsModel();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    /**
     * Called only from onAdLoaded, after interstitialAd has been assigned and loaded.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, int position) {
        // The title is parsed as HTML too, so entities and tags in it render as text.
        holder.titleView.setText(Html.fromHtml(news.get(position).getTitle()));
        holder.dateView.setText(news.get(position).getDate());
        // Converts the HTML to plain text, removes all newlines, then replaces each image with a
        // newline: the U+FFFC that fromHtml leaves for an img tag, and any "<img ...>" text left
        // from an escaped tag. Newlines are removed first so the only line breaks left come from
        // images. The non-greedy ".+?" stops at the first '>'. Example: "One<br>Two<img
        // src=x>Three" becomes "OneTwo\nThree".
        holder.descriptionView.setText((Html.fromHtml(news.get(position).getDescription())+"").replaceAll("\n","").replaceAll("<img.+?>", "\n").replace("\uFFFC", "\n").trim());
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.news_list_item, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateView,descriptionView,titleView;
        View rowLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            descriptionView = itemView.findViewById(R.id.description);
            titleView = itemView.findViewById(R.id.title);
            rowLayout = itemView.findViewById(R.id.ll1);
            itemView.setOnClickListener(this);
            // The theme is read only when a holder is created. Recycled holders keep their
            // colours, so a theme change shows only on holders created afterwards. Themes "first"
            // through "fourth" set a background colour and then white text.
            if(session.getTheme().equals("first"))
                rowLayout.setBackgroundColor(context.getResources().getColor(R.color.first));
            else if(session.getTheme().equals("second"))
                rowLayout.setBackgroundColor(context.getResources().getColor(R.color.second));
            else if(session.getTheme().equals("third"))
                rowLayout.setBackgroundColor(context.getResources().getColor(R.color.third));
            else if(session.getTheme().equals("fourth"))
                rowLayout.setBackgroundColor(context.getResources().getColor(R.color.fourth));
            else {
                // any other theme keeps the layout's default colours
                session.getTheme().equals("fifth");
                // Returning here skips the white text, so these rows keep the layout's own text
                // colours as well.
                return;
            }

            dateView.setTextColor(context.getResources().getColor(R.color.white));
            descriptionView.setTextColor(context.getResources().getColor(R.color.white));
            titleView.setTextColor(context.getResources().getColor(R.color.white));

        }

        @Override
        public void onClick(View v) {
            int position;

            // With only a default branch, every click runs the same path whatever view id it comes
            // from.
            switch (v.getId()) {
                default:
                    position = getAdapterPosition();
                    // No position while the list is being updated or the row was just removed.
                    if (position == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, NewsDetail.class);
                    // A new SessionManager on the same context, separate from the session field,
                    // reads and writes the stored counter.
                    SessionManager sessionManager = new SessionManager(context);
                    sessionManager.setForNewsAdmob(sessionManager.getForNewsAdmob() + 1);
                    // The counter is raised before the test, so the ad loads on clicks 10, 20, 30
                    // and so on. Example: a stored 9 becomes 10, and 10 % 10 is 0, so an ad loads;
                    // 11 through 19 load none.
                    if (sessionManager.getForNewsAdmob() % 10 == 0) {
                        interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId(context.getString(R.string.ASX_News_Interstitial));
                        // Create ad request.
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Begin loading your interstitial.
                        interstitialAd.loadAd(adRequest);
                        // The listener shows the ad as soon as it loads, which can be after
                        // NewsDetail has already started.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                showInterstitial();
                            }
                        });
                    }
                    // NewsDetail gets the article link plus a fixed "paper" value of
                    // "IndicesName".
                    intent.putExtra("url", news.get(position).getLink());
                    intent.putExtra("paper", "IndicesName");
                    context.startActivity(intent);
            }
        }
    }
}
