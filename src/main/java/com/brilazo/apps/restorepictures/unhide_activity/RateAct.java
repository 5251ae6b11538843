/*
 * Shows the activity_rate layout and nothing else; it keeps no state and handles no input.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brilazo.apps.restorepictures.R;

public class RateAct extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);


    }
}
