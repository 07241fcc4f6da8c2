/*
 * Shows the secure download queue and a storage bar. onCreate binds the download service by
 * package and class name, and also binds AutoDownloadService. Items are fetched one index at a
 * time, and getItemCount probes indexes until the service returns null. updateStorageStatus shows
 * the total blocks, the used blocks, and a secondary bar that adds the blocks pending items will
 * take. Once both services are bound, the auto-download helper is acquired and unfinished items
 * are requested from it.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StatFs;
import android.view.View;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.SecureDownloadItem;
import com.belrobex.dixim.android.util.StorageUtils;

public class SecureDownloadProgressActivity extends ProgressListActivity {

    /** 自動ダウンロードサービスから取得した状態 */
    int lastProgressState = 0;

    /**
     * Looks up the binder under the same key used when binding in onCreate; returns null until
     * that binding is in place.
     */
    private ISecureDownloadService getDownloadService() {
        IBinder binder = getBinder(getServiceClassName());
        return (binder == null) ? null : ISecureDownloadService.Stub.asInterface(binder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setKeepAlive(true);

        Intent intent = new Intent();
        intent.setClassName(getServicePackageName(), getServiceClassName());
        // The binding key is getServiceClassName, so getDownloadService can find the binder later
        // under the same name.
        bindService2(getServiceClassName(), intent, false);
        Intent intentAutoDownload = new Intent(this , AutoDownloadService.class);
        bindService2(AutoDownloadService.class.getName(), intentAutoDownload, false);

        updateTotalProgress();

        updateStorageStatus();
    }

    private void fillStorageStats(ProgressCounters counters) {
        // A saved directory index that is not selected in the internal directory cache is replaced
        // by the cache's selected index, unless that is -1; for example, a saved index 2 that is
        // unselected, with 0 selected, uses directory 0.
        int index = DownloadPreferences.getSecureDownloadDirIndex(this);

        int defaultIndex = -1;
        if (!DirectoryCache.getInternalDirectories(this).isSelectedAt(index)) {
            defaultIndex = DirectoryCache.getInternalDirectories(this).getSelectedIndex();
        }
        if (defaultIndex != -1) {
            index = defaultIndex;
        }

        StatFs stat = null;
        // An index that is out of range, or a StatFs that cannot be opened, falls back to a step
        // of 1 and zero counts, which gives an empty bar.
        if (index >= 0 && index < DirectoryCache.getInternalDirectories(this).getValues().size()) {
            String path = (String) DirectoryCache.getInternalDirectories(this).getValues().get(index);

            stat = StorageUtils.openStatFs(path);
        }
        if (stat != null) {
            counters.pollStep = stat.getBlockSize();
            counters.pollCount = stat.getAvailableBlocks();
            counters.pollLimit = stat.getBlockCount();
        } else {
            counters.pollStep = 1;
            counters.pollCount = 0;
            counters.pollLimit = 0;
        }
    }

    final void updateStorageStatus() {
        ProgressCounters counters = new ProgressCounters(this);
        fillStorageStats(counters);

        int limit = counters.pollLimit;
        // Used blocks are the total minus the available blocks.
        int used = counters.pollLimit - counters.pollCount;
        int target = used;

        // ダウンロード中のアイテムのサイズをブロック数に換算して加算する
        if (getDownloadService() != null) {
            for (int index = 0; index < items.size(); ++index) {
                SecureDownloadItem aItem = (SecureDownloadItem) ((ProgressItemWrapper) (items
                        .get(index))).getItem();

                Long fileSize = aItem.getSize();

                if (fileSize != null) {
                    // Rounds up to whole blocks: 5000 bytes with a 4096-byte block gives
                    // (5000+4095)/4096 = 2 blocks; items with no size add nothing.
                    target += (fileSize + counters.pollStep - 1) / counters.pollStep;
                }
            }
        }

        setTotalMax(limit);
        setTotalProgress(used);
        setTotalSecondaryProgress(target);
        // With no storage stats, limit is 0, so any target sets the flag.
        fullVersion = (target >= limit);

        updateTotalProgress();
    }

    @Override
    public void reload() {
        super.reload();
        // Reloads the items after the parent's reload; the reloadItems override below also
        // refreshes storage.
        reloadItems();
    }

    @Override
    protected boolean cancelProgressItem(ProgressItem item) {
        boolean removed = false;
        ISecureDownloadService service = getDownloadService();

        // Items with status 4 are not removed from the download service; they count as removed
        // even when the auto-download service is not bound.
        if (item.getStatus() == 4) {
            // ステータス4のアイテムは自動ダウンロードサービスへ通知する
            if (getAutoDownloadService() != null) {
                getAutoDownloadService().finishItem(((SecureDownloadItem) item).getState());
            }
            removed = true;
        } else if (service != null) {
            try {
                removed = service.removeDownloadItem((SecureDownloadItem) item);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return removed;
    }

    @Override
    protected void releaseResources() {
        ISecureDownloadService service = getDownloadService();

        if (service != null) {
            try {
                service.endDownloadErrorNotification();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getItemCount() {
        ISecureDownloadService service = getDownloadService();
        if (service != null) {
            // 取得できなくなるまでのアイテム数を数える（最大1000件）
            for (int count = 0; count < 1000; ++count) {
                SecureDownloadItem item = null;
                try {
                    item = service.getDownloadItem(count);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return 0;
                }
                if (item == null) {
                    return count;
                }
            }
            return 1000;
        }
        return 0;
    }

    protected String getServiceClassName() {
        return "com.belrobex.dixim.android.securedownloader.SecureDownloadService";
    }

    @Override
    protected int getPausedMessageId() {
        return R.string.download_disk_full_message;
    }

    @Override
    protected int getActiveMessageId() {
        return R.string.download_error_message;
    }

    @Override
    protected int getCancelMessageId() {
        return R.string.confirm_download_cancel;
    }

    @Override
    protected int getCancelAllMessageId() {
        return R.string.confirm_download_cancel_all;
    }

    @Override
    protected int getBackgroundResId() {
        // As a side effect, the background is also applied to the total progress area when that
        // view exists.
        View root = findViewById(R.id.TotalProgressArea);
        if (root != null) {
            root.setBackgroundResource(R.drawable.download_list_background);
        }
        return R.drawable.download_list_background;
    }

    @Override
    protected String getPathText() {
        return getResources().getString(R.string.download_title);
    }

    @Override
    protected String getReceiverAction() {
        return "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.updateSecureDownload";
    }

    protected String getServicePackageName() {
        return "com.belrobex.dixim.android.dmp.fujitsu.q5";
    }

    @Override
    protected ProgressItem getItem(int index) {
        ISecureDownloadService service = getDownloadService();
        if (service != null) {
            try {
                // Returns null when the service is not bound or the remote call fails.
                return service.getDownloadItem(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onAllBound() {
        super.onAllBound();
        if (getAutoDownloadService() != null) {
            // The helper is acquired only while lastProgressState is still 0, so a result of 0
            // causes another attempt on the next binding.
            if (lastProgressState == 0) {
                lastProgressState = getAutoDownloadService().acquireHelper();
            }
            // Unfinished items are requested unless the helper state is 3.
            if (getAutoDownloadService().getHelperState() != 3) {
                getAutoDownloadService().fetchUnfinishedItems(
                        new SecureDownloadListener(SecureDownloadProgressActivity.this));
            }
        }
    }

    @Override
    public void reloadItems() {
        super.reloadItems();
        // Storage is recalculated after the item reload, because updateStorageStatus sums the
        // sizes of the reloaded items.
        updateStorageStatus();
    }
}
