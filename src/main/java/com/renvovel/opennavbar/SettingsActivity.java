package com.renvovel.opennavbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import base.ActivityDelegate;
import base.BaseActivity;
import base.ToolbarBackedBar;
import base.WindowDecorBar;

import callbacks.TabConfigurator;

import com.google.android.material.datepicker.m_2;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import observers.PagerAdapterObserver;

import app.settings.MainPagerAdapter;

import support.ActionBarBase;

import tabs.PagerTabSelectedListener;
import tabs.TabMediator;
import tabs.TabPageChangeCallback;

public final class SettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Below SDK 31 the window background is set explicitly; from 31 on the theme supplies it.
        if (Build.VERSION.SDK_INT < 31) {
            getWindow().setBackgroundDrawableResource(R.color.window_background);
        }
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        // Installs the toolbar as the action bar.
        ActivityDelegate delegate = (ActivityDelegate) getDelegate();
        // A toolbar cannot replace a window-decor action bar, so that case throws; any other
        // previous bar is disposed before the toolbar-backed one takes over menu callbacks.
        if (delegate.host instanceof Activity) {
            delegate.ensureDecor();
            ActionBarBase currentBar = delegate.actionBar;
            if (currentBar instanceof WindowDecorBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.menuInflater = null;
            if (currentBar != null) {
                currentBar.dispose();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                ToolbarBackedBar toolbarBar = new ToolbarBackedBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.title, delegate.windowCallback);
                delegate.actionBar = toolbarBar;
                delegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                // Lets the toolbar handle predictive back gestures.
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            delegate.invalidateMenu();
        }
        // This resolves against the toolbar, so a missing toolbar view fails here or at the
        // navigation icon below.
        int themeColor = ActionBarBase.resolveViewColor(toolbar, R.attr.colorOnPrimary);

        ActionBarBase actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // Tints the up arrow to match the on-primary color of the toolbar.
            navigationIcon.setTint(themeColor);
        }
        toolbar.setNavigationOnClickListener(new m_2(5, this));

        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.settings_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.settings_tabs);

        viewPager.setAdapter(new MainPagerAdapter(this));
        TabMediator mediator = new TabMediator(tabLayout, viewPager, new TabConfigurator(this));
        if (mediator.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // The pager adapter must be set before attaching, because the tabs are built from it.
        if ((mediator.adapter = viewPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.attached = true;
        TabPageChangeCallback pageCallback = new TabPageChangeCallback(tabLayout);
        ((List) viewPager.c.b).add(pageCallback);
        PagerTabSelectedListener tabListener = new PagerTabSelectedListener(viewPager, true);
        ArrayList listeners = tabLayout.L;
        // The contains check keeps the same listener from being registered twice.
        if (!listeners.contains(tabListener)) {
            listeners.add(tabListener);
        }
        // Rebuilds the tabs whenever the pager adapter's data changes.
        PagerAdapterObserver observer = new PagerAdapterObserver(2, mediator);
        mediator.adapter.a.registerObserver(observer);
        mediator.populateTabs();
        // Syncs the tab indicator to the current page at offset 0 without waiting for a scroll
        // event.
        tabLayout.h(viewPager.getCurrentItem(), 0.0F, true, true, true);
    }
}
