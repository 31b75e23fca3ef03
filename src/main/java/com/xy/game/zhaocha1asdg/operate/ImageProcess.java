/*
 * Static helpers for bitmaps and colour. They cover aspect-fit scaling, stretching, rotating,
 * resizing, loading from assets, and HSL conversion with integer channels from 0 to 255, which
 * bright uses to change one pixel's luminance. Each bitmap method returns a new bitmap, can
 * recycle its source, and returns null if an exception is caught.
 */
package com.xy.game.zhaocha1asdg.operate;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.InputStream;

public class ImageProcess {
	static final int HSLMAX   = 255;
	static final int RGBMAX   = 255;
	/**
	 * The hue given to grey pixels, where cMax equals cMin: 255*2/3 = 170.
	 */
	static final int HSLUNDEFINED = (HSLMAX*2/3);


	// 功能：按照参数w,h，缩放图片适应窗口大小
	public static Bitmap FittingWindow(Bitmap src, int w, int h,boolean isNeedRelease ){
		Bitmap bmp = null;
		try
		{
			int dstW = w;
			int dstH = h;
			int srcW = src.getWidth();
			int srcH = src.getHeight();
            float scale;
			// 按照长边缩放
			if( srcW * h > srcH * w ){
				dstH = dstW * srcH / srcW;
                scale = (float) dstW / srcW;
			}else {
				dstW = dstH * srcW / srcH;
                scale = (float) dstH / srcH;
			}
            // 缩放因子(保留三位小数)
            scale = ((int)(scale * 1000)) / 1000.0F;
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.preScale( scale, scale );
			// Even at the same size a mutable copy is returned, so the caller always gets a bitmap
			// separate from src.
			if( srcW == dstW && srcH == dstH ){
				bmp = src.copy(src.getConfig(), true);
			}else {
				bmp = createScaledBitmap(src, dstW, dstH, src.getConfig());
			}

			// 释放资源
			if( isNeedRelease ) {
				src.recycle();
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Stretches the whole bitmap into the new size with filtering, with each side clamped to at
	 * least 1.
	 */
	public static Bitmap createScaledBitmap( Bitmap putBitmap,int nNewWidth,int nNewHeight, Bitmap.Config dstConfig ){
		Bitmap retBitmap = null;
		try {
			Paint p = new Paint();
			p.setDither(false);
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			// Clamped because Bitmap.createBitmap rejects sizes of zero or less.
			if (nNewWidth <= 0) {
				nNewWidth = 1;
			}
			if (nNewHeight <= 0) {
				nNewHeight = 1;
			}
			retBitmap = Bitmap.createBitmap(nNewWidth, nNewHeight, dstConfig);
			Canvas canvas = new Canvas(retBitmap);
			Rect src = new Rect(0, 0, putBitmap.getWidth(), putBitmap.getHeight());
			Rect dst = new Rect(0, 0, nNewWidth, nNewHeight);
			canvas.drawBitmap(putBitmap, src, dst, p);
		}catch( Exception e ){
			e.printStackTrace();
		}

		return retBitmap;
	}

	// 功能：按照参数w,h，缩放图片适应窗口大小
	public static Bitmap FittingWindow888(Bitmap src, int w, int h,boolean isNeedRelease ){
		Bitmap bmpDst = null;
		try
		{
			int dstW = w;
			int dstH = h;
			int srcW = src.getWidth();
			int srcH = src.getHeight();
			Matrix matrix = null;
            float scale;
			// 按照长边缩放
			if( srcW * h > srcH * w ){
				dstH = dstW * srcH / srcW;
                scale = (float) dstW / srcW;
			}else {
				dstW = dstH * srcW / srcH;
                scale = (float) dstH / srcH;
			}

            // 缩放因子(保留三位小数)
            scale = ((int)(scale * 1000)) / 1000.0F;
			matrix = new Matrix();
			matrix.reset();
			matrix.preScale(scale, scale);

			if( src == null )
			{
				CDebug.Print("2aMTXX src == null");
			}else if( src.isRecycled() )
			{
				CDebug.Print("3aMTXX src.isRecycled()");
			}

			// Only a truncated scale of exactly 1.0 copies the source, as ARGB_8888. Any other
			// scale goes through the filtered matrix createBitmap, so 0.9996 truncates to 0.999
			// and is scaled.
			if( scale == 1.0f ){
				bmpDst = src.copy( Bitmap.Config.ARGB_8888, true);
				CDebug.Print("FittingWindow copy");
			}else {
				bmpDst = Bitmap.createBitmap( src, 0, 0, srcW, srcH, matrix, true);
			}

			// 释放资源
			if( isNeedRelease ) {
				src.recycle();
			}
		}catch( Exception e ){
			CDebug.Print("FittingWindow " + e.toString() );
			e.printStackTrace();
		}
		return bmpDst;
	}

	//功能:将RGB转化为HSL
	public static int RGB2HSL( int rgb, int[] hsl ){
		int Hue = 0;
		int Luminance = 0;
		int Saturation = 0;
		// Alpha is ignored; only the red, green and blue bytes are read.
		int r = (rgb>>16)&0xff;
		int g = (rgb>>8)&0xff;
		int b = rgb&0xff;
		int cMax = Math.max(Math.max(r,g),b);
		int cMin = Math.min(Math.min(r,g),b);
		// Rounds the channel midpoint onto the 0–255 scale. For rgb (200,100,50):
		// (250*255+255)/510 = 125. Saturation then comes out as (150*255+125)/250 = 153.
		Luminance = ( ( ( cMax + cMin ) * HSLMAX + RGBMAX ) / ( 2 * RGBMAX ) );
		if (cMax == cMin)
		{
			Saturation = 0;
			Hue = HSLUNDEFINED;
		}

		else
		{
			if (Luminance <= (HSLMAX/2))
			{
				Saturation = ((( (cMax-cMin)*HSLMAX) + ((cMax+cMin)/2) )/(cMax+cMin));
			}
			else
			{
				Saturation = (((((cMax-cMin)*HSLMAX) + ((2*RGBMAX-cMax-cMin)/2) )/(2*RGBMAX-cMax-cMin)));
			}

			// Each delta is that channel's distance from the maximum, in sixths of the hue range,
			// rounded by adding half the divisor. For (200,100,50): R 0, G 28, B 42, so red is the
			// maximum and Hue = 42-28 = 14.
			int Rdelta = ( ( ( (cMax-r)*(HSLMAX/6) ) + ((cMax-cMin)/2) ) / (cMax - cMin));
			int Gdelta = ( ( ( (cMax-g)*(HSLMAX/6) ) + ((cMax-cMin)/2) ) / (cMax - cMin));
			int Bdelta = ( ( ( (cMax-b)*(HSLMAX/6) ) + ((cMax-cMin)/2) ) / (cMax - cMin));

			if(r==cMax)
			{
				Hue = (Bdelta - Gdelta);
			}
			else if(g==cMax)
			{
				Hue = ((HSLMAX/3) + Rdelta - Bdelta);
			}
			else
			{
				Hue = ((2*HSLMAX/3) + Gdelta - Rdelta);
			}

			if(Hue>HSLMAX)
			{
				Hue -= HSLMAX;
			}
		}

		// The caller's array needs at least three elements. The return value is always 0.
		hsl[0] = Hue;
		hsl[1] = Saturation;
		hsl[2] = Luminance;
		return 0;
	}

	//功能:将HSL转化为RGB
	public static int HSL2ARGB( int[] hsl ){
		// Converts back to degrees and fractions, so hue 14 is about 19.8 degrees and luminance
		// 125 is about 0.49.
		float H = hsl[0] * 360.0f / HSLMAX;
		float S = hsl[1] / (float)HSLMAX;
		float L = hsl[2] / (float)HSLMAX;

		int r, g, b;
		float m1, m2;

		if (L <=0.5) {
			m2 = L * (1 + S);
		}else{
			m2 = L + S - L* S;
		}

		m1 = 2 * L - m2;
		// Zero saturation means grey, so all three channels take the luminance.
		if (S == 0) {
			r = g = b = (int)(L * RGBMAX);
		}else{
			r = (int)(HueToRGB(m1, m2, H + 120) * RGBMAX);
			g = (int)(HueToRGB(m1, m2, H) * RGBMAX);
			b = (int)(HueToRGB(m1, m2, H - 120) * RGBMAX);
		}
		// Alpha is always forced to 0xFF, so any transparency in the original pixel is lost.
		int p = (0xFF << 24) + (r << 16) + (g << 8) + b;
		return p;
	}
	/**
	 * Wraps hue only once, so hue must lie within -360 to 720 degrees. The result is a piecewise
	 * linear ramp between n1 and n2.
	 */
	public static float HueToRGB(float n1,float n2,float hue){
		float rValue;

		if (hue > 360) {
			hue -= 360;
		}else if (hue < 0) {
			hue += 360;
		}

		if (hue < 60) {
			rValue = n1 + (n2 - n1) * hue / 60;
		}else if (hue < 180) {
			rValue = n2;
		}else if (hue < 240) {
			rValue = n1 + (n2 - n1) * (240 -hue) / 60;
		}else{
			rValue = n1;
		}

		return rValue;
	}
	/**
	 * 功能：调节图象亮度
	 * @param rgb 需要修改的像素RGB值
	 * @param val 亮度调节因子，大于1则调高原亮度，小于1则降低亮度
	 * @return argb 返回修改后的rgb值
	 */
	public static int bright(int rgb,float val) {
		// Only luminance is scaled, e.g. L 100 at val 1.2 becomes 120, up to HSLMAX. The input
		// pixel is returned unchanged if anything throws.
		int argb = rgb;
		try {
            int[] hsl = new int[4];
			RGB2HSL(rgb,hsl);

			hsl[2] = Math.min((int) (hsl[2] * val), HSLMAX);
			argb = HSL2ARGB(hsl);
		}catch( Exception e ){
			e.printStackTrace();
		}
		return argb;
	}

    /**
     * Decodes the asset as ARGB_8888 without dithering. The try-with-resources block closes the
     * stream, and a missing file or a decode failure returns null.
     */
    public static Bitmap LoadAssetsPic( String filePath,AssetManager am ) {
        Bitmap ret = null;
        //assets的输入流
        try (InputStream is = am.open(filePath)) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inDither = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            ret = BitmapFactory.decodeStream(is, null, opt);
        }catch( Exception e ) {
            e.printStackTrace();
        }
        return ret;
    }

	// 功能:将bmp图片旋转angle
	public static Bitmap rotate( Bitmap src, float angle ,boolean isNeedRelease ){
		Bitmap bmp = null;
		try {
			// Angles of 0 and 360 just copy the bitmap. Any other angle makes createBitmap grow
			// the bounds to fit, e.g. 90 swaps width and height.
			if( angle == 0 || angle == 360 ){
				bmp = src.copy(src.getConfig(), true);
			}else {
				Matrix matrix = new Matrix();
				matrix.preRotate(angle);
				bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
			}
			if( isNeedRelease ) {
				src.recycle();
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
		return bmp;
	}
	// 功能:将bmp图片重置大小
	public static Bitmap resize( Bitmap bmp, int w,int h,boolean isNeedRelease ){
		Bitmap bmpDst = null;
		try {
			// A matching size returns a mutable copy; otherwise the whole image is stretched to w
			// x h without keeping the aspect ratio.
			if( w == bmp.getWidth() && h == bmp.getHeight() ){
				bmpDst = bmp.copy(bmp.getConfig(), true);
			}else {
				bmpDst = createScaledBitmap( bmp, w, h, bmp.getConfig() );
			}
			// 释放资源
			if( isNeedRelease ) {
				bmp.recycle();
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
		return bmpDst;
	}

	// 功能:将bmp图片按照ratio比例缩放
	public static Bitmap scale( Bitmap src, float ratio,boolean isNeedRelease ){
		Bitmap bmpDst = null;
		try {
			Matrix matrix = new Matrix();
			matrix.postScale(ratio, ratio); // 长和宽放大缩小的比例
			// A ratio of exactly 1 copies as ARGB_8888 whatever the source config. Otherwise the
			// size is truncated and clamped, so 100x50 at 0.005 becomes 1x1.
			if( ratio == 1.0f ){
				bmpDst = src.copy(Bitmap.Config.ARGB_8888, true);
			}else {

				int dstW = 0;
				int dstH = 0;
                dstW = (int)(src.getWidth() *  ratio );
                dstH = (int)(src.getHeight() *  ratio);
                if( dstW < 1 ){
                    dstW = 1;
                }
                if( dstH < 1){
                    dstH = 1;
                }
				bmpDst = createScaledBitmap( src, dstW, dstH, src.getConfig());
			}
			// 释放资源
			if( isNeedRelease ) {
				src.recycle();
			}
		}catch( Exception e ){
			e.printStackTrace();
		}
		return bmpDst;
	}

}
