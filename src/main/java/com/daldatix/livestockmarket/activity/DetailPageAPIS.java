/*
 * Shows the quote details, a price chart and a news list for one market symbol, passed in through
 * the "url" intent extra. onCreate wires the watchlist toggle, styles the line chart and registers
 * the range tabs, then calls fetchASX. fetchASX issues a Volley GET for quote JSON, fills the
 * detail text views, picks "red" or "green" from the sign of the day's change, and starts a Graph
 * task for the one-day chart. Graph downloads chart JSON off the main thread and turns timestamps
 * and highs into parallel label and value lists, which plotchart draws into priceChart. The range
 * tabs rebuild the chart URL with a different range and interval and reuse the trendColor left by
 * fetchASX. A posted runnable starts GetRSSDataTask, which queues a feed request and fills the
 * RecyclerView with NewsModel items.
 */
package com.daldatix.livestockmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.MarketNewsAdapter;
import com.daldatix.livestockmarket.app.MyMarkerView;
import com.daldatix.livestockmarket.app.MyYAxisFormatter;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.NewsModel;
import com.daldatix.livestockmarket.model.StockModel;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.daldatix.livestockmarket.utils.XMLParser;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DetailPageAPIS extends Activity implements View.OnClickListener, OnChartValueSelectedListener, OnChartGestureListener {
    /**
     * Tag names read from the news feed: KEY_ITEM selects each entry element, and the other four
     * are the child tags copied into a NewsModel by GetRSSDataTask.
     */
    private static final String KEY_DESC = "description";
    private static final String KEY_URL = "link";
    private static final String KEY_DATE = "pubDate";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEM = "item";
    /**
     * Holds "red" or "green", set when a quote response is parsed and handed to every Graph task;
     * it stays null until the first quote arrives.
     */
    String trendColor;
    /**
     * Rebuilt on every heart tap and used as the argument for both the delete and the add calls on
     * the watchlist database.
     */
    StockModel stockModel;
    private int hour;
    /**
     * Reassigned inside Graph.onPostExecute according to the range code, so its pattern always
     * matches the most recent chart request.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat dayFormat;
    /**
     * The one chart that plotchart writes to and that the constructor styles.
     */
    LineChart priceChart;
    /**
     * Parallel lists built by each Graph result: the label at index i belongs to the value at
     * index i, and i also becomes the x index of the chart entry.
     */
    ArrayList<String> chartLabels;
    ArrayList<Float> chartValues;
    /**
     * Hidden when a Graph task is constructed and shown again when a chart response yields no
     * points.
     */
    TextView dataTextView;
    Date currentDate;
    /**
     * The high, low, price, open and time lists are read by onValueSelected at the selected
     * entry's x index, so each must have an element for every plotted index.
     */
    private ArrayList<Float> high;
    ArrayList<StockModel> stockList;
    DataBaseCureency watchlistDb;
    private ArrayList<Float> low;
    private ArrayList<Float> price;
    private ArrayList<Float> open;
    private CandleStickChart cChart;
    private LineChart mChart;
    private YAxis leftAxis;
    private float minValue;
    private float maxValue;
    private XAxis xAxis;
    private ArrayList<String> time;
    private Handler mHandler;
    private String stockNameIndex;
    private String signs = null;
    private int hourIn = 9;
    private int hourOut = 16;
    /**
     * The symbol from the intent. It is used for the quote URL, the chart URL (with "^" escaped),
     * the first watchlist lookup, the on-screen symbol and the news URL.
     */
    private String urlSingle;
    /**
     * Exchange name taken from the quote's fullExchangeName and stored in the watchlist record
     * when the heart is tapped.
     */
    private String exg;
    /**
     * Watchlist key in the form "exchange:symbol", for example "XYZ:ABC", built from the quote
     * response.
     */
    private String dburl;

    private RecyclerView recyclerView;
    private MarketNewsAdapter adapter;
    /**
     * News items from the latest feed response. It is replaced on each response rather than
     * appended to.
     */
    private ArrayList<NewsModel> albumList;
    boolean loadingDone = false;
    /**
     * Chooses the marker text format in onValueSelected: true gives open/high/low/close, false
     * gives price and time. It starts out false.
     */
    private boolean flagtype = false;


    /**
     * Requests quote JSON for the given URL and, on the main-thread Volley callback, updates the
     * header, the detail fields and the heart icon, then starts the one-day chart. A failed
     * request reaches the empty error listener, so the screen keeps whatever it showed before.
     */
    private void fetchASX(String url) {
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Reset on every response before parsing.
                stockList = new ArrayList<>();

                try {

                    // Expected shape is {"quoteResponse":{"result":[{...}]}}. Only the first
                    // result is read, and an empty array throws at getJSONObject(0), so nothing
                    // below runs and the catch at the end swallows it.
                    JSONObject jsonObject1 = new JSONObject(response);
                    String quotResults = jsonObject1.getString("quoteResponse");

                    JSONObject jsonObject2 = new JSONObject(quotResults);

                    JSONArray jsonArray = new JSONArray(jsonObject2.getString("result"));
                    JSONObject jsonObjectLast = jsonArray.getJSONObject(0);
                    exg = jsonObjectLast.getString("fullExchangeName");
                    // Combines the exchange name with the requested symbol, for example "XYZ" and
                    // "ABC" give "XYZ:ABC". This is the key used for the watchlist check just
                    // below.
                    dburl = (jsonObjectLast.getString("fullExchangeName") + ":" + (urlSingle));

                    if (dburl.equals("NA")) {
                        ImageView sureDB = findViewById(R.id.heart);
                        sureDB.setVisibility(View.GONE);
                    } else {
                        // A result of 1 means the key is already stored, so the icon offers
                        // deletion. Any other result shows the add icon. This check replaces the
                        // earlier one made in onCreate with the bare symbol.
                        if (watchlistDb.checkerInDb(dburl) == 1) {
                            ImageView sureDB = findViewById(R.id.heart);
                            sureDB.setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
                        } else {
                            ImageView sureDB = findViewById(R.id.heart);
                            sureDB.setImageDrawable(getResources().getDrawable(R.drawable.plus_onet));
                        }
                    }

                    // Uses longName and falls back to shortName. If both are missing, the second
                    // getString throws past this catch into the outer one, and no later field,
                    // colour or chart is set.
                    try {
                        ((TextView) findViewById(R.id.company_name)).setText(jsonObjectLast.getString("longName"));
                    } catch (Exception e) {
                        ((TextView) findViewById(R.id.company_name)).setText(jsonObjectLast.getString("shortName"));
                    }
                    // Each field has its own try, so a missing key or a missing "fmt" entry leaves
                    // only that TextView unchanged. "fmt" is the display string inside each value
                    // object.
                    try {
                        ((TextView) findViewById(R.id.currentprice)).setText(jsonObjectLast.getJSONObject("regularMarketPrice").getString("fmt"));
                    } catch (Exception e) {

                    }
                    // Builds text such as "-1.20 (-0.85%)" from the formatted change and
                    // percent-change strings.
                    try {

                        ((TextView) findViewById(R.id.price_diff_change)).setText(jsonObjectLast.getJSONObject("regularMarketChange").getString("fmt") + " (" + jsonObjectLast.getJSONObject("regularMarketChangePercent").getString("fmt") + ")");

                    } catch (Exception e) {

                    }

                    try {
                        ((TextView) findViewById(R.id.open)).setText(jsonObjectLast.getJSONObject("regularMarketOpen").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.dayLow)).setText(jsonObjectLast.getJSONObject("regularMarketDayLow").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.dayHigh)).setText(jsonObjectLast.getJSONObject("regularMarketDayHigh").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.w522Low)).setText(jsonObjectLast.getJSONObject("fiftyTwoWeekLow").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.w522High)).setText(jsonObjectLast.getJSONObject("fiftyTwoWeekHigh").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.volume)).setText(jsonObjectLast.getJSONObject("regularMarketVolume").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.pe)).setText(jsonObjectLast.getJSONObject("trailingPE").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.beta)).setText(jsonObjectLast.getJSONObject("beta").getString("fmt"));

                    } catch (Exception e) {

                    }

                    // The view with id instown is filled from the "bid" field.
                    try {

                        ((TextView) findViewById(R.id.instown)).setText(jsonObjectLast.getJSONObject("bid").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.mcap)).setText(jsonObjectLast.getJSONObject("marketCap").getString("fmt"));

                    } catch (Exception e) {

                    }

                    try {

                        ((TextView) findViewById(R.id.eps)).setText(jsonObjectLast.getJSONObject("epsTrailingTwelveMonths").getString("fmt"));

                    } catch (Exception e) {

                    }

                    // The colour comes from a leading minus sign on the formatted change: "-0.42"
                    // gives red and "0.42" gives green. This lookup is not wrapped in its own try,
                    // so a quote without regularMarketChange ends parsing here and no chart is
                    // started.
                    if ((jsonObjectLast.getJSONObject("regularMarketChange").getString("fmt")).startsWith("-")) {
                        ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#ff404a"));
                        trendColor = "red";
                    } else {
                        ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#16B66E"));
                        trendColor = "green";
                    }

                    String urlChart = "";
                    // The chart URL is GRAPHPART_1, then the symbol with "^" percent-encoded (for
                    // example "^IDX" becomes "%5EIDX"), then a one-day range at one-minute
                    // interval, then GRAPHPART_2.
                    urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1d&includePrePost=false&interval=1m&" + MyConstantsKt.getGRAPHPART_2());

                    // Started only after trendColor is assigned, so the first chart gets the
                    // colour of this quote. The range code "1d" makes Graph label points as HH:mm.
                    new Graph("1d", trendColor, urlChart).execute();
                    Log.d("StockDetailAPI", urlChart);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A new request queue is created on every call, including each refresh tap.
        RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bse_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color
                    .colorPrimaryDark));
        }
        // init DbHandler
        watchlistDb = new DataBaseCureency(this);
        watchlistDb.getWritableDatabase();
        Intent intent = getIntent();

        // Must not be null: split and replace below dereference it directly.
        urlSingle = intent.getStringExtra("url");
        // Display name used in the watchlist toasts and saved as the company when a stock is
        // added.
        stockNameIndex = intent.getStringExtra("stockName");


        ImageView search_enable = findViewById(R.id.search_enable);
        search_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailPageAPIS.this, SearchActivity.class));

            }
        });


        ImageView heart = findViewById(R.id.heart);
        // Toggles watchlist membership. The delete call doubles as the membership test: a return
        // of 1 means a row was removed, and anything else leads to adding the stock.
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stockModel = new StockModel();

                try {
                    stockModel.setExg(exg);
                    stockModel.setSymbol((urlSingle));
                } catch (ArrayIndexOutOfBoundsException exp) {

                }

                if (new DataBaseCureency(DetailPageAPIS.this).deleteContact(stockModel) != 1) {

                    // The company name is set only on the add path, because the delete path needs
                    // only exchange and symbol.
                    stockModel.setCompany(stockNameIndex);

                    new DataBaseCureency(DetailPageAPIS.this).addContact(stockModel);
                    ((ImageView) findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.delete_white));

                    Toast.makeText(DetailPageAPIS.this, stockNameIndex + " added into your watchlist", Toast.LENGTH_SHORT).show();

                } else {
                    ((ImageView) findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.plus_onet));
                    Toast.makeText(DetailPageAPIS.this, stockNameIndex + " removed your watchlist", Toast.LENGTH_SHORT).show();
                }


            }
        });


        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        dataTextView = findViewById(R.id.textData);


        // Refresh re-runs the whole quote fetch, which also redraws the chart at the one-day range
        // whatever tab is highlighted.
        ImageView fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchASX(MyConstantsKt.getGURL() + urlSingle);

            }
        });

        // First heart state, checked against the bare symbol. fetchASX later repeats the check
        // with the "exchange:symbol" key and overwrites this icon.
        int results = new DataBaseCureency(DetailPageAPIS.this).checkerInDb(urlSingle);

        if (results == 1) {
            ImageView sureDB = findViewById(R.id.heart);
            sureDB.setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
        } else {
            ImageView sureDB = findViewById(R.id.heart);
            sureDB.setImageDrawable(getResources().getDrawable(R.drawable.plus_onet));
        }

        // The dot is escaped because split takes a regex. The text shown is the part before the
        // first dot with "^" removed: "ABC.XY" gives "ABC" and "^IDX" gives "IDX".
        String[] symbol = urlSingle.split("\\.");

        ((TextView) findViewById(R.id.symbol)).setText(symbol[0].replace("^", ""));
        findViewById(R.id.flag).setOnClickListener(this);
        findViewById(R.id.newsid).setOnClickListener(this);

        // The chart is styled once here; plotchart only supplies data. Empty description and
        // no-data text keep the chart blank until a Graph result arrives.
        priceChart = findViewById(R.id.linechart);
        priceChart.setNoDataText("");
        priceChart.setDescription("");


        priceChart.setNoDataTextDescription("");

        priceChart.setBackgroundColor(Color.parseColor("#FFFFFF"));

        priceChart.setTouchEnabled(true);
        priceChart.setDragEnabled(true);
        priceChart.setScaleEnabled(true);
        priceChart.setPinchZoom(true);
        priceChart.setDrawGridBackground(false);
        priceChart.getAxisRight().setEnabled(false);
        priceChart.setDrawMarkerViews(true);

        // With zero offsets the plot fills the whole view, which is why both axes draw their
        // labels inside the chart area.
        priceChart.setViewPortOffsets(0f, 0f, 0f, 0f);

        priceChart.getLegend().setEnabled(false);
        XAxis xAxis = priceChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setTextColor(Color.parseColor("#000000"));
        xAxis.isDrawLabelsEnabled();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.BLACK);
        // Leaves a gap of 9 label widths between x-axis labels, so dense one-minute series show
        // only some labels.
        xAxis.setSpaceBetweenLabels(9);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setXOffset(4f);
        YAxis y = priceChart.getAxisLeft();
        y.setEnabled(true);
        y.setValueFormatter(new MyYAxisFormatter());

        y.setDrawAxisLine(true);
        y.setAxisLineColor(Color.BLACK);
        y.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Forces exactly five evenly spaced y labels rather than letting the library pick round
        // steps.
        y.setLabelCount(5, true);
        y.setGridColor(Color.parseColor("#000000"));
        y.setTextColor(Color.parseColor("#000000"));
        y.setYOffset(6f);

        findViewById(R.id.flag).setOnClickListener(this);
        findViewById(R.id.newsid).setOnClickListener(this);

        // The six range tabs share onClick, which switches the highlight and requests a new chart.
        findViewById(R.id.oned).setOnClickListener(this);
        findViewById(R.id.sevend).setOnClickListener(this);
        findViewById(R.id.threem).setOnClickListener(this);
        findViewById(R.id.sixm).setOnClickListener(this);
        findViewById(R.id.oney).setOnClickListener(this);
        findViewById(R.id.fivey).setOnClickListener(this);


        currentDate = new Date();
        dayFormat = new SimpleDateFormat("E");
        mHandler = new Handler();

        // The first quote fetch, which in turn draws the initial one-day chart.
        fetchASX(MyConstantsKt.getGURL() + urlSingle);

        findViewById(R.id.symbol).requestFocus();

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DetailPageAPIS.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null here; GetRSSDataTask sets a new adapter once feed items arrive.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // load the news feed into the recycler view
        final Handler refresh2 = new Handler();
        // Runs 10 ms after onCreate. The symbol is URL-encoded as UTF-8 and substituted into the
        // TOPNEWS pattern. If encoding throws, the empty catch means no news request is made.
        refresh2.postDelayed(new Runnable() {
            public void run() {
                try {
                    new GetRSSDataTask().execute(String.format(
                            MyConstantsKt.getTOPNEWS(), URLEncoder.encode(urlSingle, "UTF-8")));

                } catch (UnsupportedEncodingException e) {
                }
            }
        }, 10);
    }

    /**
     * The chart gesture callbacks from here to onChartTranslate have empty bodies and change no
     * state.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onNothingSelected() {

    }


    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Shows the marker text view for the touched entry, reading the parallel lists at the
        // entry's x index. With flagtype false the text is " Price: p Time: t".
        findViewById(R.id.marker).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.marker)).setText(flagtype ? time.get(e.getXIndex()) + "  O: " + open.get(e.getXIndex()) + " H: " + high.get(e.getXIndex()) + " L: " + low.get(e.getXIndex()) + " C: " + price.get(e.getXIndex()) : " Price: " + price.get(e.getXIndex()) + " Time: " + time.get(e.getXIndex()));

    }


    @Override
    public void onClick(View v) {
        // Each range tab gives its own label the cal_underline colour and the others
        // midnight_blue, shows only its own underline view, then builds the chart URL for its
        // range and interval. It passes Graph a range code that decides the label date format.
        switch (v.getId()) {

            // Closes the screen.
            case R.id.flag:
                Bundle parms3 = new Bundle();
                parms3.putString("eventCategory", "BSE Page");
                parms3.putString("eventAction", "BSE Detail");
                parms3.putString("eventLabel", "Exit");
                finish();
                break;


            // One day at one-minute interval. Code "1d" gives HH:mm labels.
            case R.id.oned:
                Bundle params = new Bundle();
                params.putString("eventCategory", "Detail Page");
                params.putString("eventAction", "Indices Detail");
                params.putString("eventLabel", "1 day");
                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));

                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.VISIBLE);

                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);


                String urlChart = "";
                urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1d&includePrePost=false&interval=1m&" + MyConstantsKt.getGRAPHPART_2());

                new Graph("1d", trendColor, urlChart).execute();
                Log.d("StockDetailAPI", urlChart);
                break;

            // This tab requests range=1mo at daily interval. Code "1M" gives "dd MMM" labels.
            case R.id.sevend:
                Bundle params2 = new Bundle();
                params2.putString("eventCategory", "Detail Page");
                params2.putString("eventAction", "Indices Detail");
                params2.putString("eventLabel", "7 day");
                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));

                findViewById(R.id.onedv).setVisibility(View.GONE);

                findViewById(R.id.sevendv).setVisibility(View.VISIBLE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);

                urlChart = "";
                urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1mo&includePrePost=false&interval=1d&" + MyConstantsKt.getGRAPHPART_2());
                new Graph("1M", trendColor, urlChart).execute();
                break;


            // Three months at daily interval. Code "3M" gives "dd MMM" labels.
            case R.id.threem:
                Bundle params3 = new Bundle();
                params3.putString("eventCategory", "Detail Page");
                params3.putString("eventAction", "Indices Detail");
                params3.putString("eventLabel", "3 month");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));

                findViewById(R.id.onedv).setVisibility(View.GONE);

                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.VISIBLE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);
                urlChart = "";
                urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=3mo&includePrePost=false&interval=1d&" + MyConstantsKt.getGRAPHPART_2());
                new Graph("3M", trendColor, urlChart).execute();
                break;
            // Six months at five-day interval. Code "6M" gives "dd MMM" labels.
            case R.id.sixm:
                Bundle params4 = new Bundle();
                params4.putString("eventCategory", "Detail Page");
                params4.putString("eventAction", "Indices Detail");
                params4.putString("eventLabel", "6 month");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));

                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.GONE);

                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.VISIBLE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);
                urlChart = "";
                urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=6mo&includePrePost=false&interval=5d&" + MyConstantsKt.getGRAPHPART_2());
                new Graph("6M", trendColor, urlChart).execute();
                break;
            // One year at weekly interval. Code "1Y" gives "dd MMM yy" labels.
            case R.id.oney:
                Bundle params5 = new Bundle();
                params5.putString("eventCategory", "Detail Page");
                params5.putString("eventAction", "Indices Detail");
                params5.putString("eventLabel", "1 year");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));

                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.cal_underline));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.midnight_blue));
                findViewById(R.id.onedv).setVisibility(View.GONE);

                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.VISIBLE);
                findViewById(R.id.fiveyv).setVisibility(View.GONE);


                urlChart = "";
                urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=1y&includePrePost=false&interval=1wk&" + MyConstantsKt.getGRAPHPART_2());
                new Graph("1Y", trendColor, urlChart).execute();
                break;
            // This tab requests range=2y at weekly interval. Code "2Y" gives "dd MMM yy" labels.
            case R.id.fivey:
                Bundle params6 = new Bundle();
                params6.putString("eventCategory", "Detail Page");
                params6.putString("eventAction", "Indices Detail");
                params6.putString("eventLabel", "2 year");

                ((TextView) findViewById(R.id.oned)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.sevend)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.threem)).setTextColor(getResources().getColor(R.color.midnight_blue));

                ((TextView) findViewById(R.id.sixm)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.oney)).setTextColor(getResources().getColor(R.color.midnight_blue));
                ((TextView) findViewById(R.id.fivey)).setTextColor(getResources().getColor(R.color.cal_underline));
                findViewById(R.id.onedv).setVisibility(View.GONE);

                findViewById(R.id.sevendv).setVisibility(View.GONE);
                findViewById(R.id.threemv).setVisibility(View.GONE);
                findViewById(R.id.sixmv).setVisibility(View.GONE);
                findViewById(R.id.oneyv).setVisibility(View.GONE);
                findViewById(R.id.fiveyv).setVisibility(View.VISIBLE);


                urlChart = "";
                urlChart = (MyConstantsKt.getGRAPHPART_1() + urlSingle.replace("^", "%5E") + "?range=2y&includePrePost=false&interval=1wk&" + MyConstantsKt.getGRAPHPART_2());
                new Graph("2Y", trendColor, urlChart).execute();
                break;
        }
    }


    /**
     * Draws the given labels and values into priceChart. On the first call it builds and styles a
     * filled dataset and animates it in. Later calls swap the values and labels of the existing
     * first dataset in place, so the fill chosen from color on the first call is kept for all
     * later ranges.
     */
    private void plotchart(ArrayList<String> chartLabels, ArrayList<Float> chartValues, String color) {
        ArrayList<String> labels = new ArrayList<String>();

        for (int i = 0; i < chartLabels.size(); i++) {
            labels.add(chartLabels.get(i));

        }
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < chartValues.size(); i++) {
            // Each value becomes an entry whose x index is its list position: [10.5, 11.0] gives
            // (10.5 at 0) and (11.0 at 1), matching the label list by index.
            entries.add(new Entry(chartValues.get(i), i));
        }

        // Reuse path: taken once a dataset exists, so a range switch redraws without rebuilding
        // styling or replaying the animation.
        if (priceChart.getData() != null &&
                priceChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet =
                    (LineDataSet) priceChart.getData().getDataSetByIndex(0);
            lineDataSet.setYVals(entries);
            priceChart.getData().setXVals(labels);
            // The marker view is rebuilt with the new labels so its text matches the current x
            // values.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, labels);

            priceChart.setMarkerView(mv);


            // Both notifications are needed: the data recomputes its min and max, and the chart
            // recomputes its axes from them. Without them the old bounds would stay.
            priceChart.getData().notifyDataChanged();
            priceChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(entries, "");

            set1.setColor(Color.BLACK);

            // Zero circle radius and zero value text size hide the point dots and the per-point
            // numbers, leaving only the line and fill.
            set1.setCircleRadius(0f);
            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            // Any color other than exactly "green" selects the red fill drawable.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above

                Drawable drawable = ContextCompat.getDrawable(this, color.equals("green") ? R.drawable.colorfill : R.drawable.colorfill_red);

                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);

            }

            // Below API 21 the chart is drawn in software.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                priceChart.setHardwareAccelerationEnabled(false);
            }


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(labels, dataSets);

            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, labels);

            priceChart.setMarkerView(mv);

            // set data
            priceChart.setData(data);

            priceChart.notifyDataSetChanged();

            // The four-second left-to-right reveal runs only when the dataset is first created.
            priceChart.animateX(4000);

        }


        // Redraws the chart in both branches.
        priceChart.invalidate();

    }


    /**
     * Downloads one chart series and plots it. The constructor runs on the caller's thread and
     * hides the no-data text. doInBackground returns the body from Rush.SNRush as a string, and
     * onPostExecute parses it on the main thread.
     */
    private class Graph extends AsyncTask<String, Void, String> {
        String url;
        String range;
        String color;

        Graph(String range, String color, String url) {
            this.url = url;
            this.range = range;
            this.color = color;
            dataTextView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            return new Rush().SNRush(url).toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Fresh lists per result, assigned to the activity fields, so an earlier result's
            // points never leak into this one.
            chartLabels = new ArrayList<>();
            chartValues = new ArrayList<>();

            try {
                // Expected shape is chart.result[0], holding a "timestamp" array and
                // indicators.quote[0] with open, close, high and low arrays of the same length.
                JSONObject jsonObject1 = new JSONObject(result);
                String quotResults = jsonObject1.getString("chart");
                JSONObject jsonObject2 = new JSONObject(quotResults);
                JSONArray jsonArray = new JSONArray(jsonObject2.getString("result"));
                JSONObject jsonObjectLast = jsonArray.getJSONObject(0);
                JSONArray timStamp = new JSONArray(jsonObjectLast.getString("timestamp"));

                JSONObject jsonObjectLast2 = new JSONObject(jsonObjectLast.getString("indicators"));
                JSONArray jsonArray2 = new JSONArray(jsonObjectLast2.getString("quote"));
                JSONObject jsonObjectLast3 = jsonArray2.getJSONObject(0);

                JSONArray priceOpenArray = new JSONArray(jsonObjectLast3.getString("open"));
                JSONArray priceCloseArray = new JSONArray(jsonObjectLast3.getString("close"));
                JSONArray priceHighArray = new JSONArray(jsonObjectLast3.getString("high"));
                JSONArray priceLowArray = new JSONArray(jsonObjectLast3.getString("low"));
                Log.d("tinbin", timStamp.length() + "_" + priceHighArray.length());

                for (int i = 0; i < timStamp.length(); i++) {
                    long timeStampVal = Long.parseLong(timStamp.getString(i));
                    // Timestamps are seconds, so multiplying by 1000 gives the milliseconds that
                    // Date expects.
                    Date dates = new Date(timeStampVal * 1000L); // *1000 is to convert seconds to milliseconds
                    // The label pattern follows the range code: "1d" gives HH:mm, the month codes
                    // give "dd MMM", and the year codes give "dd MMM yy".
                    if (range.equals("1d"))
                        dateFormat = new SimpleDateFormat("HH:mm"); // the format of your date

                    if (range.equals("1M") || range.equals("3M") || range.equals("6M"))
                        dateFormat = new SimpleDateFormat("dd MMM"); // the format of your date
                    if (range.equals("1Y") || range.equals("2Y"))
                        dateFormat = new SimpleDateFormat("dd MMM yy"); // the format of your date

                    String timeString = dateFormat.format(dates);

                    // Bars whose high is JSON null are skipped, and label and value are added
                    // together so they stay aligned. Highs [1.0, null, 2.0] give values [1.0, 2.0]
                    // with the labels of the first and third timestamps.
                    if (!priceHighArray.get(i).toString().equals("null")) {
                        chartLabels.add(dateFormat.format(dates));
                        chartValues.add(Float.parseFloat(priceHighArray.get(i).toString()));
                    }

                }

                // An empty series shows the no-data text but is still passed to plotchart, which
                // clears the old points.
                if (chartLabels.size() == 0) {
                    dataTextView.setVisibility(View.VISIBLE);
                }
                plotchart(chartLabels, chartValues, color);
            } catch (Exception e) {

                // On a parse failure with no points collected, a single zero point labelled "0" is
                // plotted so the previous series is replaced. If some points were gathered before
                // the failure, nothing is plotted and the old chart stays.
                if (chartLabels.size() == 0) {

                    dataTextView.setVisibility(View.VISIBLE);
                    chartLabels.add("0");
                    chartValues.add(0f);

                    plotchart(chartLabels, chartValues, color);

                }

            }


        }
    }

    /**
     * Loads the news feed. doInBackground only queues a Volley request and returns at once;
     * parsing happens later in the response listener on the main thread.
     */
    private class GetRSSDataTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... inputs) {
            StringRequest stringRequest = new StringRequest(inputs[0], new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A new list for every response, so news is replaced, not appended.
                    albumList = new ArrayList<NewsModel>();
                    albumList.clear();
                    XMLParser parser = new XMLParser();
                    Document doc = parser.getDomElement(response); // getting DOM element
                    // Every element named by KEY_ITEM becomes one NewsModel, with date,
                    // description, link and title read from its child tags.
                    NodeList nl = doc.getElementsByTagName(KEY_ITEM);

                    // looping through all news items
                    for (int i = 0; i < nl.getLength(); i++) {
                        NewsModel newsModel;

                        Element e = (Element) nl.item(i);
                        newsModel = new NewsModel();

                        newsModel.setDate(parser.getValue(e, KEY_DATE));
                        newsModel.setDescription(parser.getValue(e, KEY_DESC));
                        newsModel.setLink(parser.getValue(e, KEY_URL));
                        newsModel.setTitle(parser.getValue(e, KEY_TITLE));
                        albumList.add(newsModel);
                    }
                    // A non-empty list gets a new adapter. An empty feed leaves the adapter as it
                    // was and shows the no-news view.
                    if (albumList.size() > 0) {
                        adapter = new MarketNewsAdapter(DetailPageAPIS.this, albumList);

                        recyclerView.setAdapter(adapter);
                    } else {
                        findViewById(R.id.nonews).setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // A new request queue is created for this single request.
            Volley.newRequestQueue(DetailPageAPIS.this).add(stringRequest);

            return null;
        }
    }

    /**
     * Fetches the URL given as the first parameter off the main thread and logs the body.
     * onPostExecute leaves the screen unchanged.
     */
    private class fetSingleStock extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String message = new Rush().SNRush(params[0]).toString();

            Log.i("SingleStockFetch", message);
            return message;
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }


    /**
     * Hides a value view and its label view together when text is null or empty, and shows both
     * otherwise. The letter picks the pair: for example ('b', "") hides beta and txtbeta. A letter
     * outside p, s, b, i, e, m and f changes nothing.
     */
    private void setMyVisibility(Character alphaIndex, String text) {
        if (text == null || text.isEmpty()) {
            switch (alphaIndex) {
                case 'p':
                    findViewById(R.id.pe).setVisibility(View.GONE);
                    findViewById(R.id.txtpe).setVisibility(View.GONE);
                    break;
                case 's':
                    findViewById(R.id.shares).setVisibility(View.GONE);
                    findViewById(R.id.txtshares).setVisibility(View.GONE);
                    break;
                case 'b':
                    findViewById(R.id.beta).setVisibility(View.GONE);
                    findViewById(R.id.txtbeta).setVisibility(View.GONE);
                    break;
                case 'i':
                    findViewById(R.id.instown).setVisibility(View.GONE);
                    findViewById(R.id.txtinstown).setVisibility(View.GONE);
                    break;
                case 'e':
                    findViewById(R.id.eps).setVisibility(View.GONE);
                    findViewById(R.id.txteps).setVisibility(View.GONE);
                    break;
                case 'm':
                    findViewById(R.id.mcap).setVisibility(View.GONE);
                    findViewById(R.id.txtmcap).setVisibility(View.GONE);
                    break;
                case 'f':
                    findViewById(R.id.fwpe).setVisibility(View.GONE);
                    findViewById(R.id.txtfwpe).setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (alphaIndex) {
                case 'p':
                    findViewById(R.id.pe).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtpe).setVisibility(View.VISIBLE);
                    break;
                case 's':
                    findViewById(R.id.shares).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtshares).setVisibility(View.VISIBLE);
                    break;
                case 'b':
                    findViewById(R.id.beta).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtbeta).setVisibility(View.VISIBLE);
                    break;
                case 'i':
                    findViewById(R.id.instown).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtinstown).setVisibility(View.VISIBLE);
                    break;
                case 'e':
                    findViewById(R.id.eps).setVisibility(View.VISIBLE);
                    findViewById(R.id.txteps).setVisibility(View.VISIBLE);
                    break;
                case 'm':
                    findViewById(R.id.mcap).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtmcap).setVisibility(View.VISIBLE);
                    break;
                case 'f':
                    findViewById(R.id.fwpe).setVisibility(View.VISIBLE);
                    findViewById(R.id.txtfwpe).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


}
