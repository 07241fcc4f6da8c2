/*
 * Loads item thumbnails on a fixed thread pool, keeping one FutureTaskHolder per MediaItem in
 * tasksByItem so an item is not scheduled twice. loadThumbnail builds an 88 by 88 UrlBitmapLoader
 * task from the item's path. notifyListeners, given an item and whether it failed, retries a load
 * that ended without a bitmap, up to maxRetries, before disabling the item and telling the
 * listeners. Cancelling removes the map entry and interrupts the task.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.UrlBitmapLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ThumbnailLoader
{

    public ThumbnailLoader(int numThreads, int priority, int maxRetries)
    {
        tasksByItem = Collections.synchronizedMap(new HashMap());
        listeners = Collections.synchronizedSet(new HashSet());
        executor = Executors.newFixedThreadPool(numThreads, new ThumbnailThreadFactory(this, priority));
        this.maxRetries = maxRetries;
    }

    public void shutdown()
    {
        // shutdownNow interrupts running loads, and holding the map lock keeps loadThumbnail and
        // retryLoad from registering new tasks in between.
        synchronized(tasksByItem)
        {
            executor.shutdownNow();
            cancelAll();
        }
    }

    public boolean loadThumbnail(MediaItem item)
    {
        // Returns false when nothing was scheduled: the bitmap is present, the item is
        // unavailable, the loader is shut down, a task is already registered, or the path cannot
        // be parsed.
        if(item.getThumbnail() != null || !item.isAvailable())
            return false;
        synchronized(tasksByItem)
        {
            if(executor.isShutdown() || tasksByItem.containsKey(item))
                return false;
            FutureTask task = createTask(item);
            if(task == null)
            {
                return false;
            } else
            {
                tasksByItem.put(item, new FutureTaskHolder(task));
                executor.execute(task);
                return true;
            }
        }
    }

    private FutureTask createTask(MediaItem item)
    {
        URL url;
        try
        {
            url = new URL(item.getPath());
        }
        catch(MalformedURLException e)
        {
            // A malformed path disables the item and no task is made.
            item.disable();
            return null;
        }
        UrlBitmapLoader loader = new UrlBitmapLoader(url, 88, 88);
        loader.setConnectTimeout(30000);
        loader.setReadTimeout(30000);
        BitmapCallable bitmapCallable = new BitmapCallable(this, loader);
        return new BitmapFutureTask(this, bitmapCallable, loader, item);
    }

    public void cancelLoad(MediaItem item)
    {
        // Removing the entry first means retryLoad finds no holder for this item and will not
        // restart it.
        FutureTaskHolder holder = (FutureTaskHolder)tasksByItem.remove(item);
        if(holder != null)
            holder.getTask().cancel(true);
    }

    public void cancelAll()
    {
        MediaItem items[];
        synchronized(tasksByItem)
        {
            // Keys are copied under the lock and then cancelled outside it, since cancelLoad
            // changes the map.
            items = (MediaItem[])tasksByItem.keySet().toArray(new MediaItem[0]);
        }
        for(MediaItem item : items)
            cancelLoad(item);

    }

    public void addListener(LoadListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(LoadListener listener)
    {
        listeners.remove(listener);
    }

    final void notifyListeners(MediaItem item, boolean failed)
    {
        // a load that finished without a bitmap is retried before the item is given up
        if(!failed && item.getThumbnail() == null)
        {
            // A started retry returns early, leaving the map entry in place and the listeners
            // unaware.
            if(retryLoad(item))
                return;
            // When the retry is refused, the item is disabled and the listeners still get
            // onImageLoaded, since failed is false.
            item.disable();
        }
        // Listeners are copied so that callbacks may add or remove listeners without disturbing
        // this loop.
        LoadListener listeners[] = (LoadListener[])ThumbnailLoader.this.listeners.toArray(new LoadListener[0]);
        for(LoadListener listener : listeners)
            if(failed)
                listener.onImageFailed(item);
            else
                listener.onImageLoaded(item);

        tasksByItem.remove(item);
    }

    private boolean retryLoad(MediaItem item)
    {
        synchronized(tasksByItem)
        {
            if(executor.isShutdown())
                return false;
            FutureTaskHolder holder = (FutureTaskHolder)tasksByItem.get(item);
            // The holder's nextAttempt() value is checked against maxRetries, and a missing
            // holder, as after cancelLoad, refuses the retry.
            if(holder == null || holder.nextAttempt() > maxRetries)
                return false;
            FutureTask task = createTask(item);
            if(task == null)
            {
                return false;
            } else
            {
                // The same holder takes the new task, so cancelLoad interrupts the current
                // attempt.
                holder.setTask(task);
                executor.execute(task);
                return true;
            }
        }
    }

    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 30000;
    private final ExecutorService executor;
    private final int maxRetries;
    private final Map tasksByItem;
    private final Set listeners;
}
