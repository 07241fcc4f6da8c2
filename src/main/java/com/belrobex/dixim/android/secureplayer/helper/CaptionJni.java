/*
 * Java side of a native caption component. The constructor runs the one-time static native init,
 * then hands native code a WeakReference to this object, which native code passes back into the
 * static callbacks. The callbacks resolve that reference and wrap each data array in an
 * EntryParser. Caption data goes to the ParseListener's onBegin and super data to its onEnd.
 * Language queries and track selection go straight to native methods, and release() ends the
 * native side.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import java.lang.ref.WeakReference;

public class CaptionJni {
    private static boolean initialized = false;

    private static void ensureNativeInit() {
        if (!initialized) {
            nativeStaticInit();
            initialized = true;
        }
    }
    private ParseListener callback = null;

    /**
     * Returns null once the CaptionJni has been garbage collected, which is why both callbacks
     * check for null before using it.
     */
    private static CaptionJni fromWeakRef(Object ref) {
        WeakReference<?> r = (WeakReference<?>) ref;
        return (CaptionJni) r.get();
    }

    // 字幕イベントが発生したときのハンドラ(字幕)
    protected static synchronized void captionDataCallback(Object ref, int[] data) {
        CaptionJni caption = fromWeakRef(ref);
        if (caption != null && caption.callback != null) {
            caption.callback.onBegin(new EntryParser(data));
        }
    }

    // 字幕イベントが発生したときのハンドラ(スーパー)
    protected static synchronized void superDataCallback(Object ref, int[] data) {
        CaptionJni caption = fromWeakRef(ref);
        if (caption != null && caption.callback != null) {
            caption.callback.onEnd(new EntryParser(data));
        }
    }

    public void setCallback(ParseListener cb) {
        callback = cb;
    }

    public native String getSuperLang(int index);
    public native int getNumSuper();
    public native boolean setSuper(int index);

    public native String getCaptionLang(int index);
    public native int getNumCaption();
    public native boolean setCaption(int index);

    /**
     * コンストラクタ
     */
    public CaptionJni() {
        super();
        ensureNativeInit();
        nativeInit(new WeakReference<CaptionJni>(this));
    }
    private native boolean nativeInit(WeakReference<CaptionJni> obj);
    private static native boolean nativeStaticInit();
    private native void nativeTerm();

    /**
     * リリース
     */
    public void release() {
        nativeTerm();
    }
}
