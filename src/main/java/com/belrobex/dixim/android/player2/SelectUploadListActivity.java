package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.belrobex.dixim.android.dmp.selector.ResSelectorBase;
import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of a container of the local server with checkboxes, for uploading the chosen ones
 * to another server. Built like BookmarkDeleteListActivity over the browse of
 * DidlObjectListActivity; the uploads are handed to UploadService.
 */
public class SelectUploadListActivity extends DidlObjectListActivity {

	private static final int REQUEST_UPLOAD_DMS = 1104;

	/** The shown entries. */
	final ArrayList<UploadListItem> items = new ArrayList<UploadListItem>();
	/** The server to upload to ("upload_udn"); null until one is chosen. */
	String uploadDevice = null;
	/** The UDN of the local server ("LOCALDMS"). */
	String localDms = null;
	/** The upload button; enabled while an entry is checked. */
	Button deselectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uploadDevice = getIntent().getStringExtra("upload_udn");
		localDms = getIntent().getStringExtra("LOCALDMS");
		final Intent uploadIntent = new Intent(IUploadService.class.getName())
				.setClass(this, UploadService.class);
		bindService2(IUploadService.class.getName(), uploadIntent, false);
	}

	private IUploadService getUploadService() {
		IBinder binder = getBinder(IUploadService.class.getName());
		return binder == null ? null : IUploadService.Stub.asInterface(binder);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.multiselect_browse);
		findViewById(R.id.BrowseBody).setBackgroundResource(getBackgroundResId());

		deselectButton = (Button) findViewById(R.id.SelectiveExecuteButton);
		deselectButton.setText(R.string.upload_selected);
		deselectButton.setOnClickListener(new UploadNextClickListener(this));
		deselectButton.setEnabled(false);
		((Button) findViewById(R.id.SelectAllButton)).setOnClickListener(new UploadSelectAllClickListener(this));
		((Button) findViewById(R.id.DeselectAllButton)).setOnClickListener(new UploadDeselectAllClickListener(this));
	}

	@Override
	protected String getPathText() {
		return getString(R.string.upload_select_title);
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
		return items;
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
				items.add(new UploadListItem(this, object, false));
			}
		}
		refreshList();
	}

	@Override
	protected void onItemClick4(AdapterView parent, View v, int position, long id) {
		UploadListItem item = items.get(position);
		if (item != null && accept(item)) {
			item.setSelected(!item.getSelected());
			deselectButton.setEnabled(hasSelection());
			refreshList();
		}
	}

	@Override
	protected void onContainerClicked(DmpDidlObject item) {
	}

	/** Only items with a local file to upload can be chosen. */
	@Override
	public boolean accept(MediaItem item) {
		if (!(item instanceof UploadListItem) || ((UploadListItem) item).isPlaceholder()) {
			return false;
		}
		return fileResourceCount(((UploadListItem) item).getItem()) > 0;
	}

	private static int fileResourceCount(DmpDidlObject object) {
		return new SelectorFactory().create(SelectorFactory.TYPE_FILE, object.getResInfos()).getCount();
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
		for (UploadListItem item : items) {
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

	static void setAllChecked(SelectUploadListActivity activity, boolean checked) {
		for (UploadListItem item : activity.items) {
			if (activity.accept(item)) {
				item.setSelected(checked);
			}
		}
	}

	/**
	 * Hands every checked entry to the upload service for uploadDevice, each with the first local
	 * file resource.
	 */
	final void startUpload() {
		IUploadService service = getUploadService();
		if (service == null || uploadDevice == null) {
			return;
		}
		for (UploadListItem item : items) {
			if (!item.getSelected()) {
				continue;
			}
			DmpDidlObject object = item.getItem();
			ResSelectorBase selector = new SelectorFactory().create(SelectorFactory.TYPE_FILE, object.getResInfos());
			if (selector.getCount() == 0) {
				continue;
			}
			ResInfo instance = selector.getItem(0);
			try {
				service.addItem(new UploadObjectInfo(uploadDevice, object.toDidlObjectInfo(),
						instance.getUri(), instance.getMediaType(), instance.getAdditionalInfo(), instance.getSize()));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/** The server chosen in UploadDmsListActivity becomes the upload target. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_UPLOAD_DMS && resultCode == RESULT_OK && data != null) {
			uploadDevice = data.getStringExtra(UploadDmsListActivity.EXTRA_UPLOAD_DMS);
			startUpload();
			finish();
		}
	}
}
