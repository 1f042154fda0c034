/*
 * Registers a new account. The sign-up button checks the ID, password, confirmation and PIN, and
 * JoinTask posts the ID, password and PIN to the server. On success the activity returns the ID
 * and password to whichever activity started it. Input is trimmed into instance fields in onClick
 * and read later by the task on its worker thread. customDiaLog holds the dialog currently shown,
 * and canSubmit stays false until its listener runs.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.content.Intent;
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
import com.selrerio.safe.Utils.Ti2Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SignUpActivity";

    @BindView(R.id.id_login) EditText editId;
    @BindView(R.id.password_login) EditText editPassword;
    @BindView(R.id.edit_confirm_password) EditText editConfirmPass;
    @BindView(R.id.pin_number) EditText editPin;
    @BindView(R.id.btn_signup) Button btnSignUp;

    private String id;
    private String password;
    private String pin;
    // Blocks repeated submits until the current dialog is dismissed
    private boolean canSubmit = true;
    private CustomDialog customDiaLog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before resources load, so the screen uses the language
        // LocaleHelper.getLocale finds for newBase.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must follow setContentView, since the bound views come from the inflated layout.
        ButterKnife.bind(this);
        btnSignUp.setOnClickListener(this);
    }

    /**
     * Shared by every error dialog, so the user can fix the fields and try again.
     */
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
            id = editId.getText().toString().trim();
            password = editPassword.getText().toString().trim();
            pin = editPin.getText().toString().trim();

            // Blank checks run before the match check; the confirmation is not tested for blank,
            // but with password "abc" a blank confirmation "" fails the match below.
            if (id.isEmpty() || password.isEmpty() || pin.isEmpty()) {
                customDiaLog = new CustomDialog(this, getString(R.string.data_may_not_be_blank), false, listener);
                customDiaLog.show();
            } else if (!password.equals(editConfirmPass.getText().toString().trim())) {
                customDiaLog = new CustomDialog(this, getString(R.string.required_confirm_password), false, listener);
                customDiaLog.show();
            } else {
                new JoinTask().execute();
            }
        }
    }

    private class JoinTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("userid", id));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("pin", pin));
            // Runs on a worker thread; the raw reply is logged and passed unchanged to
            // onPostExecute.
            String postResult = SFSSLSocketFactory.post(TAG, "https://api.example/member/join_api", params);
            Ti2Log.i(TAG, "JoinTask::doInBackground:" + postResult);
            return postResult;
        }

        @Override
        protected void onPostExecute(String postResult) {
            Result result = MiscUtils.fromJson(postResult, Result.class);
            if (result == null) {
                customDiaLog = new CustomDialog(SignUpActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
            } else if (result.getRet().equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("ID", id);
                intent.putExtra("Pass", password);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                customDiaLog = new CustomDialog(SignUpActivity.this, getString(R.string.id_taken), false, listener);
                customDiaLog.show();
            }
        }
    }
}
