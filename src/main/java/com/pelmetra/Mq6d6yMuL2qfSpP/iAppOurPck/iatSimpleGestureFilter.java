package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/*
 * Turns the activity's touches into swipes: a fling calls the listener's onSwipe with
 * SWIPE_UP, SWIPE_DOWN, SWIPE_LEFT (forward) or SWIPE_RIGHT (back).
 */
public class iatSimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
	public static final int SWIPE_UP=1;
	public static final int SWIPE_DOWN=2;
	public static final int SWIPE_LEFT=3;
	public static final int SWIPE_RIGHT=4;
	private static final int SWIPE_MIN_DISTANCE=100;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public interface SimpleGestureListener {
		void onSwipe(int direction);
	}

	public iatSimpleGestureFilter(Activity activity,SimpleGestureListener listener) {
		this.detector=new GestureDetector(activity,this);
		this.listener=listener;
	}

	// =========================================================================================
	public boolean onTouchEvent(MotionEvent me) {
		return(detector.onTouchEvent(me));
	}

	@Override
	public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY) {
		if(e1==null) {
			return(false);
		}
		float dx=e2.getX()-e1.getX();
		float dy=e2.getY()-e1.getY();
		if(Math.abs(dx)>=Math.abs(dy)) {
			if(Math.abs(dx)<SWIPE_MIN_DISTANCE) return(false);
			listener.onSwipe(dx<0?SWIPE_LEFT:SWIPE_RIGHT);
		} else {
			if(Math.abs(dy)<SWIPE_MIN_DISTANCE) return(false);
			listener.onSwipe(dy<0?SWIPE_UP:SWIPE_DOWN);
		}
		return(true);
	}
}
