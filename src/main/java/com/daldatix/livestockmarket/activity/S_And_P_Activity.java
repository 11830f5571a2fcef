/*
 * Shows one market symbol, passed in through the "url" extra in EXCHANGE:SYMBOL form along with
 * "stockName", as a quote panel, a price line chart with period buttons, a news list and a
 * watchlist toggle. onCreate starts three background jobs. fetchASX scrapes a quote block from an
 * HTML page and, when that block can't be found, falls back to the JSON request in google(). Graph
 * downloads comma-separated price rows, turns them into labels and values, and passes them to
 * plotchart. DownloadXML reads an RSS feed whose items become NewsModel rows through prepareData
 * and initViews. The jobs and onClick share state in fields, so graphUrl and period must be set
 * before a Graph task starts, and chartLabels and chartValues must exist before its result
 * arrives.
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
import java.io.UnsupportedEncodingException;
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
 * The activity is its own click listener, so the period buttons, the heart icon and the fab all go
 * through the single onClick switch below, which tells them apart by view id.
 */
public class S_And_P_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag names passed to getNode when each RSS item is read; description and title are looked up
     * with literal tag names instead.
     */
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    StockModel stockModel;
    /**
     * Symbol in EXCHANGE:SYMBOL form, taken from the intent. Every URL and the watchlist entry
     * split it on ":", with index 0 used as the exchange and index 1 as the symbol, so a value
     * without a colon makes those splits fail.
     */
    String stockUrl;
    String stockName;
    TextView newsClickText;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    ArrayList<StockModel> stockList;
    TextView toastText;
    ImageView heartIcon;
    String appUrl;
    View toastView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Period selector buttons. Only one is drawn with the edittext_box background at a time;
     * onClick gives the others the flat grey background.
     */
    private TextView day, month, threemonth, sixmonth, oneyear, twoyear, fiveyear, tenyear;
    RecyclerView.LayoutManager layoutManager1;
    private AdView mAdView, mAdView1, mAdView4;
    ProgressDialog progressDialog;
    FloatingActionButton fab;
    /**
     * Raw list rebuilt by prepareData on every call and handed to NewsAdapter.
     */
    ArrayList newsModels;
    /**
     * Item nodes of the last parsed RSS document; it stays null if the download or parse failed.
     */
    NodeList newsItems;

    /**
     * Four parallel lists that DownloadXML fills in step, one entry each per RSS item, so index i
     * in each list describes the same article, and prepareData depends on them having equal
     * length.
     */
    ArrayList<String> newsDates;
    ArrayList<String> newsDescriptions;
    ArrayList<String> newsTitles;
    ArrayList<String> newsLinks;
    NewsModel newsModel;


    String newsUrl;
    private LineChart chart;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Buffers Graph fills for one plot and clears right after plotchart returns, so the next
     * download starts from empty lists.
     */
    ArrayList<String> chartLabels;
    ArrayList<Float> chartValues;
    /**
     * Values read from the graph response: startTime from the "a" row and interval from the
     * INTERVAL= line. Both are treated as seconds when a row's timestamp is built.
     */
    int startTime, interval;
    /**
     * Request URL read by the next Graph task; onCreate and each period button set it just before
     * calling execute.
     */
    String graphUrl;
    /**
     * Response lines of the graph download currently being parsed; set back to null after
     * plotting.
     */
    String[] graphLines = null;
    /**
     * Chooses the x-axis label format in Graph.onPostExecute: "day" gives hour:minute, any value
     * containing "month" gives day and month, and anything else adds the year.
     */
    String period = "day";
    /**
     * 0 until the row starting with "a" has been seen in a graph response, then 5; only rows from
     * that point on become chart points.
     */
    int parseState = 0;

    String appOneUrl = null;
    /**
     * HTML of the market-data-div element, written by fetchASX.doInBackground and split apart in
     * its onPostExecute.
     */
    String marketDataHtml = null;
    /**
     * Set to 1 when the page can't be fetched or has no market-data-div element; onPostExecute
     * then calls google() in place of scraping.
     */
    int parseFailed = 0;
    DataBaseCureency database;
    private GraphicalView mChartView;

    /**
     * Returns the text value of the first child of the first element named tag inside element. Any
     * failure, such as a missing tag, an element with no children or a null value along the chain,
     * is caught and turns into "", so a news item with a missing field still adds an entry to
     * every list.
     */
    private static String getNode(String tag, Element element) {
        try {
            return element.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Calls finish() after the default back handling so the activity closes in both cases.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Fallback quote lookup used when scraping fails. It builds the URL from WORST_DATA with "www"
     * replaced by "finance", appends the symbol with ":" encoded as %3A, and asks for JSON output.
     * Volley then delivers the response on the main thread, where the views are filled in.
     */
    private void google() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AppSettings.WORST_DATA(S_And_P_Activity.this).replace("www","finance")+
                (stockUrl.replace(":", "%3A"))+"&output=json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The body starts with a "// [" prefix before the JSON array. Removing the
                    // comment marker leaves text that JSONArray can parse.
                    response = response.replace("// [", "[");
                    JSONArray jsonArray = new JSONArray(response);

                    // Only the first object in the array is read, even if the response holds more.
                    int limit = 1;
                    for (int i = 0; i < limit; i++) {
                        JSONObject data = jsonArray.getJSONObject(i);

                        // Each field has its own try block, so a missing key leaves only that
                        // TextView unchanged, and the fields after it are still filled.
                        try {
                            TextView last = findViewById(R.id.currentprice);
                            last.setText(data.getString("l"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView prevclose = findViewById(R.id.price_diff_change);
                            // Shows the change followed by the percentage change in parentheses,
                            // for example "1.2(0.85)".
                            prevclose.setText(data.getString("c") + "(" + data.getString("cp") + ")");
                        } catch (Exception e) {
                        }

                        try {
                            TextView change = findViewById(R.id.prevClose);
                            change.setText("-");
                        } catch (Exception e) {
                        }


                        try {
                            TextView open = findViewById(R.id.open);
                            open.setText(data.getString("op").trim());
                        } catch (Exception e) {
                        }

                        try {
                            TextView dayLow = findViewById(R.id.dayLow);
                            dayLow.setText("Day Low " + data.getString("lo"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView dayHigh = findViewById(R.id.dayHigh);
                            dayHigh.setText("Day High " + data.getString("hi"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView w522Low = findViewById(R.id.w522Low);
                            w522Low.setText(data.getString("lo52"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView w522High = findViewById(R.id.w522High);
                            w522High.setText(data.getString("hi52"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView lasttxt = findViewById(R.id.lasttxt);
                            lasttxt.setText("-");
                        } catch (Exception e) {
                        }


                        // Colours the change text green when the percentage change is above zero
                        // and red otherwise. A change of exactly 0 shows red, and a value that
                        // can't be parsed leaves the colour as it was.
                        try {
                            if (Float.parseFloat(data.getString("cp")) > 0) {
                                TextView price_diff_change = findViewById(R.id.price_diff_change);
                                price_diff_change.setTextColor(Color.parseColor("#009900"));
                            } else {
                                TextView price_diff_change = findViewById(R.id.price_diff_change);
                                price_diff_change.setTextColor(Color.parseColor("#FF0000"));
                            }
                        } catch (Exception e) {
                        }

//vol  mc  range  pe  eps ishare beta instown
                        try {
                            TextView volume = findViewById(R.id.volume);
                            volume.setText(data.getString("vo"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView mc = findViewById(R.id.mc);
                            mc.setText(data.getString("mc"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView range = findViewById(R.id.range);
                            range.setText(data.getString(""));
                        } catch (Exception e) {
                        }

                        try {
                            TextView pe = findViewById(R.id.pe);
                            pe.setText(data.getString("pe"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView eps = findViewById(R.id.eps);
                            eps.setText(data.getString("eps"));
                        } catch (Exception e) {
                        }

                        try {
                            TextView shares = findViewById(R.id.shares);
                            shares.setText(data.getString("shares"));
                        } catch (Exception e) {
                        }
                        try {
                            TextView beta = findViewById(R.id.beta);
                            beta.setText(data.getString("beta"));
                        } catch (Exception e) {
                        }
                        try {
                            TextView inst_own = findViewById(R.id.inst_own);
                            inst_own.setText(data.getString("instown"));
                        } catch (Exception e) {
                        }

                    }
                } catch (Exception e) {
                    // Any parse failure of the whole body is only printed, so the quote views keep
                    // whatever fetchASX or the layout had put there.
                    e.printStackTrace();
                }catch (Throwable e){
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            // A network error is ignored and the screen keeps its current values.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds the news list from the four parallel lists and sets a new adapter on recyclerView1.
     * It runs once per RSS item, so the list grows as each item is added.
     */
    private void initViews() {
        newsModels = prepareData();
        NewsAdapter nationAdapter = new NewsAdapter(this, newsModels);
        recyclerView1.setAdapter(nationAdapter);

    }

    /**
     * Draws the labels and values from Graph on the line chart. Each value becomes an Entry whose
     * x index is its position, so values.get(3) is plotted at index 3 with lables.get(3) as its
     * label; both lists need the same order and length.
     */
    private void plotchart(ArrayList<String> lables, ArrayList<Float> values) {
        // Copies the labels, because the caller clears chartLabels right after this method returns
        // and the chart and marker view keep this list.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < lables.size(); i++) {
            xVals.add(lables.get(i));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < values.size(); i++) {
            float mult = values.get(i);
            yVals.add(new Entry(mult, i));
        }

        // When the chart already has a data set, its values and labels are replaced in place. This
        // keeps the styling from the first plot and lets the period buttons redraw without
        // building a new data set.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {

            LineDataSet lineDataSet =
                    (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setYVals(yVals);
            chart.getData().setXVals(xVals);
            // A new marker view is created with the new labels so the popup shows the label for
            // the touched point.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);
            chart.getData().notifyDataChanged();

        } else {
            // First plot only: a thin black line without circles or value text, with the area
            // under it filled.
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.BLACK);
            set1.setCircleRadius(0f);
            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);

            // create a drawable and set the gradient
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            // Hardware acceleration is turned off for the chart below LOLLIPOP.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                chart.setHardwareAccelerationEnabled(false);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xVals);
            chart.setMarkerView(mv);

            // set data
            chart.setData(data);
        }

        // Both branches end here, so the chart recomputes its bounds and redraws from whichever
        // data it now holds.
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    /**
     * Builds one NewsModel per index of newsTitles, reading the same index from the date,
     * description and link lists. It starts from a new list each time, so repeated calls do not
     * add duplicates. With no titles it returns an empty list.
     */
    private ArrayList prepareData() {
        newsModels = new ArrayList<>();
        for (int i = 0; i < newsTitles.size(); i++) {
            newsModel = new NewsModel();
            newsModel.setDate(newsDates.get(i));
            newsModel.setDescription(newsDescriptions.get(i));
            newsModel.setTitle(newsTitles.get(i));
            newsModel.setLink(newsLinks.get(i));
            newsModels.add(newsModel);


        }
        return newsModels;
    }

    /**
     * Handles every registered click by view id. Period buttons log an analytics event, set period
     * and graphUrl, start a new Graph task and highlight themselves; the heart toggles the
     * watchlist entry; the fab opens SearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day:
                Bundle paramsd = new Bundle();
                paramsd.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                paramsd.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName + " Day");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paramsd);

                // period must be set before the task runs, because onPostExecute reads it to
                // format labels; parseState goes back to 0 so only rows after the next "a" row are
                // plotted.
                period = "day";
                parseState = 0;
                try {
                    // For stockUrl "ABC:XYZ" this appends the encoded "XYZ", then "&x=" with the
                    // encoded "ABC", then the query suffix for this period. The period cases
                    // differ only in that suffix.
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this)+ URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&i=180&p=1d&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The task runs in the background, so the button styling below is applied before
                // the new chart data arrives.
                new Graph().execute();

                parseState = 0;

                // Highlights the pressed button with the edittext_box drawable and gives all
                // others the grey #EAEAEA background with black text. Every period case repeats
                // this pattern for its own button.
                day.setTextColor(Color.parseColor("#000000"));
                Drawable shape = getResources().getDrawable(R.drawable.edittext_box);
                day.setBackground(shape);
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

            // Same steps as the day case with a one-month suffix; period "month" gives day and
            // month labels.
            case R.id.month:

                Bundle params3 = new Bundle();
                params3.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params3.putString(FirebaseAnalytics.Param.ITEM_NAME, "Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params3);

                period = "month";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&p=1M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                month.setTextColor(Color.parseColor("#000000"));
                Drawable shape0 = getResources().getDrawable(R.drawable.edittext_box);
                month.setBackground(shape0);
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
            // Same steps with a three-month suffix; "threemonth" contains "month", so labels show
            // day and month.
            case R.id.threemonth:

                Bundle params4 = new Bundle();
                params4.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params4.putString(FirebaseAnalytics.Param.ITEM_NAME, "Three Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params4);

                period = "threemonth";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&p=3M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                threemonth.setTextColor(Color.parseColor("#000000"));
                Drawable shape1 = getResources().getDrawable(R.drawable.edittext_box);
                threemonth.setBackground(shape1);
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


            // Same steps with a six-month suffix; "sixmonth" also takes the day-and-month label
            // format.
            case R.id.sixmonth:

                Bundle params5 = new Bundle();
                params5.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params5.putString(FirebaseAnalytics.Param.ITEM_NAME, "Six Month");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params5);
                period = "sixmonth";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&p=6M&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                sixmonth.setTextColor(Color.parseColor("#000000"));
                Drawable shape2 = getResources().getDrawable(R.drawable.edittext_box);
                sixmonth.setBackground(shape2);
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

            // The view R.id.year is the oneyear field. Period "year" contains neither "day" nor
            // "month", so labels include the year.
            case R.id.year:

                Bundle params6 = new Bundle();
                params6.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params6.putString(FirebaseAnalytics.Param.ITEM_NAME, "One Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params6);
                period = "year";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&i=129600&p=1Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                oneyear.setTextColor(Color.parseColor("#000000"));
                Drawable shape4 = getResources().getDrawable(R.drawable.edittext_box);
                oneyear.setBackground(shape4);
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

            // Same steps with a two-year suffix; labels include the year.
            case R.id.twoyear:

                Bundle params7 = new Bundle();
                params7.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params7.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params7);

                period = "twoyear";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&i=129600&p=2Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                twoyear.setTextColor(Color.parseColor("#000000"));
                Drawable shape5 = getResources().getDrawable(R.drawable.edittext_box);
                twoyear.setBackground(shape5);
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

            // Same steps with a five-year suffix; labels include the year.
            case R.id.fiveyear:

                Bundle params8 = new Bundle();
                params8.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params8.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params8);

                period = "fiveyear";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&i=129600&p=5Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                fiveyear.setTextColor(Color.parseColor("#000000"));
                Drawable shape6 = getResources().getDrawable(R.drawable.edittext_box);
                fiveyear.setBackground(shape6);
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

            // Same steps with a ten-year suffix; labels include the year.
            case R.id.tenyear:

                Bundle params9 = new Bundle();
                params9.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity " + stockName);
                params9.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params9);

                period = "tenyear";
                parseState = 0;

                try {
                    graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8")
                            + "&i=129600&p=10Y&f=d,c";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();

                tenyear.setTextColor(Color.parseColor("#000000"));
                Drawable shape7 = getResources().getDrawable(R.drawable.edittext_box);
                tenyear.setBackground(shape7);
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

            // Sets exchange and symbol from stockUrl on the shared stockModel, then tries to
            // delete it first. A result of 1 is taken to mean the entry was present and has now
            // been removed. Any other result adds the entry with the company name and shows the
            // filled heart. Each tap therefore flips the state that onCreate first drew from
            // checkerInDb.
            case R.id.heart:
                stockModel.setExg(stockUrl.split(":")[0]);
                stockModel.setSymbol(stockUrl.split(":")[1]);
                if (database.deleteContact(stockModel) != 1) {
                    stockModel.setCompany(stockName);
                    database.addContact(stockModel);
                    heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
                    toastText.setText(stockName + " Added into your watchlist");
                    // The toast uses the custom toastView inflated in onCreate; toastText was
                    // changed just before, so the message matches this action.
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
            // Opens SearchActivity on top of this one; this activity is not finished.
            case R.id.fab:
                Intent in = new Intent(S_And_P_Activity.this, SearchActivity.class);
                startActivity(in);
                break;

        }
    }


    /**
     * Downloads the chart data for graphUrl in the background and parses it on the main thread.
     * The response is read line by line: an INTERVAL=n line sets the step in seconds, a line
     * starting with "a" sets the start time and the first point, and each later line holds an
     * offset counted in steps, then a comma, then a price.
     */
    private class Graph extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Uses the URL with "www" replaced by "finance" and returns the text Rush.SNRush
            // produces for it; any exception here ends the task without calling onPostExecute's
            // parsing.
            return new Rush().SNRush(graphUrl.replace("www","finance")).toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Lines are checked in order, so the INTERVAL line has to appear before the data
                // rows for the offsets to be scaled correctly.
                graphLines = result.split("\n");
                for (int i = 0; i < graphLines.length; i++) {
                    if (graphLines[i].startsWith("INTERVAL")) {
                        interval = Integer.parseInt(graphLines[i].split("\\=")[1]);
                    }
                    // The "a" row switches parsing on and sets startTime from the number before
                    // its first comma after the letter "a" is removed.
                    if (graphLines[i].startsWith("a")) {
                        parseState = 5;
                        String data = graphLines[i].replace("a", "");
                        startTime = Integer.parseInt(data.split("\\,")[0]);
                    }
                    if (parseState == 5 && !graphLines[i].startsWith("TIMEZONE_OFFSET")) {
                        // The "a" row is the first point, at startTime. A later row's first column
                        // counts intervals from it.
                        int offset = graphLines[i].startsWith("a") ? 0 : Integer.parseInt(graphLines[i].split("\\,")[0]);
                        // Worked example: startTime 1000, interval 180 and a row "3,52.1" give
                        // (1000 + 3 * 180) * 1000 = 1540000 ms, and 52.1 becomes the value. The
                        // offset is cast to long before multiplying so large offsets times the
                        // interval do not overflow int.
                        Date updateTime = new Date((startTime + (long) offset * interval) * 1000L);
                        // Formats with the default time zone into dash-separated parts, so
                        // splitting on "-" gives year, short month name, day, hour and minute in
                        // that order.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd-HH-mm");
                        String time = sdf.format(updateTime);

                        String year = time.split("\\-")[0];
                        String month = time.split("\\-")[1];
                        String day = time.split("\\-")[2];
                        String hour = time.split("\\-")[3];
                        String mins = time.split("\\-")[4];

                        if (period.equals("day")) {
                            chartLabels.add(String.valueOf(hour + ":" + mins));
                            chartValues.add(Float.parseFloat(graphLines[i].split("\\,")[1]));

                        } else if (period.contains("sixmonth") || period.contains("threemonth") || period.contains("month")) {
                            chartLabels.add(String.valueOf(day + " " + month));

                            chartValues.add(Float.parseFloat(graphLines[i].split("\\,")[1]));
                        } else {
                            chartLabels.add(String.valueOf(day + " " + month + " " + year));
                            chartValues.add(Float.parseFloat(graphLines[i].split("\\,")[1]));
                        }

                    }
                }
                // Plots, then empties the shared buffers and drops the lines, so the next Graph
                // task starts with empty lists. Any parse exception skips this, and the chart
                // keeps its previous plot.
                plotchart(chartLabels, chartValues);
                chartLabels.clear();
                chartValues.clear();
                graphLines = null;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets up the whole screen and starts the first loads. The order matters: views, click targets
     * and stockModel are assigned before any click can arrive, and chartLabels and chartValues are
     * created before the first Graph task runs so its onPostExecute has lists to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensex_nifty);
        try {
            // Applies the OpenSans-Regular font from assets to the content tree; if the font can't
            // be applied, the default fonts stay.
            FontStyleCode fontStyleCode = new FontStyleCode(this.getAssets(), "OpenSans-Regular.ttf");
            fontStyleCode.replaceFonts(this.findViewById(android.R.id.content));
        } catch (Exception e) {

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        final Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // To enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView = findViewById(R.id.banner_AdView);
        mAdView1 = findViewById(R.id.banner_AdView1);
        mAdView4 = findViewById(R.id.banner_AdView4);
        AdRequest adRequest4 = new AdRequest.Builder().build();
        mAdView4.loadAd(adRequest4);
        Intent intent = getIntent();
        // Both extras are read before they are used in the URLs, the title, the news heading and
        // the watchlist check below; stockUrl must be present, since later URL building encodes
        // and splits it.
        stockUrl = intent.getStringExtra("url");
        stockName = intent.getStringExtra("stockName");
        SessionManager sessionManager = new SessionManager(S_And_P_Activity.this);
        try {
            appUrl = AppSettings.AppOne(this) + URLEncoder.encode(stockUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        day = findViewById(R.id.day);
        month = findViewById(R.id.month);
        threemonth = findViewById(R.id.threemonth);
        sixmonth = findViewById(R.id.sixmonth);
        fab = findViewById(R.id.fab);
        oneyear = findViewById(R.id.year);
        twoyear = findViewById(R.id.twoyear);
        fiveyear = findViewById(R.id.fiveyear);
        tenyear = findViewById(R.id.tenyear);
        getSupportActionBar().setTitle(stockName);
        LayoutInflater inflater = getLayoutInflater();
        // The toast layout is inflated once and reused by every toast on this screen, with only
        // toastText changed.
        toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        toastText = toastView.findViewById(R.id.text);

        recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this.getApplicationContext()));
        stockList = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        heartIcon = findViewById(R.id.heart);

        // Uses the same view id as recyclerView, so both fields refer to the one list; the layout
        // manager set here is the one it keeps.
        recyclerView1 = findViewById(R.id.card_recycler_view);
        recyclerView1.setLayoutManager(layoutManager1 = new LinearLayoutManager(this.getApplicationContext()));
        recyclerView1.setNestedScrollingEnabled(false);

        newsDates = new ArrayList<>();
        newsDescriptions = new ArrayList<>();
        newsTitles = new ArrayList<>();
        newsLinks = new ArrayList<>();


        try {
            // Builds the news feed URL from the News_Activity base, with "www" replaced by
            // "finance" and the encoded full stockUrl, requesting RSS output, and starts the
            // download right away.
            newsUrl = AppSettings.News_Activity(S_And_P_Activity.this).replace("www","finance")+ URLEncoder.encode(stockUrl, "UTF-8") + "&ei=lel3V5CgOdKyuwTUmJaQDg&output=rss";

            new DownloadXML().execute(newsUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        appOneUrl = AppSettings.AppOne(S_And_P_Activity.this);
        stockModel = new StockModel();

        // Every registered view is dispatched by id in onClick.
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


        // The chart is set up once here with no text when empty, touch, drag and pinch zoom
        // enabled, no legend, the right axis hidden and zero viewport offsets. plotchart later
        // only changes its data.
        chart = findViewById(R.id.linechart);
        chart.setNoDataText("");
        chart.setDescription("");
        chart.setNoDataTextDescription("");
        chart.setBackgroundColor(Color.parseColor("#FFFFFF"));

        chart.setPinchZoom(true);

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        chart.setDrawGridBackground(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setDrawMarkerViews(true);
        chart.setViewPortOffsets(0, 0, 0, 0);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xl = chart.getXAxis();
        xl.setEnabled(true);
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl.setTextColor(Color.parseColor("#000000"));

        xl.setDrawAxisLine(true);
        xl.setAxisLineColor(Color.BLACK);

        // X labels are spaced out and drawn inside the chart at the bottom, with the first and
        // last label kept from being clipped at the edges.
        xl.setSpaceBetweenLabels(9);
        xl.setAvoidFirstLastClipping(true);
        xl.isDrawLabelsEnabled();
        xl.setXOffset(4f);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setEnabled(true);
        leftAxis.setValueFormatter(new MyYAxisFormatter());
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(Color.BLACK);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // The left axis shows exactly five labels, drawn inside the chart and formatted by
        // MyYAxisFormatter.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(Color.parseColor("#000000"));
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setYOffset(6f);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        database = new DataBaseCureency(this);

        // Draws the heart from the stored state: checkerInDb returning 1 means the symbol is
        // already on the watchlist and shows the filled icon; any other result shows the outline
        // icon.
        if (database.checkerInDb(stockUrl) != 1) {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
        } else {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
        }

        chartLabels = new ArrayList<String>();
        chartValues = new ArrayList<Float>();
        LinearLayout layout = this.findViewById(R.id.bottom_linear);
        layout.setOnClickListener(this);
        newsClickText = findViewById(R.id.newsClick);
        newsClickText.setText("Recent News : " + stockName);

        // Starts the quote scrape on the HTML page; its onPostExecute either fills the quote panel
        // or calls google().
        fetchASX ft = new fetchASX();
        ft.execute(AppSettings.WORST_DATA(S_And_P_Activity.this).replace("www","finance")+(stockUrl.replace(":", "%3A")));
        try {
            // First chart load with the same suffix as the day button. period keeps its default
            // "day", so the labels show hour and minute.
            graphUrl = AppSettings.Graph_URL(S_And_P_Activity.this) + stockUrl.split(":")[1] + "&x=" + stockUrl.split(":")[0]
                    + "&i=180&p=1d&f=d,c";
            new Graph().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1 = findViewById(R.id.banner_AdView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);

    }

    /**
     * Fetches the quote page, keeps the market-data-div element as HTML, and fills the quote panel
     * by splitting that HTML on fixed markers. A progress dialog is shown while it runs.
     * parseFailed decides between scraping and the google() JSON fallback.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user can dismiss it before loading finishes.
            progressDialog = new ProgressDialog(S_And_P_Activity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            org.jsoup.nodes.Element html;
            URL url = null;
            URLConnection conn = null;
            try {
                url = new URL(strings[0]);
                conn = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.addRequestProperty("http.proxyHost", "proxy server");
            conn.addRequestProperty("http.proxyPort", "proxy port");

            try {
                // Opens and closes the input stream of a plain URLConnection before Jsoup makes
                // its own request for the same URL; an IOException here is only printed.
                conn.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // A missing market-data-div element makes getElementById return null, and the
                // NullPointerException from toString is caught to set parseFailed.
                html = Jsoup.connect(strings[0]).get();
                try {
                    marketDataHtml = html.getElementById("market-data-div").toString();
                } catch (Exception e) {
                    parseFailed = 1;
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                return null;
            } catch (Throwable e) {
                e.printStackTrace();
                parseFailed = 1;
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Either way, the return value is not read; onPostExecute works from the
                // marketDataHtml field and the parseFailed flag.
                return marketDataHtml;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // Scrapes the panel only when the page and its element were found; every field has its
            // own try block, so a marker that is not in the HTML leaves only that view unchanged.
            if (parseFailed == 0) {
                try {
                    TextView nonbinded = findViewById(R.id.currentprice);
                    // Takes the text of the first span before the "</span> </span>" marker,
                    // removes non-breaking space entities and trims it to get the current price.
                    nonbinded.setText(marketDataHtml.split("</span> </span>")[0].split("<span id=\"")[1].split(">")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {
                }

                try {

                    TextView pricechange = findViewById(R.id.price_diff_change);
                    // The change comes from the fourth segment split on a span class opening, and
                    // the percentage from the text between ">(" and ")". The result is shown as,
                    // for example, "1.20 (0.85%)".
                    pricechange.setText(marketDataHtml.split("<span class=\"")[3].split("</span>")[0].split("\">")[1].trim() + " (" + marketDataHtml.split(">\\(")[1].split("\\)")[0].replace("&nbsp;", "").trim() + ")");
                } catch (Exception e) {

                }

                try {
                    TextView pclose = findViewById(R.id.prevClose);
                    pclose.setText("-");
                } catch (Exception e) {

                }
                try {
                    TextView pclose = findViewById(R.id.open);
                    pclose.setText(marketDataHtml.split("Open </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView dayLow = findViewById(R.id.dayLow);
                    // The Range cell holds "low - high". For "<td class="val">10.5 - 12.0" the tag
                    // is removed and a split on "-" gives "10.5" here and "12.0" for the day high.
                    dayLow.setText("Day Low " + marketDataHtml.split("Range </td> ")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView dayHigh = findViewById(R.id.dayHigh);
                    dayHigh.setText("Day High " + marketDataHtml.split("Range </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView w52Low = findViewById(R.id.w522Low);
                    // The 52 week cell is split on "-" the same way: the first part is the low,
                    // and the next block takes the second part as the high.
                    w52Low.setText(marketDataHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView w52Low = findViewById(R.id.w522High);
                    w52Low.setText(marketDataHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }


                try {
                    TextView prev = findViewById(R.id.lasttxt);
                    prev.setText("-");
                } catch (Exception e) {

                }
//                change, open, day high low prev close

                try {
                    // Removes brackets and the percent sign from the percentage change: "(0.85%)"
                    // gives 0.85, which is above zero, so the text is green. Zero or a negative
                    // value is red.
                    float val = Float.parseFloat(marketDataHtml.split(">\\(")[1].split("\\)")[0].replace("(", "").replace(")", "").replace("%", "").trim());
                    if (val > 0) {
                        TextView statuscol = findViewById(R.id.price_diff_change);
                        statuscol.setTextColor(Color.parseColor("#009900"));
                    } else {
                        TextView statuscol = findViewById(R.id.price_diff_change);
                        statuscol.setTextColor(Color.parseColor("#FF0000"));
                    }

                } catch (Exception e) {

                }

                // The full volume cell is only used when the part before "/" can't be read
                try {
                    TextView statuscol = findViewById(R.id.volume);
                    // The volume cell may read "volume/average", for example "1.2M/3.4M"; the part
                    // before "/" is shown, so 1.2M.
                    statuscol.setText(marketDataHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].split("/")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {
                    try {
                        TextView statusclo1 = findViewById(R.id.volume);
                        statusclo1.setText(marketDataHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                    } catch (Exception e1) {

                    }
                }

                try {
                    /**
                     *  vol  mc  range  pe  eps ishare beta instown
                     * */

                    TextView change = findViewById(R.id.mc);
                    // The next fields all follow one pattern: find a marker word, take the text
                    // after the next class="val" up to "</td>", remove ">" and non-breaking space
                    // entities, and trim. Each marker is matched as plain text, so its first match
                    // anywhere in the HTML is the one used.
                    change.setText(marketDataHtml.split("market_cap")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView dayrange = findViewById(R.id.range);
                    dayrange.setText(marketDataHtml.split("range")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView lastclose = findViewById(R.id.pe);
                    lastclose.setText(marketDataHtml.split("pe_ratio")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView lowdiff = findViewById(R.id.eps);
                    lowdiff.setText(marketDataHtml.split("eps")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }


                try {
                    TextView highdiff = findViewById(R.id.shares);
                    highdiff.setText(marketDataHtml.split("shares")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView weeklow = findViewById(R.id.beta);
                    weeklow.setText(marketDataHtml.split("beta")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView weekhigh = findViewById(R.id.inst_own);
                    weekhigh.setText(marketDataHtml.split("inst_own")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">", "").replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }
            } else {
                // Used when the HTML page or its market-data-div element could not be read.
                google();
            }
        }
    }

    /**
     * Downloads and parses the RSS feed in the background, then copies each item's date,
     * description, title and link into the parallel lists on the main thread and refreshes the
     * news list.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // Parses the stream from the URL straight into a DOM document; any failure is
                // printed and newsItems stays as it was.
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Store child nodes of RSS or feed
                newsItems = doc.getElementsByTagName("item");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {


                // When the download failed and newsItems is still null, this loop throws, and the
                // catch below shows the connection toast. An empty feed adds nothing and shows no
                // toast.
                for (int i = 0; i < newsItems.getLength(); i++) {
                    Node nNode = newsItems.item(i);
                    // Only element nodes are read. The four lists get one entry each per item, so
                    // their indexes stay aligned for prepareData.
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nNode;
                        newsDates.add(getNode(KEY_DATE, eElement));
                        newsDescriptions.add(getNode("description", eElement));
                        newsTitles.add(getNode("title", eElement));
                        newsLinks.add(getNode(KEY_URL, eElement));
                    }
                    // Called for every node index, so the adapter is rebuilt once per item with
                    // all items read so far.
                    initViews();
                }


            } catch (Exception e) {
                toastText.setText("Please Check your internet connection");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, closes the activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
