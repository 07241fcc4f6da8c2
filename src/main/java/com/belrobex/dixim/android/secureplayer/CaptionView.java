/*
 * Draws two caption layers, primary and secondary, in a transparent view. At construction it
 * copies two fonts from raw resources into a cache directory tied to the app version and builds
 * Typefaces from them. Attaching to a window creates two SubtitleRenderers and one single-thread
 * executor per layer; the setPrimaryCaption, setSecondaryCaption and clearCaptions methods queue
 * runnables on those executors, and detaching stops the executors and releases the renderers.
 * onDraw clears the canvas and renders primary, then secondary. An optional packed aspect ratio
 * shrinks the measured size.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.secureplayer.helper.EntryParser;
import com.belrobex.dixim.android.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 字幕ビュー.
 */
public class CaptionView extends View {

	/**
	 * Created on attach, released and set to null on detach, and read by onDraw.
	 */
	SubtitleRenderer primaryRenderer;
	SubtitleRenderer secondaryRenderer;

	private Paint paint;

	private Typeface japaneseTypeface;
	private Typeface latinTypeface;

	/**
	 * Single-threaded, so tasks for one layer run in the order they were queued, while the two
	 * layers run independently.
	 */
	private ExecutorService primaryExecutor;
	private ExecutorService secondaryExecutor;

	/**
	 * Guards the methods that queue tasks, so no task is handed to an executor that is null before
	 * attach or after detach.
	 */
	private boolean attached;

	/**
	 * 0 means fill the parent; otherwise the value holds (H << 16) | V.
	 */
	private int viewAspectRatio = 0;

	public CaptionView(Context context) {
		super(context);

		initialize();
	}
	public CaptionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}
	public CaptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize();
	}

	private void initialize() {
		// In a layout editor preview, fonts and paint stay null, so attaching creates no renderers
		// and onDraw draws nothing.
		if (this.isInEditMode()) {
			return;
		}

		Context context = getContext();
		// The cache directory is prepared first because loadFont reads and writes files in it.
		File fontDir = prepareFontCacheDir(context);

		japaneseTypeface = loadFont(context, R.raw.ipag, fontDir);
		latinTypeface = loadFont(context, R.raw.diximarib_regular, fontDir);

		paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setDither(true);

		attached = false;
	}

	private static Typeface loadFont(Context context, int resId, File fontDir) {
		// まずキャッシュファイルを探す
		File cacheFile = new File(fontDir, Integer.toString(resId) + ".ttf");
		if (cacheFile.isFile()) {
			Typeface typeface = Typeface.createFromFile(cacheFile);
			if (typeface != null) {
				return typeface;
			}
		}
		// あるけど使えなかったら消す
		cacheFile.delete();

		// キャッシュ無し。リソースから一時ファイルにコピーしてから作成、キャッシュファイル保存
		File tempFontFile = null;
		try {
			// The temp file goes in the app cache directory and is renamed into the font directory
			// only after a Typeface was built from it.
			tempFontFile = File.createTempFile("captionFont", ".ttf", context.getCacheDir());

			copyRawResource(context, resId, tempFontFile);

			Typeface typeface = Typeface.createFromFile(tempFontFile);
			if (typeface == null) {
				throw new RuntimeException("create font failed.");
			}

			// The rename result is not checked; if it fails, no cache file exists and the next
			// load copies the resource again.
			tempFontFile.renameTo(cacheFile);

			return typeface;
		} catch (IOException e) {
			// IOException is rethrown unchecked, so a font copy failure makes the constructor
			// throw.
			throw new RuntimeException(e);
		} finally {
			if (tempFontFile != null) {
				tempFontFile.delete();
			}
		}
	}

	private static File prepareFontCacheDir(Context context) {
		int versionCode;
		try {
			// Keying the cache on versionCode means an app update does not reuse fonts from an
			// older build.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}

		File baseDir = new File(context.getCacheDir(), "videoPlayerCaptionFont");
		if (!baseDir.exists()) {
			if (!baseDir.mkdirs()) {
				throw new RuntimeException("font cache dir create failed.");
			}
		}
		// Also covers a path that exists but is a file.
		if (!baseDir.isDirectory()) {
			throw new RuntimeException("font cache dir create failed.");
		}

		// 現在のバージョンコード以外のキャッシュを削除する
		File versionCodeDir = new File(baseDir, Integer.toString(versionCode));
		// Removes everything except the current version's directory; for example, with version 42
		// the entries "41" and any stray files are deleted, and "42" is kept.
		for (File file: baseDir.listFiles()) {
			if (!file.isDirectory() || !file.equals(versionCodeDir)) {
				FileUtil.deleteRecursively(file);
			}
		}
		// Creates the directory if it is missing; an existing one stays as it is.
		versionCodeDir.mkdirs();

		return versionCodeDir;
	}

	private static void copyRawResource(Context context, int resId, File destination) throws IOException {
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = context.getResources().openRawResource(resId);
			out = new BufferedOutputStream(new FileOutputStream(destination));

			// Copies in 64 KiB chunks until read returns 0 or -1.
			byte[] buf = new byte[65536];
			int size;
			while ((size = in.read(buf)) > 0) {
				out.write(buf, 0, size);
			}
			out.flush();
			// Closing inside the try lets a close failure reach the caller; errors in the finally
			// block are only printed.
			out.close();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * アスペクト比取得
	 * @return アスペクト比
	 */
	public int getViewAspectRatio() {
		return viewAspectRatio;
	}

	/**
	 * 表示比率設定
	 * @param aspectRatio
	 * 	0 : 自動.※親サイズを全面使用
	 * 	1~ : 上位16bit-比率(H),下位16bit-比率(V)（ex.0x00100009 == 16:9 / 0x00040003 == 4:3）
	 */
	public void setAspectRatio(int aspectRatio) {
		// Setting the value it already has does nothing.
		if (aspectRatio != viewAspectRatio) {
			if (aspectRatio == 0) {
				// 自動
				ViewGroup.LayoutParams lp = this.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
				viewAspectRatio = 0;
			} else {
				viewAspectRatio = aspectRatio;
			}
			requestLayout();
		}
	}

	/**
	 * プライマリ側に再生中字幕ステイトメントを表示させる.
	 * @param entryParser パース済みのステイトメント群
	 */
	public synchronized void setPrimaryCaption(EntryParser entryParser) {
		// A null parser, or a call made while detached, is dropped without notice.
		if (entryParser != null && attached) {
			// The primary layer queues an update runnable and the secondary layer a refresh
			// runnable, one task per call.
			primaryExecutor.execute(new CaptionUpdateRunnable(this, entryParser));
		}
	}

	/**
	 * セカンダリ側に再生中字幕ステイトメントを表示させる.
	 * @param entryParser パース済みのステイトメント群
	 */
	public synchronized void setSecondaryCaption(EntryParser entryParser) {
		if (entryParser != null && attached) {
			secondaryExecutor.execute(new CaptionRefreshRunnable(this, entryParser));
		}
	}

	@Override
	protected synchronized void onAttachedToWindow() {
		super.onAttachedToWindow();

		// These methods and setPrimaryCaption, setSecondaryCaption and onDetachedFromWindow are
		// synchronized on the view, so a queueing call cannot see attached set to true while the
		// executors are still null.
		attached = true;

		// Renderers exist only when the fonts loaded, which is why onDraw checks for null.
		if (japaneseTypeface != null) {
			primaryRenderer = new SubtitleRenderer(japaneseTypeface, latinTypeface);
			secondaryRenderer = new SubtitleRenderer(japaneseTypeface, latinTypeface);
		}

		// New executors are made on each attach because detach shuts the old ones down.
		primaryExecutor = Executors.newSingleThreadExecutor();
		secondaryExecutor = Executors.newSingleThreadExecutor();
	}

	@Override
	protected synchronized void onDetachedFromWindow() {
		// A detach without a matching attach only runs the superclass code.
		if (!attached) {
			super.onDetachedFromWindow();
			return;
		}

		// shutdownNow drops queued tasks and interrupts the one running; each wait is capped at
		// 1000 ms, so this can block for up to about 2 s before the renderers are released.
		primaryExecutor.shutdownNow();
		secondaryExecutor.shutdownNow();
		try {
			primaryExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);
			secondaryExecutor.awaitTermination(1000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (primaryRenderer != null) {
			primaryRenderer.release();
		}
		if (secondaryRenderer != null) {
			secondaryRenderer.release();
		}
		primaryExecutor = null;
		secondaryExecutor = null;
		primaryRenderer = null;
		secondaryRenderer = null;

		super.onDetachedFromWindow();

		// attached is cleared only after teardown, while the lock is still held.
		attached = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 指定比率に収まるようにサイズを計算する
		if (viewAspectRatio == 0) {
			// なにもしない
		} else {
			// Starts from the size the superclass measured and shrinks one side to fit the ratio.
			int maxWidth = getMeasuredWidth();
			int maxHeight = getMeasuredHeight();

			// For example, 0x00100009 gives ratioH 16 and ratioV 9.
			int ratioH = viewAspectRatio >> 16;
			int ratioV = viewAspectRatio & 0xffff;
			// A zero size or a zero ratio part keeps the superclass's measurement.
			if (maxWidth > 0 && maxHeight > 0 && ratioH > 0 && ratioV > 0) {
				// 16:9 in 1920x1200: 1920/16*9 = 1080 ≤ 1200, so the height becomes 1080; in
				// 2000x1000: 1125 > 1000, so the width becomes 1000/9*16 + 0.5 → 1778.
				if ((float)maxWidth / (float)ratioH * (float)ratioV > (float)maxHeight) {
					// 横幅あまり
					maxWidth = (int)(((float)maxHeight / (float)ratioV * (float)ratioH) + 0.5);
				} else {
					// 縦幅が余るまたはきっかり
					maxHeight = (int)(((float)maxWidth / (float)ratioH * (float)ratioV) + 0.5);
				}
				setMeasuredDimension(maxWidth, maxHeight);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both renderers are created and cleared together, so checking primary covers secondary.
		if (primaryRenderer != null) {
			// 背景を透明にする
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			primaryRenderer.renderTo(canvas, paint);
			// Secondary is drawn last, so it appears on top where the layers overlap.
			secondaryRenderer.renderTo(canvas, paint);
		}
	}

	/**
	 * 字幕クリア.
	 */
	public void clearCaptions() {
		if (attached) {
			// Queues a clear on the secondary layer and a timeout on the primary; while detached
			// this does nothing.
			secondaryExecutor.execute(new CaptionClearRunnable(this));
			primaryExecutor.execute(new CaptionTimeoutRunnable(this));
		}
	}
}
