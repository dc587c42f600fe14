// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows carry a menu
// (made by the SwipeMenuCreator for the row's view type). Swiping a row left or long-pressing it
// opens its menu, swiping right closes it; a click on a menu button calls onMenuItemClick, and the
// menu closes unless that returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        // true keeps the menu open
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;

    private int openPosition = INVALID_POSITION;
    private int touchPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private boolean swiping;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (menuAt(position).items.isEmpty()) {
                    return false;
                }
                smoothOpenMenu(position);
                return true;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void smoothOpenMenu(int position) {
        if (position == openPosition || position < 0 || getAdapter() == null || position >= getAdapter().getCount()
                || menuAt(position).items.isEmpty()) {
            return;
        }
        smoothCloseMenu();
        openPosition = position;
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof Row) {
            ((Row) row).menuView.setVisibility(VISIBLE);
        }
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuOpen(position);
        }
    }

    public void smoothCloseMenu() {
        if (openPosition == INVALID_POSITION) {
            return;
        }
        int closed = openPosition;
        openPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Row) {
                ((Row) getChildAt(i)).menuView.setVisibility(GONE);
            }
        }
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuClose(closed);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touchPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchPosition);
                    }
                    cancelPress(ev);
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (ev.getX() < downX) {
                            smoothOpenMenu(touchPosition);
                        } else {
                            smoothCloseMenu();
                        }
                    }
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private ListAdapter inner() {
        return ((MenuAdapter) getAdapter()).adapter;
    }

    private SwipeMenu menuAt(int position) {
        SwipeMenu menu = new SwipeMenu(getContext(), inner().getItemViewType(position));
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    // One row: the adapter's view and, right of it, the menu (shown while open).
    private static class Row extends LinearLayout {
        View content;
        final LinearLayout menuView;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            ViewGroup.LayoutParams old = view.getLayoutParams();
            int height = old != null ? old.height : LayoutParams.WRAP_CONTENT;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content = view;
            addView(view, 0, new LayoutParams(0, height, 1));
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            final SwipeMenu menu = menuAt(position);
            row.menuView.removeAllViews();
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                View button = buttonFor(menu.items.get(i));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            SwipeMenuListView.this.smoothCloseMenu();
                        }
                    }
                });
                row.menuView.addView(button);
            }
            row.menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
            return row;
        }

        private View buttonFor(SwipeMenuItem item) {
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setLayoutParams(new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            if (item.icon != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.icon);
                button.addView(icon);
            }
            if (item.title != null) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setGravity(Gravity.CENTER);
                if (item.titleSize > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                title.setTextColor(item.titleColor);
                button.addView(title);
            }
            return button;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
