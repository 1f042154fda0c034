/*
 * Collects a destination address and an amount, then hands them to EnterPinActivity for PIN entry
 * and waits for its result. onClick validates and launches with request code REQ_PIN.
 * onActivityResult reacts only to a cancelled result for that code, either closing this screen or
 * showing the reason sent back. canSubmit stays false while the PIN screen is open, so a second
 * tap cannot launch it twice.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.Dialog.CustomDialog;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.LocaleHelper;

public class SendActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQ_PIN = 1;

    @BindView(R.id.edit_address) EditText editAddress;
    @BindView(R.id.edit_amount) EditText editAmount;
    @BindView(R.id.btn_send) Button btnSend;

    // Blocks repeated submits until the current dialog is dismissed
    private boolean canSubmit = true;
    private CustomDialog customDiaLog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        ButterKnife.bind(this);
        btnSend.setOnClickListener(this);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit = true;
            customDiaLog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        if (canSubmit) {
            canSubmit = false;
            String address = editAddress.getText().toString().trim();
            String amount = editAmount.getText().toString().trim();

            // Only emptiness is checked here; the amount is forwarded as the trimmed text, e.g.
            // "0.5", with no parsing.
            if (address.isEmpty() || amount.isEmpty()) {
                customDiaLog = new CustomDialog(this, getString(R.string.data_may_not_be_blank), false, listener);
                customDiaLog.show();
            } else {
                Intent intent = new Intent(this, EnterPinActivity.class);
                intent.putExtra("coinAddress", address);
                // The coin name is fixed, so this screen always sends SAFE.
                intent.putExtra("coinName", "SAFE");
                intent.putExtra("coinNumber", amount);
                // REQ_PIN tags the launch so onActivityResult can tell this result apart from
                // others.
                startActivityForResult(intent, REQ_PIN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PIN && resultCode == RESULT_CANCELED) {
            // No data: the coins went out and EnterPinActivity opened the history
            if (data == null) {
                finish();
            } else {
                // The reason text comes from the result intent under EnterPinActivity.REP_REASON;
                // this dialog's listener re-enables submitting.
                customDiaLog = new CustomDialog(this, data.getStringExtra(EnterPinActivity.REP_REASON), false, listener);
                customDiaLog.show();
            }
        }
    }
}
