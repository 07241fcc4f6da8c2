/*
 * Computes the total size of a file set on a worker thread and shows it as formatted text in a
 * TextView. The update is applied by posting a SizeTextUpdater through the fragment's handler.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

import com.belrobex.dixim.android.util.FileUtil;

import java.util.HashSet;

class FolderSizeTask extends AsyncTask<Void,Void,String>
{
	final ManageSpaceFragment fragment;
	TextView sizeView = null;
	private HashSet items = null;
	
	public FolderSizeTask(ManageSpaceFragment fragment, TextView view, HashSet items)
	{
		this.fragment = fragment;
		this.sizeView = view;
		this.items = items;
	}

	@Override
	protected String doInBackground(Void... arg0)
	{
		return computeSizeText(arg0);
	}
	
	@Override
	protected void onPostExecute(String text)
	{
		displaySize(text);
	}
	
	protected String computeSizeText(Void... arg0)
	{
		// The text "---" is shown when there is no view or no item set, and the file system is not
		// read.
		String text = "---";
		if(sizeView != null && items != null)
		{
			long size = FileUtil.getTotalSize(items);
			text = FileUtil.formatSize(Long.valueOf(size));
		}
		return text;
	}
	
	protected void displaySize(String text)
	{
		// onPostExecute already runs on the main thread; this extra post goes through the
		// fragment's handler and wraps the fragment's activity in the updater.
		final Handler handler = fragment.getHandler();
		final Activity activity = fragment.getActivity();
		handler.post(new SizeTextUpdater(this,activity,text));
	}
}
