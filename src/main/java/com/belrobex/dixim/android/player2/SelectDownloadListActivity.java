package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.belrobex.dixim.android.dmp.selector.ResSelectorBase;
import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of one container with checkboxes, for downloading the chosen ones. Built like
 * BookmarkDeleteListActivity over the browse of DidlObjectListActivity; the downloads are handed
 * to DownloadService.
 */
public class SelectDownloadListActivity extends DidlObjectListActivity {

	/** The shown entries. */
	final ArrayList<DownloadListItem> downloadItems = new ArrayList<DownloadListItem>();
	/** The checked entries, in list order, when the download button was pressed. */
	final ArrayList<DownloadListItem> selectedDownloads = new ArrayList<DownloadListItem>();
	/** Position in selectedDownloads of the next entry to hand to the service. */
	int downloadIndex = 0;
	boolean isDownloading = false;
	/** The download button; enabled while an entry is checked. */
	Button deselectButton;
	private final SecureDownloadHelper downloadHelper = new SecureDownloadHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent downloadIntent = new Intent(IDownloadService.class.getName())
				.setClass(this, DownloadService.class);
		bindService2(IDownloadService.class.getName(), downloadIntent, false);
	}

	private IDownloadService getDownloadService() {
		IBinder binder = getBinder(IDownloadService.class.getName());
		return binder == null ? null : IDownloadService.Stub.asInterface(binder);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.multiselect_browse);
		findViewById(R.id.BrowseBody).setBackgroundResource(getBackgroundResId());

		deselectButton = (Button) findViewById(R.id.SelectiveExecuteButton);
		deselectButton.setText(R.string.download_selected);
		deselectButton.setOnClickListener(new DownloadSelectAllClickListener(this));
		deselectButton.setEnabled(false);
		((Button) findViewById(R.id.SelectAllButton)).setOnClickListener(new DownloadSelectAllOnClickListener(this));
		((Button) findViewById(R.id.DeselectAllButton)).setOnClickListener(new DownloadDeselectAllClickListener(this));
	}

	@Override
	protected String getPathText() {
		return getString(R.string.download_select_title);
	}

	@Override
	protected boolean useSubIconAsCheck() {
		return true;
	}

	@Override
	protected boolean isContentAvailable() {
		return false;
	}

	@Override
	protected List fetchItems() {
		return downloadItems;
	}

	/** The browse fills the entries only after its first refresh: the list is empty until a page has loaded. */
	@Override
	protected void showEmptyState() {
		if (pageLoaded) {
			super.showEmptyState();
		}
	}

	private boolean pageLoaded;

	@Override
	protected void onItemsLoaded(List loaded) {
		pageLoaded = true;
		for (Object o : loaded) {
			DmpDidlObject object = (DmpDidlObject) o;
			if (object != null && !(object instanceof MaskedUpnpObject)) {
				downloadItems.add(new DownloadListItem(this, object, false));
			}
		}
		refreshList();
	}

	@Override
	protected void onItemClick4(AdapterView parent, View v, int position, long id) {
		DownloadListItem item = downloadItems.get(position);
		if (item != null && accept(item)) {
			item.setSelected(!item.getSelected());
			deselectButton.setEnabled(hasSelection());
			refreshList();
		}
	}

	@Override
	protected void onContainerClicked(DmpDidlObject item) {
	}

	/** Only items that have a resource to download can be chosen. */
	@Override
	public boolean accept(MediaItem item) {
		if (!(item instanceof DownloadListItem) || ((DownloadListItem) item).isPlaceholder()) {
			return false;
		}
		DmpDidlObject object = ((DownloadListItem) item).getItem();
		return object.getResource() != null && !object.isMissingResources();
	}

	@Override
	protected boolean canSelect(MediaItem item) {
		return accept(item);
	}

	@Override
	protected boolean canDeselect(MediaItem item) {
		return accept(item);
	}

	@Override
	protected int getSelectionLimit() {
		int count = 0;
		for (DownloadListItem item : downloadItems) {
			if (item.getSelected()) {
				count++;
			}
		}
		return count;
	}

	final void refreshList() {
		refreshContent();
	}

	final boolean hasSelection() {
		return getSelectionLimit() > 0;
	}

	static void setAllChecked(SelectDownloadListActivity activity, boolean checked) {
		for (DownloadListItem item : activity.downloadItems) {
			if (activity.accept(item)) {
				item.setSelected(checked);
			}
		}
	}

	/**
	 * Hands the entries of selectedDownloads from downloadIndex on to the download service, each
	 * with the first resource the DLNA selector picks, then closes the screen.
	 */
	final void startDownload() {
		IDownloadService service = getDownloadService();
		if (service == null) {
			return;
		}
		isDownloading = true;
		for (; downloadIndex < selectedDownloads.size(); downloadIndex++) {
			DmpDidlObject object = selectedDownloads.get(downloadIndex).getItem();
			ResSelectorBase selector = new SelectorFactory().create(SelectorFactory.TYPE_DLNA, object.getResInfos());
			if (selector.getCount() == 0) {
				continue;
			}
			try {
				service.addItem(downloadHelper.mergeDidlInfo(object.toDidlObjectInfo(), selector.getItem(0)));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		isDownloading = false;
		Toast.makeText(this, R.string.download_reserved_message, Toast.LENGTH_SHORT).show();
		finish();
	}
}
