/*
 * Game board view that draws the bitmap from OptImage and forwards touches to it.
 */
package com.xy.game.zhaocha1asdg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.xy.game.zhaocha1asdg.operate.OptImage;

public class ViewGame extends View {
	public OptImage mOptImage;
	
	public ViewGame(Context context,AttributeSet as) {
		super(context,as);
		mOptImage=new OptImage(context);
	}
	
	protected void onDraw(Canvas canvas) {	
		// Width and height are known only after layout, so OptImage is sized lazily on the first
		// draw.
		if(!mOptImage.isInit())//初始化图
			mOptImage.setSize(getWidth(),getHeight());
		//将图形画到屏幕
		canvas.drawColor(Color.BLACK);
		Bitmap bitmap = mOptImage.getBmpShow();
		// A missing or recycled bitmap is skipped, leaving a black screen.
		if(bitmap!=null&&!bitmap.isRecycled())
		    canvas.drawBitmap(bitmap, 0, 0, null);	
		Log.d("GG", "selectpoint w="+getWidth()+" h="+getHeight());
		
		super.onDraw(canvas);
		
	}
	
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
 			case MotionEvent.ACTION_DOWN:
 				int x=(int) event.getX();
 				int y=(int) event.getY();
 				// Only ACTION_DOWN is forwarded, and the view redraws only when onTouch returns
 				// true.
 				if(mOptImage.onTouch(x, y))
 					invalidate();
 	    		break;
		}
		// Returning true keeps this view receiving touch events.
		return true;
	}

}
