/*
 * Runs a currency converter screen. Two currencies are picked from a locally stored list and shown
 * with flags, and a typed whole-number amount is converted by the ratio of their stored per-unit
 * values. onCreate reads the currency table before initView, which presets the rows with country
 * codes US (upper) and IN (lower) and only then attaches the amount watcher. At the same time a
 * Volley request fetches a batch of quote symbols and fills the shared RecyclerView with
 * ListAdapter rows. Picking an upper currency starts a DownloadXML task, which parses an RSS feed
 * and replaces that same RecyclerView's adapter with news rows. The fields upperRate, lowerRate
 * and selectedRate, plus recyclerView and progressDialog, are the state these paths read and
 * overwrite.
 */
package com.daldatix.livestockmarket.currency;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.adapter.ListAdapter;
import com.daldatix.livestockmarket.adapter.NewsAdapter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.NewsModel;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.AppUtil;
import com.daldatix.livestockmarket.utils.MyConsKt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements View.OnClickListener itself, so the two flags, the amount field and the search icon
 * all send their clicks to one onClick method, which tells them apart by view id. The fab is the
 * exception, because onCreate later gives it its own listener.
 */
public class CurrencyActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText rate;
    private RelativeLayout content_home;
    private FloatingActionButton fab;
    private NavigationView nav_view;
    private ImageView upper_flag, lower_flag;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView converted_rate, currencyname, currencycode, countrynamel, currencycodel;
    /**
     * Per-unit values of the upper and lower currencies, parsed from each row's getInr_unit text.
     * Every conversion on screen is amount * upperRate / lowerRate. Both stay 0.0 until initView
     * or a dialog assigns them, for example when the table has no US or IN row.
     */
    double upperRate, lowerRate;
    /**
     * Read once from the database in onCreate. initView and both selection dialogs use this same
     * list instance, so the dialogs offer exactly the rows initView searched.
     */
    ArrayList<CurrencyModel> currencyList;
    DataBaseCureency currencyDatabase = null;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Shared by two paths. The news task creates and shows it, and both network callbacks dismiss
     * it, but only after checking that it exists and is showing, because the quote request never
     * creates one.
     */
    ProgressDialog progressDialog;
    /**
     * Rebuilt from an empty list on every quote response, so rows never pile up across responses.
     */
    ArrayList<StockModel> stockList;
    /**
     * Holds the row being filled in the parse loop. Each iteration assigns a new StockModel, so
     * the list entries are distinct objects even though this field is reused.
     */
    StockModel currentStock;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Names of the RSS child elements that getNode reads from each item, together with the literal
     * description and title tags.
     */
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    /**
     * Written by DownloadXML on its background thread and read in onPostExecute on the main
     * thread. A failed download does not reset it, so it keeps whatever an earlier task stored, or
     * null if no task has succeeded yet.
     */
    NodeList newsItems;
    /**
     * Raw list that onPostExecute fills with NewsModel objects and hands to NewsAdapter.
     */
    ArrayList newsList;
    NewsModel currentNews;
    /**
     * The pattern #.## keeps at most two decimals and drops trailing zeros. For example, 415.0
     * prints as 415 and 1.23456 prints as 1.23. It is assigned in onCreate only after initView has
     * run.
     */
    DecimalFormat rateFormat;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Scratch copy of the most recently parsed rate. After initView it holds whichever of the US
     * or IN rows came later in the list. Each dialog pick then overwrites it with the chosen row's
     * value before copying it into upperRate or lowerRate.
     */
    double selectedRate;
    ImageView searchView;
    /**
     * Read only by showInterstitial.
     */
    InterstitialAd interstitialAd;

    private void submit() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The order of steps matters here. setContentView must come before any findViewById, the
     * database must be read before initView walks currencyList, and fetchASX starts its request
     * last, once the RecyclerView is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_home);
        // The helper is built on the application context, so it does not hold a reference to this
        // activity.
        currencyDatabase = new DataBaseCureency(getApplicationContext());
        // These rows are the only source of rates in this class. Nothing shown here reloads them
        // while the screen is open.
        currencyList = currencyDatabase.getdatafromTable();
        initView();
        // A local variable that shadows the toolbar field. Both look up the same id, and this one
        // becomes the support action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its android.R.id.home click is handled in onOptionsItemSelected by
        // closing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Currency Converter");
        searchView = findViewById(R.id.search_view);
        searchView.setOnClickListener(this);
        // This is created after initView has attached rateWatcher, which still works. The watcher
        // reads rateFormat only on later edits, and initView writes its starting "1" before it
        // adds the watcher.
        rateFormat = new DecimalFormat("#.##");

        // Window.setStatusBarColor exists only from API 21, so older devices keep the status bar
        // color set by the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        fab = findViewById(R.id.fab);
        // A view holds only one click listener, so this replaces the activity listener that
        // initView set on the same button. The activity's onClick therefore never receives fab
        // clicks.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The comma-separated symbols are appended to the base URL from MyConsKt in one request.
        // Each entry in the response's result array becomes one row in the list, in the order the
        // response gives them.
        String url = MyConsKt.getMain_URL() + "BTCUSD=X,ETHUSD=X,EURUSD=X,JPY=X,GBPUSD=X,AUDUSD=X,NZDUSD=X,EURJPY=X,GBPJPY=X," +
                "EURGBP=X,EURCAD=X,EURSEK=X,EURCHF=X,EURHUF=X,EURJPY=X,CNY=X,HKD=X,SGD=X,INR=X,MXN=X,PHP=X," +
                "IDR=X,THB=X,MYR=X,ZAR=X,RUB=X";

        // Returns immediately. The list is filled later, when Volley delivers the response on the
        // main thread.
        fetchASX(url);

        // Loads a banner into the layout's AdView with a default AdRequest. It is independent of
        // the converter and the lists.
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Sends one GET request through a newly built Volley queue. On success it turns
     * quoteResponse.result into StockModel rows shown by ListAdapter. Parsing happens in layers.
     * The whole body must parse, or the outer catch prints the trace and the screen keeps its
     * previous list. Each field is read inside its own try, so a missing or malformed field leaves
     * only that one StockModel property unset.
     */
    private void fetchASX(String ins_url) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ins_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stockList = new ArrayList<>();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getString on a nested object returns its JSON text, so parsing that
                            // text again gives an equivalent object. The same string-then-parse
                            // step is used for result and for the price fields.
                            String content = obj.getString("quoteResponse");
                            JSONObject res = new JSONObject(content);
                            JSONArray array = new JSONArray(res.getString("result"));
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject stj = array.getJSONObject(i);
                                currentStock = new StockModel();
                                try {
                                    currentStock.setSymbol(stj.getString("symbol"));
                                } catch (Exception e) {
                                }

                                try {
                                    currentStock.setCompany(stj.getString("shortName"));
                                } catch (Exception e) {
                                }

                                try {
                                    // The price is expected as a nested object that carries raw
                                    // and fmt. The price stores raw, while the two change fields
                                    // below store fmt. If regularMarketPrice is a plain number,
                                    // building a JSONObject from its text throws, and the price
                                    // stays unset.
                                    JSONObject cp = new JSONObject(stj.getString("regularMarketPrice"));
                                    currentStock.setCurrent_price(cp.getString("raw"));

                                } catch (Exception e) {
                                }
                                try {
                                    JSONObject pr = new JSONObject(stj.getString("regularMarketChange"));
                                    currentStock.setPrice_diff(pr.getString("fmt"));

                                } catch (Exception e) {
                                }
                                try {
                                    JSONObject pc = new JSONObject(stj.getString("regularMarketChangePercent"));

                                    currentStock.setPercent_change(pc.getString("fmt"));
                                } catch (Exception e) {
                                }
                                try {
                                    currentStock.setExg(stj.getString("fullExchangeName"));
                                } catch (Exception ew) {
                                }
                                // Added even when every field read failed, so a malformed entry
                                // still becomes a row with empty properties.
                                stockList.add(currentStock);
                            }
                            try {
                                // Configures again the same RecyclerView that initView set up,
                                // with a new LinearLayoutManager. Whatever adapter was showing,
                                // including news from DownloadXML, is replaced by the quote list.
                                recyclerView = findViewById(R.id.card_recycler_view);
                                recyclerView.setHasFixedSize(true);
                                layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                // The quote request never shows a dialog. This only closes one
                                // left open by a DownloadXML task that is still running.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Built with the activity, not the application context, so the
                                // adapter can use activity-level resources and themes.
                                ListAdapter adapter = new ListAdapter(CurrencyActivity.this, stockList);
                                recyclerView.setAdapter(adapter);
                            } catch (Exception eq) {
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored: no message is shown, nothing is retried, and the
                    // screen keeps whatever the list showed before.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


        // Builds a new RequestQueue for each call. fetchASX runs once per onCreate, so one queue
        // is created each time the screen is created.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }


    /**
     * Returns the text of the first descendant element named sTag by taking the value of that
     * element's first child node. If the tag is absent, item(0) returns null and the chained call
     * throws a NullPointerException. An element with no children causes the same through nValue.
     * Only the first child's value is returned, so text split across several child nodes comes
     * back cut short.
     */
    private static String getNode(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);

        // For a text node this is its character content. If the first child is an element instead,
        // getNodeValue returns null.
        return nValue.getNodeValue();
    }

    /**
     * finish() closes the screen when the toolbar up arrow is pressed. The call still falls
     * through to super for every item, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Finds the views, gives the RecyclerView a vertical LinearLayoutManager, and sends clicks
     * from the flags, fab and amount field to this activity's onClick. It needs currencyList to be
     * loaded already. With an empty list the labels stay as the layout defines them and both rates
     * stay 0.0.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        upper_flag = findViewById(R.id.upper_flag);
        lower_flag = findViewById(R.id.lower_flag);
        converted_rate = findViewById(R.id.converted_rate);
        content_home = findViewById(R.id.content_home);
        fab = findViewById(R.id.fab);
        nav_view = findViewById(R.id.nav_view);

        // Looked up here, and again later in the quote response. Both lookups refer to the one
        // RecyclerView in the layout, which quotes and news take turns filling.
        recyclerView = findViewById(R.id.card_recycler_view);
        // Tells RecyclerView that changes to the adapter's content never change the list's own
        // size, so it can skip requesting a layout of its parent on such changes.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The flags are the only way to open the selection dialogs. Each dialog writes one side of
        // the conversion.
        lower_flag.setOnClickListener(this);
        upper_flag.setOnClickListener(this);
        fab.setOnClickListener(this);
        rate = findViewById(R.id.rate);
        // Amount field clicks reach onClick, which has no case for this id, so they do nothing
        // there. Typing is handled by rateWatcher.
        rate.setOnClickListener(this);
        currencyname = findViewById(R.id.currencyname);
        currencycode = findViewById(R.id.currencycode);
        countrynamel = findViewById(R.id.countrynamel);
        currencycodel = findViewById(R.id.currencycodel);
        // Preselect USD as the upper currency and INR as the lower one
        for (CurrencyModel currencyModel : currencyList) {
            // The country code is matched ignoring case. Each matching row overwrites the values
            // set by an earlier one, so if the US code appears twice, the last row wins.
            if (currencyModel.getCountryCode().equalsIgnoreCase("US")) {
                // Written before rateWatcher is attached at the end of this method, so it does not
                // trigger a conversion.
                rate.setText("1");
                currencyname.setText(currencyModel.getCountryName());
                currencycode.setText(currencyModel.getCurrency_code());
                // Shows the US row's raw stored text as the first result. This equals the
                // conversion of 1 only when the lower rate is 1. For example, with US at 80 and IN
                // at 2, it shows 80 while the watcher would compute 40.
                converted_rate.setText(currencyModel.getInr_unit());
                // Double.parseDouble throws NumberFormatException on non-numeric text and
                // NullPointerException on null. Nothing here catches either, so the exception goes
                // out of initView and onCreate.
                upperRate = selectedRate = Double.parseDouble(currencyModel.getInr_unit());
            } else if (currencyModel.getCountryCode().equalsIgnoreCase("IN")) {
                System.out.println("Inside IN" + currencyModel.getCountryName());
                countrynamel.setText(currencyModel.getCountryName());
                currencycodel.setText(currencyModel.getCurrency_code());
                // The lower side of every conversion. If it stays 0.0, the division in rateWatcher
                // gives infinity rather than throwing.
                lowerRate = selectedRate = Double.parseDouble(currencyModel.getInr_unit());
            }
            // Prints every row's name to standard output, which on Android goes to the log.
            // Together with the IN print above, this gives one line per row plus one for the IN
            // match.
            System.out.println("heloooo" + currencyModel.getCountryName());
        }
        // Attached last, after the preset values are written, so only user edits and later setText
        // calls run the conversion.
        rate.addTextChangedListener(rateWatcher);
        // Looks up the same view again and registers the same listener. setOnClickListener
        // replaces the earlier one, so the flag still has exactly one listener.
        upper_flag = findViewById(R.id.upper_flag);
        upper_flag.setOnClickListener(this);
    }

    /**
     * Recomputes converted_rate on every change to the amount field, including setText calls made
     * by the dialogs, which trigger it immediately. Only onTextChanged does any work.
     */
    TextWatcher rateWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {

                // Integer.parseInt accepts only whole numbers. An empty field, a lone minus sign,
                // a decimal such as 1.5, or a value beyond int range throws. The catch then prints
                // the trace, and converted_rate keeps its previous text.
                int myNum = Integer.parseInt(s.toString());
                // Example: amount 5, upperRate 80 and lowerRate 2 give 5 * 80 / 2 = 200.0, shown
                // as 200. int times double is promoted to double, so the division is floating
                // point and never truncates. A lowerRate of 0.0 gives infinity, not an exception.
                converted_rate.setText("" + rateFormat.format(myNum * upperRate / lowerRate));
                // Only printed, never shown. It uses selectedRate, the last rate picked in either
                // dialog, not upperRate.
                double inrrate = myNum * selectedRate;
                System.out.println("textwatcher===" + inrrate);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void afterTextChanged(Editable s) {

        }

    };

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the interstitial only when isLoaded reports it is ready. Otherwise the call does
     * nothing.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Opens a full-screen dialog that lists currencyList. A pick makes that entry the upper
     * currency: the amount resets to 1, the rate and labels change, and setFlagUpper sets the flag
     * and starts a news download for that country. Touches outside the dialog do not close it, but
     * the back button does.
     */
    public void countryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cc_countory_dialog);
        RecyclerView recylerview = dialog.findViewById(R.id.recylerview);
        recylerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recylerview.setHasFixedSize(true);

        // The adapter gets the application context and the shared list. The listener below runs
        // for a tapped row and receives that row's CurrencyModel.
        DialogAdapter dialogAdapter = new DialogAdapter(getApplicationContext(), currencyList, new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CurrencyModel country) {
                Toast.makeText(getApplicationContext(), "Item Clicked" + country.getCountryName(), Toast.LENGTH_LONG).show();
                // setText fires rateWatcher right away, which converts 1 using the old upperRate.
                // The statements below overwrite converted_rate, so the order of these lines
                // decides what stays on screen.
                rate.setText("1");
                currencyname.setText(country.getCountryName());
                currencycode.setText(country.getCurrency_code());
                // Overwritten two statements later, so this raw stored value never remains
                // visible.
                converted_rate.setText(country.getInr_unit());
                selectedRate = Double.parseDouble(country.getInr_unit());
                // Example: a picked unit of 90 with lowerRate 1.5 gives 90 / 1.5 = 60, shown as
                // 60. This is the conversion of amount 1 that rateWatcher will also produce on the
                // next edit, once upperRate has been updated.
                converted_rate.setText("" + rateFormat.format(selectedRate / lowerRate));
                // Set only after the text is written. rateWatcher reads it on every later edit.
                upperRate = selectedRate;
                // Clears the foreground image so that the flag, which setFlagUpper sets as the
                // background, is what shows.
                upper_flag.setImageResource(0);
                setFlagUpper(country.getCountryName());
                // Dismissed last, after setFlagUpper has already started any news task, so closing
                // the dialog does not affect that download.
                dialog.dismiss();


            }
        });
        recylerview.setAdapter(dialogAdapter);
        dialog.show();
        // Sizes the dialog window to fill the screen after show(), so the list gets the full
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Uses the same list and layout as countryDialog, but a pick becomes the lower currency, and
     * setFlagLower only changes the flag without starting a download. Here the dialog is shown
     * before its adapter is attached. The rows appear once the adapter is set on the next line
     * group.
     */
    public void countryDialogLower() {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cc_countory_dialog);
        RecyclerView recylerview = dialog.findViewById(R.id.recylerview);
        recylerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recylerview.setHasFixedSize(true);
        dialog.show();
        DialogAdapter dialogAdapter = new DialogAdapter(getApplicationContext(), currencyList, new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CurrencyModel country) {
                // Logs the picked name through AppUtil under the lowerflag tag before anything on
                // screen changes.
                AppUtil.logger("lowerflag", country.getCountryName());
                String name = country.getCountryName();
                countrynamel.setText(country.getCountryName());
                currencycodel.setText(country.getCurrency_code());
                selectedRate = Double.parseDouble(country.getInr_unit());
                // A local formatter with the same #.## pattern as rateFormat, so both dialogs
                // round results the same way.
                DecimalFormat format = new DecimalFormat("#.##");
                // Fires rateWatcher with the old lowerRate. The next statement overwrites its
                // result.
                rate.setText("1");
                // Example: upperRate 90 and a picked unit of 45 give 1 * 90 / 45 = 2, shown as 2.
                // A picked unit of 0 gives infinity, which is formatted rather than thrown.
                converted_rate.setText("" + format.format(1 * upperRate / selectedRate));
                // Set after the text is written, so later edits divide by the newly picked
                // currency's value.
                lowerRate = selectedRate;
                // Clears the foreground image so the background set by setFlagLower is visible, as
                // in the upper dialog.
                lower_flag.setImageResource(0);
                setFlagLower(name);
                dialog.dismiss();
            }
        });
        recylerview.setAdapter(dialogAdapter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Dispatches clicks by view id. Only the two flags and the search icon have cases. The amount
     * field also reports here but matches none, and the fab's listener was replaced in onCreate.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            // Both flags open dialogs over the same currencyList. Upper picks also fetch news,
            // lower picks do not.
            case R.id.upper_flag: {
                countryDialog();
                break;
            }
            case R.id.lower_flag: {
                countryDialogLower();
                break;
            }


            // Opens SearchActivity on top of this screen. The converter's state stays in place
            // underneath.
            case R.id.search_view: {
                Intent in = new Intent(CurrencyActivity.this, SearchActivity.class);
                startActivity(in);
                break;
            }
        }
    }

    /**
     * Maps an exact country name to a flag drawable and sets it as lower_flag's background.
     * Matching uses String.equals, so it is case-sensitive and has no prefix matching. A name that
     * differs in case or spelling falls through to the default, which clears the background. A
     * null name throws NullPointerException at the switch. A Toast shows the name on every call.
     */
    public void setFlagLower(String flag) {

        Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_LONG).show();
        // Each case only sets the background. The dialog clears the foreground image before
        // calling this, so the background is what the user sees.
        switch (flag) {
            case "Sierra Leone": {
                lower_flag.setBackgroundResource(R.drawable.sierra_leone);
                break;
            }
            case "Costa Rica": {
                lower_flag.setBackgroundResource(R.drawable.costa_rica);
                break;
            }
            case "Israel": {
                lower_flag.setBackgroundResource(R.drawable.c_israel);
                break;
            }
            case "Jersey": {
                lower_flag.setBackgroundResource(R.drawable.jersey);
                break;
            }
            case "Botswana": {
                lower_flag.setBackgroundResource(R.drawable.botswana);
                break;
            }
            case "Jordan": {
                lower_flag.setBackgroundResource(R.drawable.jordan);
                break;
            }
            case "Kuwait": {
                lower_flag.setBackgroundResource(R.drawable.c_kuwait);
                break;
            }
            case "Latvia": {
                lower_flag.setBackgroundResource(R.drawable.latvia);
                break;
            }
            case "Malawi": {
                lower_flag.setBackgroundResource(R.drawable.malawi);
                break;
            }
            case "Mexico": {
                lower_flag.setBackgroundResource(R.drawable.c_mexico);
                break;
            }
            case "Monaco": {
                lower_flag.setBackgroundResource(R.drawable.monaco);
                break;
            }
            case "Norway": {
                lower_flag.setBackgroundResource(R.drawable.c_norway);
                break;
            }
            case "Panama": {
                lower_flag.setBackgroundResource(R.drawable.panama);
                break;
            }
            case "Poland": {
                lower_flag.setBackgroundResource(R.drawable.c_poland);
                break;
            }
            case "Russia": {
                lower_flag.setBackgroundResource(R.drawable.c_russia);
                break;
            }
            case "Rwanda": {
                lower_flag.setBackgroundResource(R.drawable.rwanda);
                break;
            }
            case "Serbia": {
                lower_flag.setBackgroundResource(R.drawable.serbia);
                break;
            }
            case "Sweden": {
                lower_flag.setBackgroundResource(R.drawable.c_sweden);
                break;
            }
            case "Taiwan": {
                lower_flag.setBackgroundResource(R.drawable.c_taiwan);
                break;
            }
            case "Turkey": {
                lower_flag.setBackgroundResource(R.drawable.c_turkey);
                break;
            }
            case "Tuvalu": {
                lower_flag.setBackgroundResource(R.drawable.tuvalu);
                break;
            }
            case "Uganda": {
                lower_flag.setBackgroundResource(R.drawable.uganda);
                break;
            }
            case "Luxembourg": {
                lower_flag.setBackgroundResource(R.drawable.c_luxembourg);
                break;
            }
            // Each multi-word name must match exactly, spaces included. The drawable names use
            // underscores, but only the string literal matters for matching.
            case "United Kingdom": {
                lower_flag.setBackgroundResource(R.drawable.united_kingdom);
                break;
            }
            case "Barbados": {
                lower_flag.setBackgroundResource(R.drawable.barbados);
                break;
            }
            case "Comoros": {
                lower_flag.setBackgroundResource(R.drawable.comoros);
                break;
            }
            case "Switzerland": {
                lower_flag.setBackgroundResource(R.drawable.switzerland);
                break;
            }
            case "Zambia": {
                lower_flag.setBackgroundResource(R.drawable.zambia);
                break;
            }
            case "Croatia": {
                lower_flag.setBackgroundResource(R.drawable.croatia);
                break;
            }
            case "New Caledonia": {
                lower_flag.setBackgroundResource(R.drawable.new_caledonia);
                break;
            }
            case "Suriname": {
                lower_flag.setBackgroundResource(R.drawable.suriname);
                break;
            }
            case "Puerto Rico": {
                lower_flag.setBackgroundResource(R.drawable.puerto_rico);
                break;
            }
            case "Cayman Islands": {
                lower_flag.setBackgroundResource(R.drawable.cayman_islands);
                break;
            }
            case "Sao Tome and Principe": {
                lower_flag.setBackgroundResource(R.drawable.sao_tome_and_principe);
                break;
            }
            case "Cape Verde": {
                lower_flag.setBackgroundResource(R.drawable.cape_verde);
                break;
            }
            case "Moldova": {
                lower_flag.setBackgroundResource(R.drawable.moldova);
                break;
            }
            case "Morocco": {
                lower_flag.setBackgroundResource(R.drawable.c_morocco);
                break;
            }
            case "Hungary": {
                lower_flag.setBackgroundResource(R.drawable.c_hungary);
                break;
            }
            case "Australia": {
                lower_flag.setBackgroundResource(R.drawable.c_australia);
                break;
            }
            case "Ethiopia": {
                lower_flag.setBackgroundResource(R.drawable.ethiopia);
                break;
            }
            case "Guernsey": {
                lower_flag.setBackgroundResource(R.drawable.guernsey);
                break;
            }
            case "Bulgaria": {
                lower_flag.setBackgroundResource(R.drawable.bulgaria);
                break;
            }
            case "Romania": {
                lower_flag.setBackgroundResource(R.drawable.romania);
                break;
            }
            case "Myanmar": {
                lower_flag.setBackgroundResource(R.drawable.myanmar);
                break;
            }
            case "Denmark": {
                lower_flag.setBackgroundResource(R.drawable.c_denmark);
                break;
            }
            case "South Korea": {
                lower_flag.setBackgroundResource(R.drawable.south_korea);
                break;
            }
            case "South Sudan": {
                lower_flag.setBackgroundResource(R.drawable.south_sudan);
                break;
            }
            case "Gibraltar": {
                lower_flag.setBackgroundResource(R.drawable.gibraltar);
                break;
            }
            case "Slovakia": {
                lower_flag.setBackgroundResource(R.drawable.slovakia);
                break;
            }
            case "Slovenia": {
                lower_flag.setBackgroundResource(R.drawable.slovenia);
                break;
            }
            case "Iceland": {
                lower_flag.setBackgroundResource(R.drawable.c_iceland);
                break;
            }
            case "Dominican Republic": {
                lower_flag.setBackgroundResource(R.drawable.dominican_republic);
                break;
            }
            case "Burkina Faso": {
                lower_flag.setBackgroundResource(R.drawable.burkina_faso);
                break;
            }
            case "Tajikistan": {
                lower_flag.setBackgroundResource(R.drawable.tajikistan);
                break;
            }
            case "Micronesia": {
                lower_flag.setBackgroundResource(R.drawable.micronesia);
                break;
            }
            case "Netherlands": {
                lower_flag.setBackgroundResource(R.drawable.netherlands);
                break;
            }
            case "Namibia": {
                lower_flag.setBackgroundResource(R.drawable.c_namibia);
                break;
            }
            case "Afghanistan": {
                lower_flag.setBackgroundResource(R.drawable.afghanistan);
                break;
            }
            case "French Polynesia": {
                lower_flag.setBackgroundResource(R.drawable.french_polynesia);
                break;
            }
            case "Anguilla": {
                lower_flag.setBackgroundResource(R.drawable.anguilla);
                break;
            }
            case "Bangladesh": {
                lower_flag.setBackgroundResource(R.drawable.bangladesh);
                break;
            }
            case "Nigeria": {
                lower_flag.setBackgroundResource(R.drawable.nigeria);
                break;
            }
            case "Senegal": {
                lower_flag.setBackgroundResource(R.drawable.senegal);
                break;
            }
            case "Ireland": {
                lower_flag.setBackgroundResource(R.drawable.c_ireland);
                break;
            }
            case "Netherlands Antilles": {
                lower_flag.setBackgroundResource(R.drawable.netherlands_antilles);
                break;
            }
            case "Colombia": {
                lower_flag.setBackgroundResource(R.drawable.colombia);
                break;
            }
            case "Philippines": {
                lower_flag.setBackgroundResource(R.drawable.c_philippines);
                break;
            }
            // Names beginning with St. match only with that abbreviation and dot, while the
            // drawable name spells the word out.
            case "St. Lucia": {
                lower_flag.setBackgroundResource(R.drawable.saint_lucia);
                break;
            }
            case "Congo DR": {
                lower_flag.setBackgroundResource(R.drawable.democratic_republic_of_the_congo);
                break;
            }
            case "Argentina": {
                lower_flag.setBackgroundResource(R.drawable.c_argentina);
                break;
            }
            case "Tanzania": {
                lower_flag.setBackgroundResource(R.drawable.tanzania);
                break;
            }
            case "Azerbaijan": {
                lower_flag.setBackgroundResource(R.drawable.azerbaijan);
                break;
            }
            case "Honduras": {
                lower_flag.setBackgroundResource(R.drawable.honduras);
                break;
            }
            case "Nicaragua": {
                lower_flag.setBackgroundResource(R.drawable.nicaragua);
                break;
            }
            case "Solomon Islands": {
                lower_flag.setBackgroundResource(R.drawable.solomon_islands);
                break;
            }
            case "Kiribati": {
                lower_flag.setBackgroundResource(R.drawable.kiribati);
                break;
            }
            case "Somalia": {
                lower_flag.setBackgroundResource(R.drawable.somalia);
                break;
            }
            case "Mauritius": {
                lower_flag.setBackgroundResource(R.drawable.mauritius);
                break;
            }
            // Matched without an apostrophe. A stored name spelled with one falls to the default
            // and clears the flag.
            case "Cote dIvoire": {
                lower_flag.setBackgroundResource(R.drawable.cote_divoire);
                break;
            }
            case "Mongolia": {
                lower_flag.setBackgroundResource(R.drawable.mongolia);
                break;
            }
            case "New Zealand": {
                lower_flag.setBackgroundResource(R.drawable.new_zealand);
                break;
            }
            case "Ecuador": {
                lower_flag.setBackgroundResource(R.drawable.ecuador);
                break;
            }
            case "Jamaica": {
                lower_flag.setBackgroundResource(R.drawable.jamaica);
                break;
            }
            case "Zimbabwe": {
                lower_flag.setBackgroundResource(R.drawable.zimbabwe);
                break;
            }
            case "Seychelles": {
                lower_flag.setBackgroundResource(R.drawable.seychelles);
                break;
            }
            case "St. Vincent and Grenadines": {
                lower_flag.setBackgroundResource(R.drawable.saint_vincent_and_the_grenadines);
                break;
            }
            case "Cambodia": {
                lower_flag.setBackgroundResource(R.drawable.cambodia);
                break;
            }
            case "Cameroon": {
                lower_flag.setBackgroundResource(R.drawable.cameroon);
                break;
            }
            case "Equatorial Guinea": {
                lower_flag.setBackgroundResource(R.drawable.equatorial_guinea);
                break;
            }
            case "Madagascar": {
                lower_flag.setBackgroundResource(R.drawable.madagascar);
                break;
            }
            // Matches the short form USA, not a full country name. The same literal is used in
            // setFlagUpper, so the stored name must be exactly USA for either flag to show.
            case "USA": {
                lower_flag.setBackgroundResource(R.drawable.united_states);
                break;
            }
            case "Chad": {
                lower_flag.setBackgroundResource(R.drawable.chad);
                break;
            }
            case "Fiji": {
                lower_flag.setBackgroundResource(R.drawable.fiji);
                break;
            }
            case "Iran": {
                lower_flag.setBackgroundResource(R.drawable.iran);
                break;
            }
            case "Iraq": {
                lower_flag.setBackgroundResource(R.drawable.iraq);
                break;
            }
            case "Laos": {
                lower_flag.setBackgroundResource(R.drawable.laos);
                break;
            }
            case "Mali": {
                lower_flag.setBackgroundResource(R.drawable.mali);
                break;
            }
            case "Oman": {
                lower_flag.setBackgroundResource(R.drawable.oman);
                break;
            }
            case "Peru": {
                lower_flag.setBackgroundResource(R.drawable.c_peru);
                break;
            }
            case "Togo": {
                lower_flag.setBackgroundResource(R.drawable.togo);
                break;
            }
            case "Aruba": {
                lower_flag.setBackgroundResource(R.drawable.aruba);
                break;
            }
            case "Benin": {
                lower_flag.setBackgroundResource(R.drawable.benin);
                break;
            }
            case "Chile": {
                lower_flag.setBackgroundResource(R.drawable.chile);
                break;
            }
            case "China": {
                lower_flag.setBackgroundResource(R.drawable.c_china);
                break;
            }
            // Congo and Congo DR are separate cases with different drawables. Because matching is
            // by equals, the longer name never falls into the shorter case.
            case "Congo": {
                lower_flag.setBackgroundResource(R.drawable.republic_of_the_congo);
                break;
            }
            case "Egypt": {
                lower_flag.setBackgroundResource(R.drawable.egypt);
                break;
            }
            case "Gabon": {
                lower_flag.setBackgroundResource(R.drawable.gabon);
                break;
            }
            case "Ghana": {
                lower_flag.setBackgroundResource(R.drawable.ghana);
                break;
            }
            case "Haiti": {
                lower_flag.setBackgroundResource(R.drawable.haiti);
                break;
            }
            // initView presets the IN row's labels but never calls this method, so the lower flag
            // shown at start is whatever the layout gives lower_flag.
            case "India": {
                lower_flag.setBackgroundResource(R.drawable.c_india);
                break;
            }
            case "Italy": {
                lower_flag.setBackgroundResource(R.drawable.c_italy);
                break;
            }
            case "Japan": {
                lower_flag.setBackgroundResource(R.drawable.japan);
                break;
            }
            case "Kenya": {
                lower_flag.setBackgroundResource(R.drawable.c_kenya);
                break;
            }
            case "Libya": {
                lower_flag.setBackgroundResource(R.drawable.libya);
                break;
            }
            case "Macau": {
                lower_flag.setBackgroundResource(R.drawable.macau);
                break;
            }
            case "Malta": {
                lower_flag.setBackgroundResource(R.drawable.c_malta);
                break;
            }
            case "Nauru": {
                lower_flag.setBackgroundResource(R.drawable.nauru);
                break;
            }
            case "Nepal": {
                lower_flag.setBackgroundResource(R.drawable.nepal);
                break;
            }
            case "Niger": {
                lower_flag.setBackgroundResource(R.drawable.niger);
                break;
            }
            case "Palau": {
                lower_flag.setBackgroundResource(R.drawable.palau);
                break;
            }
            case "Qatar": {
                lower_flag.setBackgroundResource(R.drawable.c_qatar);
                break;
            }
            case "Samoa": {
                lower_flag.setBackgroundResource(R.drawable.samoa);
                break;
            }
            case "Spain": {
                lower_flag.setBackgroundResource(R.drawable.c_spain);
                break;
            }
            case "Sudan": {
                lower_flag.setBackgroundResource(R.drawable.sudan);
                break;
            }
            case "Syria": {
                lower_flag.setBackgroundResource(R.drawable.syria);
                break;
            }
            case "Tonga": {
                lower_flag.setBackgroundResource(R.drawable.tonga);
                break;
            }
            case "Yemen": {
                lower_flag.setBackgroundResource(R.drawable.yemen);
                break;
            }
            case "Kyrgyzstan": {
                lower_flag.setBackgroundResource(R.drawable.kyrgyzstan);
                break;
            }
            case "Malaysia": {
                lower_flag.setBackgroundResource(R.drawable.malaysia);
                break;
            }
            case "Maldives": {
                lower_flag.setBackgroundResource(R.drawable.maldives);
                break;
            }
            case "Kazakhstan": {
                lower_flag.setBackgroundResource(R.drawable.kazakhstan);
                break;
            }
            case "Eritrea": {
                lower_flag.setBackgroundResource(R.drawable.eritrea);
                break;
            }
            case "Estonia": {
                lower_flag.setBackgroundResource(R.drawable.c_estonia);
                break;
            }
            case "Mozambique": {
                lower_flag.setBackgroundResource(R.drawable.mozambique);
                break;
            }
            case "Antigua and Barbuda": {
                lower_flag.setBackgroundResource(R.drawable.antigua_and_barbuda);
                break;
            }
            case "Montenegro": {
                lower_flag.setBackgroundResource(R.drawable.montenegro);
                break;
            }
            case "Czech Republic": {
                lower_flag.setBackgroundResource(R.drawable.czech_republic);
                break;
            }
            case "St. Kitts and Nevis": {
                lower_flag.setBackgroundResource(R.drawable.saint_kitts_and_nevis);
                break;
            }
            case "North Korea": {
                lower_flag.setBackgroundResource(R.drawable.north_korea);
                break;
            }
            case "Isle of Man": {
                lower_flag.setBackgroundResource(R.drawable.isle_of_man);
                break;
            }
            case "Macedonia": {
                lower_flag.setBackgroundResource(R.drawable.macedonia);
                break;
            }
            case "Liechtenstein": {
                lower_flag.setBackgroundResource(R.drawable.liechtenstein);
                break;
            }
            case "Falkland Islands": {
                lower_flag.setBackgroundResource(R.drawable.falkland_islands);
                break;
            }
            case "Singapore": {
                lower_flag.setBackgroundResource(R.drawable.singapore);
                break;
            }
            case "Central African Republic": {
                lower_flag.setBackgroundResource(R.drawable.central_african_republic);
                break;
            }
            case "Uzbekistan": {
                lower_flag.setBackgroundResource(R.drawable.uzbekistan);
                break;
            }
            case "Trinidad and Tobago": {
                lower_flag.setBackgroundResource(R.drawable.trinidad_and_tobago);
                break;
            }
            case "Saudi Arabia": {
                lower_flag.setBackgroundResource(R.drawable.c_saudi_arabia);
                break;
            }
            case "South Africa": {
                lower_flag.setBackgroundResource(R.drawable.c_south_africa);
                break;
            }
            case "Montserrat": {
                lower_flag.setBackgroundResource(R.drawable.montserrat);
                break;
            }
            case "Tunisia": {
                lower_flag.setBackgroundResource(R.drawable.tunisia);
                break;
            }
            case "San Marino": {
                lower_flag.setBackgroundResource(R.drawable.san_marino);
                break;
            }
            case "Hong Kong": {
                lower_flag.setBackgroundResource(R.drawable.hong_kong);
                break;
            }
            case "St. Helena": {
                lower_flag.setBackgroundResource(R.drawable.saint_helena);
                break;
            }
            case "Albania": {
                lower_flag.setBackgroundResource(R.drawable.albania);
                break;
            }
            case "Algeria": {
                lower_flag.setBackgroundResource(R.drawable.algeria);
                break;
            }
            case "Portugal": {
                lower_flag.setBackgroundResource(R.drawable.c_portugal);
                break;
            }
            case "Turkmenistan": {
                lower_flag.setBackgroundResource(R.drawable.turkmenistan);
                break;
            }
            case "Andorra": {
                lower_flag.setBackgroundResource(R.drawable.andorra);
                break;
            }
            case "Wallis and Futuna Islands": {
                lower_flag.setBackgroundResource(R.drawable.wallis_and_futuna);
                break;
            }
            case "Finland": {
                lower_flag.setBackgroundResource(R.drawable.c_finland);
                break;
            }
            case "El Salvador": {
                lower_flag.setBackgroundResource(R.drawable.el_salvador);
                break;
            }
            case "Papua New Guinea": {
                lower_flag.setBackgroundResource(R.drawable.papua_new_guinea);
                break;
            }
            case "Armenia": {
                lower_flag.setBackgroundResource(R.drawable.armenia);
                break;
            }
            case "Djibouti": {
                lower_flag.setBackgroundResource(R.drawable.djibouti);
                break;
            }
            case "Venezuela": {
                lower_flag.setBackgroundResource(R.drawable.venezuela);
                break;
            }
            case "Austria": {
                lower_flag.setBackgroundResource(R.drawable.c_austria);
                break;
            }
            case "Swaziland": {
                lower_flag.setBackgroundResource(R.drawable.swaziland);
                break;
            }
            case "Pakistan": {
                lower_flag.setBackgroundResource(R.drawable.pakistan);
                break;
            }
            case "Thailand": {
                lower_flag.setBackgroundResource(R.drawable.c_thailand);
                break;
            }
            case "Sri Lanka": {
                lower_flag.setBackgroundResource(R.drawable.sri_lanka);
                break;
            }
            case "Dominica": {
                lower_flag.setBackgroundResource(R.drawable.dominica);
                break;
            }
            case "Paraguay": {
                lower_flag.setBackgroundResource(R.drawable.paraguay);
                break;
            }
            case "Ukraine": {
                lower_flag.setBackgroundResource(R.drawable.ukraine);
                break;
            }
            case "Bahamas": {
                lower_flag.setBackgroundResource(R.drawable.bahamas);
                break;
            }
            case "Bahrain": {
                lower_flag.setBackgroundResource(R.drawable.bahrain);
                break;
            }
            case "Lithuania": {
                lower_flag.setBackgroundResource(R.drawable.c_lithuania);
                break;
            }
            // The hyphen is part of the match. Guinea, Equatorial Guinea and Guinea-Bissau are
            // three separate literals.
            case "Guinea-Bissau": {
                lower_flag.setBackgroundResource(R.drawable.guinea_bissau);
                break;
            }
            case "Belarus": {
                lower_flag.setBackgroundResource(R.drawable.belarus);
                break;
            }
            case "Belgium": {
                lower_flag.setBackgroundResource(R.drawable.belgium);
                break;
            }
            case "Bermuda": {
                lower_flag.setBackgroundResource(R.drawable.bermuda);
                break;
            }
            case "Indonesia": {
                lower_flag.setBackgroundResource(R.drawable.c_indonesia);
                break;
            }
            case "Uruguay": {
                lower_flag.setBackgroundResource(R.drawable.uruguay);
                break;
            }
            case "Georgia": {
                lower_flag.setBackgroundResource(R.drawable.georgia);
                break;
            }
            case "Germany": {
                lower_flag.setBackgroundResource(R.drawable.c_germany);
                break;
            }
            case "Lebanon": {
                lower_flag.setBackgroundResource(R.drawable.lebanon);
                break;
            }
            case "Bolivia": {
                lower_flag.setBackgroundResource(R.drawable.bolivia);
                break;
            }
            case "Lesotho": {
                lower_flag.setBackgroundResource(R.drawable.lesotho);
                break;
            }
            case "Mauritania": {
                lower_flag.setBackgroundResource(R.drawable.mauritania);
                break;
            }
            case "Liberia": {
                lower_flag.setBackgroundResource(R.drawable.liberia);
                break;
            }
            case "Guatemala": {
                lower_flag.setBackgroundResource(R.drawable.guatemala);
                break;
            }
            case "Vanuatu": {
                lower_flag.setBackgroundResource(R.drawable.vanuatu);
                break;
            }
            case "Burundi": {
                lower_flag.setBackgroundResource(R.drawable.burundi);
                break;
            }
            case "Grenada": {
                lower_flag.setBackgroundResource(R.drawable.grenada);
                break;
            }
            case "Angola": {
                lower_flag.setBackgroundResource(R.drawable.angola);
                break;
            }
            case "Belize": {
                lower_flag.setBackgroundResource(R.drawable.belize);
                break;
            }
            case "Bhutan": {
                lower_flag.setBackgroundResource(R.drawable.bhutan);
                break;
            }
            case "Brazil": {
                lower_flag.setBackgroundResource(R.drawable.c_brazil);
                break;
            }
            case "Brunei": {
                lower_flag.setBackgroundResource(R.drawable.brunei);
                break;
            }
            case "Canada": {
                lower_flag.setBackgroundResource(R.drawable.c_canada);
                break;
            }
            case "Cyprus": {
                lower_flag.setBackgroundResource(R.drawable.cyprus);
                break;
            }
            case "United Arab Emirates": {
                lower_flag.setBackgroundResource(R.drawable.united_arab_emirates);
                break;
            }
            case "France": {
                lower_flag.setBackgroundResource(R.drawable.c_france);
                break;
            }
            case "Vietnam": {
                lower_flag.setBackgroundResource(R.drawable.vietnam);
                break;
            }
            case "Gambia": {
                lower_flag.setBackgroundResource(R.drawable.gambia);
                break;
            }
            case "Greece": {
                lower_flag.setBackgroundResource(R.drawable.c_greece);
                break;
            }
            case "Guinea": {
                lower_flag.setBackgroundResource(R.drawable.guinea);
                break;
            }
            case "Guyana": {
                lower_flag.setBackgroundResource(R.drawable.guyana);
                break;
            }
            // Any unlisted name clears the background. Because the dialog also cleared the
            // foreground image, lower_flag then shows nothing.
            default: {
                lower_flag.setBackgroundResource(0);
                break;
            }

        }


    }

    /**
     * Sets upper_flag's background the same way setFlagLower does and, for every named case, also
     * starts a DownloadXML task. Its URL is AppSettings.News_Activity(this) followed by a
     * per-country query fragment ending in output=rss. The default case clears the flag and starts
     * no download, so the list keeps what it last showed. Each call runs a new task, and several
     * quick picks each start a download.
     */
    public void setFlagUpper(String flag) {
        switch (flag) {
            // Every case both sets the flag and downloads, in that order. The flag changes at
            // once, while the list changes only when the task finishes.
            case "Sierra Leone": {
                upper_flag.setBackgroundResource(R.drawable.sierra_leone);
                // Each fragment is appended as written, with no further encoding, so it must
                // already be valid in a URL. %3A in many fragments is the percent-encoded colon.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SLLUSD&output=rss");
                break;
            }
            case "Costa Rica": {
                upper_flag.setBackgroundResource(R.drawable.costa_rica);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ACRC&output=rss");
                break;
            }
            case "Israel": {
                upper_flag.setBackgroundResource(R.drawable.c_israel);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "ILSUSD&output=rss");
                break;
            }
            // Fragments are passed through with their letter case unchanged. Some are lower case,
            // such as this one, and others upper case.
            case "Jersey": {
                upper_flag.setBackgroundResource(R.drawable.jersey);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "gbpeur&output=rss");
                break;
            }
            case "Botswana": {
                upper_flag.setBackgroundResource(R.drawable.botswana);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BWPZAR&output=rss");
                break;
            }
            case "Jordan": {
                upper_flag.setBackgroundResource(R.drawable.jordan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AJOD&output=rss");
                break;
            }
            case "Kuwait": {
                upper_flag.setBackgroundResource(R.drawable.c_kuwait);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "KWDEUR&output=rss");
                break;
            }
            case "Latvia": {
                upper_flag.setBackgroundResource(R.drawable.latvia);
                // Several countries send this same pair of codes in lower case, and others send it
                // in upper case. The text reaches the server exactly as written.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "eurusd&output=rss");
                break;
            }
            case "Malawi": {
                upper_flag.setBackgroundResource(R.drawable.malawi);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MWKHKD&output=rss");
                break;
            }
            case "Mexico": {
                upper_flag.setBackgroundResource(R.drawable.c_mexico);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MXNUSD&output=rss");
                break;
            }
            case "Monaco": {
                upper_flag.setBackgroundResource(R.drawable.monaco);
                // Many country cases append the identical EURUSD fragment, so picking any of them
                // loads the same feed.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Norway": {
                upper_flag.setBackgroundResource(R.drawable.c_norway);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "NOKUSD&output=rss");
                break;
            }
            case "Panama": {
                upper_flag.setBackgroundResource(R.drawable.panama);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "USDCNY&output=rss");
                break;
            }
            case "Poland": {
                upper_flag.setBackgroundResource(R.drawable.c_poland);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "plnusd&output=rss");
                break;
            }
            case "Russia": {
                upper_flag.setBackgroundResource(R.drawable.c_russia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "rubusd&output=rss");
                break;
            }
            case "Rwanda": {
                upper_flag.setBackgroundResource(R.drawable.rwanda);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "rubusd&output=rss");
                break;
            }
            case "Serbia": {
                upper_flag.setBackgroundResource(R.drawable.serbia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "RSDEUR&output=rss");
                break;
            }
            case "Sweden": {
                upper_flag.setBackgroundResource(R.drawable.c_sweden);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SEKUSD&output=rss");
                break;
            }
            case "Taiwan": {
                upper_flag.setBackgroundResource(R.drawable.c_taiwan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "TWDUSD&output=rss");
                break;
            }
            case "Turkey": {
                upper_flag.setBackgroundResource(R.drawable.c_turkey);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "tryusd&output=rss");
                break;
            }
            case "Tuvalu": {
                upper_flag.setBackgroundResource(R.drawable.tuvalu);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "OTCMKTS%3ATRKNY&output=rss");
                break;
            }
            case "Uganda": {
                upper_flag.setBackgroundResource(R.drawable.uganda);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AUGX&output=rss");
                break;
            }
            case "Luxembourg": {
                upper_flag.setBackgroundResource(R.drawable.c_luxembourg);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "United Kingdom": {
                upper_flag.setBackgroundResource(R.drawable.united_kingdom);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "GBPUSD&output=rss");
                break;
            }
            case "Barbados": {
                upper_flag.setBackgroundResource(R.drawable.barbados);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BBDJPY&output=rss");
                break;
            }
            case "Comoros": {
                upper_flag.setBackgroundResource(R.drawable.comoros);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "KMFJPY&output=rss");
                break;
            }
            case "Switzerland": {
                upper_flag.setBackgroundResource(R.drawable.switzerland);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CHFUSD&output=rss");
                break;
            }
            case "Zambia": {
                upper_flag.setBackgroundResource(R.drawable.zambia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AZMW&output=rss");
                break;
            }
            case "Croatia": {
                upper_flag.setBackgroundResource(R.drawable.croatia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "HRKUSD&output=rss");
                break;
            }
            case "New Caledonia": {
                upper_flag.setBackgroundResource(R.drawable.new_caledonia);
                // This fragment is shared by several territories and USA, so they all show the
                // same news list.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Suriname": {
                upper_flag.setBackgroundResource(R.drawable.suriname);
                // A bare code with no pair or prefix, appended exactly like the other fragments.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SRD&output=rss");
                break;
            }
            case "Puerto Rico": {
                upper_flag.setBackgroundResource(R.drawable.puerto_rico);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Cayman Islands": {
                upper_flag.setBackgroundResource(R.drawable.cayman_islands);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AKYD&output=rss");
                break;
            }
            case "Sao Tome and Principe": {
                upper_flag.setBackgroundResource(R.drawable.sao_tome_and_principe);
                // Uses a literal colon instead of %3A. java.net.URL does not re-encode the query,
                // so this is sent with a raw colon, unlike the percent-encoded cases.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:STD&output=rss");
                break;
            }
            case "Cape Verde": {
                upper_flag.setBackgroundResource(R.drawable.cape_verde);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CVEGBP&output=rss");
                break;
            }
            case "Moldova": {
                upper_flag.setBackgroundResource(R.drawable.moldova);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MDLEUR&output=rss");
                break;
            }
            case "Morocco": {
                upper_flag.setBackgroundResource(R.drawable.c_morocco);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Amad&output=rss");
                break;
            }
            case "Hungary": {
                upper_flag.setBackgroundResource(R.drawable.c_hungary);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "HUFUSD&output=rss");
                break;
            }
            case "Australia": {
                upper_flag.setBackgroundResource(R.drawable.c_australia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AUDUSD&output=rss");
                break;
            }
            case "Ethiopia": {
                upper_flag.setBackgroundResource(R.drawable.ethiopia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AETB&output=rss");
                break;
            }
            // The same fragment as Jersey and Isle of Man, and it differs from the Gibraltar
            // fragment only in letter case.
            case "Guernsey": {
                upper_flag.setBackgroundResource(R.drawable.guernsey);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "gbpeur&output=rss");
                break;
            }
            case "Bulgaria": {
                upper_flag.setBackgroundResource(R.drawable.bulgaria);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BGNusd&output=rss");
                break;
            }
            case "Romania": {
                upper_flag.setBackgroundResource(R.drawable.romania);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "RONUSD&output=rss");
                break;
            }
            case "Myanmar": {
                upper_flag.setBackgroundResource(R.drawable.myanmar);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AMMK&output=rss");
                break;
            }
            case "Denmark": {
                upper_flag.setBackgroundResource(R.drawable.c_denmark);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "DKKUSD&output=rss");
                break;
            }
            case "South Korea": {
                upper_flag.setBackgroundResource(R.drawable.south_korea);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "KRWUSD&output=rss");
                break;
            }
            case "South Sudan": {
                upper_flag.setBackgroundResource(R.drawable.south_sudan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:SDG&output=rss");
                break;
            }
            case "Gibraltar": {
                upper_flag.setBackgroundResource(R.drawable.gibraltar);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "GBPEUR&output=rss");
                break;
            }
            case "Slovakia": {
                upper_flag.setBackgroundResource(R.drawable.slovakia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Slovenia": {
                upper_flag.setBackgroundResource(R.drawable.slovenia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Iceland": {
                upper_flag.setBackgroundResource(R.drawable.c_iceland);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "ISKUSD&output=rss");
                break;
            }
            case "Dominican Republic": {
                upper_flag.setBackgroundResource(R.drawable.dominican_republic);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ADOP&output=rss");
                break;
            }
            case "Burkina Faso": {
                upper_flag.setBackgroundResource(R.drawable.burkina_faso);
                // This fragment is shared by many country cases below, each of which loads the
                // same feed.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Tajikistan": {
                upper_flag.setBackgroundResource(R.drawable.tajikistan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ATJS&output=rss");
                break;
            }
            case "Micronesia": {
                upper_flag.setBackgroundResource(R.drawable.micronesia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Netherlands": {
                upper_flag.setBackgroundResource(R.drawable.netherlands);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Namibia": {
                upper_flag.setBackgroundResource(R.drawable.c_namibia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "NADEUR&output=rss");
                break;
            }
            case "Afghanistan": {
                upper_flag.setBackgroundResource(R.drawable.afghanistan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AFNCAD&output=rss");
                break;
            }
            case "French Polynesia": {
                upper_flag.setBackgroundResource(R.drawable.french_polynesia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "XPFUSD&output=rss");
                break;
            }
            case "Anguilla": {
                upper_flag.setBackgroundResource(R.drawable.anguilla);
                // Shared by the eastern Caribbean cases further down, so they all load one feed.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Bangladesh": {
                upper_flag.setBackgroundResource(R.drawable.bangladesh);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ABDT&output=rss");
                break;
            }
            case "Nigeria": {
                upper_flag.setBackgroundResource(R.drawable.nigeria);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "ngnusd&output=rss");
                break;
            }
            case "Senegal": {
                upper_flag.setBackgroundResource(R.drawable.senegal);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Ireland": {
                upper_flag.setBackgroundResource(R.drawable.c_ireland);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Netherlands Antilles": {
                upper_flag.setBackgroundResource(R.drawable.netherlands_antilles);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AANG&output=rss");
                break;
            }
            case "Colombia": {
                upper_flag.setBackgroundResource(R.drawable.colombia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "COPUSD&output=rss");
                break;
            }
            case "Philippines": {
                upper_flag.setBackgroundResource(R.drawable.c_philippines);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "PHPUSD&output=rss");
                break;
            }
            case "St. Lucia": {
                upper_flag.setBackgroundResource(R.drawable.saint_lucia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Congo DR": {
                upper_flag.setBackgroundResource(R.drawable.democratic_republic_of_the_congo);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ACDF&output=rss");
                break;
            }
            case "Argentina": {
                upper_flag.setBackgroundResource(R.drawable.c_argentina);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "ARSUSD&output=rss");
                break;
            }
            case "Tanzania": {
                upper_flag.setBackgroundResource(R.drawable.tanzania);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ATZS&output=rss");
                break;
            }
            case "Azerbaijan": {
                upper_flag.setBackgroundResource(R.drawable.azerbaijan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AZNCAD&output=rss");
                break;
            }
            case "Honduras": {
                upper_flag.setBackgroundResource(R.drawable.honduras);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "HNLUSD&output=rss");
                break;
            }
            case "Nicaragua": {
                upper_flag.setBackgroundResource(R.drawable.nicaragua);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ANIO&output=rss");
                break;
            }
            case "Solomon Islands": {
                upper_flag.setBackgroundResource(R.drawable.solomon_islands);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SBDINR&output=rss");
                break;
            }
            case "Kiribati": {
                upper_flag.setBackgroundResource(R.drawable.kiribati);
                // Another fragment with a raw colon rather than %3A, sent unencoded.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:SBD&output=rss");
                break;
            }
            case "Somalia": {
                upper_flag.setBackgroundResource(R.drawable.somalia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ASOS&output=rss");
                break;
            }
            case "Mauritius": {
                upper_flag.setBackgroundResource(R.drawable.mauritius);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MUREUR&output=rss");
                break;
            }
            case "Cote dIvoire": {
                upper_flag.setBackgroundResource(R.drawable.cote_divoire);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Mongolia": {
                upper_flag.setBackgroundResource(R.drawable.mongolia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AMNT&output=rss");
                break;
            }
            case "New Zealand": {
                upper_flag.setBackgroundResource(R.drawable.new_zealand);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "NZDUSD&output=rss");
                break;
            }
            case "Ecuador": {
                upper_flag.setBackgroundResource(R.drawable.ecuador);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Jamaica": {
                upper_flag.setBackgroundResource(R.drawable.jamaica);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "JMDUSD&output=rss");
                break;
            }
            case "Zimbabwe": {
                upper_flag.setBackgroundResource(R.drawable.zimbabwe);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ABWP&output=rss");
                break;
            }
            case "Seychelles": {
                upper_flag.setBackgroundResource(R.drawable.seychelles);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SCRAUD&output=rss");
                break;
            }
            case "St. Vincent and Grenadines": {
                upper_flag.setBackgroundResource(R.drawable.saint_vincent_and_the_grenadines);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Cambodia": {
                upper_flag.setBackgroundResource(R.drawable.cambodia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AKHR&output=rss");
                break;
            }
            case "Cameroon": {
                upper_flag.setBackgroundResource(R.drawable.cameroon);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "XAFEUR&output=rss");
                break;
            }
            case "Equatorial Guinea": {
                upper_flag.setBackgroundResource(R.drawable.equatorial_guinea);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:XOF&output=rss");
                break;
            }
            case "Madagascar": {
                upper_flag.setBackgroundResource(R.drawable.madagascar);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AMGA&output=rss");
                break;
            }
            // initView presets the US row but never calls this method. The starting screen
            // therefore shows quote rows until a currency is picked in the upper dialog.
            case "USA": {
                upper_flag.setBackgroundResource(R.drawable.united_states);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Chad": {
                upper_flag.setBackgroundResource(R.drawable.chad);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "NYSEARCA%3ACHAD&output=rss");
                break;
            }
            case "Fiji": {
                upper_flag.setBackgroundResource(R.drawable.fiji);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "Fjdrub&output=rss");
                break;
            }
            case "Iran": {
                upper_flag.setBackgroundResource(R.drawable.iran);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AIRR&output=rss");
                break;
            }
            case "Iraq": {
                upper_flag.setBackgroundResource(R.drawable.iraq);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AIQD&output=rss");
                break;
            }
            case "Laos": {
                upper_flag.setBackgroundResource(R.drawable.laos);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "LAKAUD&output=rss");
                break;
            }
            case "Mali": {
                upper_flag.setBackgroundResource(R.drawable.mali);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Oman": {
                upper_flag.setBackgroundResource(R.drawable.oman);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "OMR&output=rss");
                break;
            }
            case "Peru": {
                upper_flag.setBackgroundResource(R.drawable.c_peru);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3APEN&output=rss");
                break;
            }
            case "Togo": {
                upper_flag.setBackgroundResource(R.drawable.togo);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Aruba": {
                upper_flag.setBackgroundResource(R.drawable.aruba);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "NASDAQ%3AARUN&output=rss");
                break;
            }
            case "Benin": {
                upper_flag.setBackgroundResource(R.drawable.benin);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Chile": {
                upper_flag.setBackgroundResource(R.drawable.chile);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CLPUSD&output=rss");
                break;
            }
            case "China": {
                upper_flag.setBackgroundResource(R.drawable.c_china);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "cnyusd&output=rss");
                break;
            }
            case "Congo": {
                upper_flag.setBackgroundResource(R.drawable.republic_of_the_congo);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ACDF&output=rss");
                break;
            }
            case "Egypt": {
                upper_flag.setBackgroundResource(R.drawable.egypt);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EGPUSD&output=rss");
                break;
            }
            case "Gabon": {
                upper_flag.setBackgroundResource(R.drawable.gabon);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "OTCMKTS%3AELFGF&output=rss");
                break;
            }
            case "Ghana": {
                upper_flag.setBackgroundResource(R.drawable.ghana);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "GHSCHF&output=rss");
                break;
            }
            case "Haiti": {
                upper_flag.setBackgroundResource(R.drawable.haiti);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AHTG&output=rss");
                break;
            }
            // Reached only when a name is picked in the upper dialog. The preset lower IN row
            // never triggers a news download.
            case "India": {
                upper_flag.setBackgroundResource(R.drawable.c_india);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "INRUSD&output=rss");
                break;
            }
            case "Italy": {
                upper_flag.setBackgroundResource(R.drawable.c_italy);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Japan": {
                upper_flag.setBackgroundResource(R.drawable.japan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "jpyusd&output=rss");
                break;
            }
            case "Kenya": {
                upper_flag.setBackgroundResource(R.drawable.c_kenya);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "KESUSD&output=rss");
                break;
            }
            case "Libya": {
                upper_flag.setBackgroundResource(R.drawable.libya);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "LYDCAD&output=rss");
                break;
            }
            case "Macau": {
                upper_flag.setBackgroundResource(R.drawable.macau);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AMOP&output=rss");
                break;
            }
            case "Malta": {
                upper_flag.setBackgroundResource(R.drawable.c_malta);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Nauru": {
                upper_flag.setBackgroundResource(R.drawable.nauru);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AUDUSD&output=rss");
                break;
            }
            case "Nepal": {
                upper_flag.setBackgroundResource(R.drawable.nepal);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "NPRCHF&output=rss");
                break;
            }
            case "Niger": {
                upper_flag.setBackgroundResource(R.drawable.niger);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Palau": {
                upper_flag.setBackgroundResource(R.drawable.palau);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Qatar": {
                upper_flag.setBackgroundResource(R.drawable.c_qatar);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AQAR&output=rss");
                break;
            }
            case "Samoa": {
                upper_flag.setBackgroundResource(R.drawable.samoa);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "WSTusd&output=rss");
                break;
            }
            case "Spain": {
                upper_flag.setBackgroundResource(R.drawable.c_spain);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Sudan": {
                upper_flag.setBackgroundResource(R.drawable.sudan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:SDG&output=rss");
                break;
            }
            case "Syria": {
                upper_flag.setBackgroundResource(R.drawable.syria);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ASYP&output=rss");
                break;
            }
            case "Tonga": {
                upper_flag.setBackgroundResource(R.drawable.tonga);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "TOPCHF&output=rss");
                break;
            }
            case "Yemen": {
                upper_flag.setBackgroundResource(R.drawable.yemen);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "YERCHF&output=rss");
                break;
            }
            case "Kyrgyzstan": {
                upper_flag.setBackgroundResource(R.drawable.kyrgyzstan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:KGS&output=rss");
                break;
            }
            case "Malaysia": {
                upper_flag.setBackgroundResource(R.drawable.malaysia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MYRUSD&output=rss");
                break;
            }
            case "Maldives": {
                upper_flag.setBackgroundResource(R.drawable.maldives);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MVRCAD&output=rss");
                break;
            }
            case "Kazakhstan": {
                upper_flag.setBackgroundResource(R.drawable.kazakhstan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "KZTUSD&output=rss");
                break;
            }
            case "Eritrea": {
                upper_flag.setBackgroundResource(R.drawable.eritrea);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AERN&output=rss");
                break;
            }
            case "Estonia": {
                upper_flag.setBackgroundResource(R.drawable.c_estonia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "FIMEUR&output=rss");
                break;
            }
            case "Mozambique": {
                upper_flag.setBackgroundResource(R.drawable.mozambique);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AMZN&output=rss");
                break;
            }
            case "Antigua and Barbuda": {
                upper_flag.setBackgroundResource(R.drawable.antigua_and_barbuda);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Montenegro": {
                upper_flag.setBackgroundResource(R.drawable.montenegro);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Czech Republic": {
                upper_flag.setBackgroundResource(R.drawable.czech_republic);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ACZK&output=rss");
                break;
            }
            case "St. Kitts and Nevis": {
                upper_flag.setBackgroundResource(R.drawable.saint_kitts_and_nevis);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "North Korea": {
                upper_flag.setBackgroundResource(R.drawable.north_korea);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "KRWUSD&output=rss");
                break;
            }
            case "Isle of Man": {
                upper_flag.setBackgroundResource(R.drawable.isle_of_man);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "gbpeur&output=rss");
                break;
            }
            case "Macedonia": {
                upper_flag.setBackgroundResource(R.drawable.macedonia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MKDusd&output=rss");
                break;
            }
            case "Liechtenstein": {
                upper_flag.setBackgroundResource(R.drawable.liechtenstein);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CHFUSD&output=rss");
                break;
            }
            case "Falkland Islands": {
                upper_flag.setBackgroundResource(R.drawable.falkland_islands);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "FKPINR&output=rss");
                break;
            }
            case "Singapore": {
                upper_flag.setBackgroundResource(R.drawable.singapore);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SGDUSD&output=rss");
                break;
            }
            case "Central African Republic": {
                upper_flag.setBackgroundResource(R.drawable.central_african_republic);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:XAF&output=rss");
                break;
            }
            case "Uzbekistan": {
                upper_flag.setBackgroundResource(R.drawable.uzbekistan);
                // %20 is a percent-encoded space, so this query is two words, unlike the
                // code-style fragments.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "uzbekistan%20som&output=rss");
                break;
            }
            case "Trinidad and Tobago": {
                upper_flag.setBackgroundResource(R.drawable.trinidad_and_tobago);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "TTD&output=rss");
                break;
            }
            case "Saudi Arabia": {
                upper_flag.setBackgroundResource(R.drawable.c_saudi_arabia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SAREUR&output=rss");
                break;
            }
            case "South Africa": {
                upper_flag.setBackgroundResource(R.drawable.c_south_africa);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "zarusd&output=rss");
                break;
            }
            case "Montserrat": {
                upper_flag.setBackgroundResource(R.drawable.montserrat);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Tunisia": {
                upper_flag.setBackgroundResource(R.drawable.tunisia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "TNDEUR&output=rss");
                break;
            }
            case "San Marino": {
                upper_flag.setBackgroundResource(R.drawable.san_marino);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Hong Kong": {
                upper_flag.setBackgroundResource(R.drawable.hong_kong);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "HKDUSD&output=rss");
                break;
            }
            case "St. Helena": {
                upper_flag.setBackgroundResource(R.drawable.saint_helena);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "SHPCAD&output=rss");
                break;
            }
            case "Albania": {
                upper_flag.setBackgroundResource(R.drawable.albania);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "ALLGBP&output=rss");
                break;
            }
            case "Algeria": {
                upper_flag.setBackgroundResource(R.drawable.algeria);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ADZD&output=rss");
                break;
            }
            case "Portugal": {
                upper_flag.setBackgroundResource(R.drawable.c_portugal);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Turkmenistan": {
                upper_flag.setBackgroundResource(R.drawable.turkmenistan);
                // Carries an extra authuser parameter before output. It is appended with the rest
                // of the fragment and passed on unchanged.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "TMTGBP&authuser=0&output=rss");
                break;
            }
            case "Andorra": {
                upper_flag.setBackgroundResource(R.drawable.andorra);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Wallis and Futuna Islands": {
                upper_flag.setBackgroundResource(R.drawable.wallis_and_futuna);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "XPFAUD&output=rss");
                break;
            }
            case "Finland": {
                upper_flag.setBackgroundResource(R.drawable.c_finland);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "El Salvador": {
                upper_flag.setBackgroundResource(R.drawable.el_salvador);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "currency%3Ausd&output=rss");
                break;
            }
            case "Papua New Guinea": {
                upper_flag.setBackgroundResource(R.drawable.papua_new_guinea);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3APGK&output=rss");
                break;
            }
            case "Armenia": {
                upper_flag.setBackgroundResource(R.drawable.armenia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AMDCAD&output=rss");
                break;
            }
            case "Djibouti": {
                upper_flag.setBackgroundResource(R.drawable.djibouti);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ADJF&output=rss");
                break;
            }
            case "Venezuela": {
                upper_flag.setBackgroundResource(R.drawable.venezuela);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "VEFUSD&output=rss");
                break;
            }
            case "Austria": {
                upper_flag.setBackgroundResource(R.drawable.c_austria);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Swaziland": {
                upper_flag.setBackgroundResource(R.drawable.swaziland);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ASZL&output=rss");
                break;
            }
            case "Pakistan": {
                upper_flag.setBackgroundResource(R.drawable.pakistan);
                // Uses a raw colon rather than %3A, like the other unencoded fragments above.
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY:PKR&output=rss");
                break;
            }
            case "Thailand": {
                upper_flag.setBackgroundResource(R.drawable.c_thailand);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "THBUSD&output=rss");
                break;
            }
            case "Sri Lanka": {
                upper_flag.setBackgroundResource(R.drawable.sri_lanka);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ALKR&output=rss");
                break;
            }
            case "Dominica": {
                upper_flag.setBackgroundResource(R.drawable.dominica);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Paraguay": {
                upper_flag.setBackgroundResource(R.drawable.paraguay);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "pygusd&output=rss");
                break;
            }
            case "Ukraine": {
                upper_flag.setBackgroundResource(R.drawable.ukraine);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "UAHUSD&output=rss");
                break;
            }
            case "Bahamas": {
                upper_flag.setBackgroundResource(R.drawable.bahamas);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ABSD&output=rss");
                break;
            }
            case "Bahrain": {
                upper_flag.setBackgroundResource(R.drawable.bahrain);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ABHD&output=rss");
                break;
            }
            case "Lithuania": {
                upper_flag.setBackgroundResource(R.drawable.c_lithuania);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Guinea-Bissau": {
                upper_flag.setBackgroundResource(R.drawable.guinea_bissau);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXOF&output=rss");
                break;
            }
            case "Belarus": {
                upper_flag.setBackgroundResource(R.drawable.belarus);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BYREUR&output=rss");
                break;
            }
            case "Belgium": {
                upper_flag.setBackgroundResource(R.drawable.belgium);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Bermuda": {
                upper_flag.setBackgroundResource(R.drawable.bermuda);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BMDCHF&output=rss");
                break;
            }
            case "Indonesia": {
                upper_flag.setBackgroundResource(R.drawable.c_indonesia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "IDRUSD&output=rss");
                break;
            }
            case "Uruguay": {
                upper_flag.setBackgroundResource(R.drawable.uruguay);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AUYU&output=rss");
                break;
            }
            case "Georgia": {
                upper_flag.setBackgroundResource(R.drawable.georgia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AGEL&output=rss");
                break;
            }
            case "Germany": {
                upper_flag.setBackgroundResource(R.drawable.c_germany);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Lebanon": {
                upper_flag.setBackgroundResource(R.drawable.lebanon);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ALBP&output=rss");
                break;
            }
            case "Bolivia": {
                upper_flag.setBackgroundResource(R.drawable.bolivia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BOBUSD&output=rss");
                break;
            }
            case "Lesotho": {
                upper_flag.setBackgroundResource(R.drawable.lesotho);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "LSLCHF&output=rss");
                break;
            }
            case "Mauritania": {
                upper_flag.setBackgroundResource(R.drawable.mauritania);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "MROJPY&output=rss");
                break;
            }
            case "Liberia": {
                upper_flag.setBackgroundResource(R.drawable.liberia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "LRDCHF&output=rss");
                break;
            }
            case "Guatemala": {
                upper_flag.setBackgroundResource(R.drawable.guatemala);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "GTQUSD&output=rss");
                break;
            }
            case "Vanuatu": {
                upper_flag.setBackgroundResource(R.drawable.vanuatu);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "VUVINR&output=rss");
                break;
            }
            case "Burundi": {
                upper_flag.setBackgroundResource(R.drawable.burundi);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BIFUSD&output=rss");
                break;
            }
            case "Grenada": {
                upper_flag.setBackgroundResource(R.drawable.grenada);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AXCD&output=rss");
                break;
            }
            case "Angola": {
                upper_flag.setBackgroundResource(R.drawable.angola);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AOACNY&output=rss");
                break;
            }
            case "Belize": {
                upper_flag.setBackgroundResource(R.drawable.belize);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ABZD&output=rss");
                break;
            }
            case "Bhutan": {
                upper_flag.setBackgroundResource(R.drawable.bhutan);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BTNCHF&output=rss");
                break;
            }
            case "Brazil": {
                upper_flag.setBackgroundResource(R.drawable.c_brazil);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3ABRL&output=rss");
                break;
            }
            case "Brunei": {
                upper_flag.setBackgroundResource(R.drawable.brunei);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "BNDEUR&output=rss");
                break;
            }
            case "Canada": {
                upper_flag.setBackgroundResource(R.drawable.c_canada);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CADINR&output=rss");
                break;
            }
            case "Cyprus": {
                upper_flag.setBackgroundResource(R.drawable.cyprus);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "United Arab Emirates": {
                upper_flag.setBackgroundResource(R.drawable.united_arab_emirates);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "AEDUSD&output=rss");
                break;
            }
            case "France": {
                upper_flag.setBackgroundResource(R.drawable.c_france);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "XPFAUD&output=rss");
                break;
            }
            case "Vietnam": {
                upper_flag.setBackgroundResource(R.drawable.vietnam);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AVND&output=rss");
                break;
            }
            case "Gambia": {
                upper_flag.setBackgroundResource(R.drawable.gambia);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "GMDUSD&output=rss");
                break;
            }
            case "Greece": {
                upper_flag.setBackgroundResource(R.drawable.c_greece);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "EURUSD&output=rss");
                break;
            }
            case "Guinea": {
                upper_flag.setBackgroundResource(R.drawable.guinea);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "CURRENCY%3AGNF&output=rss");
                break;
            }
            case "Guyana": {
                upper_flag.setBackgroundResource(R.drawable.guyana);
                new DownloadXML().execute(AppSettings.News_Activity(this) + "GYDJPY&output=rss");
                break;
            }
            // Unlisted names clear the flag and start no task. The RecyclerView keeps whatever
            // quote or news rows it last held, and no dialog is opened.
            default: {
                upper_flag.setBackgroundResource(0);
                break;
            }

        }

    }

    /**
     * Fetches and parses one RSS feed per execute call. onPreExecute shows the progress dialog on
     * the main thread, doInBackground downloads and parses off the main thread and stores the item
     * nodes in newsItems, and onPostExecute turns them into NewsModel rows for the shared
     * RecyclerView. As an inner class it reads and writes the activity's fields directly, so the
     * last task to finish decides what the list shows.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {

            try {
                // String.replace swaps every occurrence of www in the whole URL, query included,
                // not only in the host.
                String newUrl = urls[0].replace("www", "finance");
                URL url = new URL(newUrl);
                // A new factory and builder are created for each download, so tasks share no
                // parser state.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // try-with-resources closes the stream even when parsing throws.
                try (InputStream stream = url.openStream()) {
                    Document doc = db.parse(new InputSource(stream));
                    // normalize merges adjacent text nodes. This matters because getNode reads
                    // only the first child of each element.
                    doc.getDocumentElement().normalize();
                    // getElementsByTagName searches the whole document, so every item element at
                    // any depth is collected, in document order.
                    newsItems = doc.getElementsByTagName("item");
                }


            } catch (Exception e) {
                // Any failure, whether in the network or the parsing, is only printed. newsItems
                // then keeps whatever an earlier task stored, and onPostExecute still runs.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A new list for each completed task, so items never accumulate across downloads.
                newsList = new ArrayList();
                // If newsItems is null because no task has succeeded yet, getLength throws. The
                // catch then skips the adapter swap, and the dialog is still dismissed below.
                for (int i = 0; i < newsItems.getLength(); i++) {
                    Node one = newsItems.item(i);
                    // getElementsByTagName returns only elements, so this check passes for every
                    // entry and only guards the cast.
                    if (one.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) one;
                        currentNews = new NewsModel();
                        // An item missing any of the four tags throws inside getNode. The catch
                        // then drops the whole list, not just that item, and the previous adapter
                        // stays.
                        currentNews.setDate(getNode(KEY_DATE, element));
                        currentNews.setDescription(getNode("description", element));
                        currentNews.setTitle(getNode("title", element));
                        currentNews.setLink(getNode(KEY_URL, element));
                        newsList.add(currentNews);

                    }
                }
                // Replaces the quote list with news rows on the same RecyclerView. The quote rows
                // return only when a new quote response arrives.
                NewsAdapter adapter = new NewsAdapter(CurrencyActivity.this, newsList);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }
            // Placed outside the try so the dialog closes whether or not building the list
            // succeeded.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task stores a new dialog in the shared field. Every dismiss call, here or in
            // the quote response, acts on whichever dialog the field holds at that moment.
            progressDialog = new ProgressDialog(CurrencyActivity.this);
            progressDialog.setTitle("Fetching News");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            // Shown before doInBackground starts. It stays up until onPostExecute or a quote
            // response dismisses it.
            progressDialog.show();
        }
    }
}
