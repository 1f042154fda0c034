/*
 * Sets an image view to a drawable resource, resolved against the activity's theme.
 */
package com.selrerio.safe.Utils;

import android.app.Activity;
import android.widget.ImageView;

public class BackgroundUtils {
    public static void setBackground(Activity activity, ImageView imageView, int drawable) {
        imageView.setImageDrawable(activity.getDrawable(drawable));
    }
}
