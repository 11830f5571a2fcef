/*
 * Builds an expandable list of NASDAQ stocks read from a local database, grouped by the first
 * character of each company name. Each stock row can add the stock to or remove it from a
 * watchlist, or open a chart screen. The constructor builds the full list of headers and rows in
 * display order once, through getSampleItems, and hands it to the base adapter. The holders then
 * read the base class's visibleItems by adapter position. onCreateViewHolder and onBindViewHolder
 * choose between the two holder types using the same header test. The row holder shares the
 * adapter's database, session and one reused AsxStock.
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
 * Lists every NASDAQ stock under 27 collapsible headers: one per letter a to z, then "other".
 * Headers use view type TYPE_HEADER and stock rows use TYPE_PERSON.
 */
public class NasdaqExpandableAdapter extends ExpandableRecyclerAdapter<NasdaqExpandableAdapter.PeopleListItem> {
    /**
     * View type for stock rows. The value only has to differ from TYPE_HEADER, because view types
     * are only ever tested against TYPE_HEADER.
     */
    public static final int TYPE_PERSON = 1001;
    /**
     * Full list of headers and rows in display order, as built by getSampleItems. Each header is
     * followed directly by its stocks.
     */
    List<PeopleListItem> items;
    /**
     * Every NASDAQ stock from the database, in the order getAllNASDAQ returns them. Each group
     * keeps that order.
     */
    List<AsxStock> stocks;
    DataBaseCureency database;
    /**
     * One AsxStock shared by all heart clicks. Each click overwrites its code before the delete,
     * and sets its company only before an add.
     */
    AsxStock stock;
    InterstitialAd interstitialAd;
    /**
     * Holds the chart-click counter that each row tap increments.
     */
    SessionManager session;
    Context context;

    public NasdaqExpandableAdapter(Context context) {

        super(context);

        try {
            // context must be set before setItems, because getSampleItems builds its
            // DataBaseCureency from this field.
            this.context=context;
            setItems(getSampleItems());
            // This replaces the instance getSampleItems assigned. The holders use this one for
            // watchlist checks, adds and deletes.
            database=new DataBaseCureency(context);
            database.getWritableDatabase();
            session = new SessionManager(context);
            stock=new AsxStock();
        }
        catch(Exception e){}

    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Scans the whole stock list 27 times, once per letter and once for "other", so the work grows
     * as 27 times the stock count. Every header is added even when no stock falls under it. Each
     * stock lands in exactly one group. A first character a to z in either case picks its letter,
     * and any other first character goes to "other". Example: "Apple" goes under a, "apple" also
     * under a, and "3M" under other.
     */
    private List<PeopleListItem> getSampleItems() {

        items = new ArrayList<>();

        stocks=new ArrayList<>();
        database=new DataBaseCureency(context);
        // Replaces the empty list created just above with the database result.
        stocks = database.getAllNASDAQ();
        //a records
        items.add(new PeopleListItem("a"));
        for (int i = 0; i < stocks.size(); i++) {
            // Upper and lower case are both tested, so "Amazon" and "adobe" fall in the same
            // group.
            if (stocks.get(i).getCompany().charAt(0) == 'a' ||stocks.get(i).getCompany().charAt(0) == 'A')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //b record
        items.add(new PeopleListItem("b"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'b'||stocks.get(i).getCompany().charAt(0) == 'B')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //c record
        items.add(new PeopleListItem("c"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'c'||stocks.get(i).getCompany().charAt(0) == 'C')
                items.add(new PeopleListItem(stocks.get(i).getCode(),stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //d record
        items.add(new PeopleListItem("d"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'd'||stocks.get(i).getCompany().charAt(0) == 'D')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }
        //e record

        items.add(new PeopleListItem("e"));

        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'e'||stocks.get(i).getCompany().charAt(0) == 'E')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //f record
        items.add(new PeopleListItem("f"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'f'||stocks.get(i).getCompany().charAt(0) == 'F')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }


        //g record
        items.add(new PeopleListItem("g"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'g'||stocks.get(i).getCompany().charAt(0) == 'G')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //h records
        items.add(new PeopleListItem("h"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'h'||stocks.get(i).getCompany().charAt(0) == 'H')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //i record
        items.add(new PeopleListItem("i"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'i'||stocks.get(i).getCompany().charAt(0) == 'I')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //j record
        items.add(new PeopleListItem("j"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'j'||stocks.get(i).getCompany().charAt(0) == 'J')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //k record
        items.add(new PeopleListItem("k"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'k'||stocks.get(i).getCompany().charAt(0) == 'K')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //l record
        items.add(new PeopleListItem("l"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'l'||stocks.get(i).getCompany().charAt(0) == 'L')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //m record
        items.add(new PeopleListItem("m"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'm'||stocks.get(i).getCompany().charAt(0) == 'M')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //n record
        items.add(new PeopleListItem("n"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'n'||stocks.get(i).getCompany().charAt(0) == 'N')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //o records
        items.add(new PeopleListItem("o"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'o'||stocks.get(i).getCompany().charAt(0) == 'O')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //p records
        items.add(new PeopleListItem("p"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'p'||stocks.get(i).getCompany().charAt(0) == 'P')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //q records
        items.add(new PeopleListItem("q"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'q'||stocks.get(i).getCompany().charAt(0) == 'Q')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //r records
        items.add(new PeopleListItem("r"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'r'||stocks.get(i).getCompany().charAt(0) == 'R')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //s records
        items.add(new PeopleListItem("s"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 's'||stocks.get(i).getCompany().charAt(0) == 'S')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //t records
        items.add(new PeopleListItem("t"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 't'||stocks.get(i).getCompany().charAt(0) == 'T')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //u records
        items.add(new PeopleListItem("u"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'u'||stocks.get(i).getCompany().charAt(0) == 'U')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //v records

        items.add(new PeopleListItem("v"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'v'||stocks.get(i).getCompany().charAt(0) == 'V')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //w records
        items.add(new PeopleListItem("w"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'w'||stocks.get(i).getCompany().charAt(0) == 'W')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //x records
        items.add(new PeopleListItem("x"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'x'||stocks.get(i).getCompany().charAt(0) == 'X')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //y records
        items.add(new PeopleListItem("y"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'y'||stocks.get(i).getCompany().charAt(0) == 'Y')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //z records
        items.add(new PeopleListItem("z"));
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getCompany().charAt(0) == 'z'||stocks.get(i).getCompany().charAt(0) == 'Z')
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        //other  Records

        items.add(new PeopleListItem("other"));
        boolean letterCheck;
        for (int i = 0; i < stocks.size(); i++) {
            // The single first character is turned into a String and matched against one ASCII
            // letter. Digits, punctuation and accented letters fail the match, so they land here
            // and in no letter group. Example: "1st Source" gives "1", which does not match, so it
            // is listed under other.
            letterCheck=(""+stocks.get(i).getCompany().charAt(0)).matches("^[a-zA-Z]");
            if(!letterCheck)
                items.add(new PeopleListItem(stocks.get(i).getCode(), stocks.get(i).getCompany(),stocks.get(i).getIndustry()));
        }

        // The same list is also kept in the items field.
        return items;
    }

    /**
     * One item class serves both headers and stock rows. Rows fill the three f-fields and headers
     * use only Text.
     */
    public static class PeopleListItem extends ListItem {
        public String fcompany,fcode,findustry;
        public String Text;

        public PeopleListItem(String fcode,String fcompany,String findustry) {
            super(TYPE_PERSON);
            // Text joins company, a space, the code and the industry, with no space between code
            // and industry. Example: "Apple", "AAPL", "Tech" gives "Apple AAPLTech". The row
            // holder shows the separate fields instead of Text.
            this.Text=fcompany+" "+fcode+findustry;
            this.fcompany = fcompany;
            this.fcode=fcode;
            this.findustry=findustry;
        }

        /**
         * Builds a header item whose Text becomes the group label.
         */
        public PeopleListItem(String text) {
            // TYPE_HEADER is the header type that onCreateViewHolder and onBindViewHolder test for. Any
            // other type is treated as a stock row.
            super(TYPE_HEADER);
            this.Text = text;
        }
    }

    /**
     * Holds the views of one stock row from expendable_list_item, including the heart icon and the
     * clickable row layout.
     */
    public class PersonViewHolder extends ViewHolder {
        TextView symbolView,companyView,industryView;
        ImageView heartView;
        LinearLayout rowLayout;
        public PersonViewHolder(View itemView) {
            super(itemView);

            symbolView = itemView.findViewById(R.id.symbol);
            companyView=itemView.findViewById(R.id.company);
            industryView=itemView.findViewById(R.id.industry);
            heartView=itemView.findViewById(R.id.heart);
            rowLayout=itemView.findViewById(R.id.ll1);
        }

        /**
         * The click listeners below use the holder's adapter position at click time, not the
         * position passed to this bind: a header above that opens or closes shifts the row.
         */
        public void bind(final int position) {
            // Binding reads visibleItems at the position given, which matches the holder's place
            // in the list at bind time.
            symbolView.setText(visibleItems.get(position).fcode);
            companyView.setText(visibleItems.get(position).fcompany);
            industryView.setText(visibleItems.get(position).findustry);
            // The watchlist key is "NASDAQ:" plus the code. A result of 1 shows heart_gf and any
            // other result shows heart_g, so a missing entry gets heart_g.
            if(database.checkerInDb("NASDAQ:"+visibleItems.get(position).fcode)!=1)
                heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
            else
                heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));


            // The heart toggles watchlist membership by trying a delete first.
            heartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // No position exists while the list is changing or after the row is removed.
                    // The click is then ignored so visibleItems is not indexed with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    stock.setCode(visibleItems.get(position).fcode);
                    // A return of 1 means the stock was in the watchlist and has now been removed.
                    // Any other return means nothing was removed, so the stock is added. Example:
                    // if "AAPL" is not stored, the delete returns something other than 1, the
                    // stock is added and heart_gf is shown.
                    if (database.deleteContactNASDAQ(stock)!=1)
                    {
                        stock.setCompany(visibleItems.get(position).fcompany);
                        database.addContactNASDAQ(stock);
                        // outerAdapter().context is the same context field used for the Toast.
                        // Either reaches the adapter's resources from inside the listener.
                        heartView.setImageDrawable(outerAdapter().context.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(context, visibleItems.get(position).fcompany+" Added into your watchlist", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        heartView.setImageDrawable(outerAdapter().context.getResources().getDrawable(R.drawable.heart_g));
                        Toast.makeText(context, visibleItems.get(position).fcompany+" Remove from your watchlist", Toast.LENGTH_SHORT).show();

                    }
                }
            });



            // Tapping the row opens GraphActivity for that stock.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Only the counter is updated here. No ad is loaded or shown on this path.
                    session.setForAdmob(session.getForAdmob() + 1);

                    Intent intent=new Intent(context, GraphActivity.class);
                    // Uses the same "NASDAQ:" prefix as the watchlist key.
                    intent.putExtra("url","NASDAQ:"+visibleItems.get(position).fcode);
                    intent.putExtra("stockName",visibleItems.get(position).fcompany);
                    // Needed because the adapter's context may not be an Activity. Starting an
                    // activity from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Returns the enclosing adapter. Inside the anonymous listeners, this refers to the
         * listener.
         */
        final NasdaqExpandableAdapter outerAdapter() {
            return NasdaqExpandableAdapter.this;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type except TYPE_HEADER gets a stock row. The cast in onBindViewHolder relies on
        // this same test.
        if (viewType != TYPE_HEADER) {
            // expendable_list_item must contain the symbol, company, industry, heart and ll1 views
            // that PersonViewHolder looks up.
            return new PersonViewHolder(inflate(R.layout.expendable_list_item, parent));
        } else {
            return new HeaderViewHolder(inflate(R.layout.item_header, parent));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The view type comes from each item's type, set by the PeopleListItem constructors.
        if (getItemViewType(position) != TYPE_HEADER) {
            ((PersonViewHolder) holder).bind(position);
        } else {
            ((HeaderViewHolder) holder).bind(position);
        }
    }

    /**
     * Header row from item_header. The arrow view is handed to the base holder along with the item
     * view.
     */
    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView, itemView.findViewById(R.id.item_arrow));
            nameView = itemView.findViewById(R.id.item_header_name);
        }

        TextView nameView;

        @Override
        public void bind(int position) {
            // The base holder's bind runs first, then only the label is set here.
            super.bind(position);
            nameView.setText(visibleItems.get(position).Text);
            // Labels are stored in lower case and shown in capitals, so "a" appears as "A" and
            // "other" as "OTHER".
            nameView.setAllCaps(true);
        }
    }
}
