/*
 * Captures a Handler on the main looper and the main looper's thread once, when the class is first
 * loaded, into static fields. AsyncKt compares the current thread against getMainThread and posts
 * to getHandler to reach the main thread from pool threads.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

final class MainThread {
    public static MainThread INSTANCE = null;
    private static Handler handler = null;
    private static Thread mainThread = null;

    private MainThread() {
        INSTANCE = this;
        handler = new Handler(Looper.getMainLooper());
        Thread thread = Looper.getMainLooper().getThread();
        Intrinsics.checkNotNullExpressionValue(thread, "Looper.getMainLooper().thread");
        mainThread = thread;
    }

    static {
        // Class initialization runs the constructor once, and the constructor fills INSTANCE and
        // both static fields.
        new MainThread();
    }

    public final Handler getHandler() {
        return handler;
    }

    public final Thread getMainThread() {
        return mainThread;
    }

}
