/*
 * Letter index bar that draws "#" and A to Z down an ImageButton. On touch it maps the Y position
 * to a letter, looks that letter up in alphaIndexer and scrolls the ListView to the matching row,
 * shifted past any header rows. It also shows the letter in an overlay TextView and hides the
 * overlay when the finger lifts. bindToActivity, setListView, setAlphaIndexer and setHeight must
 * all be called before touches arrive, because onTouchEvent reads overlayText, listView,
 * alphaIndexer and barHeight directly. selectedIndex carries the touched letter from onTouchEvent
 * to onDraw.
 */
package com.syrovan.poclient.aui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;

import java.util.HashMap;

public class QuickAlphabeticBar extends ImageButton {

    private String[] letters = new String[]{"#","A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    //各个字母位置
    private HashMap<String, Integer> alphaIndexer;

    private Handler handler;
    private ListView listView;
    private TextView overlayText;
    // 画笔
    Paint paint = new Paint();
    // 是否触摸
    boolean touching = false;
    //索引条高度
    private float barHeight;

    // 获取选择
    int selectedIndex = -1;

    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindToActivity(Activity activity) {
        // The overlay is looked up by id in the activity's layout, so that layout must contain a
        // TextView with id fast_position.
        overlayText = (TextView) activity.findViewById(R.id.fast_position);
        overlayText.setVisibility(View.INVISIBLE);
        handler = new Handler();

    }

    /**
     * 设置listView
     *
     * @param listView
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 设置一级索引
     *
     * @param alphaIndexer
     */
    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
        Logger.d("alphaIndexer" + alphaIndexer.toString());
    }

    /**
     * 设置高度
     *
     * @param barHeight
     */
    public void setHeight(float barHeight) {
        this.barHeight = barHeight;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        //获取Y轴
        float y = event.getY();

        // 先前的选中index
        int oldIndex = selectedIndex;

        //letters 选中 index
        int newIndex = (int) (y / (barHeight / letters.length));
        // Each letter covers barHeight / 27; with barHeight 540 that is 20 px, so y = 45 gives
        // index 2, which is "B".
        if (newIndex > -1 && newIndex < letters.length) { //保证不越界
            String key = letters[newIndex];
            if (alphaIndexer.containsKey(key)) {
                int pos = alphaIndexer.get(key);//获取该字母索引的位置
                // Header rows come before the data rows in the ListView, so the index is shifted
                // by the header count.
                if (listView.getHeaderViewsCount() > 0) {//防止有头部
                    listView.setSelectionFromTop(pos
                            + listView.getHeaderViewsCount(), 0);
                } else {
                    listView.setSelectionFromTop(pos, 0);
                }
            }
            // The overlay text changes even when the letter has no entry in alphaIndexer.
            overlayText.setText(letters[newIndex]);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (oldIndex != newIndex) {
                    // Index 0 ("#") is never stored as selectedIndex, so it never gets the bold
                    // highlight.
                    if (newIndex > 0 && newIndex < letters.length) {
                        //newIndex =0 代表#不属于浮标的范围
                        selectedIndex = newIndex;
                        invalidate(); //避免重复绘制
                    }
                }
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (overlayText != null && overlayText.getVisibility() == View.INVISIBLE) {
                            }
                        }
                    });
                }
                break;
            // On release the selection is cleared and the overlay is hidden through the handler,
            // which stays null until bindToActivity has run.
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (overlayText != null && overlayText.getVisibility() == View.VISIBLE) {
                                overlayText.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != newIndex) {
                    if (newIndex > 0 && newIndex < letters.length) {
                        selectedIndex = newIndex;
                    }
                }
                break;
        }
        // Returning the superclass result keeps the ImageButton's own press and click handling.
        return super.onTouchEvent(event);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
        }
        //获取高度, 获取宽度
        int height = getHeight();
        int width = getWidth();
        //单位字母高度
        float singleHeight = (float) (height / letters.length);
        //遍历字母
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.ppt_tv_gray));
            paint.setTextSize(getResources().getDimension(R.dimen.type5));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Only the selected letter gets fake bold, and reset below clears it before the next
            // letter is drawn.
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }

            //X 位置
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            //Y 位置
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(letters[i], xPos, yPos, paint);

            // Clearing the paint means every attribute is set again on each pass of the loop.
            paint.reset();// 重置画笔
        }

    }

}
