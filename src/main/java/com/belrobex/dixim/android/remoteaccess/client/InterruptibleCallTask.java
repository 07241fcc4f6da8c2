/*
 * Cancellable task that runs an inner Cancellable callable through runDelegate and forwards
 * cancellation to it: onCancel2 cancels whichever delegate is running at that moment.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import com.belrobex.dixim.android.remoteaccess.util.Cancellable;

import java.util.concurrent.Callable;

abstract class InterruptibleCallTask extends CancellableTask {
  
  private Cancellable delegate;

  protected Object runDelegate(Callable task) throws Exception {
    // Checking the interrupt and setting the delegate under the same lock as onCancel2 closes a
    // gap. A cancel either comes first and makes checkInterrupted throw, or it sees the delegate
    // and cancels it. The task passed in must implement Cancellable, or the cast throws.
    synchronized (this) {
      checkInterrupted();
      delegate = (Cancellable) task;
    }
    
    Object ret;
    try {
      ret = task.call();
    
    } finally {
      synchronized(this) {
        delegate = null;
      }
    }

    return ret;
  }
  
  @Override
  public synchronized void onCancel2() {
    if (delegate != null) {
      delegate.onCancel();
    }
  }
}
