/*
 * Shows a single switch built in code, with no layout. The switch starts from the tracker
 * service's enabled flag, and every toggle writes back to that flag.
 */
package com.melrilio.td.library.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.melrilio.td.MainApplication;
import com.melrilio.td.R;
import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The settings screen: one switch that allows analytics or not.
 */
public class SettingsActivity extends DpsActivity {

    @Inject TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before _trackerService is read below.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        Switch analytics = new Switch(this);
        analytics.setText(R.string.analytics);
        analytics.setChecked(_trackerService.getTrackerEnabled());
        // The listener is set after setChecked, so showing the stored value does not write it
        // back.
        analytics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
        setContentView(analytics);
    }
}
