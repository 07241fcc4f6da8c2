/*
 * Lists saved bookmarks as checkable rows for multi-select deletion. Each resume and each deletion
 * reloads the bookmarks from PreferenceStore into items, which fetchItems hands to the base list,
 * so selections do not survive a reload. Tapping a row toggles its selection, and the delete
 * button is enabled only while something is selected. confirmDeleteSelected opens a confirmation
 * dialog, and deleteSelected removes the chosen bookmarks and rebuilds the list.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDeleteListActivity
        extends ListActivity
        implements AdapterView.OnItemClickListener, ItemFilter {

    /**
     * Every element is a ContainerItem. hasSelection, onItemClick4 and deleteSelected cast without
     * checking.
     */
    final ArrayList<MediaItem> items = new ArrayList<MediaItem>();
    /**
     * initLayout, onItemClick4 and deleteSelected each reset its enabled state.
     */
    Button selectiveExecuteButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.multiselect_browse);

        View bodyView = findViewById(R.id.BrowseBody);
        bodyView.setBackgroundResource(
                getBackgroundResId());

        // configure button
        selectiveExecuteButton = (Button)findViewById(R.id.SelectiveExecuteButton);
        selectiveExecuteButton.setOnClickListener(new BookmarkDeleteClickListener(this));
        // Reads the current items, so after a configuration change any kept selections leave the
        // button enabled.
        selectiveExecuteButton.setEnabled(hasSelection());

        // configure button
        Button selectAllButton = (Button)findViewById(R.id.SelectAllButton);
        selectAllButton.setOnClickListener(new BookmarkSelectAllClickListener(this));

        Button deselectAllButton = (Button)findViewById(R.id.DeselectAllButton);
        deselectAllButton.setOnClickListener(new BookmarkDeselectAllClickListener(this));
    }

    /**
     * Stops at the first selected item; an empty list returns false.
     */
    final boolean hasSelection() {
        if (items.size() != 0) {
            for (MediaItem item : items) {
                ContainerItem ci = (ContainerItem)item;
                if (ci.getSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading builds fresh ContainerItems, so selections made before the activity left the
        // screen are lost.
        reloadBookmarks();
        refreshContent();
    }

    @Override
    protected boolean isContentAvailable() {
        return false;
    }

    @Override
    protected boolean useSubIconAsCheck() {
        return true;
    }

    @Override
    public boolean accept(MediaItem device) {
        return true;
    }

    @Override
    protected void onItemClick4(AdapterView parent, View v, int position, long id) {
        // position indexes items directly, so the list must show items in the order fetchItems
        // returns them. Tapping the second of three rows flips only that row, then re-evaluates
        // the button.
        ContainerItem ci = (ContainerItem)items.get(position);
        if (ci != null) {
            ci.setSelected(!ci.getSelected());
            selectiveExecuteButton.setEnabled(hasSelection());
            refreshContent();
        }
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
        return (String)getText(R.string.bookmark_edit_title);
    }

    private void reloadBookmarks() {
        final ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
        // load from database
        PreferenceStore.loadBookmarks(getContentResolver(), bookmarks);
        // clear old bookmarks
        items.clear();
        // repopulate with checkboxes
        for (Bookmark b : bookmarks) {
            items.add(new ContainerItem(b, R.drawable.ic_checkbox));
        }
    }

    /**
     * Deletes each selected bookmark, then disables the button, because the reload that follows
     * replaces every item with an unselected one.
     */
    final void deleteSelected() {
        for (MediaItem it : items) {
            ContainerItem ci = (ContainerItem)it;
            if (ci.getSelected()) {
                PreferenceStore.deleteBookmark(getContentResolver(), ci.getItem());
            }
        }
        selectiveExecuteButton.setEnabled(false);
        reloadBookmarks();
        refreshContent();
    }

    /**
     * The flag only chooses the message text; both variants use the same positive and negative
     * listeners.
     */
    private void showDeleteConfirm(boolean deleteSelected) {

        // @formatter:off
        new AlertDialog.Builder(this)
                .setMessage(deleteSelected
                        ? R.string.confirm_delete_selected
                        : R.string.confirm_delete_all)
                .setCancelable(true)
                .setPositiveButton(
                        R.string.positive_answer,
                        new BookmarkDeletePositiveListener(this))
                .setNegativeButton(
                        R.string.negative_answer,
                        new BookmarkDeleteCancelListener(this))
                .show();
        // @formatter:on
    }

    final void confirmDeleteSelected() {
        showDeleteConfirm(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Disabled because this screen is already the bookmark screen.
        MenuItem bookmarkItem = menu.findItem(R.id.menu_bookmark);
        if (bookmarkItem != null) {
            bookmarkItem.setEnabled(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void showEmptyState() {

        TextView textLabel = (TextView)findViewById(R.id.no_content_text_view);
        textLabel.setVisibility(View.VISIBLE);
        textLabel.setText(R.string.no_bookmarks);

    }

    @Override
    protected List fetchItems() {
        return items;
    }

    /**
     * Rebuilds the views in order (layout and buttons, path text, switcher, lists, then content)
     * without reloading items, so current selections carry over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // rebuild contents for new content areas
        initLayout();
        updatePathText();
        initSwitcher();
        setupLists();
        refreshContent();
    }

    @Override
    protected void onDrawerMenuBuilt(Menu menu) {
        super.onDrawerMenuBuilt(menu);
        // Disables the bookmark entry in the drawer as well as in the options menu.
        menu.findItem(R.id.menu_bookmark).setEnabled(false);
    }

}
