/*
 * Shows NYSE stocks from the local database as a collapsible list grouped by the first letter of
 * the company name, with a watchlist toggle and a tap-through to a chart screen. The constructor
 * builds a flat item list once, a header item followed by its stock items for each group, and
 * hands it to the base adapter through setItems. onCreateViewHolder and onBindViewHolder choose a
 * header or stock holder by view type, and holders read their row from visibleItems by position.
 * Stock holders share the adapter's database, session manager and scratch stock object to toggle
 * watchlist membership and to count chart openings before starting GraphActivity.
 */
package com.daldatix.livestockmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.GraphActivity;
import com.daldatix.livestockmarket.config.SessionManager;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.AsxStock;
import com.google.android.gms.ads.InterstitialAd;
import com.innodroid.expandablerecycler.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic parameter lets the holders read Text and the stock fields straight from visibleItems
 * without casting each item.
 */
public class NyseExpandableAdapter extends ExpandableRecyclerAdapter<NyseExpandableAdapter.PeopleListItem> {
    Context context;
    DataBaseCureency database;
    /**
     * Holds the counter that each stock row click increases before the chart screen opens.
     */
    SessionManager sessionManager;
    /**
     * One AsxStock reused as a scratch record by every heart click; each click overwrites its
     * code, and sets its company only on the adding path.
     */
    AsxStock selectedStock;
    /**
     * Both lists are filled by getSampleItems: stocks holds the raw database rows and peopleItems
     * the grouped list with its headers.
     */
    List<PeopleListItem> peopleItems;
    List<AsxStock> stocks;
    InterstitialAd interstitialAd;
    /**
     * Stock rows use this view type and header rows use TYPE_HEADER, as onBindViewHolder and
     * onCreateViewHolder expect. The two values must stay distinct.
     */
    public static final int TYPE_PERSON = 1001;

    public NyseExpandableAdapter(Context context) {
        super(context);

        // Any exception thrown inside this block is caught and ignored, so a failure part way
        // leaves the later fields as they were at that point.
        try {
            this.context = context;
            // Items are built before the database assignment below; getSampleItems opens its own
            // DataBaseCureency and stores it in the field, which the next statement then replaces
            // with a fresh instance.
            setItems(getSampleItems());
            database = new DataBaseCureency(context);
            // The returned value is discarded; only the call itself is needed here.
            database.getWritableDatabase();
            sessionManager = new SessionManager(context);
            selectedStock = new AsxStock();
        } catch (Exception e) {
        }
    }

    // Builds one header per letter followed by the companies starting with it, then an "other" group
    private List<PeopleListItem> getSampleItems() {
        peopleItems = new ArrayList<>();
        stocks = new ArrayList<>();
        // Reassigns the adapter's database field, so the holders later use whichever instance was
        // assigned last.
        database = new DataBaseCureency(context);
        // Each letter pass walks stocks from index 0 upward, so the database's order is kept
        // inside every group.
        stocks = database.getAllNYSE();
        // A header is added for every letter even when no company starts with it, so the list
        // always holds 27 headers; with no company starting with 'q', the 'q' header is followed
        // directly by the 'r' header.
        peopleItems.add(new PeopleListItem("a"));
        for (int i = 0; i < stocks.size(); i++) {
            // Comparing both cases puts 'apex' and 'Acme' under the same 'a' header; only the
            // first character of the company name decides the group, never the code.
            if (stocks.get(i).getCompany().charAt(0) == 'a' || stocks.get(i).getCompany().charAt(0) == 'A') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("b"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'b' || stocks.get(i).getCompany().charAt(0) == 'B') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("c"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'c' || stocks.get(i).getCompany().charAt(0) == 'C') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("d"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'd' || stocks.get(i).getCompany().charAt(0) == 'D') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("e"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'e' || stocks.get(i).getCompany().charAt(0) == 'E') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("f"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'f' || stocks.get(i).getCompany().charAt(0) == 'F') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("g"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'g' || stocks.get(i).getCompany().charAt(0) == 'G') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("h"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'h' || stocks.get(i).getCompany().charAt(0) == 'H') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("i"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'i' || stocks.get(i).getCompany().charAt(0) == 'I') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("j"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'j' || stocks.get(i).getCompany().charAt(0) == 'J') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("k"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'k' || stocks.get(i).getCompany().charAt(0) == 'K') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("l"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'l' || stocks.get(i).getCompany().charAt(0) == 'L') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("m"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'm' || stocks.get(i).getCompany().charAt(0) == 'M') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("n"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'n' || stocks.get(i).getCompany().charAt(0) == 'N') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("o"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'o' || stocks.get(i).getCompany().charAt(0) == 'O') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("p"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'p' || stocks.get(i).getCompany().charAt(0) == 'P') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("q"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'q' || stocks.get(i).getCompany().charAt(0) == 'Q') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("r"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'r' || stocks.get(i).getCompany().charAt(0) == 'R') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("s"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 's' || stocks.get(i).getCompany().charAt(0) == 'S') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("t"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 't' || stocks.get(i).getCompany().charAt(0) == 'T') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("u"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'u' || stocks.get(i).getCompany().charAt(0) == 'U') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("v"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'v' || stocks.get(i).getCompany().charAt(0) == 'V') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("w"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'w' || stocks.get(i).getCompany().charAt(0) == 'W') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("x"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'x' || stocks.get(i).getCompany().charAt(0) == 'X') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("y"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'y' || stocks.get(i).getCompany().charAt(0) == 'Y') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        peopleItems.add(new PeopleListItem("z"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'z' || stocks.get(i).getCompany().charAt(0) == 'Z') {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }
        // Catch-all group for companies whose name starts with a digit, punctuation or a letter
        // outside A to Z.
        peopleItems.add(new PeopleListItem("other"));
        for (int i = 0; i < stocks.size(); i++) {
            String check = stocks.get(i).getCompany().charAt(0) + "";
            // matches() must match the whole one-character string, so 'É' or '7' fail the pattern
            // and land here, while every ASCII letter was already placed by its own pass above;
            // each stock therefore appears in exactly one group.
            if (!check.matches("^[a-zA-Z]")) {
                peopleItems.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(), stocks.get(i).getIndustry()));
            }
        }

        // The same list object is kept in peopleItems and passed to setItems by the constructor.
        return peopleItems;
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // TYPE_HEADER comes only from the header constructor. Every other type is bound as a stock
        // row.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((HeaderViewHolder) viewHolder).bind(position);
                break;
            // The cast holds because onCreateViewHolder splits on the same TYPE_HEADER test, so
            // every non-header type was given a PersonViewHolder.
            default:
                ((PersonViewHolder) viewHolder).bind(position);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // item_header must contain item_arrow and item_header_name, the ids
                // HeaderViewHolder looks up.
                return new HeaderViewHolder(inflate(R.layout.item_header, parent));
            default:
                // expendable_list_item must contain symbol, company, industry, heart and ll1, the
                // ids PersonViewHolder looks up.
                return new PersonViewHolder(inflate(R.layout.expendable_list_item, parent));
        }
    }

    /**
     * One entry of the flat list: a header uses only Text, a stock row uses the three f-fields,
     * and the type passed to super decides which holder shows it.
     */
    public static class PeopleListItem extends ListItem {
        public String Text;
        public String fcompany;
        public String fcode;
        public String findustry;

        public PeopleListItem(String text) {
            // Header items leave the three stock fields null; only Text is read for them.
            super(TYPE_HEADER);
            Text = text;
        }

        public PeopleListItem(String fcode, String fcompany, String findustry) {
            super(TYPE_PERSON);
            // Text joins company and code with a space but code and industry with none, so ('ACM',
            // 'Acme', 'Tech') gives 'Acme ACMTech'. Stock rows are displayed from the separate
            // fields, so this Text never reaches the screen.
            Text = fcompany + " " + fcode + findustry;
            this.fcompany = fcompany;
            this.fcode = fcode;
            this.findustry = findustry;
        }
    }

    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView nameView;

        public HeaderViewHolder(View itemView) {
            // The second argument passes the arrow view to the base header holder.
            super(itemView, itemView.findViewById(R.id.item_arrow));
            nameView = itemView.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int position) {
            // The base bind runs before the caption is set; with setAllCaps the header 'a' shows
            // as 'A' and 'other' as 'OTHER'.
            super.bind(position);
            nameView.setText(visibleItems.get(position).Text);
            nameView.setAllCaps(true);
        }
    }

    public class PersonViewHolder extends ViewHolder {

        TextView symbolView, companyView, industryView;
        ImageView heartView;
        LinearLayout rowLayout;

        public PersonViewHolder(View itemView) {
            super(itemView);

            symbolView = itemView.findViewById(R.id.symbol);
            companyView = itemView.findViewById(R.id.company);
            industryView = itemView.findViewById(R.id.industry);
            heartView = itemView.findViewById(R.id.heart);
            rowLayout = itemView.findViewById(R.id.ll1);
        }

        /**
         * Both click listeners read the holder's adapter position when clicked, so they act on
         * the item shown even after a header above opened or closed and shifted the row.
         */
        public void bind(final int position) {
            // position indexes the base adapter's visibleItems list, the same list
            // onBindViewHolder was called for.
            symbolView.setText(visibleItems.get(position).fcode);
            companyView.setText(visibleItems.get(position).fcompany);
            industryView.setText(visibleItems.get(position).findustry);

            // The icon is redrawn from stored state on every bind: checkerInDb returning 1 for
            // 'NYSE:' plus the code shows the filled heart_gf, any other value the outline
            // heart_g. A recycled holder therefore never keeps the icon of its previous row.
            if (database.checkerInDb("NYSE:" + visibleItems.get(position).fcode) != 1) {
                heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
            } else {
                heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
            }

            // Setting a new listener on each bind replaces the one left from the holder's previous
            // row.
            heartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read again at click time; NO_POSITION, which RecyclerView
                    // reports when the holder has no current adapter position, ends the click
                    // without action.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Only the code is set before the delete attempt.
                    selectedStock.setCode(visibleItems.get(position).fcode);
                    // The delete doubles as the membership test: a return of 1 means the stock was
                    // in the watchlist and is now removed, so the icon turns to outline; any other
                    // value means it was absent, so it is added with its company and the icon
                    // turns filled.
                    if (database.deleteContactNYSE(selectedStock) != 1) {
                        selectedStock.setCompany(visibleItems.get(position).fcompany);
                        database.addContactNYSE(selectedStock);
                        heartView.setImageDrawable(getAdapter().context.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(context, visibleItems.get(position).fcompany + " Added into your watchlist", Toast.LENGTH_SHORT).show();
                    } else {
                        heartView.setImageDrawable(getAdapter().context.getResources().getDrawable(R.drawable.heart_g));
                        Toast.makeText(context, visibleItems.get(position).fcompany + " Remove from your watchlist", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Every chart opening raises the stored counter by one, so 4 becomes 5; this
                    // method only counts and does not act on the value.
                    sessionManager.setForAdmob(sessionManager.getForAdmob() + 1);

                    Intent intent = new Intent(context, GraphActivity.class);
                    // The same 'NYSE:' prefix is used for the watchlist check in bind, so a code
                    // 'ACM' is sent as 'NYSE:ACM'.
                    intent.putExtra("url", "NYSE:" + visibleItems.get(position).fcode);
                    intent.putExtra("stockName", visibleItems.get(position).fcompany);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity, so this call works whatever context the
                    // adapter was built with.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Lets the anonymous listeners reach the enclosing adapter, since this inside them refers
         * to the listener.
         */
        final NyseExpandableAdapter getAdapter() {
            return NyseExpandableAdapter.this;
        }
    }
}
