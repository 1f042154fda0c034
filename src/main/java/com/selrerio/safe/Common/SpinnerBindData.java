/*
 * Binds a language picker whose display names and LANGUAGES codes share positions, so position 0
 * means "en" and position 1 means "ko".
 */
package com.selrerio.safe.Common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selrerio.safe.Utils.LocaleHelper;

import java.util.Arrays;
import java.util.List;

public class SpinnerBindData {
    /**
     * Must stay in the same order as the display names passed to the adapter.
     */
    private static final List<String> LANGUAGES = Arrays.asList("en", "ko");

    /** Lists the languages, shows the stored one, and stores a new choice and recreates the activity in it. */
    public static void Spinner(Context context, Activity activity, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                new String[]{"English", "한국어"});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        String current = LocaleHelper.getLocale(context).getLanguage();
        // An unknown stored language gives indexOf -1, which Math.max turns into 0, so e.g. "fr"
        // shows the first entry; false turns off the selection animation.
        spinner.setSelection(Math.max(0, LANGUAGES.indexOf(current)), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // current is fixed when the spinner is bound, so re-picking the language already
                // in use does nothing, including when the callback fires for the initial selection
                // after a recreate.
                if (!LANGUAGES.get(position).equals(current)) {
                    LocaleHelper.setLanguage(context, LANGUAGES.get(position));
                    activity.recreate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
