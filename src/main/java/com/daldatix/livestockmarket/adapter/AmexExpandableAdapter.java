/*
 * Builds a fixed list of listed stocks grouped under letter headers and shows it in a
 * RecyclerView, with sections that open and close through the base ExpandableRecyclerAdapter. The
 * constructor fills the list once from getSampleItems and addSectionsFromJ. It then opens the
 * watchlist database and the session store, which the row holders use later at bind and click
 * time. onCreateViewHolder and onBindViewHolder choose a header holder or a stock holder by view
 * type, and both holders read the base class's visibleItems list by position. Tapping a row's
 * heart adds or removes that stock from the watchlist through one shared AsxStock object, and
 * tapping the row opens GraphActivity after adding one to a counter kept in SessionManager.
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
 * Stock rows and letter headers share one item type, PeopleListItem; the base adapter works out
 * which entries are visible from the list passed to setItems in the constructor.
 */
public class AmexExpandableAdapter extends ExpandableRecyclerAdapter<AmexExpandableAdapter.PeopleListItem> {
    /**
     * View type for stock rows. Both onCreateViewHolder and onBindViewHolder treat every type
     * other than the inherited TYPE_HEADER as a stock row, so this value only has to differ from
     * TYPE_HEADER.
     */
    public static final int TYPE_PERSON = 1001;
    /**
     * Watchlist store, queried on every stock-row bind and changed on heart taps. It is created
     * after the item list in the constructor, so it stays null if an earlier step there throws.
     */
    DataBaseCureency currencyDb;
    /**
     * One instance is reused by every row. Each heart tap overwrites its code, and when adding
     * also its company, before handing it to the database, so its contents always come from the
     * latest tap.
     */
    AsxStock asxStock;
    /**
     * Used for resources, toasts and starting GraphActivity from the click listeners. It is set
     * first in the constructor because every later step and both holders read it.
     */
    Context context;
    /**
     * Holds the counter that each row tap raises by one before the chart opens.
     */
    SessionManager sessionManager;
    InterstitialAd interstitialAd;
    /**
     * The full list of headers and rows in display order. getSampleItems creates it and
     * addSectionsFromJ appends to the same instance, so it is null until getSampleItems has run.
     */
    List<PeopleListItem> peopleItems;

    /**
     * Order matters here: context is stored first, the item list goes to the base adapter next,
     * and the database, session manager and shared AsxStock follow. Everything sits in a try block
     * whose catch is empty, so an exception in any step leaves that field and every later one null
     * while construction still completes.
     */
    public AmexExpandableAdapter(Context context) {
        super(context);
        try {
            this.context = context;
            // Building the list touches neither the database nor the session, so it can run before
            // currencyDb exists; the holders read those fields only later, at bind and click time.
            setItems(getSampleItems());
            currencyDb = new DataBaseCureency(context);
            // The returned handle is not kept; the call is made only for its effect on currencyDb,
            // before any row is bound.
            currencyDb.getWritableDatabase();
            sessionManager = new SessionManager(context);
            // Created once and shared by all heart taps; see the field for how its contents
            // change.
            asxStock = new AsxStock();


        } catch (Exception e) {
        }
    }

    /**
     * Builds the complete list in display order. Each one-argument PeopleListItem is a section
     * header, and each three-argument one is a stock row that belongs to the header added most
     * recently before it. Headers a through i are added here, addSectionsFromJ adds j onward plus
     * a closing other section, and the method returns the same list it stored in peopleItems.
     */
    private List<PeopleListItem> getSampleItems() {
        // Assigning the field rather than a local variable is what lets addSectionsFromJ append to
        // this same list further down.
        peopleItems = new ArrayList<>();
        // The list opens with a header, so no stock row comes before the first section. Headers
        // are stored in lower case and HeaderViewHolder shows them in upper case, so "a" appears
        // as A.
        peopleItems.add(new PeopleListItem("a"));

        // Rows take the code, then the company, then the industry. Within a section the rows
        // follow company-name order, not code order, which is why the codes here are not
        // alphabetical. The industry is the literal "n/a" for many entries and is displayed
        // exactly as given.
        peopleItems.add(new PeopleListItem("FAX", "Aberdeen Asia-Pacific Income Fund Inc", "n/a"));
        peopleItems.add(new PeopleListItem("IAF", "Aberdeen Australia Equity Fund Inc", "n/a"));
        peopleItems.add(new PeopleListItem("CH", "Aberdeen Chile Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("ABE", "Aberdeen Emerging Markets Smaller Company Opportunities Fund I", "n/a"));
        peopleItems.add(new PeopleListItem("FCO", "Aberdeen Global Income Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("IF", "Aberdeen Indonesia Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("ISL", "Aberdeen Israel Fund, Inc.", "n/a"));

        peopleItems.add(new PeopleListItem("ACU", "Acme United Corporation.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("ATNM", "Actinium Pharmaceuticals, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("AE", "Adams Resources & Energy, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("ADK", "Adcare Health Systems Inc", "Health Care"));
        // A code with a suffix is passed on unchanged, punctuation included. It is appended to the
        // prefix for the watchlist check and for the chart extra, and it is set on AsxStock when
        // the row is added or removed.
        peopleItems.add(new PeopleListItem("ADK^A", "Adcare Health Systems Inc", "n/a"));
        peopleItems.add(new PeopleListItem("ACY", "AeroCentury Corp.", "Technology"));
        peopleItems.add(new PeopleListItem("AIRI", "Air Industries Group", "Capital Goods"));
        peopleItems.add(new PeopleListItem("AXU", "Alexco Resource Corp", "Basic Industries"));
        peopleItems.add(new PeopleListItem("ALO", "Alio Gold Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("AAU", "Almaden Minerals, Ltd.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("APT", "Alpha Pro Tech, Ltd.", "Health Care"));
        peopleItems.add(new PeopleListItem("AAMC", "Altisource Asset Management Corp", "Finance"));
        peopleItems.add(new PeopleListItem("DIT", "AMCON Distributing Company", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("ALN", "American Lorain Corporation", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("AMS", "American Shared Hospital Services", "Health Care"));
        peopleItems.add(new PeopleListItem("USAS", "Americas Silver Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("AMPE", "Ampio Pharmaceuticals, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("APHB", "AmpliPhi Biosciences Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("AXN", "Aoxing Pharmaceutical Company, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("ARNC^", "Arconic Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("AKG", "Asanko Gold Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("AINC", "Ashford Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("ASB.WS", "Associated Banc-Corp", "n/a"));
        peopleItems.add(new PeopleListItem("AST", "Asterias Biotherapeutics, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("AST.WS", "Asterias Biotherapeutics, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("AUG", "Auryn Resources Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("AUXO", "Auxilio, Inc.", "Miscellaneous"));
        peopleItems.add(new PeopleListItem("AWX", "Avalon Holdings Corporation", "Public Utilities"));
        peopleItems.add(new PeopleListItem("ASM", "Avino Silver", "Basic Industries"));


        // Each new header ends the section before it. The blank lines are only spacing; the order
        // of the add calls alone decides where one section stops and the next begins.
        peopleItems.add(new PeopleListItem("b"));
        peopleItems.add(new PeopleListItem("BTG", "B2Gold Corp", "Basic Industries"));
        peopleItems.add(new PeopleListItem("BTN", "Ballantyne Strong, Inc", "Miscellaneous"));
        peopleItems.add(new PeopleListItem("BKJ", "Bancorp of New Jersey, Inc", "Finance"));
        peopleItems.add(new PeopleListItem("BCV", "Bancroft Fund Limited", "n/a"));
        peopleItems.add(new PeopleListItem("BCV^A", "Bancroft Fund Limited", "n/a"));
        peopleItems.add(new PeopleListItem("BAA", "BANRO CORPORATION", "Basic Industries"));
        peopleItems.add(new PeopleListItem("BHB", "Bar Harbor Bankshares, Inc.", "Finance"));
        peopleItems.add(new PeopleListItem("BRN", "Barnwell Industries, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("BGSF", "BG Staffing Inc", "Technology"));
        peopleItems.add(new PeopleListItem("BPMX", "BioPharmX Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("BTX", "BioTime, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("BTX.WS", "BioTime, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("BGI", "Birks Group Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("BZM", "BlackRock Maryland Municipal Bond Trust", "n/a"));
        peopleItems.add(new PeopleListItem("MHE", "BlackRock Massachusetts Tax-Exempt Trust", "n/a"));
        peopleItems.add(new PeopleListItem("BLE", "BlackRock Municipal Income Trust II", "n/a"));
        peopleItems.add(new PeopleListItem("BLJ", "Blackrock New Jersey Municipal Bond Trust", "n/a"));
        peopleItems.add(new PeopleListItem("BFY", "BlackRock New York Municipal Income Trust II", "n/a"));
        peopleItems.add(new PeopleListItem("BHV", "BlackRock Virginia Municipal Bond Trust", "n/a"));
        peopleItems.add(new PeopleListItem("BDR", "Blonder Tongue Laboratories, Inc.", "Technology"));
        peopleItems.add(new PeopleListItem("BRG", "Bluerock Residential Growth REIT, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("BRG^A", "Bluerock Residential Growth REIT, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("BRG^C", "Bluerock Residential Growth REIT, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("BRG^D", "Bluerock Residential Growth REIT, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("BVX", "Bovie Medical Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("BWL.A", "Bowl America, Inc.", "n/a"));


        peopleItems.add(new PeopleListItem("c"));
        peopleItems.add(new PeopleListItem("CMCL", "Caledonia Mining Corporation Plc", "Basic Industries"));
        peopleItems.add(new PeopleListItem("CEI", "Camber Energy, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("CANF", "Can-Fite Biopharma Ltd", "Health Care"));
        peopleItems.add(new PeopleListItem("ROX", "Castle Brands, Inc.", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("CAW", "CCA Industries, Inc.", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("CVM", "Cel-Sci Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("CVM.WS", "Cel-Sci Corporation", "n/a"));
        peopleItems.add(new PeopleListItem("CEF", "Central Fund of Canada Limited", "n/a"));
        peopleItems.add(new PeopleListItem("CET", "Central Securities Corporation", "n/a"));
        peopleItems.add(new PeopleListItem("LEU", "Centrus Energy Corp.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("CCF", "Chase Corporation", "Consumer Durables"));
        peopleItems.add(new PeopleListItem("CQH", "Cheniere Energy Partners LP Holdings, LLC", "Public Utilities"));
        peopleItems.add(new PeopleListItem("CQP", "Cheniere Energy Partners, LP", "Public Utilities"));
        peopleItems.add(new PeopleListItem("LNG", "Cheniere Energy, Inc.", "Public Utilities"));
        peopleItems.add(new PeopleListItem("CVR", "Chicago Rivet & Machine Co.", "Technology"));
        peopleItems.add(new PeopleListItem("CPHI", "China Pharma Holdings, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("CISN.WS", "Cision Ltd.", "n/a"));
        peopleItems.add(new PeopleListItem("CKX", "CKX Lands, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("GLV", "Clough Global Dividend and Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("GLQ", "Clough Global Equity Fund", "n/a"));
        peopleItems.add(new PeopleListItem("GLO", "Clough Global Opportunities Fund", "n/a"));
        peopleItems.add(new PeopleListItem("MOC", "Command Security Corporation", "Consumer Services"));
        peopleItems.add(new PeopleListItem("CIX", "CompX International Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("LODE", "Comstock Mining, Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("CDOR", "Condor Hospitality Trust, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("CTO", "Consolidated-Tomoka Land Co.", "Finance"));
        peopleItems.add(new PeopleListItem("MCF", "Contango Oil & Gas Company", "Energy"));
        peopleItems.add(new PeopleListItem("CUO", "Continental Materials Corporation", "Capital Goods"));
        peopleItems.add(new PeopleListItem("CMT", "Core Molding Technologies Inc", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("CVRS", "Corindus Vascular Robotics, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("CRMD", "CorMedix Inc", "Health Care"));
        peopleItems.add(new PeopleListItem("CRF", "Cornerstone Strategic Return Fund, Inc. (The)", "n/a"));
        peopleItems.add(new PeopleListItem("CLM", "Cornerstone Strategic Value Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("CVU", "CPI Aerostructures, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("CIK", "Credit Suisse Asset Management Income Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("DHY", "Credit Suisse High Yield Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("CRHM", "CRH Medical Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("CRVP", "Crystal Rock Holdings, Inc.", "Consumer Non-Durables"));


        peopleItems.add(new PeopleListItem("d"));
        peopleItems.add(new PeopleListItem("DXR", "Daxor Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("VCF", "Delaware Investments Colorado Municipal Income Fund, Inc", "n/a"));
        peopleItems.add(new PeopleListItem("VFL", "Delaware Investments Florida Insured Municipal Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("VMM", "Delaware Investments Minnesota Municipal Income Fund II, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("DLA", "Delta Apparel, Inc.", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("DNN", "Denison Mine Corp", "Basic Industries"));
        peopleItems.add(new PeopleListItem("DGSE", "DGSE Companies, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("DPW", "Digital Power Corporation", "Capital Goods"));
        peopleItems.add(new PeopleListItem("DSS", "Document Security Systems, Inc.", "Consumer Durables"));
        peopleItems.add(new PeopleListItem("DMF", "Dreyfus Municipal Income, Inc.", "n/a"));


        peopleItems.add(new PeopleListItem("e"));
        peopleItems.add(new PeopleListItem("GRF", "Eagle Capital Growth Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("EVM", "Eaton Vance California Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("EIA", "Eaton Vance California Municipal Bond Fund II", "n/a"));
        peopleItems.add(new PeopleListItem("CEV", "Eaton Vance California Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("EVV", "Eaton Vance Limited Duration Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("MAB", "Eaton Vance Massachusetts Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("MMV", "Eaton Vance Massachusetts Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("MIW", "Eaton Vance Michigan Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("EMI", "Eaton Vance Michigan Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("EIM", "Eaton Vance Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("EIV", "Eaton Vance Municipal Bond Fund II", "n/a"));
        peopleItems.add(new PeopleListItem("EMJ", "Eaton Vance New Jersey Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("EVJ", "Eaton Vance New Jersey Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("ENX", "Eaton Vance New York Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("NYH", "Eaton Vance New York Municipal Bond Fund II", "n/a"));
        peopleItems.add(new PeopleListItem("EVY", "Eaton Vance New York Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("EIO", "Eaton Vance Ohio Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("EVO", "Eaton Vance Ohio Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("EIP", "Eaton Vance Pennsylvania Municipal Bond Fund", "n/a"));
        peopleItems.add(new PeopleListItem("EVP", "Eaton Vance Pennsylvania Municipal Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("ELMD", "Electromed, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("ELLO", "Ellomay Capital Ltd.", "Public Utilities"));
        peopleItems.add(new PeopleListItem("ECF", "Ellsworth Growth and Income Fund Ltd.", "n/a"));
        peopleItems.add(new PeopleListItem("EMAN", "eMagin Corporation", "Technology"));
        peopleItems.add(new PeopleListItem("MSN", "Emerson Radio Corporation", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("EMX", "EMX Royalty Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("UUUU", "Energy Fuels Inc", "Basic Industries"));
        peopleItems.add(new PeopleListItem("UUUU.WS", "Energy Fuels Inc", "n/a"));
        peopleItems.add(new PeopleListItem("ENRJ", "EnerJex Resources, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("ENSV", "ENSERVCO Corporation", "Energy"));
        peopleItems.add(new PeopleListItem("ESNC", "EnSync, Inc.", "Public Utilities"));
        peopleItems.add(new PeopleListItem("EGI", "Entree Resources Ltd.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("EVI", "EnviroStarm, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("ERN", "Erin Energy Corp.", "Energy"));
        peopleItems.add(new PeopleListItem("ESP", "Espey Mfg. & Electronics Corp.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("EVBN", "Evans Bancorp, Inc.", "Finance"));
        peopleItems.add(new PeopleListItem("EPM", "Evolution Petroleum Corporation, Inc.", "Energy"));


        peopleItems.add(new PeopleListItem("f"));
        peopleItems.add(new PeopleListItem("FPP", "FieldPoint Petroleum Corporation", "Energy"));
        peopleItems.add(new PeopleListItem("FPP.WS", "FieldPoint Petroleum Corporation", "n/a"));
        peopleItems.add(new PeopleListItem("FEN", "First Trust Energy Income and Growth Fund", "n/a"));
        peopleItems.add(new PeopleListItem("BDL", "Flanigan&#39;s Enterprises, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("FSI", "Flexible Solutions International Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("FTF", "Franklin Limited Duration Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("FSP", "Franklin Street Properties Corp.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("FRD", "Friedman Industries Inc.", "Capital Goods"));


        peopleItems.add(new PeopleListItem("g"));
        peopleItems.add(new PeopleListItem("GGN", "GAMCO Global Gold, Natural Reources & Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("GGN^B", "GAMCO Global Gold, Natural Reources & Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("GST", "Gastar Exploration Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("GST^A", "Gastar Exploration Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("GST^B", "Gastar Exploration Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("JOB", "GEE Group Inc.", "Technology"));
        peopleItems.add(new PeopleListItem("GMO", "General Moly, Inc", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GSB", "GlobalSCAPE, Inc.", "Technology"));
        peopleItems.add(new PeopleListItem("GSAT", "Globalstar, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("GLOW", "Glowpoint, Inc.", "Public Utilities"));
        peopleItems.add(new PeopleListItem("GORO", "Gold Resource Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GSV", "Gold Standard Ventures Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("AUMN", "Golden Minerals Company", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GSS", "Golden Star Resources, Ltd", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GV", "Goldfield Corporation (The)", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GDP", "Goodrich Petroleum Corporation", "Energy"));
        peopleItems.add(new PeopleListItem("GTE", "Gran Tierra Energy Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("GPL", "Great Panther Silver Limited", "Basic Industries"));
        peopleItems.add(new PeopleListItem("SIM", "Grupo Simec, S.A. de C.V.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GVP", "GSE Systems, Inc.", "Technology"));


        peopleItems.add(new PeopleListItem("h"));
        peopleItems.add(new PeopleListItem("HEB", "Hemispherx BioPharma, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("HCAC", "Hennessy Capital Acquisition Corp. III", "Finance"));
        peopleItems.add(new PeopleListItem("HCAC.U", "Hennessy Capital Acquisition Corp. III", "n/a"));
        peopleItems.add(new PeopleListItem("HCAC.WS", "Hennessy Capital Acquisition Corp. III", "n/a"));
        peopleItems.add(new PeopleListItem("HLM^", "Hillman Group Capital Trust", "n/a"));
        peopleItems.add(new PeopleListItem("HMG", "HMG/Courtland Properties, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("HUSA", "Houston American Energy Corporation", "Energy"));


        peopleItems.add(new PeopleListItem("i"));
        peopleItems.add(new PeopleListItem("IBIO", "iBio, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("IBO", "IBO (Listing Market - NYSE Amex Network B F)", "n/a"));
        peopleItems.add(new PeopleListItem("IEC", "IEC Electronics Corp.", "Technology"));
        peopleItems.add(new PeopleListItem("IMUC", "ImmunoCellular Therapeutics, Ltd.", "Health Care"));
        peopleItems.add(new PeopleListItem("IMUC.WS", "ImmunoCellular Therapeutics, Ltd.", "n/a"));
        peopleItems.add(new PeopleListItem("IMH", "Impac Mortgage Holdings, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("IMO", "Imperial Oil Limited", "Energy"));
        peopleItems.add(new PeopleListItem("IOR", "Income Opportunity Realty Investors, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("IGC", "India Globalization Capital Inc.", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("INFU", "InfuSystems Holdings, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("IHT", "InnSuites Hospitality Trust", "Consumer Services"));
        peopleItems.add(new PeopleListItem("NSPR", "InspireMD, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("NSPR.WS", "InspireMD, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("NSPR.WS.B", "InspireMD, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("IFMI", "Institutional Financial Markets, Inc.", "Finance"));
        peopleItems.add(new PeopleListItem("IDN", "Intellicheck, Inc.", "Technology"));
        peopleItems.add(new PeopleListItem("INS", "Intelligent Systems Corporation", "Technology"));
        peopleItems.add(new PeopleListItem("THM", "International Tower Hill Mines Ltd", "Basic Industries"));
        peopleItems.add(new PeopleListItem("INTT", "inTest Corporation", "Capital Goods"));
        peopleItems.add(new PeopleListItem("INUV", "Inuvo, Inc", "Consumer Services"));
        peopleItems.add(new PeopleListItem("VKI", "Invesco Advantage Municipal Income Trust II", "n/a"));
        peopleItems.add(new PeopleListItem("ISR", "IsoRay, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("ISDR", "Issuer Direct Corporation", "Miscellaneous"));
        // Appends sections j through z and the closing other section. It must run after the
        // sections above and before the return, because setItems receives the list in the form
        // returned here.
        addSectionsFromJ();

        // The object returned is the field itself, so peopleItems and the list handed to setItems
        // start out as the same object.
        return peopleItems;
    }

    /**
     * Shows the interstitial only once the ads library reports it loaded; an ad that is still
     * loading or failed to load is skipped, not waited for.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Dispatches on view type, not on holder class: a header position binds through
     * HeaderViewHolder and every other position through PersonViewHolder. The casts hold only
     * because onCreateViewHolder creates the matching class under the same type test, so the two
     * methods must keep identical conditions.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ((HeaderViewHolder) holder).bind(position);
        } else {
            ((PersonViewHolder) holder).bind(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEADER gets the header layout. TYPE_PERSON and any other type get the
        // stock-row layout, mirroring the branch in onBindViewHolder.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflate(R.layout.item_header, parent));
        } else {
            return new PersonViewHolder(inflate(R.layout.expendable_list_item, parent));
        }
    }

    /**
     * One class serves both kinds of entry. The constructor used decides the view type passed to
     * the base ListItem, and only stock rows fill fcode, fcompany and findustry, which stay null
     * on headers.
     */
    public static class PeopleListItem extends ListItem {
        /**
         * Text is what HeaderViewHolder displays. On stock rows it holds a combined string that
         * neither holder in this class displays.
         */
        public String Text, findustry, fcode, fcompany;

        public PeopleListItem(String Text) {
            // A header needs only its label, which is kept in Text.
            super(TYPE_HEADER);
            this.Text = Text;
        }

        public PeopleListItem(String fcode, String fcompany, String findustry) {
            // Stock rows use TYPE_PERSON, so the adapter creates a PersonViewHolder for them.
            super(TYPE_PERSON);
            // Example: code "ABC", company "Foo Corp" and industry "Energy" give Text "Foo Corp
            // ABCEnergy"; a space is added only between company and code.
            Text = fcompany + " " + fcode + findustry;
            this.fcompany = fcompany;
            this.fcode = fcode;
            this.findustry = findustry;
        }
    }

    /**
     * Holder for stock rows. It looks up its views once in the constructor and is then rebound to
     * other positions as the list scrolls or sections open and close, so bind must reset every
     * view it touches.
     */
    public class PersonViewHolder extends ViewHolder {
        TextView symbolView, companyView, industryView;
        ImageView heartView;
        LinearLayout itemLayout;

        public PersonViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in expendable_list_item. findViewById returns null for a
            // missing id, and the first setText or listener call in bind would then fail.
            symbolView = itemView.findViewById(R.id.symbol);
            companyView = itemView.findViewById(R.id.company);
            industryView = itemView.findViewById(R.id.industry);
            heartView = itemView.findViewById(R.id.heart);
            itemLayout = itemView.findViewById(R.id.ll1);
        }

        /**
         * The click listeners below read the holder's adapter position when clicked, since a
         * header above that opens or closes shifts this row without binding it again.
         */
        public void bind(final int position) {
            // All text comes from visibleItems, the base adapter's list of entries currently
            // shown, so position indexes shown entries and not peopleItems. With section a closed,
            // for example, position 1 is header "b" in visibleItems, while index 1 of peopleItems
            // is the first row of a.
            symbolView.setText(visibleItems.get(position).fcode);
            companyView.setText(visibleItems.get(position).fcompany);
            industryView.setText(visibleItems.get(position).findustry);
            // The heart is set from the database on every bind, and both branches set an image,
            // because a recycled holder would otherwise keep the icon of the row it showed before.
            // The lookup key is the code after the same prefix used for the chart extra; a return
            // of 1 gives heart_gf, and any other value gives heart_g.
            if (currencyDb.checkerInDb("NYSEMKT:" + visibleItems.get(position).fcode) == 1) {
                heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
            } else
                heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
            // Each bind replaces the previous listener. The new listener captures this holder, not
            // a position, and reads the position again when tapped.
            heartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // the adapter is in the middle of an update; returning early avoids indexing
                    // visibleItems with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Only the code is set before the delete attempt, so at that point the shared
                    // AsxStock may still hold the company from an earlier tap.
                    asxStock.setCode(visibleItems.get(position).fcode);
                    // Toggles by trying removal first. A result of 1 means the stock was in the
                    // watchlist and has now been removed; any other result is taken to mean it was
                    // absent and leads to an add. The icon and the toast come from whichever
                    // branch ran, without a second database query.
                    if (currencyDb.deleteContactAMEX(asxStock) == 1) {
                        heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                        Toast.makeText(context, visibleItems.get(position).fcompany + " Remove from your watchlist", Toast.LENGTH_SHORT).show();
                    } else {
                        // The company is filled in only when adding, just before addContactAMEX,
                        // so the new entry gets this row's company name.
                        asxStock.setCompany(visibleItems.get(position).fcompany);
                        currencyDb.addContactAMEX(asxStock);
                        heartView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(context, visibleItems.get(position).fcompany + " Added into your watchlist", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Raises the stored counter by one on every row tap, before the chart opens; a
                    // stored 4 becomes 5.
                    sessionManager.setForAdmob(sessionManager.getForAdmob() + 1);
                    Intent in = new Intent(context, GraphActivity.class);
                    // GraphActivity receives the prefixed code under "url" and the company under
                    // "stockName". For a row with code ABC, the url extra is the prefix followed
                    // by ABC, the same key format the heart check uses.
                    in.putExtra("url", "NYSEMKT:" + visibleItems.get(position).fcode);
                    in.putExtra("stockName", visibleItems.get(position).fcompany);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                    // Context that is not an Activity, and the adapter only holds a plain Context.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                }
            });

        }
    }

    /**
     * Holder for section headers. The constructor hands the item_arrow view to the base header
     * holder, and the label is the only view this class sets itself.
     */
    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView headerNameView;

        public HeaderViewHolder(View itemView) {
            super(itemView, itemView.findViewById(R.id.item_arrow));
            headerNameView = itemView.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(final int position) {
            // Calling super first keeps the base holder's own handling for this position; this
            // override only adds the label.
            super.bind(position);
            headerNameView.setText(visibleItems.get(position).Text);
            // Labels are stored in lower case, so "a" appears as A and "other" appears as OTHER.
            headerNameView.setAllCaps(true);
        }
    }

    /**
     * Appends headers j through z and then other, each followed by its stock rows. It does not
     * create the list, so it needs peopleItems from getSampleItems first. It appends without any
     * check, so a second call would add every one of these sections again.
     */
    public void addSectionsFromJ() {
        peopleItems.add(new PeopleListItem("j"));
        peopleItems.add(new PeopleListItem("JRJR", "JRjr33, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("k"));
        peopleItems.add(new PeopleListItem("KIQ", "Kelso Technologies Inc", "Capital Goods"));
        peopleItems.add(new PeopleListItem("KLDX", "Klondex Mines Ltd.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("l"));
        peopleItems.add(new PeopleListItem("LTS", "Ladenburg Thalmann Financial Services Inc", "Finance"));
        peopleItems.add(new PeopleListItem("LTS^A", "Ladenburg Thalmann Financial Services Inc", "n/a"));
        peopleItems.add(new PeopleListItem("LAQ", "Latin America Equity Fund, Inc. (The)", "n/a"));
        peopleItems.add(new PeopleListItem("LGL", "LGL Group, Inc. (The)", "Capital Goods"));
        peopleItems.add(new PeopleListItem("LBY", "Libbey, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("LLEX", "Lilis Energy, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("LIQT", "LiqTech International, Inc.", "Technology"));
        peopleItems.add(new PeopleListItem("m"));
        peopleItems.add(new PeopleListItem("MAG", "MAG Silver Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("MJCO", "Majesco", "Technology"));
        peopleItems.add(new PeopleListItem("MHH", "Mastech Digital, Inc", "Consumer Services"));
        peopleItems.add(new PeopleListItem("MTNB", "Matinas Biopharma Holdings Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("IPB", "Merrill Lynch & Co., Inc.", "Finance"));
        peopleItems.add(new PeopleListItem("MXC", "Mexco Energy Corporation", "Energy"));
        peopleItems.add(new PeopleListItem("CCA", "MFS California Insured Municipal Trust", "n/a"));
        peopleItems.add(new PeopleListItem("MICR", "Micron Solutions, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("MLSS", "Milestone Scientific, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("MVF", "MuniVest Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("MZA", "MuniYield Arizona Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("MYO", "Myomo Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("n"));
        peopleItems.add(new PeopleListItem("NNVC", "NanoViricides, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("ATEST", "NASDAQ TEST STOCK", "n/a"));
        peopleItems.add(new PeopleListItem("ATEST.A", "NASDAQ TEST STOCK", "n/a"));
        peopleItems.add(new PeopleListItem("ATEST.B", "NASDAQ TEST STOCK", "n/a"));
        peopleItems.add(new PeopleListItem("ATEST.C", "NASDAQ TEST STOCK", "n/a"));
        peopleItems.add(new PeopleListItem("NHC", "National HealthCare Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("NAVB", "Navidea Biopharmaceuticals, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("NTIP", "Network-1 Technologies, Inc.", "Miscellaneous"));
        peopleItems.add(new PeopleListItem("NBW", "Neuberger Berman California Intermediate Municipal Fund Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("NHS", "Neuberger Berman High Yield Strategies Fund", "n/a"));
        peopleItems.add(new PeopleListItem("NBH", "Neuberger Berman Intermediate Municipal Fund Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("NML", "Neuberger Berman MLP Income Fund Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("NBO", "Neuberger Berman New York Intermediate Municipal Fund Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("NRO", "Neuberger Berman Real Estate Securities Income Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("UWN", "Nevada Gold & Casinos, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("NSU", "Nevsun Resources Ltd", "Basic Industries"));
        peopleItems.add(new PeopleListItem("GBR", "New Concept Energy, Inc", "Energy"));
        peopleItems.add(new PeopleListItem("NEN", "New England Realty Associates Limited Partnership", "Consumer Services"));
        peopleItems.add(new PeopleListItem("NGD", "New Gold Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("NXE", "Nexgen Energy Ltd.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("HLTH", "Nobilis Health Corp.", "Health Care"));
        peopleItems.add(new PeopleListItem("NAK", "Northern Dynasty Minerals, Ltd.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("NOG", "Northern Oil and Gas, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("NBY", "NovaBay Pharmaceuticals, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("NG", "Novagold Resources Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("NTN", "NTN Buzztime, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("NJV", "Nuveen New Jersey Municipal Value Fund", "n/a"));
        peopleItems.add(new PeopleListItem("NPN", "Nuveen Pennsylvania Municipal Value Fund", "n/a"));


        peopleItems.add(new PeopleListItem("o"));
        peopleItems.add(new PeopleListItem("OCX", "OncoCyte Corporation", "Health Care"));
        peopleItems.add(new PeopleListItem("OGEN", "Oragenics, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("TIS", "Orchids Paper Products Company", "Basic Industries"));
        peopleItems.add(new PeopleListItem("ONP", "Orient Paper, Inc.", "Consumer Durables"));
        peopleItems.add(new PeopleListItem("ORM", "Owens Realty Mortgage, Inc.", "Consumer Services"));


        peopleItems.add(new PeopleListItem("p"));
        peopleItems.add(new PeopleListItem("PCG^A", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^B", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^C", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^D", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^E", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^G", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^H", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PCG^I", "Pacific Gas & Electric Co.", "n/a"));
        peopleItems.add(new PeopleListItem("PTN", "Palatin Technologies, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("PARR", "Par Pacific Holdings, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("PZG", "Paramount Gold Nevada Corp.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("TEUM", "Pareteum Corporation", "Technology"));
        peopleItems.add(new PeopleListItem("PRK", "Park National Corporation", "Finance"));
        peopleItems.add(new PeopleListItem("BTU^", "Peabody Energy Corporation", "n/a"));
        peopleItems.add(new PeopleListItem("PED", "Pedevco Corp.", "Energy"));
        peopleItems.add(new PeopleListItem("PFNX", "Pfenex Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("HNW", "Pioneer Diversified High Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("PLG", "Platinum Group Metals Ltd.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("PLYM", "Plymouth Industrial REIT, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("PLM", "Polymet Mining Corp.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("PW", "Power REIT", "Consumer Services"));
        peopleItems.add(new PeopleListItem("PW^A", "Power REIT", "n/a"));
        peopleItems.add(new PeopleListItem("PLX", "Protalix BioTherapeutics, Inc.", "Health Care"));


        // Header q gets no rows because the next add is header r; q therefore appears as a header
        // with nothing under it.
        peopleItems.add(new PeopleListItem("q"));


        peopleItems.add(new PeopleListItem("r"));
        peopleItems.add(new PeopleListItem("RLGT", "Radiant Logistics, Inc.", "Transportation"));
        peopleItems.add(new PeopleListItem("RLGT^A", "Radiant Logistics, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("UTG", "Reaves Utility Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("UTG~$", "Reaves Utility Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("REED", "Reeds, Inc.", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("RWC", "RELM Wireless Corporation", "Technology"));
        peopleItems.add(new PeopleListItem("RCG", "RENN Fund, Inc.", "n/a"));
        peopleItems.add(new PeopleListItem("RVP", "Retractable Technologies, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("RNN", "Rexahn Pharmaceuticals, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("REI", "Ring Energy, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("RIF", "RMR Real Estate Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("RIF~", "RMR Real Estate Income Fund", "n/a"));


        peopleItems.add(new PeopleListItem("s"));
        peopleItems.add(new PeopleListItem("SACH", "Sachem Capital Corp.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("SGA", "Saga Communications, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("SSN", "Samson Oil & Gas Limited", "Energy"));
        peopleItems.add(new PeopleListItem("SNMP", "Sanchez Midstream Partners LP", "Energy"));
        peopleItems.add(new PeopleListItem("SAND", "Sandstorm Gold Ltd", "Basic Industries"));
        peopleItems.add(new PeopleListItem("SEB", "Seaboard Corporation", "Finance"));
        peopleItems.add(new PeopleListItem("SENS", "Senseonics Holdings, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("SVT", "Servotronics, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("SMTS", "Sierra Metals Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("SIF", "SIFCO Industries, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("SVM", "Silvercorp Metals Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("SKY", "Skyline Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("XPL", "Solitario Zinc Corp.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("SCE^B", "Southern California Edison Company", "n/a"));
        peopleItems.add(new PeopleListItem("SCE^C", "Southern California Edison Company", "n/a"));
        peopleItems.add(new PeopleListItem("SCE^D", "Southern California Edison Company", "n/a"));
        peopleItems.add(new PeopleListItem("SCE^E", "Southern California Edison Company", "n/a"));
        peopleItems.add(new PeopleListItem("SGB", "Southwest Georgia Financial Corporation", "Finance"));
        peopleItems.add(new PeopleListItem("LOV", "Spark Networks, Inc.", "Miscellaneous"));
        peopleItems.add(new PeopleListItem("SRCI", "SRC Energy Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("SGY.WS", "Stone Energy Corporation", "n/a"));
        peopleItems.add(new PeopleListItem("STRP", "Straight Path Communications Inc.", "Public Utilities"));
        peopleItems.add(new PeopleListItem("SSY", "SunLink Health Systems, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("SDPI", "Superior Drilling Products, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("STS", "Supreme Industries, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("SYN", "Synthetic Biologics, Inc", "Health Care"));


        peopleItems.add(new PeopleListItem("t"));
        peopleItems.add(new PeopleListItem("TKAT", "Takung Art Co., Ltd.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("TRX", "Tanzanian Royalty Exploration Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("TGB", "Taseko Mines Limited", "Basic Industries"));
        peopleItems.add(new PeopleListItem("TIK", "Tel-Instrument Electronics Corp.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("TGC", "Tengasco, Inc.", "Energy"));
        peopleItems.add(new PeopleListItem("GLU", "The Gabelli Global Utility and Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("GLU^A", "The Gabelli Global Utility and Income Trust", "n/a"));
        peopleItems.add(new PeopleListItem("GGO", "The Gabelli Go Anywhere Trust", "n/a"));
        peopleItems.add(new PeopleListItem("GGO^A", "The Gabelli Go Anywhere Trust", "n/a"));
        peopleItems.add(new PeopleListItem("TXMD", "TherapeuticsMD, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("TMP", "Tompkins Financial Corporation", "Finance"));
        peopleItems.add(new PeopleListItem("TAT", "Transatlantic Petroleum Ltd", "Energy"));
        peopleItems.add(new PeopleListItem("TRXC", "TransEnterix, Inc.", "Health Care"));
        peopleItems.add(new PeopleListItem("TMQ", "Trilogy Metals Inc.", "Basic Industries"));
        peopleItems.add(new PeopleListItem("TPHS", "Trinity Place Holdings Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("TRT", "Trio-Tech International", "Technology"));


        peopleItems.add(new PeopleListItem("u"));
        peopleItems.add(new PeopleListItem("HTM", "U.S. Geothermal Inc.", "Public Utilities"));
        peopleItems.add(new PeopleListItem("UFAB", "Unique Fabricating, Inc.", "Capital Goods"));
        peopleItems.add(new PeopleListItem("UAMY", "United States Antimony Corporation", "Capital Goods"));
        peopleItems.add(new PeopleListItem("UUU", "Universal Security Instruments, Inc.", "Consumer Non-Durables"));
        peopleItems.add(new PeopleListItem("UQM", "UQM TECHNOLOGIES INC", "Capital Goods"));
        peopleItems.add(new PeopleListItem("URG", "Ur Energy Inc", "Basic Industries"));
        peopleItems.add(new PeopleListItem("UEC", "Uranium Energy Corp.", "Basic Industries"));


        peopleItems.add(new PeopleListItem("v"));
        peopleItems.add(new PeopleListItem("VSR", "Versar, Inc.", "Consumer Services"));
        peopleItems.add(new PeopleListItem("VII", "Vicon Industries, Inc.", "Consumer Durables"));
        peopleItems.add(new PeopleListItem("VHC", "VirnetX Holding Corp", "Miscellaneous"));
        peopleItems.add(new PeopleListItem("VGZ", "Vista Gold Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("VNRX", "VolitionRX Limited", "Health Care"));
        peopleItems.add(new PeopleListItem("VISI", "Volt Information Sciences, Inc.", "Technology"));


        peopleItems.add(new PeopleListItem("w"));
        peopleItems.add(new PeopleListItem("EAD", "Wells Fargo Income Opportunities Fund", "n/a"));
        peopleItems.add(new PeopleListItem("ERC", "Wells Fargo Multi-Sector Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("ERH", "Wells Fargo Utilities and High Income Fund", "n/a"));
        peopleItems.add(new PeopleListItem("SBI", "Western Asset Intermediate Muni Fund Inc", "n/a"));
        peopleItems.add(new PeopleListItem("WRN", "Western Copper and Gold Corporation", "Basic Industries"));
        peopleItems.add(new PeopleListItem("WYY", "WidePoint Corporation", "Technology"));
        peopleItems.add(new PeopleListItem("WTT", "Wireless Telecom Group, Inc.", "Capital Goods"));


        peopleItems.add(new PeopleListItem("x"));
        peopleItems.add(new PeopleListItem("XTNT", "Xtant Medical Holdings, Inc.", "Health Care"));

        peopleItems.add(new PeopleListItem("y"));
        peopleItems.add(new PeopleListItem("YUMA", "Yuma Energy, Inc.", "Energy"));


        peopleItems.add(new PeopleListItem("z"));
        peopleItems.add(new PeopleListItem("ZDGE", "Zedge, Inc.", "Technology"));

        // Closing catch-all section, placed after z, for an entry whose company text does not
        // begin with a letter and so fits no letter section.
        peopleItems.add(new PeopleListItem("other"));
        peopleItems.add(new PeopleListItem("XXII", "\t22nd Century Group", " Inc\tConsumer Non-Durables"));

    }


}
