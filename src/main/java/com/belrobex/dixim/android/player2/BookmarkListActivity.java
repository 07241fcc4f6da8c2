/*
 * Shows the user's saved bookmarks as a browsable list and opens the chosen one on its device.
 * Once the service is bound, stopDms loads the stored bookmarks into ContainerItem rows. It marks
 * a row as selected only when its device is known to the DMP service and flagged selected, and for
 * each such row it asks for the container's metadata through DmpHelper.browseMetadata with a
 * BookmarkItemCallback. Only selected rows respond to clicks, opening either a tuner list or a
 * DIDL object list with the device UDN and container id. A long press offers a home shortcut, and
 * the options menu opens the delete screen.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookmarkListActivity extends ListActivity implements AdapterView.OnItemClickListener, ItemFilter {

    /**
     * Registered for the device added and removed actions in onCreate and unregistered once in
     * onDestroy.
     */
    private BookmarkBroadcastReceiver receiver = new BookmarkBroadcastReceiver(this);

    /**
     * Set when the context menu is built and read when its entry is chosen, so it keeps the last
     * long-pressed row after the menu closes.
     */
    private ContainerItem selectedItem = null;

    /**
     * Raw list of ContainerItem rows that fetchItems returns directly, so stopDms rebuilding it
     * changes what the next refresh shows.
     */
    final ArrayList bookmarks = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(this.receiver, new IntentFilter(DmpService.DEVICE_ADDED_ACTION));
        registerReceiver(this.receiver, new IntentFilter(DmpService.DEVICE_REMOVED_ACTION));
        // Both the list and the grid view are registered, so the context menu works in either
        // layout.
        registerForContextMenu(findViewById(R.id.list));
        registerForContextMenu(findViewById(R.id.grid));
    }

    @Override
    protected void onAllBound() {
        // Needs the bound service, because isDeviceAvailable queries getDmpService for every
        // bookmark.
        stopDms();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.multiselect_browse);
        findViewById(R.id.BrowseBody).setBackgroundResource(getBackgroundResId());
        ((LinearLayout) findViewById(R.id.MultiSelectDeletionButtonLayout)).setVisibility(View.GONE);

    }

    @Override
    protected void onBindingChanged() {
        super.onBindingChanged();
        // Clears the shown rows and refreshes first, so rows for devices that are now unavailable
        // do not linger before stopDms rebuilds the list.
        startDmsInBackground();
        stopDms();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.receiver);
        this.bookmarks.clear();
        super.onDestroy();
    }

    @Override
    protected boolean isContentAvailable() {
        return false;
    }

    @Override
    public boolean accept(MediaItem item) {
        // The cast assumes every row is a ContainerItem; the selected flag comes from stopDms, so
        // this accepts only bookmarks whose device is available.
        ContainerItem mItem = (ContainerItem) item;
        return mItem.isSelected();
    }

    @Override
    protected void onItemClick4(AdapterView parent, View view, int position, long id) {
        ContainerItem item = (ContainerItem) parent.getItemAtPosition(position);
        if (item == null) return;
        // Clicks on rows that are not selected, or on devices DmpHelper does not support, do
        // nothing.
        if (!accept(item) || !DmpHelper.isSupportedDevice(item.getUdn())) return;
        Intent didlIntent;
        if (DigaTunerListActivity.isTunerTarget(item.getUdn(), item.getContainerId(), null)) {
            didlIntent = new Intent(BookmarkListActivity.this, DigaTunerListActivity.class);
        } else {
            //DMP
            didlIntent = new Intent(BookmarkListActivity.this, DmpModeDidlObjectListActivity.class);
        }
        didlIntent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, item.getUdn());
        didlIntent.putExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID, item.getContainerId());
        // Plain "title" key, unlike the constant keys above.
        didlIntent.putExtra("title", item.getName2());
        BookmarkListActivity.this.startActivity(didlIntent);
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.bookmark_list_background;
    }

    @Override
    protected boolean canDeselect(MediaItem item) {
        return false;
    }

    @Override
    protected String getPathText() {
        return (String) getText(R.string.bookmark_title);
    }

    @Override
    protected void showEmptyState() {
        TextView textView = (TextView) findViewById(R.id.no_content_text_view);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.no_bookmarks);
    }

    @Override
    protected List fetchItems() {
        // Returns the field itself rather than a copy.
        return this.bookmarks;
    }

    private void startDmsInBackground() {
        clearItems();
        this.bookmarks.clear();
        refreshContent();
    }

    private void stopDms() {
        // Example: with three stored bookmarks where only the devices of rows 0 and 2 are
        // selected, rows 0 and 2 get marked and two detail requests go out with indexes 0 and 2.
        ArrayList arrayList = new ArrayList();
        PreferenceStore.loadBookmarks(getContentResolver(), arrayList);
        bookmarks.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            bookmarks.add(new ContainerItem((Bookmark) it.next(), 0));
        }
        int i = 0;
        while (true) {
            int count = bookmarks.size();
            if (i >= count) {
                break;
            }
            ContainerItem containerItem = (ContainerItem) this.bookmarks.get(i);
            if (isDeviceAvailable(containerItem.getUdn())) {
                // 対象のデバイスが接続された場合は、Bookmarkのアイテムは選択状態にし、コンテナ情報を取得する。
                containerItem.setSelected2(true);
                // Passes the row and its position in bookmarks to BookmarkItemCallback.
                requestDetails(containerItem, i);
            }

            i++;
        }

        // Shows the rebuilt list at once, including rows whose device is unavailable.
        refreshContent();
    }

    private boolean isDeviceAvailable(String udn) {
        // Any exception, including one from getDmpService, counts as unavailable, as does an
        // unknown UDN; otherwise the device's selected flag decides.
        try {
            UpnpDeviceInfo dev = getDmpService().getUpnpDeviceInfo(udn);
            if (dev == null)
                return false;

            return dev.getSelected();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (!super.onCreateOptionsMenu(menu))
            return false;
        getMenuInflater().inflate(R.menu.dmp_menu_select_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_delete:
                // Opens the delete screen only when there is something to delete, yet still
                // consumes the event either way.
                if (!bookmarks.isEmpty())
                    startActivity(new Intent(this, BookmarkDeleteListActivity.class));
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disables the bookmark entry because this screen already is the bookmark list.
        MenuItem item = menu.findItem(R.id.menu_bookmark);
        if (item != null)
            item.setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    void requestDetails(ContainerItem item, int index) {
        DmpHelper.browseMetadata(
                new BrowseRequest(item.getUdn(), item.getContainerId(), "*"),
                new BookmarkItemCallback(this, item, index),
                CustomizeFactory.buildOptionalList(item.getUdn()));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Assumes AdapterContextMenuInfo and uses its position to index the rows from getItems.
        selectedItem = (ContainerItem) getItems().get(info.position);
        if (selectedItem == null) return;

        menu.setHeaderTitle(selectedItem.getName2());
        // Uses the string resource id as the item id, which is what onContextItemSelected matches
        // on.
        menu.add(0, R.string.bookmark_add_shortcut, 0, getString(R.string.bookmark_add_shortcut));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.bookmark_add_shortcut:
                if (selectedItem != null) {
                    AddShortcutDialogFragment f = new AddShortcutDialogFragment();
                    // objectId is given the device UDN and parentId the container id.
                    f.objectId = selectedItem.getUdn();
                    f.parentId = selectedItem.getContainerId();
                    f.objectTitle = selectedItem.getName2();
                    f.showDialog(getFragmentManager());
                }
                break;
        }

        // Calls the superclass even when the shortcut entry was handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDrawerMenuBuilt(Menu menu) {
        super.onDrawerMenuBuilt(menu);
        // Unlike onPrepareOptionsMenu, this does not check for null, so the drawer menu must
        // contain menu_bookmark.
        menu.findItem(R.id.menu_bookmark).setEnabled(false);
    }
}
