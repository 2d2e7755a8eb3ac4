/*
 * Extends LinearLayout so an outside InterceptListener can claim touch events. If the listener
 * returns true, the layout intercepts the event and its children stop receiving that gesture.
 * Otherwise, or with no listener, normal LinearLayout interception applies.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout{

    private InterceptListener interceptListener;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener!=null){
            if(interceptListener.onIntercept(ev)){
                // Returning true sends later events of the gesture to this layout's onTouchEvent,
                // and the child that had them gets ACTION_CANCEL.
                return true;
            }
            else {
                return super.onInterceptTouchEvent(ev);
            }
        }
        else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setInterceptTouchLister(InterceptListener l){
        interceptListener = l;
    }

    public interface InterceptListener{
        /**
         * Called for each event passing through onInterceptTouchEvent, so it sees the down event
         * and the moves until it returns true.
         */
        public boolean onIntercept(MotionEvent event);
    }
}
