/*
 * Shows the app's fixed about text: onCreate only inflates activity_about, and the activity keeps
 * no state or data of its own.
 */
package com.cytefen.biharnews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Says what the app offers; opened from the options menu.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
