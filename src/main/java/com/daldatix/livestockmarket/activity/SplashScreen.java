/*
 * Startup screen that checks connectivity, prepares the database, loads configuration values into
 * the session, reads the first headline from a news feed and then opens MainTabMenu. When offline
 * it shows a message that cannot be cancelled and closes after 8 seconds. Otherwise each setting
 * is read from the database, passed through MCrypt.decrypt and stored in SessionManager, and
 * DownloadXML fetches and parses the feed on a background thread. Its onPostExecute fills the
 * title, description, date and link fields that stopScreen passes on, reading the items list that
 * the background half wrote.
 */
package com.daldatix.livestockmarket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.config.Util;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.dialog.CustomMessage;
import com.daldatix.livestockmarket.sfile.MCrypt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SplashScreen extends AppCompatActivity {
    SessionManager sessionManager;
    String tag = SplashScreen.class.getSimpleName();
    DataBaseCureency dataBase;
    /**
     * Set by DownloadXML.doInBackground to every "item" element; stays null if the download or the
     * parse fails.
     */
    NodeList items;
    public static final String KEY_URL = "link";
    // XML node keys
    public static final String KEY_DATE = "pubDate";
    /**
     * This field and the three below hold the first feed item's values; they stay null when no
     * item could be read.
     */
    String date;
    String description = null;
    // News title
    String title = null;
    // News link
    String link = null;
    ArrayList<String> entries = new ArrayList<String>();
    String[] lines = null;

    /**
     * Returns the value of the first child of the first sTag element, so <title>Hi</title> gives
     * "Hi". A missing tag or an empty element such as <title/> throws inside and yields "", and if
     * that first child is an element its value is null.
     */
    private static String getNode(String sTag, Element element) {
        try {
            NodeList nodes = element.getElementsByTagName(sTag).item(0)
                    .getChildNodes();
            return nodes.item(0).getNodeValue();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        dataBase = new DataBaseCureency(this); //Initialise your database handler for quering the db records.
        sessionManager = new SessionManager(SplashScreen.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Offline, nothing else in onCreate runs: no database, session or feed work happens.
        if (!Util.getInstance(this).isOnline()) {
            Dialog dialog = new CustomMessage(this, SplashScreen.this, "Oops!!!", "Network unavailable. Try again later.");
            dialog.show();
            // Back and outside taps cannot close the message; the delayed finish closes the screen
            // after 8000 ms (8 s).
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 8000);
        } else {
            try {
                // An IOException is only printed, so startup goes on with whatever database
                // already exists.
                new DataBaseCureency(getApplicationContext()).createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String decriptYourString = null;
            // The resource string is Base64-decoded without padding and read as UTF-8; the result
            // is passed to every decrypt call below.
            byte[] bytt = Base64.decode(getResources().getString(R.string.sanjay), Base64.NO_PADDING);
            try {
                decriptYourString = new String(bytt, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The values are stored in order. The first failure skips all the later setters, but
            // the catch lets startup continue to the headline download.
            try {
                // Each line reads a row by name through dataBase.checker and stores the decrypted
                // text with the matching SessionManager setter.
                sessionManager.setAppOne(MCrypt.decrypt(dataBase.checker("AppOne"), decriptYourString));
                sessionManager.setGraphUrl(MCrypt.decrypt(dataBase.checker("Graph_URL"), decriptYourString));
                sessionManager.setGoogleIndices(MCrypt.decrypt(dataBase.checker("GOOGLE_INDICES"), decriptYourString));
                sessionManager.setGoogleMainActivity(MCrypt.decrypt(dataBase.checker("GOOGLE_Main_Activity"), decriptYourString));
                sessionManager.setMarketNews(MCrypt.decrypt(dataBase.checker("Market_News"), decriptYourString));
                sessionManager.setNewsActivity(MCrypt.decrypt(dataBase.checker("News_Activity"), decriptYourString));
                sessionManager.setMostActive(MCrypt.decrypt(dataBase.checker("Most_Active"), decriptYourString));
                sessionManager.setMarketGainer(MCrypt.decrypt(dataBase.checker("Market_Gainer"), decriptYourString));
                sessionManager.setMarketLoser(MCrypt.decrypt(dataBase.checker("Market_Loser"), decriptYourString));
                sessionManager.setSearch(MCrypt.decrypt(dataBase.checker("Search"), decriptYourString));
                sessionManager.setBaseUrl(MCrypt.decrypt(dataBase.checker("BASE_URL"), decriptYourString));
                sessionManager.setPathCommodity(MCrypt.decrypt(dataBase.checker("PATH_Commodity"), decriptYourString));
                sessionManager.setGoogleNews(MCrypt.decrypt(dataBase.checker("Google_News"), decriptYourString));
                sessionManager.setWorstData(MCrypt.decrypt(dataBase.checker("WORST_DATA"), decriptYourString));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not the settings above were stored.
            new DownloadXML().execute(AppSettings.Market_News(this));
        }
    }

    /**
     * Opens MainTabMenu after 2 s with the headline read by DownloadXML, and finishes the splash,
     * so back does not return to it.
     */
    public void stopScreen() {
        // Waits 2000 ms; all four extras may be null when the feed was not read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainTabMenu.class);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("date", date);
                intent.putExtra("newsUrl", link);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    /**
     * AsyncTask to download the XML file from URL
     * <p>
     * URL is passed to the doInBackground method
     * Void - Because no progress is updated and no result is returned.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPostExecute(Void s) {
            // Only the first item is read. If items is null or empty, item is null, the resulting
            // exception finishes the activity, and stopScreen below still posts the delayed launch
            // with null headline fields.
            try {
                // Loop round our XML file, filter out tags and store data accordingly
                for (int i = 0; i < 1; i++) {
                    // Get news date from XML
                    Node item = items.item(i);
                    if (item.getNodeType() == Node.ELEMENT_NODE) {
                        Element e = (Element) item;
                        date = getNode(KEY_DATE, e);

                        // Get news description from XML
                        description = getNode("description", e);
                        title = getNode("title", e);
                        link = getNode("link", e);
                    }
                }
            } catch (Exception e) {
                finish();
            }
            // Reached both after a successful read and after the catch.
            stopScreen();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Runs on a background thread; the URL's stream is parsed directly into a DOM.
                URL url = new URL(params[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory .newInstance();
                // Do not expand entity references from the downloaded document
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                // normalize merges adjacent text nodes, so getNode's first-child read sees each
                // value whole.
                doc.getDocumentElement().normalize();
                // Find all news items, store in NodeList
                items = doc.getElementsByTagName("item");
            } catch (Exception e) {
                // Catches any error in the above code
                e.printStackTrace();
            }
            // Returns null; the parsed items reach onPostExecute through the items field.
            return null;
        }
    }
}
