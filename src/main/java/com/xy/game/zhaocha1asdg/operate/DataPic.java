/*
 * Holds the rectangles marked on one picture, in up to eight slots, with mItemNum counting the
 * filled ones. The constructors fill slots in order and stop at the first null, and clone rebuilds
 * the object through the eight-rect constructor. scale changes the rectangles in place,
 * multiplying every coordinate and optionally turning each rectangle a quarter turn into a frame
 * based on the image height.
 */
package com.xy.game.zhaocha1asdg.operate;

import android.graphics.Rect;

public class DataPic {
    public int mItemNum = 0;
	/**
	 * Fixed capacity of eight; slots at or past mItemNum stay null.
	 */
	public Rect mRectItem[] = new Rect[8];

	/**
	 * Each quadruple becomes a Rect with right = left + width and bottom = top + height, so
	 * (22,37,56,107) gives Rect(22,37,78,144).
	 */
	public DataPic( int left0,int top0,int width0,int height0,
                    int left1,int top1,int width1,int height1,
                    int left2,int top2,int width2,int height2,
                    int left3,int top3,int width3,int height3,
                    int left4,int top4,int width4,int height4) {
		mRectItem[0] = new Rect(left0,top0,left0 + width0,top0 + height0);
        mRectItem[1] = new Rect(left1,top1,left1 + width1,top1 + height1);
        mRectItem[2] = new Rect(left2,top2,left2 + width2,top2 + height2);
        mRectItem[3] = new Rect(left3,top3,left3 + width3,top3 + height3);
        mRectItem[4] = new Rect(left4,top4,left4 + width4,top4 + height4);

        // Slots 5–7 repeat regions 0–2, so this constructor always fills all eight slots.
        mRectItem[5] = new Rect(left0,top0,left0 + width0,top0 + height0);
        mRectItem[6] = new Rect(left1,top1,left1 + width1,top1 + height1);
        mRectItem[7] = new Rect(left2,top2,left2 + width2,top2 + height2);
        mItemNum = 8;
	}

    /**
     * Copies arguments in order until the first null. For example, if rect2 is null then mItemNum
     * is 2 and rect3 and rect4 are ignored even if set.
     */
    public DataPic( Rect rect0,Rect rect1,Rect rect2, Rect rect3, Rect rect4) {
        if( rect0 == null ){
            mItemNum = 0;
        } else
        {
            mRectItem[0] = new Rect( rect0);
            if (rect1 == null) {
                mItemNum = 1;
            }else
            {
                mRectItem[1] = new Rect(rect1);

                if (rect2 == null) {
                    mItemNum = 2;
                }else
                {
                    mRectItem[2] = new Rect(rect2);
                    if (rect3 == null) {
                        mItemNum = 3;
                    }else
                    {
                        mRectItem[3] = new Rect(rect3);
                        if (rect4 == null) {
                            mItemNum = 4;
                        }else
                        {
                            mRectItem[4] = new Rect(rect4);

                            // With all five present, slots 5–7 repeat rect0–rect2, as in the int
                            // constructor, giving a full count of 8.
                            mRectItem[5] = new Rect(rect0);
                            mRectItem[6] = new Rect(rect1);
                            mRectItem[7] = new Rect(rect2);
                            mItemNum = 8;
                        }
                    }
                }
            }
        }
    }
    /**
     * Uses the same stop-at-first-null chain as the five-rect version, but takes all eight slots
     * directly instead of repeating any.
     */
    public DataPic( Rect rect0,Rect rect1,Rect rect2, Rect rect3, Rect rect4,Rect rect5,Rect rect6,Rect rect7) {
        if( rect0 == null ){
            mItemNum = 0;
        } else
        {
            mRectItem[0] = new Rect( rect0);
            if (rect1 == null) {
                mItemNum = 1;
            }else
            {
                mRectItem[1] = new Rect(rect1);

                if (rect2 == null) {
                    mItemNum = 2;
                }else
                {
                    mRectItem[2] = new Rect(rect2);
                    if (rect3 == null) {
                        mItemNum = 3;
                    }else
                    {
                        mRectItem[3] = new Rect(rect3);
                        if (rect4 == null) {
                            mItemNum = 4;
                        }else
                        {
                            mRectItem[4] = new Rect(rect4);

                            if (rect5 == null) {
                                mItemNum = 5;
                            }else {
                                mRectItem[5] = new Rect(rect5);
                                if (rect6 == null) {
                                    mItemNum = 6;
                                } else {
                                    mRectItem[6] = new Rect(rect6);
                                    if (rect7 == null) {
                                        mItemNum = 7;
                                    } else {
                                        mRectItem[7] = new Rect(rect7);
                                        mItemNum = 8;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every Rect is copied by the eight-rect constructor, so the clone can be scaled without
     * touching this object. A null slot ends the copy there, which keeps mItemNum the same.
     */
    @Override
    public DataPic clone(){
        return new DataPic( mRectItem[0],mRectItem[1],mRectItem[2], mRectItem[3],
                mRectItem[4],mRectItem[5],mRectItem[6],mRectItem[7]);
    }

    /**
     * Touches all eight slots, so it expects mItemNum to be 8. Coordinates are multiplied and
     * truncated, e.g. left 22 at 0.5 becomes 11. With bOnlyXY the old x range becomes the new y
     * range, and the new x range is imgHeight minus the old y range. For example, (11,18,39,72)
     * with imgHeight 480 becomes (408,11,462,39). imgWidth is only logged.
     */
    public boolean scale( float scale, boolean bOnlyXY,int imgWidth, int imgHeight ){
        CDebug.Print( "TEMP", "_____________________________w=" + imgWidth + " h=" + imgHeight );
        for( int i = 0; i < 8;i++ ){
            CDebug.Print( "TEMP", "__i0=" + i + " rect=" + mRectItem[i] + " scale=" + scale  );
            mRectItem[i].left  = (int)(mRectItem[i].left * scale);
            mRectItem[i].top   = (int)(mRectItem[i].top * scale);
            mRectItem[i].right = (int)(mRectItem[i].right * scale);
            mRectItem[i].bottom=(int)(mRectItem[i].bottom * scale);
            if( bOnlyXY ){
                // Needs a snapshot because the fields are overwritten in place while the old
                // values are still being read.
                Rect newRect = new Rect(mRectItem[i]);

                mRectItem[i].top = newRect.left;
                mRectItem[i].bottom = newRect.right;
                mRectItem[i].left = imgHeight - newRect.bottom;
                mRectItem[i].right = imgHeight - newRect.top;

                CDebug.Print( "TEMP", "__i1=" + i + " rect=" + mRectItem[i]);
            }
        }
        return true;
    }
}
