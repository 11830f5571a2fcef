/*
 * Shows a detail screen for one market symbol, passed in the launching Intent as "url" in
 * exchange:symbol form and as "stockName". onCreate starts three background loads that run on
 * their own: DownloadXML reads an RSS feed into four parallel lists, which prepareData turns into
 * NewsModel rows for the recycler view; fetchASX scrapes an HTML quote block and, when that fails,
 * google() requests a JSON quote instead; Graph downloads a line-based price series that its
 * onPostExecute turns into labels and values for plotchart. The range buttons in onClick rebuild
 * graphUrl, reset parseState and run Graph again, and the heart icon toggles the symbol in the
 * DataBaseCureency watchlist. Fields carry data between the tasks, the callbacks and the click
 * handler.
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

public class NASDAQ_Composite extends AppCompatActivity implements View.OnClickListener {


	public static final String KEY_URL = "link";
	public static final String KEY_DATE = "pubDate";
    /**
     * The toast layout is inflated once in onCreate, and toastText is its message view; every
     * custom toast on this screen reuses this same view.
     */
    TextView toastText;
    FloatingActionButton favouriteFab;
    View toastView;
    private RecyclerView recyclerView1;
    /**
     * Holds the NewsModel rows that prepareData builds and that initViews hands to NewsAdapter.
     */
    ArrayList newsList;
    ProgressDialog loadingDialog;
    /**
     * The lines of the last chart response, split in Graph.onPostExecute and set back to null
     * after plotting.
     */
    String[] responseLines = null;
    /**
     * The chart request URL, set for the day range in onCreate and replaced by each range click;
     * Graph reads it when it runs, so it must be assigned before execute.
     */
    String graphUrl;
    /**
     * Seconds between chart points, taken from the response's INTERVAL= line; it keeps its old
     * value if a response has no such line.
     */
    int chartInterval;
    /**
     * Graph parsing state: 0 while header rows are skipped, 5 once the "a" row is seen; Graph
     * never resets it, so each range click sets it to 0 before starting a new run.
     */
    int parseState = 0;
    /**
     * Parallel lists filled by Graph.onPostExecute, where label i belongs to value i; they are
     * cleared after each plot so the next run starts empty.
     */
    ArrayList<String> chartLabels;
    ArrayList<Float> chartValues;
    /**
     * Time of the first chart point in seconds, read from the "a" row; later rows are offsets from
     * it.
     */
    int baseTime;
    /**
     * The selected range, which Graph.onPostExecute reads to pick the label format; "day" matches
     * the day query that onCreate builds.
     */
    String chartPeriod = "day";
    TextView newsHeader;

	private FirebaseAnalytics mFirebaseAnalytics;
	String stockName;

	/**
	 * Expected as exchange:symbol; split(":") index 0 is used as the exchange and index 1 as the
	 * symbol, so a value without ":" makes index 1 throw.
	 */
	String stockUrl;
	private TextView day;
	private TextView month;
	private TextView threemonth;
	private TextView sixmonth;
	private TextView oneyear;
	private TextView twoyear;
	private TextView fiveyear;
	private TextView tenyear;

	/**
	 * Shows the watchlist state: the favourite drawable when the symbol is stored, favourite_b
	 * otherwise.
	 */
	ImageView heartIcon;

    DataBaseCureency watchlistDb;

	private AdView mAdView;
	private AdView mAdView1;
	private AdView mAdView4;




	/**
	 * The chart view, set up in onCreate and fed only through plotchart.
	 */
	private com.github.mikephil.charting.charts.LineChart chart;


    private RecyclerView recyclerView;
    RecyclerView.LayoutManager cardLayoutManager;
    RecyclerView.LayoutManager newsLayoutManager;

    ArrayList<StockModel> stockList;
    /**
     * A single model reused by every heart click, with its fields overwritten each time.
     */
    StockModel currentStock;
    String baseUrl = null;


    /**
     * Four parallel lists of RSS item fields. getNode returns "" instead of throwing, so each
     * element item adds exactly one entry to every list and they stay the same length, which
     * prepareData relies on.
     */
    ArrayList<String> newsTitles, newsLinks, newsDescriptions, newsDates;
    /**
     * Written by DownloadXML on the background thread and read in its onPostExecute; it stays null
     * if the download or parse fails.
     */
    NodeList rssItems;
    String rssUrl;

    NewsModel currentNews;


    /**
     * HTML of the market-data-div element, and a flag that fetchASX sets to 1 when scraping fails
     * so its onPostExecute falls back to google().
     */
    String marketHtml = null;
    int parseFailed = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The home arrow, enabled in onCreate by setDisplayHomeAsUpEnabled, closes this activity;
     * other items go on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

	String indexUrl;


	private GraphicalView mChartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensex_nifty);
        // Replaces fonts across the content view; any failure is ignored and the default fonts
        // stay.
        try {
            FontStyleCode font = new FontStyleCode(getAssets(), "OpenSans-Regular.ttf");
            font.replaceFonts(this.findViewById(android.R.id.content));
        }catch (Exception e){}
		// setStatusBarColor exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}


		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mAdView = findViewById(R.id.banner_AdView);
		mAdView1 = findViewById(R.id.banner_AdView1);

		mAdView4 = findViewById(R.id.banner_AdView4);




		AdRequest adRequest4 = new AdRequest.Builder().build();
		mAdView4.loadAd(adRequest4);






		// Both extras are read without null checks; stockUrl is later URL-encoded and split, and
		// both calls throw on null.
		Intent intent = getIntent();
		stockUrl = intent.getStringExtra("url");
		stockName = intent.getStringExtra("stockName");
		new SessionManager(NASDAQ_Composite.this);

		try {
			indexUrl = AppSettings.AppOne(NASDAQ_Composite.this) + URLEncoder.encode(",INDEXNASDAQ:.IXIC","UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		day = findViewById(R.id.day);
		month = findViewById(R.id.month);
		threemonth = findViewById(R.id.threemonth);
		sixmonth = findViewById(R.id.sixmonth);
        favouriteFab = findViewById(R.id.fab);

		oneyear = findViewById(R.id.year);
		twoyear = findViewById(R.id.twoyear);
		fiveyear = findViewById(R.id.fiveyear);
		tenyear = findViewById(R.id.tenyear);

		getSupportActionBar().setTitle(stockName);

        // Inflated once here; the DownloadXML error toast and the watchlist toasts set toastText
        // and then show this view.
        LayoutInflater inflater = getLayoutInflater();
        toastView = inflater.inflate(R.layout.layout_toast, findViewById(R.id.toast_layout_root));
        toastText =  toastView.findViewById(R.id.text);


        recyclerView = findViewById(R.id.card_recycler_view);
        cardLayoutManager =  new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(cardLayoutManager);
        stockList = new ArrayList<StockModel>();
        recyclerView.setNestedScrollingEnabled(false);

        heartIcon = findViewById(R.id.heart);



        recyclerView1 = findViewById(R.id.card_recycler_view);
        newsLayoutManager =  new LinearLayoutManager(getApplicationContext());
        recyclerView1.setLayoutManager(newsLayoutManager);
        recyclerView1.setNestedScrollingEnabled(false);
        // The news lists start empty and are filled by DownloadXML.onPostExecute, so they must
        // exist before that task is started.
        newsDates = new ArrayList<String>();
        newsDescriptions = new ArrayList<String>();
        newsTitles = new ArrayList<String>();
        newsLinks = new ArrayList<String>();

        try {

            // The feed URL is built from AppSettings.News_Activity with "www" changed to
            // "finance", followed by the URL-encoded stockUrl and fixed query parameters; the
            // download runs off the main thread.
            rssUrl = AppSettings.News_Activity(NASDAQ_Composite.this).replace("www", "finance") + URLEncoder.encode(stockUrl, "UTF-8") + "&ei=lel3V5CgOdKyuwTUmJaQDg&output=rss";
            new DownloadXML().execute(rssUrl);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        baseUrl = AppSettings.AppOne(NASDAQ_Composite.this);
        currentStock = new StockModel();

        // This activity handles every click itself, so onClick dispatches on the view id.
        day.setOnClickListener(this);
        month.setOnClickListener(this);
        threemonth.setOnClickListener(this);
        sixmonth.setOnClickListener(this);
        oneyear.setOnClickListener(this);
        twoyear.setOnClickListener(this);
        fiveyear.setOnClickListener(this);
        tenyear.setOnClickListener(this);
        heartIcon.setOnClickListener(this);
        favouriteFab.setOnClickListener(this);

		// Empty no-data texts keep the chart blank until Graph delivers data; touch, drag and
		// pinch zoom let the user explore the line.
		chart=findViewById(R.id.linechart);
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
		// With zero offsets the line reaches the view's edges, which is why both axes put their
		// labels inside the chart.
		chart.setViewPortOffsets(0, 0, 0, 0);
		chart.getLegend().setEnabled(false);


		XAxis xAxis = chart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM_INSIDE);
		xAxis.setTextColor(Color.parseColor("#000000"));
		xAxis.isDrawLabelsEnabled();
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineColor(Color.BLACK);
		xAxis.setSpaceBetweenLabels(9);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setXOffset(4);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setEnabled(true);
		leftAxis.setValueFormatter(new MyYAxisFormatter());
		leftAxis.setDrawAxisLine(true);
		leftAxis.setAxisLineColor(Color.BLACK);
		leftAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.INSIDE_CHART);
		// Passing true forces exactly five evenly spaced labels on the left axis, whatever the
		// data range.
		leftAxis.setLabelCount(5, true);
		leftAxis.setGridColor(Color.parseColor("#000000"));
		leftAxis.setTextColor(Color.parseColor("#000000"));
		leftAxis.setYOffset(6);


		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A checkerInDb result of 1 shows the filled heart; any other value shows the outline.
        watchlistDb = new DataBaseCureency(NASDAQ_Composite.this);
        if (watchlistDb.checkerInDb(stockUrl) != 1) {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));
        } else {
            heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));
        }

        // Created before Graph is started below, because its onPostExecute appends to these lists.
        chartLabels = new ArrayList<String>();
        chartValues = new ArrayList<Float>();

        LinearLayout newsLayout = findViewById(R.id.bottom_linear);
        newsLayout.setOnClickListener(this);


        newsHeader = findViewById(R.id.newsClick);
        newsHeader.setText("Recent News" + " : " + stockName);



        // The quote page URL escapes ":" as "%3A"; fetchASX shows a progress dialog and scrapes
        // this page.
        String url = "https://finance.google.com/finance?q="+stockUrl.replace(":","%3A");
        new fetchASX().execute(url);
        try {
            // Initial day-range chart URL: index 1 of stockUrl is the symbol and index 0, with
            // commas removed, is the exchange, so "EXG:SYM" gives "SYM" and "&x=EXG". Unlike the
            // click handlers, the parts are not URL-encoded here. If stockUrl has no ":", the
            // catch skips the chart and the rest of onCreate still runs.
            graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + stockUrl.split(":")[1] + "&x=" + stockUrl.split(":")[0].replace(",","") + "&i=180&p=1d&f=d,c";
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
     * Returns the value of the first child node of the first element named tagName. Any exception,
     * such as a missing tag where item(0) is null or an element with no children, yields "". For
     * example, <title>Hi</title> gives "Hi" and <title/> gives "".
     */
    private static String getNode(String tagName, Element element) {
        try {
            return element.getElementsByTagName(tagName).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Downloads and parses an RSS document in the background, then, on the main thread, copies
     * each element item's pubDate, description, title and link into the parallel news lists and
     * rebuilds the list view.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... args) {
            try {

                URL url = new URL(args[0]);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // openStream is a blocking network read, which is why this runs in doInBackground
                // rather than on the main thread.
                Document doc = builder.parse(new InputSource(url.openStream()));
                // normalize merges adjacent text nodes, so getNode's first-child read returns the
                // whole text of a field instead of a fragment.
                doc.getDocumentElement().normalize();

                // On any exception above, this assignment is skipped and rssItems keeps its
                // previous value, null on the first run.
                rssItems = doc.getElementsByTagName("item");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void args) {
            try {
                // If the download failed, rssItems is null, getLength throws, and the catch below
                // shows the connection toast.
                for (int i = 0; i < rssItems.getLength(); i++) {
                    Node rssItem = rssItems.item(i);
                    // Only element nodes are copied; each one adds one entry to all four lists, so
                    // the lists stay aligned.
                    if (rssItem.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) rssItem;

                        newsDates.add(getNode("pubDate", eElement));
                        newsDescriptions.add(getNode("description", eElement));
                        newsTitles.add(getNode("title", eElement));
                        newsLinks.add(getNode("link", eElement));
                    }

                    initViews();
                }
            } catch (Exception e){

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
     * Rebuilds newsList from the parallel lists and attaches a fresh NewsAdapter, so the list
     * shows every item read so far.
     */
    private void initViews() {

        newsList = prepareData();
        NewsAdapter adapter = new NewsAdapter(NASDAQ_Composite.this, newsList);
        recyclerView1.setAdapter(adapter);

    }

    /**
     * Walks the lists by the size of newsTitles and reads the other three lists at the same index,
     * so they must be at least as long; each row is a new NewsModel, and the returned list is also
     * stored in the newsList field.
     */
    private ArrayList prepareData() {

        newsList = new ArrayList();
        for (int i = 0; i < newsTitles.size(); i++) {
            currentNews = new NewsModel();

            currentNews.setDate(newsDates.get(i));
            currentNews.setDescription(newsDescriptions.get(i));
            currentNews.setTitle(newsTitles.get(i));
            currentNews.setLink(newsLinks.get(i));

            newsList.add(currentNews);

        }
        return newsList;
    }


    /**
     * JSON quote fallback, used only when scraping fails. The URL is AppSettings.WORST_DATA with
     * "www" changed to "finance", then stockUrl with ":" escaped and "&output=json". Each call
     * creates its own Volley request queue, and the listener runs on the main thread, so it can
     * set views directly.
     */
    private void google(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AppSettings.WORST_DATA(NASDAQ_Composite.this).replace("www", "finance") + stockUrl.replace(":", "%3A") + "&output=json" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body starts with a "// [" prefix that JSONArray rejects; the
                            // replace turns "// [{...}]" into "[{...}]". It replaces every
                            // occurrence, not only the leading one.
                            response = response.replace("// [", "[");

                            JSONArray jsonArray = new JSONArray(response);

                            // Only the first array element is read; an empty array makes
                            // getJSONObject throw, and the outer catch leaves all views as they
                            // were.
                            for (int i = 0; i < 1; i++) {

                                JSONObject c = jsonArray.getJSONObject(i);

                                // Each view has its own try, so a key that getString cannot find
                                // only skips that view and the remaining fields are still filled.
                                try {
                                    TextView current_price = findViewById(R.id.currentprice);
                                    current_price.setText(c.getString("l"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView diff = findViewById(R.id.price_diff_change);
                                    diff.setText(c.getString("c") + "(" + c.getString("cp") + ")");
                                } catch (Exception e) {

                                }

                                // Previous close and lasttxt get a "-" placeholder because this
                                // response is not read for them.
                                try {
                                    TextView close = findViewById(R.id.prevClose);
                                    close.setText("-");
                                } catch (Exception e) {

                                }

                                try {
                                    TextView open = findViewById(R.id.open);
                                    open.setText(c.getString("op").trim());
                                } catch (Exception e) {

                                }

                                try {
                                    TextView dayLow = findViewById(R.id.dayLow);
                                    dayLow.setText("Day Low " + c.getString("lo"));
                                } catch (Exception e) {

                                }
                                try {
                                    TextView dayHigh = findViewById(R.id.dayHigh);
                                    dayHigh.setText("Day High " + c.getString("hi"));
                                } catch (Exception e) {

                                }


                                try {
                                    TextView w52Low = findViewById(R.id.w522Low);
                                    w52Low.setText(c.getString("lo52"));
                                } catch (Exception e) {

                                }


                                try {
                                    TextView w52High = findViewById(R.id.w522High);
                                    w52High.setText(c.getString("hi52"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView lasttxt = findViewById(R.id.lasttxt);
                                    lasttxt.setText("-");
                                } catch (Exception e) {

                                }


                                // The "cp" value picks the colour of the change text: "1.20" is
                                // above zero and turns green (#009900), while "0" or "-0.35" turns
                                // red; a non-numeric value throws and the colour stays unchanged.
                                try {
                                    if (Float.parseFloat(c.getString("cp")) > 0) {
                                        TextView dieff_percentage = findViewById(R.id.price_diff_change);
                                        dieff_percentage.setTextColor(Color.parseColor("#009900"));
                                    } else {
                                        TextView dieff_percentage = findViewById(R.id.price_diff_change);
                                        dieff_percentage.setTextColor(Color.parseColor("#FF0000"));
                                    }
                                } catch (Exception e) {

                                }


                                try {
                                    TextView volume = findViewById(R.id.volume);
                                    volume.setText(c.getString("vo"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView mc = findViewById(R.id.mc);
                                    mc.setText(c.getString("mc"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView range = findViewById(R.id.range);
                                    range.setText(c.getString(""));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView pe = findViewById(R.id.pe);
                                    pe.setText(c.getString("pe"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView eps = findViewById(R.id.eps);
                                    eps.setText(c.getString("eps"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView shares = findViewById(R.id.shares);
                                    shares.setText(c.getString("shares"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView beta = findViewById(R.id.beta);
                                    beta.setText(c.getString("beta"));
                                } catch (Exception e) {

                                }

                                try {
                                    TextView inst_on = findViewById(R.id.inst_own);
                                    inst_on.setText(c.getString("instown"));
                                } catch (Exception e) {

                                }


                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request leaves every quote view as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Volley.newRequestQueue(NASDAQ_Composite.this).add(stringRequest);
    }




    /**
     * Scrapes the quote page with Jsoup in the background, keeps the market-data-div block in
     * marketHtml, and fills the quote views from it on the main thread, or hands over to google()
     * when scraping failed.
     */
    private class fetchASX extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user can close it while the page loads; it is
            // dismissed after the fetch below.
            loadingDialog = new ProgressDialog(NASDAQ_Composite.this);
            loadingDialog.setMessage("Please wait...");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }



        @Override
        protected String doInBackground(String... urls) {
            URLConnection conn = null;
            try {
                conn = new URL(urls[0]).openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.addRequestProperty("http.proxyHost", "proxy server");
            conn.addRequestProperty("http.proxyPort", "proxy port");
            try {
                conn.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Jsoup.connect(...).get() fetches and parses the page. getElementById returns
                // null when the element is missing, so toString throws and parseFailed is set,
                // which sends onPostExecute to the JSON fallback.
                org.jsoup.nodes.Document doc = Jsoup.connect(urls[0]).get();
                try {
                    marketHtml = doc.getElementById("market-data-div").toString();
                } catch (Exception e){
                    parseFailed = 1;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return null;
            } catch (Throwable e1) {

                e1.printStackTrace();
                parseFailed = 1;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // onPostExecute reads the marketHtml field directly and ignores the value returned
            // here.
            return marketHtml;
        }


        @Override
        protected void onPostExecute(String s) {
            // Each field is cut out of marketHtml with chained splits in its own try; a marker
            // that is missing makes the split index throw, which leaves only that view unchanged.
            // split takes a regular expression, which is why "(" and ")" are written as \\( and
            // \\).
            if (parseFailed == 0){
                try {
                    TextView fix_current_price = findViewById(R.id.currentprice);
                    // Takes the text before the first "</span> </span>", then what follows the
                    // first <span id=", then the part after its first ">". For example, <span
                    // id="ref_x">7,050.25</span> </span> gives "7,050.25".
                    fix_current_price.setText(marketHtml.split("</span> </span>")[0].split("<span id=\"")[1].split(">")[1].replace("&nbsp;", "").trim());
                }catch (Exception e){

                }

                try {
                    TextView fix_price_change = findViewById(R.id.price_diff_change);
                    // The change value is the text after the fourth <span class=" up to "</span>"
                    // and after its "\">"; the percentage inside ">(" ... ")" is appended in
                    // parentheses. For example, "+12.30" and "0.17%" give "+12.30 (0.17%)".
                    fix_price_change.setText(marketHtml.split("<span class=\"")[3].split("</span>")[0].split("\">")[1].trim() + " ("+ marketHtml.split(">\\(")[1].split("\\)")[0].replace("&nbsp;", "").trim()+")");
                } catch (Exception e){

                }

                try {
                    TextView preClose = findViewById(R.id.prevClose);
                    preClose.setText("-");
                } catch (Exception e) {

                }

                try {
                    TextView open = findViewById(R.id.open);
                    // Takes the cell after "Open </td>", strips its td tag and &nbsp;, so <td
                    // class="val">7,010.00&nbsp;</td> gives "7,010.00".
                    open.setText(marketHtml.split("Open </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").replace("&nbsp;", "").trim());
                } catch (Exception e){

                }

                try {
                    TextView dayLow = findViewById(R.id.dayLow);
                    // The range cell is split on "-": index 0 is the low and index 1 is the high,
                    // so "7,001.10 - 7,060.40" gives "7,001.10" here and "7,060.40" below.
                    dayLow.setText("Day Low "+marketHtml.split("Range </td> ")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
                }catch (Exception e){

                }

                try {
                    TextView dayHigh = findViewById(R.id.dayHigh);
                    dayHigh.setText("Day High "+marketHtml.split("Range </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
                } catch (Exception e){

                }

                try {
                    TextView w522Low = findViewById(R.id.w522Low);
                    // The 52-week cell uses the same "-" split as the day range: index 0 goes to
                    // the low view and index 1 to the high view.
                    w522Low.setText(marketHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[0].replace("&nbsp;", "").trim());
                } catch (Exception e){

                }

                try {
                    TextView w522High = findViewById(R.id.w522High);
                    w522High.setText(marketHtml.split("52 week </td>")[1].split("</td>")[0].replace("<td class=\"val\">", "").split("-")[1].replace("&nbsp;", "").trim());
                } catch (Exception e) {

                }

                try {
                    TextView lasttxt = findViewById(R.id.lasttxt);
                    lasttxt.setText("-");
                } catch (Exception e){

                }

                try {
                    // Parentheses and "%" are stripped before parsing, so "(0.17%)" becomes 0.17
                    // and turns green, while "-0.17%" or 0 turns red.
                    if (Float.parseFloat(marketHtml.split(">\\(")[1].split("\\)")[0].replace("(","").replace(")","").replace("%","").trim())>0){
                        TextView dieff_percentage = findViewById(R.id.price_diff_change);
                        dieff_percentage.setTextColor(Color.parseColor("#009900"));
                    }else{
                        TextView dieff_percentage = findViewById(R.id.price_diff_change);
                        dieff_percentage.setTextColor(Color.parseColor("#FF0000"));
                    }
                }catch (Exception e){

                }


                try {
                    TextView volume = findViewById(R.id.volume);
                    // Reads the first class="val" cell after "vol_and_avg" and keeps the part
                    // before "/", so a cell holding 1.2M/2.0M gives "1.2M".
                    volume.setText(marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].split("/")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){
                    // fall back to the whole value when it has no "/" part
                    try {
                        TextView volume = findViewById(R.id.volume);
                        volume.setText(marketHtml.split("vol_and_avg")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                    } catch (Exception e1){

                    }
                }

                try {
                    TextView mc = findViewById(R.id.mc);
                    // Market cap and the fields below share one pattern: the first class="val"
                    // cell after the marker word, with ">" and &nbsp; removed. The marker matches
                    // as a plain substring at its first occurrence anywhere in marketHtml.
                    mc.setText(marketHtml.split("market_cap")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }

                try {
                    TextView range = findViewById(R.id.range);
                    range.setText(marketHtml.split("range")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }

                try {
                    TextView pe = findViewById(R.id.pe);
                    pe.setText(marketHtml.split("pe_ratio")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }

                try {
                    TextView eps = findViewById(R.id.eps);
                    eps.setText(marketHtml.split("eps")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }


                try {
                    TextView shares = findViewById(R.id.shares);
                    shares.setText(marketHtml.split("shares")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }

                try {
                    TextView beta = findViewById(R.id.beta);
                    beta.setText(marketHtml.split("beta")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }
                try {
                    TextView inst_on = findViewById(R.id.inst_own);
                    inst_on.setText(marketHtml.split("inst_own")[1].split("class=\"val\"")[1].split("</td>")[0].replace(">","").replace("&nbsp;","").trim());
                } catch (Exception e){

                }
            } else{
                // Reached only when parseFailed is 1; the JSON request then fills the same views.
                google();
            }


        }
    }



    /**
     * Downloads a chart series and turns its rows into labels and values. The response is read
     * line by line: an INTERVAL= line gives the step in seconds, the row starting with "a" gives
     * the base time, and every row from there on, except TIMEZONE_OFFSET lines, becomes one point.
     */
    private class Graph extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread; the result of Rush().SNRush, fetched from graphUrl
            // with "www" changed to "finance", becomes the text that onPostExecute parses.
            return new Rush().SNRush(graphUrl.replace("www", "finance")).toString();
        }

        @Override
        protected void onPostExecute(String content) {
            try {


                responseLines = content.split("\n");

                for (int i = 0; i < responseLines.length; i++) {
                    if (responseLines[i].startsWith("INTERVAL")) {
                        // For example, "INTERVAL=180" sets chartInterval to 180.
                        chartInterval = Integer.parseInt(responseLines[i].split("=")[1]);
                    }

                    // The "a" row marks where the data starts: it sets parseState to 5 so that
                    // this row and all later rows are plotted.
                    if (responseLines[i].startsWith("a")) {
                        parseState = 5;
                        // replace drops every 'a' character, so "a1500000000,7010.5" leaves
                        // "1500000000,7010.5" and baseTime becomes 1500000000.
                        String a = responseLines[i].replace("a", "");
                        baseTime = Integer.parseInt(a.split(",")[0]);
                    }

                    if (parseState == 5) {
                        // TIMEZONE_OFFSET lines can appear among the data rows and are skipped.
                        if (!responseLines[i].startsWith("TIMEZONE_OFFSET")) {
                            // The "a" row is the first point, at baseTime. A later row's first
                            // column counts intervals from it.
                            int offset = responseLines[i].startsWith("a") ? 0 : Integer.parseInt(responseLines[i].split(",")[0]);
                            // The cast makes offset times interval a long, and baseTime is widened
                            // with it before the multiplication by 1000 turns seconds into
                            // milliseconds. For example, 1500000000 + 5 × 180 = 1500000900
                            // seconds; in int arithmetic, multiplying that by 1000 would overflow.
                            Date date =  new Date((baseTime + (long) offset * chartInterval) *1000l);
                            // The pattern puts a "-" between every part, so the splits below give
                            // year, month abbreviation, day, hour and minute in the device's
                            // default time zone.
                            String formatedDate = new SimpleDateFormat("yyyy-MMM-dd-HH-mm").format(date);

                            String year =  formatedDate.split("\\-")[0];
                            String month  =  formatedDate.split("\\-")[1];

                            String day = formatedDate.split("\\-")[2];
                            String hours =  formatedDate.split("\\-")[3];
                            String minutes =  formatedDate.split("\\-")[4];
                            // The label format follows chartPeriod: "day" gives "HH:mm" such as
                            // "09:30", the month ranges give day and month, and every other range
                            // adds the year. In all three cases the value is the second column of
                            // the row.
                            if (chartPeriod.equals("day")){
                                chartLabels.add(String.valueOf(hours + ":" + minutes));
                                chartValues.add(Float.parseFloat(responseLines[i].split(",")[1]));
                            } else if (chartPeriod.contains("sixmonth") || (chartPeriod.contains("threemonth")) || (chartPeriod.contains("month"))){
                                chartLabels.add(String.valueOf(day + " " + month));
                                chartValues.add(Float.parseFloat(responseLines[i].split(",")[1]));
                            }else{
                                chartLabels.add(String.valueOf(day + " " + month + " " + year));
                                chartValues.add(Float.parseFloat(responseLines[i].split(",")[1]));
                            }

                        }

                    }
                }

                // plotchart copies the labels into its own list, so the clear below does not empty
                // what the chart shows.
                plotchart(chartLabels, chartValues);

                // onPostExecute only appends, so the shared lists must be emptied here or the next
                // range would start with old points.
                chartLabels.clear();
                chartValues.clear();
                responseLines = null;


            } catch (Exception e) {
                // A row that fails to parse ends the run here, and the chart keeps showing its
                // previous data.
                e.printStackTrace();
            }
        }
    }



    /**
     * Builds the chart's x labels and one Entry per price, with x index i, so value i lines up
     * with label i; days and price must have the same size.
     */
    private void plotchart(ArrayList<String> days, ArrayList<Float> price) {

        // Copied because the caller clears the shared lists right after this call returns.
        ArrayList<String> xVals=new ArrayList<String>();

        for(int i=0;i<days.size();i++)
        {
            xVals.add(days.get(i));
        }
        ArrayList<Entry> yVals=new ArrayList<Entry>();
        for(int i=0;i<price.size();i++)
        {
            float val=price.get(i);
            yVals.add(new Entry(val, i));
        }

        // When the chart already has data, the first data set is reused with its styling kept: its
        // y values and the x labels are replaced, and a new marker view is built so the tooltips
        // use the new labels.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            LineDataSet  set1 = (LineDataSet)chart.getData().getDataSetByIndex(0);
            set1.setYVals(yVals);
            chart.getData().setXVals(xVals);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,xVals);
            chart.setMarkerView(mv);
            chart.getData().notifyDataChanged();
        } else{

            // On the first plot, the data set gets a thin black line with no point circles and no
            // value text, and the area under it is filled.
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.BLACK);
            set1.setCircleRadius(0f);///set to 0 to hide circle

            set1.setLineWidth(0.2f);
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.colorfill);
                set1.setFillDrawable(drawable);
            } else {
                // Below API 18, a solid black fill is used instead of the drawable.
                set1.setFillColor(Color.BLACK);
            }

            // Below API 21, the chart view turns hardware acceleration off; from API 21 up, the
            // default stays.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                chart.setHardwareAccelerationEnabled(false);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            LineData lineData = new LineData(xVals, dataSets);

            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,xVals);
            chart.setMarkerView(mv);

            chart.setData(lineData);
        }


        // notifyDataSetChanged makes the chart recompute its ranges from the changed data, and
        // invalidate redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // The floating button opens SearchActivity on top of this screen.
            case R.id.fab:

                Intent search_activity = new Intent(NASDAQ_Composite.this, SearchActivity.class);
                startActivity(search_activity);

                break;



	        // Toggles the watchlist entry: deleteContact runs first, and its result picks the
	        // branch. Any value other than 1 adds the stock with its company name and shows the
	        // filled heart; 1 shows the outline heart and a removal toast.
	        case R.id.heart:

	        Toast toast = null;
	        // Index 0 of stockUrl is stored as the exchange and index 1 as the symbol, so stockUrl
	        // must contain ":".
	        currentStock.setExg(stockUrl.split(":")[0]);
	        currentStock.setSymbol(stockUrl.split(":")[1]);

	        int checker = watchlistDb.deleteContact(currentStock);

	        if (checker != 1) {
		        currentStock.setCompany(stockName);
		        watchlistDb.addContact(currentStock);

		        heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite));

		        toastText.setText(stockName + " Added into your watchlist");
		        toast = new Toast(getApplicationContext());
	        } else {
		        heartIcon.setImageDrawable(getResources().getDrawable(R.drawable.favourite_b));

		        toastText.setText(stockName + " Remove from your watchlist");
		        toast = new Toast(getApplicationContext());

	        }
	        // Both branches create the toast, so it is never null here; it shows the shared
	        // toastView with the text set above.
	        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	        toast.setDuration(Toast.LENGTH_LONG);
	        toast.setView(toastView);
	        toast.show();

            break;


            // Each range button logs a SELECT_CONTENT analytics event, sets chartPeriod, resets
            // parseState, rebuilds graphUrl and runs Graph.
            case R.id.day:
	            Bundle bundle1 = new Bundle();
	            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
	            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, stockName+ " Day");
	            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
                // onPostExecute reads chartPeriod when it runs later on the main thread, so the
                // label format follows the value set here.
                chartPeriod = "day";
                parseState = 0;
                try {
                    // The symbol and the exchange are encoded separately, so the ":" between them
                    // never reaches the query; apart from that encoding, this is the same day
                    // query that onCreate builds.
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=180&p=1d&f=d,c";

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new Graph().execute();
                parseState = 0;


                // Highlights the chosen button with the edittext_box background and gives the
                // others the flat #EAEAEA background; every case repeats this for its own button.
                day.setTextColor(Color.parseColor("#000000"));
                day.setBackground(getResources().getDrawable(R.drawable.edittext_box));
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
	            bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
	            bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "Month");
	            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);
                chartPeriod = "month";
                parseState = 0;
                try {
                    // The month, three-month and six-month requests carry only the p and f
                    // parameters, with no i parameter.
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=1M&f=d,c";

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
		        bundle3.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
		        bundle3.putString(FirebaseAnalytics.Param.ITEM_NAME, "Three Month");
		        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle3);
                chartPeriod = "threemonth";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=3M&f=d,c";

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
		        bundle4.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
		        bundle4.putString(FirebaseAnalytics.Param.ITEM_NAME, "Six Month");
		        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle4);
                chartPeriod = "sixmonth";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&p=6M&f=d,c";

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
	            Bundle bundle5 = new Bundle();
	            bundle5.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
	            bundle5.putString(FirebaseAnalytics.Param.ITEM_NAME, "One Year");
	            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle5);
                // "year" matches none of the month checks in Graph, so its labels include the
                // year.
                chartPeriod = "year";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=1Y&f=d,c";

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
		        bundle6.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
		        bundle6.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
		        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle6);
                chartPeriod = "twoyear";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=2Y&f=d,c";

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
		        bundle7.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
		        bundle7.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
		        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle7);
                chartPeriod = "fiveyear";
                parseState = 0;
                try {
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=5Y&f=d,c";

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
		        bundle8.putString(FirebaseAnalytics.Param.ITEM_ID, "GraphActivity "+ stockName);
		        bundle8.putString(FirebaseAnalytics.Param.ITEM_NAME, "Two Year");
		        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle8);
                chartPeriod = "tenyear";
                parseState = 0;
                try {
                    // Same request shape as the other year ranges, with p set to 10Y; the twoyear
                    // and fiveyear cases differ only in this p value.
                    graphUrl = AppSettings.Graph_URL(NASDAQ_Composite.this) + URLEncoder.encode(stockUrl.split(":")[1], "UTF-8") + "&x=" + URLEncoder.encode(stockUrl.split(":")[0], "UTF-8") + "&i=129600&p=10Y&f=d,c";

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
                sixmonth.setBackgroundColor(Color.parseColor("#EAEAEA"));
                sixmonth.setTextColor(Color.parseColor("#000000"));
		        oneyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
		        oneyear.setTextColor(Color.parseColor("#000000"));
		        twoyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
		        twoyear.setTextColor(Color.parseColor("#000000"));
		        fiveyear.setBackgroundColor(Color.parseColor("#EAEAEA"));
		        fiveyear.setTextColor(Color.parseColor("#000000"));


                break;


        }

    }
}
