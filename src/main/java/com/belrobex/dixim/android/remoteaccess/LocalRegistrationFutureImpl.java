/*
 * Adapts a java.util.concurrent Future into a LocalRegistrationFuture binder object. get waits on
 * the Future with the given timeout and converts the outcome into an LRErrorInfo, and cancel
 * forwards to Future.cancel. Subclasses can override onComplete to act on the Future's result
 * before success is reported.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.client.ErrorInfoMapper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link LocalRegistrationFuture}の実装. Futureで表される非同期処理をLocalRegistrationFutureとして扱う。
 * 
 */
class LocalRegistrationFutureImpl<T> extends LocalRegistrationFuture.Stub {
            
    /** LOG用 */
    private final String LOG_TAG = LocalRegistrationFutureImpl.class.getSimpleName();
    
    /** 処理をラップするFuture */
    private final Future<T> future;
    
    
    /**
     * 非同期処理をLocalRegistrationFutureでラップする。
     * 
     * @param f 非同期処理を示すFuture。
     */
    public LocalRegistrationFutureImpl(final Future<T> f) {
        future = f;        
    }

    @Override
    public LRErrorInfo get(long timeout) throws RemoteException {
        LRErrorInfo errorInfo = null;
        Throwable cause = null;
        try {
            
            // onComplete runs before success is returned. A RemoteException from it is not caught
            // here and propagates to the caller in place of a success result.
            onComplete(future.get(timeout, TimeUnit.MILLISECONDS));
            return LRErrorInfo.ofSuccess();
        }
        catch (InterruptedException e) {
            logd("InterruptedException");
            cause = e;
        } catch (ExecutionException e) {
            logd("ExecutionException");
            // 非同期処理で発生したエラーを取り出す。
            cause = e.getCause();
        } catch (TimeoutException e) {
            // timeout: 処理は継続したままnullを返す。
            return errorInfo;
        } catch (CancellationException e) {
            logd("CancellationException");
            // cancel
            cause = e;
        }
        
        // Reached after interruption, failure or cancellation. Cancelling with interruption stops
        // a task that is still running, and on a finished Future it has no effect. The timeout
        // path returns before this point, so the task keeps running and get can be called again.
        future.cancel(true);
        
        // エラーをLRErrorInfoに変換する。
        errorInfo = ErrorInfoMapper.toErrorInfo(cause);        
                
        return errorInfo;
    }

    /**
     * デフォルトでは何もしない。
     * Future完了時に追加の処理が必要であれば適宜実装する。
     * @param result 実行結果。
     * @throws RemoteException リモート接続エラー。
     */
    protected void onComplete(final T result) throws RemoteException {
        // 何もしない
    }
   
    @Override
    public void cancel() {
        logd("cancel.");
        // Passes true so a running task is interrupted and not just marked cancelled; a later get
        // then ends in CancellationException.
        future.cancel(true);
    }
    
    private void logd(String msg) {
    }
    
}
