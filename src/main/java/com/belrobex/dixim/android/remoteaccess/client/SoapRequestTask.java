/*
 * Cancellable task that sends one SoapRequest to a URL. Cancelling the task also cancels the
 * request, which aborts its transport, on top of the thread interrupt done by CancellableTask.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import java.net.SocketTimeoutException;
import java.net.URL;

class SoapRequestTask extends CancellableTask {
  private final SoapRequest request;
  private final URL url;
  
  public SoapRequestTask(SoapRequest request, URL url) {
    this.request = request;
    this.url = url;
  }
  
  @Override
  public Object execute() throws InterruptedException, SocketTimeoutException {
    return request.call(url);
  }
  
  @Override
  public void onCancel2() {
    request.cancel();
  }
}
