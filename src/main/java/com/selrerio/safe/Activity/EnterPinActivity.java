/*
 * Asks for a PIN, verifies it with the server, and if the PIN is accepted sends a coin transfer
 * using the address, coin name and amount passed in the launching intent. A tap on the done button
 * starts PinCheckTask. An accepted PIN chains into SendCoinTask, which either opens
 * HistoryActivity or finishes with RESULT_CANCELED and a REP_REASON message. PIN errors are shown
 * in a CustomDialog whose listener re-enables submission through canSubmit. Every transfer outcome
 * closes this screen.
 */
package com.selrerio.safe.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.selrerio.safe.Utils.SoundManager;
import com.selrerio.safe.Utils.Ti2Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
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

public class EnterPinActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "EnterPinActivity";
    /**
     * Extra key holding the message for the caller on every cancel path, including a back press.
     */
    public static final String REP_REASON = "REP_REASON";

    @BindView(R.id.pin_number) EditText editPin;
    @BindView(R.id.btn_done) Button btnDone;
    @BindView(R.id.im_bg) ImageView imBg;

    /**
     * Holds the launching intent after onCreate; onBackPressed replaces it with the result intent.
     */
    public Intent intent;
    private String coinAddress;
    private String coinName;
    /**
     * Kept as text and parsed with Double.parseDouble only after the PIN is accepted. A null value
     * throws NullPointerException there, and non-numeric text throws NumberFormatException.
     */
    private String coinNumber;
    // Blocks repeated submits until the current dialog is dismissed
    private boolean canSubmit = true;
    private CustomDialog customDiaLog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved locale to the base context so that every string resource here uses
        // that language.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_login);

        intent = getIntent();
        coinAddress = intent.getStringExtra("coinAddress");
        coinName = intent.getStringExtra("coinName");
        coinNumber = intent.getStringExtra("coinNumber");

        btnDone.setOnClickListener(this);
    }

    /**
     * Dismissing an error dialog re-enables the done button.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit = true;
            customDiaLog.dismiss();
        }
    };


    /**
     * No view id is checked, because only btnDone has this listener.
     */
    @Override
    public void onClick(View view) {

        if (canSubmit) {
            // Cleared before validation. After a PIN is accepted, it stays false, because the
            // transfer path finishes the activity instead of showing a dialog.
            canSubmit = false;
            String pin = editPin.getText().toString();

            // Whitespace-only input trims to "" and counts as blank.
            if (pin.trim().matches("")) {
                customDiaLog = new CustomDialog(EnterPinActivity.this, EnterPinActivity.this.getString(R.string.data_may_not_be_blank), false, listener);
                customDiaLog.show();
                editPin.setFocusable(true);
            } else {
                new PinCheckTask().execute();
            }
        }
    }

    private class PinCheckTask extends AsyncTask<Void, Integer, String>{

        @Override
        protected String doInBackground(Void... params) {
            String postResult = postData();
            Ti2Log.i(TAG, "PinCheckTask::doInBackground:" + postResult);
            return postResult;
        }

        @Override
        protected void onPostExecute(String postResult) {

            // An empty body is what postData returns after a failed request, so it is reported as
            // no connection.
            if(postResult == null || postResult.equals("")) {
                customDiaLog = new CustomDialog(EnterPinActivity.this, EnterPinActivity.this.getString(R.string.no_internet), false, listener);
                customDiaLog.show();
            }else if(postResult.equals("100")){
                customDiaLog = new CustomDialog(EnterPinActivity.this, EnterPinActivity.this.getString(R.string.check_pin_fail), false, listener);
                customDiaLog.show();
            }else {
                if (postResult.contains("true")) {
                    // The amount is parsed here, on the main thread, before the transfer task
                    // starts.
                    new SendCoinTask().execute(Double.parseDouble(coinNumber));
                } else {
                    customDiaLog = new CustomDialog(EnterPinActivity.this, EnterPinActivity.this.getString(R.string.check_pin_fail), false, listener);
                    customDiaLog.show();
                }
            }
        }

        /**
         * Posts the user id and the PIN with five-second connect and read timeouts and returns the
         * trimmed body, or "" when the request throws.
         */
        private String postData() {
            String result = null;

            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);

            try {

                String userId = SharedPrefManager.getId("SAFE");

                List<NameValuePair> param = new ArrayList<>();

                param.add(new BasicNameValuePair("user_id", userId));
                // The PIN is sent untrimmed, even though the blank check above trims it.
                param.add(new BasicNameValuePair("pin", editPin.getText().toString()));

                String url = "https://service.example/member/pin_api";

                MiscUtils.printParam(TAG, url, param);
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));

                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity httpResponseEntity = httpResponse.getEntity();
                result = EntityUtils.toString(httpResponseEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return ((result == null) ? "" : result.trim());
        }
    }

    private class SendCoinTask extends AsyncTask<Double, Integer, String> {

        /**
         * Consulted only in the empty-response branch, where the task returns early if the
         * activity is already finishing.
         */
        private final WeakReference<Activity> activity = new WeakReference<>(EnterPinActivity.this);

        @Override
        protected String doInBackground(Double... params) {
            String postDataReturn = postData(params[0]);

            Ti2Log.i(TAG, "SendCoinTask::doInBackground:" + postDataReturn);
            return postDataReturn;
        }

        @Override
        protected void onPostExecute(String postResult) {
            // The order of checks matters: an empty body first, then a body containing
            // "Exception", then parsing the body as a Result.
            if(MiscUtils.isEmpty(postResult)){
                if(MiscUtils.isActivityFinish(activity)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.no_internet));
                EnterPinActivity.this.setResult(RESULT_CANCELED, intent);
                EnterPinActivity.this.finish();
            }else if(postResult.contains("Exception")) {

                SoundManager.getInst().play(EnterPinActivity.this, R.raw.failed);

                Intent intent = new Intent();
                intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.system_error));
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                Result result = MiscUtils.fromJson(postResult, Result.class);
                // An unparseable body becomes "", so it falls through to the default
                // transmission-error case.
                String resultCode = result == null ? "" : result.getRet();

                // Unlike the PIN check, this compares the code with equals, so only exactly "1"
                // counts as success.
                if (resultCode.equals("1")) {
                    SoundManager.getInst().play(EnterPinActivity.this, R.raw.succeed);

                    Ti2Log.i(TAG, "SendCoinTask done:");
                    // On success the screen opens HistoryActivity and finishes without calling
                    // setResult, so the caller receives RESULT_CANCELED with no data.
                    Intent intent = new Intent(EnterPinActivity.this,HistoryActivity.class);
                    EnterPinActivity.this.startActivity(intent);
                    EnterPinActivity.this.finish();
                } else {
                    SoundManager.getInst().play(EnterPinActivity.this, R.raw.failed);

                    Intent intent;
                    // Codes "2", "3" and "4" each map to a specific message; any other code,
                    // including "", maps to transmission_error.
                    switch (resultCode) {
                        case  "2":
                            intent = new Intent();
                            intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.amount_larger));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        case "3":
                            intent = new Intent();
                            intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.lack_of_fees));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        case  "4":
                            intent = new Intent();
                            intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.more_than_key_number));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        default:
                            intent = new Intent();
                            intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.transmission_error));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                    }
                }
            }
        }

        /**
         * The amount is sent through String.valueOf(double). For example, "10000000" parses to
         * 1.0E7 and is sent as "1.0E7", and "5" is sent as "5.0".
         */
        private String postData(double amount) {
            String result = null;

            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
            HttpConnectionParams.setSoTimeout(httpParams, 5000);

            try {
                String userId = SharedPrefManager.getId("SAFE");
                String userNo = SharedPrefManager.getNo("SAFE");

                List<NameValuePair> param = new ArrayList<>();

                param.add(new BasicNameValuePair("user_id", userId));
                param.add(new BasicNameValuePair("user_no", userNo));
                // The coin name from the intent is sent as the coin_no field.
                param.add(new BasicNameValuePair("coin_no", coinName));
                param.add(new BasicNameValuePair("addr", coinAddress));
                param.add(new BasicNameValuePair("amount", String.valueOf(amount)));

                String url = "https://service.example/send_coin_api";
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

            return ((result == null) ? "" : result.trim());
        }
    }

    @Override
    public void onBackPressed() {
        // The cancelled reason is set before super.onBackPressed finishes, so the caller always
        // gets a REP_REASON message.
        intent = new Intent();
        intent.putExtra(REP_REASON, EnterPinActivity.this.getString(R.string.cancelled));
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
