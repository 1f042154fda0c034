/*
 * Shows the wallet home screen: it fetches the user's coin balance from a server and sends taps to
 * send, receive, share, history, password change, PIN lookup and logout. onCreate binds the views
 * and calls initListener, which starts a MyWalletInfoTask and wires every button to onClick.
 * onResume starts another task, so the balance is fetched every time the screen is shown, and
 * twice on first launch because onResume follows onCreate. The canSubmit flag is shared by
 * onClick, onResume and the dialog listener so that only one screen opens per visit.
 * MyWalletInfoTask posts the stored user id and number on a background thread and formats the
 * reply on the UI thread.
 */
package com.selrerio.safe.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.Dialog.CustomDialog;
import com.selrerio.safe.MainActivity;
import com.selrerio.safe.Models.Balance;
import com.selrerio.safe.Models.MyWalletInfo;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.BackgroundUtils;
import com.selrerio.safe.Utils.LocaleHelper;
import com.selrerio.safe.Utils.MathUtils;
import com.selrerio.safe.Utils.MiscUtils;
import com.selrerio.safe.Utils.SFSSLSocketFactory;
import com.selrerio.safe.Utils.SharedPrefManager;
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

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult for ChangePassword and matched again in
     * onActivityResult.
     */
    private static final int REQ_CHANGE = 1;
    private static final String TAG = HomeActivity.class.getSimpleName();
    @BindView(R.id.btn_send)
    View btnSend;
    @BindView(R.id.btn_receive)
    View btnReceive;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.im_navigation)
    ImageView imNavigation;
    @BindView(R.id.balance_coin)
    TextView balanceCoin;
    @BindView(R.id.btn_share)
    View btnShare;
    @BindView(R.id.btn_history)
    View btnHistory;
    @BindView(R.id.btn_change_password)
    Button btnChangePass;
    @BindView(R.id.btn_find_pin)
    Button findPIN;
    @BindView(R.id.log_out)
    Button btnLogout;
    private SharedPrefManager sharedPrefManager;
    /**
     * if true,It can be transited. if false,It can not be transited.
     */
    private boolean canSubmit = true;
    /**
     * press back button time
     */
    private long backPressedTime = 0;
    /**
     * Dialog currently shown for a failed or unreadable balance reply; it is assigned just before
     * show() so the listener below can dismiss it.
     */
    private CustomDialog customDiaLog;
    /**
     * Shared by every error dialog on this screen: it sets canSubmit back to true so taps work
     * again, then closes customDiaLog, which must already be assigned when the button is pressed.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canSubmit = true;
            customDiaLog.dismiss();
        }
    };

    /**
     * Wraps the base context with the stored locale's language before the activity is created, so
     * strings loaded in onCreate and later come out in that language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        String language = LocaleHelper.getLocale(base).getLanguage();
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(base, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Fills the @BindView fields through HomeActivity_ViewBinding; it must run after
        // setContentView or the required views are not found and binding throws.
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_main);
        initListener();
    }

    /**
     * Besides wiring the listeners, this starts the first balance fetch for the screen.
     */
    private void initListener() {
        new MyWalletInfoTask(this).execute();
        btnSend.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        imNavigation.setOnClickListener(this);
        findPIN.setOnClickListener(this);
    }

    /**
     * Each navigation case checks and then clears canSubmit, so a quick double tap cannot open the
     * same screen twice; onResume sets it back when the user returns. The drawer and logout cases
     * ignore the flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (canSubmit) {
                    canSubmit = false;
                    startActivity(new Intent(this, SendActivity.class));
                }
                break;
            case R.id.btn_receive:
                if (canSubmit) {
                    canSubmit = false;
                    startActivity(new Intent(this, ReceiveActivity.class));
                }
                break;
            case R.id.im_navigation:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.btn_share:
                if (canSubmit) {
                    canSubmit = false;
                    // Plain-text share of a store link built from this app's package name, shown
                    // through a chooser so the user picks the target app.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "api coin");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_TITLE, "api coin");
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Share"));
                }
                break;
            case R.id.btn_history:
                if (canSubmit) {
                    canSubmit = false;
                    startActivity(new Intent(this, HistoryActivity.class));
                }
                break;
            case R.id.btn_change_password:
                if (canSubmit) {
                    canSubmit = false;
                    // Started for a result so that onActivityResult can show the message
                    // ChangePassword sends back.
                    startActivityForResult(new Intent(this, ChangePassword.class), REQ_CHANGE);
                }
                break;
            case R.id.btn_find_pin:
                if (canSubmit) {
                    canSubmit = false;
                    startActivity(new Intent(this, FindPinActivity.class));
                }
                break;
            case R.id.log_out:
                // Logout calls removeAllPreferences, opens MainActivity and finishes this screen
                // so Back cannot return to it.
                sharedPrefManager.removeAllPreferences();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every guarded tap leaves canSubmit false, so coming back from the opened screen has to
        // enable the buttons again.
        canSubmit = true;
        if (drawerLayout.isDrawerVisible(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
        // Refetches the balance on every return, so a change made on another screen, such as a
        // send, is shown here.
        new MyWalletInfoTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the text that ChangePassword returned under the REP_CHANGE_PASS extra.
        if (requestCode == REQ_CHANGE && resultCode == RESULT_OK) {
            Toast.makeText(this, data.getStringExtra("REP_CHANGE_PASS"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An open drawer is closed first. Otherwise a second press within 2000 ms exits: a press at
     * 10,000 ms stores that time, and a press at 11,500 ms gives an interval of 1,500 and
     * finishes; a press at 12,500 ms instead gives 2,500, so the time is stored again and the
     * toast shows again. The 0 <= check rejects a negative interval.
     */
    @Override
    public void onBackPressed() {
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;
        if (drawerLayout.isDrawerVisible(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if (0 <= intervalTime && 2000 >= intervalTime) {
            finish();
            super.onBackPressed();
        } else {
            backPressedTime = tempTime;
            Toast.makeText(this, R.string.press_back_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the wallet reply off the UI thread and shows the SAFE balance; the weak reference
     * exists so onPostExecute can stop early through MiscUtils.isActivityFinish.
     */
    private class MyWalletInfoTask extends AsyncTask<Void, Integer, String> {
        private WeakReference<Activity> activity;

        private MyWalletInfoTask(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String wallet = postData();
            Ti2Log.i(TAG, "MyWalletInfoTask::doInBackground:" + wallet);
            return wallet;
        }

        @Override
        protected void onPostExecute(String myWalletInfo) {
            if (MiscUtils.isActivityFinish(activity))
                return;

            if (myWalletInfo == null) {
                customDiaLog = new CustomDialog(HomeActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
            } else {
                // Any reply that contains the word "Exception" wipes preferences and goes back to
                // MainActivity, as logout does.
                if (myWalletInfo.contains("Exception")){
                    sharedPrefManager.removeAllPreferences();
                    startActivity(new Intent(HomeActivity.this,MainActivity.class));
                    finish();
                    return;
                }
                MyWalletInfo walletInfo = MiscUtils.fromJson(myWalletInfo, MyWalletInfo.class);
                if (walletInfo == null) {
                    customDiaLog = new CustomDialog(HomeActivity.this, getString(R.string.no_internet), false, listener);
                    customDiaLog.show();
                    return;
                }

                // A missing SAFE entry shows 0.0, and a reply of "0" is turned into "0.0" as well,
                // so the float parsing below always gets a decimal string.
                Balance safeBalance = walletInfo.getBalances("SAFE");
                String balance = "0.0";
                if (safeBalance != null) {
                    balance = safeBalance.getBalance();
                    if (balance.equalsIgnoreCase("0"))
                        balance = "0.0";
                }
                //Set balance
                String[] slices = MathUtils.getCoinSlice(String.format("%.02f", Float.parseFloat(balance)));
                // The value is first formatted to two decimals, so "1234.5" becomes "1234.50".
                // getCoinSlice's two slices are then joined with a dot, and formatNumber is
                // applied to the first slice only.
                balance = MathUtils.formatNumber(slices[0]) +"."+slices[1];
                balanceCoin.setText(balance);
                walletInfo.getBalances("ETH");
            }
        }

        /**
         * Posts user_id and user_no, both read through SharedPrefManager for "SAFE", to the
         * balance endpoint and returns the trimmed body; a caught encoding, protocol or I/O
         * exception leaves the result null.
         */
        private String postData() {
            String myWalletInfo = null;
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            // Request parameters and other properties.
            HttpParams httpParameters = httpClient.getParams();
            // Connection and read each time out after 5000 ms, so a stalled server ends in an
            // IOException, which gives a null result rather than a hanging task.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SAFE")));
                params.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("SAFE")));//user_unique id
                MiscUtils.printParam(TAG, "https://api.example/balance_api", params);
                HttpPost httppost = new HttpPost("https://api.example/balance_api");// 연결하고자하는 서버주소.
                // The parameters are sent as a UTF-8 form-encoded body.
                httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                // Execute HTTP Post Request
                HttpResponse response = httpClient.execute(httppost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity entity = response.getEntity();
                myWalletInfo = EntityUtils.toString(entity);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Trimming strips whitespace around the body before the "Exception" check and JSON
            // parsing.
            if (myWalletInfo != null)
                myWalletInfo = myWalletInfo.trim();
            return myWalletInfo;
        }
    }
}
