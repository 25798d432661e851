/*
 * Sleeps the calling thread through one shared instance.
 */
package com.hc.tw81.util;

public class Utl_ThreadSleep {
    private static Utl_ThreadSleep mInstance = new Utl_ThreadSleep();

    public static Utl_ThreadSleep getInstance() {
        return mInstance;
    }

    // 当前线程休眠 nMs 毫秒
    public void setSleepTime(long nMs) {
        try {
            Thread.sleep(nMs);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since the exception cleared it, so callers can still
            // notice it.
            Thread.currentThread().interrupt();
        }
    }
}
