/*
 * Loads the technology RSS feed and shows its items as cards in a RecyclerView. onCreateView
 * builds the list, the progress bar and four empty parallel lists, then starts DownloadXML with
 * the feed address. The worker thread parses the feed into a DOM and keeps its item nodes in
 * newsItems; onPostExecute, on the UI thread, reads each item's date, description, title and link
 * into the lists and calls initViews, which creates NewsModel objects and sets a
 * GoogleNewsAdapter. A failure only hides the progress bar.
 */
package com.daldatix.livestockmarket.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.GoogleNewsAdapter;
import com.daldatix.livestockmarket.config.AllConstantKt;
import com.daldatix.livestockmarket.model.NewsModel;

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

public class GN_Technology extends Fragment {
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    ProgressBar progressBar;

    /**
     * Entry i in all four lists describes the same item, as each item appends one value to each
     * list.
     */
    ArrayList<String> dates;
    ArrayList<String> descriptions;
    ArrayList<String> titles;
    ArrayList<String> links;

    ArrayList newsList;
    RecyclerView.LayoutManager layoutManager;
    NewsModel newsModel;
    private RecyclerView recyclerView;

    /**
     * Assigned in doInBackground, consumed in onPostExecute; remains null if the fetch or parse
     * threw.
     */
    NodeList newsItems;
    private View view;

    /**
     * Takes the first element with the given tag and returns the value of its first child; an
     * absent tag throws and becomes the empty string, so a missing pubDate shows as blank.
     */
    private static String getNode(String tag, Element elem) {
        try {
            return elem.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Builds the models first, then hides the progress bar and attaches the adapter, which
     * receives the finished list.
     */
    private void initViews() {
        newsList = prepareData();
        progressBar.setVisibility(View.GONE);
        GoogleNewsAdapter adapter = new GoogleNewsAdapter(getActivity(), newsList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With two items parsed, titles has size two and two NewsModel objects are built from indexes
     * zero and one.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here; it is returned to the
        // fragment as its view.
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progressbar);

        dates = new ArrayList<String>();
        descriptions = new ArrayList<String>();
        titles = new ArrayList<String>();
        links = new ArrayList<String>();


        // The view comes back before any data arrives; the progress bar shows until onPostExecute
        // finishes.
        new DownloadXML().execute(AllConstantKt.getTechnology());

        return view;
    }


    /**
     * doInBackground runs on a worker thread; onPostExecute runs afterwards on the UI thread,
     * where the lists and views are updated.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... Url) {
            try {
                // Create a URL for the desired page
                URL url = new URL(Url[0]);

                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder documentbuilder = factory.newDocumentBuilder();
                Document document;
                // The stream is closed once parse returns or throws, before the document is used.
                try (InputStream stream = url.openStream()) {
                    document = documentbuilder.parse(new InputSource(stream));
                }

                // Merges adjacent text nodes so an element's first child holds all its text.
                document.getDocumentElement().normalize();

                newsItems = document.getElementsByTagName("item");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A null newsItems makes getLength throw, which the catch below handles by hiding
                // the progress bar.
                for (int i = 0; i < newsItems.getLength(); i++) {
                    Node nNode = newsItems.item(i);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;


                        dates.add(getNode(KEY_DATE, eElement));
                        descriptions.add(getNode("description", eElement));
                        titles.add(getNode("title", eElement));
                        links.add(getNode(KEY_URL, eElement));

                    }
                }
                initViews();

            } catch (Exception e) {
                // On failure the list gets no adapter and stays empty.
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }
}
