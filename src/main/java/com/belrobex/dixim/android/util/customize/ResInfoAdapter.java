package com.belrobex.dixim.android.util.customize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base adapter for a list of {@link ResInfo} instances.
 */
public abstract class ResInfoAdapter extends BaseAdapter {

	/** A list of {@link ResInfo} instances. */
	private List items;
	
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getResInfo (position);
	}
	

	/**
	 * Constructor.
	 * @param convSettings Not used.
	 * @param resItems The list of {@link ResInfo} instances.
	 */
	public ResInfoAdapter (int convSettings, List resItems) {
		this.items = filterEncryptedItems (resItems);

	}

	private List filterEncryptedItems (List resItems) {
		List exclude = new ArrayList();

		if ( hasEncryptedItems(resItems) ){

			Iterator iter = resItems.iterator ();
			while (iter.hasNext ()) {
				ResInfo item = (ResInfo) iter.next ();
				if ( item != null && item.getMediaType() != null &&
						item.getMediaType ().contains ("application/x-dixim-encrypted")) {
					exclude.add(item);
				}
			}
		}
		else if (hasEncryptedDataItems(resItems) ) {
			Iterator iter = resItems.iterator();
			while (iter.hasNext ()) {
				ResInfo item = (ResInfo) iter.next ();
				if ( item != null && item.getMediaType() != null &&
						!item.getMediaType ().equals ("application/x-dixim-encrypted-data")) {
					exclude.add(item);
				}
			}
		}
		Iterator iter = resItems.iterator ();
		while (iter.hasNext ()) {
			ResInfo item = (ResInfo) iter.next ();
			if ( item != null && item.getMediaType() != null &&
					 !item.getMediaType ().equals ("application/x-dtcp1") &&
					 !item.getMediaType().contains ("application/x-dixim-encrypted") ) {
				exclude.add(item);
			}
		}
		if ( exclude.size() >0 )
			resItems.removeAll(exclude);
		return resItems;
	}


	private boolean hasEncryptedItems (List resItems) {
		boolean isEnc = false;
		
		Iterator iter = resItems.iterator ();
		while (iter.hasNext ()) {
			ResInfo item = (ResInfo) iter.next ();			
			if ( item != null && item.getMediaType() != null &&
					item.getMediaType ().contains("application/x-dixim-encrypted") && 
					!item.getMediaType ().equals("application/x-dixim-encrypted-data")) {
				isEnc = true ;
				break ;
			}
		}		
		return isEnc;
	}

	private boolean hasEncryptedDataItems (List resItems) {
		boolean isEnc = false;

		Iterator iter = resItems.iterator ();
		while (iter.hasNext ()) {
			ResInfo item = (ResInfo) iter.next ();			
			if ( item != null && item.getMediaType() != null &&
					item.getMediaType ().equals ("application/x-dixim-encrypted-data") ) {
				isEnc = true ;
				break ;
			}
		}		
		return isEnc;
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	
	/**
	 * Looks up the {@link ResInfo} instance identified by <code>position</code>.
	 * @param position The index of the record to be returned.
	 * @return The {@link ResInfo} instance.
	 */
	public ResInfo getResInfo (int position) {
		ResInfo record = null;
		
		if ( items != null && items.size() != 0 ) {
			try { 
				record = (ResInfo) items.get (position);
			}
			catch (IndexOutOfBoundsException e) {
				/* Don't do anything and return null. */
			}
		}
		
		return record;
		
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, 
					ViewGroup parent) {
		
		// Only inflate the view if we really have to, this will
		// improve performance.
		if (convertView == null) {
			convertView = createView (parent);
		}
		// For invalid position just return incomplete view,
		// this shouldn't happen in practice.
		if ( position >= 0 && position < this.getCount() ) {
			bindView (position, convertView, parent);
		}
		return convertView;
	}

	
	/**
	 * Binds a {@link ResInfo} record to a newly created view.
	 * 
	 * @param position Position of the current item in the list.
	 * @param listItem The view to be populated.
	 * @param parent The parent of the view.
	 */
	private final void bindView (int position, View listItem, ViewGroup parent) {
				
		ResInfo info = getResInfo (position);
		
		//! If any of the parameters is null the view will be empty.
		if ( info != null && listItem != null && parent != null ) {
			populateView (listItem, info);
		}
	}
	
	
	/**
	 * Responsible for populating a newly created view. This should be implemented
	 * by the customized adapter.
	 * @param listItem The view to be populated.
	 * @param info The file's content information.
	 */
	abstract protected void populateView (View listItem, ResInfo info);
	
	
	/**
	 * Responsible for creating the view. This should be implemented by the 
	 * customized adapter.
	 * @param parent The parent of the view.
	 * @return The newly created view.
	 */
	abstract protected View createView (ViewGroup parent);

}
