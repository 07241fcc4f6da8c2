/*
 * Base class for callable tasks that another thread can cancel. call records the running thread,
 * runs the subclass's execute and clears the thread afterwards. onCancel sets a flag, runs the
 * subclass hook onCancel2 and interrupts the recorded thread, while subclasses poll
 * checkInterrupted between blocking steps.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import com.belrobex.dixim.android.remoteaccess.util.Cancellable;

import java.util.concurrent.Callable;

/**
 * 簡易的なタスク生成クラス．
 *
 */
public abstract class CancellableTask implements Cancellable, Callable {
  /**
   * The thread currently inside call, or null before and after it; read and written only under
   * this object's lock.
   */
  private Thread runner;
  private boolean cancelled;
  
  /**
   * タスクを実行します
   * 
   * @return Object
   * @throws Exception 例外
   */
  protected abstract Object execute() throws Exception;

  /* (非 Javadoc)
   * @see java.util.concurrent.Callable#call()
   */
  @Override
  public final Object call() throws Exception {
    synchronized(this) {
      runner = Thread.currentThread();
    }
    
    try {
      return execute();
    } finally {
      synchronized(this) {
        runner = null;
      }
    }
  }

  /**
   * タスクの中断.
   */
  @Override
  public final synchronized void onCancel() {
    cancelled = true;
    onCancel2();
    // Only a thread that is inside call at that moment is interrupted; the cancelled flag stays
    // set either way for isCancelled.
    if (runner != null) {
      runner.interrupt();
    }
  }

  /**
   * キャンセルされているかどうかへアクセスする．
   * 
   * @return cancel ステータス
   */
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  /**
   * 割り込まれたかどうかの確認．
   * 
   * @throws InterruptedException 割り込み
   */
  protected synchronized void checkInterrupted() throws InterruptedException {
    // Thread.interrupted clears the interrupt status as it reads it, so the InterruptedException
    // thrown here is what carries the interruption onward.
    if (Thread.interrupted()) {
      throw new InterruptedException();
    }
  }

  /**
   * 中断時の処理をオーバーライドするためのプレースホルダの役割．
   * 必要であればオーバーライドして下さい．
   */
  protected synchronized void onCancel2() {}
}
