/*
 * Downloads an RSS-style XML news feed and shows its items as cards in a RecyclerView.
 * onCreateView sets up the list and progress bar, creates four empty parallel lists, and starts
 * DownloadXML with the address from AllConstantKt.getAustralia(). On a worker thread,
 * doInBackground parses the feed into a DOM and keeps its item elements in the shared itemNodes
 * field. Back on the main thread, onPostExecute copies pubDate, description, title and link from
 * each item into the parallel lists, and initViews joins them into NewsModel objects for a
 * GoogleNewsAdapter.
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

public class GN_USA extends Fragment {
    private RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private View view;

    /**
     * The four lists run in parallel: index i in each belongs to the same feed item. onPostExecute
     * appends to all four for every element, and getNode never throws, so their lengths stay
     * equal.
     */
    ArrayList<String> pubDates;
    ArrayList<String> descriptions;
    ArrayList<String> titles;
    ArrayList<String> links;
    NewsModel newsModel;
    ProgressBar progressBar;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute. It stays null when
     * the download or parse fails, so the loop in onPostExecute throws and its catch only hides
     * the progress bar.
     */
    NodeList itemNodes;
    public static final String KEY_DATE = "pubDate";
    public static final String KEY_URL = "link";
    ArrayList newsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gsm_fragment_content, null);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressbar);
        // The lists must exist before the task starts, because onPostExecute appends to them. A
        // recreated view gets fresh lists and starts a new download.
        pubDates = new ArrayList<>();
        descriptions = new ArrayList<>();
        titles = new ArrayList<>();
        links = new ArrayList<>();
        // The result arrives later, so the view is returned with the progress bar still visible.
        new DownloadXML().execute(AllConstantKt.getAustralia());
        return view;
    }

    /**
     * Builds one NewsModel per title by reading the same index from all four lists; three items
     * give three models, and an empty feed gives an empty list.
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
     * Returns the value of the first child node of the first descendant named sTag. If the tag is
     * missing or has no children, the chain throws and the result is an empty string, so every
     * item still adds one entry to each list. The result is null when that first child is an
     * element.
     */
    private static String getNode(String sTag, Element eElement) {
        try {
            return eElement.getElementsByTagName(sTag).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Runs only after the lists are filled. It replaces any adapter already on the list with one
     * over the newly built models.
     */
    private void initViews() {
        newsList = prepareData();
        progressBar.setVisibility(View.GONE);
        GoogleNewsAdapter adapter = new GoogleNewsAdapter(getActivity(), newsList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * AsyncTask runs doInBackground off the main thread and onPostExecute on it, so view updates
     * happen only in the latter.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {


            try {
                // args[0] is the single feed address passed to execute in onCreateView.
                URL url = new URL(args[0]);
                DocumentBuilderFactory dbf =
                        DocumentBuilderFactory.newInstance();
                // Keep the remote feed from pulling in external entities, where the parser supports it
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                // Using factory get an instance of document builder
                DocumentBuilder db = dbf.newDocumentBuilder();
                // parse using builder to get DOM representation of the XML file
                Document doc = db.parse(new InputSource(url.openStream()));
                // normalize merges adjacent text nodes, so the first child that getNode reads
                // holds a tag's whole text rather than a fragment of it.
                doc.getDocumentElement().normalize();
                // Matches item elements at any depth, in document order.
                itemNodes = doc.getElementsByTagName("item");

            } catch (Exception e) {
                // Failures are only logged; itemNodes keeps its previous value, which is null on a
                // first run.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            int i;
            try {
                for (i = 0; i < itemNodes.getLength(); i++) {
                    Node nNode = itemNodes.item(i);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nNode;
                        pubDates.add(getNode("pubDate", eElement));
                        descriptions.add(getNode("description", eElement));
                        titles.add(getNode("title", eElement));
                        links.add(getNode("link", eElement));
                    }
                }
                // Builds the adapter from all entries once, so a feed with no items shows an empty
                // list and hides the progress bar.
                initViews();
            } catch (Exception e) {
                // Reached for example when itemNodes is null. The list is left without an adapter
                // and only the spinner is removed.
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }
}
