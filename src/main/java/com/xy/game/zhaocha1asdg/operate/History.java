/*
 * Saves MyData's score fields to private SharedPreferences as strings and loads them back.
 * saveZhanji first copies mScore into mLastScore and raises the stored maximum if needed, then
 * writes the other fields. getZhanji reads every key back, falling back to defaults when a key is
 * absent. Both print any exception and return true.
 */
package com.xy.game.zhaocha1asdg.operate;

import android.content.Context;
import android.content.SharedPreferences;

public class History {
    private final static String PREFS_NAME = "PrefsFileLlk";
    private SharedPreferences settings;


    public History(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE );
    }

    public boolean saveZhanji(  ){
        try {
            MyData.mLastScore	= MyData.mScore;
            String str = settings.getString("mMaxScore", "");
            // The stored maximum is replaced only when the new score is strictly greater; a tie
            // keeps the old value.
            if( str == "" || MyData.mLastScore > Integer.parseInt(str) ) {
                settings.edit().putString("mMaxScore", ""+MyData.mLastScore).commit();
                MyData.mMaxScore    = MyData.mLastScore;
            }
            // Each key is committed on its own, synchronously. If one step throws, the keys
            // written before it stay saved.
            settings.edit().putString("mLastScore", ""+MyData.mLastScore).commit();
            settings.edit().putString("mScore", "" + MyData.mScore).commit();
            settings.edit().putString("mTime", "" + MyData.mTime).commit();
            settings.edit().putString("mGrade", "" + MyData.mGrade).commit();
            settings.edit().putString("mTipNum", "" + MyData.mTipNum).commit();
        }catch( Exception e ){
            e.printStackTrace();
        }
        return true;
    }

    public boolean getZhanji(  ){
        try {
            String str = settings.getString("mMaxScore", "");
            // A missing key yields the empty default. A non-numeric value makes parseInt throw,
            // and the catch below then skips all the keys read after it.
            if( str != null && str != "" ) {
                MyData.mMaxScore    = Integer.parseInt( str );
            }else
            {
                MyData.mMaxScore    = 0;
            }
            str = settings.getString("mLastScore", "");
            if( str != null && str != "" ) {
                MyData.mLastScore    = Integer.parseInt( str );
            }else
            {
                MyData.mLastScore    = 0;
            }
            str = settings.getString("mScore", "");
            if( str != null && str != "" ) {
                MyData.mScore    = Integer.parseInt( str );
            }else
            {
                MyData.mScore    = 0;
            }
            str = settings.getString("mTime", "");
            if( str != null && str != "" ) {
                MyData.mTime    = Integer.parseInt( str );
            }else
            {
                MyData.mTime    = 0;
            }
            str = settings.getString("mGrade", "");
            if( str != null && str != "" ) {
                MyData.mGrade    = Integer.parseInt(str);
            }else
            {
                // Grade defaults to 1 rather than 0, unlike the other fields.
                MyData.mGrade = 1;
            }
            str = settings.getString("mTipNum", "");
            if( str != null && str != "" ) {
                MyData.mTipNum = Integer.parseInt(str);
            }else
            {
                MyData.mTipNum = 0;
            }
        }catch( Exception e ){
            e.printStackTrace();
        }
        return true;
    }
}
