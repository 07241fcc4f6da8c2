/*
 * Process-wide list of storage volumes, each a DirectoryLayout, created lazily by getInstance and
 * dropped by clearInstance. reload replaces the list with a new empty one and hands it, with this
 * registry, to DirectoryCache.showDirectoryChooser; no other shown code adds entries. Lookups go
 * by index or by exact root path.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.util.Log;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.util.DirectoryLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class StorageVolumeRegistry
{

    public StorageVolumeRegistry(Context context)
    {
        volumes = new ArrayList();
        reload(context);
    }

    public static synchronized void clearInstance()
    {
        instance = null;
        DirectoryCache.reset();
    }

    /**
     * The context matters only on the first call, which creates the instance.
     */
    public static synchronized StorageVolumeRegistry getInstance(Context context)
    {
        if(instance == null)
            instance = new StorageVolumeRegistry(context);
        return instance;
    }

    public void reload(Context context)
    {
        volumes = new ArrayList();
        DirectoryCache.showDirectoryChooser(context, this, volumes);
    }

    public void logVolumes()
    {
        Log.e("StorageUtil", "logDump");
        DirectoryLayout dl;
        // The loop body fetches each volume and the update clause logs it, so every volume is
        // logged once after being read.
        for(Iterator i$ = volumes.iterator(); i$.hasNext(); Log.e("StorageUtil", (new StringBuilder()).append("caption=").append(dl.getName()).append(" path=").append(dl.getRootPath()).append(" isMounted ").append(dl.isRootWritable()).toString()))
            dl = (DirectoryLayout)i$.next();

    }

    public int getVolumeCount()
    {
        return volumes.size();
    }

    public DirectoryLayout getVolume(int n)
    {
        // Valid indexes run from 0 to size minus 1; anything else, including any index on an empty
        // list, yields null.
        if(volumes.size() == 0 || n < 0 || volumes.size() <= n)
            return null;
        else
            return (DirectoryLayout)volumes.get(n);
    }

    public DirectoryLayout findVolumeByPath(String path)
    {
        if(volumes.size() == 0)
            return null;
        Iterator i$ = volumes.iterator();
        DirectoryLayout dl;
        do
        {
            if(!i$.hasNext())
                return null;
            dl = (DirectoryLayout)i$.next();
        } while(!dl.getRootPath().contentEquals(path));
        return dl;
    }

    private static StorageVolumeRegistry instance = null;
    private ArrayList volumes;

}
