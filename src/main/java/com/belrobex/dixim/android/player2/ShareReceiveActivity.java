package com.belrobex.dixim.android.player2;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpEventListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ErrorType;

import java.io.File;
import java.io.IOException;

public abstract class ShareReceiveActivity extends BootupSplashActivity implements DmpEventListener {

	protected abstract void dispatchShare(String dmsUdn, String dmrUdn, String mime, String filePath);

	private Uri sharedUri = null;
	String filePath = null;
	String mimeType = null;

	@Override
	protected void checkAllBound() {
	}
	
	/**
	 * The three fields are reset before resolving so that a failed resolve leaves filePath null,
	 * never a path from an earlier intent.
	 */
	@Override
	protected void unbindAll() {
		super.unbindAll();
		
		this.mimeType = null;
		this.sharedUri = null;
		this.filePath = null;

		if (this.resolveSharedFile(getIntent()) == true) {
			;
		} else {
			this.showError(R.string.error_cannot_share); 
		}
	}
	
	private boolean resolveSharedFile(Intent i) {
		boolean ret = false;
		if (Intent.ACTION_SEND.equals(i.getAction()) == false) {
			;
		} else {
			this.mimeType = this.getIntent().getType();
			if (this.mimeType == null) {
				;
			} else {
				this.sharedUri = this.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
				if (sharedUri == null) {
					;
				} else {
					String uriStr = this.sharedUri.toString();
					if (uriStr == null) {
						;
					} else {
						if (uriStr.startsWith("file://") == true) {
							this.filePath = this.sharedUri.getPath();
						} else if (uriStr.startsWith("content://") == true) {
							ContentResolver resolver = this.getContentResolver();
							Cursor cursor = resolver.query(sharedUri, null, null, null, null);
							if (cursor == null) {
								return false;
							}
							try {
								if (cursor.moveToFirst() == false) {
									return false;
								}
								// A provider without a DATA column gives -1 here, so the share is
								// refused rather than read through the stream.
								int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
								if (columnIndex < 0) {
									return false;
								}
								this.filePath = cursor.getString(columnIndex);
								if (this.filePath == null) {
									return false;
								}
								if (this.filePath.startsWith("file://") == true) {
									this.filePath = this.filePath.substring("file://".length());
								}
							} finally {
								cursor.close();
							}
						}
						if (this.filePath == null) {
							;
						} else if (this.isInsideAppDataDir(this.filePath) == true) {
							this.filePath = null;
						} else {
							ret = true;
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Canonical paths resolve ".." and symlinks before comparing. The separator suffix keeps a
	 * sibling such as ".../app2" from matching ".../app". An IOException counts as inside, so the
	 * share is refused.
	 */
	private boolean isInsideAppDataDir(String path) {
		try {
			String dataDir = new File(this.getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
		} catch (IOException exc) {
			return true;
		}
	}

	// true when running on the main handler's thread
	private boolean openSettingsIfNeeded() {
		boolean ret = true;
		// Returns true only when the calling thread is the looper thread of the main handler;
		// showError uses this to decide between running now and posting.
		if (Thread.currentThread().equals(this.getMainHandler().getLooper().getThread()) == true) {
			;
		} else {
			ret = false;
		}
		return ret;
	}

	protected void showError(final int msgId) {
		if (this.openSettingsIfNeeded() == true) {
			this.showToastAndFinish(msgId);
		} else {
			Handler h = this.getMainHandler();
			h.post(new ShareReceiveAccessRunnable(this, msgId));
		}
	}

	void showToastAndFinish(int msgId) {
		// The guard keeps a second error from showing another toast once finish has been called.
		if (this.isFinishing() == false) {
			Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	protected boolean selectDevice(String udn) {
		return true;
	}

	@Override
	public void onDmpEvent(DmpEvent event) {
		ErrorType errNo = event.getErrNo();
		boolean gotRefId = false;
		if (errNo == ErrorType.NONE) {
			// A ref id of 0 is treated the same as an error, so only a nonzero id leads to parsing
			// the result.
			if (event.getRefId() != 0) {
				gotRefId = true;
			}
		}
		if (gotRefId == true) {
			String txt = event.findResult();
			String title = event.getItem().getTitle();
			// The result must be non-null and yield properties for its first item (index 0);
			// otherwise the file is reported as not shared by the local server.
			if ((txt == null) || (DmpHelper.getItemProperties(txt, 0) == null)) {
				this.showError(R.string.not_shared_by_local_dms);
			} else {
				Handler handler = this.getMainHandler();
				handler.post(new ShareReceiveDeferredRunnable(this, title, txt));
			}
		} else {
			this.showError(R.string.not_shared_by_local_dms);
		}
	}
	
	protected String openUpdateNotice() {
		return this.filePath;
	}
	
}
