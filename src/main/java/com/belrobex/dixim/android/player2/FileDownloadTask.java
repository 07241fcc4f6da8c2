/*
 * Downloads one DownloadItem over HTTP on the ProgressAsyncTask worker. The resource is streamed
 * into a temporary file and progress is reported at most every five seconds. Only a complete,
 * uncancelled transfer is renamed to the generated file path. Abandoned transfers delete the
 * temporary directory instead, and the okhttp stream may first be ended through reflection before
 * closing.
 */
package com.belrobex.dixim.android.player2;

import android.os.Build;
import android.os.SystemClock;

import com.belrobex.dixim.android.util.ProgressAsyncTask;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.StorageUtils;
import com.belrobex.dixim.android.util.TaskListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class FileDownloadTask extends ProgressAsyncTask {

	/**
	 * Applied separately as the connect and the read timeout: 30 * 1000 = 30,000 ms each.
	 */
	private static int TIMEOUT_MILLIS = 30 * 1000; // Timeout millis
	
	/**
	 * ダウンロードタスク
	 * Dlna Downloader
	 * @param listener ダウンロード処理をモニタするリスナ
	 * @param item ダウンロード情報
	 */
	public FileDownloadTask(TaskListener listener, ProgressItem item) {
		super (listener, item);
	}
	
	@Override
	protected boolean doWork() {
		return download();
	}

    @Override
    protected void onCancelled() {
        onTaskFinished(true);
    }
	
	/**
	 * Returns true only when the transfer completes and the rename succeeds; every early check and
	 * exception path returns false.
	 */
	private boolean download() {
		final DownloadItem item = (DownloadItem) getProgressItem();
		HttpURLConnection urlConnection = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		long lastNotified = 0;
		// true のとき一時ファイルを保存先へ移さずに破棄する
		boolean discard = false;
		// false when the finished temporary file could not be moved to the save path
		boolean renamed = true;
		
		// check storage
        if(!item.isSaveDirectoryWritable()) {
        	return false;
        }
		String filePath = item.generateFilePath();
		if (filePath == null) {
			return false;
		}
		String tmpFilePath = item.createTempFilePath();
		if (tmpFilePath == null) {
			return false;
		}
		long available = StorageUtils.getAvailableBytes(item.getSaveDirectory());

		// Download main
		try {
			URL url = new URL(item.getResourceUrl());
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(TIMEOUT_MILLIS);
			urlConnection.setReadTimeout(TIMEOUT_MILLIS);
			// Background transfer mode is preferred. Streaming is requested only when background
			// is unsupported, and neither header is sent if both are unsupported.
			if (item.isBackgroundSupported()) {
				urlConnection.addRequestProperty("transferMode.dlna.org", "Background");
			} else if (item.isStreamingSupported()) {
				urlConnection.addRequestProperty("transferMode.dlna.org", "Streaming");
			}
			urlConnection.addRequestProperty("Connection", "close");
			urlConnection.connect();

			// 容量チェック
			if (urlConnection.getContentLength() != -1) {
				if (available < urlConnection.getContentLength()) {
					item.setTransferType(12);
					return false; // Disk Full
				}
				if (item.getSize() == 0) {
					item.setSize(new Long(urlConnection.getContentLength()));
				}
			}

			// do Download
			in = new BufferedInputStream(urlConnection.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(tmpFilePath));
			byte[] data = new byte[1024];
			int count;
			long now = 0;
			boolean cancelEventSent = false;
			lastNotified = SystemClock.uptimeMillis();
			// Cancellation is tested before every read, so a cancel stops the loop before the next
			// 1024-byte read.
			while ((!isCancelled()) && (count = in.read(data)) != -1) {
				out.write(data, 0, count);
				item.setBytesTransferred(item.getBytesTransferred() + count);
				if (!cancelEventSent && isCancelled()) {
				    cancelEventSent = true;
				}
				now = SystemClock.uptimeMillis();
				// Throttles progress: with lastNotified at 6,500 ms and now at 12,000 ms the gap
				// is 5,500 ≥ 5,000, so progress fires and lastNotified becomes 12,000.
				if (now - lastNotified >= 5000) {
					onTaskProgress();
					lastNotified = now;
				}
			}
			// cancelled
			if (isCancelled()) {
				discard = true;
				return false;
			}
			out.flush();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			discard = true;
			return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			discard = true;
			return false;
		} finally {
			// finalize task
			if(in != null) {
				try {
					if (discard) {
						drainStream(urlConnection.getInputStream());
					}
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The temporary file is renamed into place only when not discarded. The temporary
			// directory is then deleted unless that rename failed.
			try {
				if(out != null) {
					out.close();
				}
				// The rename is skipped when discarding or when no output was opened. renamed then
				// keeps its initial true, so the temporary directory is still deleted.
				if (!discard && out != null) {
					renamed = new File(tmpFilePath).renameTo(new File(filePath));
				}
				// When the rename fails, the temporary directory and its data stay on disk and the
				// method reports false.
				if (renamed) {
					deleteRecursively(new java.io.File(item.getTempDirectory()));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return renamed;
	}
	
	/**
	 * Depth-first delete: children go first because File.delete fails on a non-empty directory.
	 * The first failure stops the walk and returns false.
	 */
	private boolean deleteRecursively(java.io.File f) {
		if (f.isDirectory()) {
			for (String e : f.list()) {
				if (!deleteRecursively(new java.io.File(f, e)))
					return false;
			}
		}
		return f.delete();
	}
	
	@Override
	public void cancelTask() {
	    // Requests cancellation without interrupting the worker; the download loop notices it
	    // through isCancelled.
	    cancel(false);
	}

	// okhttp の AbstractHttpInputStream.unexpectedEndOfInput をリフレクションで呼び出す
	private void drainStream(final InputStream in)  {
	    // Below KitKat nothing is done. Otherwise the okhttp Util class with a skipAll method must
	    // be present before the stream is touched.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
	        return;
	    }
        try {
            final Class<?> utilclass = Class.forName("com.android.okhttp.internal.Util"); 
            if(utilclass == null) {
                return;
            }
            if(utilclass.getMethod("skipAll", InputStream.class) == null) {
                return;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return;
        } 
        
        // refer AbstractHttpInputStream of com.android.okhttp.internal.http package
        Class<?> httpclass = in.getClass();
        // Walks up the stream's class chain to the okhttp AbstractHttpInputStream; if none is
        // found, nothing is invoked.
        while(httpclass != null && !"com.android.okhttp.internal.http.AbstractHttpInputStream".equals(httpclass.getName())) {
            httpclass = httpclass.getSuperclass();
        }
        if(httpclass != null) {
            java.lang.reflect.Method unexpectedMethod = null;
            try {
                unexpectedMethod = httpclass.getDeclaredMethod("unexpectedEndOfInput");
                if(unexpectedMethod == null){
                    return;
                }
            } catch (NoSuchMethodException e1) {
                return;
            }
            
            try {
                // Access checks are disabled before invoking, and reflection failures are only
                // printed.
                unexpectedMethod.setAccessible(true);
                unexpectedMethod.invoke(in);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
	}
}
