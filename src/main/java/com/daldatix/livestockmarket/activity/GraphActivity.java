/*
 * Shows one stock's detail screen: a price line chart, a quote panel of text fields, a news list
 * and a watchlist heart. onCreate reads the exchange-prefixed symbol (the "url" extra) and the
 * display name from the intent, then starts three background loads. DownloadXML parses an RSS feed
 * into four parallel lists that prepareData turns into NewsModel rows. fetchASX scrapes a quote
 * page into the panel and calls google() for a JSON quote when scraping fails. Graph downloads a
 * text series for graphUrl and hands labels and values to plotchart. The period buttons in onClick
 * rebuild graphUrl, set period and reset dataState before each new Graph run, while the tasks pass
 * results through shared fields rather than return values.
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
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GraphActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Tag names read by getNode for each RSS item: KEY_DATE feeds pubDates and KEY_URL feeds links.
   */
  public static final String KEY_DATE = "pubDate";
  public static final String KEY_URL = "link";
  StockModel stockModel;
  FloatingActionButton fab;
  NewsModel newsModel;
  ArrayList newsList;
  TextView toastText;
  View toastView;
  /**
   * Seconds between series points, taken from the INTERVAL line of each Graph response; a response
   * without that line keeps the previous value.
   */
  int interval;
  /**
   * Written by DownloadXML.doInBackground and read in its onPostExecute; if the download or parse
   * fails it stays null, so onPostExecute throws and shows the connection toast.
   */
  NodeList newsItems;
  /**
   * Four parallel lists with one entry per RSS item at the same index. prepareData reads all four
   * by the index of titles, which works because DownloadXML appends to all four together.
   */
  ArrayList<String> pubDates, descriptions, titles, links;
  TextView recentNewsView;
  /**
   * Epoch seconds from the latest "a" row of the current series; as an int it holds values up to
   * 2147483647.
   */
  int timestamp;
  /**
   * Reused across Graph runs: filled in Graph.onPostExecute, passed to plotchart, then cleared.
   */
  ArrayList<String> labels;
  ArrayList<Float> values;
  String[] responseLines = null;
  String graphUrl;
  /**
   * Chooses the label format in Graph.onPostExecute and must be set before a Graph task runs; the
   * field default "day" matches the graphUrl built in onCreate.
   */
  String period = "day";
  /**
   * Gate for series rows: 0 until an "a" row is seen in the current response, then 5, and only
   * rows read at 5 are plotted.
   */
  int dataState = 0;
  String stockName;
  String newsUrl;
  ProgressDialog progressDialog;
  /**
   * Outer HTML of the scraped quote block, set in fetchASX.doInBackground and cut into fields in
   * its onPostExecute.
   */
  String marketHtml = null;
  /**
   * Becomes 1 when the quote page or its quote block cannot be read; fetchASX.onPostExecute then
   * calls google() instead of scraping. Only fetchASX sets it, and that task starts only from
   * onCreate.
   */
  int parseFailed = 0;
  String quoteQuery;
  ImageView heartIcon;
  /**
   * Exchange-prefixed symbol from the "url" intent extra. Every URL builder and the heart button
   * split it on ':' with index 0 as the exchange and index 1 as the symbol, so the value needs a
   * ':' for index 1 to exist.
   */
  String quoteUrl;
  RecyclerView.LayoutManager layoutManager;

  private GraphicalView mChartView;
  private TextView month, day, threemonth, sixmonth, oneyear, twoyear, fiveyear, tenyear;
  private FirebaseAnalytics mFirebaseAnalytics;
  private AdView mAdView, mAdView1, mAdView4;
  private RecyclerView recyclerView, recyclerView1;

  /**
   * Returns the value of the first child node of the first sTag element under eElement, for
   * example "Hi" from <title>Hi</title>. A missing tag or an empty element makes the chain throw,
   * and the catch returns "" instead.
   */
  private static String getNode(String sTag, Element eElement) {
    try {
      return eElement.getElementsByTagName(sTag).item(0).getChildNodes().item(0).getNodeValue();
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Loads the quote as JSON when scraping fails. It requests the quote URL with "&output=json",
   * removes the "// " before the array, and copies fields of the first array element into the
   * panel. Each field sits in its own try, so a missing key leaves only that view as it was.
   * Volley errors are ignored, so the panel keeps whatever it held.
   */
  private void google() {
    // Turns "www" into "finance" in the configured base and percent-encodes the colon, so a
    // quoteUrl of "EX:ABC" is sent as "EX%3AABC".
    String quoteUrl_URL = AppSettings.WORST_DATA(GraphActivity.this).replace("www", "finance") + quoteUrl.replace(":", "%3A") + "&output=json";

    StringRequest stringRequest = new StringRequest(Request.Method.GET,
        quoteUrl_URL,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            try {
              // Dropping the "// " before the opening bracket lets JSONArray parse a body that
              // begins with that marker.
              String resposedata = response.replace("// [", "[");
              JSONArray jsonArray = new JSONArray(resposedata);

              // Only element 0 is read. An empty array makes getJSONObject throw, and the outer
              // catch leaves the panel unchanged.
              for (int i = 0; i < 1; i++) {

                JSONObject jsonobject = jsonArray.getJSONObject(i);

                try {
                  ((TextView) findViewById(R.id.currentprice)).setText(jsonobject.getString("l"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.price_diff_change)).setText(jsonobject.getString("c") + "(" + jsonobject.getString("cp") + ")");
                } catch (Exception e) {
                }

                // This path has no source for previous close, so the view shows "-" rather than
                // keeping stale text.
                try {
                  ((TextView) findViewById(R.id.prevClose)).setText("-");
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.open)).setText(jsonobject.getString("op").trim());
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.dayLow)).setText("Day Low " + jsonobject.getString("lo"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.dayHigh)).setText("Day High " + jsonobject.getString("hi"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.w522Low)).setText(jsonobject.getString("lo52"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.w522High)).setText(jsonobject.getString("hi52"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.lasttxt)).setText("-");
                } catch (Exception e) {
                }

                // Colours the change by the sign of "cp": "0.75" gives green, while "-0.4" and "0"
                // give red. A value that is not a number throws inside this try and leaves the
                // colour unchanged.
                try {
                  String cs = jsonobject.getString("cp");
                  float floatValue = Float.parseFloat(cs);
                  if (floatValue > 0) {
                    ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#009900"));
                  } else {
                    ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#FF0000"));
                  }
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.volume)).setText(jsonobject.getString("vo"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.mc)).setText(jsonobject.getString("mc"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.range)).setText(jsonobject.getString(""));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.pe)).setText(jsonobject.getString("pe"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.eps)).setText(jsonobject.getString("eps"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.shares)).setText(jsonobject.getString("shares"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.beta)).setText(jsonobject.getString("beta"));
                } catch (Exception e) {
                }

                try {
                  ((TextView) findViewById(R.id.inst_own)).setText(jsonobject.getString("instown"));
                } catch (Exception e) {
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
      }
    }
    );

    // A new RequestQueue is made on each call; google() is only reached from
    // fetchASX.onPostExecute, which runs once per activity.
    RequestQueue requestQueue = Volley.newRequestQueue(GraphActivity.this);
    requestQueue.add(stringRequest);

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes the screen the same way back does; other items go to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  DataBaseCureency database;
  private LineChart chart;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before any findViewById call below, or those calls return null.
    setContentView(R.layout.graph_activity);

    // Hands the content root and the OpenSans asset to FontStyleCode; any exception there is
    // swallowed so the screen still opens with its default fonts.
    try {
      FontStyleCode fontStyleCode = new FontStyleCode(getAssets(), "OpenSans-Regular.ttf");
      fontStyleCode.replaceFonts(findViewById(android.R.id.content));
    } catch (Exception e) {
    }

    // setStatusBarColor exists only from API 21, so older devices keep their default status bar
    // colour.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mAdView = findViewById(R.id.banner_AdView);
    mAdView1 = findViewById(R.id.banner_AdView1);
    mAdView4 = findViewById(R.id.banner_AdView4);
    // Banner 4 is loaded here; the other two banners are loaded at the end of onCreate.
    AdRequest adRequest4 = new AdRequest.Builder().build();
    mAdView4.loadAd(adRequest4);

    Intent intent = getIntent();
    // Both extras are required. quoteUrl has replace and split called on it below, so a missing
    // "url" extra makes onCreate throw a NullPointerException at the next statement.
    quoteUrl = intent.getStringExtra("url");
    stockName = intent.getStringExtra("stockName");

    SessionManager sessionManager = new SessionManager(GraphActivity.this);
    // Removes only the six listed exchange-prefix spellings from the symbol before appending it to
    // the AppOne base; any other exchange prefix stays in the query.
    quoteQuery = AppSettings.AppOne(GraphActivity.this) + quoteUrl.replace("NASDAQ:", "").replace("Nasdaq:", "").replace("nasdaq:", "").replace("Nyse:", "").replace("NYSE:", "").replace("nyse:", "");

    day = findViewById(R.id.day);
    month = findViewById(R.id.month);
    threemonth = findViewById(R.id.threemonth);
    sixmonth = findViewById(R.id.sixmonth);
    fab = findViewById(R.id.fab);
    fab.setOnClickListener(this);
    LayoutInflater inflater = getLayoutInflater();
    // Inflated once and shared by every custom toast on this screen; each toast swaps only the
    // text in toastText before showing.
    toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
    toastText = toastView.findViewById(R.id.text);

    oneyear = findViewById(R.id.year);
    twoyear = findViewById(R.id.twoyear);
    fiveyear = findViewById(R.id.fiveyear);
    tenyear = findViewById(R.id.tenyear);

    getSupportActionBar().setTitle(stockName);
    heartIcon = findViewById(R.id.heart);

    recyclerView1 = findViewById(R.id.card_recycler_view);
    // The news list is vertical, and nested scrolling is off so it moves with the surrounding page
    // instead of scrolling by itself.
    layoutManager = new LinearLayoutManager(getApplicationContext());
    recyclerView1.setLayoutManager(layoutManager);
    recyclerView1.setNestedScrollingEnabled(false);

    // These must exist before DownloadXML finishes, since its onPostExecute appends to them.
    pubDates = new ArrayList<String>();
    descriptions = new ArrayList<String>();
    titles = new ArrayList<String>();
    links = new ArrayList<String>();

    try {
      // The whole symbol, colon included, is URL-encoded, so "EX:ABC" becomes "EX%3AABC" in the
      // news URL. UTF-8 is always supported, but URLEncoder still declares the checked exception.
      newsUrl = AppSettings.News_Activity(GraphActivity.this).replace("www", "finance") + URLEncoder.encode(quoteUrl, "UTF-8") + "&ei=lel3V5CgOdKyuwTUmJaQDg&output=rss";
      new DownloadXML().execute(newsUrl);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // One StockModel is reused for every heart click; onClick overwrites its exchange and symbol
    // each time.
    stockModel = new StockModel();

    // Initializing
    day.setOnClickListener(this);
    month.setOnClickListener(this);
    threemonth.setOnClickListener(this);
    sixmonth.setOnClickListener(this);
    oneyear.setOnClickListener(this);
    twoyear.setOnClickListener(this);
    fiveyear.setOnClickListener(this);
    tenyear.setOnClickListener(this);
    heartIcon.setOnClickListener(this);

    chart = findViewById(R.id.linechart);
    chart.setNoDataText("");
    chart.setDescription("");
    chart.setNoDataTextDescription("");
    chart.setBackgroundColor(Color.parseColor("#FFFFFF"));
    chart.setTouchEnabled(true);
    chart.setDragEnabled(true);
    chart.setScaleEnabled(true);
    chart.setPinchZoom(true);
    chart.setDrawGridBackground(false);
    chart.getAxisRight().setEnabled(false);
    chart.setDrawMarkerViews(true);

    // Zero viewport offsets draw the chart edge to edge, which is why the labels of both axes are
    // placed inside the chart.
    chart.setViewPortOffsets(0f, 0f, 0f, 0f);


    chart.getLegend().setEnabled(false);
    XAxis xAxis = chart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setDrawGridLines(false);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
    xAxis.setTextColor(Color.parseColor("#000000"));
    xAxis.isDrawLabelsEnabled();
    xAxis.setDrawAxisLine(true);
    xAxis.setAxisLineColor(Color.BLACK);
    xAxis.setSpaceBetweenLabels(9);
    xAxis.setAvoidFirstLastClipping(true);
    xAxis.setXOffset(4f);

    YAxis left = chart.getAxisLeft();
    left.setEnabled(true);
    left.setValueFormatter(new MyYAxisFormatter());
    left.setDrawAxisLine(true);
    left.setAxisLineColor(Color.BLACK);
    left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // Five left-axis labels with force set to true, so they are evenly spaced from the minimum to
    // the maximum rather than placed at rounded values.
    left.setLabelCount(5, true);
    left.setGridColor(Color.parseColor("#000000"));
    left.setTextColor(Color.parseColor("#000000"));
    left.setYOffset(6f);

    // Obtain the FirebaseAnalytics instance.
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    // checker for the existance of stock to show unfavorite
    database = new DataBaseCureency(this);
    // A result of 1 shows the favourite drawable, and any other result shows favourite_b; the
    // heart click updates the icon the same way.
    int check = database.checkerInDb(quoteUrl);
    if (check == 1) {
      heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
    } else {
      heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
    }

    // this is for holding the time in X axis
    labels = new ArrayList<String>();
    // this is for holding the value in Y axis
    values = new ArrayList<Float>();

    LinearLayout bottom_linear = findViewById(R.id.bottom_linear);
    bottom_linear.setOnClickListener(this);

    recentNewsView = findViewById(R.id.newsClick);
    recentNewsView.setText("Recent News : " + stockName);

    // The quote scrape starts here, and its onPreExecute shows the progress dialog.
    fetchASX fetch = new fetchASX();
    fetch.execute(AppSettings.WORST_DATA(GraphActivity.this).replace("www", "finance") + quoteUrl.replace(":", "%3A"));

    try {
      // Builds the default one-day query, with interval 180 and period 1d, to match period = "day"
      // and dataState = 0 from the field initialisers. For "EX:ABC" the symbol ABC is the main
      // value and EX goes in x. The broad catch also covers a quoteUrl without ':', which leaves
      // the chart empty.
      graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";
      new Graph().execute();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // For Adds
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);

    AdRequest adRequest1 = new AdRequest.Builder().build();
    mAdView1.loadAd(adRequest1);

  }

  /**
   * Each period case follows the same order: log a SELECT_CONTENT event, set period, reset
   * dataState, rebuild graphUrl, start a new Graph, then give the pressed button the edittext_box
   * background and the other seven the #EAEAEA background. The day query and the four year queries
   * send an i= interval (180 and 129600); the three month queries send none.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.day:
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " " + "Day");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        period = "day";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        dataState = 0;
        day.setTextColor(Color.parseColor("#000000"));
        day.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        month.setBackgroundColor(Color.parseColor("#EAEAEA"));
        month.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        threemonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        oneyear.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        twoyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        fiveyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        tenyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.month:
        Bundle bundle2 = new Bundle();
        bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "Month");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
        period = "month";
        dataState = 0;
        try {
          // The month query sends only p=1M and the f fields, so the step size comes from the
          // INTERVAL line in the response.
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&p=1M&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        month.setTextColor(Color.parseColor("#000000"));
        month.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        day.setBackgroundColor(Color.parseColor("#EAEAEA"));
        day.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        threemonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        oneyear.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        twoyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        fiveyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        tenyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.threemonth:
        Bundle bundle3 = new Bundle();
        bundle3.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle3.putString(FirebaseAnalytics.Param.ITEM_NAME, "Three Month");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle3);
        period = "threemonth";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&p=3M&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        threemonth.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        day.setBackgroundColor(Color.parseColor("#EAEAEA"));
        day.setTextColor(Color.parseColor("#000000"));
        month.setBackgroundColor(Color.parseColor("#EAEAEA"));
        month.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        oneyear.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        twoyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        fiveyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        tenyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.sixmonth:
        Bundle bundle4 = new Bundle();
        bundle4.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle4.putString(FirebaseAnalytics.Param.ITEM_NAME, "Six Month");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle4);
        period = "sixmonth";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&p=6M&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        sixmonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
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
        Bundle bundle5 = new Bundle();
        bundle5.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle5.putString(FirebaseAnalytics.Param.ITEM_NAME, "One Year");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle5);
        period = "year";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&i=129600&p=1Y&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        oneyear.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        day.setBackgroundColor(Color.parseColor("#EAEAEA"));
        day.setTextColor(Color.parseColor("#000000"));
        month.setBackgroundColor(Color.parseColor("#EAEAEA"));
        month.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        threemonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        twoyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        fiveyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        tenyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.twoyear:
        Bundle bundle6 = new Bundle();
        bundle6.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle6.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle6);
        period = "twoyear";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&i=129600&p=2Y&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        twoyear.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        day.setBackgroundColor(Color.parseColor("#EAEAEA"));
        day.setTextColor(Color.parseColor("#000000"));
        month.setBackgroundColor(Color.parseColor("#EAEAEA"));
        month.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        threemonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        oneyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        fiveyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        tenyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.fiveyear:
        Bundle bundle7 = new Bundle();
        bundle7.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle7.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle7);
        period = "fiveyear";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&i=129600&p=5Y&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        fiveyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        day.setBackgroundColor(Color.parseColor("#EAEAEA"));
        day.setTextColor(Color.parseColor("#000000"));
        month.setBackgroundColor(Color.parseColor("#EAEAEA"));
        month.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        threemonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        oneyear.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        twoyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        tenyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.tenyear:
        Bundle bundle8 = new Bundle();
        bundle8.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
        bundle8.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle8);
        period = "tenyear";
        dataState = 0;
        try {
          graphUrl = AppSettings.Graph_URL(GraphActivity.this) + URLEncoder.encode(quoteUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(quoteUrl.split(":")[0], "UTF-8") + "&i=129600&p=10Y&f=d,c";
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        new Graph().execute();
        tenyear.setTextColor(Color.parseColor("#000000"));
        tenyear.setBackground(getResources().getDrawable(R.drawable.edittext_box));
        // Change
        day.setBackgroundColor(Color.parseColor("#EAEAEA"));
        day.setTextColor(Color.parseColor("#000000"));
        month.setBackgroundColor(Color.parseColor("#EAEAEA"));
        month.setTextColor(Color.parseColor("#000000"));
        threemonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        threemonth.setTextColor(Color.parseColor("#000000"));
        sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
        sixmonth.setTextColor(Color.parseColor("#000000"));
        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        oneyear.setTextColor(Color.parseColor("#000000"));
        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        twoyear.setTextColor(Color.parseColor("#000000"));
        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
        fiveyear.setTextColor(Color.parseColor("#000000"));
        break;
      case R.id.heart:
        // check existance of the stock in db
        stockModel.setExg(quoteUrl.split(":")[0]);
        stockModel.setSymbol(quoteUrl.split(":")[1]);
        // deleteContact is also the existence check: a result of 1 is treated as a removal, so the
        // else branch only updates the icon and toast. Any other result adds the stock and fills
        // the heart.
        int returnInt = database.deleteContact(stockModel);
        if (returnInt != 1) { // not exists
          stockModel.setCompany(stockName);
          database.addContact(stockModel);
          heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
          toastText.setText(stockName + " Added into your watchlist");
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
        // The floating button opens SearchActivity on top of this screen.
        Intent intent = new Intent(GraphActivity.this, SearchActivity.class);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * Rebuilds the whole news list and sets a new adapter on every call. DownloadXML calls it after
   * each item, so the last call shows every item parsed so far.
   */
  private void initViews() {
    newsList = prepareData();
    NewsAdapter adapter = new NewsAdapter(GraphActivity.this, newsList);
    recyclerView1.setAdapter(adapter);
  }

  /**
   * Copies both lists first, because Graph clears its lists right after this call. Each value
   * becomes Entry(value, index), so x is the position in the series and label i names point i; for
   * labels ["09:30","09:33"] and values [5.0, 5.1], point 1 is 5.1 at "09:33". An existing data
   * set has its values and labels replaced in place; the first call builds a new filled black line
   * set instead.
   */
  private void plotchart(ArrayList<String> arrayList, ArrayList<Float> arrayList1) {
    ArrayList<String> xVals = new ArrayList<String>();
    for (int i = 0; i < arrayList.size(); i++) {
      xVals.add(arrayList.get(i));
    }
    ArrayList<Entry> yVals = new ArrayList<Entry>();
    for (int i = 0; i < arrayList1.size(); i++) {
      float val = arrayList1.get(i);
      yVals.add(new Entry(val, i));
    }

    if (chart.getData() != null &&
        chart.getData().getDataSetCount() > 0) {
      LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
      set1.setYVals(yVals);
      chart.getData().setXVals(xVals);
      // A new marker view is given the current labels so a touched point shows its label from this
      // series, not the previous one.
      MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
      chart.setMarkerView(mv);
      chart.getData().notifyDataChanged();
    } else {
      LineDataSet set1 = new LineDataSet(yVals, "");
      set1.setColor(Color.BLACK);
      set1.setCircleRadius(0);
      set1.setLineWidth(0.2f);
      set1.setValueTextSize(0);
      set1.setDrawFilled(true);
      // A drawable fill needs API 18; older devices get a plain black fill.
      if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
        set1.setFillDrawable(drawable);
      } else {
        set1.setFillColor(Color.BLACK);
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        chart.setHardwareAccelerationEnabled(false);
      }
      ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
      dataSets.add(set1); // add the datasets
      LineData data = new LineData(xVals, dataSets);
      MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
      chart.setMarkerView(mv);

      // set data
      chart.setData(data);
    }
    // Makes the chart recompute its ranges from the new data and redraw; without this an updated
    // data set would keep the old axis scale.
    chart.notifyDataSetChanged();
    chart.invalidate();
  }

  /**
   * Builds one NewsModel per title, taking the date, description and link at the same index. It
   * reassigns the newsList field and returns the same list.
   */
  private ArrayList prepareData() {

    newsList = new ArrayList<>();
    for (int i = 0; i < titles.size(); i++) {
      newsModel = new NewsModel();
      newsModel.setDate(pubDates.get(i));
      newsModel.setDescription(descriptions.get(i));
      newsModel.setTitle(titles.get(i));
      newsModel.setLink(links.get(i));
      newsList.add(newsModel);
    }
    return newsList;
  }

  /**
   * Downloads and parses the RSS feed off the UI thread and keeps its <item> elements in
   * newsItems. onPostExecute then runs on the UI thread, appends each item's fields to the
   * parallel lists and refreshes the news list.
   */
  private class DownloadXML extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... strings) {
      try {
        URL url = new URL(strings[0]);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // refuse external entities where the parser supports these features
        try {
          documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        // Any I/O or parse error is only printed, which leaves newsItems unset for onPostExecute.
        Document doc = documentBuilder.parse(new InputSource(url.openStream()));
        // Merges adjacent text nodes, so the first child that getNode reads holds the whole text
        // run of an element.
        doc.getDocumentElement().normalize();
        newsItems = doc.getElementsByTagName("item");
      } catch (Exception e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final Void dataobj) {
      try {
        // With N items the adapter is rebuilt N times. An empty feed shows no rows and no toast,
        // while a null newsItems throws here and reaches the toast.
        for (int i = 0; i < newsItems.getLength(); i++) {
          Node nNode = newsItems.item(i);

          if (nNode.getNodeType() == Node.ELEMENT_NODE) {
            Element eElement = (Element) nNode;
            // getNode returns "" for a missing tag, so all four lists still get an entry and keep
            // the same length.
            pubDates.add(getNode(KEY_DATE, eElement));
            descriptions.add(getNode("description", eElement));
            titles.add(getNode("title", eElement));
            links.add(getNode(KEY_URL, eElement));

          }
          initViews();
        }
      } catch (Exception pe) {
        toastText.setText("Please Check your internet connection");
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
      }
    }
  }

  /**
   * Downloads the price series for graphUrl and plots it. A line "INTERVAL=n" sets the step in
   * seconds. A line starting with "a" sets the start time and is the first point. Each later line
   * is one point, its first comma field the number of steps from the start, its second the value.
   */
  private class Graph extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
      // Reads the graphUrl field rather than params, changes "www" to "finance", and returns the
      // text from Rush.SNRush.
      return new Rush().SNRush(graphUrl.replace("www", "finance")).toString();
    }

    @Override
    protected void onPostExecute(String result) {

      try {
        // Any exception from a malformed line jumps to the catch before plotchart, so the chart
        // keeps its previous series.
        responseLines = result.split("\n");

        for (int i = 0; i < responseLines.length; i++) {
          // Example: "INTERVAL=180" sets interval to 180.
          if (responseLines[i].startsWith("INTERVAL")) {
            interval = Integer.parseInt(responseLines[i].split("=")[1]);
          }
          // An "a" row sets the clock and is plotted at it. The digits after the "a", up to the
          // first comma, are taken as epoch seconds: "a1000,5.0" sets timestamp to 1000 and adds
          // the point 5.0 there.
          if (responseLines[i].startsWith("a")) {
            dataState = 5;
            String cleanspaces = responseLines[i].replace("a", "");
            timestamp = Integer.parseInt(cleanspaces.split(",")[0]);
          }
          // Rows before the first "a" row are ignored, because dataState becomes 5 only once one
          // is seen, and onClick resets it to 0 before each request. Points are timed by their own
          // first field: with INTERVAL=180 and start T, the rows "1,..." and "3,..." after the "a"
          // row are labelled T+180 and T+540.
          if (dataState == 5 && !responseLines[i].startsWith("TIMEZONE_OFFSET")) {
            int offset = responseLines[i].startsWith("a") ? 0 : Integer.parseInt(responseLines[i].split(",")[0]);
            // offset is widened to long before multiplying, and the seconds are multiplied by 1000
            // for milliseconds. With timestamp 1000, offset 3 and interval 180 this gives 1540 s,
            // or 1540000 ms.
            Date time = new java.util.Date((timestamp + (long) offset * interval) * 1000);
            // Formats in the device's default locale and time zone as year-shortMonth-day-HH-mm.
            String dateTime = new SimpleDateFormat("yyyy-MMM-dd-HH-mm").format(time);
            // The five pieces are taken by position from the dash-joined pattern above: year,
            // month, day, hour, minutes.
            String year = dateTime.split("\\-")[0];
            String month = dateTime.split("\\-")[1];
            String day = dateTime.split("\\-")[2];
            String hour = dateTime.split("\\-")[3];
            String minutes = dateTime.split("\\-")[4];

            // "threemonth" and "sixmonth" both contain "month", so all three month periods share
            // the day-month label, such as "05 Mar". Year periods fall through to the last branch
            // with the year added.
            if (period.equals("day")) {
              labels.add(String.valueOf(hour + ":" + minutes));
              values.add(Float.parseFloat(responseLines[i].split(",")[1]));

            } else if (period.contains("sixmonth") || period.contains("threemonth") || period.contains("month")) {

              labels.add(String.valueOf(day + " " + month));
              values.add(Float.parseFloat(responseLines[i].split(",")[1]));

            } else {
              labels.add(String.valueOf(day + " " + month + " " + year));
              values.add(Float.parseFloat(responseLines[i].split(",")[1]));

            }

          }
        }
        // The shared lists are cleared right after plotting so the next run starts empty;
        // plotchart has already copied them.
        plotchart(labels, values);
        labels.clear();
        values.clear();
        responseLines = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Fetches the quote page with Jsoup and keeps the outer HTML of the element with id
   * market-data-div in marketHtml. If the page or that element cannot be read, parseFailed becomes
   * 1. The progress dialog shown in onPreExecute is dismissed once the fetch ends either way.
   * onPostExecute ignores its argument and reads the marketHtml and parseFailed fields instead.
   */
  private class fetchASX extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
      // Create URLConnection
      URLConnection connection = null;
      try {
        connection = new URL(params[0]).openConnection();
      } catch (IOException e) {
        e.printStackTrace();
      }
      connection.addRequestProperty("http.proxyHost", "proxy server");
      connection.addRequestProperty("http.proxyPort", "proxy port");
      // Opening and closing this stream makes one request before the Jsoup one; an IOException
      // here is only printed, and the Jsoup fetch still runs.
      try {
        connection.getInputStream().close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        org.jsoup.nodes.Document doc = Jsoup.connect(params[0]).get();
        try {
          // getElementById returns null when no element has that id, so toString throws and the
          // catch marks the scrape as failed.
          marketHtml = doc.getElementById("market-data-div").toString();

        } catch (Exception e) {
          parseFailed = 1;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }

      } catch (Throwable throwable) {
        // If the page cannot be fetched, parseFailed is set too, so onPostExecute falls back to
        // google().
        throwable.printStackTrace();
        parseFailed = 1;
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        return marketHtml;
      }
      return null;
    }

    @Override
    protected void onPostExecute(String result) {

      // Each field is cut out of the HTML with fixed-string splits inside its own try, so a layout
      // mismatch leaves only that view unchanged. For the price, `<span id="x">12.50&nbsp;</span>
      // </span>` gives "12.50".
      if (parseFailed == 0) {

        try {
          ((TextView) findViewById(R.id.currentprice)).setText(marketHtml.split("</span> </span>")[0].split("<span id=\"")[1].split(">")[1].replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        // The change is the text in the piece after the third <span class=" occurrence, up to its
        // </span>. The percent is whatever lies between the first ">(" and the next ")". Together
        // they give text such as "+0.25 (1.20%)".
        try {
          ((TextView) findViewById(R.id.price_diff_change)).setText(marketHtml.split("<span class=\"")[3].split("</span>")[0].split("\">")[1].trim() + " (" + marketHtml.split(">\\(")[1].split("\\)")[0].replace("&nbsp;", "").trim() + ")");
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.prevClose)).setText("-");
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.open)).setText(marketHtml.split("Open </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        // The Range row value is split on '-' with the low at index 0, so "10.00 - 12.00" gives
        // "Day Low 10.00"; the next block takes index 1 for the high.
        try {
          ((TextView) findViewById(R.id.dayLow)).setText("Day Low " + marketHtml.split("Range </td> ")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.dayHigh)).setText("Day High " + marketHtml.split("Range </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        // The 52-week row is cut the same way as the day range: the part before '-' is the low,
        // and the part after it is the high.
        try {
          ((TextView) findViewById(R.id.w522Low)).setText(marketHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.w522High)).setText(marketHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.lasttxt)).setText("-");
        } catch (Exception e) {
        }

        try {
          // Strips brackets and '%' from the percent: "(1.20%)" gives 1.20 and green, while
          // "(-0.50%)" and "(0.00%)" give red. If the number cannot be parsed, the colour stays as
          // it was.
          String cs = marketHtml.split(">\\(")[1].split("\\)")[0].replace("(", "").replace(")", "").replace("%", "").trim();
          float floatValue = Float.parseFloat(cs);
          if (floatValue > 0) {
            ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#009900"));
          } else {
            ((TextView) findViewById(R.id.price_diff_change)).setTextColor(Color.parseColor("#FF0000"));
          }
        } catch (Exception e) {
        }

        // A value of the form "1.2M/3.4M" keeps only the part before '/', here "1.2M".
        try {
          ((TextView) findViewById(R.id.volume)).setText(marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].split("/")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
          try {
            ((TextView) findViewById(R.id.volume)).setText(marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
          } catch (Exception d) {
          }
        }

        // The remaining fields share one pattern: take the text after the field's marker, then
        // after the next class="val", up to </td>, with '>' and &nbsp; removed. For example,
        // "market_cap ... class="val">1.5B</td>" gives "1.5B". Each uses the first occurrence of
        // its marker in marketHtml.
        try {
          ((TextView) findViewById(R.id.mc)).setText(marketHtml.split("market_cap")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.range)).setText(marketHtml.split("range")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.pe)).setText(marketHtml.split("pe_ratio")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.eps)).setText(marketHtml.split("eps")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.shares)).setText(marketHtml.split("shares")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.beta)).setText(marketHtml.split("beta")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

        try {
          ((TextView) findViewById(R.id.inst_own)).setText(marketHtml.split("inst_own")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
        } catch (Exception e) {
        }

      } else {
        // Scraping failed, so the panel is filled from the JSON quote instead.
        google();
      }
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The dialog is cancelable, so the user can dismiss it before the fetch finishes; the fetch
      // itself keeps running.
      progressDialog = new ProgressDialog(GraphActivity.this);
      progressDialog.setMessage("Please wait...");
      progressDialog.setCancelable(true);
      progressDialog.show();
    }
  }

}
