/*
 * Shows a list of CurrencyModel entries in a RecyclerView. Each row is inflated from the
 * cc_currency_card layout, gets four text fields from its model, and gets a flag drawable picked
 * by an exact match on the model's country name. The caller passes in the list, a Context and an
 * OnItemClickListener, and the adapter only reads the list by index. RecyclerView calls
 * onCreateViewHolder to build a row, whose ViewHolder looks up its child views once. It then calls
 * onBindViewHolder to fill that row for a position, which also calls ViewHolder.bind so that a tap
 * hands the row's model to the listener. Holders are reused for other positions, so every bind
 * overwrites all text, the flag and the click handler.
 */
package com.daldatix.livestockmarket.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;

import java.util.ArrayList;

/**
 * Binds one CurrencyModel per row. The adapter's size and order are those of the list passed in,
 * since both the count and each row's contents are read straight from it.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {

    /**
     * Context given by the caller and kept for the adapter's lifetime. Row inflation takes its
     * context from the parent view, not from this field.
     */
    Context context;
    /**
     * The caller's list, held by reference rather than copied. getItemCount returns its size and
     * onBindViewHolder indexes into it, so a null list throws NullPointerException on the first
     * count. Later changes to it show only after RecyclerView is told of them through the
     * adapter's notify methods.
     */
    ArrayList<CurrencyModel> currencies;
    /**
     * Receives the model of a tapped row. It is handed to every holder in bind, so a null listener
     * goes unnoticed until a row is tapped, when the click handler throws NullPointerException.
     */
    private final OnItemClickListener listener;

    /**
     * Stores the three arguments as given, with no null checks or copies. Nothing is bound until
     * RecyclerView asks for the item count and for holders.
     */
    public DialogAdapter(Context context, ArrayList<CurrencyModel> currencies, OnItemClickListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.listener = listener;
    }

    /**
     * RecyclerView calls this when it needs a new row rather than a recycled one. viewType is
     * ignored, so every row uses the same layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's root take layout parameters meant for the RecyclerView.
        // attachToRoot false leaves attaching the row to RecyclerView itself, which it requires
        // for item views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_currency_card, parent, false);
        // The holder resolves its child views here, once. All later binds of this holder reuse
        // those references.
        return new ViewHolder(view);

    }

    /**
     * An empty list gives zero rows, and onBindViewHolder is then never called. The count is read
     * fresh on each call, so it follows the list as RecyclerView re-queries it after a notify.
     */
    @Override
    public int getItemCount() {
        return currencies.size();
    }

    /**
     * Fills a new or recycled holder with the model at position, which RecyclerView keeps between
     * zero and getItemCount minus one. For example, if the element at position 2 has country name
     * "Algeria", the four text views get that model's values. bind then ties taps to that model,
     * and the switch below sets R.drawable.algeria as the flag.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each field is set on every bind, even when unchanged, because a recycled holder still
        // shows whatever row it last displayed. The list is read again for each field, and these
        // calls return the same element as long as the list isn't changed during the bind.
        holder.countryNameView.setText(currencies.get(position).getCountryName());
        holder.currencyNameView.setText(currencies.get(position).getCurrencyName());
        // The code view is filled from getCurrency_code and the unit view from getInr_unit. These
        // views are found by the currencycode and unit ids in the ViewHolder constructor.
        holder.currencyCodeView.setText(currencies.get(position).getCurrency_code());
        holder.unitView.setText(currencies.get(position).getInr_unit());
        // Replaces the holder's click handler with one tied to this position's model. Without this
        // call, a recycled row would report the model it showed before.
        holder.bind(currencies.get(position), listener);

        // The flag is chosen by exact, case-sensitive String.equals on the country name, so the
        // model's name must match a case label character for character. For example "USA" matches
        // but "United States" does not, and "Cote dIvoire" has no apostrophe. A name with no case
        // clears the flag view's background. A null country name throws
        // NullPointerException here, because switching on a null String does. Drawable names don't
        // follow the labels uniformly: "Argentina" uses c_argentina, "Congo DR" uses
        // democratic_republic_of_the_congo and "USA" uses united_states. Check the drawable name
        // when adding a case.
        switch (currencies.get(position).getCountryName()) {

            // Labels are kept roughly in alphabetical order for reading only, and matching does
            // not depend on order. Java rejects two identical labels at compile time, so each name
            // reaches at most one drawable.
            case "Afghanistan":
                // The flag is set as the view's background, not as the ImageView's own image, so
                // any image set on the view itself would draw over it.
                holder.flagView.setBackgroundResource(R.drawable.afghanistan);
                break;
            case "Albania":
                holder.flagView.setBackgroundResource(R.drawable.albania);
                break;
            case "Algeria":
                holder.flagView.setBackgroundResource(R.drawable.algeria);
                break;
            case "Andorra":
                holder.flagView.setBackgroundResource(R.drawable.andorra);
                break;
            case "Angola":
                holder.flagView.setBackgroundResource(R.drawable.angola);
                break;
            case "Anguilla":
                holder.flagView.setBackgroundResource(R.drawable.anguilla);
                break;
            case "Antigua and Barbuda":
                holder.flagView.setBackgroundResource(R.drawable.antigua_and_barbuda);
                break;
            // Some drawables carry a c_ prefix, as here and for Australia, Austria, Brazil and
            // others, while most don't. The drawable name for a new case can't be derived from the
            // label alone.
            case "Argentina":
                holder.flagView.setBackgroundResource(R.drawable.c_argentina);
                break;
            case "Armenia":
                holder.flagView.setBackgroundResource(R.drawable.armenia);
                break;
            case "Aruba":
                holder.flagView.setBackgroundResource(R.drawable.aruba);
                break;
            case "Australia":
                holder.flagView.setBackgroundResource(R.drawable.c_australia);
                break;
            case "Austria":
                holder.flagView.setBackgroundResource(R.drawable.c_austria);
                break;
            case "Azerbaijan":
                holder.flagView.setBackgroundResource(R.drawable.azerbaijan);
                break;
            case "Bahamas":
                holder.flagView.setBackgroundResource(R.drawable.bahamas);
                break;
            case "Bahrain":
                holder.flagView.setBackgroundResource(R.drawable.bahrain);
                break;
            case "Bangladesh":
                holder.flagView.setBackgroundResource(R.drawable.bangladesh);
                break;
            case "Barbados":
                holder.flagView.setBackgroundResource(R.drawable.barbados);
                break;
            case "Belarus":
                holder.flagView.setBackgroundResource(R.drawable.belarus);
                break;
            case "Belgium":
                holder.flagView.setBackgroundResource(R.drawable.belgium);
                break;
            case "Belize":
                holder.flagView.setBackgroundResource(R.drawable.belize);
                break;
            case "Benin":
                holder.flagView.setBackgroundResource(R.drawable.benin);
                break;
            case "Bermuda":
                holder.flagView.setBackgroundResource(R.drawable.bermuda);
                break;
            case "Bhutan":
                holder.flagView.setBackgroundResource(R.drawable.bhutan);
                break;
            case "Bolivia":
                holder.flagView.setBackgroundResource(R.drawable.bolivia);
                break;
            case "Botswana":
                holder.flagView.setBackgroundResource(R.drawable.botswana);
                break;
            case "Brazil":
                holder.flagView.setBackgroundResource(R.drawable.c_brazil);
                break;
            case "Brunei":
                holder.flagView.setBackgroundResource(R.drawable.brunei);
                break;
            case "Bulgaria":
                holder.flagView.setBackgroundResource(R.drawable.bulgaria);
                break;
            // Spaces in a label become underscores in the drawable name, because Android resource
            // names can't contain spaces or capitals.
            case "Burkina Faso":
                holder.flagView.setBackgroundResource(R.drawable.burkina_faso);
                break;
            case "Burundi":
                holder.flagView.setBackgroundResource(R.drawable.burundi);
                break;
            case "Cambodia":
                holder.flagView.setBackgroundResource(R.drawable.cambodia);
                break;
            case "Cameroon":
                holder.flagView.setBackgroundResource(R.drawable.cameroon);
                break;
            case "Canada":
                holder.flagView.setBackgroundResource(R.drawable.c_canada);
                break;
            case "Cape Verde":
                holder.flagView.setBackgroundResource(R.drawable.cape_verde);
                break;
            case "Cayman Islands":
                holder.flagView.setBackgroundResource(R.drawable.cayman_islands);
                break;
            case "Central African Republic":
                holder.flagView.setBackgroundResource(R.drawable.central_african_republic);
                break;
            case "Chad":
                holder.flagView.setBackgroundResource(R.drawable.chad);
                break;
            case "Chile":
                holder.flagView.setBackgroundResource(R.drawable.chile);
                break;
            case "China":
                holder.flagView.setBackgroundResource(R.drawable.c_china);
                break;
            case "Colombia":
                holder.flagView.setBackgroundResource(R.drawable.colombia);
                break;
            case "Comoros":
                holder.flagView.setBackgroundResource(R.drawable.comoros);
                break;
            // Congo and Congo DR are separate labels with separate drawables. Matching is exact,
            // so "Congo DR" never lands in this case.
            case "Congo":
                holder.flagView.setBackgroundResource(R.drawable.republic_of_the_congo);
                break;
            case "Congo DR":
                holder.flagView.setBackgroundResource(R.drawable.democratic_republic_of_the_congo);
                break;
            case "Costa Rica":
                holder.flagView.setBackgroundResource(R.drawable.costa_rica);
                break;
            case "Cote dIvoire":
                holder.flagView.setBackgroundResource(R.drawable.cote_divoire);
                break;
            case "Croatia":
                holder.flagView.setBackgroundResource(R.drawable.croatia);
                break;
            case "Cyprus":
                holder.flagView.setBackgroundResource(R.drawable.cyprus);
                break;
            case "Czech Republic":
                holder.flagView.setBackgroundResource(R.drawable.czech_republic);
                break;
            case "Denmark":
                holder.flagView.setBackgroundResource(R.drawable.c_denmark);
                break;
            case "Djibouti":
                holder.flagView.setBackgroundResource(R.drawable.djibouti);
                break;
            case "Dominica":
                holder.flagView.setBackgroundResource(R.drawable.dominica);
                break;
            case "Dominican Republic":
                holder.flagView.setBackgroundResource(R.drawable.dominican_republic);
                break;
            case "Ecuador":
                holder.flagView.setBackgroundResource(R.drawable.ecuador);
                break;
            case "Egypt":
                holder.flagView.setBackgroundResource(R.drawable.egypt);
                break;
            case "El Salvador":
                holder.flagView.setBackgroundResource(R.drawable.el_salvador);
                break;
            case "Equatorial Guinea":
                holder.flagView.setBackgroundResource(R.drawable.equatorial_guinea);
                break;
            case "Eritrea":
                holder.flagView.setBackgroundResource(R.drawable.eritrea);
                break;
            case "Estonia":
                holder.flagView.setBackgroundResource(R.drawable.c_estonia);
                break;
            case "Ethiopia":
                holder.flagView.setBackgroundResource(R.drawable.ethiopia);
                break;
            case "Falkland Islands":
                holder.flagView.setBackgroundResource(R.drawable.falkland_islands);
                break;
            case "Fiji":
                holder.flagView.setBackgroundResource(R.drawable.fiji);
                break;
            case "Finland":
                holder.flagView.setBackgroundResource(R.drawable.c_finland);
                break;
            case "France":
                holder.flagView.setBackgroundResource(R.drawable.c_france);
                break;
            case "French Polynesia":
                holder.flagView.setBackgroundResource(R.drawable.french_polynesia);
                break;
            case "Gabon":
                holder.flagView.setBackgroundResource(R.drawable.gabon);
                break;
            case "Gambia":
                holder.flagView.setBackgroundResource(R.drawable.gambia);
                break;
            case "Georgia":
                holder.flagView.setBackgroundResource(R.drawable.georgia);
                break;
            case "Germany":
                holder.flagView.setBackgroundResource(R.drawable.c_germany);
                break;
            case "Ghana":
                holder.flagView.setBackgroundResource(R.drawable.ghana);
                break;
            case "Gibraltar":
                holder.flagView.setBackgroundResource(R.drawable.gibraltar);
                break;
            case "Greece":
                holder.flagView.setBackgroundResource(R.drawable.c_greece);
                break;
            case "Grenada":
                holder.flagView.setBackgroundResource(R.drawable.grenada);
                break;
            case "Guatemala":
                holder.flagView.setBackgroundResource(R.drawable.guatemala);
                break;
            case "Guernsey":
                holder.flagView.setBackgroundResource(R.drawable.guernsey);
                break;
            case "Guinea":
                holder.flagView.setBackgroundResource(R.drawable.guinea);
                break;
            // The hyphen in the label also becomes an underscore in the drawable name.
            case "Guinea-Bissau":
                holder.flagView.setBackgroundResource(R.drawable.guinea_bissau);
                break;
            case "Guyana":
                holder.flagView.setBackgroundResource(R.drawable.guyana);
                break;
            case "Haiti":
                holder.flagView.setBackgroundResource(R.drawable.haiti);
                break;
            case "Honduras":
                holder.flagView.setBackgroundResource(R.drawable.honduras);
                break;
            case "Hong Kong":
                holder.flagView.setBackgroundResource(R.drawable.hong_kong);
                break;
            case "Hungary":
                holder.flagView.setBackgroundResource(R.drawable.c_hungary);
                break;
            case "Iceland":
                holder.flagView.setBackgroundResource(R.drawable.c_iceland);
                break;
            case "India":
                holder.flagView.setBackgroundResource(R.drawable.c_india);
                break;
            case "Indonesia":
                holder.flagView.setBackgroundResource(R.drawable.c_indonesia);
                break;
            case "Iran":
                holder.flagView.setBackgroundResource(R.drawable.iran);
                break;
            case "Iraq":
                holder.flagView.setBackgroundResource(R.drawable.iraq);
                break;
            case "Ireland":
                holder.flagView.setBackgroundResource(R.drawable.c_ireland);
                break;
            case "Isle of Man":
                holder.flagView.setBackgroundResource(R.drawable.isle_of_man);
                break;
            case "Israel":
                holder.flagView.setBackgroundResource(R.drawable.c_israel);
                break;
            case "Italy":
                holder.flagView.setBackgroundResource(R.drawable.c_italy);
                break;
            case "Jamaica":
                holder.flagView.setBackgroundResource(R.drawable.jamaica);
                break;
            case "Japan":
                holder.flagView.setBackgroundResource(R.drawable.japan);
                break;
            case "Jersey":
                holder.flagView.setBackgroundResource(R.drawable.jersey);
                break;
            case "Jordan":
                holder.flagView.setBackgroundResource(R.drawable.jordan);
                break;
            case "Kazakhstan":
                holder.flagView.setBackgroundResource(R.drawable.kazakhstan);
                break;
            case "Kenya":
                holder.flagView.setBackgroundResource(R.drawable.c_kenya);
                break;
            case "Kiribati":
                holder.flagView.setBackgroundResource(R.drawable.kiribati);
                break;
            case "Kuwait":
                holder.flagView.setBackgroundResource(R.drawable.c_kuwait);
                break;
            case "Kyrgyzstan":
                holder.flagView.setBackgroundResource(R.drawable.kyrgyzstan);
                break;
            case "Laos":
                holder.flagView.setBackgroundResource(R.drawable.laos);
                break;
            case "Latvia":
                holder.flagView.setBackgroundResource(R.drawable.latvia);
                break;
            case "Lebanon":
                holder.flagView.setBackgroundResource(R.drawable.lebanon);
                break;
            case "Lesotho":
                holder.flagView.setBackgroundResource(R.drawable.lesotho);
                break;
            case "Liberia":
                holder.flagView.setBackgroundResource(R.drawable.liberia);
                break;
            case "Libya":
                holder.flagView.setBackgroundResource(R.drawable.libya);
                break;
            case "Liechtenstein":
                holder.flagView.setBackgroundResource(R.drawable.liechtenstein);
                break;
            case "Lithuania":
                holder.flagView.setBackgroundResource(R.drawable.c_lithuania);
                break;
            case "Luxembourg":
                holder.flagView.setBackgroundResource(R.drawable.c_luxembourg);
                break;
            case "Macau":
                holder.flagView.setBackgroundResource(R.drawable.macau);
                break;
            case "Macedonia":
                holder.flagView.setBackgroundResource(R.drawable.macedonia);
                break;
            case "Madagascar":
                holder.flagView.setBackgroundResource(R.drawable.madagascar);
                break;
            case "Malawi":
                holder.flagView.setBackgroundResource(R.drawable.malawi);
                break;
            case "Malaysia":
                holder.flagView.setBackgroundResource(R.drawable.malaysia);
                break;
            case "Maldives":
                holder.flagView.setBackgroundResource(R.drawable.maldives);
                break;
            case "Mali":
                holder.flagView.setBackgroundResource(R.drawable.mali);
                break;
            case "Malta":
                holder.flagView.setBackgroundResource(R.drawable.c_malta);
                break;
            case "Mauritania":
                holder.flagView.setBackgroundResource(R.drawable.mauritania);
                break;
            case "Mauritius":
                holder.flagView.setBackgroundResource(R.drawable.mauritius);
                break;
            case "Mexico":
                holder.flagView.setBackgroundResource(R.drawable.c_mexico);
                break;
            case "Micronesia":
                holder.flagView.setBackgroundResource(R.drawable.micronesia);
                break;
            case "Moldova":
                holder.flagView.setBackgroundResource(R.drawable.moldova);
                break;
            case "Monaco":
                holder.flagView.setBackgroundResource(R.drawable.monaco);
                break;
            case "Mongolia":
                holder.flagView.setBackgroundResource(R.drawable.mongolia);
                break;
            case "Montenegro":
                holder.flagView.setBackgroundResource(R.drawable.montenegro);
                break;
            case "Montserrat":
                holder.flagView.setBackgroundResource(R.drawable.montserrat);
                break;
            case "Morocco":
                holder.flagView.setBackgroundResource(R.drawable.c_morocco);
                break;
            case "Mozambique":
                holder.flagView.setBackgroundResource(R.drawable.mozambique);
                break;
            case "Myanmar":
                holder.flagView.setBackgroundResource(R.drawable.myanmar);
                break;
            case "Namibia":
                holder.flagView.setBackgroundResource(R.drawable.c_namibia);
                break;
            case "Nauru":
                holder.flagView.setBackgroundResource(R.drawable.nauru);
                break;
            case "Nepal":
                holder.flagView.setBackgroundResource(R.drawable.nepal);
                break;
            // Netherlands and Netherlands Antilles are separate exact labels, so the longer name
            // never matches the shorter one. The same holds for Niger and Nigeria below.
            case "Netherlands":
                holder.flagView.setBackgroundResource(R.drawable.netherlands);
                break;
            case "Netherlands Antilles":
                holder.flagView.setBackgroundResource(R.drawable.netherlands_antilles);
                break;
            case "New Caledonia":
                holder.flagView.setBackgroundResource(R.drawable.new_caledonia);
                break;
            case "New Zealand":
                holder.flagView.setBackgroundResource(R.drawable.new_zealand);
                break;
            case "Nicaragua":
                holder.flagView.setBackgroundResource(R.drawable.nicaragua);
                break;
            case "Niger":
                holder.flagView.setBackgroundResource(R.drawable.niger);
                break;
            case "Nigeria":
                holder.flagView.setBackgroundResource(R.drawable.nigeria);
                break;
            case "North Korea":
                holder.flagView.setBackgroundResource(R.drawable.north_korea);
                break;
            case "Norway":
                holder.flagView.setBackgroundResource(R.drawable.c_norway);
                break;
            case "Oman":
                holder.flagView.setBackgroundResource(R.drawable.oman);
                break;
            case "Pakistan":
                holder.flagView.setBackgroundResource(R.drawable.pakistan);
                break;
            case "Palau":
                holder.flagView.setBackgroundResource(R.drawable.palau);
                break;
            case "Panama":
                holder.flagView.setBackgroundResource(R.drawable.panama);
                break;
            case "Papua New Guinea":
                holder.flagView.setBackgroundResource(R.drawable.papua_new_guinea);
                break;
            case "Paraguay":
                holder.flagView.setBackgroundResource(R.drawable.paraguay);
                break;
            case "Peru":
                holder.flagView.setBackgroundResource(R.drawable.c_peru);
                break;
            case "Philippines":
                holder.flagView.setBackgroundResource(R.drawable.c_philippines);
                break;
            case "Poland":
                holder.flagView.setBackgroundResource(R.drawable.c_poland);
                break;
            case "Portugal":
                holder.flagView.setBackgroundResource(R.drawable.c_portugal);
                break;
            case "Puerto Rico":
                holder.flagView.setBackgroundResource(R.drawable.puerto_rico);
                break;
            case "Qatar":
                holder.flagView.setBackgroundResource(R.drawable.c_qatar);
                break;
            case "Romania":
                holder.flagView.setBackgroundResource(R.drawable.romania);
                break;
            case "Russia":
                holder.flagView.setBackgroundResource(R.drawable.c_russia);
                break;
            case "Rwanda":
                holder.flagView.setBackgroundResource(R.drawable.rwanda);
                break;
            case "Samoa":
                holder.flagView.setBackgroundResource(R.drawable.samoa);
                break;
            case "San Marino":
                holder.flagView.setBackgroundResource(R.drawable.san_marino);
                break;
            case "Sao Tome and Principe":
                holder.flagView.setBackgroundResource(R.drawable.sao_tome_and_principe);
                break;
            case "Saudi Arabia":
                holder.flagView.setBackgroundResource(R.drawable.c_saudi_arabia);
                break;
            case "Senegal":
                holder.flagView.setBackgroundResource(R.drawable.senegal);
                break;
            case "Serbia":
                holder.flagView.setBackgroundResource(R.drawable.serbia);
                break;
            case "Seychelles":
                holder.flagView.setBackgroundResource(R.drawable.seychelles);
                break;
            case "Sierra Leone":
                holder.flagView.setBackgroundResource(R.drawable.sierra_leone);
                break;
            case "Singapore":
                holder.flagView.setBackgroundResource(R.drawable.singapore);
                break;
            case "Slovakia":
                holder.flagView.setBackgroundResource(R.drawable.slovakia);
                break;
            case "Slovenia":
                holder.flagView.setBackgroundResource(R.drawable.slovenia);
                break;
            case "Solomon Islands":
                holder.flagView.setBackgroundResource(R.drawable.solomon_islands);
                break;
            case "Somalia":
                holder.flagView.setBackgroundResource(R.drawable.somalia);
                break;
            case "South Africa":
                holder.flagView.setBackgroundResource(R.drawable.c_south_africa);
                break;
            case "South Korea":
                holder.flagView.setBackgroundResource(R.drawable.south_korea);
                break;
            case "South Sudan":
                holder.flagView.setBackgroundResource(R.drawable.south_sudan);
                break;
            case "Spain":
                holder.flagView.setBackgroundResource(R.drawable.c_spain);
                break;
            case "Sri Lanka":
                holder.flagView.setBackgroundResource(R.drawable.sri_lanka);
                break;
            // Each of the four labels written with "St." maps to a drawable spelled saint_.
            case "St. Helena":
                holder.flagView.setBackgroundResource(R.drawable.saint_helena);
                break;
            case "St. Kitts and Nevis":
                holder.flagView.setBackgroundResource(R.drawable.saint_kitts_and_nevis);
                break;
            case "St. Lucia":
                holder.flagView.setBackgroundResource(R.drawable.saint_lucia);
                break;
            // The drawable name adds "the_" before grenadines, which the label lacks.
            case "St. Vincent and Grenadines":
                holder.flagView.setBackgroundResource(R.drawable.saint_vincent_and_the_grenadines);
                break;
            case "Sudan":
                holder.flagView.setBackgroundResource(R.drawable.sudan);
                break;
            case "Suriname":
                holder.flagView.setBackgroundResource(R.drawable.suriname);
                break;
            case "Swaziland":
                holder.flagView.setBackgroundResource(R.drawable.swaziland);
                break;
            case "Sweden":
                holder.flagView.setBackgroundResource(R.drawable.c_sweden);
                break;
            case "Switzerland":
                holder.flagView.setBackgroundResource(R.drawable.switzerland);
                break;
            case "Syria":
                holder.flagView.setBackgroundResource(R.drawable.syria);
                break;
            case "Taiwan":
                holder.flagView.setBackgroundResource(R.drawable.c_taiwan);
                break;
            case "Tajikistan":
                holder.flagView.setBackgroundResource(R.drawable.tajikistan);
                break;
            case "Tanzania":
                holder.flagView.setBackgroundResource(R.drawable.tanzania);
                break;
            case "Thailand":
                holder.flagView.setBackgroundResource(R.drawable.c_thailand);
                break;
            case "Togo":
                holder.flagView.setBackgroundResource(R.drawable.togo);
                break;
            case "Tonga":
                holder.flagView.setBackgroundResource(R.drawable.tonga);
                break;
            case "Trinidad and Tobago":
                holder.flagView.setBackgroundResource(R.drawable.trinidad_and_tobago);
                break;
            case "Tunisia":
                holder.flagView.setBackgroundResource(R.drawable.tunisia);
                break;
            case "Turkey":
                holder.flagView.setBackgroundResource(R.drawable.c_turkey);
                break;
            case "Turkmenistan":
                holder.flagView.setBackgroundResource(R.drawable.turkmenistan);
                break;
            case "Tuvalu":
                holder.flagView.setBackgroundResource(R.drawable.tuvalu);
                break;
            case "Uganda":
                holder.flagView.setBackgroundResource(R.drawable.uganda);
                break;
            case "Ukraine":
                holder.flagView.setBackgroundResource(R.drawable.ukraine);
                break;
            case "United Arab Emirates":
                holder.flagView.setBackgroundResource(R.drawable.united_arab_emirates);
                break;
            case "United Kingdom":
                holder.flagView.setBackgroundResource(R.drawable.united_kingdom);
                break;
            case "USA":
                holder.flagView.setBackgroundResource(R.drawable.united_states);
                break;
            case "Uruguay":
                holder.flagView.setBackgroundResource(R.drawable.uruguay);
                break;
            case "Uzbekistan":
                holder.flagView.setBackgroundResource(R.drawable.uzbekistan);
                break;
            case "Vanuatu":
                holder.flagView.setBackgroundResource(R.drawable.vanuatu);
                break;
            case "Venezuela":
                holder.flagView.setBackgroundResource(R.drawable.venezuela);
                break;
            case "Vietnam":
                holder.flagView.setBackgroundResource(R.drawable.vietnam);
                break;
            // The drawable name drops the word Islands that the label carries.
            case "Wallis and Futuna Islands":
                holder.flagView.setBackgroundResource(R.drawable.wallis_and_futuna);
                break;
            case "Yemen":
                holder.flagView.setBackgroundResource(R.drawable.yemen);
                break;
            case "Zambia":
                holder.flagView.setBackgroundResource(R.drawable.zambia);
                break;
            case "Zimbabwe":
                holder.flagView.setBackgroundResource(R.drawable.zimbabwe);
                break;
            // Any name without a label lands here, including an empty string. The reset matters
            // because the holder may come from a row that had a flag. Without this branch that old
            // flag would stay beside this row's text.
            default:
                holder.flagView.setBackgroundResource(0);
                break;
        }

    }

    /**
     * Holds the row's child views so that binding doesn't search the view tree each time. As a
     * non-static inner class it keeps a reference to the enclosing adapter, though its code uses
     * only its own fields and bind's arguments.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Each field is set once in the constructor from its layout id. If the inflated layout
         * lacks one of these ids, findViewById returns null and the first bind throws
         * NullPointerException.
         */
        ImageView flagView;
        TextView countryNameView, currencyNameView, currencyCodeView, unitView;


        /**
         * Runs once per holder, from onCreateViewHolder. The same holder and views are then
         * rebound for many positions as the list scrolls.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // The flag id must name an ImageView in cc_currency_card, since the found view is cast
            // to the field's type on assignment.
            flagView = itemView.findViewById(R.id.flag);
            countryNameView = itemView.findViewById(R.id.countryname);
            currencyCodeView = itemView.findViewById(R.id.currencycode);
            currencyNameView = itemView.findViewById(R.id.currencyname);
            unitView = itemView.findViewById(R.id.unit);
            // Registers the holder itself as the tap handler. Its onClick has an empty body, so
            // taps do nothing until bind replaces this handler, which onBindViewHolder does on
            // every bind.
            itemView.setOnClickListener(this);


        }

        /**
         * Installs a fresh handler on each call and replaces the previous one, since a view keeps
         * one click listener at a time. The item and listener are captured at bind time. A tap
         * therefore reports the model this holder last bound, even if the list has since changed
         * without a rebind.
         */
        public void bind(final CurrencyModel item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the model object taken from the list, and a null listener throws here
                    // at tap time, not when the row is bound.
                    listener.onItemClick(item);
                }
            });
        }

        /**
         * The handler registered in the constructor, with an empty body. It is in effect only
         * between the holder's creation and its first bind.
         */
        @Override
        public void onClick(View v) {


        }


    }

    /**
     * Implemented by the adapter's owner to learn which row was tapped. It receives the
     * CurrencyModel that row was last bound with, called from the view's click handling on the UI
     * thread.
     */
    public interface OnItemClickListener {
        void onItemClick(CurrencyModel item);
    }

}
