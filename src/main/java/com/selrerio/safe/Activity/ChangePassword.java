/*
 * Runs the change-password screen: it checks the current, new and confirmation fields on the
 * device, then posts them to the server on a background thread and shows the outcome in a
 * CustomDialog. onClick validates the input and either shows an error dialog or starts
 * ChangePasswordTask. The task's postData runs off the main thread, and onPostExecute turns the
 * server's ret code into a dialog. The canSubmit flag and the customDiaLog field are shared by
 * these steps. canSubmit goes false on each tap and becomes true again only when an error dialog
 * is dismissed through listener. The success dialog instead returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.Dialog.CustomDialog;
import com.selrerio.safe.Models.Result;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.BackgroundUtils;
import com.selrerio.safe.Utils.LocaleHelper;
import com.selrerio.safe.Utils.MiscUtils;
import com.selrerio.safe.Utils.SFSSLSocketFactory;
import com.selrerio.safe.Utils.SharedPrefManager;
import com.selrerio.safe.Utils.Ti2Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ChangePassword";

    @BindView(R.id.edit_current_password) EditText editCurrent;
    @BindView(R.id.new_password) EditText editNewPass;
    @BindView(R.id.edit_confirm_password) EditText editConfirmPass;
    @BindView(R.id.btn_change) Button btnChange;
    @BindView(R.id.im_bg) ImageView imBg;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Set in onCreate and read only by the success listener, which updates the stored password.
     */
    private SharedPrefManager sharedPrefManager;
    // Blocks repeated submits until the current dialog is dismissed
    private boolean canSubmit = true;
    private CustomDialog customDiaLog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before any resources load, so that every
        // getString on this screen resolves in that language.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());

        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_main);
        initView();

    }

    private void initView(){
        toolbar.setNavigationOnClickListener(v -> finish());
        btnChange.setOnClickListener(this);
    }

    /**
     * Shared by every error dialog: dismissing it re-enables submission, so the user can correct
     * the fields and tap again.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit = true;
            customDiaLog.dismiss();
        }
    };

    private View.OnClickListener success = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stored "USER_PASS" is overwritten only when one is already saved, so a user who
            // has no saved password still has none afterwards.
            if (!MiscUtils.isEmpty(sharedPrefManager.getStringExtra("USER_PASS")))
                sharedPrefManager.putStringExtra("USER_PASS", editNewPass.getText().toString());
            Intent intent = new Intent();
            // The caller receives the success message as the "REP_CHANGE_PASS" extra together with
            // RESULT_OK.
            intent.putExtra("REP_CHANGE_PASS", ChangePassword.this.getString(R.string.password_change_successful));
            ChangePassword.this.setResult(RESULT_OK, intent);
            customDiaLog.dismiss();
            ChangePassword.this.finish();
        }
    };

    @Override
    public void onClick(View v) {

        // Only the change button is registered with this listener, so other ids are ignored.
        if(v.getId() == R.id.btn_change) {
            if (canSubmit) {
                // Cleared before validation, so a second tap while a dialog or the request is
                // pending does nothing.
                canSubmit = false;
                String strOldPass = editCurrent.getText().toString();
                String strNewPass = editNewPass.getText().toString();
                String strConfirmPass = editConfirmPass.getText().toString();

                // Trimming before matching "" means whitespace-only input counts as empty; for
                // example, "   " trims to "" and shows the required-old-password dialog.
                if (strOldPass.trim().matches("")) {
                    customDiaLog = new CustomDialog(this, getResources().getString(R.string.required_old_password), false, listener);
                    customDiaLog.show();
                    editCurrent.setFocusable(true);
                } else if (strNewPass.trim().matches("")) {
                    customDiaLog = new CustomDialog(this, getResources().getString(R.string.required_new_password), false, listener);
                    customDiaLog.show();
                    editNewPass.setFocusable(true);

                } else if (!strConfirmPass.trim().equals(strNewPass.trim())) {
                    customDiaLog = new CustomDialog(this, getResources().getString(R.string.required_confirm_password), false, listener);
                    customDiaLog.show();
                    editConfirmPass.setFocusable(true);
                } else {
                    // The task reads the EditText fields itself, so nothing is passed to execute.
                    new ChangePasswordTask().execute();
                }
            }
        }

    }

    private class ChangePasswordTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {

            String postDataReturn = postData();
            Ti2Log.i(TAG, "ChangePassWordTask:doBackground:" + postDataReturn);
            return postDataReturn;
        }

        @Override
        protected void onPostExecute(String postResult) {
            // A null parse result, which includes a failed request, is reported as no connection.
            Result result = MiscUtils.fromJson(postResult, Result.class);
            if (result == null) {

                customDiaLog = new CustomDialog(ChangePassword.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
            } else {
                String resultCode = result.getRet();
                // "99" means the password was changed
                if (resultCode.contains("99")) {

                    customDiaLog = new CustomDialog(ChangePassword.this, getResources().getString(R.string.password_change_successful), true, success);
                    customDiaLog.show();
                } else {
                    // The checks use contains and run in order, so a ret of "12" takes the "1"
                    // branch. A ret with neither digit, such as "5", leaves postResult as the raw
                    // response body, and that body becomes the dialog text.
                    if(resultCode.contains("1")){
                        postResult = getString(R.string.current_password_invalid);
                    }else if (resultCode.contains("2")){
                        postResult = getString(R.string.confirm_password_invalid);
                    }

                    customDiaLog = new CustomDialog(ChangePassword.this, postResult, false, listener);
                    customDiaLog.show();
                }
            }
        }

        /**
         * Builds the form fields, posts them with five-second connect and read timeouts, and
         * returns the trimmed response body. Protocol or I/O failures are only printed, and the
         * method then returns "".
         */
        private String postData() {
            String result = null;

            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);

            try {

                List<NameValuePair> param = new ArrayList<>();
                // The current password is sent exactly as typed, while the new and confirmation
                // values are trimmed, which matches the trimmed comparison in onClick.
                param.add(new BasicNameValuePair("prev_password",ChangePassword.this.editCurrent.getText().toString()));
                param.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SAFE")));
                param.add(new BasicNameValuePair("password", ChangePassword.this.editNewPass.getText().toString().trim()));
                param.add(new BasicNameValuePair("password2", ChangePassword.this.editConfirmPass.getText().toString().trim()));

                String url = "https://service.example/member/change_api";
                MiscUtils.printParam(TAG, url, param);
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));

                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity httpResponseEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpResponseEntity);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Never returns null, so onPostExecute always receives a string.
            return ((result == null) ? "" : result.trim());
        }
    }
}
