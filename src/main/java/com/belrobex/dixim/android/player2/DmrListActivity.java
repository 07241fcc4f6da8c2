/*
 * Shows renderer devices and, when an item was passed in, marks each one available according to
 * DmpHelper.canPlay for that item. A click selects the renderer through DmpHelper, saves it as
 * LAST_DMR when requested, and then either finishes or launches the video, music or photo
 * controller for the item. In "selecteach" mode the first selection shows a one-time dialog whose
 * listeners take over instead.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belrobex.dixim.android.dmp.customize.VersionChecker;
import com.belrobex.dixim.android.upnp.controlpoint.ControlPointManager;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseContainerParams;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;

/**
 * a renderer list activity
 */
public class DmrListActivity extends DeviceListActivity
{
    public static final String EXTRA_SAVE_DMR = "save_dmr";
    public static final String EXTRA_EXCLUDE_DMR = "exclude_dmr";
    
    private static final String INITIAL_MESSAGE_KEY = "initia_message";

    private DidlObjectInfo selectedObject = null;
    private int totalCount = 0;
    private String sortCriteria;
	private String selectionMode = null;
	
    private boolean saveSelection = true;
    
    String selectedDmr = null;
    
    /**
     * generate renderer list activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Intent obj = this.getIntent();
        // With save_dmr true the launching extras are not read as an item, so selectedObject stays
        // null and a click only selects and saves the renderer. totalCount becomes -1 when "total"
        // is absent.
        saveSelection = obj.getBooleanExtra(EXTRA_SAVE_DMR, false);
        if (!saveSelection && obj.getExtras() != null) {
        	selectedObject = new DidlObjectInfo(obj.getExtras());
        	sortCriteria = obj.getStringExtra("sortCriteria");
        	totalCount = obj.getIntExtra("total", -1);
        }
        selectionMode = SettingsActivity.getTargetSelect(this);
    }
    
    /**
     * create renderer item
     */
    @Override
    public UpnpDeviceEntry createDeviceItem(UpnpDeviceInfo device)
    {
    	RendererItem dmr = null;
    	// Non-renderers yield null.
    	if (!DmpHelper.isRenderer(device.getUdn())) {
    		return dmr;
    	}
    	
    	dmr = new RendererItem(device);
    	// Without an item, availability is left at the RendererItem default.
    	if (selectedObject != null) {
    		if (isDmrCompatible(device.getUdn(), selectedObject)) {
        		dmr.setAvailable(true);
    		}
    		else {
        		dmr.setAvailable(false);
    		}
    	}
        return dmr;
    }
    
    boolean isDmrCompatible(String dmrUdn, DidlObjectInfo toCheck) {
    	// An item without an object id counts as playable on every renderer.
    	if (toCheck.getObjectId() == null) {
    		return true;
    	}
    	
    	return DmpHelper.canPlay(dmrUdn,
    			toCheck.getDidlXml(), toCheck.getIndexInXml());	
    }
    
    /**
     * delegate openContextMenu
     */
    @Override
    protected void onItemClick4(AdapterView parent, View view, int position, long id)
    {
		UpnpDeviceEntry selectedDmr = handleMenuAction(position);
		
        if (canSelect(selectedDmr)) {
        	this.selectedDmr = selectedDmr.getUdn();
			
			/* if defaultMode is "each" */
			if (selectionMode.equals("selecteach")) {
				String isInitiationMessage = PreferenceStore.getSettingValue(getContentResolver(), INITIAL_MESSAGE_KEY);
				// The dialog is shown when the stored value is missing, empty or "false". It is
				// set to "true" right after showing, so the dialog appears once, and the return
				// leaves the rest of the selection to its listeners.
				if (isInitiationMessage == null || isInitiationMessage.equals("") || isInitiationMessage.equals(String.valueOf(false))) {
					new AlertDialog.Builder(DmrListActivity.this)
							.setTitle(R.string.intial_set_default_dmr_message_title)
							.setMessage(R.string.intial_set_default_dmr_message)
							.setCancelable(true)
							.setPositiveButton(R.string.dialog_answer_yes, new DmrSelectListener(this))
							.setNegativeButton(R.string.dialog_answer_no, new DmrSelectEachListener(this))
							.show();

					PreferenceStore.saveSettingValue(getContentResolver(),
							INITIAL_MESSAGE_KEY, String.valueOf(true));
					/* return on Dialog selection */
					return;
				}
			}
	        loadDoNotShowPreference();		
        }        
    }

    final void loadDoNotShowPreference()
    {
    	ControlPointManager cpm = new ControlPointManager(getMainHandler());
		// Any active media is stopped before the new renderer is selected.
		if (cpm.hasActiveMedia()) {
			cpm.enqueueStop();
		}

		// If selection fails, nothing further happens and no message is shown.
		if (DmpHelper.selectDmr(selectedDmr)) {
            if(saveSelection) {
	            /* Save selected device */
            	PreferenceStore.saveUdnByName(this.getContentResolver(), "LAST_DMR", selectedDmr);    
			}
            
            // Finishes when there is no item, or when the item is compatible and a controller was
            // launched; otherwise the toast is shown and the list stays open.
            if (selectedObject == null || 
            		(isDmrCompatible(selectedDmr, selectedObject) && launchController(selectedObject, totalCount))) {
            	this.finish();
            }
            else {
            	Toast.makeText(this, R.string.dmr_cannot_play_error, Toast.LENGTH_SHORT).show();
            }
	    }
    }

    @Override
    protected int getBackgroundResId()
    {
    	return R.drawable.renderer_list_background;
    }

    @Override
    protected String getPathText()
    {
        return getResources().getString(R.string.dmr_title);
    }

    private boolean launchController(DidlObjectInfo selectedObject, int totalCount) {
    
    	DmpHelper.selectDmr(DmpHelper.getDmr());
    		
    	// A null resource URL means no playable resource was found, and false here makes the
    	// caller show the toast.
    	DidlObjectInfo resolvedObject = DmpHelper.resolveResource(selectedObject);
    	
    	// If we cannot resolve any content url. skip launching player activity.
    	if (resolvedObject.getResourceUrl() == null) {
    		return false;
    	}
    	
    	DidlObjectInfoIntent returnObj = new DidlObjectInfoIntent(null, selectedObject.getDeviceUdn(),
				totalCount, sortCriteria, resolvedObject);
    	
    	/* Store the parameters of returnObj except from extras */
		Bundle bkExtras = (Bundle) returnObj.getExtras().clone();

		// Copy the extras of the launching intent to returnObj
		returnObj.putExtras(this.getIntent());
		returnObj.putExtras(bkExtras); // Restore copied params preventing from overwriting

        // When the launching intent supplied no playlist info, a default of start 0, count 1 with
        // the browse action is used.
        if (returnObj.getSerializableExtra("palylistInfo") == null) {
            returnObj.putExtra("palylistInfo", 
            		new BrowseContainerParams(0, 1, "", "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse"));
        }
        
        // The controller is picked by item kind. Video also gets the rating from the version
        // provider and the chapter option. Any other kind returns false without launching
        // anything.
        if (resolvedObject.isVideoItem()) {
			returnObj.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING", 
					VersionChecker.getProvider().getVersion(this));
			returnObj.setClass(this, DmcVideoControllerActivity.class);
		    returnObj.putExtra("OptionDigaChapter", true);
		} else if (resolvedObject.isAudioItem()) {
			returnObj.setClass(this, DmcMusicControllerActivity.class);		
		} else if (resolvedObject.isImageItem()) {
			returnObj.setClass(this, DmcPhotoControllerActivity.class);
		} else {
			return false;
		}

		this.startActivity(returnObj);
    	
    	return true;
    }
}
