package com.renvovel.opennavbar;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.TabConfigurator;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.settings.MainPagerAdapter;
import app.settings.ScreenClickListener;

public final class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Below SDK 31 the window background is set explicitly; from 31 on the theme supplies it.
        if (Build.VERSION.SDK_INT < 31) {
            getWindow().setBackgroundDrawableResource(R.color.window_background);
        }
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        // Installs the toolbar as the action bar; a theme with a window-decor action bar throws.
        setSupportActionBar(toolbar);
        // This resolves against the toolbar, so a missing toolbar view fails here or at the
        // navigation icon below.
        int themeColor = MaterialColors.getColor(toolbar, R.attr.colorOnPrimary);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // Tints the up arrow to match the on-primary color of the toolbar.
            navigationIcon.setTint(themeColor);
        }
        toolbar.setNavigationOnClickListener(new ScreenClickListener(5, this));

        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.settings_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.settings_tabs);

        viewPager.setAdapter(new MainPagerAdapter(this));
        // The pager adapter must be set before attaching, because the tabs are built from it; the
        // tabs are rebuilt whenever the adapter's data changes.
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this)).attach();
    }
}
