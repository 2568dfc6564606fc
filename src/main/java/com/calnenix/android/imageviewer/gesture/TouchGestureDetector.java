/*
 * Recognises taps, double taps, long presses, scrolls and flings from a raw MotionEvent stream. It
 * reports them to a GestureListener and, if one is set, a DoubleTapListener. onTouchEvent runs a
 * state machine over the down, move, up and cancel actions. A Handler delivers the delayed
 * messages: 1 for show-press, 2 for long press, and 3 for single-tap confirmation once the
 * double-tap timeout has passed. Copies of the current down and previous up events, together with
 * the tap-region flags, let a second down decide whether it is a double tap. A VelocityTracker is
 * obtained for each gesture and recycled on up or cancel.
 */
package com.calnenix.android.imageviewer.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.calnenix.android.imageviewer.util.LogUtil;

@SuppressWarnings("deprecation")
public class TouchGestureDetector {

    public static final String TAG = TouchGestureDetector.class.getSimpleName();

    private final GestureListener listener;
    private boolean inDoubleTap; // 是否处在双击事件中, 在双击事件中不去进行onScroll事件的回调
    private boolean stillDown;

    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Squared distances, compared against squared deltas so that no square roots are needed.
     */
    private int touchSlopSquare;
    private int hintSlopSquare;
    private int doubleTapSlopSquare;
    /**
     * In pixels per second, matching computeCurrentVelocity(1000, ...) on up.
     */
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;

    private boolean inLongPress;
    private boolean alwaysInTapRegion;// 手指距离最开始事件间距一直小于 hintSlopSquare
    private boolean singleTapPending; // 手指一直没有移动出 touchSlop 范围, 抬起时回调 onSingleTapUp
    private boolean ignoreMultitouch;

    private MotionEvent previousUpEvent; // 上次手势抬起
    private MotionEvent currentDownEvent; // 本次手势按下

    /**
     * Point of the last scroll report; each onScroll gets the distance from here, and then the
     * point moves to the current position.
     */
    private float downFocusX;
    private float downFocusY;

    /**
     * Set to true in init and never changed here, so every down schedules a long-press message.
     */
    private boolean longpressEnabled;

    private final Handler handler;

    private VelocityTracker velocityTracker;

    public TouchGestureDetector(Context context, GestureListener listener) {
        this(context, listener, null);
    }

    public TouchGestureDetector(Context context, GestureListener gestureListener, Handler handler) {
        this(context, gestureListener, handler, true);
    }

    /**
     * With a Handler supplied, the delayed messages run on that handler's Looper; otherwise on the
     * Looper of the constructing thread.
     */
    public TouchGestureDetector(Context context, GestureListener gestureListener,
            Handler handler, boolean ignoreMultitouch) {
        if (handler != null) {
            this.handler = new GestureHandler(handler);
        } else {
            this.handler = new GestureHandler();
        }
        this.listener = gestureListener;
        // A listener that also implements DoubleTapListener, such as a SimpleGestureListener
        // subclass, gets double-tap callbacks without a separate setter call.
        if (gestureListener instanceof DoubleTapListener) {
            setDoubleTapListener((DoubleTapListener) gestureListener);
        }

        init(context, ignoreMultitouch);
    }

    private class GestureHandler extends Handler {

        GestureHandler() {}

        GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 按下反馈
                    listener.onShowPress(currentDownEvent);
                    break;
                case 2: // 长按
                    dispatchLongPress();
                    break;
                case 3: // 验证单击事件
                    // Confirmation is skipped if the finger is still down when the double-tap
                    // timeout expires.
                    if (doubleTapListener != null && !stillDown) {
                        doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                    }
                    break;
                default:
                    // This class only ever sends codes 1 to 3.
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

    /**
     * Without a Context the unscaled platform defaults are used, with a hint slop of touchSlop + 2
     * and a fixed double-tap slop of 100. With one, the density-scaled values are used with a
     * fixed hint slop of 18. E.g. a touch slop of 8 gives touchSlopSquare 64.
     */
    private void init(Context context, boolean ignoreMultitouch) {
        // Fails fast, since every event path calls the listener.
        if (listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        longpressEnabled = true;

        int touchSlop, doubleTapSlop, hintSlop;
        this.ignoreMultitouch = ignoreMultitouch;
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            hintSlop = touchSlop + 2;
            doubleTapSlop = 100;
            minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            hintSlop = 18;
            doubleTapSlop = configuration.getScaledDoubleTapSlop();
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }

        touchSlopSquare = touchSlop * touchSlop;
        hintSlopSquare = hintSlop * hintSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    /**
     * Drops all pending messages and the gesture state on ACTION_CANCEL, so no delayed show-press,
     * long press or tap confirmation fires for the aborted gesture. velocityTracker is non-null
     * here because onTouchEvent obtains one before it switches on the action.
     */
    private void cancel() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);

        velocityTracker.recycle();
        velocityTracker = null;
        inDoubleTap = false;
        stillDown = false;
        if (inLongPress) {
            inLongPress = false;
        }
    }

    /**
     * A second down counts only if the first touch never left the hint region, it lands within
     * doubleTapTimeout of the first up, and it is within the double-tap slop of the first down.
     * Coordinates are truncated to int first. E.g. with a slop of 100 (square 10000), offsets of
     * 60 and 70 give 3600 + 4900 = 8500, which qualifies.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
            MotionEvent secondDown) {
        if (alwaysInTapRegion
                && (secondDown.getEventTime() - firstUp.getEventTime() <= doubleTapTimeout)) {
            int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
            int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
            return ((deltaX * deltaX + deltaY * deltaY) < doubleTapSlopSquare);
        }
        return false;
    }

    public static interface DoubleTapListener {

        public abstract boolean onSingleTapConfirmed(MotionEvent ev);

        public abstract boolean onDoubleTap(MotionEvent ev);

        public abstract boolean onDoubleTapEvent(MotionEvent ev);
    }

    public static interface GestureListener {

        public abstract boolean onUp(MotionEvent ev);

        public abstract boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY);

        public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY);

        public abstract boolean onDown(MotionEvent ev);

        public abstract void onShowPress(MotionEvent ev);

        public abstract boolean onSingleTapUp(MotionEvent ev);

        public abstract void onLongPress(MotionEvent ev);
    }

    /**
     * No-op adapter for both listener interfaces; every callback returns false or does nothing, so
     * subclasses override only what they need.
     */
    public static class SimpleGestureListener
            implements DoubleTapListener, GestureListener {

        public boolean onDown(MotionEvent ev) {
            return false;
        }

        // 手指滑动时调用
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public boolean onUp(MotionEvent ev) {
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void onLongPress(MotionEvent ev) {}

        public void onShowPress(MotionEvent ev) {}

        // 双击超时后没有第二次按下才回调
        public boolean onSingleTapConfirmed(MotionEvent ev) { return false; }

        public boolean onDoubleTap(MotionEvent ev) { return false; }

        public boolean onDoubleTapEvent(MotionEvent ev) { return false; }

        public boolean onSingleTapUp(MotionEvent ev) { return false; }
    }

    /**
     * Removes a pending single-tap confirmation so that a long press never also confirms a tap;
     * the following up then only clears inLongPress.
     */
    private void dispatchLongPress() {
        handler.removeMessages(3);
        inLongPress = true;
        listener.onLongPress(currentDownEvent);
    }

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    private DoubleTapListener doubleTapListener;

    /**
     * Returns whether a listener consumed the event. Masking drops the pointer index, so
     * secondary-pointer actions match no case and return false, though they are still fed to the
     * VelocityTracker.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        int action = event.getAction();
        int actionMasked = action & MotionEvent.ACTION_MASK;
        float eventY = event.getY();
        float eventX = event.getX();
        // Obtained lazily, because up and cancel recycle the tracker and null it at the end of
        // each gesture.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: { // 手指按下
                boolean hadDoubleTapMessage = false;
                if (this.doubleTapListener != null) {
                    // A pending confirmation message means the previous up is still inside the
                    // double-tap window, which is required for a double tap.
                    hadDoubleTapMessage = handler.hasMessages(3);
                    if (hadDoubleTapMessage) { // 上一次单击还没有确认
                        handler.removeMessages(3);
                    }

                    if ((currentDownEvent != null) && (previousUpEvent != null)
                            && hadDoubleTapMessage
                            && isConsideredDoubleTap(currentDownEvent, previousUpEvent, event)) {
                        // 处于双击事件
                        inDoubleTap = true;
                        // onDoubleTap receives the first down, while this second down goes to
                        // onDoubleTapEvent.
                        result |= this.doubleTapListener.onDoubleTap(currentDownEvent);

                        // 把本次按下事件也分发给双击事件回调
                        result |= this.doubleTapListener.onDoubleTapEvent(event);
                    } else {
                        // Otherwise this down may be a single tap, so a confirmation is queued for
                        // when the double-tap timeout expires.
                        handler.sendEmptyMessageDelayed(3, doubleTapTimeout);
                    }
                }

                downFocusX = eventX;
                downFocusY = eventY;

                // The old copy is recycled before it is replaced, because MotionEvent.obtain
                // copies come from a pool that must get them back.
                if (currentDownEvent != null) {
                    currentDownEvent.recycle();
                }

                currentDownEvent = MotionEvent.obtain(event); // 拷贝一份
                singleTapPending = true;
                alwaysInTapRegion = true;
                stillDown = true;
                inLongPress = false;

                if (this.longpressEnabled) {
                    handler.removeMessages(2); // 移除长按事件
                    // The long press fires tapTimeout + longPressTimeout after the down; e.g. with
                    // 100 ms and 500 ms that is 600 ms.
                    handler.sendEmptyMessageAtTime(2,
                            currentDownEvent.getDownTime() + tapTimeout + longPressTimeout);
                }

                // tapTimeout 后回调 onShowPress
                handler.sendEmptyMessageAtTime(1, currentDownEvent.getDownTime() + tapTimeout);

                // 手指按下回调
                result |= this.listener.onDown(event);
                break;
            }

            case MotionEvent.ACTION_UP: { // 手指抬起
                this.stillDown = false;

                // Copied so it can outlive this callback as previousUpEvent for the next
                // double-tap check.
                MotionEvent currentUpEvent = MotionEvent.obtain(event);
                if (this.inDoubleTap) { // 处于双击事件中
                    result |= this.doubleTapListener.onDoubleTapEvent(event);
                } else if (this.inLongPress) { // 处于长按事件中
                    handler.removeMessages(3);
                    this.inLongPress = false;
                } else if (this.singleTapPending) {
                    result |= this.listener.onSingleTapUp(event);
                } else { // 处理快速滑动事件
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity in pixels per second, capped at maximumFlingVelocity. A fling needs
                    // either axis above the minimum; e.g. with a minimum of 50, vx -30 and vy 80
                    // fling.
                    velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity(); // 针对Y轴的瞬速度
                    float velocityX = velocityTracker.getXVelocity();

                    // x轴或y轴的速度超过最小值才回调
                    if ((Math.abs(velocityY) > this.minimumFlingVelocity)
                            || (Math.abs(velocityX) > this.minimumFlingVelocity)) {
                        result = this.listener.onFling(this.currentDownEvent, event, velocityX,
                                velocityY);
                    }
                }

                // onUp receives the down event, not the up event.
                this.listener.onUp(this.currentDownEvent);

                if (this.previousUpEvent != null) {
                    this.previousUpEvent.recycle();
                }

                this.previousUpEvent = currentUpEvent;
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.inDoubleTap = false;
                // Show-press and long press are cancelled on up, but message 3 stays queued so
                // that single-tap confirmation or a double tap can still follow.
                handler.removeMessages(1);
                handler.removeMessages(2);
                break;
            }

            case MotionEvent.ACTION_MOVE: { // 手指滑动事件
                // Moves during a long press are ignored entirely.
                if (this.inLongPress) {
                    LogUtil.log(TAG, "gesture move break");
                    break;
                }

                // Last reported position minus the current one, so a finger moving right gives a
                // negative distanceX.
                float scrollX = downFocusX - eventX;
                float scrollY = downFocusY - eventY;

                // 处理双击事件
                if (this.inDoubleTap) { // 处于双击中, 暂时将move事件通知给双击监听器
                    result |= this.doubleTapListener.onDoubleTapEvent(event);
                } else if (this.singleTapPending) {
                    // Measured from the original down point. E.g. with a touch slop of 8 (square
                    // 64), a move of 6,6 gives 72 and starts scrolling, while 5,5 gives 50 and
                    // does not.
                    int deltaX = (int) (eventX - this.currentDownEvent.getX());
                    int deltaY = (int) (eventY - this.currentDownEvent.getY());
                    int distance = (deltaX * deltaX + deltaY * deltaY);

                    // 如果当前滑动距离超过 touchSlop
                    if (distance > this.touchSlopSquare) {
                        result = this.listener.onScroll(this.currentDownEvent, event,
                                scrollX, scrollY);
                        downFocusX = eventX;
                        downFocusY = eventY;
                        // Once scrolling starts the tap is abandoned and its pending messages are
                        // dropped, so later moves take the incremental branch below.
                        singleTapPending = false;
                        handler.removeMessages(3);
                        handler.removeMessages(1);
                        handler.removeMessages(2);
                    }

                    // 滑动超过 hintSlop 就认为离开了双击区域
                    if (distance > this.hintSlopSquare) {
                        this.alwaysInTapRegion = false;
                    }
                } else if (!(Math.abs(scrollX) >= 1.0F) && !(Math.abs(scrollY) >= 1.0F)) {
                    // 移动不足 1 像素时忽略
                } else {
                    // Moves of 1 px or more report the distance since the last report and then
                    // advance the reference point, so each onScroll is incremental.
                    result = this.listener.onScroll(this.currentDownEvent, event, scrollX,
                            scrollY);
                    downFocusX = eventX;
                    downFocusY = eventY;
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: { // 事件取消
                cancel();
                break;
            }
        }
        return result;
    }
}
