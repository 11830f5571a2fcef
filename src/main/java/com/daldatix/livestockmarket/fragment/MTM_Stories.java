/*
 * Shows news items from an XML feed. onCreateView sets up the views and four empty lists, then
 * starts DownloadXML with the feed URL from AppSettings. doInBackground downloads and parses the
 * feed off the UI thread and stores its item nodes in the shared field items. onPostExecute walks
 * those nodes, appends one value per tag to each of the four parallel lists, and calls initViews.
 * initViews builds NewsModel objects through prepareData and installs a MarketNewsAdapter. The
 * lists must stay equal in length, because prepareData reads all four by the indexes of titles.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.MarketNewsAdapter;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.model.NewsModel;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MTM_Stories extends Fragment {

    NewsModel newsModel;
    /**
     * Raw list holding the NewsModel objects passed to the adapter.
     */
    ArrayList newsList;

    RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;
    private View view;

    SessionManager sessionManager;

    /**
     * Written on the background thread and read in onPostExecute. It stays null if the first
     * download or parse fails.
     */
    NodeList items;
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    ProgressBar progressBar;
    /**
     * Parallel lists: index i of each one holds a field of the i-th item element.
     */
    ArrayList<String> dates, descriptions, titles, links;

    String marketNewsUrl;

    /**
     * Returns the value of the first child node of the first element named tag. A missing tag or
     * an element with no children throws inside and yields "", so each item adds exactly one entry
     * to every list.
     */
    private static String getNode(String tag, Element element) {
        try {
            return element
                    .getElementsByTagName(tag).item(0).getChildNodes()
                    .item(0).getNodeValue();
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Must run after the four lists are filled. It hides the progress bar and then sets the
     * adapter.
     */
    private void initViews() {
        newsList = prepareData();
        MarketNewsAdapter adapter = new MarketNewsAdapter(getContext(), newsList);
        progressBar.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new list on each call. For example, three parsed items give three NewsModel
     * objects, each filled from the same index of all four lists.
     */
    private ArrayList prepareData() {
        newsList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            newsModel = new NewsModel();
            newsModel.setDate(dates.get(i));
            newsModel.setDescription(descriptions.get(i));
            newsModel.setTitle(titles.get(i));
            newsModel.setLink(links.get(i));
            newsList.add(newsModel);
        }
        return newsList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_activity, null);
        sessionManager = new SessionManager(getActivity());
        // Created before the task starts, so onPostExecute appends to empty lists. Calling
        // onCreateView again resets them.
        dates = new ArrayList<>();
        descriptions = new ArrayList<>();
        titles = new ArrayList<>();
        links = new ArrayList<>();

        progressBar = view.findViewById(R.id.progressbar);

        recyclerView = view.findViewById(R.id.card_recycler_view); // Assigning the RecyclerView Object to the xml View
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        marketNewsUrl = AppSettings.Market_News(getContext());

        // execute runs doInBackground on a worker thread so the network read stays off the UI
        // thread. The parsed result is passed through the items field, not through the return
        // value.
        new DownloadXML().execute(AppSettings.Market_News(getContext()));


        return view;
    }

    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // Only the first argument is used as the feed address.
                URL url = new URL(strings[0]);
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                        .newInstance();
                // Keep external entities in the feed from being resolved
                documentBuilderFactory.setExpandEntityReferences(false);
                try {
                    // A parser that rejects these feature names throws
                    // ParserConfigurationException. The exception is ignored, so parsing continues
                    // with its default settings.
                    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder documentBuilder = documentBuilderFactory
                        .newDocumentBuilder();
                Document doc = documentBuilder.parse(new InputSource(url
                        .openStream()));
                // normalize merges adjacent text nodes, so the first child read by getNode holds a
                // tag's full text.
                doc.getDocumentElement().normalize();
                // Collects every item element in the document, in document order, at any depth.
                items = doc.getElementsByTagName("item");

            } catch (Exception e) {
                // On any failure items keeps its earlier value, which is null the first time.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, so the adapter can be set here. A null items throws into the
            // catch, which only hides the progress bar.
            try {
                for (int i = 0; i < items.getLength(); i++) {
                    Node item = items.item(i);
                    // getElementsByTagName returns elements only, so this check passes for each
                    // node in items.
                    if (item.getNodeType() == Node.ELEMENT_NODE) {

                        Element element = (Element) item;
                        dates.add(getNode(KEY_DATE, element));
                        descriptions.add(getNode("description", element));
                        titles.add(getNode("title", element));
                        links.add(getNode(KEY_URL, element));
                    }
                }
                // Called only after the loop completes, so the adapter sees all items at once.
                initViews();
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
