/*
 * Shows the detail screen for one listing: a price chart, a block of quote fields, a news list, a
 * watchlist toggle and banner ads. onCreate reads the listing key and display name from the Intent
 * and starts three background loads. fetchASX scrapes an HTML quote block and falls back to the
 * JSON request in google() if that fails. Graph downloads text rows and turns them into chart
 * points for plotchart, and DownloadXML parses an RSS feed into four parallel lists that
 * prepareData joins into NewsModel items. The period buttons in onClick rebuild graphUrl and set
 * period and parseState before starting a new Graph, because Graph's result handler reads those
 * fields.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.NewsAdapter;
import com.daldatix.livestockmarket.app.MyMarkerView;
import com.daldatix.livestockmarket.app.MyYAxisFormatter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.NewsModel;
import com.daldatix.livestockmarket.model.StockModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The activity is the single click listener for the period buttons, the heart icon, the floating
 * button and the bottom layout; onClick dispatches on the view id, and an id with no matching case
 * does nothing.
 */
public class DowActivity extends AppCompatActivity implements View.OnClickListener {
    private FirebaseAnalytics mFirebaseAnalytics;
    FloatingActionButton fab;

    /**
     * Three banner views; mAdView4 is loaded early in onCreate and the other two near its end.
     */
    private AdView mAdView,mAdView1,mAdView4;
    /**
     * Period selector buttons; onClick gives the tapped one the edittext_box background and resets
     * the rest to a flat grey fill.
     */
    private TextView day,oneyear,twoyear,fiveyear,tenyear, threemonth, sixmonth, month;
    private LineChart chart;
    private  GraphicalView mChartView;
    /**
     * Holds the lines of the last Graph response, split on newlines; it is set back to null once
     * plotting finishes.
     */
    String[] graphLines = null;
    /**
     * Created in fetchASX.onPreExecute and dismissed when the quote page fetch ends, whether it
     * worked or failed.
     */
    ProgressDialog progressDialog;
    /**
     * period decides how Graph formats x-axis labels: "day" gives hour:minute, any value
     * containing "month" gives day and month, and anything else adds the year. stockName is the
     * display title taken from the Intent.
     */
    String period = "day", stockName;
    /**
     * interval and timestamp come from the INTERVAL and "a" rows of a graph response. parseState
     * becomes 5 once the "a" row is seen, so later rows are read as points, and onClick sets it
     * back to 0 before each new request. marketParseFailed becomes 1 when the HTML quote block
     * can't be fetched or found, which sends onPostExecute to the JSON fallback.
     */
    int interval, parseState = 0, timestamp,marketParseFailed=0;
    RecyclerView.LayoutManager layoutManager,layoutManager1;
    private RecyclerView recyclerView,recyclerView1;
    ArrayList<StockModel> stockList;
    /**
     * marketHtml holds the quote block as an HTML string that fetchASX.onPostExecute cuts apart
     * with split calls. Graph reads graphUrl in the background, so it has to be assigned before
     * each Graph starts. stockUrl is the Intent's "url" extra: the part before the colon is used
     * as the exchange and the part after it as the symbol.
     */
    String appUrl, marketHtml = null,appOneUrl=null, graphUrl, newsUrl, stockUrl;
    /**
     * Reused for every heart tap; only the exchange, symbol and company fields are set before it
     * goes to the database.
     */
    StockModel stockModel;
    DataBaseCureency db;
    ImageView heartIcon;
    /**
     * The four news lists are parallel. DownloadXML appends to all of them for each RSS item, so
     * index i in each list belongs to the same article. chartLabels and chartValues are also
     * paired by index and are emptied after every plot.
     */
    ArrayList<String> newsDates, newsDescriptions, newsTitles, newsLinks,chartLabels;
    ArrayList<Float> chartValues;
    TextView newsClick;
    /**
     * Inflated once from layout_toast and reused by every custom toast; toastText is its message
     * view.
     */
    View toastView;
    TextView toastText;
    /**
     * Tag name that getNode reads for each RSS item's date.
     */
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    NewsModel newsModel;
    /**
     * Item elements of the RSS feed, written by DownloadXML.doInBackground and read in its
     * onPostExecute; it stays null if the download or the parse throws.
     */
    NodeList rssItems;
    /**
     * Raw list of NewsModel objects handed to NewsAdapter; prepareData replaces it on every call.
     */
    ArrayList newsList;

    /**
     * Builds the screen, reads "url" and "stockName" from the Intent, styles the chart, sets the
     * heart icon from the database and starts the news, quote and day-chart loads. Order matters:
     * stockUrl must be read before any URL is built, and the chart and the chartLabels/chartValues
     * lists must exist before Graph's result arrives on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensex_nifty);
        // A font replacement failure is swallowed, so a missing asset leaves the default typeface
        // instead of stopping the screen.
        try {
            FontStyleCode sf = new FontStyleCode(getAssets(), "OpenSans-Regular.ttf");
            sf.replaceFonts(this.findViewById(android.R.id.content));
        } catch (Exception e) {
        }
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, where it finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdView = findViewById(R.id.banner_AdView);
        mAdView1 = findViewById(R.id.banner_AdView1);
        mAdView4 = findViewById(R.id.banner_AdView4);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView4.loadAd(adRequest);
        Intent i = getIntent();
        // Every later URL and the watchlist key are derived from this value, so it has to be read
        // before any of them are built.
        stockUrl = i.getStringExtra("url");
        stockName = i.getStringExtra("stockName");
        SessionManager sessionManager = new SessionManager(this);
        try {
            try {
                // URLEncoder percent-encodes the listing key, so a key such as "EXG:SYM" becomes
                // "EXG%3ASYM".
                appUrl = AppSettings.AppOne(this) + URLEncoder.encode(stockUrl, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        day = this.findViewById(R.id.day);
        month = this.findViewById(R.id.month);
        threemonth = this.findViewById(R.id.threemonth);
        sixmonth = this.findViewById(R.id.sixmonth);
        fab = this.findViewById(R.id.fab);
        oneyear = this.findViewById(R.id.year);
        twoyear = this.findViewById(R.id.twoyear);
        fiveyear = this.findViewById(R.id.fiveyear);
        tenyear = this.findViewById(R.id.tenyear);
        getSupportActionBar().setTitle(stockName);
        LayoutInflater inflater = getLayoutInflater();
        // The toast layout is inflated once, and every custom toast later reuses this view; that
        // is why its text is changed right before each show.
        toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        toastText = toastView.findViewById(R.id.text);
        recyclerView = findViewById(R.id.card_recycler_view);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        stockList = new ArrayList<>();
        // Nested scrolling is off, so the list scrolls with the surrounding layout instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        heartIcon = this.findViewById(R.id.heart);

        // News Recycler View
        recyclerView1 = findViewById(R.id.card_recycler_view);
        layoutManager1 = new LinearLayoutManager(getApplicationContext());
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setNestedScrollingEnabled(false);
        // The four news lists start empty and grow only in DownloadXML.onPostExecute.
        newsDates = new ArrayList<String>();
        newsDescriptions = new ArrayList<String>();
        newsTitles = new ArrayList<String>();
        newsLinks = new ArrayList<String>();
        try {
            // The news address is the configured base with "www" replaced by "finance", then the
            // URL-encoded listing key, then fixed query parameters ending in output=rss.
            // DownloadXML starts right away and fills the news lists later.
            newsUrl = AppSettings.News_Activity(this).replace("www","finance") + URLEncoder.encode(stockUrl, "UTF-8") + "&ei=lel3V5CgOdKyuwTUmJaQDg&output=rss";
            new DownloadXML().execute(newsUrl);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, no news request would start.
            e.printStackTrace();
        }
        appOneUrl = AppSettings.AppOne(this);
        stockModel = new StockModel();
        // The period buttons, the heart and the floating button all route to onClick below.
        day.setOnClickListener(this);
        month.setOnClickListener(this);
        threemonth.setOnClickListener(this);
        sixmonth.setOnClickListener(this);
        oneyear.setOnClickListener(this);
        twoyear.setOnClickListener(this);
        fiveyear.setOnClickListener(this);
        tenyear.setOnClickListener(this);
        heartIcon.setOnClickListener(this);
        fab.setOnClickListener(this);
        chart = this.findViewById(R.id.linechart);
        // The chart starts with blank placeholder texts, so nothing shows until the first Graph
        // result is plotted.
        chart.setNoDataText("");
        chart.setDescription("");
        chart.setNoDataTextDescription("");
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);
        YAxis rightYAxis = chart.getAxisRight();
        // Only the left axis is shown. With all viewport offsets at zero the plot fills the view,
        // and both axes place their labels inside it (BOTTOM_INSIDE, INSIDE_CHART).
        rightYAxis.setEnabled(false);
        // Marker views are enabled so that touching a point shows the MyMarkerView that plotchart
        // sets.
        chart.setDrawMarkerViews(true);
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis xl = chart.getXAxis();
        xl.setEnabled(true);
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl.setTextColor(Color.parseColor("#000000"));
        boolean drawLabels = xl.isDrawLabelsEnabled();
        xl.setDrawAxisLine(true);
        xl.setAxisLineColor(Color.BLACK);
        xl.setSpaceBetweenLabels(9);
        // Keeps the first and last x labels inside the chart edges instead of clipping them.
        xl.setAvoidFirstLastClipping(true);
        xl.setXOffset(4f);
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setEnabled(true);
        leftYAxis.setValueFormatter(new MyYAxisFormatter());
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setAxisLineColor(Color.BLACK);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Left-axis labels go through MyYAxisFormatter; setLabelCount(5, true) forces exactly five
        // evenly spaced labels.
        leftYAxis.setLabelCount(5, true);
        leftYAxis.setGridColor(Color.parseColor("#000000"));
        leftYAxis.setTextColor(Color.parseColor("#000000"));
        leftYAxis.setYOffset(6f);
        // The analytics instance is used by onClick to log a SELECT_CONTENT event for each period
        // tap.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The database helper is kept in a field for the heart toggle in onClick.
        db = new DataBaseCureency(this);
        // A return of 1 from checkerInDb is taken to mean the listing is already on the watchlist,
        // so the favourite icon is shown; any other value shows favourite_b.
        if (db.checkerInDb(stockUrl) != 1) {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
        } else {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
        }
        chartLabels = new ArrayList<String>();
        chartValues = new ArrayList<Float>();
        LinearLayout ll = this.findViewById(R.id.bottom_linear);
        ll.setOnClickListener(this);
        newsClick = this.findViewById(R.id.newsClick);
        // Heading above the news list, naming the listing.
        newsClick.setText("Recent News : " + stockName );
        // Colons in the listing key are replaced with %3A by hand, the same encoding URLEncoder
        // gives. fetchASX fetches and scrapes this page, and if that fails google() requests the
        // same address with output=json.
        new fetchASX().execute(AppSettings.WORST_DATA(this).replace("www","finance") + stockUrl.replace(":", "%3A"));
        try {
            // The day-chart URL puts the symbol (after the colon) before "&x=" and the exchange
            // (before the colon) after it. A key without a colon throws
            // ArrayIndexOutOfBoundsException, which the catch absorbs, so no chart is requested.
            // period and parseState still hold their starting values "day" and 0 here.
            graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + stockUrl.split(":")[1] + "&x=" + stockUrl.split(":")[0] + "&i=180&p=1d&f=d,c";
            new Graph().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each banner gets its own AdRequest.
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);
        mAdView1 = findViewById(R.id.banner_AdView1);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow finishes the activity. There is no break, so control falls
        // through to the superclass call, whose result is returned for every item.
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    // Graph Calling
    private class Graph extends AsyncTask<String, Void, String> {
        /**
         * Graph fetches graphUrl through Rush.SNRush on a worker thread and parses the text reply
         * on the UI thread into chartLabels and chartValues, then plots them. It reads the fields
         * graphUrl, period and parseState as it runs, so callers set those first.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The whole reply comes back as one string; all parsing happens in onPostExecute on
            // the UI thread.
            return new Rush().SNRush(graphUrl.replace("www","finance")).toString();
        }

        @Override
        protected void onPostExecute(String result) {
                try {
                    // The reply is read line by line: header lines first, then an "a" row that
                    // starts the data, then one row per point whose comma-separated columns are an
                    // offset followed by a value.
                    graphLines = result.split("\n");
                    for (int i = 0; i < graphLines.length; i++) {
                        // For example "INTERVAL=180" gives interval 180, the number of seconds
                        // between consecutive points in the date sum below.
                        if (graphLines[i].startsWith("INTERVAL")) {
                            interval = Integer.parseInt(graphLines[i].split("=")[1]);
                        }
                        // The "a" row carries the absolute start time; for example
                        // "a1000000,45.10" gives timestamp 1000000. It also sets parseState to 5,
                        // so this row and every later row are read as points.
                        if (graphLines[i].startsWith("a")) {
                            parseState = 5;
                            String serverTime = graphLines[i];
                            String serverTimeStamp = serverTime.replace("a", "");
                            timestamp = Integer.parseInt(serverTimeStamp.split(",")[0]);
                        }
                        // Rows before the "a" row are skipped because parseState is still 0;
                        // onClick resets it before each request.
                        if (parseState == 5) {
                            // TIMEZONE_OFFSET lines can appear among the data rows and are skipped
                            // instead of being parsed as points.
                            if (graphLines[i].startsWith("TIMEZONE_OFFSET")) {
                                continue;
                            } else {
                                // The "a" row is the first point, at timestamp. A later row's
                                // first column counts intervals from it.
                                int offset = graphLines[i].startsWith("a") ? 0 : Integer.parseInt(graphLines[i].split(",")[0]);
                                // Example: timestamp 1000000, interval 180 and row "3,45.20" give
                                // (1000000 + 3*180) * 1000 = 1000540000 ms. The long cast keeps
                                // the product from overflowing int for large offsets.
                                Date date = new Date((timestamp + (long) offset * interval) * 1000L); // *1000 is to convert seconds to milliseconds
                                // The date is formatted in the device's default time zone and then
                                // split on "-", which gives year, short month name, day, hour and
                                // minute in that order.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd-HH-mm");
                                String dateTime = sdf.format(date);
                                String year = dateTime.split("\\-")[0];
                                String month = dateTime.split("\\-")[1];
                                String day = dateTime.split("\\-")[2];
                                String hour = dateTime.split("\\-")[3];
                                String minutes = dateTime.split("\\-")[4];
                                // Label choice by period: with hour "14" and minutes "30" a day
                                // chart gets "14:30", a month, threemonth or sixmonth chart gets
                                // day and month, and the year periods get day, month and year. The
                                // value is always the row's second column, for example 45.20 from
                                // "3,45.20".
                                if (period.equals("day")) {
                                    chartLabels.add(String.valueOf(hour + ":" + minutes));
                                    chartValues.add(Float.parseFloat(graphLines[i].split(",")[1]));
                                } else if (period.contains("sixmonth") || period.contains("threemonth") || period.contains("month")) {
                                    chartLabels.add(String.valueOf(day + " " + month));
                                    chartValues.add(Float.parseFloat(graphLines[i].split(",")[1]));
                                } else{
                                    chartLabels.add(String.valueOf(day + " " + month + " " + year));
                                    chartValues.add(Float.parseFloat(graphLines[i].split(",")[1]));
                                }
                            } }

                    }
                    // plotchart copies both lists before building the chart, so clearing them
                    // afterwards leaves the plotted data intact and the next response starts from
                    // empty lists.
                    plotchart(chartLabels, chartValues);
                    chartLabels.clear();
                    chartValues.clear();
                    graphLines = null;
                } catch (Exception e) {
                    // Any unparseable row, such as a data row whose first column isn't a number,
                    // ends the loop here, and nothing is plotted for this response.
                    e.printStackTrace();
                }
        }
    }
    // Load Values from API
    private class fetchASX extends AsyncTask<String, Void, String> {

        /**
         * fetchASX loads the page named by its single parameter and keeps only the element with id
         * market-data-div, stored as HTML in marketHtml. onPostExecute fills the quote views from
         * that HTML. If the page can't be loaded or the element is missing, marketParseFailed is 1
         * and google() is tried instead. onPreExecute shows a cancelable progress dialog that
         * stays up until the background step ends.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog  = new ProgressDialog(DowActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            //Show progress spinner
        }

        @Override
        protected String doInBackground(String... params) {
            URL url = null;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            URLConnection urlcon = null;
            try {
                urlcon = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlcon.addRequestProperty("http.proxyHost", "proxy server");
            urlcon.addRequestProperty("http.proxyPort", "proxy port");
            InputStream is = null;
            try {
                is = urlcon.getInputStream();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            org.jsoup.nodes.Document doc = null;
            try {
                // Jsoup downloads and parses the page. Throwable is caught, so any failure, not
                // only an I/O error, takes the fallback path.
                doc = Jsoup.connect(params[0]).get();
            } catch (Throwable e) {
                e.printStackTrace();
                marketParseFailed = 1;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // onPostExecute ignores the returned value and reads marketHtml and
                // marketParseFailed instead.
                return marketHtml;
            }
            try {
                // A missing element makes getElementById return null and toString throw; the catch
                // marks the parse as failed.
                marketHtml = doc.getElementById("market-data-div").toString();
            } catch (Exception e) {
                marketParseFailed = 1;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Each view is filled in its own try, so a label missing from the HTML leaves only
            // that one view unchanged.
            if (marketParseFailed == 0) {
                // Current price: the text before the first "</span> </span>" is cut after the
                // first span-with-id opening. For example `<span id="ref_1">1,234.50</span>
                // </span>` gives "1,234.50", with &nbsp; removed.
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.currentprice)).setText(marketHtml.split("</span> </span>")[0].split("<span id=\"")[1].split(">")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }
                // Change: the text after the third `<span class="` up to its "</span>" is the
                // absolute change, and the text between ">(" and ")" is the percentage, joined as
                // "change (percent)", for example "+12.30 (+1.25%)".
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.price_diff_change)).setText(marketHtml.split("<span class=\"")[3].split("</span>")[0].split("\">")[1].trim() + " (" + marketHtml.split(">\\(")[1].split("\\)")[0].replace("&nbsp;", "").trim() + ")");
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.prevClose)).setText("-");
                }catch (Exception e){

                }
                // Open: the cell after "Open </td>" up to the next "</td>", with its `<td
                // class="val">` opening and &nbsp; removed.
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.open)).setText(marketHtml.split("Open </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }
                // The day range cell reads like "100.00 - 110.00"; splitting on "-" gives "100.00"
                // for the low here and "110.00" for the high below. The split relies on "-"
                // appearing only as the range separator.
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.dayLow)).setText("Day Low " + marketHtml.split("Range </td> ")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
                } catch (Exception e) {
                }
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.dayHigh)).setText("Day High " + marketHtml.split("Range </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }
                // The 52-week low and high use the same cell-and-dash split on the row after "52
                // week </td>".
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.w522Low)).setText(marketHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
                } catch (Exception e) {
                }
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.w522High)).setText(marketHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.lasttxt)).setText("-");
                }catch (Exception e){

                }
                try {
                    // The percentage between ">(" and ")" is stripped of brackets and "%". For
                    // example "+1.25%" parses to 1.25 and gives green text, while zero or a
                    // negative value gives red.
                    if (Float.parseFloat(marketHtml.split(">\\(")[1].split("\\)")[0].replace("(", "").replace(")", "").replace("%", "").trim()) > 0) {
                        ((TextView) DowActivity.this.findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#009900"));
                    } else {
                        ((TextView) DowActivity.this.findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#FF0000"));
                    }
                }catch (Exception e){

                }
                // Volume cell: the part before "/" is tried first. Each later field takes the
                // first `class="val"` cell after its label text, for example the cell after
                // "market_cap", up to "</td>".
                try {
                    ((TextView) DowActivity.this.findViewById(R.id.volume)).setText(marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].split("/")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){
                    // Used only if the first attempt threw: the whole volume cell text, with no
                    // slash split.
                    try {
                        ((TextView) DowActivity.this.findViewById(R.id.volume)).setText(marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                    }catch (Exception e1){

                    }

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.mc)).setText(marketHtml.split("market_cap")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.range)).setText(marketHtml.split("range")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.pe)).setText(marketHtml.split("pe_ratio")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.eps)).setText(marketHtml.split("eps")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.shares)).setText(marketHtml.split("shares")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.beta)).setText(marketHtml.split("beta")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }try {
                    ((TextView) DowActivity.this.findViewById(R.id.inst_own)).setText(marketHtml.split("inst_own")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                }catch (Exception e){

                }
            }else{
                // Scraping failed, so the same quote is requested as JSON.
                google();
            }
        }
    }
    /**
     * Requests the quote page address with "&output=json" through Volley and fills the same views
     * from the first object of the returned array. Volley calls the listeners on the main thread,
     * so views are set directly. The error listener is empty, so a failed request leaves the views
     * as they were.
     */
    private void google() {
        StringRequest strReq = new StringRequest(Request.Method.GET, AppSettings.WORST_DATA(this).replace("www","finance") + stockUrl.replace(":", "%3A") + "&output=json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body starts with "// [" instead of plain JSON; turning that into
                            // "[" lets JSONArray parse it.
                            response = response.replace("// [","[");
                            JSONArray jArray = new JSONArray(response);
                            // Only the first object is read (i < 1) and further entries are
                            // ignored; an empty array makes getJSONObject throw, and the outer
                            // catch handles it.
                            for (int i = 0; i < 1; i++) {
                                JSONObject jObj = jArray.getJSONObject(i);
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.currentprice)).setText(jObj.getString("l"));
                                }catch (Exception e){

                                }
                                // Change and percentage are joined as "c(cp)". cp also decides the
                                // colour below: above zero is green, otherwise red.
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.price_diff_change)).setText(jObj.getString("c") + "(" + jObj.getString("cp") + ")");
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.prevClose)).setText("-");
                                }catch (Exception e){

                                }
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.open)).setText(jObj.getString("op").trim());
                                }catch (Exception e){

                                }
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.dayLow)).setText("Day Low " + jObj.getString("lo"));
                                }catch (Exception e){

                                }
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.dayHigh)).setText("Day High " + jObj.getString("hi"));
                                }catch (Exception e){

                                }
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.w522Low)).setText(jObj.getString("lo52"));
                                }catch (Exception e){

                                }
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.w522High)).setText(jObj.getString("hi52"));
                                }catch (Exception e){

                                }
                                try {
                                    ((TextView) DowActivity.this.findViewById(R.id.lasttxt)).setText("-");
                                }catch (Exception e){

                                }
                                try {
                                    if (Float.parseFloat(jObj.getString("cp")) > 0) {
                                        ((TextView) DowActivity.this.findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#009900"));
                                    } else {
                                        ((TextView) DowActivity.this.findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#FF0000"));
                                    }
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.volume)).setText(jObj.getString("vo"));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.mc)).setText(jObj.getString("mc"));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.range)).setText(jObj.getString(""));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.pe)).setText(jObj.getString("pe"));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.eps)).setText(jObj.getString("eps"));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.shares)).setText(jObj.getString("shares"));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.beta)).setText(jObj.getString("beta"));
                                }catch (Exception e){

                                }try {
                                    ((TextView) DowActivity.this.findViewById(R.id.inst_own)).setText(jObj.getString("instown"));
                                }catch (Exception e){

                                }

                            }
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
        // A new RequestQueue is created for each call, and the request goes out once it is added.
        RequestQueue queue = Volley.newRequestQueue(DowActivity.this);
        queue.add(strReq);
    }
    @Override
    public void onClick(View view) {
        // Every period button follows one pattern: log a SELECT_CONTENT analytics event, set
        // period, reset parseState to 0, rebuild graphUrl, start a new Graph, then restyle the
        // buttons. Graph reads period and parseState when its reply is handled, so both must be
        // set before execute.
        Bundle params = new Bundle();
        switch (view.getId()) {
            case R.id.day:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " Day");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "day";
                parseState = 0;
                try {
                    // Here both parts of the listing key are URL-encoded; the symbol goes before
                    // "&x=" and the exchange after it.
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                new Graph().execute();
                parseState = 0;
                // The selected button gets the edittext_box background and the others a plain
                // #EAEAEA fill, so exactly one looks selected.
                day.setTextColor(Color.parseColor("#000000"));
                day.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.month:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "month";
                parseState = 0;
                try {
                    // The month, three-month and six-month requests differ only in the p value
                    // (1M, 3M, 6M) and leave out the i parameter that the day and year requests
                    // send.
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=1M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                month.setTextColor(Color.parseColor("#000000"));
                month.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.threemonth:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Three Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "threemonth";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=3M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                threemonth.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.sixmonth:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Six Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "sixmonth";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=6M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                sixmonth.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.year:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "One Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "year";
                parseState = 0;
                try {
                    // The year requests add i=129600 and vary p from 1Y to 10Y. Each sets a period
                    // with no "month" in it, so Graph labels its points with day, month and year.
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=1Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                oneyear.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));

                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.twoyear:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "twoyear";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=2Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                twoyear.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.fiveyear:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "fiveyear";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=5Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                fiveyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                tenyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tenyear:
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                period = "tenyear";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(this).replace("www","finance") + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=10Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                tenyear.setTextColor(Color.parseColor("#000000"));
                tenyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
                day.setBackgroundColor(Color.parseColor("#EAEAEA"));
                day.setTextColor(Color.parseColor("#000000"));
                month.setBackgroundColor(Color.parseColor("#EAEAEA"));
                month.setTextColor(Color.parseColor("#000000"));
                threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                threemonth.setTextColor(Color.parseColor("#000000"));
                oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                oneyear.setTextColor(Color.parseColor("#000000"));

                twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                twoyear.setTextColor(Color.parseColor("#000000"));
                fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
                fiveyear.setTextColor(Color.parseColor("#000000"));
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.heart:
                // Heart toggle: the exchange and symbol from stockUrl identify the row, and a
                // delete is tried first. Any result other than 1 is treated as "not present", so
                // the stock is added with its display name and the favourite icon is shown. A
                // result of 1 means it was removed, and the icon goes back to favourite_b.
                stockModel.setExg(stockUrl.split(":")[0]);
                stockModel.setSymbol(stockUrl.split(":")[1]);
                if (db.deleteContact(stockModel) != 1) {
                    stockModel.setCompany(stockName);
                    db.addContact(stockModel);
                    heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
                    toastText.setText(stockName + " Added into your watchlist");
                    // The shared toastView is reused; only its text changes between messages.
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                } else {
                    heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
                    toastText.setText(stockName + " Remove from your watchlist");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }
                break;
            case R.id.fab:
                // Opens SearchActivity without finishing, so this screen stays on the back stack.
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;

        }
    }
// load values
    private void plotchart(ArrayList<String> xValues, ArrayList<Float> yValues) {
        // Turns parallel label and value lists into chart data: point i gets x index i and the
        // value at i, and label i goes on the x axis. Both lists are copied, so the caller may
        // clear its own afterwards.
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xValues.size(); i++) {
            xVals.add(xValues.get(i));
        }
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            // For example labels ["14:30","14:33"] and values [45.2, 45.3] give entries (45.2, 0)
            // and (45.3, 1).
            yVals.add(new Entry(yValues.get(i), i));
        }
        // After the first plot the existing data set is updated in place and keeps its styling.
        // Only the values, the x labels and the marker view, which needs the new labels, are
        // replaced.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = ((LineDataSet) chart.getData().getDataSetByIndex(0));
            dataSet.setYVals(yVals);
            chart.getData().setXVals(xVals);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);
            chart.getData().notifyDataChanged();
        } else {
            // First plot: a thin black filled line with no point circles and no value text.
            LineDataSet dataSet = new LineDataSet(yVals, "");
            dataSet.setColor(Color.BLACK);
            dataSet.setCircleRadius(0f);
            dataSet.setLineWidth(0.2f);
            dataSet.setValueTextSize(0f);
            dataSet.setDrawFilled(true);
            // A fill drawable is used on API 18 and up, and a plain black fill below that.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
                dataSet.setFillDrawable(drawable);
            } else {
                dataSet.setFillColor(Color.BLACK);
            }
            // Hardware acceleration is turned off for this chart below API 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Pre-Lollipop.
                chart.setHardwareAccelerationEnabled(false);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataSet);
            LineData data = new LineData(xVals, dataSets);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);
            chart.setData(data);
        }
        // notifyDataSetChanged recomputes the axis ranges from the new data, and invalidate
        // redraws the view.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
    // News Calling
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        /**
         * Downloads and parses the RSS feed on a worker thread and keeps its item elements in
         * rssItems. onPostExecute, on the UI thread, copies each item's date, description, title
         * and link into the four news lists and shows them.
         */
        @Override
        protected Void doInBackground(String... args) {
            try {
                URL url = new URL(args[0]);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references are not expanded during the parse.
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new InputSource(url.openStream()));
                Element element=document.getDocumentElement();
                element.normalize();
                // rssItems stays null if any step above throws, and onPostExecute then shows the
                // connection toast.
                rssItems = document.getElementsByTagName("item");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            try {
                // When rssItems is null, getLength throws and the catch shows the connection
                // toast; an empty feed just leaves the list empty.
                for (int i = 0; i < rssItems.getLength(); i++) {
                    Node rssItem = rssItems.item(i);
                    // Only element nodes are read. All four lists get one entry per item, an empty
                    // string for a missing tag, so they stay the same length.
                    if (rssItem.getNodeType() == Node.ELEMENT_NODE) {
                        Element e = (Element) rssItem;
                        newsDates.add(getNode(KEY_DATE, e));
                        newsDescriptions.add(getNode("description", e));
                        newsTitles.add(getNode("title", e));
                        newsLinks.add(getNode("link", e));
                    }
                    // initViews runs after every item, each time building a new adapter from all
                    // items gathered so far; the last call shows the full list.
                    initViews();
                }
            }
            catch (Exception e)
            {
                toastText.setText("Please Check your internet connection");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /**
     * Returns the text of the first child of the first descendant with the given tag, for example
     * "Foo" for <title>Foo</title>. If the tag is missing or the element is empty, a call in the
     * chain throws and the empty string is returned.
     */
    private static String getNode(String sTag, Element e) {
        String node = "";
        try {
            node = e.getElementsByTagName(sTag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e1) {
        }
        return node;
    }
    /**
     * Builds NewsModel items from the news lists and sets a new NewsAdapter on recyclerView1,
     * replacing any earlier adapter.
     */
    private void initViews()
    {
// setting the news view
        newsList = prepareData();
        NewsAdapter adapter = new NewsAdapter(this, newsList);
        recyclerView1.setAdapter(adapter);
    }
    /**
     * Joins the four parallel lists by index into NewsModel objects. It loops over
     * newsTitles.size() and relies on the other three being at least as long, which DownloadXML
     * ensures by appending to all four together.
     */
    private ArrayList prepareData(){
        // A fresh list is made on each call instead of appending to the old one, so repeated calls
        // never duplicate items.
        newsList = new ArrayList<>();
        for (int i=0; i < newsTitles.size(); i++){
            newsModel = new NewsModel();
            newsModel.setDate(newsDates.get(i));
            newsModel.setDescription(newsDescriptions.get(i));
            newsModel.setTitle(newsTitles.get(i));
            newsModel.setLink(newsLinks.get(i));
            newsList.add(newsModel);
        }
        return newsList;
    }
}
