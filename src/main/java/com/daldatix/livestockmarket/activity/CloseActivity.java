package com.daldatix.livestockmarket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daldatix.livestockmarket.R;

/**
 * Shows a short countdown screen and then finishes itself after one second.
 */
public class CloseActivity extends Activity {

    //text view showing the remaining seconds
    TextView timerText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_activity);

        timerText = findViewById(R.id.text);

        // Both the total and the interval are 1000 ms, so onTick runs at most once before
        // onFinish. Integer division truncates, so 999 ms left shows 0 and 1000 ms shows 1.
        CountDownTimer timer=new CountDownTimer(1000, 1000) {
            //Invoke method when countdown is running
            public void onTick(long millisUntilFinished) {
                //Set remaining seconds on text view
                timerText.setText("seconds remaining: "+(millisUntilFinished / 1000));
            }

            //Invoke method when countdown finishes
            public void onFinish() {

                //Close App
                finish();
            }
        };
        //Start countdown
        timer.start();
    }
}
