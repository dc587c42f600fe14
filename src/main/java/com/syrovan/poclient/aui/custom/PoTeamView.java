/*
 * Shows up to four images as a fixed collage: one fills the box, two sit side by side, three put
 * one tall image on the left with two stacked on the right, and four form a 2x2 grid.
 * setImagesData or resetImagesData trims the list to maxCount, works out rows and columns, and
 * adds or removes child views to match. It then stores the list and requests a layout. onMeasure
 * sizes the children to those shapes, and onLayout calls layoutChildren, which has the adapter
 * bind each item and places each view with the gap split between neighbours. Image views come from
 * the adapter, so setAdapter must be called before any data is set.
 */
package com.syrovan.poclient.aui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : 拼搭项目图片按照指定样式展示
 */

public class PoTeamView<T> extends ViewGroup {
    /**
     * The last list that was set, after trimming. It stays null until the first non-empty call,
     * and its size is compared with each new list to decide how many children to add or remove.
     * The child at index i shows items.get(i).
     */
    private List<T> items;
    /**
     * Longer lists are cut to this many entries, which keeps the count within the 1 to 4 cases
     * that layoutChildren places.
     */
    private int maxCount =4;
    /**
     * Gap between neighbouring images in pixels, with each side giving up gap/2. It stays at 10
     * unless the three-argument constructor reads the dimension resource.
     */
    private int gap = 10;
    private PoTeamViewAdapter<T> adapter;
    /**
     * Image views cached by position, so a later setImagesData can reuse the view for an index.
     * resetImagesData clears this cache.
     */
    private List<CornerImageView> imageViews = new ArrayList<CornerImageView>();
    /**
     * Stored by onMeasure so that layoutChildren can size its cells from it.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int rowCount;
    private int columnCount;

    public PoTeamView(Context context) {
        super(context);
    }

    public PoTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) getResources().getDimension(R.dimen.item_card_view_gap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size recorded here is replaced by setMeasuredDimension at the end of the method.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        // By default each child gets half of each side; with a 400x400 box that is 200x200, which
        // is the four-image case.
        int childWidth = measuredWidth/2 ;
        int childHeight = measuredHeight/2 ;

        int childCount = getChildCount();
        for (int i = 0; i <childCount ; i++) {
            // One child fills the box, two children each get half the width at full height, and
            // with three the first is full height while the other two stay half by half.
            if(childCount == 1){
                childWidth = measuredWidth;
                childHeight = measuredHeight;
            }else if(childCount == 2){
                childHeight = measuredHeight;
            }else if (childCount == 3) {
                 childHeight = (i==0) ? measuredHeight: measuredHeight/2;
            }
            int childMeasureSpecWith = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int childMeasureSpecHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            getChildAt(i).measure(childMeasureSpecWith,childMeasureSpecHeight);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Called from onLayout, so binding and placement run again on every layout pass.
     */
    public void layoutChildren() {
        if (null != items) {
            final int imageCount = items.size();
            for (int i = 0; i < imageCount; i++) {
                int cl, ct, cr, cb;
                final CornerImageView child = (CornerImageView) getChildAt(i);
                if (null != child) {
                    if (null != adapter) {
                        // bindImage can therefore run many times for the same item.
                        adapter.bindImage(getContext(), child, items.get(i), i);
                    }
                    // The cell index comes from columnCount, which setImagesData sets; with two
                    // columns, i = 3 gives row 1 and column 1.
                    int childRow = i / columnCount;
                    int childCol = i % columnCount;

                    // Cells are square with side measuredWidth / columnCount, and their tops also
                    // step by childWidth, so rows are spaced by the width.
                    int childWidth = measuredWidth / columnCount;
                    int childAllWidth =( measuredHeight + gap) / 2 ;
                    int childAllHeight =( measuredHeight - gap) / 2 ;

                    int childAllWidth2 =( measuredWidth + gap) / 2 ;
                    int childAllHeight2 =( measuredWidth - gap) / 2 ;

                    int childAvaHwidth=(measuredHeight -childWidth )/2 ;

                    cl = childCol * childWidth ;
                    ct = childRow * childWidth ;
                    cr = cl + childWidth;
                    cb = ct + childWidth;

                    // A single item gets one cell, which is a square the full width of the view.
                    if(imageCount == 1) {
                        child.layout(cl, ct, cr, cb);

                    }else if(imageCount ==2) {
                        // 2*1图

                        if(i==0){
                            // With width 400 and gap 10, item 0 is placed at (0,0,195,400) and
                            // item 1 at (205,0,400,400).
                            child.layout(cl, ct , cr-gap/2 , childWidth*2);
                        }else {
                            child.layout(cl+gap/2, 0 , cr , childWidth*2);
                        }

                    }else if(imageCount ==3) {
                            //  ------
                            //		|  |
                            //  -  --
                        if(i==0){
                            // 第一个2*1 图
                            child.layout(cl, ct , cr-gap/2 , childWidth*2);
                        }else if(i==1){
                            // The second item sits top right and the third is shifted one cell to
                            // the right on row 1, so both stack beside the tall first image. With
                            // width 400 and gap 10 they land at (205,0,400,195) and
                            // (205,205,400,400).
                            child.layout(cl+gap/2, ct , cr, cb-gap/2);
                        }else{
                            child.layout(cl+childWidth+gap/2, ct+gap/2, cr+childWidth, cb);

                        }

                    }else if(imageCount ==4){
                    // 2*2图
                        switch (i) {
                            case 0:
                                // Each cell gives up gap/2 on the sides it shares with a
                                // neighbour; with width 400 and gap 10, item 0 is (0,0,195,195)
                                // and item 3 is (205,205,400,400).
                                child.layout(cl, ct, cr-gap/2, cb-gap/2);
                                break;
                            case 1:
                                child.layout(cl+gap/2, ct, cr, cb-gap/2);
                                break;
                            case 2:
                                child.layout(cl, ct+gap/2, cr-gap/2, cb);
                                break;
                            case 3:
                                child.layout(cl+gap/2, ct+gap/2, cr, cb);
                                break;
                            default:
                                child.layout(cl, ct, cr, cb);
                                break;
                        }
                    }

                    final int position = i;
                    // A new listener replaces the old one on each pass. The final copy of i lets
                    // the callback pass the right item and position to bindThumbnail.
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.bindThumbnail(items.get(position), child, position);
                        }
                    });
                }
            }

        }
    }


    public void setImagesData(List<T> items) {
        // A null or empty list hides the view and returns, leaving the children and items
        // unchanged.
        boolean visiable = !(null == items || items.isEmpty());
        if (visiable) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        if (maxCount > 0 && items.size() > maxCount) {
            // subList returns a view backed by the caller's list rather than a separate list.
            items = items.subList(0, maxCount);
        }
        int[] matrix = computeGrid(items.size());
        rowCount = matrix[0];
        columnCount = matrix[1];

        // On the first call every child is created; on later calls only the difference in size is
        // removed from the end or appended.
        if (null == this.items) {
            for (int i = 0; i < items.size(); i++) {
                CornerImageView image = createImageView(i);
                if (null == image) {
                    // If no adapter is set, no view can be made, so the method stops and items
                    // keeps its old value.
                    return;
                }
                LayoutParams lp = generateDefaultLayoutParams();
                addView(image, lp);
            }
        } else {
            int oldSize = this.items.size();
            int newSize = items.size();
            if (oldSize > newSize) {
                removeViews(newSize, oldSize - newSize);

            } else if (oldSize < newSize) {
                for (int i = oldSize; i < newSize; i++) {
                    CornerImageView image = createImageView(i);
                    if (null == image) {
                        return;
                    }
                    LayoutParams lp = generateDefaultLayoutParams();
                    addView(image, lp);

                }
            }
        }

        // items is assigned only after the child count matches it, so layoutChildren finds a child
        // for every index.
        this.items = items;
        requestLayout();
    }

    public void resetImagesData(List<T> items) {
        boolean visiable = !(null == items || items.isEmpty());
        if (visiable) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        if (maxCount > 0 && items.size() > maxCount) {
            items = items.subList(0, maxCount);
        }
        int[] matrix = computeGrid(items.size());
        rowCount = matrix[0];
        columnCount = matrix[1];

        // Unlike setImagesData, this drops every view and the cache, so the adapter builds fresh
        // image views.
        removeAllViews();
        imageViews.clear();

        for (int i = 0; i < items.size(); i++) {
            CornerImageView image = createImageView(i);
            if (null == image) {
                return;
            }
            LayoutParams lp = generateDefaultLayoutParams();
            addView(image, lp);
        }
        this.items = items;

        requestLayout();
    }

    private CornerImageView createImageView(int position) {
        CornerImageView imageView = null;
        // A cached view is reused for this position. Otherwise a new one is appended, which keeps
        // the index equal to the position only when positions are asked for in increasing order.
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else if(null != adapter) {
            imageView = adapter.createImageView(getContext());
            imageViews.add(imageView);
        }else{
            // Returns null in this case, and the callers above stop adding views.
            Logger.d("PoTeamView","Your must set a PoTeamViewAdapter for PoTeamView");
        }
        return imageView;
    }
    public void refreshItem(List<T> items, final int position) {
        this.items = items;
        // position must be the index of a current child. The rebind is posted to that child's
        // queue, so it runs after the work already queued there, and it reads the new list through
        // PoTeamView.this.items.
        getChildAt(position).post(new Runnable() {
            @Override
            public void run() {
                adapter.bindImage(getContext(), (CornerImageView) getChildAt(position), PoTeamView.this.items.get(position), position);
            }
        });

    }

    /**
     * compute image grid
     *
     * @param count
     * @return {row, column}
     */
    protected static int[] computeGrid(int count) {
        int[] g = new int[2];

        // A count of 2 gives 1 row and 2 columns, a count of 0 gives 1 row and 0 columns, and
        // counts of 3 or 4 both give 2 by 2.
        if (count < 3) {
            g[0] = 1;
            g[1] = count;	//	columns
        } else if (count <= 4) {
            g[0] = 2;
            g[1] = 2;			//	columns   一行两个图
        } else {
            // Rows round up, so 7 gives 2 full rows plus 1, which is 3 rows of 3 columns.
            int rows = count / 3;
            g[0] = count % 3 == 0 ? rows : rows + 1;
            g[1] = 3; //一行三个
        }
        return g;
    }

    public  void setAdapter(PoTeamViewAdapter adapter) {
        this.adapter = adapter;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec); // 测量的类型
        int specSize = MeasureSpec.getSize(measureSpec); // 测量的宽度
        int result = 300;
        // EXACTLY uses the given size, AT_MOST caps the 300 px default at the given size, and
        // UNSPECIFIED keeps 300.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Follows the same rule as measureWidth, also with a 300 px default.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 300;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }



}
