package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of one container with checkboxes, for deleting the chosen ones from the server.
 * Built like BookmarkDeleteListActivity over the browse of DidlObjectListActivity: each loaded
 * object is shown as a DeleteListItem; an object that refers to another one is shown once the
 * referenced object has been read.
 */
public class SelectDeleteListActivity extends DidlObjectListActivity {

	/** Every shown entry in load order; while deleting, the checked entries to delete. */
	final ArrayList<DeleteListItem> selectedItems = new ArrayList<DeleteListItem>();
	/** The shown entries. */
	final ArrayList items = new ArrayList();
	/** Position in selectedItems of the entry being deleted. */
	int selectedIndex = 0;
	Button deleteButton;
	private final ListItemAdder itemAdder = new DeleteListItemAdder(this);

	@Override
	protected void initLayout() {
		setContentView(R.layout.multiselect_browse);
		findViewById(R.id.BrowseBody).setBackgroundResource(getBackgroundResId());

		deleteButton = (Button) findViewById(R.id.SelectiveExecuteButton);
		deleteButton.setText(R.string.delete_selected);
		deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
		deleteButton.setEnabled(false);
		((Button) findViewById(R.id.SelectAllButton)).setOnClickListener(new SelectAllClickListener(this));
		((Button) findViewById(R.id.DeselectAllButton)).setOnClickListener(new DeselectAllClickListener(this));
	}

	@Override
	protected String getPathText() {
		return getString(R.string.delete_select_title);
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

	/**
	 * Wraps the objects of a loaded page; a referring object waits for its referenced object.
	 */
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
			if (object == null || object instanceof MaskedUpnpObject) {
				continue;
			}
			DeleteListItem item = new DeleteListItem(this, object, false);
			String refId = object.getRefId();
			if (refId != null) {
				String udn = startDmsInBackground().getUdn();
				new DmpRequestQueue(new ThumbnailLoadCallback(this, item, itemAdder))
						.submit(udn, refId, DmpDidlObject.FILTER_PROPERTIES, CustomizeFactory.buildOptionalList(udn));
			} else {
				itemAdder.addItem(item, false);
			}
		}
		refreshList();
	}

	@Override
	protected void onItemClick4(AdapterView parent, View v, int position, long id) {
		DeleteListItem item = (DeleteListItem) items.get(position);
		if (item != null && accept(item)) {
			item.setSelected(!item.getSelected());
			deleteButton.setEnabled(hasSelection());
			refreshList();
		}
	}

	@Override
	protected void onContainerClicked(DmpDidlObject item) {
	}

	/** Containers cannot be chosen. */
	@Override
	public boolean accept(MediaItem item) {
		return item instanceof DeleteListItem && !((DeleteListItem) item).isPlaceholder();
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
		for (Object o : items) {
			if (((DeleteListItem) o).getSelected()) {
				count++;
			}
		}
		return count;
	}

	final void refreshList() {
		refreshContent();
	}

	final boolean hasItems() {
		return !items.isEmpty();
	}

	final boolean hasSelection() {
		return getSelectionLimit() > 0;
	}

	final void setAllSelection(boolean selected) {
		for (Object o : items) {
			DeleteListItem item = (DeleteListItem) o;
			if (accept(item)) {
				item.setSelected(selected);
			}
		}
	}

	final void clearSelection() {
		selectedItems.clear();
		deleteButton.setEnabled(false);
	}

	/** Reads the container again from its first object. */
	final void reloadList() {
		items.clear();
		createDmsCursorLoader();
	}

	/**
	 * Deletes the entries in selectedItems one after the other; onDeleteFinished goes on with
	 * the next one.
	 */
	final void deleteSelectedItems() {
		if (selectedItems.isEmpty()) {
			Toast.makeText(this, R.string.no_selected_delete_download_msg, Toast.LENGTH_SHORT).show();
			return;
		}
		selectedIndex = 0;
		deleteNext();
	}

	private void deleteNext() {
		if (selectedIndex < selectedItems.size()) {
			if (!startDelete(selectedItems.get(selectedIndex).getItem(), this)) {
				showDeleteFailed();
			}
		} else {
			selectedIndex = 0;
			clearSelection();
			reloadList();
		}
	}

	@Override
	protected void onDeleteFinished() {
		selectedIndex++;
		deleteNext();
	}

	@Override
	protected void onDeleteCancelled() {
		showDeleteFailed();
	}

	/** OK reloads the list; cancelling the dialog closes the screen. */
	private void showDeleteFailed() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dmp_app_name)
				.setMessage(R.string.move_contents_list_cannot_delete)
				.setPositiveButton(R.string.positive_answer, new DeleteConfirmClickListener(this))
				.setNegativeButton(R.string.negative_answer, new DeleteCancelClickListener(this))
				.setOnCancelListener(new DeleteCancelFinishListener(this))
				.show();
	}
}
