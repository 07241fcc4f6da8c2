/*
 * Device entry for a renderer whose getSize returns the renderer icon and whose getCount returns
 * an error icon only after setAvailable(false); a new renderer starts out available.
 */
package com.belrobex.dixim.android.player2;

import java.io.Serializable;

public class RendererItem extends UpnpDeviceEntry implements Serializable {
    private static final long serialVersionUID = 6704913885429237496L;

    private boolean available = true;

    public RendererItem(UpnpDeviceInfo participant) {
        super(participant);
    }

    public RendererItem(String udn) {
        super(udn);
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public int getSize() {
        return R.drawable.ic_renderer;
    }

    // 利用できない場合はエラーアイコンを返す
    @Override
    public int getCount() {
        int cnt = 0;
        // Calling setAvailable(true) again brings the result back to 0.
        if (!available) {
            cnt = R.drawable.ic_renderer_error;
        }

        return cnt;
    }
}
