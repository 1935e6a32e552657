package com.melrilio.td.utils;

import android.app.Activity;

/**
 * The base of the program's activities.
 */
public class DpsActivity extends Activity {
}
