/*
 * Grid that lets a long-pressed item be dragged to a new position. A down event records the touch
 * and installs a long-click listener that snapshots the item into a separate window through
 * WindowManager, hides the real cell and puts the DragAdapter into edit mode. While the finger
 * moves, onTouchEvent moves that overlay and handleDragMove slides the cells between the item and
 * the cell under the finger. When the drop target's slide ends, the adapter moves the item. On
 * lift the listener is told the screen point, the overlay is removed and the adapter is locked
 * again.
 */
package com.syrovan.poclient.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.adapter.DragAdapter;

public class DragGrid extends GridView {

    private boolean isDragging;// 是否正在拖动

    private int spacingY; // Y轴间距
    private double scaleFactor; // 放大倍数

    private WindowManager windowManager;// windows窗口控制类
    private WindowManager.LayoutParams dragLayoutParams;// 用来控制dragView的参数


    private View dragView;// 拖动的View
    public int dragPosition;// 当前选中的item
    private int originPosition;// 当前选中的原始item
    private int dropPosition;// 放下的停靠位置

    private boolean isWobbling; // 摇动与否

    // 手指在item内的偏移
    private int itemOffsetX;
    private int itemOffsetY;
    // 每个item高度
    private int itemHeight;
    // 每个item宽度
    private int itemWidth;

    /**
     * True while a neighbour shift runs; onTouchEvent skips handleDragMove until the drop target's
     * animation commits the move.
     */
    private boolean isAnimating = false;
    private boolean isLongPressed;

    private int targetIndex;
    private int numColumns;
    private long downItemId;
    private Vibrator vibrator;
    private int itemCount;
    private int remainderCount;
    private String animationTag;
    private int spacingX;
    private int rowCount;

    private ViewGroup lastDragItem;
    private ViewGroup selectedItem;

    /**
     * Down coordinates in the grid's own space, refreshed on every ACTION_DOWN in both touch
     * handlers; startX and startY give the finger offset inside the item.
     */
    public int downX;
    public int downY;
    public int startX;
    public int startY;

    /**
     * Screen coordinates minus grid coordinates of the down event that started the drag.
     */
    int rawOffsetX;
    int rawOffsetY;

    /**
     * Called only on ACTION_UP while a drag overlay exists.
     */
    private OnMoveListener onMoveListener;

    private AbsListView.OnScrollListener userScrollListener;

    public interface OnMoveListener {
        void onItemDropped(int x, int y, View view, int originPosition);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /**
     * On each ACTION_DOWN this records the touch and reinstalls the long-click listener so that it
     * reads this down event; whether to intercept is left to GridView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = (int) ev.getX();
            this.downY = (int) ev.getY();
            this.startX = (int) ev.getX();
            this.startY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 要实现的拖动功能，则必然要重写在该控件上的OnTouchEvent事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until a long press has created the overlay, touches go to GridView unchanged.
        if (dragView == null || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) ev.getX();
                this.startX = (int) ev.getX();
                this.downY = (int) ev.getY();
                this.startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The listener runs before removeDragView, so it still receives the overlay view;
                // the coordinates are screen (raw) ones.
                if (onMoveListener != null && dragView != null) {
                    onMoveListener.onItemDropped((int) ev.getRawX(), (int) ev.getRawY(), dragView, originPosition);
                }
                removeDragView();
                // Recomputes dropPosition from the lift point, then locks the adapter and
                // refreshes it.
                updateDropPosition(x, y);
                // Lets parents intercept again, undoing the request made at the long press.
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel removes the overlay without notifying the listener or locking the
                // adapter.
                removeDragView();
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // 按下移动时，以新的坐标更新dragView的位置
                updateDragViewPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                // Further moves are ignored while a shift is animating, so positions change only
                // after moveItem commits.
                if (!isAnimating) {
                    handleDragMove(x, y);
                }
                int tempPosition = pointToPosition(x, y);
                if (!(tempPosition == INVALID_POSITION)) {
                }
                break;

            default:
                break;
        }
        // Every event still reaches GridView, including during a drag.
        return super.onTouchEvent(ev);
    }

    /**
     * Keeps the touch point at the same offset inside the overlay: raw (500, 800) with offset (30,
     * 40) places the overlay's top-left at (470, 760).
     */
    private void updateDragViewPosition(int x, int y, int rawX, int rawY) {
        if (dragView != null) {
            dragLayoutParams.alpha = 0.6f;
            dragLayoutParams.x = rawX - itemOffsetX;
            dragLayoutParams.y = rawY - itemOffsetY;
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * Uses grid coordinates; pointToPosition gives INVALID_POSITION when the lift point is over no
     * item.
     */
    private void updateDropPosition(int x, int y) {
        dropPosition = pointToPosition(x, y);
        DragAdapter adapter = (DragAdapter) this.getAdapter();
        adapter.setLocked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Installs a long-click listener that closes over ev, the latest down event, and takes its
     * coordinates and raw offsets from it.
     */
    public void setOnItemClickListener(final MotionEvent ev) {
        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                originPosition = position;
                dragPosition = position;
                // Position count-1 and above is refused, so the last adapter item cannot be
                // dragged: with 9 items only positions 0 to 7 start a drag.
                if (originPosition >= (getAdapter().getCount() - 1)) {
                    return false;
                }
                // Keeps parents from taking the moves that follow.
                requestDisallowInterceptTouchEvent(true);
                resetDragState();
                /**
                 * 长按后整个item跟着抖动
                 */
                isLongPressed = true;
                isWobbling = true;
                /**
                 *  进入编辑模式则记录下选中的item配置其选中的样式
                 */
                selectedItem = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());
                downItemId = getAdapter().getItemId(position);
                isDragging = true;
                /**
                 * 设置拖动时文字选中样式
                 */
                TextView gallery_name = (TextView) selectedItem
                        .findViewById(R.id.tv_drag_name);
                gallery_name.setSelected(true);
                gallery_name.setEnabled(false);
                DragAdapter adapter = (DragAdapter) getAdapter();
                adapter.setEditable(true);
                adapter.notifyDataSetChanged();
                // Sizes from the selected cell serve as the cell size for all shift animations.
                itemHeight = selectedItem.getHeight();
                itemWidth = selectedItem.getWidth();
                itemCount = getCount();
                numColumns = getNumColumns();
                // Rows round up: 10 items in 3 columns give 3 rows with a remainder of 1, so
                // rowCount becomes 4.
                rowCount = itemCount / numColumns;
                remainderCount = itemCount % numColumns;
                if (remainderCount != 0) {
                    rowCount++;
                }

                if (dragPosition != INVALID_POSITION) {
                    // Finger offset inside the item keeps the overlay under the finger: startX 130
                    // with item left 100 gives itemOffsetX 30.
                    itemOffsetX = startX - selectedItem.getLeft();
                    itemOffsetY = startY - selectedItem.getTop();

                    rawOffsetX = (int) (ev.getRawX() - x);
                    rawOffsetY = (int) (ev.getRawY() - y);
                    lastDragItem = selectedItem;
                    /**
                     * 获取我们长按的当前item的镜像，通过镜像生成快照
                     */
                    selectedItem.destroyDrawingCache();
                    selectedItem.setDrawingCacheEnabled(true);
                    Bitmap dragBitmap = Bitmap.createBitmap(selectedItem
                            .getDrawingCache());
                    // A 50 ms vibration marks the drag start, using the vibrator fetched in the
                    // constructor.
                    vibrator.vibrate(50);

                    /**
                     * 在手指触碰的位置建立item的快照
                     */
                    createDragView(dragBitmap, (int) ev.getRawX(),
                            (int) ev.getRawY());
                    /**
                     *  让之前选中的item消失,并进入编辑模式
                     */
                    enterDragMode();
                    // The real cell is hidden so that only the floating overlay shows at that
                    // spot.
                    selectedItem.setVisibility(View.INVISIBLE);
                    isAnimating = false;
                    requestDisallowInterceptTouchEvent(true);
                    // Returning true consumes the long press, so no click follows.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Puts the bitmap in its own window at screen point (x, y) less the finger offset, sized by
     * scaleFactor times the bitmap size.
     */
    public void createDragView(Bitmap bitmap, int x, int y) {
        // 首先要先清除前一个快照，也就是保证初始化的快照只创建一次，防止重复创建
        removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();// 设定DragLayout参数
        // TOP|LEFT makes x and y absolute screen offsets of the overlay's top-left corner.
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = x - itemOffsetX;
        dragLayoutParams.y = y - itemOffsetY;
        dragLayoutParams.width = (int) (scaleFactor * bitmap.getWidth());
        dragLayoutParams.height = (int) (scaleFactor * bitmap.getHeight());
        // The overlay is neither touchable nor focusable, so touches keep going to the grid under
        // it.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);// "window"
        windowManager.addView(imageView, dragLayoutParams);
        dragView = imageView;
    }

    /**
     * Does nothing when there is no overlay; clearing dragView is what makes onTouchEvent hand
     * events back to GridView.
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * Always measures with an AT_MOST height of Integer.MAX_VALUE >> 2, whatever the parent
     * allows, so the grid takes the height of all rows; the shift keeps the size clear of a
     * MeasureSpec's mode bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    /**
     * 进入拖动编辑模式。
     */
    private void enterDragMode() {
        ((DragAdapter) getAdapter()).setLocked(false);
    }

    /**
     * toX and toY are fractions of the view's own size, so 1 means one cell; fillAfter keeps the
     * shifted pose after the 300 ms end until the adapter reorders.
     */
    public Animation createShiftAnimation(float toX, float toY) {
        TranslateAnimation shift = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toX,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        shift.setFillAfter(true);
        shift.setDuration(300);
        return shift;
    }

    /**
     * Moves each cell between the dragged item and the cell under the finger one slot toward the
     * gap; the move is committed in the adapter when the drop target's animation ends.
     */
    public void handleDragMove(int x, int y) {
        int position = pointToPosition(x, y);
        // Only positions below DragAdapter.sCount count as targets, and they must also be valid
        // and differ from the current drag position.
        if (position < DragAdapter.sCount && position != INVALID_POSITION
                && position != dragPosition) {
            dropPosition = position;
            // The slot count is always measured from the item's committed position.
            if (dragPosition != originPosition) {
                dragPosition = originPosition;
            }

            int empty;
            if (dragPosition == originPosition || dragPosition != dropPosition) {
                // empty is the signed number of slots from drag to drop: dragging 1 onto 4 gives
                // 3, so items 2, 3 and 4 each move one slot back.
                empty = dropPosition - dragPosition;
            } else {
                empty = 0;
            }

            if (empty != 0) {
                int feasible = Math.abs(empty);
                // Adapter positions are used directly as child indexes here and below.
                if (position != dragPosition) {
                    ((ViewGroup) getChildAt(dragPosition))
                            .setVisibility(View.INVISIBLE);
                    // gainX is one cell pitch in units of the cell's width: spacing 10 and width
                    // 100 give 1.1; gainY does the same for rows.
                    float gainX = ((float) spacingX / itemWidth + 1f);
                    float gainY = ((float) spacingY / itemHeight + 1f);
                    for (int i = 0; i < feasible; i++) {
                        float move = 0f;
                        float handDo = 0f;

                        if (empty > 0) {
                            targetIndex = dragPosition + i + 1;

                            // A target in the same row as the drag start slides left one cell.
                            if (dragPosition / numColumns == targetIndex
                                    / numColumns) {
                                move = 0;
                                handDo = -gainX;
                            } else {
                                // A target at a multiple of 4 moves to the end of the row above,
                                // up one row and right three cells: dragging 1 onto 4 sends item 4
                                // into the last column of row 0.
                                if (targetIndex % 4 == 0) {
                                    move = -gainY;
                                    handDo = 3 * gainX;
                                } else {
                                    move = 0;
                                    handDo = -gainX;
                                }
                            }
                        } else {
                            // Dragging backwards: items from drag-1 down to drop each move one
                            // slot forward.
                            targetIndex = dragPosition - i - 1;

                            if (dragPosition / numColumns == targetIndex
                                    / numColumns) {
                                move = 0;
                                handDo = gainX;
                            } else {
                                // A target whose index plus one is a multiple of 4 wraps to the
                                // start of the next row, down one row and left three cells:
                                // dragging 5 onto 1 moves item 3 to slot 4.
                                if ((targetIndex + 1) % 4 == 0) {
                                    move = gainY;
                                    handDo = -3 * gainX;
                                } else {
                                    move = 0;
                                    handDo = gainX;
                                }
                            }
                        }
                        ViewGroup mv = (ViewGroup) getChildAt(targetIndex);
                        Animation amin = createShiftAnimation(handDo, move);
                        mv.startAnimation(amin);
                        // Only the drop target's animation is remembered, by its toString, and
                        // only that one commits the move in onAnimationEnd.
                        if (targetIndex == dropPosition) {
                            animationTag = amin.toString();
                        }
                        amin.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Blocks handleDragMove from onTouchEvent until the commit below.
                                isAnimating = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (animation.toString().equalsIgnoreCase(
                                        animationTag)) {
                                    DragAdapter dadapter = ((DragAdapter) getAdapter());
                                    // Commits the reorder; after it the dragged item's origin and
                                    // drag positions both equal the drop position.
                                    dadapter.moveItem(originPosition,
                                            dropPosition);
                                    originPosition = dropPosition;
                                    dragPosition = dropPosition;
                                    isAnimating = false;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void resetDragState() {
    }

    /**
     * The vibrator for long-press feedback is fetched here.
     */
    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        this.isWobbling = wobbleInEditMode;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View child0 = getChildAt(0);
    }
}
