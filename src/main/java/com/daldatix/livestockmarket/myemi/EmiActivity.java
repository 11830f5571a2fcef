/*
 * Computes a fixed loan installment from the amount, rate and tenure the user types. It shows the
 * installment, total interest, total payable and a principal-versus-interest pie chart, and can
 * open a repayment table in EmiScheduler. onCreate inflates the layout and calls initView, which
 * wires the buttons, tenure toggles and rate-unit spinner to this activity; onClick then
 * dispatches on view id. The toggles set tenureMode and the spinner sets interestUnitIndex.
 * values() reads both to turn the inputs into a month count and a fractional rate for evaluate(),
 * which leaves its inputs and result in fields that scheduler() sends on as intent extras.
 */
package com.daldatix.livestockmarket.myemi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.SearchActivity;
import com.daldatix.livestockmarket.utils.AppUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class EmiActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Written by evaluate() on each computation: the amount, the fractional rate per period, the
     * period count in months and the installment. scheduler() reads them right after its own
     * computation to fill the extras for EmiScheduler.
     */
    double principalAmount, interestRate, tenureMonths, emiAmount;
    /**
     * Whole-number shares of the total payable, rounded with Math.round in evaluate().
     */
    double principalPercent, interestPercent;
    private RelativeLayout  content_emi;
    private NavigationView nav_view;
    private TextView monthlyEmi, total_i_p, total_payable;
    String tenureLabel, interestUnitLabel;
    /**
     * tenureMode is 0 when the tenure is in months and 1 when it is in years. interestUnitIndex is
     * the spinner position that picks the rate divisor in values().
     */
    int tenureMode, interestUnitIndex;
    String[] interestUnits;
    private EditText pa, ir, repayment;
    private Button calculate, reset, schedule;
    private PieChart chart_container;
    private TextView tenure_year, tenure_monthly, total_principal;
    private LinearLayout Pamountlaout, interestlayout, Repaymentlayout;
    private Button share;
    Spinner interestSpinner;
     private Toolbar toolbar;
    private FirebaseAnalytics mFirebaseAnalytics;

    ImageView searchView;
            int counter=0;
    /**
     * Must run after setContentView, since every view is looked up by id. Year mode is the
     * starting tenure unit (tenureMode 1). The spinner entries come from a string array resource
     * whose order decides which divisor values() applies to each position.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        pa = findViewById(R.id.pa);
        Pamountlaout = findViewById(R.id.Pamountlaout);
        ir = findViewById(R.id.ir);
        interestlayout = findViewById(R.id.interestlayout);
        repayment = findViewById(R.id.repayment);
        Repaymentlayout = findViewById(R.id.Repaymentlayout);
        calculate = findViewById(R.id.calculate);
        reset = findViewById(R.id.reset);
        schedule = findViewById(R.id.schedule);
        interestSpinner = findViewById(R.id.spinner);
        content_emi = findViewById(R.id.content_emi);
        nav_view = findViewById(R.id.nav_view);
        calculate.setOnClickListener(this);
        reset.setOnClickListener(this);
        schedule.setOnClickListener(this);
        interestSpinner.setOnItemSelectedListener(this);
        interestUnits = getResources().getStringArray(R.array.interest_spinner_array);

        ArrayAdapter<String> interestAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, interestUnits);
        interestAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        interestSpinner.setAdapter(interestAdapter);
        tenure_year = findViewById(R.id.tenure_year);
        tenure_year.setOnClickListener(this);
        tenure_monthly = findViewById(R.id.tenure_monthly);
        tenure_monthly.setOnClickListener(this);

        tenure_year.setTextColor(Color.parseColor("#166167"));
        tenureLabel = tenure_year.getText().toString().trim();
        tenureMode = 1;

        monthlyEmi = findViewById(R.id.monthlyEmi);
        total_i_p = findViewById(R.id.total_i_p);
        total_principal = findViewById(R.id.total_principal);
        total_payable = findViewById(R.id.total_payable);
        total_payable.setOnClickListener(this);

        chart_container = findViewById(R.id.chart_container);
        chart_container.setOnClickListener(this);


        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        // Loads a banner into the layout's ad view; nothing here waits for or reacts to the
        // result.
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Launches an external viewer for the saved image. The authority must match a FileProvider
     * declared for the app whose configured paths cover the file, or getUriForFile throws;
     * takeScreenshot catches that along with its own errors.
     */
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // A content URI the viewer is allowed to read: a file URI throws from Android 7 on.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Saves the whole window as a JPEG at quality 100 under the external storage root, named from
     * the date and time (yyyy-MM-dd_hh-mm-ss), then opens it in a viewer. Any failure, including a
     * write error, is only printed to the log and the user sees nothing.
     */
    private void takeScreenshot() {
        Date now = new Date();
        CharSequence name = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
        try {

            // create bitmap screen capture
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpg";
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is turned on only long enough to copy the current frame into a new
            // bitmap.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            openScreenshot(imageFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: empty fields or ones that are no number (such as a lone "."), zero
     * amount, zero tenure, zero rate, then rate above 50. The rate limit applies to the number as
     * typed, before values() divides it by the selected unit. A zero rate must be stopped here
     * because evaluate() divides by (1 + r)^n - 1.
     */
    public void calculate() {

        // matches("") is true only for an empty string. Text made only of spaces passes here and
        // is caught instead below, when trim() leaves an empty string that parseDouble rejects.
        if (pa.getText().toString().matches("") || ir.getText().toString().matches("") || repayment.getText().toString().matches("")) {
            AppUtil.showToast(getApplicationContext(), "Please Enter Values");
        } else {
            double amount, ratePercent, tenure;
            try {
                amount = Double.parseDouble(pa.getText().toString().trim());
                ratePercent = Double.parseDouble(ir.getText().toString().trim());
                tenure = Double.parseDouble(repayment.getText().toString().trim());
            } catch (NumberFormatException e) {
                AppUtil.showToast(getApplicationContext(), "Please Enter Values");
                return;
            }


            // The checks are tried in order, and only the first failing one shows a toast.
            if (amount == 0) {
                Toast.makeText(this, "Amount cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (tenure == 0) {
                Toast.makeText(this, "Repayment Tenure cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (ratePercent == 0) {
                Toast.makeText(this, "Interest Rate cannot be zero", Toast.LENGTH_SHORT).show();
            } else if (ratePercent > 50) {
                Toast.makeText(this, "Interest Rate must be equal or less than 50%", Toast.LENGTH_SHORT).show();
            } else {

                // Hides the soft keyboard, taking the window token from the focused view, then
                // computes and draws the results.
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                values(amount, ratePercent, tenure);

            }
        }
    }

    public void saveRecentViewInDb(double a, double d) {
    }

    /**
     * Draws two slices from the shares evaluate() passes in: position 0 is principal and position
     * 1 is interest, and the entry index, label index and color order all line up by that
     * position. With setUsePercentValues the chart shows each slice as a share of their sum, so
     * two rounded shares that add to 99 or 101 still display as proportions of that sum.
     */
    public void createPieChart(double principalPercent, double intPercent) {
        chart_container.setVisibility(View.VISIBLE);
        Log.i("HelloDev11",""+intPercent);
        Log.i("HelloDev12",""+principalPercent);
        double[] pieData = {principalPercent, intPercent};
        String[] pieLabel = {"Total Principal", "Total Interest"};


        chart_container.setUsePercentValues(true);
        chart_container.setDrawHoleEnabled(false);
        chart_container.setRotationAngle(0);
        chart_container.setDescriptionColor(Color.WHITE);
        chart_container.getLegend().setEnabled(false);


        ArrayList<Entry> PieValues = new ArrayList<Entry>();
        for (int i = 0; i < pieData.length; i++) {
            PieValues.add(new Entry((float) pieData[i], i));
        }

        ArrayList<String> PieXEntrys = new ArrayList<String>();

        for (int i = 0; i < pieLabel.length; i++) {
            PieXEntrys.add(pieLabel[i]);
        }


        PieDataSet dataSet = new PieDataSet(PieValues, "");
        dataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The first color goes to the principal slice and the second to interest, following the
        // entry order above.
        colors.add(Color.parseColor("#D73925"));
        colors.add(Color.parseColor("#15B670"));


        dataSet.setColors(colors);
        PieData data = new PieData(PieXEntrys, dataSet);

        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);


        chart_container.setData(data);

        chart_container.setVisibility(View.VISIBLE);
        chart_container.setBackgroundColor(Color.WHITE);
        // Replaces the listener initView set on the chart. onClick has no case for the chart, so
        // taps on it did nothing before either.
        chart_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        chart_container.invalidate();
    }

    /**
     * Applies E = p·r·(1+r)^n / ((1+r)^n − 1), with r the fractional rate per period and n the
     * month count from values(). For p = 100000, r = 0.01, n = 12: t ≈ 1.126825, ta ≈ 0.126825, E
     * ≈ 8884.88, total payable ≈ 106618.55 and total interest ≈ 6618.55. r must be nonzero, or ta
     * is zero; the zero-rate check in calculate() and scheduler() ensures this.
     */
    public void evaluate(double amount, double rate, double periods) {
        double p, r, n, E, t, ta, totalPayable, totalInterest;

        p = amount;
        r = rate;
        n = periods;

        t = Math.pow(1.0 + r, n);
        ta = Math.pow(1.0 + r, n) - 1.0;
        E = p * r * (t / ta);
        totalPayable = n * E;
        totalInterest = totalPayable - p;

        // Kept in fields so scheduler() can pass the same inputs and installment to the table
        // screen.
        principalAmount = p;
        interestRate = r;
        tenureMonths = n;
        emiAmount = E;

        // Shows at most two decimals, with thousands grouping and no trailing zeros: 8884.879
        // shows as 8,884.88 and 100000 as 100,000.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        monthlyEmi.setText(formatter.format(E));
        total_i_p.setText(formatter.format(totalInterest));
        total_payable.setText(formatter.format(totalPayable));
        total_principal.setText(formatter.format(p));


        AppUtil.logger("total  ====", totalInterest+"totalamount--"+totalPayable+"--"+t+"Den::"+ta+"Emi::"+E);

        // With the example above, 100000 / 106618.55 ≈ 93.79% rounds to 94, and 6618.55 /
        // 106618.55 ≈ 6.21% rounds to 6.
        principalPercent = Math.round((p / totalPayable) * 100);
        interestPercent = Math.round((totalInterest / totalPayable) * 100);
        createPieChart(principalPercent, interestPercent);
    }

    /**
     * Performs the same computation as calculate()'s last step. Callers read the result from the
     * fields evaluate() sets, since nothing is returned.
     */
    public void getScheduler(double amount, double ratePercent, double tenure) {
        values(amount, ratePercent, tenure);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        int sdk = Build.VERSION.SDK_INT;

        switch (view.getId())

        {
            case R.id.calculate:

                calculate();

                break;
            case R.id.reset:

                pa.setText("");
                ir.setText("");
                repayment.setText("");

                monthlyEmi.setText("");
                total_i_p.setText("");
                total_payable.setText("");
                total_principal.setText("");

                // Drawing an empty chart and then hiding it clears what the chart showed. The
                // result fields from the last evaluate() keep their values.
                createPieChart(0.0, 0.0);
                chart_container.setVisibility(View.GONE);

                break;

            case R.id.schedule:

                scheduler();


                break;
            case R.id.search_view:

                startActivity(new Intent(EmiActivity.this, SearchActivity.class));

                break;
            case R.id.share:

                takeScreenshot();



                break;

            // Switching the unit only changes tenureMode and the toggle styling. The shown results
            // are not recomputed until the next calculate or schedule.
            case R.id.tenure_monthly:

                tenure_monthly.setTextColor(Color.parseColor("#FFFFFF"));
                tenure_year.setTextColor(Color.parseColor("#696969"));

                // setBackground exists only from API 16 (Jelly Bean), so older devices use
                // setBackgroundDrawable.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    tenure_monthly.setBackgroundDrawable(getResources().getDrawable(R.drawable.

                            edittext_black_colorfill));
                    tenure_year.setBackgroundDrawable(getResources().getDrawable(R.drawable.
                            edittext_black_box));
                } else {
                    tenure_monthly.setBackground(getResources().getDrawable(R.drawable.
                            edittext_black_colorfill));
                    tenure_year.setBackground(getResources().getDrawable(R.drawable.
                            edittext_black_box));
                }


                tenureLabel = tenure_monthly.getText().toString().trim();
                tenureMode = 0;

                break;
            case R.id.tenure_year:

                tenure_year.setTextColor(Color.parseColor("#FFFFFF"));
                tenure_monthly.setTextColor(Color.parseColor("#696969"));

                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    tenure_year.setBackgroundDrawable(getResources().getDrawable(R.drawable.
                            edittext_black_colorfill));
                    tenure_monthly.setBackgroundDrawable(getResources().getDrawable(R.drawable.
                            edittext_black_box));
                } else {
                    tenure_year.setBackground(getResources().getDrawable(R.drawable.
                            edittext_black_colorfill));
                    tenure_monthly.setBackground(getResources().getDrawable(R.drawable.
                            edittext_black_box));
                }

                tenureLabel = tenure_year.getText().toString().trim();
                tenureMode = 1;

                AppUtil.logger("xxxxxxx", "" + tenureMode);


                break;


            default:
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.emi_activity);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        initView();
        setSupportActionBar(toolbar);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Emi Calculator");

        // The search icon is wired here rather than in initView; its click goes through onClick
        // like the other views.
        searchView=findViewById(R.id.search_view);
        searchView.setOnClickListener(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // The position is kept as interestUnitIndex for values(); the field stays 0 until the
        // spinner reports a selection.
        interestUnitIndex = adapterView.getSelectedItemPosition();
        interestUnitLabel = interestUnits[interestUnitIndex];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeats calculate()'s checks in the same order, then computes through getScheduler and
     * starts EmiScheduler with the four result fields. It recomputes from the current inputs, so
     * no earlier press of calculate is needed. Because evaluate() writes to the views, it also
     * refreshes the results and chart on this screen.
     */
    public void scheduler() {

        if (pa.getText().toString().matches("") ||

                ir.getText().toString().matches("") ||

                repayment.getText().toString().matches("")) {

            AppUtil.showToast(getApplicationContext(),

                    "Please Enter Values");

        } else {
            double amount, ratePercent, tenure;
            try {
                amount = Double.parseDouble(pa.

                        getText().

                        toString().

                        trim());
                ratePercent = Double.

                        parseDouble(ir.

                                getText().

                                toString().

                                trim());
                tenure = Double.

                        parseDouble(repayment.

                                getText().

                                toString().

                                trim());
            } catch (NumberFormatException e) {

                AppUtil.showToast(getApplicationContext(),

                        "Please Enter Values");
                return;
            }

            if (amount == 0) {

                Toast.

                        makeText(this, "Amount cannot be zero", Toast.LENGTH_SHORT).

                        show();

            } else if (tenure == 0) {

                Toast.

                        makeText(this, "Repayment Tenure cannot be zero", Toast.LENGTH_SHORT).

                        show();

            } else if (ratePercent == 0) {

                Toast.

                        makeText(this, "Interest Rate cannot be zero", Toast.LENGTH_SHORT).

                        show();

            } else if (ratePercent > 50) {

                Toast.

                        makeText(this, "Interest Rate must be equal or less than 50%", Toast.LENGTH_SHORT).

                        show();

            } else {

                try {

                    getScheduler(amount, ratePercent, tenure);

                    // Shows the period count just computed, in months.
                    AppUtil.showToast(getApplicationContext(),"" + tenureMonths);
                    Intent i = new Intent(EmiActivity.this, EmiScheduler.class);

                    // These keys must match the ones EmiScheduler.onCreate reads: "Double" is the
                    // month count, "Double1" the amount, "Double2" the fractional rate per period
                    // and "Double3" the installment.
                    i.putExtra("Double", tenureMonths);
                    i.putExtra("Double1", principalAmount);
                    i.putExtra("Double2", interestRate);
                    i.putExtra("Double3", emiAmount);

                    startActivity(i);

                } catch (Exception e) {
                    // Any failure while computing or starting the activity is only logged.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Converts the tenure to months and the rate to a fraction. Months mode keeps tenure and year
     * mode gives tenure × 12, so 2 years is 24. Spinner index 0 divides the rate by 1200, 1 by 600,
     * 2 by 400 and 3 by 100; 12 at index 0 gives 0.01. Any other index leaves ratePercent
     * unchanged. The period count is always in months, whatever rate unit is picked.
     */
    public void values(double amount, double ratePercent, double tenure) {

        double months;
        if (tenureMode == 0) {
            months =  (tenure * 1);
        } else {
            months = (tenure * 12);
        }

        double rate = ratePercent;
        // The ifs are independent, but only the one matching the current index changes rate.
        if (interestUnitIndex == 0) {
            rate = ratePercent / (12 * 100);
        }
        if (interestUnitIndex == 1) {
            rate = ratePercent / (6 * 100);
        }
        if (interestUnitIndex == 2) {
            rate = ratePercent / (4 * 100);
        }
        if (interestUnitIndex == 3) {
            rate = ratePercent / 100;
        }

        evaluate(amount, rate, months);
    }
}
