/*
 * Shows the stored stock portfolio as a swipeable list and refreshes each holding's price from a
 * quote service. loadList reads the holdings from DataBaseCureency, builds one map per row for the
 * StockPortfolioList adapter, and appends every symbol to a request URL. fetchASX downloads the
 * quotes in the background, writes each price back to the database, and then calls loadList again
 * so the rows show the new values. The refreshed flag is raised only around that second call,
 * which stops it from starting yet another download. Adding a holding goes through Portfolio for a
 * result, and onActivityResult and onNewIntent both reload the list.
 */
package com.daldatix.livestockmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.StockPortfolioList;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.DividerItemDecoration;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.daimajia.swipe.util.Attributes;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortfolioList extends Activity {

    private ProgressBar progressBar = null;
    /**
     * Returned unchanged by fetchASX.doInBackground; its onPostExecute does not read the value it
     * receives.
     */
    String result = null;
    private LinearLayout tvEmptyView;
    private LinearLayout summary;
    /**
     * Request URL being built: the base from MyConstantsKt.getGURL() followed by each symbol and a
     * comma.
     */
    private StringBuffer sb;
    private RecyclerView mRecyclerView;
    private StockPortfolioList mAdapter;
    private ArrayList<HashMap<String, String>> lists;
    private List<PortofolioGetSet> portfoliolist;
    private DataBaseCureency db;
    int count = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    StockModel stockModel;
    /**
     * Request code for launches of Portfolio; onActivityResult reloads only for this code.
     */
    private int REQ_CODE = 124;
    /**
     * Chunks of the request URL split on "@@@"; loadList fetches params[0] and
     * fetchASX.onPostExecute chains the later chunks.
     */
    private String[] params;
    SessionManager sessionManager;
    /** Set while the finished price refresh reloads the list, so that reload starts no other. */
    private boolean refreshed;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after Portfolio returns whatever the result code, so a cancelled add still
        // rereads the database and, when rows exist, starts a price refresh.
        if (requestCode == REQ_CODE)
            loadList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished the activity; the Exit event is logged afterwards with the
        // same bundle the exit button sends.
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "PortfolioList");
        bundle.putString("eventAction", "Exit");
        bundle.putString("eventLabel", null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Analytics does not count sessions shorter than 20000 ms (20 s).
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        sessionManager = new SessionManager(PortfolioList.this);
        // The tutorial overlay appears only while the session flag is "yes"; dismissing it stores
        // "no", so it is not shown again on later launches.
        if (sessionManager.getShowcasePortfolio().equals("yes")) {
            TutoShowcase.from(PortfolioList.this)
                    .setListener(new TutoShowcase.Listener() {
                        @Override
                        public void onDismissed() {
                            sessionManager.setShowcasePortfolio("no");
                        }
                    })
                    .setContentView(R.layout.tuto_showcase_tuto_portfolio)
                    .setFitsSystemWindows(true)
                    .on(R.id.random)
                    .addCircle()
                    .withBorder()
                    .onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .show();
        }
        progressBar = findViewById(R.id.progressBar);
        // Stays hidden until a fetchASX task shows it in onPreExecute.
        progressBar.setVisibility(View.GONE);
        tvEmptyView = findViewById(R.id.empty_view);
        summary = findViewById(R.id.summary);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        ImageView addport = findViewById(R.id.addport);
        addport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "PortfolioList");
                bundle.putString("eventAction", "Add Stock");
                bundle.putString("eventLabel", null);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                Intent in = new Intent(PortfolioList.this, Portfolio.class);
                // Launched for a result so onActivityResult reloads the list when Portfolio
                // closes.
                startActivityForResult(in, REQ_CODE);
            }
        });
        ImageView add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "PortfolioList");
                // Same launch as the add button, but from the empty-state view and logged with its
                // own action and label.
                bundle.putString("eventAction", "Add Stock Empty");
                bundle.putString("eventLabel", "Empty List Clicked");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                Intent in = new Intent(PortfolioList.this, Portfolio.class);
                startActivityForResult(in, REQ_CODE);
            }
        });
        ImageView exit = findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "PortfolioList");
                bundle.putString("eventAction", "Exit");
                bundle.putString("eventLabel", null);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                finish();
            }
        });
        // The first load runs before the refresh button and the banner are set up; with holdings
        // it also starts the first price download.
        loadList();
        ImageView info = findViewById(R.id.refresh);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button replays the tutorial overlay whatever the stored flag says; it does
                // not reload prices.
                TutoShowcase.from(PortfolioList.this)
                        .setListener(new TutoShowcase.Listener() {
                            @Override
                            public void onDismissed() {
                                sessionManager.setShowcasePortfolio("no");
                            }
                        })
                        .setContentView(R.layout.tuto_showcase_tuto_portfolio)
                        .setFitsSystemWindows(true)
                        .on(R.id.random)
                        .addCircle()
                        .withBorder()
                        .onClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }
        });
        // AdMob Ad...
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Rebuilds the rows from the database on every call and, unless the finished refresh asked
     * for this reload, starts a price refresh. Any exception leaves the previous adapter and
     * visibility as they were.
     */
    private void loadList() {
        try {
            lists = new ArrayList<HashMap<String, String>>();
            // A new database helper is made on each call and kept in db, which fetchASX also uses
            // from its background thread.
            db = new DataBaseCureency(this);
            // Runs before the read, so whatever it deletes never reaches the adapter.
            db.deleteNullPortfolio();
            sb = null;
            sb = new StringBuffer(MyConstantsKt.getGURL());
            // If the read throws NullPointerException, portfoliolist keeps its previous contents;
            // on the first call that is null, the loop below then throws into the outer catch, and
            // the screen stays as it was.
            try {
                portfoliolist = db.getStcoksPortfolio();
            } catch (NullPointerException e) {
            }
            lists.clear();
            for (PortofolioGetSet list : portfoliolist) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", String.valueOf(list.getId()));
                map.put("compnay", list.getCOMPANY());
                map.put("symbol", list.getSYMBOL());
                map.put("exg", list.getEXG());
                map.put("bsecode", list.getBSECODE());
                map.put("trade_type", list.getTRAD_TYPE());
                // String.replace takes its argument literally, so this removes each two-character
                // sequence of backslash and closing parenthesis, not a regex match.
                map.put("unit", list.getUNITS().replace("\\)", ""));
                map.put("purchase_date", list.getPUR_DATE());
                map.put("purchase_price", list.getPUR_PRICE());
                map.put("current_price", list.getCURRPRICE());
                map.put("per_change", list.getPERCHANGE());
                map.put("sign", list.getSIGN());
                lists.add(map);
                // Only '&' and space are encoded, and each symbol gets a trailing comma: symbols
                // "A&B" and "C D" give base + "A%26B,C%20D,".
                sb.append(list.getSYMBOL().replace("&", "%26").replace(" ", "%20") + ",");
            }
            // When the string has no "@@@" marker, the split yields one element, the whole URL;
            // each element is one request for fetchASX.
            params = sb.toString().split("@@@");
            // Skipped when there are no rows to price, and during the reload that a finished
            // refresh triggers.
            if (lists.size() > 0 && !refreshed) {
                new fetchASX(0).execute(params[0]);
            }
            // The list and the summary panel are shown together, the empty view only when there
            // are no rows; both panels are also handed to the adapter.
            if (lists.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                tvEmptyView.setVisibility(View.VISIBLE);
                summary.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmptyView.setVisibility(View.GONE);
                summary.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is built on every load instead of updating the old one's data.
            mAdapter = new StockPortfolioList(this, lists, tvEmptyView, summary);
            // Single mode lets only one row stay swiped open at a time.
            mAdapter.setMode(Attributes.Mode.Single);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * True when the text parses as a signed long: "500325" and "-7" give true, while "12.5", "",
     * null and values beyond the long range give false because Long.parseLong throws
     * NumberFormatException for each of them.
     */
    private boolean onlyContainsNumbers(String text) {
        try {
            Long.parseLong(text);
        } catch (NumberFormatException ex) {
            return false;
        }
        return true;
    }

    /**
     * Fetches one quote response as text, writes each instrument's last trade price to the
     * database and reloads the list.
     */
    private class fetSingleStock extends AsyncTask<String, Void, String> {
        private PortfolioList portfolio;

        @Override
        protected String doInBackground(String... urls) {
            return new Rush().SNRush(urls[0]).toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            portfolio.progressBar.setVisibility(View.GONE);
            float mPrice;
            float mPerChange;
            JsonParser jsonParser = new JsonParser();
            try {
                JsonArray jsonArray = (JsonArray) jsonParser.parse(s);
                for (int i = 0; i < jsonArray.size(); i++) {
                    // JsonElement.toString keeps the quotes on string values, so a price sent as a
                    // quoted string fails parseFloat, and the catch then skips the remaining
                    // updates and the reload.
                    mPrice = Float.parseFloat(((JsonObject) jsonArray.get(i)).get("LASTTRADEPRICE").toString());
                    mPerChange = Float.parseFloat(((JsonObject) jsonArray.get(i)).get("CLOSE").toString());
                    // Quotes are stripped from INSTRUMENTIDENTIFIER, and the price is stored as
                    // the float's string form, so 101.5 becomes "101.5".
                    portfolio.db.updatePortfolioList(new PortofolioGetSet(((JsonObject) jsonArray.get(i)).get("INSTRUMENTIDENTIFIER").toString().replace("\"", ""), String.valueOf(mPrice)));
                }
                // The reload comes after all updates; because refreshed is not set here, it starts
                // a fetchASX when rows exist.
                portfolio.loadList();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Downloads one chunk of the quote URL, stores each returned regularMarketPrice by symbol,
     * then reloads the list and starts the chunks that follow; index tracks how far along the
     * chunks the chain is.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        int index;

        public fetchASX(int index) {
            this.index = index;
        }

        @Override
        protected String doInBackground(String... urls) {
            Rush rush = new Rush();
            Log.i("sunnilogs", urls[0]);
            try {
                String data = rush.SNRush(urls[0]).toString();
                // Expects {"quoteResponse": {"result": [ ... ]}}; a failure part-way through
                // leaves the rows already updated in the database and is only printed.
                String json = new JSONObject(data).getString("quoteResponse");
                JSONObject quoteResponse = new JSONObject(json);
                JSONArray jArray = new JSONArray(quoteResponse.getString("result"));
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject mResult = jArray.getJSONObject(i);
                    stockModel = new StockModel();
                    String symbol = null;
                    String regularMarketPrice = null;
                    // Symbol and price are read separately, so an entry missing either one still
                    // calls updatePortfolioList with null for that value.
                    try {
                        symbol = mResult.getString("symbol");
                    } catch (Exception e) {
                    }
                    try {
                        // regularMarketPrice is an object whose "raw" member holds the plain
                        // number, so {"raw": 42.1} gives "42.1".
                        JSONObject rmp = new JSONObject(mResult.getString("regularMarketPrice"));
                        regularMarketPrice = rmp.getString("raw");
                    } catch (Exception e) {
                    }
                    Log.i("sunnilogs", symbol + " : " + regularMarketPrice);
                    // Runs on the background thread, using the db helper set by the last loadList.
                    db.updatePortfolioList(new PortofolioGetSet(symbol, regularMarketPrice));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            // index now points at the next unfetched chunk; the first task moves it from 0 to 1.
            index = index + 1;
            // The list is read again so the rows and summary show the prices just stored.
            refreshed = true;
            // Because refreshed is true only during this call, the reload shows the new prices
            // without starting another download of params[0].
            loadList();
            refreshed = false;
            progressBar.setVisibility(View.GONE);
            if (index > 0) {
                // Starts a task for each remaining chunk in turn. With three chunks the first task
                // launches params[1] and params[2] and leaves index at 3; those tasks begin at 2
                // and 3, which become 3 and 4, neither below 3, so they only reload the list.
                for (; index < params.length; ) {
                    if (index <= params.length) {
                        new fetchASX(index + 1).execute(params[index++]);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task shows the bar; onPostExecute hides it again, also when the download
            // failed.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance that receives a new intent rereads the list from the database.
        loadList();
    }
}
