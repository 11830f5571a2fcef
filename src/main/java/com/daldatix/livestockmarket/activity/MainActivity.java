/*
 * Home screen of the app. It shows a news item passed in by the launching intent, checks
 * connectivity, and then requests quotes for four index symbols through Volley. It lists them in a
 * sectioned RecyclerView whose rows toggle watchlist entries in a local database. The drawer
 * handlers open other screens, refresh currency rates before opening the currency screen, or run
 * one of three AsyncTasks that scrape a listing page for ".AX" tickers and pass them on as a
 * comma-joined string. Several fields are shared between the UI thread and these callbacks:
 * symbolsQuery, stocks, currentStock, progressDialog and the custom toast view. onCreate must
 * therefore set them up before any network callback or row click reads them.
 */
package com.daldatix.livestockmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.config.AppRate;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.config.FetchEmail;
import com.daldatix.livestockmarket.config.Reviews;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.config.Util;
import com.daldatix.livestockmarket.currency.CurrencyActivity;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.dialog.CustomMessage;
import com.daldatix.livestockmarket.dialog.Theme;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.myemi.EmiActivity;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.daldatix.livestockmarket.version.UpdateRunnable;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import dmax.dialog.SpotsDialog;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves both as the drawer's item listener and as the click listener for the search and heart
 * icons and the two news views, which onCreate registers with this.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {
    RecyclerView recyclerView;

    ArrayList<String> symbolList;
    Set<String> seenKeys;
    /**
     * One progress dialog is shared by updateDatbase and the three scraping tasks. Each of them
     * replaces the previous instance, and every callback dismisses it only if it is non-null and
     * still showing.
     */
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * toastText and toastView are inflated once in onCreate and reused by every custom toast:
     * callers set toastText and then attach toastView to a new Toast.
     */
    TextView toastText;
    View toastView;
    SpotsDialog spotsDialog;
    ImageView searchIcon;
    ImageView heartIcon;

    /**
     * Scratch model shared across the class. The JSON and HTML parsers fill a new one per row, the
     * ContactsSection constructor resets it, and the heart click copies a row's exchange, symbol
     * and company into it before handing it to the database.
     */
    StockModel currentStock;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Parsed quotes. The fetchASX method replaces this list on each response, while the fetchASX
     * task appends to whatever list is already here.
     */
    ArrayList<StockModel> stocks ;
    private LinearLayout newsHeader;
    /**
     * Comma-separated symbol list held in one field shared by onCreate and the three scraping
     * tasks. Each task writes it in doInBackground and reads it in onPostExecute to build the
     * Gainer intent.
     */
    String symbolsQuery = null;
    /**
     * Pastel row backgrounds: the green one is for a non-negative percent change and the red one
     * for a negative change (see onBindItemViewHolder).
     */
    int greenColor = Color.parseColor("#b9eeb7");
    int redColor =  Color.parseColor("#eeb7b9");
ArrayList<String> watchNames = new ArrayList<>();


    /**
     * description, newsUrl, title and date are read from the launching intent's extras in
     * onCreate; newsUrl is forwarded when the news card is tapped.
     */
    String description;
    String newsUrl;
    String title;
    private Reviews reviews;
    String date;
    /**
     * Rebuilt from scratch on every quote load and set on recyclerView, so the previous sections
     * are discarded rather than merged.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;

    String appSetting;
    /**
     * Watchlist store, created in each ContactsSection constructor. It answers checkerInDb for the
     * heart icon state and handles addContact and deleteContact when the heart is tapped.
     */
    DataBaseCureency currencyDb ;
    TextView titleView;
    TextView descriptionView;
    TextView dateView;
    /**
     * Raw HTML of the last page loaded by the fetchASX task; it is also that task's return value
     * when parsing throws.
     */
    String pageHtml = null;
    /**
     * Reset to 0 before each scraping task starts; onPostExecute shows an error toast instead of
     * opening Gainer only when it equals 1.
     */
    int fetchError = 0;
    /**
     * Set to 1 when the fetchASX task cannot read the structured rows, which switches that task to
     * its split-based fallback parser.
     */
    int parseFailed = 0;
    LinearLayout newsLayout;
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Requests quotes for the symbols already appended to url. It expects JSON shaped like
     * {"quoteResponse":{"result":[...]}} and turns each result entry into a StockModel. All
     * entries go into a single "US Indices" section. Network errors reach an empty listener, so a
     * failed request leaves the list as it was.
     */
    private void fetchASX(String url) {

        StringRequest stringASX = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Starts a fresh list on each response so that repeated calls do not
                        // accumulate old rows.
                        stocks = new ArrayList<>();
                        try {
                                // quoteResponse and result are read as strings and parsed again;
                                // that works because getString on a nested object or array returns
                                // its JSON text.
                                JSONObject jsonObject = new JSONObject(response);
                                String quoteResponse = jsonObject.getString("quoteResponse");
                                JSONObject quoteObject = new JSONObject(quoteResponse);
                                JSONArray jsonArray = new JSONArray(quoteObject.getString("result"));
                                symbolsQuery = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject thisObj = jsonArray.getJSONObject(i);
                                currentStock = new StockModel();
                                // Each field has its own try, so a missing or malformed key only
                                // leaves that one setter uncalled instead of dropping the whole
                                // row.
                                try {
                                    currentStock.setSymbol(thisObj.getString("symbol"));
                                } catch (Exception ignored) {
                                }
                                try {
                                    currentStock.setCompany(thisObj.getString("shortName"));
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Price fields are objects holding raw and fmt. The
                                    // unformatted raw value is used for the price, while fmt is
                                    // used for change and percent; for example
                                    // {"raw":7012.5,"fmt":"7,012.50"} stores "7012.5".
                                    JSONObject current_price = new JSONObject(thisObj.getString("regularMarketPrice"));
                                    currentStock.setCurrent_price(current_price.getString("raw"));
                                } catch (Exception ignored) {
                                }

                                try {
                                    JSONObject price_diff = new JSONObject(thisObj.getString("regularMarketChange"));

                                    currentStock.setPrice_diff(price_diff.getString("fmt"));
                                } catch (Exception ignored) {
                                }
                                try {
                                    JSONObject percet_diff = new JSONObject(thisObj.getString("regularMarketChangePercent"));
                                    currentStock.setPercent_change(percet_diff.getString("fmt"));
                                } catch (Exception ignored) {
                                }
                                try {
                                    currentStock.setExg(thisObj.getString("fullExchangeName"));
                                } catch (Exception ignored) {
                                }


                                // The row is added even when every field lookup failed, so an
                                // entry without a symbol still gets a row.
                                stocks.add(currentStock);
                            }

                                try{
                                    ArrayList<StockModel> mainIndices = new ArrayList<>();
                                    ArrayList<StockModel> asx = new ArrayList<>();
                                    ArrayList<StockModel> wdwl = new ArrayList<>();
                                    // Every entry from the response goes into one section in
                                    // response order; the other two lists are created but receive
                                    // no items here.
                                    sectionAdapter = new SectionedRecyclerViewAdapter();
                                    for(int i = 0; i< stocks.size(); i++){
                                            mainIndices.add(stocks.get(i));
                                    }
                                    sectionAdapter.addSection(new ContactsSection("US Indices",mainIndices ));

                                    // Volley delivers responses on the main thread, so the adapter
                                    // can be swapped directly inside this listener.
                                    recyclerView.setAdapter(sectionAdapter);
                                }catch (Exception ignored){
                                }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // A new request queue is created for each call; the request runs on it and the listener
        // fires once the response arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringASX);
    }


    /**
     * Centres the spots dialog, lets back dismiss it, and keeps the screen on while it is shown;
     * spotsDialog must already be constructed before this is called.
     */
    private void setCustomAlertDialog() {
        spotsDialog.getWindow().setGravity(Gravity.CENTER);
        spotsDialog.setCancelable(true);
        spotsDialog.setInverseBackgroundForced(false);
        spotsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Exit confirmation. The negative button is labelled "Yes" and finishes the activity, while
     * the positive "Not now" only closes the dialog.
     */
    private void showExitDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setIcon(R.drawable.logo);
        dialog.setMessage("Would you like to exit?");
        dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
                finish();
            }
        });
        dialog.setPositiveButton("Not now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        dialog.show();
    }


    private void showInterstitial1() {

    }
    /**
     * Refreshes stored currency rates and then opens CurrencyActivity. It shows the shared
     * progress dialog first, and dismisses it on success, on a parse failure and on a network
     * error alike.
     */
    private void updateDatbase() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest stringASX = null;
        try {
            stringASX = new StringRequest(Request.Method.GET, "https://rates.example/api/latest_rates.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Strips a leading comment marker from the response body; for example
                            // "// [{...}]" becomes "[{...}]" so that JSONArray can parse it.
                            String ratesJson = response.replace("// [","[");
                            Log.i("HelloURL",ratesJson);
                            try {
                                JSONArray jsonArray = new JSONArray(ratesJson);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject thisObj = jsonArray.getJSONObject(i);
                                    // Each row is written through its own helper instance, pairing
                                    // currency_code with inr_unit; a row missing either key throws
                                    // and ends the loop.
                                    DataBaseCureency  mCont = new DataBaseCureency(MainActivity.this);
                                    mCont.updateContactcc(thisObj.getString("currency_code"),thisObj.getString("inr_unit") );
                                }
                                // The currency screen opens only after every row has been written.
                                // A failure in any row skips the launch, although rows written
                                // before it stay updated.
                                Intent intent = new Intent(MainActivity.this, CurrencyActivity.class);
                                startActivity(intent);

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                e.printStackTrace();
                            } catch (Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                throwable.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Error feedback goes through the shared custom toast view, so onCreate must
                    // have inflated toastView before this callback can run.
                    toastText.setText("Something went wrong , Please try again later!!");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // The request is queued on a new queue tied to this activity; the response listener above
        // does all the follow-up work.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringASX);

    }
    public void loadInterstitial() {

    }

    /**
     * The first back press with the drawer open only closes the drawer. Otherwise a non-cancelable
     * confirmation appears, so the user has to choose Yes (finish) or No.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            builder.setMessage("Are you sure you want to exit?").setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Dispatches by view id for the four views registered in onCreate; any other id falls through
     * to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.heart_main:
                 intent = new Intent(MainActivity.this, Watchlist.class);
                intent.putExtra("result", "watchlist");
                startActivity(intent);
                break;
            case R.id.newsHeader:
                 intent = new Intent(MainActivity.this, MarketNews.class);
                startActivity(intent);
                break;
            case R.id.newsLayout:
                intent = new Intent(MainActivity.this, NewsDetail.class);
                // Forwards the URL received in the launching intent; getStringExtra returns null
                // when that extra was absent.
                intent.putExtra("url", newsUrl);
                intent.putExtra("paper", "Market News");
                startActivity(intent);
                break;
            case R.id.search_view:
                intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The order here matters. Views and listeners are bound first, the toast view is inflated
     * before any request can fail, and the connectivity check returns early before the quote
     * request, broadcast receiver, rating prompt and banner ad are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
       // getSupportActionBar is non-null here because setSupportActionBar was called on the
       // previous line.
       getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle("Australian Live Stock Market");
        Intent intent = getIntent();
        // These extras fill the news card; any that are absent stay null.
        description = intent.getStringExtra("description");
        newsUrl = intent.getStringExtra("newsUrl");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        stocks = new ArrayList<>();
        symbolList = new ArrayList<>();
            seenKeys = new HashSet<>();
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        dateView = findViewById(R.id.date);
        newsHeader = findViewById(R.id.newsHeader);
        newsLayout = findViewById(R.id.newsLayout);
        newsLayout.setOnClickListener(this);
        newsHeader.setOnClickListener(this);
        sessionManager = new SessionManager(this);

        // The tutorial overlay appears while the session flag reads "yes". Dismissing it stores
        // "no", so later launches skip it.
        if (sessionManager.getShowcaseView().equals("yes")) {
            TutoShowcase.from(this)
                    .setListener(new TutoShowcase.Listener() {
                        @Override
                        public void onDismissed() {
                            sessionManager.setShowcaseView("no");
                        }
                    })
                    .setContentView(R.layout.tuto_showcase_tuto_sample)
                    .setFitsSystemWindows(true)
                    .on(R.id.random)
                    .addCircle()

                    .withBorder()
                    .onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
        LayoutInflater inflater = getLayoutInflater();
        // Inflated once and reused for every custom toast in this activity, including those from
        // network and heart-click callbacks.
        toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        toastText = toastView.findViewById(R.id.text);


        titleView.setText(title);

        String main_description = "";

        try {
            // Turns the HTML description into one line. After Html.fromHtml it removes newlines,
            // replaces any literal img tag text with a line break, removes U+FFFC (the placeholder
            // Html uses for images) and trims. If anything throws, the text stays empty.
            main_description = Html.fromHtml(description).toString() .replaceAll("\n", "").replaceAll("<img.+?>", "\n").replace("\uFFFC", "").trim();
        } catch (Exception ignored) {
        }
        descriptionView.setText(main_description);
        dateView.setText(date);
        searchIcon = findViewById(R.id.search_view);
        heartIcon = findViewById(R.id.heart_main);
        searchIcon.setOnClickListener(this);
        heartIcon.setOnClickListener(this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState draws the
        // icon to match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        // use a linear layout manager
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(verticalLayoutManager);
        // Nested scrolling is turned off on the list, so the RecyclerView does not take part in
        // nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        appSetting = AppSettings.GOOGLE_Main_Activity(this);



        symbolsQuery = "";
        // Started before the connectivity check, so it runs even when the activity is about to
        // close because it is offline.
        new UpdateRunnable(this, new Handler()).start();
// When offline, it shows a non-cancelable message and closes the activity 8000 ms later. The
// return skips the quote request, receiver, rating prompt and ad.
if(!Util.getInstance(this).isOnline()){
    Dialog dialog;
//Calling CustomMessage dialog class
     dialog = new CustomMessage(MainActivity.this, this, "Oops!!!", "Network unavailable. Try again later.");
    dialog.show();
    dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            finish();
        }
    },8000);
    return;
}
        // The four index symbols are appended directly to the base from getGURL(), so that base
        // must end exactly where a comma-separated symbol list belongs.
        symbolsQuery = "^DJI,^GSPC,^XMI,^XAX";
        fetchASX(MyConstantsKt.getGURL() + symbolsQuery);


        // Handles two actions. "registrationComplete" subscribes this install to the "global"
        // topic, and "pushNotification" shows the "message" extra in a long toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();


                }
            }
        };
        // A NullPointerException from the rating prompt is swallowed here, so it cannot stop the
        // rest of onCreate.
        try {
            new AppRate();
            AppRate.app_launched(this);
        } catch (NullPointerException ignored) {
        }

        // The banner ad is requested last, only after the online check has passed.
        AdView adView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    /**
     * Returning true makes the inflated menu visible in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    /**
     * Maps each drawer item to its action: opening a screen, running a scrape task, refreshing
     * rates or showing a dialog. The drawer is closed after every item, and returning true marks
     * the item as selected. The industry item has an empty branch and only closes the drawer.
     */
    @
            Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        // The ASX 200 detail screen receives the index symbol, a display name, a list page URL and
        // maxFetch as the string "201".
        if (id == R.id.nav_asx) {
            intent = new Intent(MainActivity.this, DetailPageAPIS.class);
            intent.putExtra("url", "^AXJO");
            intent.putExtra("stockName", "ASX 200");
            intent.putExtra("listURL", "https://www.asx200list.com/");
            intent.putExtra("maxFetch", "201");
            startActivity(intent);

        }
        else if (id == R.id.nav_indices) {
            intent = new Intent(MainActivity.this, Indices.class);
            startActivity(intent);
        } else if (id == R.id.most_active) {
            // fetchError is reset before each scrape because that task's onPostExecute reads it to
            // decide between an error toast and opening Gainer.
            fetchError = 0;
            new fetchMostActive().execute("https://au.finance.yahoo.com/most-active");
        } else if (id == R.id.gainers) {
            fetchError = 0;
            new fetchGainers().execute("https://au.finance.yahoo.com/gainers");
        } else if (id == R.id.losers) {
            fetchError = 0;
            new fetchLosers().execute("https://au.finance.yahoo.com/losers");
        } else if (id == R.id.nav_watchlist) {
            intent = new Intent(MainActivity.this, Watchlist.class);
            intent.putExtra("result", "watchlist");
            startActivity(intent);
        } else if (id == R.id.nav_portfolio) {
            intent = new Intent(MainActivity.this, PortfolioList.class);
            startActivity(intent);
        }else if (id == R.id.industry) {
        }
        else if (id == R.id.nav_market_news) {
            intent = new Intent(MainActivity.this, MarketNews.class);
            startActivity(intent);
        }else if (id == R.id.nav_commodity) {
            intent = new Intent(MainActivity.this, com.daldatix.livestockmarket.activity.Commodity.class);
            startActivity(intent);
        }else if (id == R.id.nav_google_news) {
            intent = new Intent(MainActivity.this, GoogleNews.class);
            startActivity(intent);
        }else if (id == R.id.nav_currencies) {
            // The currency screen is opened from updateDatbase's success path rather than here, so
            // that the rates are refreshed first.
            updateDatbase();
        }else if (id == R.id.nav_worldIndices) {
            // World indices, mutual funds and cryptocurrencies all open Gainer the same way, with
            // a fixed comma-separated symbol list in "parameter" and a list key in "title".
            intent = new Intent(MainActivity.this, Gainer.class).putExtra("parameter", "^GSPTSE,^GSPC,^DJI,^IXIC,^NYA,^XAX,^RUT,^VIX,^FTSE,^GDAXI,^FCHI,^STOXX50E,^N100,^BFX,IMOEX.ME,^N225,^HSI,^STI,^AXJO,^AORD,^BSESN,^JKSE,^KLSE,^NZ50,^KS11,^TWII,^BVSP,^MXX,^IPSA,^MERV,^TA125.TA,^CASE30,^JN0U.JO,^NSEI").putExtra("title", "world_stock");
            startActivity(intent);
        } else if (id == R.id.nav_mutualfunds) {
            intent = new Intent(MainActivity.this, Gainer.class).putExtra("parameter", "F00000LLCR.TO,HZBETPRFNBCT.TO,VERTEXACLASS.TO,FHUSA04BZ5.TO,MHYUN.TO,MARRETHIGHYI.TO,CRYSTALENLIG.TO,F00000IS9V.TO,F00000WTO5.TO,F00000T2XA.TO,F00000WTO6.TO,F00000T2YC.TO,F00000T2XM.TO,F00000T30I.TO,F00000GWFT.TO,STYLUSMOMENT.TO,F000003UHX.TO,F00000V9CR.TO,F00000J3FV.TO,ABCFULLYMANA.TO,ABCENTIREMEN.TO,F0CAN05MQ5.TO,GOLDENOPPORT.TO,F0CAN05NF6.TO,SENTRYCATDEC.TO").putExtra("title", "mutual_fund");
            startActivity(intent);
        } else if (id == R.id.nav_emicalculator) {
            intent = new Intent(MainActivity.this, EmiActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_cryptocurrency) {
            intent = new Intent(MainActivity.this, Gainer.class).putExtra("parameter", "BTC-CAD,XRP-CAD,ETH-CAD,BCH-CAD,XLM-CAD,EOS-CAD,LTC-CAD,USDT-CAD,VEN-CAD,TRX-CAD,ADA-CAD,XMR-CAD,BNB-CAD,DASH-CAD,IOT-CAD,NEO-CAD,ETC-CAD,XEM-CAD,DOGE-CAD,ZEC-CAD,ZRX-CAD,BCN-CAD,BTG-CAD,XRB-CAD,LSK-CAD").putExtra("title", "cryptocurrencies");
            startActivity(intent);
        } else if (id == R.id.nav_asx_stock) {
            intent = new Intent(MainActivity.this, AllStock.class);
            startActivity(intent);
        } else if (id == R.id.nav_remove_ads) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("ASX Stock Market")
                    .setIcon(R.drawable.logo)
                    .setMessage("Download  PRO version to Removes Ads")
                    .setCancelable(false)
                    .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.example.stockmarketpro")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.stockmarketpro")));
                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

        } else if (id == R.id.nav_share) {
            // The share text and subject both embed this app's own package name, taken from
            // getPackageName at runtime.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Hi, I am using Australian Stock Market awesome app for share market. you should download it too. https://play.google.com/store/apps/details?id=" + this.getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            intent = Intent.createChooser(sharingIntent, "Share via");
            startActivity(intent);
        } else if (id == R.id.nav_rate) {

            // A new Reviews instance is built for each tap and shows its default dialog.
            reviews = new Reviews(this);
            reviews.showDefaultDialog();
        } else if (id == R.id.nav_send) {

            // Feedback email with a fixed recipient and subject and an empty body, handed to
            // FetchEmail.shareToGMail.
            String[] TO = {"feedback@mail.example"};

            String emailSubject = "Australian Stock Market ASX Feedback";
            String emailContent = "";
            FetchEmail.shareToGMail(TO, emailSubject, emailContent, MainActivity.this);
            Bundle extras = new Bundle();

        } else if (id == R.id.changeTheme) {
            // Constructing Theme is the entire action for the theme item.
            new Theme(MainActivity.this);


        } else if (id == R.id.nav_privacy) {
            // The privacy page reuses NewsDetail, with a fixed URL and the title "Privacy Policy".
            intent = new Intent(MainActivity.this, NewsDetail.class);
            intent.putExtra("url", "https://policy.example/privacy.html");
            intent.putExtra("paper", "Privacy Policy");
            startActivity(intent);
        }
        // Runs for every item, including ones with no matching branch, so the drawer always closes
        // after a selection.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * No option item is handled here; every selection is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the exit confirmation dialog directly.
     */
    public  void showInterstitial(){
                    showExitDialog();
    }


    /**
     * Scrapes the losers page for Australian tickers and opens Gainer with them. onPreExecute
     * shows the shared progress dialog. doInBackground collects the tickers into symbolsQuery, and
     * onPostExecute dismisses the dialog and launches the list with title "losers".
     */
    private class fetchLosers extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... urls) {
            URLConnection urlConnection = null;

            // Opens a connection to the fixed page URL; the page that is actually parsed comes
            // from urls[0], loaded later through Jsoup.
            try {
                URL stocksQuote = new URL("https://au.finance.yahoo.com/losers");
                urlConnection = stocksQuote.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");

            // Opening and closing the input stream sends the request, and the returned body is
            // discarded.
            try {
                urlConnection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared before parsing, so a Jsoup failure leaves an empty list for Gainer instead
            // of a stale one.
            symbolsQuery = "";
            try {
                Document doc = Jsoup.connect(urls[0]).get();
                Elements newsHeadlines = doc.getElementsByTag("a");

                symbolsQuery = "";

                // Visits every anchor on the page in document order, so a ticker linked twice is
                // appended twice.
                for (Element headlines : newsHeadlines) {
                    // getElementsByTag includes the element itself, so this returns the anchor's
                    // own text, together with that of any nested anchors, joined by spaces.
                    String dataStr = headlines.getElementsByTag("a").text();

                    // Keeps link texts ending in ".AX" that contain no "-". For example, anchors
                    // "ABC.AX", "Help" and "XY-Z.AX" produce "ABC.AX,", with the trailing comma
                    // kept.
                    if (dataStr.endsWith(".AX") && !dataStr.contains("-"))
                        symbolsQuery = symbolsQuery + dataStr + ",";


                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void dataString) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Shows the error toast only when fetchError is 1; otherwise it opens Gainer, even if
            // the collected list is empty.
            if (fetchError == 1) {

                Toast.makeText(MainActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();

            } else {
                // Gainer receives the collected list in "parameter" and the list key "losers" in
                // "title".
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbolsQuery).putExtra("title", "losers"));
            }
        }

        /**
         * Runs on the UI thread before doInBackground and replaces the shared progress dialog with
         * a new one.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }
    }

    /**
     * Same steps as fetchLosers, except that it reads the gainers page and launches Gainer with
     * title "gainers".
     */
    private class fetchGainers extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... urls) {
            URLConnection urlConnection = null;

            try {
                URL stocksQuote = new URL("https://au.finance.yahoo.com/gainers");
                urlConnection = stocksQuote.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");

            try {
                urlConnection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            symbolsQuery = "";
            try {
                Document doc = Jsoup.connect(urls[0]).get();
                Elements newsHeadlines = doc.getElementsByTag("a");

                symbolsQuery = "";

                for (Element headlines : newsHeadlines) {
                    String dataStr = headlines.getElementsByTag("a").text();

                    if (dataStr.endsWith(".AX") && !dataStr.contains("-"))
                        symbolsQuery = symbolsQuery + dataStr + ",";


                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void dataString) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (fetchError == 1) {

                Toast.makeText(MainActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();

            } else {
                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbolsQuery).putExtra("title", "gainers"));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }
    }

    /**
     * Same steps as fetchLosers, except that it reads the most-active page and launches Gainer
     * with title "most_active".
     */
    private class fetchMostActive extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... urls) {
            URLConnection urlConnection = null;

            try {
                URL stocksQuote = new URL("https://au.finance.yahoo.com/most-active");
                urlConnection = stocksQuote.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.addRequestProperty("http.proxyHost", "proxy server");
            urlConnection.addRequestProperty("http.proxyPort", "proxy port");

            try {
                urlConnection.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            symbolsQuery = "";
            try {
                Document doc = Jsoup.connect(urls[0]).get();
                Elements newsHeadlines = doc.getElementsByTag("a");

                symbolsQuery = "";

                for (Element headlines : newsHeadlines) {
                    String dataStr = headlines.getElementsByTag("a").text();

                    if (dataStr.endsWith(".AX") && !dataStr.contains("-"))
                        symbolsQuery = symbolsQuery + dataStr + ",";


                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void dataString) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (fetchError == 1) {

                Toast.makeText(MainActivity.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();

            } else {

                startActivity(new Intent(MainActivity.this, Gainer.class).putExtra("parameter", symbolsQuery).putExtra("title", "most_active"));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }
    }

    /**
     * Loads the page at urls[0] and appends quote rows to stocks, then shows up to four of them in
     * an "Indices" section. It first reads the JSON assigned after the page's data marker,
     * following company, then related, then rows. If that fails it falls back to splitting the raw
     * HTML. Both paths use the same column layout for each row.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            URLConnection urlConnection = null;
            try {

                URL stocksQuote = new URL(urls[0]);
                urlConnection = stocksQuote.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {

                urlConnection.addRequestProperty("http.proxyHost", "proxy server");
                urlConnection.addRequestProperty("http.proxyPort", "proxy port");
            } catch (Exception e) {


            }

            // Any Throwable in parsing, including an index past the end of a split, stops the
            // loop; rows added before it stay in stocks.
            try {
                Document l_Doc = null;
                l_Doc = Jsoup.connect(urls[0]).get();
                pageHtml = l_Doc.toString();
                String company;
                String related;
                JSONArray rows = null;

                try {
                    // Takes the text after the marker and parses it. Each nested member is read as
                    // a string and parsed again, and any failure there sets parseFailed.
                    company = new JSONObject(pageHtml.split("google.finance.data = ")[1]).getString("company");
                    related = new JSONObject(company).getString("related");
                    rows = new JSONObject(related).getJSONArray("rows");
                } catch (Exception e) {
                    parseFailed = 1;
                }

                // The loop is reached only after rows was assigned, because any failure above sets
                // parseFailed to 1.
                if (parseFailed == 0) {

                    for (int i = 0; i < rows.length(); i++) {

                        String valuesString = rows.getJSONObject(i).getString("values");

                        // a third field containing letters shifts the price columns
                        Pattern validNameRegEx =
                                Pattern.compile(".*[a-zA-Z]+.*");

                        // Splits the values string on "," with quotes around it. If the third
                        // field contains a letter, it is taken as the exchange name and the other
                        // columns shift. For example ["ABC","Abc
                        // Ltd","ASX","x","4.10","0.30","y","0.67"] gives price 4.10, change 0.30,
                        // percent 0.67 and exchange ASX.
                        Matcher matcher = validNameRegEx.matcher(valuesString.split("\",\"")[2].replace("\"", ""));


                        if (matcher.matches()) {

                            currentStock = new StockModel();

                            currentStock.setSymbol(valuesString.split("\",\"")[0].replace("\"", "").replace("[", ""));//symbol

                            currentStock.setCompany(valuesString.split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));//company

                            currentStock.setCurrent_price(valuesString.split("\",\"")[4].replace("\"", ""));//current price

                            currentStock.setPrice_diff(valuesString.split("\",\"")[5].replace("\"", ""));//price diff

                            currentStock.setPercent_change(valuesString.split("\",\"")[7].replace("\"", ""));//percet diff

                            currentStock.setExg(valuesString.split("\",\"")[2].replace("\"", ""));
                        } else {

                            currentStock = new StockModel();

                            currentStock.setSymbol(valuesString.split("\",\"")[0].replace("\"", "").replace("[", ""));//symbol

                            currentStock.setCompany(valuesString.split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));//company

                            // Numeric third field: price comes from field 2, change from 3,
                            // percent from 5 and exchange from 8. This needs at least nine fields,
                            // or the row throws.
                            currentStock.setCurrent_price(valuesString.split("\",\"")[2].replace("\"", ""));//current price

                            currentStock.setPrice_diff(valuesString.split("\",\"")[3].replace("\"", ""));//price diff

                            currentStock.setPercent_change(valuesString.split("\",\"")[5].replace("\"", ""));//percet diff

                            currentStock.setExg(valuesString.split("\",\"")[8].replace("\"", ""));


                        }

                        stocks.add(currentStock);



                    }


                } else {
                    // Fallback path: the page is read again and split on the text values":[ so
                    // that each later chunk starts at one row's fields.
                    pageHtml = "";
                    pageHtml = l_Doc.toString();
                    rows = null;
                    // Backslashes keep the bracket literal inside the regex that split uses.
                    String splitTo = "values\":\\[";
                    String[] totalStocks = pageHtml.split(splitTo);


                    // Starts at 1 because chunk 0 is the page text before the first row.
                    for (int del = 1; del < totalStocks.length; del++) {

                        // The same letter test as the structured path chooses between the two
                        // column layouts.
                        String exchange = totalStocks[del].split("\",\"")[2].replace("\"", "");
                        Pattern validNameRegEx =
                                Pattern.compile(".*[a-zA-Z]+.*");

                        Matcher matcher = validNameRegEx.matcher(exchange);


                        if (matcher.matches()) {

                            currentStock = new StockModel();

                            currentStock.setSymbol(totalStocks[del].split("\",\"")[0].replace("\"", ""));//symbol

                            currentStock.setCompany(totalStocks[del].split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));//company

                            currentStock.setCurrent_price(totalStocks[del].split("\",\"")[4].replace("\"", ""));//current price

                            currentStock.setPrice_diff(totalStocks[del].split("\",\"")[5].replace("\"", ""));//price diff

                            currentStock.setPercent_change(totalStocks[del].split("\",\"")[7].replace("\"", ""));//percet diff

                            currentStock.setExg(totalStocks[del].split("\",\"")[2].replace("\"", ""));

                        } else {
                            currentStock = new StockModel();

                            currentStock.setSymbol(totalStocks[del].split("\",\"")[0].replace("\"", ""));//symbol

                            currentStock.setCompany(totalStocks[del].split("\",\"")[1].replace("\"", "").replace("\\u0026", ""));//company

                            currentStock.setCurrent_price(totalStocks[del].split("\",\"")[2].replace("\"", ""));//current price

                            currentStock.setPrice_diff(totalStocks[del].split("\",\"")[3].replace("\"", ""));//price diff

                            currentStock.setPercent_change(totalStocks[del].split("\",\"")[5].replace("\"", ""));//percet diff

                            currentStock.setExg(totalStocks[del].split("\",\"")[8].replace("\"", ""));

                        }

                        stocks.add(currentStock);

                    }

                }


            } catch (Throwable e) {
                e.printStackTrace();
                // The page HTML becomes the task's result on failure; onPostExecute does not read
                // its argument.
                return pageHtml;
            }

            return null;

        }

        /**
         * Runs on the UI thread after parsing and replaces the adapter with a single "Indices"
         * section.
         */
        @Override
        protected void onPostExecute(String dataString) {

            try {
                ArrayList<StockModel> mainIndices = new ArrayList<>();
                ArrayList<StockModel> asx = new ArrayList<>();
                ArrayList<StockModel> wdwl = new ArrayList<>();
                sectionAdapter = new SectionedRecyclerViewAdapter();
                // Takes at most the first four rows. A get past the end throws and is skipped, so
                // with only two rows the section shows two.
                for(int i = 0; i< 4; i++){
                    try {
                        mainIndices.add(stocks.get(i));
                    }catch (Exception ignored){
                    }

                }
                    // The title must be "Indices", since the header click handler opens the
                    // Indices screen only for that title.
                    sectionAdapter.addSection(new ContactsSection("Indices",mainIndices ));
                    recyclerView.setAdapter(sectionAdapter);

            }catch (Exception ignored){
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Holds the section title text and the clickable header container that onBindHeaderViewHolder
     * uses.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final LinearLayout header;

        public HeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            header = view.findViewById(R.id.header);
        }
    }

    /**
     * Caches one row's views: text fields for the quote, the heart icon for watchlist state, the
     * right-hand block that gets the colour, and the row container that takes clicks.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView symbol;
        private final TextView currentprice;
        private final TextView country;
        private final TextView price_diff;
        private final TextView percetage_diff;
        private final TextView lastupdate;
        ImageView heartIcon;
        private final View rootView;
        LinearLayout rightLayout;
        LinearLayout rowLayout;


        public ItemViewHolder(View view) {
            super(view);
            rootView = view;

            symbol = view.findViewById(R.id.symbol);
            currentprice = view.findViewById(R.id.currentprice);
            country = view.findViewById(R.id.country_primarykey);
            price_diff = view.findViewById(R.id.price_diff);
            percetage_diff = view.findViewById(R.id.percetage_diff);
            lastupdate = view.findViewById(R.id.lastupdate);
            heartIcon = view.findViewById(R.id.heart);
            rightLayout = view.findViewById(R.id.right_linear_layout);
            rowLayout = view.findViewById(R.id.ll1);

        }
    }

    /**
     * One titled section of quotes for SectionedRecyclerViewAdapter. It binds each StockModel to a
     * row, colours it by the sign of its change, and toggles watchlist membership through
     * currencyDb.
     */
    class ContactsSection extends StatelessSection {

        String sectionTitle;
        List<StockModel> items;

        public ContactsSection(String title, List<StockModel> list) {
            // The first layout is used for the header and the second for each item.
            super(R.layout.multiple_header, R.layout.list_item);

            this.sectionTitle = title;
            this.items = list;
            // Building a section replaces the activity's shared currencyDb and currentStock, so
            // the most recently built section owns them.
            currencyDb = new DataBaseCureency(MainActivity.this);
            currencyDb.getWritableDatabase();
            currentStock = new StockModel();
        }

        /**
         * The item count is exactly the size of the list, so an empty list shows only the header.
         */
        @Override
        public int getContentItemsTotal() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.tvTitle.setText(sectionTitle);
            headerHolder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is compared case-insensitively to "Indices", so the "US Indices"
                    // header from the fetchASX method does not navigate.
                    if(headerHolder.tvTitle.getText().toString().equalsIgnoreCase("Indices")) {

                        Intent intent = new Intent(MainActivity.this, Indices.class);
                        startActivity(intent);

                    }
                }
            });
        }

        /**
         * Binds one quote row: text fields, sign-based colours, heart state from the database, and
         * click handlers for the heart and the row.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            itemHolder.symbol.setText(items.get(position).getSymbol());
            itemHolder.currentprice.setText(items.get(position).getCurrent_price());
            itemHolder.country.setText(items.get(position).getCompany());
            itemHolder.price_diff.setText(items.get(position).getPrice_diff());
            itemHolder.percetage_diff.setText(items.get(position).getPercent_change() + "%");
            itemHolder.lastupdate.setText("Updated By " + items.get(position).getLstup());
            // An empty percent string shows "NA" in red. This check calls getPercent_change
            // directly, so each row is expected to have that field set.
            if (
                    items.get(position).getPercent_change().equals("") &&
                            items.get(position).getPercent_change().length() <= 0) {
                itemHolder.percetage_diff.setText("NA");
                itemHolder.percetage_diff.setTextColor(Color.parseColor("#FF0000"));
            } else {
                // The sign is read from the leading character, so "-1.25" gets red text and the
                // red background, while "0.00" or "1.25" gets black text and the green background.
                if (items.get(position).getPercent_change().startsWith("-")) {
                    itemHolder.price_diff.setTextColor(Color.parseColor("#FF0000"));
                    itemHolder.percetage_diff.setTextColor(Color.parseColor("#FF0000"));
                    itemHolder.rightLayout.setBackgroundColor(redColor);
                } else {
                    itemHolder.price_diff.setTextColor(Color.parseColor("#000000"));
                    itemHolder.percetage_diff.setTextColor(Color.parseColor("#000000"));
                    itemHolder.rightLayout.setBackgroundColor(greenColor);
                }
            }
            // Membership is looked up by exchange and symbol joined with a colon; for example
            // exchange "ASX" and symbol "ABC.AX" are checked as "ASX:ABC.AX". A result of 1 shows
            // the filled heart.
            if(currencyDb.checkerInDb(items.get(position).getExg()+":"+items.get(position).getSymbol()) == 1)
                itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
            else
                itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
            // Toggles the watchlist entry. It tries a delete first and treats a return of 1 as
            // removed; any other result adds the row instead, and the icon and toast are updated
            // to match.
            itemHolder.heartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    {

                        outerActivity().currentStock.setExg(items.get(position).getExg());
                        outerActivity().currentStock.setSymbol(items.get(position).getSymbol());
                        // The shared currentStock carries only this row's exchange and symbol into
                        // the delete; the company is set only for the add below.
                        if (currencyDb.deleteContact(outerActivity().currentStock) == 1) {
                            itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
                            toastText.setText(items.get(position).getCompany() + " Remove from your watchlist");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastView);
                            toast.show();

                        } else {

                            // The company is copied in only on the add path, so the stored entry
                            // can show a name in the watchlist.
                            outerActivity().currentStock.setCompany(items.get(position).getCompany());
                            currencyDb.addContact(outerActivity().currentStock);
                            itemHolder.heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
                            toastText.setText(items.get(position).getCompany() + " Added into your watchlist");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastView);
                            toast.show();

                        }
                    }

                }
            });

            // A row tap opens DetailPageAPIS with the symbol in "url" and the company in
            // "stockName". Both branches of the "^" test open the same screen.
            itemHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (items.get(position).getSymbol().startsWith("^")) {
                        intent = new Intent(MainActivity.this, DetailPageAPIS.class);
                    } else
                        intent = new Intent(MainActivity.this, DetailPageAPIS.class);
                    intent.putExtra("url", items.get(position).getSymbol());
                    intent.putExtra("stockName", items.get(position).getCompany());
                    // FLAG_ACTIVITY_NEW_TASK is set on this intent even though it is started from
                    // the activity itself.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            });
        }
        /**
         * Gives the anonymous click listeners a direct reference to the enclosing activity, so
         * they can reach its shared currentStock field.
         */
        final MainActivity outerActivity() {
            return MainActivity.this;
        }
    }
}
