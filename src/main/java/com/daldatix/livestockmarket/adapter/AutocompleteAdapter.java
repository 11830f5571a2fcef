/*
 * Feeds search suggestions to an autocomplete text field. When the user types, the filter hands
 * the text to DownloadCountry, which queries a search endpoint and turns each entry of the
 * response's "quotes" array into a Country labelled "shortname:symbol". performFiltering blocks
 * its worker thread until that task ends, then publishResults swaps the new list into mCountry on
 * the UI thread. getCount, getItem and getView all read mCountry, so rows always show the last
 * published list.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.config.AppSettings;
import com.daldatix.livestockmarket.model.Country;
import com.daldatix.livestockmarket.utils.MyConsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteAdapter extends ArrayAdapter implements Filterable {

    private String COUNTRY_URL ;

    /**
     * Current suggestions, empty until the first lookup. publishResults replaces the whole list
     * and never edits it in place.
     */
    private ArrayList<Country> mCountry;

    public AutocompleteAdapter(Context mContext, int textViewResourceId) {
        super(mContext, textViewResourceId);
        COUNTRY_URL = AppSettings.Search(mContext);
        COUNTRY_URL = COUNTRY_URL.replace("www" , "finance");
        mCountry = new ArrayList<Country>();
    }

    @Override
    public int getCount() {
        // Falls back to 0 when mCountry cannot be sized.
        try{
            return mCountry.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults FR = new FilterResults();
                // With a null constraint FR keeps null values and a count of 0, so publishResults
                // leaves mCountry alone but still invalidates the list.
                if(constraint!=null){
                    // The previous list stays when get() throws or the download fails (null).
                    ArrayList<Country> countries = mCountry;
                    try {
                        String input = constraint.toString();
                        // performFiltering runs on the Filter's worker thread, and get() blocks it
                        // until the download finishes. mCountry is replaced in publishResults, on
                        // the UI thread that reads it.
                        ArrayList<Country> downloaded = new DownloadCountry().execute(input).get();
                        if (downloaded != null) countries = downloaded;
                    }catch (Exception e){
                    }

                    FR.values = countries;
                    FR.count = countries.size();
                }
                return FR;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults FR) {
                if (FR != null && FR.values != null) mCountry = (ArrayList<Country>) FR.values;

                // An empty result, for example an empty "quotes" array, tells observers the data
                // is no longer valid; any non-empty result only triggers a redraw.
                if(FR != null && FR.count > 0){
                    notifyDataSetChanged();
                }else{
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private class DownloadCountry extends AsyncTask<String, Void, ArrayList<Country>> {
        @Override
        protected ArrayList<Country> doInBackground(String... params) {


            try{
                // The typed text is URL-encoded and appended to the base, so "foo bar" is sent as
                // "foo+bar".
                URL url = new URL(MyConsKt.getSearch_URL() + URLEncoder.encode(params[0], "UTF-8"));

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder buffer = new StringBuilder();
                String line = "";

                // The whole body is read into memory before parsing; readLine drops line ends, so
                // a newline is added back after each line.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                Log.d("AutocompleteSearch",buffer+"");

                JSONObject jsonObject = new JSONObject(buffer.toString());
                ArrayList<Country> CountryList = new ArrayList<>();
                JSONArray jarray = jsonObject.getJSONArray("quotes");

                for(int i= 0 ; i <jarray.length();i++){
                    JSONObject object = jarray.getJSONObject(i);
                    Country Country = new Country();
                    String name = object.getString("shortname");
                    String symbol = object.getString("symbol");
                    // The label joins the two fields with a colon: shortname "Foo Corp" and symbol
                    // "FOO" give "Foo Corp:FOO". A missing "quotes" array, or an entry lacking
                    // either key, throws and aborts the whole list.
                    Country.setName(name + ":" + symbol);

                    CountryList.add(Country);
                }

                return CountryList;

            }catch (Exception e){
                // Any failure, network or parse, yields null, which performFiltering treats as
                // keeping the previous list.
                return null;
            }
        }

    }

    @Override
    public Country getItem(int position) {
        return mCountry.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try{
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A new row is inflated on every call and convertView is not reused. If anything
            // throws, the method returns whatever rowView holds at that point, possibly null.
            rowView = inflater.inflate(R.layout.auto_complete_layout, parent, false);

            Country Country = mCountry.get(position);

            TextView textView = rowView.findViewById(R.id.countryName);
            textView.setHint("search symbol");
            textView.setText(Country.getName());
        }catch (Exception e){
        }
        return rowView;
    }
}
