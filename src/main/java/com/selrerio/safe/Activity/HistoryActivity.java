/*
 * Shows the signed-in user's history as a list. onCreate starts HistoryTask, which posts the user
 * ID and number read from SharedPrefManager under "SAFE", and the parsed History fills the list.
 * If the reply does not yield a History, a no-internet CustomDialog appears instead and the list
 * stays empty.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.Dialog.CustomDialog;
import com.selrerio.safe.Models.History;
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

public class HistoryActivity extends AppCompatActivity {

    private static final String TAG = "HistoryActivity";

    @BindView(R.id.list_history) ListView listHistory;

    private CustomDialog customDiaLog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The task is started only after binding, because onPostExecute writes to listHistory.
        ButterKnife.bind(this);
        new HistoryTask().execute();
    }

    /**
     * Only dismisses the dialog; the request runs only from onCreate, so nothing retries it while
     * this screen is open.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customDiaLog.dismiss();
        }
    };

    private class HistoryTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> params = new ArrayList<>();
            // Both identifiers come from SharedPrefManager, so this screen depends on values
            // stored earlier under "SAFE".
            params.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SAFE")));
            params.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("SAFE")));
            String postResult = SFSSLSocketFactory.post(TAG, "https://service.example/history_api", params);
            Ti2Log.i(TAG, "HistoryTask::doInBackground:" + postResult);
            return postResult;
        }

        @Override
        protected void onPostExecute(String postResult) {
            // Runs on the UI thread; a null History is shown as the no-internet dialog.
            History history = MiscUtils.fromJson(postResult, History.class);
            if (history == null) {
                customDiaLog = new CustomDialog(HistoryActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
            } else {
                // ArrayAdapter with simple_list_item_1 shows each entry of getHistory() by its
                // toString() text, one row per entry.
                listHistory.setAdapter(new ArrayAdapter<>(HistoryActivity.this,
                        android.R.layout.simple_list_item_1, history.getHistory()));
            }
        }
    }
}
