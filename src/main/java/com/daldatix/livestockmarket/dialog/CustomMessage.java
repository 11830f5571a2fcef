/*
 * A Dialog that stores the title and message from its constructor and writes them into the two
 * TextViews of custom_message_dialog when the dialog is first created. The window's own title bar
 * is removed.
 */
package com.daldatix.livestockmarket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.daldatix.livestockmarket.R;

/**
 * Dialog showing a title and a message. The caller decides about cancelling and closing.
 */
public class CustomMessage extends Dialog {
    String title;
    String message;

    /**
     * The fields are read only in onCreate, which runs when the dialog is first shown, so any
     * change must come before that.
     */
    public CustomMessage(Context context, Activity activity, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_message_dialog);
        ((TextView) findViewById(R.id.custom_message_title)).setText(title);
        ((TextView) findViewById(R.id.custom_message_text)).setText(message);
    }
}
