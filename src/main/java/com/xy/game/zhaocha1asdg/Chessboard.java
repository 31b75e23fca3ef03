/*
 * Game screen activity that hosts ViewGame and turns messages from its OptImage into screen
 * updates. onCreate goes full screen, passes screen metrics and myHandler to mViewGame.mOptImage,
 * and registers this activity in MyData.mChessboard. myHandler redraws the board, rewrites the
 * status line, shows one of four result dialogs or a toast, depending on the message code. onStart
 * and onStop toggle mIsStart, and onDestroy stops OptImage. Each dialog's OK button calls start()
 * again, and its cancel button closes the activity.
 */
package com.xy.game.zhaocha1asdg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adview.AdViewLayout;
import com.xy.game.zhaocha1asdg.operate.MyData;

public class Chessboard extends Activity implements View.OnClickListener {
	public ViewGame mViewGame;
	private Button mBtnTishi;
	private Button mBtnChongzhi;
	private Button mBtnAdd;
	private TextView mTextView;
	/**
	 * The TIMER_* constants are the msg.what codes myHandler switches on; a sender must use these
	 * exact numbers, because any other code falls through to default and is ignored.
	 */
	private final int TIMER_REFRESH=101;
	private final int TIMER_TEXT=102;//字符显示
	private final int TIMER_GAME_OVER=103;
	private final int TIMER_GAME_NEXT=104;
	private final int TIMER_GAME_WIN=105;
	private final int TIMER_GAME_ALL_OVER=106;
	private final int TIMER_HIT_ERROR=107;
	public void onCreate(Bundle savedInstanceState) {
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Window features must be requested before content is added, otherwise Android throws, so
		// the title and full-screen setup come before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.main);
		mViewGame=findViewById(R.id.gameView);
		mTextView=findViewById(R.id.textview_time);
		//初始化图片大小
		Display currentDisplay = getWindowManager().getDefaultDisplay();
	    DisplayMetrics dm = new DisplayMetrics();
	    currentDisplay.getMetrics(dm);
	    // Passes the density and full-screen pixel size before the view is laid out; the view's
	    // own width and height reach OptImage later, through setSize in ViewGame.onDraw.
	    mViewGame.mOptImage.setDensity(dm.density,dm.widthPixels,dm.heightPixels);

		mBtnTishi=findViewById(R.id.btn_tishi);
		mBtnChongzhi=findViewById(R.id.btn_chongzhi);
		mBtnAdd=findViewById(R.id.btn_addtime);
		mBtnTishi.setOnClickListener(this);
		mBtnChongzhi.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		// Static reference to this activity, cleared again in onDestroy.
		MyData.mChessboard=this;
		// Hands OptImage the handler, so game events come back as messages to this activity.
		mViewGame.mOptImage.setHandle(myHandler);
		
        LinearLayout main = findViewById(R.id.adLayout);
        AdViewLayout adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        main.addView(adViewLayout, adViewLayoutParams);
        main.invalidate();
	}
	/**
	 * A Handler built with no Looper argument binds to the creating thread, here the main thread,
	 * so handleMessage may touch views and show dialogs.
	 */
	Handler myHandler = new Handler() { 
	    public void handleMessage(Message msg) { 
	      switch (msg.what) { 
	        // TIMER_REFRESH redraws the board and updates the text, while TIMER_TEXT only updates
	        // the text.
	        case TIMER_REFRESH: 
	           mViewGame.invalidate(); 
	           // Example: grade 2, 30 seconds left, score 150 and 3 tips give "关卡:2剩余时间:30 得分:150
	           // 提示:3".
	           mTextView.setText("关卡:"+MyData.mGrade+"剩余时间:"+mViewGame.mOptImage.mTime+" 得分:"+MyData.mScore+"  提示:"+MyData.mTipNum);
	           break;
	        case TIMER_TEXT: 
		           mTextView.setText("关卡:"+MyData.mGrade+"剩余时间:"+mViewGame.mOptImage.mTime+" 得分:"+MyData.mScore+"  提示:"+MyData.mTipNum); 
		           break; 
	        case TIMER_GAME_OVER://弹出失败框
		          
		           // The codes map to dialog kinds as follows: game over is 1, next level is 0,
		           // win is 2, all over is 3.
		           buildDialog(1).show();
		           break; 
	        case TIMER_GAME_NEXT://弹出胜利，进入下一关的框
		          
		           buildDialog(0).show();
		           break; 
	        case TIMER_GAME_WIN://弹出胜利框
		           buildDialog(2).show();
		           break; 
	        case TIMER_GAME_ALL_OVER://弹出游戏结束框
		           buildDialog(3).show();
		           break; 
	        case TIMER_HIT_ERROR:
		           Toast.makeText(Chessboard.this,"点击错误，扣时4秒！", Toast.LENGTH_SHORT).show();
		           break;
	        default: 
	          break; 
	          
	      } 
	        super.handleMessage(msg); 
	    } 
	  }; 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack=true;
		// Back finishes the activity and then takes the default handling; any other key returns
		// true, so it counts as consumed and never reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isBack= super.onKeyDown(keyCode, event);
		} 
		return isBack;
	}
	protected void onPause() { 
		super.onPause();
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId(); 
		//提示
		if (id==R.id.btn_tishi) {
			// The remaining-tip count is checked here, before tip() is called, so with mTipNum at
			// 0 only the toast appears.
			if(MyData.mTipNum>0)
		    {
				mViewGame.mOptImage.tip();
		    	Toast.makeText(Chessboard.this,"使用提示!", Toast.LENGTH_SHORT).show();
		    }
		    else
		    	Toast.makeText(Chessboard.this,"提示已用完!", Toast.LENGTH_SHORT).show();
	    }
		
	}
	protected void onStart() { 
		// mIsStart stays true only while the activity is between onStart and onStop.
		mViewGame.mOptImage.mIsStart=true;
	    super.onStart(); 
	} 
	
	protected void onStop() { 
		mViewGame.mOptImage.mIsStart=false;
	    super.onStop(); 
	} 
	
	protected void onDestroy() { 
		// Stops OptImage and drops the static reference, so MyData no longer points at a destroyed
		// activity.
		mViewGame.mOptImage.stop();
		MyData.mChessboard=null;
	    super.onDestroy(); 
	} 
	
	/**
	 * Kind 0 shows this level's score and time, kinds 1 and 2 show a title from resources, and
	 * kind 3 shows the final score.
	 */
	private Dialog buildDialog(int kind) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);// 定义一个AlertDialog.Builder对象
		builder.setIcon(R.drawable.alert_dialog_icon);// 设置图标
		if (kind == 0) {// 进入下一关
			String str ="得分:" + mViewGame.mOptImage.mCurScore+" 用时:"
					+mViewGame.mOptImage.mCurTime+" 是否继续下一关？";
			builder.setTitle(str);//设置标题
		} else if (kind == 1) {
			builder.setTitle(R.string.alert_dialog_next);
		}
		else if (kind == 2) {
			builder.setTitle(R.string.alert_dialog_next);
		}
		else if (kind == 3) {
			 String str ="游戏结束，得分:" + MyData.mScore+" 最高分:"+ MyData.mMaxScore;
			 // Example: with mScore 300 and mMaxLastScore 250, the title congratulates and quotes
			 // 250; with mScore 200 it shows MyData.mMaxScore instead.
			 if(MyData.mScore>mViewGame.mOptImage.mMaxLastScore)
				 str="恭喜，您得分:" + MyData.mScore+"，刷新了记录，上次最高分:"+mViewGame.mOptImage.mMaxLastScore;
			 builder.setTitle(str);
		}
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {//设置确定按钮
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only kind 2 resets the game through restartGameInit before start; the other
				// kinds resume directly.
				if(kind==2)//重新游戏，初始化图片，等级等
					mViewGame.mOptImage.restartGameInit();
				mViewGame.mOptImage.start();
			}
		});
		builder.setNegativeButton(R.string.alert_dialog_cancel,new DialogInterface.OnClickListener() {// 设置取消按钮
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel closes the activity, whatever kind of dialog was shown.
				finish();
			}
		});
        return builder.create();// 生成一个AlertDialog对象
		
	}

}
