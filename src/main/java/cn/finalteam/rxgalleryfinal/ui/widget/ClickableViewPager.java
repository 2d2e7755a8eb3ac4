/*
 * A pager that turns confirmed single taps into item clicks reporting the current page index. Both
 * constructors install a touch listener that feeds every event to a gesture detector. The
 * detector's single-tap callback forwards the tap to the optional listener.
 */
package cn.finalteam.rxgalleryfinal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends FixViewPager {

  private OnItemClickListener itemClickListener;

  public ClickableViewPager(Context context) {
    super(context);
    setupTouchListener();
  }

  public ClickableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupTouchListener();
  }

  private void setupTouchListener() {
    final GestureDetector gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
    setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the pager still handles swipes and
        // scrolling as usual.
        return false;
      }
    });
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (itemClickListener != null) {
        itemClickListener.onItemClick(getCurrentItem());
      }
      // The tap is reported as handled even when no listener is set.
      return true;
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}
