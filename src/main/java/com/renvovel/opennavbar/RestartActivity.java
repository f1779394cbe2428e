/*
 * Ends the whole process with exit status 0 as soon as this activity is created.
 */
package com.renvovel.opennavbar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class RestartActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        System.exit(0);
    }
}
