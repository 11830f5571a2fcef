/*
 * Shows items read from an XML news feed in a RecyclerView. onCreate applies the font and a color
 * chosen by the stored theme name, creates four parallel string lists, and starts DownloadXML with
 * the feed URL. The task parses the feed off the main thread into the shared items node list.
 * onPostExecute then copies each item's date, description, title and link into the lists and calls
 * initViews, which builds NewsModel objects through prepareData and installs a MarketNewsAdapter.
 * The lists must exist before the task finishes, because onPostExecute appends to them.
 */
package com.daldatix.livestockmarket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.MarketNewsAdapter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.config.FontStyleCode;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.NewsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MarketNews extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag names read from each feed item.
     */
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    SessionManager sessionManager;
    RecyclerView.LayoutManager layoutManager;
    ArrayList newsList;
    NewsModel newsModel;
    ProgressDialog progressDialog;
    ImageView searchView;
    /**
     * Parallel lists: index i in each holds one item's field, since all four get an entry
     * together.
     */
    ArrayList<String> dates;
    ArrayList<String> descriptions;
    ArrayList<String> titles;
    ArrayList<String> links;
    /**
     * Set by doInBackground and read in onPostExecute; it stays null if the first download or
     * parse fails.
     */
    NodeList items;
    String newsUrl;
    private RecyclerView recyclerView;

    /**
     * Returns the value of the first child of the first sTag element; for example, <title>Rates
     * rise</title> gives Rates rise. A missing tag or an empty element throws inside the try and
     * yields an empty string.
     */
    private static String getNode(String sTag, Element eElement)
    {
        try {
            NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            return nlList.item(0).getNodeValue();
        }catch (Exception e)
        { return "";}

    }

    /**
     * Rebuilds the full news list and replaces the adapter on every call.
     */
    private void initViews(){

        newsList=prepareData();
        MarketNewsAdapter adapter = new MarketNewsAdapter(MarketNews.this, newsList);
        recyclerView .setAdapter(adapter);

    }

    /**
     * Loops over titles.size(), which matches the other lists' sizes because onPostExecute adds to
     * all four at once. It also reassigns the newsList field.
     */
    private ArrayList prepareData(){

        newsList = new ArrayList<>();
        for(int i=0;i<titles.size();i++){

            newsModel = new NewsModel();
            newsModel.setDate(dates.get(i));
            newsModel.setDescription(descriptions.get(i));
            newsModel.setTitle(titles.get(i));
            newsModel.setLink(links.get(i));
            newsList.add(newsModel);
        }
        return newsList;
    }

    @Override
    public void onClick(View v) {

        // Only the search icon opens SearchActivity; other IDs do nothing.
        switch (v.getId()){

            case R.id.search_view:
                Intent i = new Intent(MarketNews.this, SearchActivity.class);
                startActivity(i);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity);

        ViewGroup vg = MarketNews.this.findViewById(android.R.id.content);
        FontStyleCode fontStyleCode = new FontStyleCode(getAssets(), "OpenSans-Regular.ttf");
        // Applies the bundled OpenSans font to the views under the content root.
        fontStyleCode.replaceFonts(vg);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Google News");

        searchView=findViewById(R.id.search_view);
        sessionManager=new SessionManager(this);
        searchView.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The theme name picks the toolbar and status bar color. "fifth" leaves the toolbar as it
        // is, and an unmatched name keeps the colorPrimaryDark status bar set above.
        if(sessionManager.getTheme().equals("first"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.first1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.first1));
            }
        }
        else if (sessionManager.getTheme().equals("second"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.second1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.second1));
            }
        }
        else if (sessionManager.getTheme().equals("third"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.third1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.third1));
            }
        }
        else if (sessionManager.getTheme().equals("fourth"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.fourth1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.fourth1));
            }
        }
        else if(sessionManager.getTheme().equals("fifth"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }


        // Created before the task starts, because onPostExecute appends to them.
        dates = new ArrayList<>();
        descriptions = new ArrayList<>();
        titles = new ArrayList<>();
        links = new ArrayList<>();

        // Replaces the title set above.
        getSupportActionBar().setTitle("Market News");

        recyclerView= findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        newsUrl = AppSettings.Market_News(this);

        // Calls AppSettings.Market_News again instead of reusing newsUrl, and passes the feed URL
        // as the task's only parameter.
        new DownloadXML().execute(AppSettings.Market_News(this));

        //admob
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads and parses the feed in doInBackground, then builds the list on the main thread in
     * onPostExecute.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... Url) {
            try {
                URL url = new URL(Url[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Don't resolve external entities from the downloaded feed
                try {
                    // Turning off external entities stops the parser from loading entity content
                    // named in the feed. If the parser rejects these features, it is used without
                    // them.
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc;
                // try-with-resources closes the stream once parsing ends, even on error.
                try (InputStream in = url.openStream()) {
                    doc = db.parse(new InputSource(in));
                }
                // normalize merges adjacent text nodes, so getNode's first-child read sees the
                // whole text.
                doc.getDocumentElement().normalize();

                items = doc.getElementsByTagName("item");

                } catch (Exception e) {
                // On failure, items keeps its prior value (null on the first run), and
                // onPostExecute's loop throws into its empty catch.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                // initViews runs once per node inside the loop, each time rebuilding from every
                // entry gathered so far, so the last call leaves the adapter holding all items.
                // With zero items, no adapter is set.
                for (int i = 0; i < items.getLength(); i++) {
                    Node item = items.item(i);
                    if (item.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) item;
                        dates.add(getNode(KEY_DATE, eElement));
                        descriptions.add(getNode("description", eElement));
                        titles.add(getNode("title", eElement));
                        links.add(getNode(KEY_URL, eElement));
                    }
                    initViews();
                }
            }
            catch (Exception e)
            {

            }

            // The dialog is dismissed whether or not parsing succeeded.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(MarketNews.this);
            progressDialog.setTitle("Fetching News");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }
}
