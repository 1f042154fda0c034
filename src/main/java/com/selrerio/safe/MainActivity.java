/*
 * Shows nothing itself: it opens the login screen in the stored language and closes.
 */
package com.selrerio.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selrerio.safe.Activity.LoginActivity;
import com.selrerio.safe.Utils.LocaleHelper;

/** The launcher: it opens the login screen. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource this activity loads is already in the
        // stored language.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing here takes this screen off the back stack.
        finish();
    }
}
