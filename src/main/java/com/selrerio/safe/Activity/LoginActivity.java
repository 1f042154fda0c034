/*
 * Signs a user in: it checks the id and password fields, posts them to a login endpoint on a
 * background thread and, on success, stores the user's details and opens HomeActivity. onCreate
 * binds the views, reads the device's country code and fills the spinner, then initListener
 * restores a saved id, and the password too when auto-save was on, and wires taps to onClick. The
 * canSubmit flag is cleared by each guarded tap and restored by onResume or the dialog listener,
 * so only one action runs at a time. The auto-save choice is written before LoginTask starts and
 * is read again when the reply arrives.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selrerio.safe.Common.SpinnerBindData;
import com.selrerio.safe.Dialog.CustomDialog;
import com.selrerio.safe.Models.Result;
import com.selrerio.safe.Models.UserInfo;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.BackgroundUtils;
import com.selrerio.safe.Utils.CountryToPhonePrefix;
import com.selrerio.safe.Utils.DeviceUtils;
import com.selrerio.safe.Utils.LocaleHelper;
import com.selrerio.safe.Utils.MiscUtils;
import com.selrerio.safe.Utils.SFSSLSocketFactory;
import com.selrerio.safe.Utils.SharedPrefManager;
import com.selrerio.safe.Utils.Ti2Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for sign-up; onActivityResult uses the id and password that SignUpActivity
     * returns to fill the fields.
     */
    private static final int REQ_SIGN_UP = 1;
    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.btn_signup)
    View btnSignUp;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.policy)
    TextView policy;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.id_login)
    EditText userID;
    @BindView(R.id.password_login)
    EditText userPassword;
    @BindView(R.id.layout_checkbox)
    LinearLayout llCheckBox;
    @BindView(R.id.checkbox_login)
    CheckBox checkBoxLogin;

    /**
     * Set from DeviceUtils in onCreate; when it is empty, a login tap derives it from the locale
     * before going on. Here it only gates the login path and is not sent.
     */
    private String countryCode;
    /**
     * Captured from the text fields on a login tap, then read by LoginTask.postData on the
     * background thread; Password is read again in onPostExecute.
     */
    private String ID;
    private String Password;
    private boolean canSubmit = true;
    private SharedPrefManager sharedPrefManager;
    private CustomDialog customDiaLog;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit = true;
            customDiaLog.dismiss();
        }
    };
    /**
     * Preference key for the auto-save flag, read by initListener and written on each login
     * attempt.
     */
    public String CheckAutoSave = "CHECK_AUTO_SAVE";
    /**
     * Copy of the checkbox state at login time; onPostExecute uses it to decide whether the
     * password is stored.
     */
    private Boolean checkSave = false;

    @Override
    protected void attachBaseContext(Context base) {
        String language = LocaleHelper.getLocale(base).getLanguage();
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(base, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_login);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        countryCode = DeviceUtils.getCountryZipCode(this);
        SpinnerBindData.Spinner(this, this, spinner);
        initListener();
    }

    /**
     * The id is always restored; the password is restored only when the auto-save flag was saved
     * as true.
     */
    private void initListener() {
        String userId = sharedPrefManager.getStringExtra("USER_ID");
        String userPassword = sharedPrefManager.getStringExtra("USER_PASS");
        userID.setText(userId);
        if (sharedPrefManager.getBooleanExtra(CheckAutoSave)) {
            userID.setText(userId);
            this.userPassword.setText(userPassword);
        }
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        policy.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        llCheckBox.setOnClickListener(this);
    }

    //Toggle the checkbox
    private void setCheckBox() {
        // The whole llCheckBox row is the tap target, so the box is flipped in code rather than by
        // its own click.
        if (!checkBoxLogin.isChecked()) {
            checkBoxLogin.setChecked(true);
        } else {
            checkBoxLogin.setChecked(false);
        }
    }


    /**
     * Navigation and login cases check and then clear canSubmit. The checkbox case only checks it,
     * so the box can be toggled again and again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup:
                if (canSubmit) {
                    canSubmit = false;
                    startActivityForResult(new Intent(LoginActivity.this, SignUpActivity.class), REQ_SIGN_UP);
                }
                break;
            case R.id.policy:
                if (canSubmit) {
                    canSubmit = false;
                    startActivity(new Intent(getApplicationContext(), PolicyActivity.class));
                }
                break;
            case R.id.forget_password:
                if (canSubmit) {
                    canSubmit = false;
                    startActivity(new Intent(getApplicationContext(), FindPassword.class));
                }
                break;
            case R.id.layout_checkbox:
                if (canSubmit) {
                    setCheckBox();
                }
                break;
            case R.id.btn_login:
                if (canSubmit) {
                    canSubmit = false;
                    ID = userID.getText().toString().trim();//Get the Name from fillup name Edit text
                    Password = userPassword.getText().toString().trim();//Get the Password
                    // The fields were trimmed, so whitespace-only input counts as empty. These
                    // error paths leave canSubmit false until the dialog's button sets it back.
                    if (ID.matches("")) {
                        customDiaLog = new CustomDialog(LoginActivity.this, getString(R.string.not_found_id), false, listener);
                        customDiaLog.show();
                        userID.setFocusable(true);
                        break;
                    } else if (Password.matches("")) {
                        customDiaLog = new CustomDialog(LoginActivity.this, getString(R.string.not_enter_pass), false, listener);
                        customDiaLog.show();
                        userID.setFocusable(true);
                        break;
                    } else if (countryCode.matches("")) {
                        // Falls back to the locale's country, turned into a prefix by
                        // CountryToPhonePrefix. If that gives a prefix, canSubmit is reset and
                        // onClick runs again with the same view, which now passes this branch and
                        // logs in. An empty prefix ends the tap quietly with canSubmit true, so
                        // the user can try again.
                        String country = getResources().getConfiguration().locale.getCountry();
                        countryCode = new CountryToPhonePrefix().prefixFor(country);
                        canSubmit = true;
                        if (!countryCode.matches(""))
                            onClick(v);
                        break;
                    } else {
                        // The checkbox state is saved now so that the next launch of this screen
                        // knows whether to fill in the password.
                        if (!checkBoxLogin.isChecked()) {
                            checkSave = false;
                            sharedPrefManager.putBooleanExtra(CheckAutoSave, checkSave);
                        } else {
                            checkSave = true;
                            sharedPrefManager.putBooleanExtra(CheckAutoSave, checkSave);
                        }
                        // A new task is created for each attempt because an AsyncTask instance can
                        // run only once.
                        new LoginTask().execute();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the fields from the sign-up result; data is checked for null first.
        if (requestCode == REQ_SIGN_UP && resultCode == RESULT_OK && data != null) {
            String id = data.getStringExtra("ID");
            String password = data.getStringExtra("Pass");
            userID.setText(id);
            userPassword.setText(password);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the guard after returning from the policy, password-recovery or sign-up screen.
        canSubmit = true;
    }

    private class LoginTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... aVoid) {
            String result = postData();
            Ti2Log.i(TAG, "Login:doInBackground: " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Result response = MiscUtils.fromJson(result, Result.class);
            if (response == null) {
                customDiaLog = new CustomDialog(LoginActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
                return;
            }
            switch (response.getRet()) {
                case "":
                    customDiaLog = new CustomDialog(LoginActivity.this, getResources().getString(R.string.no_internet), false, listener);
                    customDiaLog.show();
                    break;
                case "1":
                    // On success the same body is parsed again as UserInfo. USER_ID and
                    // USER_PHONE_NUMBER both get its user_id, and the stored password is blanked
                    // unless auto-save was checked, so initListener later fills in an empty
                    // password.
                    UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
                    sharedPrefManager.putStringExtra("USER_UNIQUE_ID", userInfo.getUser_no());
                    sharedPrefManager.putStringExtra("USER_ID", userInfo.getUser_id());
                    sharedPrefManager.putStringExtra("USER_PHONE_NUMBER", userInfo.getUser_id());
                    sharedPrefManager.putStringExtra("USER_ADDR", userInfo.getAddr());
                    sharedPrefManager.putStringExtra("USER_PASS", checkSave ? Password : "");
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                    break;
                case "2":
                    customDiaLog = new CustomDialog(LoginActivity.this, getResources().getString(R.string.check_login_2), false, listener);
                    customDiaLog.show();
                    break;
                case "3":
                    customDiaLog = new CustomDialog(LoginActivity.this, getResources().getString(R.string.check_login_3), false, listener);
                    customDiaLog.show();
                    break;
            }
        }

        /**
         * Posts the id and password to the login endpoint and returns the trimmed body. A caught
         * exception leaves the empty string, and that is what onPostExecute receives.
         */
        private String postData() {
            String result = "";
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            // Request parameters and other properties.
            HttpParams httpParameters = httpClient.getParams();
            // Same 5000 ms connection and read timeouts as the balance request, so a stalled
            // server fails with an IOException.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            // Add your data
            try {
                List<NameValuePair> params = new ArrayList<>();
                // The form fields userid and password carry the ID and Password values set on the
                // UI thread before execute.
                params.add(new BasicNameValuePair("userid", ID));
                params.add(new BasicNameValuePair("password", Password));
                MiscUtils.printParam(TAG, "https://api.example/member/login_api", params);
                HttpPost httppost = new HttpPost("https://api.example/member/login_api");// 연결하고자하는 서버주소.
                httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                // Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httppost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result != null)
                result = result.trim();
            return result;
        }
    }
}
