/*
 * Start menu: loads the saved history, shows the best and last scores from MyData, and opens
 * Chessboard. "New" resets the shared game state first, while "last" keeps the saved score, time
 * and tips.
 */
package com.xy.game.zhaocha1asdg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xy.game.zhaocha1asdg.operate.History;
import com.xy.game.zhaocha1asdg.operate.MyData;

public class TipActivity extends Activity implements View.OnClickListener {
	private Button mBtnNew;
	private Button mBtnLast;
	private History mHistory;
	private TextView mTextMax;//最高分
	private TextView mTextLast;//上次得分
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);
		mBtnNew=findViewById(R.id.btn_new);
		mBtnLast=findViewById(R.id.btn_last);
		mBtnNew.setOnClickListener(this);
		mBtnLast.setOnClickListener(this);
		//获取历史战绩
		mHistory=new History(this);
		// The two labels are filled from MyData only after getZhanji has run.
		mHistory.getZhanji();
		mTextMax=findViewById(R.id.text_max);
		mTextLast=findViewById(R.id.text_last);
		mTextMax.setText(MyData.mMaxScore+"");
		mTextLast.setText(MyData.mLastScore+"");
		// Grade is reset to 1 whenever this screen is created, even on the "last" path.
		MyData.mGrade=1;
	}
	@Override
	public void onClick(View view) {
		int id = view.getId(); 
		//新游戏
		if (id==R.id.btn_new) {
			// A new game starts at score 0, 50 seconds, grade 1 and 4 tips.
			MyData.mScore=0;
			MyData.mTime=50;
			MyData.mGrade=1;
			MyData.mTipNum=4;
			Intent intent = new Intent(); 
            intent.setClass(this, Chessboard.class); 
            startActivity(intent);
	    }
		else if (id==R.id.btn_last) {
			Intent intent = new Intent(); 
            intent.setClass(this, Chessboard.class); 
            startActivity(intent);
	    }
	}

}
