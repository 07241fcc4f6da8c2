/*
 * Hosts the three playback history tabs (video, music, photo). Each tab has empty content, and the
 * pages come from a ViewPager whose fragments are looked up in the fragments map by the current
 * pager index. onCreate binds the download service, builds the tabs and links the pager with the
 * tab host in both directions. onBindingChanged picks local playback or the last renderer and asks
 * the current fragment to repopulate. The delete-all menu entry asks for confirmation, and
 * isDmsStarting clears the stored history and every tracked fragment.
 */
package com.belrobex.dixim.android.player2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlaybackHistoryTabHostActivity extends ActionBarHostActivity
{
	/**
	 * Merges an item's DIDL info with the chosen resource into the object passed to the download
	 * service.
	 */
	private SecureDownloadHelper itemBuilder = new SecureDownloadHelper();
    private static final String TAB_VIDEO = "video";
    private static final String TAB_MUSIC = "music";
    private static final String TAB_PHOTO = "photo";

    private ViewPager pager;
    TabHost tabHost;

    /**
     * Keys are Integer page indexes: checkAllBound boxes the pager index and isDmsStarting
     * iterates Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    Map fragments = new HashMap();

    /**
     * Returns the download service interface from the binder bound under its class name, or null
     * while that binder is missing.
     */
    private IDownloadService unbindAll()
    {
        IBinder binder = getBinder(IDownloadService.class.getName());
        return binder == null ? null : IDownloadService.Stub.asInterface(binder);
    }

    /**
     * Returns the fragment for the visible page, or null if the map has none for that index.
     */
    final PlaybackHistoryFragment checkAllBound()
    {
        return (PlaybackHistoryFragment)fragments.get(pager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        drawerEnabled = false;

        // Bind to the Download Service
        Intent intent = new Intent(IDownloadService.class.getName())
            .setClass(this, DownloadService.class);
        bindService2(IDownloadService.class.getName(), intent, false);

        // setContentView triggers onContentChanged, which finds and sets up tabHost, so the tab
        // code below can use it.
        setContentView(R.layout.playback_history_tabhost);

        Resources resources = getResources();
        TextView pathTextView = (TextView)this.findViewById(R.id.PathTextView);
        pathTextView.setText(R.string.playback_history);

        View backButton = (View)findViewById(R.id.BackButton);
        backButton.setOnClickListener(new PlaybackHistoryFinishOnClickListener(this));

        TabHost.TabSpec tab1 = tabHost.newTabSpec(TAB_VIDEO);
        tab1.setIndicator(null,
                resources.getDrawable(R.drawable.tab_video));
        // Tab content is empty; the visible page comes from the ViewPager.
        tab1.setContent(new EmptyTabContentFactory(this));
        tabHost.addTab(tab1);

        TabHost.TabSpec tab2 = tabHost.newTabSpec(TAB_MUSIC);
        tab2.setIndicator(null,
                resources.getDrawable(R.drawable.tab_music));
        tab2.setContent(new EmptyTabContentFactory(this));
        tabHost.addTab(tab2);

        TabHost.TabSpec tab3 = tabHost.newTabSpec(TAB_PHOTO);
        tab3.setIndicator(null,
                resources.getDrawable(R.drawable.tab_photo));
        tab3.setContent(new EmptyTabContentFactory(this));
        tabHost.addTab(tab3);

        // Below API 11 the three tab backgrounds are set by hand; indexes 0 to 2 follow the addTab
        // order.
        if (Build.VERSION.SDK_INT < 11)
        {
            tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tab_selector);
            tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tab_selector);
            tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tab_selector);
        }

        FragmentManager fm = getFragmentManager();
        pager = ((ViewPager)findViewById(R.id.pager));
        PlaybackHistoryPagerAdapter pagerAdapter =
            new PlaybackHistoryPagerAdapter(this, pager, fm);
        pager.setAdapter(pagerAdapter);
        // Page changes update the tabs through the listener, and tab changes move the pager
        // through the adapter.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        tabHost.setOnTabChangedListener(pagerAdapter);

        pager.setCurrentItem(0);
    }

    @Override
    public void onBindingChanged()
    {
        super.onBindingChanged();

        // Local playback clears the renderer. Otherwise the last stored renderer is restored, and
        // with none stored the method returns without refreshing the list.
        if (SettingsActivity.isPlayerLocal(this))
        {
            DmpHelper.unsetDmr();
        }
        else
        {
            if (PreferenceStore.getUdnByName(getContentResolver(),
                    "LAST_DMR") != null) {
                DmpHelper.setDmr(PreferenceStore.getUdnByName(getContentResolver(),
                    "LAST_DMR"));
            }
            else
            {
                return;
            }
        }

        refreshDrawerItems();
    }

    private void refreshDrawerItems()
    {
        PlaybackHistoryFragment fragment = checkAllBound();

        // Repopulates the visible tab only; isListShown does nothing if that tab is already
        // populated.
        if (fragment != null) fragment.isListShown();
    }

    /**
     * Queues the first resource from the type 1 selector with the download service. It returns
     * false when the service is unbound or the remote call fails.
     */
    public boolean addToDownloads(PlaybackItem item)
    {
        IDownloadService downloadService = unbindAll();
        boolean success = false;

        if (downloadService != null)
        {
            ResInfo resInfo = new SelectorFactory()
                    .create(1,
                            item.getResources())
                    .getItem(0);

            try
            {
                downloadService.addItem(itemBuilder.mergeDidlInfo(
                        item.getInfo(), resInfo));

                success = true;
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * True when udn names a server that is on the network now. A null udn (no upload server
     * stored) is never valid.
     */
    final boolean isUdnValid(String udn)
    {
        return udn != null && DmpHelper.isDeviceAvailable(udn);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Falls back to the first tab when no tag was saved.
        String currentTab = savedInstanceState.getString("currentTab");
        if (currentTab != null)
            tabHost.setCurrentTabByTag(currentTab);
        else
            tabHost.setCurrentTab(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        String currentTab = tabHost.getCurrentTabTag();
        if (currentTab != null)
            outState.putString("currentTab", currentTab);
    }

    @Override
    public void onContentChanged()
    {
        super.onContentChanged();

        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Delete-all is always visible but enabled only when the three stored histories together
        // hold entries; a null list counts as 0. Example: null photo, 2 music, 0 video gives 2, so
        // it is enabled.
        MenuItem deleteAll = menu.findItem(R.id.menu_delete_all);
        if (deleteAll !=null)
        {
            deleteAll.setVisible(true);
            int nHistory = 0;

            nHistory += countItems(PreferenceStore.getPhotoPlaybackHistory(getContentResolver()));
            nHistory += countItems(PreferenceStore.getMusicPlaybackHistory(getContentResolver()));
            nHistory += countItems(PreferenceStore.getPlaybackHistory(this));

            if ( (nHistory) == 0 )
                deleteAll.setEnabled(false);
            else {
                deleteAll.setEnabled(true);
            }
        }

        MenuItem history = menu.findItem(R.id.menu_history);
        // The history entry is disabled on this screen.
        if (history != null)
            history.setEnabled(false);

        return super.onPrepareOptionsMenu(menu);
    }

    private int countItems(List items) {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch( item.getItemId() )
        {
            case R.id.menu_delete_all:
                updateStartDmsItem();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before deleting; what each answer does is up to the two listener classes.
     */
    private void updateStartDmsItem()
    {
        new AlertDialog.Builder(this)
        .setMessage(R.string.confirm_delete_all_history)
        .setCancelable(true)
        .setPositiveButton(R.string.positive_answer, new PlaybackHistoryConfirmClickListener(this))
        .setNegativeButton(R.string.negative_answer, new PlaybackHistoryCancelClickListener(this))
        .show();
    }

    final void isDmsStarting()
    {
        // The stored history is cleared once, then each tracked fragment is emptied and shows its
        // empty state.
        PreferenceStore.clearPlaybackHistory(getContentResolver());
        for (Integer key : (Set<Integer>) fragments.keySet())
        {
            handleMenuAction(key.intValue());
        }
    }
    
    private void handleMenuAction(int fragmentId) {
        // Keys without a fragment are skipped.
        PlaybackHistoryFragment fragment = (PlaybackHistoryFragment)fragments.get(Integer.valueOf(fragmentId));
        if (fragment != null) {
            fragment.clearItems();
            fragment.showEmptyState();
        }
    }

    @Override
    protected void onDrawerMenuBuilt(Menu menu)
    {
        super.onDrawerMenuBuilt(menu);
        MenuItem item = menu.findItem(R.id.menu_history);
        // The drawer menu must contain menu_history, since the result is used without a null
        // check.
        item.setEnabled(false);
    }
}
