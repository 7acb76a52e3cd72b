/*
 * Reads the "figured" preferences once, in onCreate, so a message stored after the screen opens
 * shows only when it is created again; with no "terms" entry the text is empty.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the message that rumsfeld stored under "terms".
 */
public class manasi extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manasi);
        ((TextView) findViewById(R.id.terms)).setText(
                getSharedPreferences("figured", MODE_PRIVATE).getString("terms", ""));
    }
}
