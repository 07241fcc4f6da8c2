/*
 * Shows the list of downloads held by DownloadService and a storage bar for the chosen download
 * directory. onCreate binds the service and onAllBound then reloads the list and recomputes the
 * bar. Every list query, cancel and cleanup goes through getDownloadService, and each treats an
 * unbound service as an empty list. The bar has three values: the total blocks of the directory's
 * volume, the blocks in use, and the blocks in use plus the blocks the queued items still need.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StatFs;
import android.view.View;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.StorageUtils;

/**
 * Activity displaying the Download screen.  It communicates with the DownloadService
 * in order to manage the individual downloads
 *
 */
public class DownloadProgressActivity extends ProgressListActivity
{
    /**
     * Returns null until the binding made in onCreate is delivered, and callers must handle that
     * null.
     */
    private DownloadService getDownloadService()
    {
        IBinder binder = getBinder(DownloadService.class.getName());
        DownloadService ds = (binder == null) ? null : ((DownloadService.DownloadBinder) binder).getService();
        return ds;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Intent service = new Intent(this, DownloadService.class);
        // Binds by the service class name, which is also the key getDownloadService uses with
        // getBinder.
        bindService2(DownloadService.class.getName(), service, false);
        
        // Draws the bar before any service data exists, so it starts from whatever totals are
        // already set.
        updateTotalProgress();
    }
    
    private void refreshProgress()
    {
        boolean full = false;
        // Get the default download directory
         ProgressCounters counters = new ProgressCounters(this);
        
        // The preferred index is kept only if the external list has it selected. Otherwise the
        // external list's selection is used, and -1 (nothing selected) falls back to the
        // preference. The path is always read from the external list.
        int defdlIndex = DownloadPreferences.getNonSecureDownloadDirIndex(this);
        
        if (DirectoryCache.getExternalDirectories(this).isSelectedAt(defdlIndex) == false) {
            defdlIndex = DirectoryCache.getExternalDirectories(this).getSelectedIndex();
        }
        if (defdlIndex == -1) {
            defdlIndex = DownloadPreferences.getNonSecureDownloadDirIndex(this);
        }
        String defaultDlDir = null;
        // An index outside the external list leaves defaultDlDir null, so the StatFs query is
        // skipped and the counters keep their defaults below.
        if (defdlIndex >= 0 && defdlIndex < DirectoryCache.getExternalDirectories(this).getValues().size()) {
            defaultDlDir = (String) DirectoryCache.getExternalDirectories(this).getValues().get(defdlIndex);
        }
        
        // Open the default download directory and query the blocks available
        counters.pollStep = 1;
        // Defaults of step 1 and zero blocks mean an unreadable directory reports 0 available and
        // 0 used, and queued sizes are then counted in plain bytes.
        counters.pollCount = 0;
        counters.pollLimit = 0;
        
        StatFs stats = (defaultDlDir == null) ? null : StorageUtils.openStatFs(defaultDlDir);
        if (stats != null)
        {
            counters.pollStep = stats.getBlockSize();
            counters.pollCount = stats.getAvailableBlocks();
            counters.pollLimit = stats.getBlockCount();
        }
        
        int available = counters.pollLimit;
        // pollLimit is total blocks and pollCount free blocks, so used is the occupied part: 1000
        // total and 300 free give 700 used.
        int used = counters.pollLimit - counters.pollCount;

        // Add the size of each element to be downloaded
        int pending = used;
        {
            DownloadService ds = getDownloadService();
            if (ds != null)
            {
                for (int i = 0; i < items.size(); ++i)
                {
                    ProgressItemWrapper pi = (ProgressItemWrapper) items.get(i);
                    Long length = pi.getItem().getSize();
                    if (length != null)
                    {
                        // Ceiling division turns bytes into whole blocks: 10000 bytes with
                        // 4096-byte blocks gives (10000 + 4095) / 4096 = 3 blocks. Items with no
                        // known size add nothing.
                        pending += (length + counters.pollStep - 1) / counters.pollStep;    // Round up!
                    }
                }
            }
        }

        setTotalMax(available);
        setTotalProgress(used);
        setTotalSecondaryProgress(pending);
        
        // The disk counts as full once the pending blocks reach the total. With no readable
        // directory, available is 0, so this is always true.
        fullVersion = (pending >= available) ? true : full;
    
        updateTotalProgress();
    }

    @Override
    protected void onAllBound()
    {
        super.onAllBound();
        
        // reload runs before refreshProgress, which walks items to sum the queued sizes.
        reload();
        refreshProgress();
    }
    
    @Override
    protected boolean cancelProgressItem(ProgressItem item)
    {
        DownloadService ds = getDownloadService();
        // Without a bound service nothing can be cancelled, so the call reports false.
        return ( ds == null ) ? false : ds.removeItem(item);
    }

    @Override
    protected int getItemCount()
    {
        DownloadService ds = getDownloadService();
        return (ds == null) ? 0 : ds.getItemCount();
    }

    @Override
    protected ProgressItem getItem(int index)
    {
        DownloadService ds = getDownloadService();
        return (ds == null) ? null : ds.getItem(index);
    }

    protected String getDownloadServiceName()
    {
        return DownloadService.class.getName();
    }

    @Override
    protected int getPausedMessageId()
    {
        return R.string.download_disk_full_message;
    }

    @Override
    protected void releaseResources()
    {
        DownloadService ds = getDownloadService();
        if (ds != null)
        {
            ds.clearNotification();
        }
    }

    @Override
    protected int getActiveMessageId()
    {
        return R.string.download_error_message;
    }

    @Override
    protected int getCancelMessageId()
    {
        return R.string.confirm_download_cancel;
    }

    @Override
    protected int getCancelAllMessageId()
    {
        return R.string.confirm_download_cancel_all;
    }

    @Override
    protected int getBackgroundResId()
    {
        // Also paints the total-progress area with the same drawable whenever that view exists, as
        // a side effect of the query.
        View view = findViewById(R.id.TotalProgressArea);
        if (view != null)
        {
            view.setBackgroundResource( R.drawable.download_list_background );
        }
        
        return R.drawable.download_list_background;
    }

    @Override
    protected String getPathText()
    {
        return getResources().getString(R.string.download_title);
    }
    
    @Override
    protected String getReceiverAction() {
        // Must equal the action DownloadService.getBroadcastAction returns, or this screen will
        // not receive its updates.
        return "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.updateDownload";
    }

    protected String getUpdatePackage() {
    	return "com.belrobex.dixim.android.dmp.fujitsu.q5";
    }
}
