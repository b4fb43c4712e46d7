/*
 * Stand-in for the Beacon crash SDK's listener type (com.tencent.feedback.eup), which no package
 * registry serves: the callbacks the project's crash listener implements.
 */
package com.tencent.feedback.eup;

public interface CrashHandleListener {

    void onCrashHappen(Thread thread, Throwable ex);

    byte[] getCrashExtraData();

    String getCrashExtraMessage();

    boolean onCrashFinished(Thread thread, Throwable ex);

    void onNativeCrash(int sig, int code, String msg);
}
