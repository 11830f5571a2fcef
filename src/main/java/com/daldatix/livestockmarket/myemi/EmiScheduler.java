/*
 * Shows a month-by-month repayment table for a loan whose amount, periodic rate, period count and
 * fixed installment arrive as intent extras from EmiActivity. onCreate reads the extras, finds the
 * TableLayout and calls CalculateSchedule. That method first fills four parallel arrays period by
 * period, then adds one header row and one row per period to the table. Each period's interest is
 * the previous balance times the rate, the principal part is the installment minus that interest,
 * and the balance falls by that principal part. Pressing back starts loading an interstitial ad
 * whose load callback shows it.
 */
package com.daldatix.livestockmarket.myemi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daldatix.livestockmarket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

public class EmiScheduler extends AppCompatActivity {
    int counter =0;
    Toolbar toolbar;

    TableLayout scheduleTable;

    /**
     * Number of table rows to build: the month count, truncated to int by CalculateSchedule.
     */
    int periodCount;
    /**
     * Parallel arrays where index k is period k + 1. principalPayments holds the principal part of
     * each installment (EMI minus interest), and balances holds the outstanding balance after it.
     */
    Double[] monthNumbers,interestPayments,principalPayments,balances;
    private AdView mAdView;

    /**
     * Set in onBackPressed before the load listener that reads it is registered.
     */
    InterstitialAd interstitialAd;

    /**
     * Shows the ad only when isLoaded() reports it ready; it is called from the load listener set
     * up in onBackPressed.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The cast drops any fraction of the month count, so 18.6 months gives 18 rows. n must be at
     * least 1, because the first row is written before the loop. With the EmiActivity example (p =
     * 100000, r = 0.01, E ≈ 8884.88), row 1 has interest 1000, principal 7884.88 and balance
     * 92115.12. Row 2 has interest 921.15, principal 7963.73 and balance 84151.39. When the month
     * count is whole, the last balance comes out close to zero.
     */
    public void CalculateSchedule(double principalAmount, double interestRate, double tenureMonths, double emiAmount) {
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        int n=(int)tenureMonths;
        periodCount=n;
        monthNumbers= new Double[n];
        interestPayments= new Double[n];
        principalPayments= new Double[n];
        balances= new Double[n];

        //first row calculation
        int i=1;
        // Row 1 starts from the full amount; every later row starts from the previous row's
        // balance.
        monthNumbers[i-1] = (double) i; //month no.
        interestPayments[i-1] = principalAmount*interestRate;
        principalPayments[i-1] = emiAmount-interestPayments[i-1]; //balance disbursement
        balances[i-1] = principalAmount-principalPayments[i-1];


        for(i=2;i<=periodCount;i++) {
            monthNumbers[i-1] = (double) i; //month no.
            // Reads balances[i-2], so the loop has to run in increasing order.
            interestPayments[i-1] = balances[i-2]*interestRate;
            principalPayments[i-1] = emiAmount-interestPayments[i-1]; //balance disbursement
            balances[i-1] = balances[i-2]-principalPayments[i-1];
        }

         // This starting value is overwritten, because the data loop below reuses row as its
         // counter.
         int row=periodCount;

        //For column heading
        for (int row_column=1; row_column<=1; row_column++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            for(int column=1; column<=4; column++) {

                if(column==1) {
                    TextView textMth = new TextView(this);
                    textMth.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    textMth.setPadding(2,10,0,10);
                    textMth.setText("Mth");
                    textMth.setTextColor(Color.parseColor("#FFFFFF"));
                    textMth.setBackgroundColor(Color.parseColor("#166167"));
                    textMth.setTextSize(16);
                    textMth.setGravity(Gravity.CENTER);
                    tableRow.addView(textMth);

                } else if (column==2) {
                    TextView textOpeningBalance = new TextView(this);
                    textOpeningBalance.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    textOpeningBalance.setPadding(2,10,2,10);
                    textOpeningBalance.setText("Principal");
                    textOpeningBalance.setTextColor(Color.parseColor("#FFFFFF"));
                    textOpeningBalance.setBackgroundColor(Color.parseColor("#166167"));
                    textOpeningBalance.setTextSize(16);
                    textOpeningBalance.setGravity(Gravity.CENTER);
                    tableRow.addView(textOpeningBalance);

                } else if(column==3) {
                    TextView textMoney = new TextView(this);
                    textMoney.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    textMoney.setPadding(2,10,2,10);
                    textMoney.setText("Interest");
                    textMoney.setTextColor(Color.parseColor("#FFFFFF"));
                    textMoney.setBackgroundColor(Color.parseColor("#166167"));
                    textMoney.setTextSize(16);
                    textMoney.setGravity(Gravity.CENTER);
                    tableRow.addView(textMoney);

                } else {

                    TextView textClosingBalance = new TextView(this);
                    textClosingBalance.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    textClosingBalance.setPadding(2,10,2,10);
                    textClosingBalance.setText("Balance");
                    textClosingBalance.setTextColor(Color.parseColor("#FFFFFF"));
                    textClosingBalance.setBackgroundColor(Color.parseColor("#166167"));
                    textClosingBalance.setTextSize(16);
                    textClosingBalance.setGravity(Gravity.CENTER);
                    tableRow.addView(textClosingBalance);

                }
            }

            scheduleTable.addView(tableRow);
        }


        //For data under heading
        for(row=2; row<=periodCount+1; row++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            for(int column=1; column<=4; column++) {
                if(column==1) {
                    // Month numbers are stored as doubles; the formatter drops the .0, so 12.0
                    // shows as 12.
                    double mth = monthNumbers[row-2];
                    TextView textMth = new TextView(this);
                    textMth.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    //Set numbers after decimal point upto two decimal places
                    textMth.setText(formatter.format(mth));
                    textMth.setTextSize(16);
                    textMth.setPadding(2,10,0,10);
                    textMth.setTextColor(Color.parseColor("#000000"));
                    textMth.setGravity(Gravity.CENTER);
                    tableRow.addView(textMth);

                    if(row%2!=0) {
                        textMth.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        textMth.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }
                }
                else if(column==2) {
                    // The "Principal" column shows principalPayments, the principal part of the
                    // installment.
                    double principalPayment = principalPayments[row-2];
                    TextView textPrincipalPayment = new TextView(this);
                    textPrincipalPayment.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    //Set numbers after decimal point upto two decimal places
                    textPrincipalPayment.setText(formatter.format(principalPayment));
                    textPrincipalPayment.setTextSize(16);
                    textPrincipalPayment.setPadding(2,10,2,10);
                    textPrincipalPayment.setTextColor(Color.parseColor("#000000"));
                    textPrincipalPayment.setGravity(Gravity.CENTER);
                    tableRow.addView(textPrincipalPayment);

                    if(row%2!=0) {
                        textPrincipalPayment.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        textPrincipalPayment.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }

                }
                else if(column==3) {
                    double monthlyInterest = interestPayments[row-2];
                    TextView textInterestPayment = new TextView(this);
                    textInterestPayment.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    //Set numbers after decimal point upto two decimal places
                    textInterestPayment.setText(formatter.format(monthlyInterest));
                    textInterestPayment.setTextSize(16);
                    textInterestPayment.setPadding(2,10,2,10);
                    textInterestPayment.setTextColor(Color.parseColor("#000000"));
                    textInterestPayment.setGravity(Gravity.CENTER);
                    tableRow.addView(textInterestPayment);

                    if(row%2!=0) {
                        textInterestPayment.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        textInterestPayment.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }
                }

                else if(column==4)
                {
                    // The "Balance" column shows balances, the outstanding balance.
                    double closingBalance = balances[row-2];
                    TextView textClosingBalance = new TextView(this);
                    textClosingBalance.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    //Set numbers after decimal point upto two decimal places
                    textClosingBalance.setText(formatter.format(closingBalance));
                    textClosingBalance.setTextSize(16);
                    textClosingBalance.setPadding(2,10,2,10);
                    textClosingBalance.setTextColor(Color.parseColor("#000000"));
                    textClosingBalance.setGravity(Gravity.CENTER);
                    tableRow.addView(textClosingBalance);

                    if(row%2!=0) {
                        textClosingBalance.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else {
                        textClosingBalance.setBackgroundColor(Color.parseColor("#FDCADD"));
                    }
                }

            }

            scheduleTable.addView(tableRow);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.emi_activity_scheduler);

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        } else {

            setTheme(R.style.AppTheme);
        }


        // The keys match the ones EmiActivity.scheduler() writes; a missing key reads as 0.0
        // through Bundle.getDouble.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        //receiving data
        Double tenureMonths= bundle.getDouble("Double");
        Double principalAmount =bundle.getDouble("Double1");
        Double interestRate= bundle.getDouble("Double2");
        Double emiAmount= bundle.getDouble("Double3");


        // The table must be found before CalculateSchedule, which adds every row to it.
        scheduleTable = findViewById(R.id.tableLayout);
        CalculateSchedule(principalAmount, interestRate, tenureMonths, emiAmount);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // This case has no break. After starting a new EmiActivity it falls through and
            // returns the superclass result.
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), EmiActivity.class);
                startActivity(intent);
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {

        // A new ad object is requested on each back press. The listener is attached after loadAd,
        // and showInterstitial runs only once the load completes.
        interstitialAd = new InterstitialAd(EmiScheduler.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    showInterstitial();
            }
        });

        // The screen closes right away, without waiting for the ad load.
        super.onBackPressed();


    }


}
