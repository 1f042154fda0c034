/*
 * Builds the one-button message dialog the activities use for notices and results.
 */
package com.selrerio.safe.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrerio.safe.R;

/** A message with one OK button; success gives it the success title and colour, else the notice ones. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String message, boolean success, View.OnClickListener onOk) {
        super(context);
        // Must run before setContentView, since Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        // Back and outside taps cannot close it, so only onOk can dismiss the dialog; every
        // listener passed in must call dismiss itself.
        setCancelable(false);
        TextView title = findViewById(R.id.dialog_title);
        title.setText(success ? R.string.success : R.string.notice);
        title.setBackgroundResource(success ? R.color.success : R.color.notice);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.btn_ok).setOnClickListener(onOk);
    }
}
