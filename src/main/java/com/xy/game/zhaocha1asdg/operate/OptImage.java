/*
 * Runs one level of a spot-the-difference game. It loads a picture and four item patches for the
 * current grade, then draws the picture twice, stacked, with the patches pasted onto the lower
 * copy. It turns taps into found items or time penalties. Results leave only as Message codes sent
 * to the handler, so setHandle must come before setSize, which starts the level and a
 * once-a-second countdown thread. Grade, score and tip count live in static MyData fields shared
 * across levels, while mTime is decremented by both the timer thread and missed taps.
 */
package com.xy.game.zhaocha1asdg.operate;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class OptImage {
	private Handler myHandler;
	/**
	 * Message codes sent to the handler given to setHandle; the receiver decides what each one
	 * does.
	 */
	private final int TIMER_REFRESH = 101;
	private final int TIMER_TEXT = 102;
	private final int TIMER_GAME_OVER = 103;
	private final int TIMER_GAME_NEXT = 104;
	private final int TIMER_GAME_WIN = 105;
	private final int TIMER_GAME_ALL_OVER = 106;
	private final int TIMER_HIT_ERROR = 107;
	/**
	 * Number of patches per level; it bounds every loop over items and is also the tip count
	 * restored by restartGameInit.
	 */
	private final int MAX_FIRST_TIP_NUM = 4;
	/**
	 * Minimum hit-box side in pixels; smaller boxes grow around their centre, e.g. a 50-pixel-wide
	 * box grows 20 on each side to 90.
	 */
	private final int MIN_HIT_SPACE = 90;
	/**
	 * Seconds per level; the level score is the remaining seconds times 10.
	 */
	private final int MAX_GAME_TIME=50;
	private final int HIT_ERROR_TIME=4;//点错扣除的时间
	private final int MAX_REPEAT_TIME=2;//最多重复相同游戏次数
	
	/**
	 * How far the first item index moves for each full pass through all pictures.
	 */
	private final int PIC_ADD_NUM=1;
	public Bitmap mBmpSrc;
	public Bitmap mBmpBack;
	/**
	 * Only the first MAX_FIRST_TIP_NUM slots are filled and drawn.
	 */
	public Bitmap mBmpItem[] = new Bitmap[8];
	public int mPosX;
	public int mPosY;
	public int mViewWidth = 0;
	public int mViewHeight = 0;
	public int mCurPicId = 0;// 当前关图的id号
	/**
	 * Index of the first of this level's four rects in mDataPic.mRectItem.
	 */
	public int mCurPicStartItem;// 当前图的起始item的id号
	public static WeakReference<Context> mActivityGame;
	public boolean mIsStart;
	public boolean mIsExit;
	public boolean mIsGameOver;
	/**
	 * Fitted width divided by original width, applied to both the patch bitmaps and the item
	 * rects.
	 */
	public float mScalePic;
	public int mTime;

	public DataPic mDataPic;
	/**
	 * Found flags, parallel to mBmpItem.
	 */
	private boolean mIsSelect[] = new boolean[8];
	public int mTip;
	public int mCurScore;
	public int mCurTime;// 当前的耗时
	public int mMaxLastScore;// 最高的上一次成绩
	public History mHistory;
	public float mDensity;//屏幕密度
	public int mScreenW;
	public int mScreenH;

	public OptImage(Context context) {

		// Static, so each new instance replaces the context that start reads assets from.
		mActivityGame = new WeakReference<Context>(context);
		mHistory = new History(context);
	}

	public void setHandle(Handler handler) {
		myHandler = handler;

	}

	public void setSize(int viewWidth, int viewHeight) {
		mViewWidth = viewWidth;
		mViewHeight = viewHeight;
		CDebug.Print("TEMP", "setSize w=" + viewWidth + " h=" + viewHeight);
		// start sends TIMER_REFRESH, so the handler must already be set.
		start();
		new Thread(new myThread()).start();
	}

	public void setDensity(float d,int screenW,int screenH){
		mDensity=d;
		this.mScreenW=screenW;
		this.mScreenH=screenH;
	}
	
	public Bitmap getBmpShow() {

		// Upper copy sits at (mPosX, mPosY) and the lower copy one pixel below it; patches go only
		// onto the lower copy.
		Canvas canvas = new Canvas(mBmpBack);
		canvas.drawBitmap(mBmpSrc, mPosX, mPosY, null);
		canvas.drawBitmap(mBmpSrc, mPosX, mPosY + mBmpSrc.getHeight() + 1, null);
		CDebug.Print("TEMP1", "_______________________________getBmpShow mCurPicStartItem=" + mCurPicStartItem);
		for (int i = 0; i < MAX_FIRST_TIP_NUM; i++) {
			canvas.drawBitmap(mBmpItem[i], mPosX + mDataPic.mRectItem[mCurPicStartItem + i].left, mPosY + mDataPic.mRectItem[mCurPicStartItem + i].top + mBmpSrc.getHeight() + 1, null);
			CDebug.Print("TEMP1", "i=" + (mCurPicStartItem + i) + " rect=" + mDataPic.mRectItem[mCurPicStartItem + i]);
			// Found items are outlined on both copies so they show in either half.
			if (mIsSelect[i]) {
				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				Rect r = new Rect(mDataPic.mRectItem[mCurPicStartItem + i]);
				r.left += mPosX;
				r.right += mPosX;
				r.top += mPosY;
				r.bottom += mPosY;
				canvas.drawRect(r, paint);
				r.top += mBmpSrc.getHeight() + 1;
				r.bottom += mBmpSrc.getHeight() + 1;
				canvas.drawRect(r, paint);
			}
		}
		return mBmpBack;
	}

	public boolean isInit() {
		return (this.mViewWidth > 0 && this.mViewHeight > 0);
	}

	public boolean onTouch(int x, int y) {
		x -= mPosX;
		y -= mPosY;
		// A tap in the lower half is folded onto the upper one, so both halves test the same
		// rects, e.g. height 400 and mPosY 0 turn y=450 into 49.
		if (y > mBmpSrc.getHeight()) {
			y -= mBmpSrc.getHeight() + 1;
		}
		for (int i = 0; i < MAX_FIRST_TIP_NUM; i++) {
			if (!mIsSelect[i]) {
				// The box is built from the rect's corner plus the patch bitmap's size, not from
				// the rect's right and bottom.
				Rect r = new Rect(mDataPic.mRectItem[mCurPicStartItem + i].left, mDataPic.mRectItem[mCurPicStartItem + i].top, mDataPic.mRectItem[mCurPicStartItem + i].left + mBmpItem[i].getWidth(), mDataPic.mRectItem[mCurPicStartItem + i].top + mBmpItem[i].getHeight());
				if(r.width()<MIN_HIT_SPACE){
					int tintX=(MIN_HIT_SPACE-r.width())/2;
					r.left -=tintX;
					r.right+=tintX;
				}
				if(r.height()<MIN_HIT_SPACE){
					int tintY=(MIN_HIT_SPACE-r.height())/2;
					r.top -=tintY;
					r.bottom+=tintY;
				}
				// Found items are skipped, so tapping one again falls through to the penalty.
				if (r.contains(x, y)) {
					mIsSelect[i] = true;
					if (isWin()) {
						mIsGameOver = true;
						if (isAllGameWin()) {// 全部过关 才是胜利
							Message msg = new Message();
							msg.what = TIMER_GAME_ALL_OVER;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = TIMER_GAME_NEXT;
							myHandler.sendMessage(msg);
						}
					}
					return true;
				}
			}

		}
		//释放到了空的地方
		synchronized (this) { mTime-=HIT_ERROR_TIME; }
		
		Message msg = new Message();
		msg.what = TIMER_HIT_ERROR;
		myHandler.sendMessage(msg);
		return false;
	}

	public boolean loadPic(AssetManager am) {
		try {

			mBmpSrc = ImageProcess.LoadAssetsPic("pic/" + mCurPicId + ".jpg", am);
			int tempBmpW = mBmpSrc.getWidth();
			
			// Fits into half the view height minus one, so both copies and the one-pixel gap fit,
			// e.g. 800 wide fitted to 400 gives mScalePic 0.5.
			mBmpSrc = ImageProcess.FittingWindow(mBmpSrc, this.mViewWidth, this.mViewHeight / 2 - 1, true);
			mScalePic = (float) mBmpSrc.getWidth() / tempBmpW;
			tempBmpW = mBmpSrc.getWidth();
			int tempBmpH = mBmpSrc.getHeight();
			mPosY = (this.mViewHeight / 2 - 1 - mBmpSrc.getHeight()) / 2;
			mPosX = (this.mViewWidth - mBmpSrc.getWidth()) / 2;
			mBmpBack = Bitmap.createBitmap(this.mViewWidth, this.mViewHeight, Bitmap.Config.ARGB_8888);
			CDebug.Print("TEMP1", "____________mPosX=" + mPosX + " mPosY=" + mPosY + " mViewWidth=" + mViewWidth + " mViewHeight=" + mViewHeight + " bmpW=" + mBmpSrc.getWidth() + " h=" + mBmpSrc.getHeight());

			// Cloned so scaling does not alter the shared MyData table.
			mDataPic = MyData.mRectPic[mCurPicId].clone();
			for (int i = 0; i < 8; i++) {
				CDebug.Print("TEMP1", "__________i=" + i + " rect=" + mDataPic.mRectItem[i]);
			}

			for (int i = 0; i < MAX_FIRST_TIP_NUM; i++) {
				mBmpItem[i] = ImageProcess.LoadAssetsPic("pic/" + mCurPicId + "_" + (mCurPicStartItem + i) + ".jpg", am);
				mBmpItem[i] = ImageProcess.scale(mBmpItem[i], mScalePic, true);
				mIsSelect[i] = false;
			}
			// Scaled after the patches load, using the fitted picture size.
			mDataPic.scale(mScalePic, false, tempBmpW, tempBmpH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean start() {
		mIsStart = true;
		mIsGameOver = false;
		mIsExit = false;
		mTime = MAX_GAME_TIME;
		// Beyond grade 20 nothing loads and no refresh is sent.
		if (MyData.mGrade > 20) {
			return false;
		} else {
			// Grade g uses picture (g-1) mod MAX_PIC_NUM and start item (g-1)/MAX_PIC_NUM, so each
			// full pass through the pictures shifts the four items by one.
			mCurPicStartItem = ((MyData.mGrade - 1) / MyData.MAX_PIC_NUM) * PIC_ADD_NUM;
			mCurPicId=((MyData.mGrade - 1) % MyData.MAX_PIC_NUM);
			CDebug.Print("TEMP1", "______start  mGrade=" + MyData.mGrade + " mCurPicId" + mCurPicId + " mCurPicStartItem=" + mCurPicStartItem);
			loadPic(mActivityGame.get().getAssets());
			Message msg = new Message();
			msg.what = TIMER_REFRESH;
			myHandler.sendMessage(msg);
		}
		return true;
	}

	public boolean pause() {
		mIsStart = false;
		return true;
	}

	public boolean stop() {
		mIsStart = false;
		mIsGameOver = false;
		mIsExit = true;
		return true;
	}

	/**
	 * Besides testing, this awards the level once all four are found: 30 seconds left scores 300,
	 * advances the grade and saves history.
	 */
	public boolean isWin() {
		for (int i = 0; i < MAX_FIRST_TIP_NUM; i++) {
			if (mIsSelect[i] == false) {
				return false;
			}
		}
		int tempTime = mTime * 10;
		// Tests the grade before it is incremented, so finishing an even grade grants a tip.
		if(MyData.mGrade%2==0){
			MyData.mTipNum++;//每过两关 就可以多一次提示的机会
		}
		mCurScore = tempTime;
		mCurTime = MAX_GAME_TIME - mTime;
		MyData.mScore += tempTime;
		MyData.mGrade++;
		mMaxLastScore = MyData.mMaxScore;
		mHistory.saveZhanji();// 保存战绩

		return true;
	}

	public boolean isAllGameWin() {
		return (MyData.mGrade > 20);
	}

	public boolean restartGameInit() {
		MyData.mScore = 0;
		MyData.mGrade = 1;
		MyData.mTipNum=MAX_FIRST_TIP_NUM;
		return true;
	}

	public boolean lose() {
		return true;
	}

	public boolean win() {
		return true;
	}

	/**
	 * Spends one tip to mark the first unfound item, running the same win path as a tap.
	 */
	public boolean tip() {
		if (MyData.mTipNum > 0) {
			MyData.mTipNum--;
			for (int i = 0; i < MAX_FIRST_TIP_NUM; i++) {
				if (!mIsSelect[i]) {
					mIsSelect[i] = true;

					if (isWin()) {
						mIsGameOver = true;
						if (isAllGameWin()) {// 全部过关 才是胜利
							Message msg = new Message();
							msg.what = TIMER_GAME_ALL_OVER;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = TIMER_GAME_NEXT;
							myHandler.sendMessage(msg);
						}
					}
					Message msg = new Message();
					msg.what = TIMER_REFRESH;
					myHandler.sendMessage(msg);
					return true;
				}
			}
			return false;
		}
		return false;
	}

	class myThread implements Runnable {
		@Override
		public void run() {
			try {
				
				// Runs until stop sets mIsExit; pause only stops the countdown.
				while (!mIsExit) {
					Thread.sleep(1000);// 每秒计时一次
					CDebug.Print("TEMP", "______myThread");
					if (mIsStart && !mIsGameOver) {
						CDebug.Print("TEMP", "______myThread mTime=" + mTime);
						synchronized (OptImage.this) { mTime--; }
						// Short-circuit means isWin, with its scoring side effects, runs only once
						// time reaches zero.
						if (mTime <= 0 && !isWin()) {
							Message msg = new Message();
							msg.what = TIMER_GAME_OVER;
							myHandler.sendMessage(msg);
							mIsGameOver = true;
						} else {
							Message msg = new Message();
							msg.what = TIMER_TEXT;
							myHandler.sendMessage(msg);
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag cleared by the exception.
				Thread.currentThread().interrupt();// 若线程被中断,重置标志
			}
		}
	}
}
