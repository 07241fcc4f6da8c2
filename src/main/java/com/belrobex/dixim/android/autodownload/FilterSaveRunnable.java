/*
 * Saves the filter typed in the dialog. A non-empty filterTerm is replaced by initialTerm, while a
 * new term is added only when the filter limit is not reached. After the add,
 * FilterSaveFinishRunnable is posted to the main handler.
 */
package com.belrobex.dixim.android.autodownload;

class FilterSaveRunnable implements Runnable {

    @Override
    public void run() {
        if (fragment.initialTerm.length() == 0) {
            return;
        }
        // Renaming "news" to "sports" removes "news" and then adds "sports"; the limit check is
        // skipped on this path.
        if (fragment.filterTerm.length() != 0) {
            activity.getAutoDownloadService().removeFilter(fragment.filterTerm);
        } else if (activity.getAutoDownloadService().isFilterLimitReached()) {
            activity.stopDms();
            return;
        }
        activity.getAutoDownloadService().addFilter(fragment.initialTerm);
        activity.getMainHandler().post(new FilterSaveFinishRunnable(this));
    }

    final FilterListActivity activity;
    final EditFilterDialogFragment fragment;

    FilterSaveRunnable(FilterListActivity activity, EditFilterDialogFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
}
