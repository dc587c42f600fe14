/*
 * Draws and drives a vertical section index for a RecyclerView. A rounded strip along the right
 * edge lists the adapter's section titles, and touching it scrolls the list to the first item of
 * the touched section. setAdapter takes the titles from an adapter that implements SectionIndexer.
 * setSize must run before draw or any touch, because it creates the bounds rectangle that both
 * use. handleTouch sets selectedIndex from the finger's y, and draw reads it to show a large
 * centred bubble with that title; lifting the finger resets it to -1 and the bubble is no longer
 * drawn.
 */
package com.syrovan.poclient.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

public class IndexScrollerRecycler {
    /**
     * Strip rectangle in view coordinates; it stays null until setSize runs.
     */
    private RectF bounds;
    private float density;
    private float padding;
    private RecyclerView recyclerView;
    private float bubblePadding;
    private float width;
    private boolean isTouching;
    private String[] sections;
    private String backgroundColor;
    private int textColor;
    private int alpha;
    /**
     * -1 means no section is being touched; any other value is an index into sections.
     */
    private int selectedIndex = -1;
    private float textScale;
    private SectionIndexer sectionIndexer;
    private int viewWidth;
    private int viewHeight;
    private Handler handler = new Handler();

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(backgroundColor));
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, paint);
        if(sections != null && sections.length > 0){
            if(selectedIndex >= 0){
                Paint curveBackPaint = new Paint();
                curveBackPaint.setColor(Color.BLACK);
                curveBackPaint.setAlpha(96);
                curveBackPaint.setAntiAlias(true);
                curveBackPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(50 * textScale);
                // The bubble is a square whose side is the text's line height plus bubblePadding
                // on each side, placed in the middle of the whole view.
                float textWidth = textPaint.measureText(sections[selectedIndex]);
                float size = textPaint.descent() - textPaint.ascent() + 2 * bubblePadding;
                RectF rectF = new RectF((viewWidth - size) / 2, (viewHeight - size) / 2, (viewWidth - size) / 2 + size, (viewHeight - size) / 2 + size);
                canvas.drawRoundRect(rectF, 5 * density, 5 * density, curveBackPaint);
                // Text is centred horizontally in the bubble. The y value is a baseline, so
                // subtracting the negative ascent moves the glyphs down below the top padding.
                canvas.drawText(sections[selectedIndex], rectF.left + (size - textWidth) / 2 - 1, rectF.top + bubblePadding - textPaint.ascent() + 1, textPaint);
                scheduleHide(300);
            }
            Paint textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(12 * textScale);
            // Each title gets an equal slice of the strip's height after top and bottom padding;
            // for example, height 500, padding 10 and 24 sections give slices of 20.
            float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
            // Splits the space left over in a slice evenly above and below the text line, so each
            // title sits vertically centred in its slice.
            float textPadding = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (width - textPaint.measureText(sections[i])) / 2;
                canvas.drawText(sections[i], paddingLeft + bounds.left, bounds.top + padding + i * sectionHeight + textPadding - textPaint.ascent(), textPaint);
            }
        }
    }

    /**
     * Returns true only while the gesture belongs to the index: a down inside the strip, or any
     * move after such a down. Scrolling needs a LinearLayoutManager for the cast and a
     * SectionIndexer set by setAdapter.
     */
    public boolean handleTouch(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(contains(event.getX(), event.getY())) {
                    isTouching = true;
                    selectedIndex = getSectionForY(event.getY());
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(sectionIndexer.getPositionForSection(selectedIndex), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(isTouching) {
                    // Moves that leave the strip keep the last selection but are still consumed.
                    if(contains(event.getX(), event.getY())) {
                        selectedIndex = getSectionForY(event.getY());
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(sectionIndexer.getPositionForSection(selectedIndex), 0);
                    }
                    return true;
                }
                break;
            // An up is not consumed, since it falls through to return false. It clears the
            // selection so the bubble stops being drawn.
            case MotionEvent.ACTION_UP:
                if(isTouching) {
                    isTouching = false;
                    selectedIndex = -1;
                }
                break;
        }
        return false;
    }

    public void setSize(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The strip is width wide and inset by padding from the right, top and bottom edges; for
        // example, w 1080, padding 10 and width 60 give left 1010 and right 1070.
        bounds = new RectF(w - padding - width, padding, w - padding, h - padding);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Adapters without SectionIndexer leave the previous sections and indexer in place.
        if(adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            // getSections returns Object[], so this cast needs the adapter to return an actual
            // String[].
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public boolean contains(float x, float y) {
        // Only the left edge limits x, so any point right of bounds.left at a height within the
        // strip counts as inside.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    /**
     * Points in the top padding map to 0 and points in the bottom padding to the last section. In
     * between, the offset is divided by the slice height used in draw; for example, top 10,
     * padding 10, height 500, 24 sections and y 75 give (75-20)/20 = 2.
     */
    private int getSectionForY(float y) {
        if(sections == null || sections.length == 0)
            return 0;
        if(y < bounds.top + padding)
            return 0;
        if(y >=bounds.top + bounds.height() - padding)
            return sections.length-1;
        return (int)((y - bounds.top - padding) / ((bounds.height() - 2 * padding) / sections.length));
    }

    // drops pending message 0 and posts message 1 after the given delay
    private void scheduleHide(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(1,SystemClock.uptimeMillis() + delay);
    }
}
