/*
 * Runnable that retries starting the service's drag_cp subsystems, reposting itself on the service
 * handler after 5000 ms for as long as startup fails and the retry limit allows.
 */
package com.belrobex.dixim.android.remoteaccess;

class DragCpRetryTask implements Runnable {
  // 最大リトライ回数
  private static final int MAX_RETRY = 5;

  final RemoteAccessService service;

  int retryCount;

  /**
   * コンストラクタ
   * 
   * @param service インスタンス
   */
  DragCpRetryTask(RemoteAccessService service) {
    this.service = service;
    this.retryCount = 0;
  }

  /*
   * (非 Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // With no daemon or with auto-start off, the task stops and resets the counter, so a later run
    // counts from zero again.
    if (service.dragCpDaemon == null || !service.autoStartEnabled) {
      retryCount = 0;
      return;
    }

    // Because the test is <= with a limit of 5, at most six attempts run (retryCount 0 through 5).
    // After that, run returns without reposting.
    if (retryCount <= MAX_RETRY) {
      ++retryCount;
      service.logger.info("dragCpMonitor retry drag_cp startup.");

      // dragCpの再起動に失敗した場合、次回起動を行う
      if (!service.startDragCpSubSystems()) {
        service.getHandler().postDelayed(this, 5000L);
      }
    }
  }
}
