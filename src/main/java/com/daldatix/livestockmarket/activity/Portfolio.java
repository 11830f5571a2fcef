/*
 * Screen for adding a stock trade to the portfolio, or for editing the price, units and date of an
 * existing one. In add mode the user picks a stock from the autocomplete list. The pick fills the
 * header fields and starts a Volley quote request. Only a response that parses enables save and
 * gives it a listener that builds a PortofolioGetSet from the form and the fetched price and
 * stores it through DataBaseCureency. A "curr_price" extra in the launching intent switches to
 * edit mode, where the form is filled from the intent and save updates the row named by the "id"
 * extra. Exit, cancel and a saved addition finish with result code REQ_CODE.
 */
package com.daldatix.livestockmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.AutocompleteAdapter;
import com.daldatix.livestockmarket.config.Rush;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daldatix.livestockmarket.model.Country;
import com.daldatix.livestockmarket.model.PortofolioGetSet;
import com.daldatix.livestockmarket.utils.MyConstantsKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Portfolio extends Activity  implements DatePickerDialog.OnDateSetListener  {
    /**
     * Result code passed to setResult by exit, cancel and a saved new trade, so the calling screen
     * receives 124 rather than RESULT_OK or RESULT_CANCELED.
     */
    private int REQ_CODE = 124;
    DatePickerDialog datePickerDialog;
    /**
     * Today's date, read once in onCreate and used only to open the date picker. onDateSet writes
     * the chosen date to the text field and leaves these fields unchanged, so the picker opens on
     * today's date each time.
     */
    int year;
    int month;
    int dayOfMonth;
    /**
     * Set by the autocomplete click and read by the add-mode save listeners. In edit mode they
     * stay null, and the edit save path does not read them.
     */
    String companyName = null;
    String stockSymbol = null;
    String exchangeName = null;
    AutoCompleteTextView searchField;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity before the event is logged. The category
        // here is "Portfolio Add", while the exit button logs "Portfolio".
        super.onBackPressed();

        Bundle params = new Bundle();
        params.putString("eventCategory", "Portfolio Add");
        params.putString("eventAction", "Exit");
        params.putString("eventLabel", null);
        mFirebaseAnalytics.logEvent("select_content", params);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portofolio);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The value is in milliseconds, so 20 seconds.
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        TextView stksymbol = findViewById(R.id.stksymbol);

        searchField = findViewById(R.id.search);
        searchField.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        // Forces the keyboard open for the search field focused just above, so typing can start at
        // once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        AutocompleteAdapter adapter = new AutocompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        searchField.setAdapter(adapter);
        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Get the row item
                Country c = (Country) parent.getItemAtPosition(position);
                // Items come as "shortname:symbol", the form AutocompleteAdapter gives and
                // SearchActivity reads. For example, "Some Co:ABC.XY" gives companyName "Some Co"
                // and stockSymbol "ABC.XY". The item names no exchange, so exchangeName is the
                // symbol's suffix "XY", or "" for a symbol without ".".
                companyName = c.getName().split(":")[0].trim();
                stockSymbol=c.getName().split(":")[1].trim();
                exchangeName=stockSymbol.contains(".")?stockSymbol.substring(stockSymbol.lastIndexOf(".")+1):"";

                // A symbol without "." has no index 1 after the split. In that case the name and
                // symbol views are already set, the exchange view keeps its old text, and the
                // catch ends the block.
                try {
                    ((TextView) findViewById(R.id.company_name)).setText(companyName);
                    ((TextView) findViewById(R.id.stksymbol)).setText(stockSymbol.split("\\.")[0]);
                    ((TextView) findViewById(R.id.stkexg)).setText(stockSymbol.split("\\.")[1]);
                }catch (IndexOutOfBoundsException e){}



                // The full symbol, including any ".XY" suffix, is appended to the request URL.
                // Save waits for this stock's price, so a failed request can't save the last one's.
                findViewById(R.id.save).setEnabled(false);
                fetchASX(MyConstantsKt.getGURL() + stockSymbol
                );
                // Clears the query. The chosen stock lives on in companyName, stockSymbol and
                // exchangeName for the save listener.
                searchField.setText(null);

            }
        });


        // The same instance also supplies today's date for the add-mode date text below.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Set before edit mode checks the trade's button below, so an edited Sell trade shows the
        // sell labels.
        ((RadioGroup) findViewById(R.id.radioTType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Only the captions change here. The chosen button is read again at save time
                // through getCheckedRadioButtonId.
                switch (i){
                    case R.id.radioBuy :
                        ((TextView) findViewById(R.id.tprice)).setText(getResources().getText(R.string.bprice));
                        ((TextView) findViewById(R.id.tunit)).setText(getResources().getText(R.string.bunits));
                        ((TextView) findViewById(R.id.tdate)).setText(getResources().getText(R.string.pdate));
                        break;
                    case R.id.radioSell :
                        ((TextView) findViewById(R.id.tprice)).setText(getResources().getText(R.string.sprice));
                        ((TextView) findViewById(R.id.tunit)).setText(getResources().getText(R.string.sunits));
                        ((TextView) findViewById(R.id.tdate)).setText(getResources().getText(R.string.sdate));
                        break;
                }
            }
        });

        final Intent intent = getIntent();

        // Edit mode expects the caller to also send symbol, company, exg, date, tradetype, unit,
        // price and id, which are read below.
        if(intent.getStringExtra("curr_price")!=null){
            ((TextView) findViewById(R.id.stksymbol)).setText(intent.getStringExtra("symbol"));
            ((TextView) findViewById(R.id.company_name)).setText(intent.getStringExtra("company"));
            ((TextView) findViewById(R.id.stkexg)).setText(intent.getStringExtra("exg"));
            ((TextView) findViewById(R.id.date)).setText(intent.getStringExtra("date"));
            // The trade type is locked because the edit save path writes only price, units and
            // date back to the row.
            findViewById(R.id.radioBuy).setEnabled(false);
            findViewById(R.id.radioSell).setEnabled(false);
            RadioButton button;
            // Any tradetype other than "Buy" checks the sell button. Checking a button fires the
            // listener set above.
            button=(intent.getStringExtra("tradetype").equals("Buy"))?
                    findViewById(R.id.radioBuy):findViewById(R.id.radioSell);
            button.setChecked(true);
            ((EditText) findViewById(R.id.units)).setText(intent.getStringExtra("unit"));
            ((TextView) findViewById(R.id.cprice)).setText(intent.getStringExtra("curr_price"));
            ((EditText) findViewById(R.id.price)).setText(intent.getStringExtra("price"));
            // Save is usable at once here, because editing needs no fresh quote.
            findViewById(R.id.save).setEnabled(true);

            findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Units are checked before price, so when both are empty only the units
                    // message shows.
                    if(((EditText)findViewById(R.id.units)).getText().toString().trim().isEmpty()){
                        Toast.makeText(Portfolio.this,"* Purchase Units is required.",Toast.LENGTH_SHORT).show();
                    }else if(((EditText)findViewById(R.id.price)).getText().toString().trim().isEmpty()){
                        Toast.makeText(Portfolio.this,"* Purchase Price is required.",Toast.LENGTH_SHORT).show();
                    }else {

                        // Updates the row whose key is the "id" extra parsed as an int. Symbol,
                        // trade type and current price aren't passed, so only price, units and
                        // date change.
                        new DataBaseCureency(Portfolio.this).updatePortfolioUnits(Integer.parseInt(intent.getStringExtra("id")),String.valueOf(((EditText) findViewById(R.id.price)).getText()), String.valueOf(((EditText) findViewById(R.id.units)).getText()),
                                ((TextView) findViewById(R.id.date)).getText().toString());
                        finish();
                    }

                }
            });

        } else {
            // Calendar months are zero-based. Only add mode starts on today; edit mode keeps the
            // trade's date.
            ((TextView) findViewById(R.id.date)).setText(calendar.get(Calendar.DAY_OF_MONTH)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR));
        }
        ImageView exit = findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("eventCategory", "Portfolio");
                params.putString("eventAction", "Exit");
                params.putString("eventLabel", null);
                mFirebaseAnalytics.logEvent("select_content", params);

                // The empty intent carries no data. The caller learns only the result code.
                Intent intent = new Intent();

                setResult(REQ_CODE, intent);
                finish();


            }
        });

        findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, opened on the stored year, month and
                // dayOfMonth. Its result comes back through onDateSet because this activity is the
                // listener.
                datePickerDialog = DatePickerDialog.newInstance(Portfolio.this, year, month, dayOfMonth);

                datePickerDialog.setThemeDark(false);
                datePickerDialog.showYearPickerFirst(false);
                datePickerDialog.setAccentColor(Color.parseColor("#009688"));

                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });


        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                setResult(REQ_CODE, intent);
                finish();
            }
        });

    }


    /**
     * monthOfYear is zero-based, so dayOfMonth 5, monthOfYear 0 and year Y write "5/1/Y". No zero
     * padding is added, which matches the today's-date text set in onCreate.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        ((TextView)findViewById(R.id.date)).setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
    }


    /**
     * Fetches a quote in the background through Rush. The JSON is parsed on the UI thread in
     * onPostExecute, which rewires save the same way fetchASX does.
     */
    private class fetSingleStock extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Every "//" is stripped from the text before onPostExecute parses it as JSON.
            return new Rush().SNRush(strings[0]).toString().replace("//", "");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            JsonParser parser = new JsonParser();
            try {
                final JsonArray jsonArray = (JsonArray) parser.parse(s);
                // String.valueOf on a Gson element gives its JSON text with the quotes included.
                // Quotes and thousands separators are therefore removed before parsing, so
                // "\"1,234.50\"" becomes 1234.5. Only the array's first element is read.
                final float currentprice=Float.parseFloat(String.valueOf(jsonArray.get(0).getAsJsonObject().get("l")).replace("\"", "").replace(",", ""));
                final float change=Float.parseFloat(String.valueOf(jsonArray.get(0).getAsJsonObject().get("c")).replace("\"", "").replace(",", ""));
                // A one-element array lets the anonymous click listener store the sign. The sign
                // is recomputed from change on every click.
                final String[] sign = {null};
                ((TextView) findViewById(R.id.cprice)).setText(String.valueOf(currentprice));
                findViewById(R.id.save).setEnabled(true);
                findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A change of exactly 0 counts as "+".
                        if(change<0){
                            sign[0]="-";
                        }else {
                            sign[0]="+";
                        }
                        RadioGroup radioGroup = findViewById(R.id.radioTType);
                        int selectedId = radioGroup.getCheckedRadioButtonId(); // get selected radio button from radioGroup
                        RadioButton radioButton = findViewById(selectedId);
                        if(((EditText)findViewById(R.id.units)).getText().toString().trim().isEmpty()){
                            Toast.makeText(Portfolio.this,"* Purchase Units is required.",Toast.LENGTH_SHORT).show();
                        }else if(((EditText)findViewById(R.id.price)).getText().toString().trim().isEmpty()){
                            Toast.makeText(Portfolio.this,"* Purchase Price is required.",Toast.LENGTH_SHORT).show();
                        }else
                        {


                            // Stores a new row built from the company and full symbol of the
                            // autocomplete pick, the checked button's caption as trade type, the
                            // trimmed form fields, the fetched price as text, the sign and the
                            // exchange suffix. The two "" arguments are passed empty.
                            new DataBaseCureency(Portfolio.this).addStocksPortfolio(new PortofolioGetSet(companyName, stockSymbol,
                                    "", radioButton.getText().toString().trim(),
                                    ((EditText) findViewById(R.id.units)).getText().toString().trim(),
                                    ((TextView) findViewById(R.id.date)).getText().toString().trim(),
                                    ((EditText) findViewById(R.id.price)).getText().toString().trim(), String.valueOf(currentprice),"", sign[0],Portfolio.this.exchangeName));
                            searchField.setText(null);
                            Intent intent = new Intent();

                            setResult(REQ_CODE, intent);
                            finish();
                        }


                    }
                });
            } catch (Exception e) {

            }
        }
    }
    public  void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public  void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }




    /**
     * Sends a GET to the quote URL. Volley runs the listeners on the main thread, so onResponse
     * can update views and rewire save directly.
     */
    private void fetchASX(String url) {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                String quoteResponse = null;
                try {
                    // The body nests as {"quoteResponse":{"result":[...]}}. getString returns each
                    // nested value as JSON text, which is then parsed again.
                    quoteResponse = new JSONObject(response).getString("quoteResponse");
                    JSONObject jsonObject = new JSONObject(quoteResponse);
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                    // Both values stay 0 when a field is missing or can't be parsed.
                    float currentprice = 0, change = 0;


                        // Each result overwrites both values, so with several results the last
                        // one's numbers are used. A field missing from that result keeps the value
                        // from an earlier result, or 0.
                        for (int i=0;i<jsonArray.length();i++) {
                            final JSONObject object = jsonArray.getJSONObject(i);


                            try {
                                 // regularMarketPrice is itself an object, and only its "raw"
                                 // number is used, so {"raw":12.5} gives 12.5.
                                 currentprice = Float.parseFloat(new JSONObject(object.getString("regularMarketPrice")).getString("raw"));
                            }catch (Exception e){}

                            try {
                                String last = new JSONObject(object.getString("regularMarketPrice")).getString("raw");
                                 change = Float.parseFloat(new JSONObject(object.getString("regularMarketChange")).getString("raw"));
                            }catch (Exception e){}


                        }



                    final String[] sign = {null};
                    ((TextView) findViewById(R.id.cprice)).setText(String.valueOf(currentprice));
                    findViewById(R.id.save).setEnabled(true);
                    // Copies the results into effectively final locals, which the anonymous click
                    // listener needs in order to capture them.
                    float finalCurrentprice = currentprice;
                    float finalChange = change;
                    // Each successful response replaces the save listener, so the stored current
                    // price is the one from the latest response.
                    findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(finalChange <0){
                                sign[0]="-";
                            }else {
                                sign[0]="+";
                            }
                            RadioGroup radioGroup = findViewById(R.id.radioTType);
                            int selectedId = radioGroup.getCheckedRadioButtonId(); // get selected radio button from radioGroup
                            RadioButton radioButton = findViewById(selectedId);
                            if(((EditText)findViewById(R.id.units)).getText().toString().trim().isEmpty()){
                                Toast.makeText(Portfolio.this,"* Purchase Units is required.",Toast.LENGTH_SHORT).show();
                            }else if(((EditText)findViewById(R.id.price)).getText().toString().trim().isEmpty()){
                                Toast.makeText(Portfolio.this,"* Purchase Price is required.",Toast.LENGTH_SHORT).show();
                            }else
                            {


                                // The row has the same layout as in the fetSingleStock path, using
                                // the price from this response.
                                new DataBaseCureency(Portfolio.this).addStocksPortfolio(new PortofolioGetSet(companyName, stockSymbol,
                                        "", radioButton.getText().toString().trim(),
                                        ((EditText) findViewById(R.id.units)).getText().toString().trim(),
                                        ((TextView) findViewById(R.id.date)).getText().toString().trim(),
                                        ((EditText) findViewById(R.id.price)).getText().toString().trim(), String.valueOf(finalCurrentprice),"", sign[0],Portfolio.this.exchangeName));
                                searchField.setText(null);
                                Intent intent = new Intent();

                                setResult(REQ_CODE, intent);
                                finish();
                            }


                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable tx) {
                    tx.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            // On a network error the save button stays disabled, since picking the stock disabled it.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Portfolio.this, "our server is down or internet connection is not available", Toast.LENGTH_SHORT).show();

            }
        });



// Add the request to the RequestQueue.
        RequestQueue requestQueue=Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(strReq);


    }

}
