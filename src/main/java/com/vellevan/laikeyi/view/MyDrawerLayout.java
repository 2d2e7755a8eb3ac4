/*
 * Extends DrawerLayout to remember the last requestDisallowInterceptTouchEvent value. For
 * multi-touch events it lifts that request during dispatch so the drawer can still intercept, then
 * restores it.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyDrawerLayout extends DrawerLayout{

    private boolean disallowIntercept = false;
    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dis = false;
        // Applies only with two or more pointers down after a child blocked interception, e.g. a
        // two-finger gesture over such a child.
        if(ev.getPointerCount() > 1 && disallowIntercept){
            // Calling the override also updates disallowIntercept; setting it back to true
            // afterwards leaves the flag matching the child's request after each event.
            requestDisallowInterceptTouchEvent(false);
            dis = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);//还原
        }else{
            dis = super.dispatchTouchEvent(ev);
        }
        return dis;
    }

}
