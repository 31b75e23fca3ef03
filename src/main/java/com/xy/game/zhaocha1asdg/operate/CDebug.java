/*
 * Static logging helpers that all check one constant switch. Plain messages go to standard output
 * and tagged ones go to the Android debug log. A startCount/stopCount pair prints the elapsed
 * milliseconds.
 */
package com.xy.game.zhaocha1asdg.operate;

import android.util.Log;

public class CDebug {

	private static final boolean IS_DEBUG_LOG = true;

	public static  void Print(String str) {
		if( IS_DEBUG_LOG ){
			System.out.println(str);
		}
	}

	public static  void Print(String tag,String str) {
		if( IS_DEBUG_LOG ){
            Log.d(tag,str);
		}
	}

	public static void  PrintError( String str ){
		if( IS_DEBUG_LOG ){
			System.out.println( "[Error] " + str );
		}
	}
	public static void  PrintWarning( String str ){
		if( IS_DEBUG_LOG ){
			System.out.println( "[Warning] " + str );
		}
	}

    /**
     * This start time is shared by every caller, so when timings overlap, stopCount measures from
     * whichever startCount ran last.
     */
    private static long nLastTime = 0;
    
	public static void startCount(){
        nLastTime = System.currentTimeMillis();
    }

    public static boolean stopCount(String strTag){
        long nTime = System.currentTimeMillis() - nLastTime;
        Print("[" +strTag + "]time used=" + nTime );

        return true;
    }
}
