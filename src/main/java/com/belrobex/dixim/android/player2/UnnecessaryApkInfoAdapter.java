/*
 * List adapter that shows one row per PackageInfo in the given list, with the app's icon,
 * application label and version code. getView reuses a recycled row or inflates a new one, then
 * binds only positions below getCount through bindRow and fillRow. getItem and bindRow both go
 * through getPackageInfo, which turns an empty list or an out-of-range position into null instead
 * of an exception.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class UnnecessaryApkInfoAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
    private final Context context;

    /**
     * Raw list, so each element must be a PackageInfo, because getPackageInfo casts it.
     */
    private List packages;
            
	@Override
	public Object getItem(int position) {
		return this.getPackageInfo(position);
	}

	public UnnecessaryApkInfoAdapter(Context context, List packages) {
		this.context = context;
		inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.packages = packages;
	}
	
	@Override
	public int getCount() {
		return packages.size();
	}

    public PackageInfo getPackageInfo(int position) {
    	PackageInfo pkgInfo = null;
    	if (this.packages == null || this.packages.size() == 0) {
    		return pkgInfo;
    	}

    	try {
            // A position past the end is caught here and yields null, so bindRow leaves the row
            // unbound.
            pkgInfo = (PackageInfo) this.packages.get(position);
        } catch (IndexOutOfBoundsException e) {
        }    	
    	
        return pkgInfo;
    }

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes whenever the list order changes.
		return position;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Inflate layout if needed
        if (row == null) {
            row = this.inflateRow(parent);
        }

        if ((0 <= position) && (position <  this.getCount())) {
            // Now bind row with data
            this.bindRow(position, row, parent);
        } 

        return row;
    }

	private final void bindRow(int position, View row, ViewGroup parent) {
	    // Pull out items required to fill row
		PackageInfo pkgInfo = this.getPackageInfo(position);

	    // Abort if any critical points failed
	    if (pkgInfo == null || row == null || parent == null) {
	        return;
	    }

	    // Set the values on this row
	    this.fillRow(row, pkgInfo);
	}
    private View inflateRow(ViewGroup parent) {
        // The row is inflated without a root, and the list view attaches the returned row itself.
        View row = inflater.inflate(R.layout.unnecessary_apkinfo_list, null, false);
        return row;
    }
      
	private void fillRow(View row, PackageInfo pkgInfo) {
		if (row == null || pkgInfo == null) {
			return;
		}

	    // Fill row with data
	    ImageView apkIcon   = (ImageView)row.findViewById(R.id.imageViewApkIcon);
	    TextView apkName    = (TextView) row.findViewById(R.id.textViewApkName);
	    TextView versionCode = (TextView) row.findViewById(R.id.textViewVersionCode);

        PackageManager pkgManager = context.getPackageManager();
        // Icon and label are loaded through the PackageManager from applicationInfo, so every
        // PackageInfo must carry its applicationInfo.
        Drawable icon = pkgInfo.applicationInfo.loadIcon(pkgManager);
	    if (icon != null) {
	    	apkIcon.setImageDrawable(icon);
	    }
	    String name = pkgInfo.applicationInfo.loadLabel(pkgManager).toString();
	    if (name == null) {
	    	return;
	    }

	    // versionCode is an int, so 42 is shown as the text "42".
	    String version = String.valueOf(pkgInfo.versionCode);
	    apkName.setText(name);
	    versionCode.setText(version);
	}

}
