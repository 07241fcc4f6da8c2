/*
 * Cancellable task that registers a device ID through the DTCP registrar and returns the local
 * device ID hash. dtcpInit must succeed first, otherwise the task throws. Once init has succeeded,
 * the registrar is shut down in a finally block whether registration returns or throws.
 */
package com.belrobex.dixim.android.remoteaccess.client;

import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.IDtcpRemoteAccessRegister;

class DtcpRegisterTask extends CancellableTask {
  private static final int RESULT_OK = 0;
  private static final int RESULT_ALREADY_REGISTERED = 0xC04;
  private static final int REGISTER_TIMEOUT_MS = 2000;
  private static final int DTCP_MAX_RETRIES = 5;
  private final IDtcpRemoteAccessRegister registrar;
  private final String deviceId;
  private final int deviceType;

  public DtcpRegisterTask(IDtcpRemoteAccessRegister registrar, String deviceId,
      int deviceType) {
    this.registrar = registrar;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
  }
  
  @Override
  public Object execute() throws RemoteException, DtcpException, RegistrationException, InterruptedException {
    return registerDevice();
  }

  public String registerDevice() throws RemoteException, DtcpException, RegistrationException, InterruptedException {
    int result = RESULT_OK;

    if (!registrar.dtcpInit()) {
      throw new DtcpException(-1);
    }
    
    try {
      String localHashId = registrar.getDeviceIdHash();
      if (localHashId == null) {
        throw new DtcpException(-1);
      }
          
      // Makes up to five attempts, each with a 2000 ms timeout, and stops early on 0 or 0xC04. The
      // interrupt check before each attempt lets cancellation end the loop with
      // InterruptedException.
      for (int retry = 0; retry < DTCP_MAX_RETRIES; retry++) {
        checkInterrupted();
        // 機器IDを登録
        result = registrar.register(deviceId, deviceType, REGISTER_TIMEOUT_MS);
  
        if (result == RESULT_OK || result == RESULT_ALREADY_REGISTERED) {
          break;
        }
      }
  
      // Already registered (0xC04) also ends the loop, but it still reaches this point and becomes
      // a RegistrationException with that code; only 0 returns the hash.
      if (result != RESULT_OK) {
        throw new RegistrationException(result);
      }
      
      return localHashId;
    } finally {
      // Runs on every exit after a successful dtcpInit, including the null-hash and interruption
      // paths.
      registrar.dtcpShutdown();
    }
  }
}
