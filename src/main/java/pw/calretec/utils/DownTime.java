package pw.calretec.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时类
 */
public abstract class DownTime {
    /**
     * 总倒计时
     */
    private final long mcountTime;
    /**
     * 间隔
     */
    private final long mdownInterval;


    /**
     * @param countTime    总倒计时的时间 (ms)
     * @param downInterval 间隔时间 (ms)
     */
    public DownTime(long countTime, long downInterval) {
        mcountTime = countTime;
        mdownInterval = downInterval;
    }

    /**
     * 取消倒计时
     */
    public final void cancel() {
        // Removing queued messages alone does not stop a tick already running; the flag below
        // blocks its reschedule.
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    /**
     * 开始倒计时
     */
    public synchronized final DownTime start() {
        // Zero or negative duration finishes at once on the caller's thread, with no onTick.
        if (mcountTime <= 0) {
            onFinish();
        } else {
            // The end time uses elapsedRealtime, so wall-clock changes do not shift it; every tick
            // recomputes the remaining time from this value.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mcountTime;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));

            // Cleared only after the first message is queued; a cancel() in between cannot happen
            // on the same thread since the handler runs later.
            mCancelled = false;
        }
        return this;
    }


    /**
     * 处理中
     *
     * @param millisUntilFinished 剩余时间 (ms)
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 完成
     */
    public abstract void onFinish();

    /**
     * 消息标志
     */
    private static final int MSG = 1;

    private long mStopTimeInFuture;

    private boolean mCancelled = false;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (DownTime.this) {
                //获取剩余时间
                final long millisLeft = mStopTimeInFuture
                        - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG),
                            millisLeft);
                } else {
                    // Time is taken before onTick so a slow callback shortens the next delay. With
                    // interval 1000 and onTick taking 2300 ms, delay is -1300, raised to 700.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mdownInterval
                            - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mdownInterval;
                    // Checked after onTick so a cancel() from inside onTick stops the chain.
                    if (!mCancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

}
