/*
 * Shows the pain onset layout and nothing else; unlike the other screens it extends
 * AppCompatActivity directly.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldanor.umrge01.R;

public class PainOnsetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_onset);
    }

}
