package com.prisanex.cutekittenwallpaper.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Shows the "push" text for "recommends" milliseconds, then returns RESULT_OK so that
 * rumsfeld.onActivityResult hands the pending ad to decrease.onActivityResult. Back before then
 * leaves RESULT_CANCELED.
 */
public class byrd extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.byrd);
        ((TextView) findViewById(R.id.push)).setText(getIntent().getStringExtra("push"));

        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("recommends", 0));
    }
}
