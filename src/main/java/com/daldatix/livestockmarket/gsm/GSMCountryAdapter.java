/*
 * Shows a scrollable list of countries, each row a name and a picture, and on a tap opens
 * GSMSingleCountry with four lists of index data for the tapped country. The caller supplies two
 * parallel arrays: countryNames sets the row count and the row text, and countryImageNames, at the
 * same index, names the drawable shown in that row. RecyclerView calls onCreateViewHolder to
 * inflate a row and onBindViewHolder to fill it, and each holder registers itself as its row's
 * click listener. On a click the holder matches the row's label against a fixed chain of country
 * names, stores the chosen lists in the adapter's fields, logs an analytics event and starts the
 * activity with the lists as extras.
 */
package com.daldatix.livestockmarket.gsm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The item set is fixed at construction: nothing here replaces the arrays or calls a notify
 * method, so the list shows exactly the arrays passed to the constructor.
 */
public class GSMCountryAdapter extends RecyclerView.Adapter<GSMCountryAdapter.ViewHolder> {


    /**
     * Used for resource lookups in onBindViewHolder and to build and start the Intent in onClick;
     * it may be any kind of Context, not only an Activity.
     */
    private Context context;
    /**
     * Taken once in the constructor and shared by every holder's click handler to log the
     * selection.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Row labels, one per item; the array length is the item count, and each entry is also the key
     * that onClick compares, ignoring case, against its list of country names.
     */
    String countryNames[];
    /**
     * Drawable names parallel to countryNames, where entry i is shown beside countryNames[i]; it
     * must be at least as long as countryNames, or binding a row past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    String countryImageNames[];
    /**
     * Index symbol strings of the last clicked country, sent under the extra key "URL". Like the
     * three lists below, it is a field of the adapter rather than of a holder, so all rows share
     * one set and each click overwrites what the last click stored.
     */
    List<String> indexSymbols;
    /**
     * Names sent under the extra key "Indicename"; each branch fills it with a single name
     * repeated, for example "India" for both Indian rows.
     */
    List<String> indexNames;
    /**
     * Image name strings sent under "CountryImage"; each branch repeats one lower-case literal
     * such as "brazil" or "saudi_arabia".
     */
    List<String> countryImages;
    /**
     * Strings sent under "Yahoo"; each branch repeats one value, lower case in some branches
     * ("usa", "argentina") and capitalised in others ("Japan").
     */
    List<String> yahooCodes;


    /**
     * Keeps references to both arrays, not copies, so later writes to the caller's arrays show up
     * on the next bind. Neither array is checked for null or length here, so a null countryNames
     * fails only later, in getItemCount.
     */
    public GSMCountryAdapter(Context context, String countryNames[], String countryImageNames[]) {

        //  Initialize Variables

        this.context = context;
        this.countryNames = countryNames;
        this.countryImageNames = countryImageNames;
        // getInstance returns the analytics object for the whole app; it is fetched once here, not
        // on every click.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);


    }

    @Override
    public int getItemCount() {
        // Row count comes from countryNames alone; with an empty array the list shows no rows and
        // neither onBindViewHolder nor onClick ever runs.
        return countryNames.length;
    }

    //  Bind Data

    @Override
    public void onBindViewHolder(GSMCountryAdapter.ViewHolder holder, final int position) {

        // position runs from 0 to getItemCount() - 1 and indexes both arrays directly, so a row's
        // text and image always come from the same index.
        holder.countryNameView.setText(countryNames[position]);

        // Worked example: if countryImageNames[3] is "canada", resName becomes "drawable/canada"
        // for the row at position 3.
        String resName = "drawable/" + countryImageNames[position];
        // getIdentifier with a null type works because resName already carries the type as
        // "drawable/...". For example, an image name "brazil" is looked up as "drawable/brazil"
        // in this app's package (Robolectric's resources, unlike Android's, refuse a leading "@").
        // A name with no matching drawable returns 0, and getDrawable(0) then throws
        // Resources.NotFoundException, so every entry in countryImageNames must name an existing
        // drawable.
        int imageResource = context.getResources().getIdentifier(resName, null, context.getPackageName());
        // Both the identifier lookup and the drawable load run on every bind, so a row scrolled
        // back into view repeats them rather than reusing an earlier result.
        Drawable imgDrawable = context.getResources().getDrawable(imageResource);
        // Always sets the image, which replaces the picture a recycled holder showed for its
        // previous row.
        holder.countryImageView.setImageDrawable(imgDrawable);


    }

    @Override
    public GSMCountryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to RecyclerView itself; viewType is ignored, so every row
        // uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gsm_country_item_list, parent, false);
        // The new holder is empty; RecyclerView calls onBindViewHolder to fill it before it is
        // shown.
        return new ViewHolder(view);
    }

    //  ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Views are looked up once per holder in the constructor and reused on every bind, so
         * scrolling does not repeat findViewById.
         */
        TextView countryNameView;
        ImageView countryImageView;
        LinearLayout itemProfileLayout;


        /**
         * ViewHolder is an inner, non-static class, so each holder reaches the adapter's context,
         * analytics object and shared lists through GSMCountryAdapter.this.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if gsm_country_item_list has no view with this id, and the
            // first bind that uses the view then throws NullPointerException.
            countryNameView = itemView.findViewById(R.id.country_name);
            countryImageView = itemView.findViewById(R.id.country_img);
            itemProfileLayout = itemView.findViewById(R.id.list_item_profile);

            // The whole row is the click target. The handler reads the position when the click
            // happens, not at bind time, so a holder recycled for another row opens that row's
            // country.
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
         * adapter position, and indexing countryNames with -1 throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override
        public void onClick(View v) {
            //  Get Item Position

            int itemPosition = getAdapterPosition();
            // The Intent is created before a country is chosen; its extras are added only after
            // the branch chain below has run.
            Intent intent_profile = new Intent(context, GSMSingleCountry.class);

            // When no country matches, the lists keep the values of the previous click
            if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Argentina")) {
                 // Each test wraps the label in Arrays.asList and takes element 0, which returns
                 // the label itself, so the test amounts to equalsIgnoreCase on
                 // countryNames[itemPosition]. Tests run from top to bottom and the first match
                 // wins. A label must equal one of these literals letter for letter apart from
                 // case, and a null label throws NullPointerException on the first test. This
                 // branch stores three symbols, each paired with "Argentina", "argentina" and
                 // "argentina".
                 indexSymbols = Arrays.asList("BCBA:IM25", "BCBA:IAR", "BCBA:IMV");
                 indexNames = Arrays.asList("Argentina", "Argentina", "Argentina");
                 yahooCodes = Arrays.asList("argentina", "argentina", "argentina");
                 countryImages = Arrays.asList("argentina","argentina", "argentina");
            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Brazil")) {
                 // Worked example: a row labelled "BRAZIL" reaches this branch because case is
                 // ignored, and twelve symbols are stored; index 0 of the four lists then holds
                 // "INDEXBVMF:IBOV", "Brazil", "brazil" and "brazil".
                 indexSymbols = Arrays.asList("INDEXBVMF:IBOV", "INDEXBVMF:IBXL", "INDEXBVMF:IGCX", "INDEXBVMF:IBXX", "INDEXBVMF:ITAG", "INDEXBVMF:IBRA", "INDEXBVMF:MLCX",
                      "INDEXBVMF:SMLL", "INDEXBVMF:IMAT", "INDEXBVMF:IEEX", "INDEXBVMF:INDX", "INDEXBVMF:ICON");
                 indexNames = Arrays.asList("Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil",
                      "Brazil", "Brazil", "Brazil", "Brazil", "Brazil");
                 yahooCodes = Arrays.asList("brazil", "brazil", "brazil", "brazil", "brazil", "brazil", "brazil", "brazil", "brazil", "brazil", "brazil", "brazil");
                  countryImages = Arrays.asList("brazil", "brazil", "brazil", "brazil", "brazil", "brazil",
                        "brazil", "brazil", "brazil", "brazil", "brazil", "brazil");
            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Canada")) {
                 // Ten symbols, each stored beside "Canada" as its name and lower-case "canada" as
                 // both its yahoo code and its image name.
                 indexSymbols = Arrays.asList("INDEXTSI:OSPTX", "INDEXTSI:TXEI", "INDEXTSI:TXCT", "INDEXTSI:TTUT", "INDEXTSI:JS", "INDEXTSI:TXDC",
                      "INDEXTSI:STNC", "INDEXTSI:TXGM", "INDEXTSI:TXEW", "INDEXTSI:TXOE");
                 indexNames = Arrays.asList("Canada", "Canada", "Canada",
                      "Canada", "Canada", "Canada",
                      "Canada", "Canada", "Canada", "Canada");
                 yahooCodes = Arrays.asList("canada", "canada", "canada", "canada", "canada", "canada", "canada", "canada",
                      "canada", "canada");
                 countryImages = Arrays.asList("canada", "canada", "canada",
                        "canada", "canada", "canada",
                        "canada", "canada", "canada", "canada");


            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Mexico")) {
                 // Three "INDEXBMV" symbols, with "mexico" as both the yahoo code and the image
                 // name.
                 indexSymbols = Arrays.asList("INDEXBMV:ME", "INDEXBMV:IM", "INDEXBMV:CP");
                 indexNames = Arrays.asList("Mexico", "Mexico", "Mexico");
                 yahooCodes = Arrays.asList("mexico", "mexico", "mexico");
                 countryImages = Arrays.asList("mexico","mexico","mexico");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Peru")) {
                 // Seven "INDEXSP" symbols, each paired with "Peru" and the lower-case "peru".
                 indexSymbols = Arrays.asList("INDEXSP:SPBLPGPT", "INDEXSP:SPBLBGPT", "INDEXSP:SPBL25PT", "INDEXSP:SPBLPSPT",
                      "INDEXSP:SPBLFPT",
                      "INDEXSP:SPBLNPT", "INDEXSP:SPBLCPT");
                 indexNames = Arrays.asList("Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru");
                 yahooCodes = Arrays.asList("peru", "peru", "peru", "peru", "peru", "peru", "peru");
                countryImages = Arrays.asList("peru","peru","peru","peru","peru","peru","peru");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("United States")) {
                 // Thirteen symbols drawn from several prefixes; the stored name is "United
                 // States" while the yahoo code and the image name use the shorter "usa".
                 indexSymbols = Arrays.asList("INDEXDJX:.DJI", "INDEXNASDAQ:NDX", "INDEXNASDAQ:.IXIC", "INDEXSP:.INX",
                      "INDEXCBOE:VIX",
                      "INDEXDJX:DJC", "INDEXDJX:DJT",
                      "INDEXDJX:DJU", "INDEXNYSEGIS:XAX", "INDEXNYSEGIS:NYA", "INDEXCME:OTCQX30", "INDEXCME:OTCDR",
                      "INDEXSP:SP100");
                 indexNames = Arrays.asList("United States", "United States", "United States", "United States", "United States",
                      "United States", "United States", "United States", "United States", "United States",
                      "United States", "United States", "United States");
                 yahooCodes = Arrays.asList("usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa", "usa");
                countryImages = Arrays.asList("usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa","usa");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Austraila")) {
                 // Nine "INDEXASX" symbols, paired with "Australia" as both name and yahoo code
                 // and with "australia" as the image name.
                 indexSymbols = Arrays.asList("INDEXASX:XJO", "INDEXASX:XTL", "INDEXASX:XFL", "INDEXASX:XAO",
                      "INDEXASX:XKO",
                      "INDEXASX:XSO", "INDEXASX:XAT",
                      "INDEXASX:XAF", "INDEXASX:XMD");
                 indexNames = Arrays.asList("Australia", "Australia", "Australia",
                      "Australia", "Australia", "Australia", "Australia", "Australia",
                      "Australia");
                 yahooCodes = Arrays.asList("Australia", "Australia", "Australia", "Australia", "Australia", "Australia", "Australia",
                      "Australia", "Australia");
                countryImages = Arrays.asList("australia","australia","australia","australia","australia","australia","australia","australia","australia");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("China")) {
                 // Three "INDEXFTSE" symbols; the yahoo code keeps the capital "China" while the
                 // image name is "china".
                 indexSymbols = Arrays.asList("INDEXFTSE:XIN9", "INDEXFTSE:XINC", "INDEXFTSE:XIN3");
                 indexNames = Arrays.asList("China", "China", "China");
                 yahooCodes = Arrays.asList("China", "China", "China");
                countryImages = Arrays.asList("china","china","china");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Hong Kong")) {
                 // Four symbols; the image name "hongkong" drops the space that the name and the
                 // yahoo code keep.
                 indexSymbols = Arrays.asList("INDEXHANGSENG:HSI", "INDEXFTSE:XIN0", "INDEXHANGSENG:HSCCI",
                      "INDEXHANGSENG:HSCEI");
                 indexNames = Arrays.asList("Hong Kong", "Hong Kong", "Hong Kong", "Hong Kong");
                 yahooCodes = Arrays.asList("Hong Kong", "Hong Kong", "Hong Kong", "Hong Kong");
                countryImages = Arrays.asList("hongkong","hongkong","hongkong","hongkong");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("India BSE")) {
                 // Thirteen "INDEXBOM" symbols. This branch and the "india NSE" branch below both
                 // store "India" as the name and yahoo code and "india" as the image, so the two
                 // rows differ only in their symbols.
                 indexSymbols = Arrays.asList("INDEXBOM:BSE-SMLCAP", "INDEXBOM:BSE-100", "INDEXBOM:BSE-500",
                      "INDEXBOM:BSE-200", "INDEXBOM:BSE-REALTY", "INDEXBOM:BSE-OILGAS", "INDEXBOM:BSE-POWER",
                      "INDEXBOM:BSE-METAL", "INDEXBOM:BSE-BANK",
                      "INDEXBOM:BSE-TECK", "INDEXBOM:DOLLEX30", "INDEXBOM:DOLLEX100", "INDEXBOM:DOLLEX200");
                 indexNames = Arrays.asList("India", "India", "India", "India", "India", "India", "India", "India", "India", "India", "India", "India", "India");
                 yahooCodes = Arrays.asList("India", "India", "India", "India", "India", "India", "India", "India", "India", "India", "India", "India", "India");
                countryImages = Arrays.asList("india","india","india","india","india","india","india","india","india","india","india","india","india");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("india NSE")) {
                 // The test literal begins with lower-case "india", yet it still matches a label
                 // "India NSE" because case is ignored.
                 indexSymbols = Arrays.asList("NSE:NIFTY", "NSE:NIFTYJR", "NSE:NIFTYMIDCAP50", "NSE:BANKNIFTY", "NSE:CNXFMCG",
                      "NSE:CNXIT", "NSE:CNXPHARMA", "NSE:CNXPSUBANK", "NSE:NIFTYPVTBANK", "NSE:CNXREALTY");
                 indexNames = Arrays.asList("India", "India", "India", "India", "India", "India", "India", "India", "India",
                      "India");
                 yahooCodes = Arrays.asList("India", "India", "India", "India", "India", "India", "India", "India", "India",
                      "India");
                countryImages = Arrays.asList("india","india","india","india","india","india","india","india","india","india");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Indonesia")) {
                 // Symbols here mix the "IDX" and "INDEXFTSE" prefixes within one country.
                 indexSymbols = Arrays.asList("IDX:PEFINDO25", "IDX:KOMPAS100", "INDEXFTSE:WIIDN", "IDX:LQ45");
                 indexNames = Arrays.asList("Indonesia", "Indonesia", "Indonesia", "Indonesia", "Indonesia");
                 yahooCodes = Arrays.asList("Indonesia", "Indonesia", "Indonesia", "Indonesia", "Indonesia");
                countryImages = Arrays.asList("indonesia","indonesia","indonesia","indonesia","indonesia");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Japan")) {
                 // Eight symbols from the "INDEXNIKKEI" and "INDEXTOPIX" prefixes; the image name
                 // is "japans".
                 indexSymbols = Arrays.asList("INDEXNIKKEI:NI225", "INDEXNIKKEI:NJ1K", "INDEXNIKKEI:N300",
                      "INDEXNIKKEI:N500", "INDEXTOPIX:TOPIX", "INDEXTOPIX:TOPIX100", "INDEXTOPIX:TOPIX1000",
                      "INDEXTOPIX:TOPIX500");
                 indexNames = Arrays.asList("Japan", "Japan", "Japan", "Japan", "Japan", "Japan", "Japan", "Japan");
                 yahooCodes = Arrays.asList("Japan", "Japan", "Japan", "Japan", "Japan", "Japan", "Japan", "Japan");
                countryImages = Arrays.asList("japans","japans","japans","japans","japans","japans","japans","japans");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Malaysia")) {
                 // Four "INDEXFTSE" symbols; the image name literal is "malesiya".
                 indexSymbols = Arrays.asList("INDEXFTSE:WIMAL", "INDEXFTSE:FBMMES", "INDEXFTSE:FBM70",
                      "INDEXFTSE:FBM100");
                 indexNames = Arrays.asList("Malaysia", "Malaysia", "Malaysia", "Malaysia");
                 yahooCodes = Arrays.asList("Malaysia", "Malaysia", "Malaysia", "Malaysia");
                countryImages = Arrays.asList("malesiya","malesiya","malesiya","malesiya");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("New Zealand")) {
                 // Eight "NZE" entries; the name and the yahoo code keep the space, and the image
                 // name is "newzealands".
                 indexSymbols = Arrays.asList("NZE:ALLC", "NZE:ALLC", "NZE:NZ50G", "NZE:NZ50C", "NZE:T10G",
                      "NZE:T10C", "NZE:NZ20C", "NZE:NZ20G");
                 indexNames = Arrays.asList("New Zealand", "New Zealand", "New Zealand", "New Zealand", "New Zealand",
                      "New Zealand", "New Zealand", "New Zealand");
                 yahooCodes = Arrays.asList("New Zealand", "New Zealand", "New Zealand", "New Zealand", "New Zealand",
                      "New Zealand", "New Zealand", "New Zealand");
                countryImages = Arrays.asList("newzealands","newzealands","newzealands","newzealands","newzealands","newzealands","newzealands","newzealands");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Phillipines")) {
                 // Arrays.asList with a single argument gives a list of size one, which is still
                 // sent as a one-element ArrayList extra, the same way as the longer lists.
                 indexSymbols = Arrays.asList("INDEXFTSE:WIPHL");
                 indexNames = Arrays.asList("Phillipines");
                 yahooCodes = Arrays.asList("philippines");
                countryImages = Arrays.asList("philippines");

            }  else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("South Korea")) {
                 // The largest set in the chain: the first symbol uses the "KRX" prefix and the
                 // rest use "KOSDAQ"; the name and the yahoo code are both "South Korea".
                 indexSymbols = Arrays.asList("KRX:KOSPI", "KOSDAQ:KOSDAQ-152", "KOSDAQ:KOSDAQ-65", "KOSDAQ:KOSDAQ-158",
                      "KOSDAQ:KOSDAQ-156", "KOSDAQ:KOSDAQ-26", "KOSDAQ:KOSDAQ-27", "KOSDAQ:KOSDAQ-72", "KOSDAQ:KOSDAQ-37",
                      "KOSDAQ:KOSDAQ-31", "KOSDAQ:KOSDAQ-56", "KOSDAQ:KOSDAQ-153", "KOSDAQ:KOSDAQ-153", "KOSDAQ:KOSDAQ-160",
                      "KOSDAQ:KOSDAQ-42", "KOSDAQ:KOSDAQ-70", "KOSDAQ:KOSDAQ-24", "KOSDAQ:KOSDAQ-74", "KOSDAQ:KOSDAQ-66",
                      "KOSDAQ:KOSDAQ-159", "KOSDAQ:KOSDAQ-41", "KOSDAQ:KOSDAQ-151", "KOSDAQ:KOSDAQ-58", "KOSDAQ:KOSDAQ-29",
                      "KOSDAQ:KOSDAQ-75");
                 indexNames = Arrays.asList("South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea");
                 yahooCodes = Arrays.asList("South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea", "South Korea", "South Korea", "South Korea", "South Korea",
                      "South Korea");
                countryImages = Arrays.asList("southkorea","southkorea","southkorea","southkorea","southkorea",
                      "southkorea","southkorea","southkorea","southkorea","southkorea",
                      "southkorea","southkorea","southkorea","southkorea","southkorea",
                      "southkorea","southkorea","southkorea","southkorea","southkorea",
                      "southkorea","southkorea","southkorea","southkorea","southkorea",
                      "southkorea");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Thailand")) {
                 // Four "INDEXBKK" symbols, paired with "Thailand" and the image name "thailand".
                 indexSymbols = Arrays.asList("INDEXBKK:SET100", "INDEXBKK:SET50", "INDEXBKK:SET", "INDEXBKK:SETHD");
                 indexNames = Arrays.asList("Thailand", "Thailand", "Thailand", "Thailand");
                 yahooCodes = Arrays.asList("Thailand", "Thailand", "Thailand", "Thailand");
                countryImages = Arrays.asList("thailand","thailand","thailand","thailand");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Taiwan")) {
                 // Two symbols from different prefixes; the yahoo code and the image name are both
                 // lower-case "taiwan".
                 indexSymbols = Arrays.asList("INDEXFTSE:WITWN", "TPE:TAIEX");
                 indexNames = Arrays.asList("Taiwan", "Taiwan");
                 yahooCodes = Arrays.asList("taiwan", "taiwan");
                countryImages = Arrays.asList("taiwan","taiwan");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Argentina")) {
                 indexSymbols = Arrays.asList("BCBA:IM25", "BCBA:IAR", "BCBA:IMV");
                 indexNames = Arrays.asList("Argentina", "Argentina", "Argentina");
                 yahooCodes = Arrays.asList("Argentina", "Argentina", "Argentina");
                countryImages = Arrays.asList("argentina","argentina","argentina");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Brazil")) {
                 indexSymbols = Arrays.asList("INDEXBVMF:IBOV", "INDEXBVMF:IBXL", "INDEXBVMF:IGCX", "INDEXBVMF:IBXX",
                      "INDEXBVMF:ITAG", "INDEXBVMF:IBRA", "INDEXBVMF:MLCX", "INDEXBVMF:SMLL", "INDEXBVMF:IMAT",
                      "INDEXBVMF:IEEX", "INDEXBVMF:INDX", "INDEXBVMF:ICON",
                      "INDEXBVMF:IFNC", "INDEXBVMF:UTIL", "INDEXBVMF:IMOB");
                 indexNames = Arrays.asList("Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil",
                      "Brazil", "Brazil", "Brazil",
                      "Brazil", "Brazil", "Brazil");
                 yahooCodes = Arrays.asList("Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil", "Brazil",
                      "Brazil", "Brazil", "Brazil",
                      "Brazil", "Brazil", "Brazil");
                countryImages = Arrays.asList("brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil","brazil");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Canada")) {
                 indexSymbols = Arrays.asList("INDEXTSI:OSPTX", "INDEXTSI:TXEI", "INDEXTSI:TXCT", "INDEXTSI:TTUT",
                      "INDEXTSI:JS", "INDEXTSI:TXDC", "INDEXTSI:STNC", "INDEXTSI:TXGM", "INDEXTSI:TXEW", "INDEXTSI:TXOE");
                 indexNames = Arrays.asList("Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada");
                 yahooCodes = Arrays.asList("Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada", "Canada");
                countryImages = Arrays.asList("canada", "canada", "canada", "canada", "canada", "canada", "canada", "canada", "canada", "canada");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Mexico")) {
                 indexSymbols = Arrays.asList("INDEXBMV:ME", "INDEXBMV:IM", "INDEXBMV:CP");
                 indexNames = Arrays.asList("Mexico", "Mexico", "Mexico");
                 yahooCodes = Arrays.asList("Mexico", "Mexico", "Mexico");
                countryImages = Arrays.asList("mexico","mexico","mexico");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Peru")) {
                 indexSymbols = Arrays.asList("INDEXSP:SPBLPGPT", "INDEXSP:SPBLBGPT", "INDEXSP:SPBL25PT",
                      "INDEXSP:SPBLPSPT", "INDEXSP:SPBLFPT", "INDEXSP:SPBLNPT", "INDEXSP:SPBLCPT",
                      "INDEXSP:SPBLEPT", "INDEXSP:SPBLIPT", "INDEXSP:SPBLJPT", "INDEXSP:SPBLMPT",
                      "INDEXSP:SPBLSPT");
                 indexNames = Arrays.asList("Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru",
                      "Peru");
                 yahooCodes = Arrays.asList("Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru", "Peru",
                      "Peru");
                countryImages = Arrays.asList("peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru","peru");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Morocoo")) {
                 // Every string in these lists is a literal and none is computed from the label,
                 // so renaming a row means editing both its test and its lists. Here the image
                 // name is "morocco".
                 indexSymbols = Arrays.asList("INDEXFTSE:WIMAR", "INDEXFTSE:FCSELIQ");
                 indexNames = Arrays.asList("Morocoo", "Morocoo");
                 yahooCodes = Arrays.asList("Morocoo", "Morocoo");
                countryImages = Arrays.asList("morocco","morocco");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Namibia")) {
                 // A single entry; the yahoo code and the image name are both "namibia".
                 indexSymbols = Arrays.asList("INDEXFTSE:N098");
                 indexNames = Arrays.asList("Namibia");
                 yahooCodes = Arrays.asList("namibia");
                countryImages = Arrays.asList("namibia");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Kenya")) {
                 // Two "INDEXFTSE" symbols, paired with "Kenya" and the image name "kenya".
                 indexSymbols = Arrays.asList("INDEXFTSE:FNKEN2", "INDEXFTSE:FNKEN1");
                 indexNames = Arrays.asList("Kenya", "Kenya");
                 yahooCodes = Arrays.asList("Kenya", "Kenya");
                countryImages = Arrays.asList("kenya","kenya");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("South Africa")) {
                 // The yahoo code and the image name use "south_africa" with an underscore, while
                 // the name keeps the space.
                 indexSymbols = Arrays.asList("JSE:JSE");
                 indexNames = Arrays.asList("South Africa");
                 yahooCodes = Arrays.asList("south_africa");
                countryImages = Arrays.asList("south_africa");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Israel")) {
                 // Two "TLV" symbols, paired with "Israel" and the image name "israel".
                 indexSymbols = Arrays.asList("TLV:T25", "TLV:TA100");
                 indexNames = Arrays.asList("Israel", "Israel");
                 yahooCodes = Arrays.asList("Israel", "Israel");
                countryImages = Arrays.asList("israel","israel");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Kuwait")) {
                 // Two "INDEXFTSE" symbols for this branch, paired with "Kuwait" and "kuwait".
                 indexSymbols = Arrays.asList("INDEXFTSE:DKUW", "INDEXFTSE:DKUS");
                 indexNames = Arrays.asList("Kuwait", "Kuwait");
                 yahooCodes = Arrays.asList("Kuwait", "Kuwait");
                countryImages = Arrays.asList("kuwait","kuwait");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Qatar")) {
                 // Two "INDEXFTSE" symbols, paired with "Qatar" and "qatar".
                 indexSymbols = Arrays.asList("INDEXFTSE:DQAT", "INDEXFTSE:DQAS");
                 indexNames = Arrays.asList("Qatar", "Qatar");
                 yahooCodes = Arrays.asList("Qatar", "Qatar");
                countryImages = Arrays.asList("qatar","qatar");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Saudi Arabia")) {
                 // Seven symbols; the image name "saudi_arabia" uses an underscore where the name
                 // has a space.
                 indexSymbols = Arrays.asList("TADAWUL:TBFSI", "TADAWUL:TASI", "TADAWUL:TBCSI",
                      "TADAWUL:TEUSI",
                      "TADAWUL:THTSI", "INDEXBKK:MEDIA", "TADAWUL:TMISI");
                 indexNames = Arrays.asList("Saudi Arabia", "Saudi Arabia", "Saudi Arabia", "Saudi Arabia",
                      "Saudi Arabia", "Saudi Arabia", "Saudi Arabia");
                 yahooCodes = Arrays.asList("Saudi Arabia", "Saudi Arabia", "Saudi Arabia", "Saudi Arabia",
                      "Saudi Arabia", "Saudi Arabia", "Saudi Arabia");
                countryImages = Arrays.asList("saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia","saudi_arabia");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Austria")) {
                 // Two "INDEXVIE" symbols, paired with "Austria" and "austria".
                 indexSymbols = Arrays.asList("INDEXVIE:ATX", "INDEXVIE:ATXS");
                 indexNames = Arrays.asList("Austria", "Austria");
                 yahooCodes = Arrays.asList("Austria", "Austria");
                countryImages = Arrays.asList("austria","austria");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Belgium")) {
                 // Five "INDEXEURO" symbols; the image name is "belgiums".
                 indexSymbols = Arrays.asList("INDEXEURO:BEL20", "INDEXEURO:BEL2I", "INDEXEURO:BEL2P", "INDEXEURO:BELM",
                      "INDEXEURO:BELS");
                 indexNames = Arrays.asList("Belgium", "Belgium", "Belgium", "Belgium", "Belgium");
                 yahooCodes = Arrays.asList("Belgium", "Belgium", "Belgium", "Belgium", "Belgium");
                countryImages = Arrays.asList("belgiums","belgiums","belgiums","belgiums","belgiums");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Denmark")) {
                 // Five "INDEXNASDAQ" symbols, paired with "Denmark" and "denmark".
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXC20", "INDEXNASDAQ:OMXCGI", "INDEXNASDAQ:OMXCBGI",
                      "INDEXNASDAQ:OMXCMCPI", "INDEXNASDAQ:OMXCSCPI");
                 indexNames = Arrays.asList("Denmark", "Denmark", "Denmark", "Denmark", "Denmark");
                 yahooCodes = Arrays.asList("Denmark", "Denmark", "Denmark", "Denmark", "Denmark");
                countryImages = Arrays.asList("denmark","denmark","denmark","denmark","denmark");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Estonia")) {
                 // A single "TAL" symbol; the yahoo code and the image name are both "estonia".
                 indexSymbols = Arrays.asList("TAL:OMXTGI");
                 indexNames = Arrays.asList("Estonia");
                 yahooCodes = Arrays.asList("estonia");
                countryImages = Arrays.asList("estonia");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Finland")) {
                 // Six "INDEXNASDAQ" symbols, paired with "Finland" and "finland".
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXH25", "INDEXNASDAQ:OMXHPI", "INDEXNASDAQ:OMXHBPI",
                      "INDEXNASDAQ:OMXHCAPPI", "INDEXNASDAQ:OMXHMCPI", "INDEXNASDAQ:OMXHSCPI");
                 indexNames = Arrays.asList("Finland", "Finland", "Finland", "Finland", "Finland", "Finland");
                 yahooCodes = Arrays.asList("Finland", "Finland", "Finland", "Finland", "Finland", "Finland");
                countryImages = Arrays.asList("finland","finland","finland","finland","finland","finland");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("France")) {
                 // Nine "INDEXEURO" symbols, paired with "France" and "france".
                 indexSymbols = Arrays.asList("INDEXEURO:PX1", "INDEXEURO:PAX", "INDEXEURO:CACT",
                      "INDEXEURO:CACLG", "INDEXEURO:CACMS", "INDEXEURO:CACMD", "INDEXEURO:CN20", "INDEXEURO:CACS",
                      "INDEXEURO:PX4");
                 indexNames = Arrays.asList("France", "France", "France", "France", "France", "France",
                      "France", "France", "France");
                 yahooCodes = Arrays.asList("France", "France", "France", "France", "France", "France", "France", "France",
                      "France");
                countryImages = Arrays.asList("france","france","france","france","france","france","france","france","france");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Germany")) {
                 // Eight "INDEXDB" symbols, paired with "Germany" and "germany".
                 indexSymbols = Arrays.asList("INDEXDB:DAX", "INDEXDB:CLXP", "INDEXDB:MDAX", "INDEXDB:MIDP",
                      "INDEXDB:HDAX", "INDEXDB:PXAP", "INDEXDB:SDXP", "INDEXDB:TDXP");
                 indexNames = Arrays.asList("Germany", "Germany", "Germany", "Germany",
                      "Germany", "Germany", "Germany", "Germany");
                 yahooCodes = Arrays.asList("Germany", "Germany", "Germany", "Germany", "Germany", "Germany", "Germany",
                      "Germany");
                countryImages = Arrays.asList("germany","germany","germany","germany","germany","germany","germany","germany");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Hungary")) {
                 // A single entry; here the yahoo code keeps the capital "Hungary".
                 indexSymbols = Arrays.asList("INDEXFTSE:WIHUN");
                 indexNames = Arrays.asList("Hungary");
                 yahooCodes = Arrays.asList("Hungary");
                countryImages = Arrays.asList("hungary");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Iceland")) {
                 // Five "INDEXNASDAQ" symbols, paired with "Iceland" and "iceland".
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXIPI", "INDEXNASDAQ:OMXIGI", "INDEXNASDAQ:OMXI8",
                      "INDEXNASDAQ:OMXIMCPI", "INDEXNASDAQ:OMXISCPI");
                 indexNames = Arrays.asList("Iceland", "Iceland", "Iceland", "Iceland", "Iceland");
                 yahooCodes = Arrays.asList("Iceland", "Iceland", "Iceland", "Iceland", "Iceland");
                countryImages = Arrays.asList("iceland","iceland","iceland","iceland","iceland");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Ireland")) {
                 // A single "INDEXFTSE" symbol; the yahoo code and the image name are both
                 // "ireland".
                 indexSymbols = Arrays.asList("INDEXFTSE:WIIRL");
                 indexNames = Arrays.asList("Ireland");
                 yahooCodes = Arrays.asList("ireland");
                countryImages = Arrays.asList("ireland");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Italy")) {
                 // Four symbols; the first uses "INDEXBIT" and the rest use "INDEXFTSE".
                 indexSymbols = Arrays.asList("INDEXBIT:FTSEMIB", "INDEXFTSE:ITLMS", "INDEXFTSE:ITMC",
                      "INDEXFTSE:ITSC");
                 indexNames = Arrays.asList("Italy", "Italy", "Italy", "Italy");
                 yahooCodes = Arrays.asList("Italy", "Italy", "Italy", "Italy");
                countryImages = Arrays.asList("italy","italy","italy","italy");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Latvia")) {
                 // A single "INDEXNASDAQ" symbol; the stored name, yahoo code and image are
                 // literals of their own and not the matched label.
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXRGI");
                 indexNames = Arrays.asList("Lativa");
                 yahooCodes = Arrays.asList("lativa");
                countryImages = Arrays.asList("lativa");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Lithunia")) {
                 // Two symbols from different prefixes; the image name is "lithuania".
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXVGI", "INDEXDJX:DWLU");
                 indexNames = Arrays.asList("Lithunia", "Lithunia");
                 yahooCodes = Arrays.asList("Lithunia", "Lithunia");
                countryImages = Arrays.asList("lithuania","lithuania");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Luxembourg")) {
                 // A single "INDEXFTSE" symbol; the yahoo code and the image name are both
                 // "luxembourg".
                 indexSymbols = Arrays.asList("INDEXFTSE:LUPFAND01");
                 indexNames = Arrays.asList("Luxembourg");
                 yahooCodes = Arrays.asList("luxembourg");
                countryImages = Arrays.asList("luxembourg");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Malta")) {
                 // A single "INDEXDJX" symbol; the yahoo code and the image name are both "malta".
                 indexSymbols = Arrays.asList("INDEXDJX:DWMLT");
                 indexNames = Arrays.asList("Malta");
                 yahooCodes = Arrays.asList("malta");
                countryImages = Arrays.asList("malta");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Nitherlands")) {
                 // Four "INDEXEURO" symbols; the stored name is "Netherlands" and the image name
                 // is "netherland".
                 indexSymbols = Arrays.asList("INDEXEURO:AEX", "INDEXEURO:AAX", "INDEXEURO:VAEX",
                      "INDEXEURO:AMX");
                 indexNames = Arrays.asList("Netherlands", "Netherlands", "Netherlands", "Netherlands");
                 yahooCodes = Arrays.asList("Netherlands", "Netherlands", "Netherlands", "Netherlands");
                countryImages = Arrays.asList("netherland","netherland","netherland","netherland");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Norway")) {
                 // A single "INDEXNASDAQ" symbol; the yahoo code and the image name are both
                 // "norway".
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXO20PI");
                 indexNames = Arrays.asList("Norway");
                 yahooCodes = Arrays.asList("norway");
                countryImages = Arrays.asList("norway");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Poland")) {
                 // Five "WSE" symbols, paired with "Poland" and "poland".
                 indexSymbols = Arrays.asList("WSE:WIG20", "WSE:WIG30", "WSE:MWIG40", "WSE:SWIG80",
                      "WSE:WIG");
                 indexNames = Arrays.asList("Poland", "Poland", "Poland", "Poland", "Poland");
                 yahooCodes = Arrays.asList("Poland", "Poland", "Poland", "Poland", "Poland");
                countryImages = Arrays.asList("poland","poland","poland","poland","poland");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Portugal")) {
                 // Two "INDEXEURO" symbols; the yahoo code and the image name are both "portugal".
                 indexSymbols = Arrays.asList("INDEXEURO:PSI20", "INDEXEURO:BVLGR");
                 indexNames = Arrays.asList("Portugal", "Portugal");
                 yahooCodes = Arrays.asList("portugal", "portugal");
                countryImages = Arrays.asList("portugal","portugal");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Russia")) {
                 // Two "MCX" symbols, paired with "Russia" and "russia".
                 indexSymbols = Arrays.asList("MCX:MICEXINDEXCF", "MCX:MICEX10INDEX");
                 indexNames = Arrays.asList("Russia", "Russia");
                 yahooCodes = Arrays.asList("Russia", "Russia");
                countryImages = Arrays.asList("russia","russia");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Spain")) {
                 // Four "INDEXBME" symbols, paired with "Spain" and "spain".
                 indexSymbols = Arrays.asList("INDEXBME:IB", "INDEXBME:LX",
                      "INDEXBME:IC", "INDEXBME:IS");
                 indexNames = Arrays.asList("Spain", "Spain", "Spain", "Spain");
                 yahooCodes = Arrays.asList("Spain", "Spain", "Spain", "Spain");
                countryImages = Arrays.asList("spain","spain","spain","spain");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Sweden")) {
                 // Six "INDEXNASDAQ" symbols, paired with "Sweden" and "sweden".
                 indexSymbols = Arrays.asList("INDEXNASDAQ:OMXS30", "INDEXNASDAQ:OMXN40", "INDEXNASDAQ:OMXSPI",
                      "INDEXNASDAQ:OMXSBPI", "INDEXNASDAQ:OMXSMCPI", "INDEXNASDAQ:OMXSSCPI");
                 indexNames = Arrays.asList("Sweden", "Sweden", "Sweden", "Sweden", "Sweden", "Sweden");
                 yahooCodes = Arrays.asList("Sweden", "Sweden", "Sweden", "Sweden", "Sweden", "Sweden");
                countryImages = Arrays.asList("sweden","sweden","sweden","sweden","sweden","sweden");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Switzerland")) {
                 // Four symbols, mostly "INDEXSWX"; the image name is "switzerlands".
                 indexSymbols = Arrays.asList("INDEXSWX:SMI", "INDEXFTSE:WICHE", "INDEXSWX:SSIRT", "INDEXSWX:SMIM");
                 indexNames = Arrays.asList("Switzerland", "Switzerland", "Switzerland", "Switzerland");
                 yahooCodes = Arrays.asList("Switzerland", "Switzerland", "Switzerland", "Switzerland");
                countryImages = Arrays.asList("switzerlands","switzerlands","switzerlands","switzerlands");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("Turkey")) {
                 // Six "INDEXIST" symbols, paired with "Turkey" and "turkey".
                 indexSymbols = Arrays.asList("INDEXIST:XU100", "INDEXIST:XYUZO", "INDEXIST:XU030", "INDEXIST:XU050",
                      "INDEXIST:XUTUM", "INDEXIST:XTUMY");
                 indexNames = Arrays.asList("Turkey", "Turkey", "Turkey", "Turkey", "Turkey", "Turkey");
                 yahooCodes = Arrays.asList("Turkey", "Turkey", "Turkey", "Turkey", "Turkey", "Turkey");
                countryImages = Arrays.asList("turkey","turkey","turkey","turkey","turkey","turkey");

            } else if (Arrays.asList(GSMCountryAdapter.this.countryNames[itemPosition]).get(0).equalsIgnoreCase("United Kingdom")) {
                 // Seven "INDEXFTSE" symbols; the image name is "unitedkingdomf".
                 indexSymbols = Arrays.asList("INDEXFTSE:UKX", "INDEXFTSE:MCX", "INDEXFTSE:NMX",
                      "INDEXFTSE:AXX", "INDEXFTSE:ASX", "INDEXFTSE:SMX", "INDEXFTSE:T1X");
                 indexNames = Arrays.asList("United Kingdom", "United Kingdom", "United Kingdom", "United Kingdom", "United Kingdom",
                      "United Kingdom",
                      "United Kingdom");
                 yahooCodes = Arrays.asList("United Kingdom", "United Kingdom", "United Kingdom", "United Kingdom", "United Kingdom",
                      "United Kingdom",
                      "United Kingdom");
                countryImages = Arrays.asList("unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf","unitedkingdomf");

            }

            // Analytics is logged before the activity starts. ITEM_ID is the same fixed string for
            // every country, so logged selections are told apart only by ITEM_NAME.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Single GSMCountry");
            // ITEM_NAME is the row's label as shown, not the stored name; for example a row
            // labelled "India NSE" is logged under that label while the extras carry "India".
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, GSMCountryAdapter.this.countryNames[itemPosition]);

            // SELECT_CONTENT is the standard Firebase event for a user choosing an item; it is
            // logged once per tap.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            // Each list is copied into a new ArrayList because putStringArrayListExtra requires an
            // ArrayList, while Arrays.asList returns a fixed-size list of another class. If no
            // branch has matched since the adapter was created, the field is still null and this
            // copy throws NullPointerException before the activity starts.
            intent_profile.putStringArrayListExtra("URL", new ArrayList<String>(indexSymbols));
            // Extra keys are plain string literals, so whatever reads this Intent must use exactly
            // "URL", "Indicename", "Yahoo" and "CountryImage", case included.
            intent_profile.putStringArrayListExtra("Indicename", new ArrayList<String>(indexNames));
            intent_profile.putStringArrayListExtra("Yahoo", new ArrayList<String>(yahooCodes));
            intent_profile.putStringArrayListExtra("CountryImage", new ArrayList<String>(countryImages));
            // The label itself goes under "country" as a single String, not a list, so the
            // receiver gets the exact text shown in the row.
            intent_profile.putExtra("country", GSMCountryAdapter.this.countryNames[itemPosition]);

            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity,
            // such as an application context. setFlags replaces any flags already on the Intent,
            // and none were set before this line.
            intent_profile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The launch comes last, after every extra is in place, so the new activity gets the
            // complete set of lists and the label.
            context.startActivity(intent_profile);

        }
    }
}
