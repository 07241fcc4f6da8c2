package com.belrobex.dixim.android.remoteaccess.client;

import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;

import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

/**
 * {@link Throwable} からエラー情報をつくるマッパー．
 *
 */
public class ErrorInfoMapper {

  /**
   * {@code t} からエラー情報をつくる．
   * 
   * @param t 例外
   * @return エラー情報
   */
  public static LRErrorInfo toErrorInfo(Throwable t) {
    // Order matters. UPnPErrorException is tested before the generic types, and a plain
    // UPnPFaultException falls through to unknown.
    if (t instanceof UPnPErrorException) {
      return LRErrorInfo.ofUpnpError(((UPnPErrorException) t).getErrorCode());
    } else if (t instanceof NetworkException) {
      return LRErrorInfo.ofNetworkError(((NetworkException) t).getStatusCode());
    } else if (t instanceof DtcpException) {
      return LRErrorInfo.ofDtcpError(-1);
    } else if (t instanceof RegistrationException) {
      // The registration code, such as 0xC04 for already registered, is reported as the detail.
      return LRErrorInfo.ofRegistrationError(((RegistrationException) t).getCode());
    } else if (t instanceof SocketTimeoutException) {
      return LRErrorInfo.ofNetworkError(0);
    } else if (t instanceof InterruptedException
        || t instanceof CancellationException) {
      return LRErrorInfo.ofCancelled();
    } else {
      return LRErrorInfo.ofUnknown();
    }
  }
}
