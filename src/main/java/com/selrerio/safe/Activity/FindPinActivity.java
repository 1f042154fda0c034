/*
 * Changes the PIN of the signed-in user. The Done button reads the password and the new PIN, and
 * FindPinTask posts them together with the user ID that SharedPrefManager.getId returns for
 * "SAFE". The reply picks the CustomDialog to show. The trimmed input lives in instance fields
 * that onClick fills before the task starts and the task reads on its worker thread. customDiaLog
 * holds whichever dialog is open so the listeners can dismiss it.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.Dialog.CustomDialog;
import com.selrerio.safe.Models.Result;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.LocaleHelper;
import com.selrerio.safe.Utils.MiscUtils;
import com.selrerio.safe.Utils.SFSSLSocketFactory;
import com.selrerio.safe.Utils.SharedPrefManager;
import com.selrerio.safe.Utils.Ti2Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindPinActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FindPinActivity";

    @BindView(R.id.password_login) EditText editPassword;
    @BindView(R.id.pin_number) EditText editPin;
    @BindView(R.id.btn_done) Button btnDone;

    private String password;
    private String pin;
    // Blocks repeated submits until the current dialog is dismissed
    private boolean canSubmit = true;
    private CustomDialog customDiaLog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before resources are read, so this screen uses the language
        // LocaleHelper.getLocale finds for newBase.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pin);
        // Must follow setContentView, since the bound views come from the inflated layout.
        ButterKnife.bind(this);
        btnDone.setOnClickListener(this);
    }

    /**
     * Used by every dialog except the success one, letting the user edit and submit again.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit = true;
            customDiaLog.dismiss();
        }
    };

    /**
     * Leaves canSubmit false, because the activity finishes once the PIN has changed.
     */
    private View.OnClickListener success = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customDiaLog.dismiss();
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        if (canSubmit) {
            canSubmit = false;
            password = editPassword.getText().toString().trim();
            pin = editPin.getText().toString().trim();

            // Both values are trimmed first, so a field holding only spaces counts as blank.
            if (password.isEmpty() || pin.isEmpty()) {
                customDiaLog = new CustomDialog(this, getString(R.string.data_may_not_be_blank), false, listener);
                customDiaLog.show();
            } else {
                new FindPinTask().execute();
            }
        }
    }

    private class FindPinTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> params = new ArrayList<>();
            // The user ID is not typed on this screen; it comes from SharedPrefManager and is sent
            // under the key user_id.
            params.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SAFE")));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("pin", pin));
            String postResult = SFSSLSocketFactory.post(TAG, "https://service.example/member/find_pin_api", params);
            Ti2Log.i(TAG, "FindPinTask::doInBackground:" + postResult);
            return postResult;
        }

        @Override
        protected void onPostExecute(String postResult) {
            // On the UI thread, a null parse shows the no-internet message, ret "1" the success
            // dialog, and any other ret the check_login_2 message.
            Result result = MiscUtils.fromJson(postResult, Result.class);
            if (result == null) {
                customDiaLog = new CustomDialog(FindPinActivity.this, getString(R.string.no_internet), false, listener);
            } else if (result.getRet().equals("1")) {
                customDiaLog = new CustomDialog(FindPinActivity.this, getString(R.string.pin_change_successful), true, success);
            } else {
                customDiaLog = new CustomDialog(FindPinActivity.this, getString(R.string.check_login_2), false, listener);
            }
            customDiaLog.show();
        }
    }
}
