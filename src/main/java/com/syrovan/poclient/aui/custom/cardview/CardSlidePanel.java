/*
 * A stack of swipeable cards drawn as a ViewGroup: the child cards are kept in viewList with index
 * 0 on top, and each lower card is drawn smaller and lower than the one above it. ViewDragHelper
 * drags the top card, and while it moves the card beneath grows toward the top slot. On release,
 * on a button click or through the public fly methods, the card either settles back to origin or
 * slides away and is queued in flyingList. When the settle ends, computeScroll calls
 * moveTopCardToBack, which moves that card to the bottom of the stack, binds the next data item to
 * it and advances currentIndex. Fewer than five data items selects a fly mode and five or more a
 * deck mode, and the two modes handle clicks and releases differently. setupCards must run before
 * loadCards, because the buttons it binds are used there.
 */
package com.syrovan.poclient.aui.custom.cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.PoTeamView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "NewApi", "ClickableViewAccessibility" })
public class CardSlidePanel extends ViewGroup {

	private static final String TAG = CardSlidePanel.class.getSimpleName();

	// Created in the constructor with sensitivity 10; it drives both finger drags and every
	// programmatic slide that computeScroll continues.
	private final ViewDragHelper dragHelper;

	// Stays null until loadCards or insertCard creates it; its size below 5 selects fly mode over
	// deck mode.
	private List<CardDataItem> dataList;
	// Stack order with 0 on top; moveTopCardToBack rotates a recycled card from the front to the
	// end.
	private List<CardItemView> viewList = new ArrayList<>();
	// Cards sent away by a slide that still await recycling; each moveTopCardToBack handles only
	// entry 0.
	private List<View> flyingList = new ArrayList<>();
	private OnClickListener clickListener;
	private View bottomLayout;
	private View leftButton, rightButton, middleButton;

	// Top card resting position from onLayout; because that card gets offset 0, this is (0, 0),
	// and all drag distances are measured from it.
	private int originX = 0, originY = 0;
	private int panelWidth = 0, panelHeight = 0;
	// From the top card's measured size; fly targets such as -cardWidth put the card wholly past
	// the left edge.
	private int cardWidth = 0, cardHeight = 0;
	private int bottomGap = 40;   /** 底下按钮和第一张卡片的距离 */
	private int stackOffset = 40; /** 叠卡偏移距离 */
	// onMeasure replaces both thresholds with a third of the panel size, e.g. 1080 px wide gives
	// 360.
	private int horizontalThreshold = 300; /** 达到横向滑走的距离 */
	private int verticalThreshold = 400;   /** 达到纵向滑走的距离 */

	// Held while flyingList and viewList are reordered in moveTopCardToBack, flyCardByButton and
	// peekCardByButton.
	private Object lock = new Object();
	// Passed to every listener callback as the card index and advanced by moveTopCardToBack.
	private int currentIndex = 0;
	// When set, it blocks capture and button clicks; computeScroll clears it once the helper is
	// idle.
	private boolean isAnimating = false;
	// Gates capture, fly-mode buttons and the recycling done on ACTION_DOWN.
	private boolean flyEnabled = true;
	private boolean isFlying = false;
	// In deck mode, buttons then only report onCardSwiped with a null view and move nothing.
	private boolean clickButNoFly = false;
	private boolean pending = false;
	// In deck mode, a left swipe then moves nothing and the left button peeks instead of flying.
	private boolean slideNoFly = false;
	private CardSwitchListener switchListener;

	// Paired with MoveDetector, it keeps a touch from being intercepted until the finger has moved
	// more than 5 px.
	private GestureDetectorCompat gestureDetector;

	public CardSlidePanel(Context context) {
		this(context, null);
	}

	public CardSlidePanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardSlidePanel(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attribute indexes 0 and 1 feed bottomGap and stackOffset, and the 40 px defaults remain
		// when an attribute is missing.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.card);
		this.bottomGap = (int) a.getDimension(0, this.bottomGap);
		this.stackOffset = (int) a.getDimension(1, this.stackOffset);
		this.dragHelper = ViewDragHelper.create(this, 10.0f, new DragHelperCallback());
		this.dragHelper.setEdgeTrackingEnabled(1);
		a.recycle();

		// Shared by each card's PoTeamView and the three bottom buttons, told apart by the view
		// passed in.
		this.clickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view instanceof PoTeamView) {
					// The second card sits at scale 1 - 0.08 = 0.92, so the strict test lets only
					// the top card (scale 1.0) report a click.
					if(switchListener != null && view.getScaleX() > 0.92f) {
						switchListener.onCardClicked(view, currentIndex);
					}
				}
				else {
					// Encoding shared with the listener: 0 is left, 1 is right, and any other
					// button, i.e. the middle one, is 2.
					int direction;
					if (view == leftButton) {
						direction = 0;
					} else if(view == rightButton) {
						direction = 1;
					} else {
						direction = 2;
					}

					// This dereferences dataList, so loadCards or insertCard must run before a
					// button is clicked.
					if (dataList.size() < 5) {
						if (flyEnabled && !isAnimating) {
							flyCardByButton(direction);
						}
					}
					else {
						if(clickButNoFly) {
							if(switchListener != null) {
								switchListener.onCardSwiped(null, currentIndex, direction);
							}
						}
						else {
							if (!isAnimating) {
								peekCardByButton(direction);
							}
						}
					}
				}
			}
		};

		this.gestureDetector = new GestureDetectorCompat(context, new MoveDetector());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only once inflation finishes, so the card list is built here.
		setupCards();
	}

	/***
	 * 初始化卡片, 并初始化按钮
	 */
	public void setupCards() {
		viewList.clear();

		// The last child is drawn on top, so walking backwards makes it viewList[0].
		for(int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			// Every other child is cast to CardItemView, so the layout may hold only cards and
			// this bottom layout.
			if(child.getId() == R.id.card_bottom_layout) {
				/** 底下按钮 */
				bottomLayout = child;
				bindBottomButtons();
			} else {
				/** 底下卡片 */
				CardItemView cardItemView = (CardItemView) child;
				// Tag holds the child position plus one, e.g. 4 for the topmost of four cards.
				cardItemView.setTag(i + 1); /** 用于获取显示卡片的顺序 */
				cardItemView.poTeamView.setOnClickListener(this.clickListener);
				this.viewList.add(cardItemView);
				this.viewList.get(viewList.size() - 1).setVisibility(INVISIBLE);
			}
		}
		// This dereferences the buttons, so the layout needs a child with the card_bottom_layout
		// id.
		setButtonVisibility(false);
	}

	/** 获取按钮 */
	private void bindBottomButtons() {
		leftButton = bottomLayout.findViewById(R.id.card_left_btn);
		rightButton = bottomLayout.findViewById(R.id.card_right_btn);
		middleButton = bottomLayout.findViewById(R.id.card_middle_btn);

		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		middleButton.setOnClickListener(clickListener);
	}

	public void moveTopCardToBack() {
		synchronized (lock) {
			if (this.flyingList.size() != 0) { /** 卡片飞走时 */
				CardItemView flyingCard = (CardItemView) this.flyingList.get(0);
				// A card slid back to origin, e.g. by resetTopCard, is still queued; since its
				// left equals originX it is dropped without recycling.
				if (flyingCard.getLeft() == originX) {
					this.flyingList.remove(0);
					return;
				}

				/** 恢复第一张卡片的位置 */
				flyingCard.offsetLeftAndRight(originX - flyingCard.getLeft());
				// This places the card at the third slot, e.g. 80 px below origin at scale 0.84
				// when stackOffset is 40, which matches onLayout's cap for depths 2 and beyond.
				flyingCard.offsetTopAndBottom(originY - flyingCard.getTop() + 2 * stackOffset);
				flyingCard.setScaleX(1 - 0.08f * 2);
				flyingCard.setScaleY(1 - 0.08f * 2);

				/** 其他卡片顺序上前一位 */
				for(int i = viewList.size() - 1; i > 0; i--) {
					viewList.get(i).bringToFront();
				}

				/** 把隐藏的view重新显示 */
				if (currentIndex + 1 < dataList.size()) {
					flyingCard.bindData(dataList.get(currentIndex + 1));
				} else {
					flyingCard.setVisibility(View.INVISIBLE);
				}

				/** 更新第一张卡片顺序 */
				this.viewList.remove(flyingCard);
				this.viewList.add(flyingCard);

				/** 更新飞走列表和当前索引 */
				this.flyingList.remove(0);
				// At the last item the index stays put, so the listener sees the same index again.
				if (currentIndex + 1 < dataList.size()) {
					currentIndex = currentIndex + 1;
				}

				if (this.switchListener != null) {
					// The view reported is the recycled card just moved to the end, not the new
					// top card.
					this.switchListener.onCardShown(viewList.get(viewList.size() - 1), currentIndex);
				}
			}
		}
	}

	private void updateStackPosition(View changedView) { /** changedView的当前位置 */
		// Example: a drag of 150 px right and 50 px up gives (150 + 50) / 400 = 0.5, so the card
		// beneath moves halfway to the top slot.
		int changedLeft = changedView.getLeft();
		int changedTop = changedView.getTop();
		int dxTo0 = Math.abs(changedTop - originY);
		int dxTo1 = Math.abs(changedLeft - originX);

		/** left和top变化共400px时达到1.0 */
		float alpha = (dxTo1 + dxTo0) / 400.0f;
		alpha = alpha > 1.0f ? 1.0f : alpha;
		applyStackTransform(changedView, alpha, 1);
	}

	/**
	 * 根据顶层卡片的移动调整下层卡片的位置和缩放
	 * @param view             被拖动的卡片
	 * @param alpha            移动百分比
	 * @param cardIndex        卡片索引; 1-> position 1
	 */
	private void applyStackTransform(View view, float alpha, int cardIndex) {
		// The offset and scale at depth cardIndex are blended toward those at depth cardIndex - 1.
		// With cardIndex 1, alpha 0.5 and stackOffset 40, the scale is 0.92 + 0.08 * 0.5 = 0.96
		// and the top becomes originY + 20.
		int viewIndex = viewList.indexOf(view);   /** 当前Changed View的位置 */
		int targetPosition = stackOffset * cardIndex;   /** 下层卡片原本的位置 */
		float targetScale = 1 - 0.08f  * cardIndex;   /** 下叠卡片的缩小比例 */
		int vectorOffset = stackOffset * (cardIndex - 1);    /** 上一层卡片的位置 */
		float vectorScale = 1 - 0.08f * (cardIndex - 1);   /** 上叠卡片的缩小比例 */

		float yRatio = alpha;

		float diffScale = vectorScale - targetScale;   /** 上下两层卡片的缩小比例差距 */
		float scale = targetScale + diffScale * yRatio;  /** 当前卡片的缩小比例; 前片静止，后片放大 */

		// The card cardIndex places below the dragged one; onViewPositionChanged checks first that
		// it exists.
		CardItemView changedView =  viewList.get(viewIndex + cardIndex);
		changedView.findViewById(R.id.card_dislike_icon).setAlpha(0); //设置不喜欢icon的透明度
		changedView.findViewById(R.id.card_like_icon).setAlpha(0); //喜欢icon透明度
		changedView.findViewById(R.id.card_super_icon).setAlpha(0); //超级喜欢icon透明度
		// diffScale is reused here for the offset gap, which is -stackOffset when cardIndex is 1.
		diffScale = vectorOffset - targetPosition;

		// The target top minus the current top is applied as a delta, so repeated calls with the
		// same alpha do not drift.
		int offset = (int) (diffScale * yRatio + targetPosition) - changedView.getTop() + originY;

		changedView.offsetTopAndBottom(offset);
		changedView.setScaleX(scale);
		changedView.setScaleY(scale);
	}

	/***
	 * 拖拽卡片的回调
	 */
	private class DragHelperCallback extends ViewDragHelper.Callback {
		/**
		 * Because of the scale test and indexOf <= 0, only viewList[0] passes among the cards; the
		 * bottom layout is excluded separately.
		 */
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			/** 底下的bottomLayout不参与 */
			/** CardList为空 */
			/** 没有卡片 */
			/** 正在减速飞行动画，或不是本View(不是viewList消息队列的第1个元素) */
			/** 除上叠第一片之外不能drag down drag up*/
			/** 不能飞或在动画当中 */
			return
					(child != bottomLayout) &&
					!(dataList == null || dataList.size() == 0) &&
					(child.getVisibility() == VISIBLE) &&
					!(child.getScaleX() <= 0.92f) &&
					!(isAnimating) &&
					(flyEnabled) &&
					(viewList.indexOf(child) <= 0);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if (switchListener != null) {
				Log.v("909090", "changedView.getLeft():" + changedView.getLeft());
				// This equals (left - originX) / half the width when the laid-out and measured
				// widths match. For example, 800 px wide and dragged 200 px right gives 0.5,
				// alpha1 -0.5 and 2 degrees.
				float rotate  = (changedView.getRight() - originX - changedView.getMeasuredWidth() / 2) / (changedView.getMeasuredWidth() / 2.0f) - 1;
				float alpha1  = ((originX - changedView.getLeft()) / (changedView.getMeasuredWidth() / 2.0f));
				// Vertical lift over half the height, reported only in fly mode while the card is
				// within a quarter panel width of x = 0.
				float alpha2  = (dataList.size() < 5 && Math.abs(changedView.getLeft()) < panelWidth * 0.25) ? (originY - changedView.getTop()) / (changedView.getMeasuredHeight() / 2.0f) : 0;
				float degrees = rotate * 4.0f;
				switchListener.onCardDragged(changedView, rotate, alpha1, alpha2, degrees);
			}

			// Only when a card exists below the dragged one, because applyStackTransform reads
			// index + 1.
			if((viewList.indexOf(changedView) + 2) <= viewList.size()) {
				updateStackPosition(changedView);
			}
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// ViewDragHelper's touch-slop check only counts a positive range; it is not a limit,
			// as the clamps below return positions unchanged.
			return 256;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Unclamped, so the card can be dragged past any edge.
			return left;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			return top;
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			if (dataList.size() < 5) {
				onCardReleased(releasedChild, xvel, yvel);
			} else {
				onDeckCardReleased(releasedChild, xvel, yvel);
			}
			// The icons are cleared after either handler, whatever that handler decided.
			releasedChild.findViewById(R.id.card_like_icon).setAlpha(0);
			releasedChild.findViewById(R.id.card_dislike_icon).setAlpha(0);
			releasedChild.findViewById(R.id.card_super_icon).setAlpha(0);
		}
	}

	private void onCardReleased(View releasedCard, float xvel, float yvel) {
		int finalX = originX;
		int finalY = originY;

		int dX = releasedCard.getLeft() - originX;
		int dY = releasedCard.getTop()  - originY;

		// This keeps the slope divisions by dX below from dividing by zero.
		if(dX == 0) { dX = 1; }

		int direction = -1;

		// The path is extended to the panel edge. Example: dX -400, dY 100 and cardWidth 800 go
		// left to originY + (800 * 100 / 400 + 100) = originY + 300, while dX +400 goes right to
		// originY + 200.
		if ((dX > horizontalThreshold) || (dX < -horizontalThreshold)) {
			boolean isLeft = (dX < 0);
			if (isLeft) {
				finalX = -cardWidth;
				finalY = originY + (((cardWidth + originX) * dY / -dX) + dY);
				direction = 0;
			} else {
				finalX = panelWidth;
				finalY = ((cardWidth + originX) * dY / ( dX)) + originY;
				direction = 1;
			}

			// The end point is kept between half a panel above the top and the panel bottom.
			if (finalY > panelHeight) {
				finalY = panelHeight;
			} else if (finalY < -panelHeight/2) {
				finalY = -panelHeight/2;
			}

			if(finalX != originX) {
				// Queued so that computeScroll recycles it after the slide ends.
				flyingList.add(releasedCard);
			}

			isFlying = true;

			if(dragHelper.smoothSlideViewTo(releasedCard, finalX, finalY)) {
				ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
			}

		} else if (dY < -verticalThreshold) {
			direction = 2;
		} else {
			resetTopCard();
		}
		if ((direction >= 0) && (this.switchListener != null)) {
			// This reports the index from before the recycle, because currentIndex advances only
			// after the slide settles.
			this.switchListener.onCardSwiped(releasedCard, currentIndex, direction);
		}
	}

	private void onDeckCardReleased(View releasedCard, float xvel, float yvel) {
		int finalX = originX;
		int finalY = originY;

		int dX = releasedCard.getLeft() - originX;
		int dY = releasedCard.getTop()  - originY;

		if(dX == 0) { dX = 1; }

		int direction = -1;

		// xvel is the release speed in px/s, so a fast flick of more than 900 counts even below
		// the threshold. Right swipes are only reported and move nothing.
		if(xvel > 900 || dX > horizontalThreshold) {
			direction = 1;
			if(switchListener != null) {
				switchListener.onCardSwiped(releasedCard, currentIndex, direction);
			}
		} else if (xvel < -900 || dX < -horizontalThreshold) {
			direction = 0;
			if(!slideNoFly) {
				finalX = -cardWidth;
				// Same slope extension as the left case in onCardReleased.
				finalY = ((cardWidth + originX) * dY / -dX) + dY + originY;

				if (finalY > panelHeight) {
					finalY = panelHeight;
				} else if (finalY < -panelHeight / 2) {
					finalY = -panelHeight / 2;
				}

				if (finalX != originX) {
					flyingList.add(releasedCard);
				}

				if (dragHelper.smoothSlideViewTo(releasedCard, finalX, finalY)) {
					ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
				}
			}
			// Set even when slideNoFly skipped the slide, so isCardFlying reports true until
			// computeScroll clears it.
			isFlying = true;
			if(switchListener != null) {
				switchListener.onCardSwiped(releasedCard, currentIndex, direction);
			}
		} else {
			// Deck mode has no upward swipe; anything short of a side swipe snaps back.
			resetTopCard();
		}
	}

	/**
	 * 通过button对卡片进行操作，包括水平和垂直的操作
	 * @param direction 0：左 1：右 2：上
	 */
	private void flyCardByButton(int direction) {
		synchronized (lock) {
			View flyingCard = viewList.get(0);
			/** 满足条件，不在动画飞走列表 */
			if(flyingCard.getVisibility() == View.VISIBLE && !flyingList.contains(flyingCard)) {
				int finalX = 0;
				int finalY = 0;
				if (direction == 0) {
					finalX = -cardWidth;
				} else if (direction == 1) {
					finalX = panelWidth;
				} else {
					finalX = originX + 10;
					finalY = -cardHeight / 2;
				}
				// A nonzero finalY selects the upward move, which is not queued, so
				// moveTopCardToBack leaves that card above the panel.
				if(finalY != 0) {
					if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
						ViewCompat.postInvalidateOnAnimation(this);
					}
				}
				else if(finalX != 0){
					flyingList.add(flyingCard);
					isFlying = true;
					if(dragHelper.smoothSlideViewTo(flyingCard, finalX, originY + panelHeight)) {
						ViewCompat.postInvalidateOnAnimation(this);
					}
				}

				if(direction >= 0 && switchListener != null) {
					switchListener.onCardSwiped(flyingCard, currentIndex, direction);
				}
			}
		}
	}

	private void peekCardByButton(int direction) {
		synchronized (lock) {
			View flyingCard = viewList.get(0);
			if(flyingCard.getVisibility() == View.VISIBLE && !flyingList.contains(flyingCard)) {
				if(direction == 0) {
					// A peek, not queued, moves the card only partway, e.g. to (-270, -480) on a
					// 1080 x 1920 panel, and leaves it there.
					if(slideNoFly) {
						int finalX = -panelWidth / 4;
						int finalY = -panelHeight / 4;
						if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
							ViewCompat.postInvalidateOnAnimation(this);
						}
					}
					else {
						int finalX = -cardWidth;
						int finalY = 0;
						// -cardWidth is zero only before layout.
						if(finalX != 0) {
							flyingList.add(flyingCard);
							isFlying = true;
							if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
								ViewCompat.postInvalidateOnAnimation(this);
							}
						}
					}
				}
				else if(direction == 1) {
					int finalX = panelWidth / 4;
					int finalY = -panelHeight / 4;
					if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
						ViewCompat.postInvalidateOnAnimation(this);
					}
				}

				if(direction >= 0 && switchListener != null) {
					switchListener.onCardSwiped(flyingCard, currentIndex, direction);
				}
			}
		}
	}

	@Override
	public void computeScroll() {
		// While dragHelper.continueSettling(true) holds, frames keep being posted. After that,
		// when dragHelper.getViewDragState() is 0, the finished card is recycled and isAnimating
		// is cleared.
		if(dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
		}
		else {
			// This runs on each draw pass in which no slide continues, so moveTopCardToBack must
			// do nothing when flyingList is empty; a view drag state of 0 means the helper is
			// idle.
			synchronized (this) {
				if(dragHelper.getViewDragState() == 0) {
					moveTopCardToBack();
					this.isAnimating = false;
				}
			}
			// This resumes image loads paused on ACTION_DOWN.
			Picasso.with(getContext()).resumeTag("CardItem");
			isFlying = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both detectors see every event so their state stays current. Interception needs the
		// helper's consent and a scroll step over 5 px, so taps still reach the card and the
		// buttons.
		final boolean shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
		final boolean shouldGetEvent = gestureDetector.onTouchEvent(ev);
		if(ev.getActionMasked() == MotionEvent.ACTION_DOWN && flyEnabled) {
			Picasso.with(getContext()).pauseTag("CardItem");
			// A card still settling from a previous slide is recycled at once, so the new drag
			// starts on the right top card.
			this.moveTopCardToBack();
			// Feeding the down event lets the helper track the pointer from its start, even though
			// the down itself is not intercepted.
			dragHelper.processTouchEvent(ev);
		}
		return shouldIntercept && shouldGetEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Exceptions from the helper are printed and swallowed, and returning true keeps the
			// rest of the gesture coming here.
			dragHelper.processTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int resultWidth = 0;
		int resultHeight = 0;

		// Because the spec size is passed as the default, every measure mode yields the spec size.
		resultWidth = measureDimension(widthSize, widthMeasureSpec, 0);

		resultHeight = measureDimension(heightSize, heightMeasureSpec, 0);

		setMeasuredDimension(resultWidth, resultHeight);

		this.panelWidth = getMeasuredWidth();
		this.panelHeight = getMeasuredHeight();
		this.horizontalThreshold = panelWidth / 3;
		this.verticalThreshold = panelHeight / 3;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for(int i = 0, size = viewList.size(); i < size; i++) {
			CardItemView childView = viewList.get(i);
			// Each pass lays a card out again at top 0 before offsetting it, so repeated layouts
			// do not pile up offsets, but a layout during a drag snaps the cards back.
			childView.layout(0, 0, r - l, childView.getMeasuredHeight());
			int vectorOffset = stackOffset * i;
			float vectorScale = 1 - 0.08f  * i;
			// Depths 0 and 1 keep their own slots, e.g. 0 px at scale 1.0 and 40 px at 0.92, while
			// depth 2 and deeper share 80 px at 0.84.
			if(i > 2) {
				vectorOffset = stackOffset * 2;
				vectorScale = 1 - 0.08f * 2;
			}
			childView.offsetTopAndBottom(vectorOffset);
			childView.setScaleX(vectorScale);
			childView.setScaleY(vectorScale);
		}

		if(bottomLayout != null) {
			// The buttons sit bottomGap below the top card's height; like the lines below, this
			// needs at least one card.
			int bottomTop = viewList.get(0).getMeasuredHeight() + bottomGap;
			bottomLayout.layout(0, bottomTop, r - l, bottomTop + bottomLayout.getMeasuredHeight());
		}

		originX = viewList.get(0).getLeft();
		originY = viewList.get(0).getTop();
		cardWidth = viewList.get(0).getMeasuredWidth();
		cardHeight = viewList.get(0).getMeasuredHeight();
	}

	/***
	 * 测量视图的宽高
	 */
	public static int measureDimension(int result, int measureSpec, int padding) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		switch (specMode) {
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;

			case MeasureSpec.UNSPECIFIED:
				break;

			case MeasureSpec.AT_MOST:
				result = specSize < result ? specSize | View.MEASURED_STATE_TOO_SMALL : result;
				break;
		}
		return (padding & View.MEASURED_STATE_MASK) | result;
	}

	public void loadCards(List<CardDataItem> dataItems) {
		if(dataList == null) {
			dataList = new ArrayList<CardDataItem>();
		}
		// New items are appended, but the cards below are bound from the start of this batch, not
		// of the whole list.
		dataList.addAll(dataItems);

		// The smaller count wins, e.g. 3 items and 4 cards bind 3, and the fourth card stays
		// hidden.
		int i = dataItems.size() < viewList.size() ? dataItems.size() : viewList.size();
		for(int j = 0; j < i; j++) {
			CardItemView cardView = viewList.get(j);
			cardView.bindData(dataItems.get(j));
			cardView.setVisibility(VISIBLE);
		}
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);

		// The top card is reported as 0, but currentIndex starts at 1, so the first recycle binds
		// dataList[2].
		currentIndex = 1;

		if(switchListener != null) {
			switchListener.onCardShown(viewList.get(0), 0);
		}

	}

	public void insertCard(CardDataItem cardDataItem, int position) {
		Logger.t(TAG).d("insert position: " + position + ", CardDataItem: " + cardDataItem.toString());

		// Positions 2 and above are ignored entirely, and the item is not added to the data.
		if(position < 2) { //保证新插入的卡至少有一张显示
			if(dataList == null) {
				dataList = new ArrayList<CardDataItem>();
			}
			// The item is appended to the end of the data whatever the position, while the card at
			// that position displays it.
			dataList.add(cardDataItem);
			CardItemView cardView = viewList.get(position);
			cardView.bindData(cardDataItem);
			cardView.setVisibility(VISIBLE);

			setButtonVisibility(true);
			if(switchListener != null) {
				switchListener.onCardShown(viewList.get(0), 0);
			}
		}
	}

	public void reset() {
		if(dataList != null) {
			dataList.clear();
		}

		// Each card is unbound with null and hidden, so later fly and peek calls skip them until
		// data is loaded again.
		for(CardItemView card : viewList) {
			card.bindData((CardDataItem) null);
			card.setVisibility(View.INVISIBLE);
		}
		setButtonVisibility(false);

		currentIndex = 0;
		isFlying = false;
		clickButNoFly = false;
		slideNoFly = false;
		pending = false;
		flyEnabled = true;
	}

	public CardItemView getCardView(int position) {
		// Position counts from the top of the stack, and null is returned past the end.
		return position < viewList.size() ? viewList.get(position) : null;
	}

	public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
		this.switchListener = cardSwitchListener;
	}

	// onCardSwiped can receive a null view in deck mode when only buttons report, and onCardShown
	// receives the recycled bottom card after moveTopCardToBack.
	public interface CardSwitchListener {
		/**
		 * @param view         View
		 * @param direction    0： 左边 1：右边   2：上边
		 * @param index        左右滑的卡片索引
		 */
		void onCardSwiped(View view, int index, int direction);

		/**
		 * @param view         View
		 * @param index        卡片索引
		 */
		void onCardShown(View view, int index);

		/**
		 * @param view
		 * @param distanceRatio     (right - originX - halfViewWidth) / halfViewWidth - 1
		 * @param horizontalRatio   (originX - left) / halfViewWidth
		 * @param verticalRatio     (originY - top) / halfViewHeight, 数据少于5个且水平偏移较小时, 否则为0
		 * @param rotateRatio       4 * distanceRatio
		 */
		void onCardDragged(View view, float distanceRatio, float horizontalRatio, float verticalRatio, float rotateRatio);

		/**
		 * 点击卡片
		 * @param view
		 * @param index
		 */
		void onCardClicked(View view, int index);
	}

	/***
	 * 获取数据的总数
	 */
	public int getDataListSize() {
		return dataList == null ? 0 : dataList.size();
	}

	/***
	 * 返回的数据源
	 */
	public List<CardDataItem> getDataList() {
		// This hands out the panel's own list, so changes made through it affect the cards.
		return dataList;
	}

	public void removeDataAt(int index) {
		// Later items shift down by one, but no card view is rebound.
		dataList.remove(index);
	}

	/***
	 * 获取显示的个数
	 */
	public int getViewListSize() {
		// Visible cards only, so hidden, unbound cards are not counted.
		if(viewList != null) {
			int visibleCount = 0;
			for(CardItemView card : viewList) {
				visibleCount = card.getVisibility() == VISIBLE ? visibleCount + 1 : visibleCount;
			}
			return visibleCount;
		}
		else return 0;
	}

	public int getIsShowing() {
		return this.currentIndex;
	}

	// The next recycle binds dataList[isShowing + 1].
	public void setIsShowing(int isShowing) { this.currentIndex = isShowing; }

	public void setCardFlyEnable(boolean enable) { this.flyEnabled = enable; }

	public boolean isCardFlying() {
		return this.isFlying;
	}

	public void setCardFlying(boolean set) {
		this.isFlying = set;
	}
	public void setCanClickButCannotFly(boolean canClickButCannotFly) {
		this.clickButNoFly = canClickButCannotFly;
	}

	public void setCanSlideButCannotFly(boolean canSlideButCannotFly) {
		this.slideNoFly = canSlideButCannotFly;
	}

	public void setButtonVisibility(boolean visible) {
		int buttonVisibility = visible ? VISIBLE : INVISIBLE;
		// All three buttons are dereferenced, so bindBottomButtons must have run.
		this.leftButton.setVisibility(buttonVisibility);
		this.rightButton.setVisibility(buttonVisibility);
		this.middleButton.setVisibility(buttonVisibility);
	}

	/**
	 * Reset the top flying card
	 */
	public void resetTopCard() {
		if(viewList != null && viewList.size() > 0 && viewList.get(0) != null && viewList.get(0).getVisibility() == View.VISIBLE) {
			View flyingCard = viewList.get(0);

			int finalX = originX;
			int finalY = originY;

			// The card is not queued here; if it was queued before, moveTopCardToBack finds it at
			// originX and drops it.
			if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
				ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
			}
			isFlying = false;
		}
	}

	/**
	 * Programatically flies the top card
	 * @param direction 0:left, 1: right, 2: up
	 */
	public void flyTopCard(int direction) {
		if(viewList != null && viewList.size() > 0 && viewList.get(0) != null && viewList.get(0).getVisibility() == View.VISIBLE) {

			int finalX = 0;
			int finalY = 0;

			switch (direction) {
				// Side targets also drop the card a full panel height; without a matching
				// direction the target is (0, 0), the origin, so the queued card is later dropped
				// rather than recycled.
				case 0:
					finalX = -cardWidth;
					finalY = originY + panelHeight;
					break;

				case 1:
					finalX = panelWidth;
					finalY = originY + panelHeight;
					break;

				case 2:
					finalX = originX + 10;
					finalY = -cardHeight;
					break;

				default:
					break;
			}

			View flyingCard = viewList.get(0);
			// The card is queued for every direction, but no listener is told and isFlying is not
			// set.
			flyingList.add(flyingCard);

			if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
				ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
			}
		}
	}

	/**
	 * Programatically flies the top card,
	 * @param direction         0:left, 1: right, 2: up
	 * @param performAnimation  whether the top card is added to the flying list
	 */
	public void flyTopCardTracked(int direction, boolean performAnimation) {

		if(viewList != null && viewList.size() > 0 && viewList.get(0) != null && viewList.get(0).getVisibility() == View.VISIBLE) {

			int finalX = 0;
			int finalY = 0;

			switch (direction) {
				case 0:
					finalX = -cardWidth;
					finalY = originY + panelHeight;
					break;

				case 1:
					finalX = panelWidth;
					finalY = originY + panelHeight;
					break;

				case 2:
					finalX = originX + 10;
					if(performAnimation) {
						finalY = -cardHeight;
					}
					else {
						// Top -cardHeight + 10 leaves the card's bottom 10 px still inside the
						// panel.
						finalY = -cardHeight + 10;
					}
					break;

				default:
					break;
			}

			View flyingCard = viewList.get(0);
			// Without animation the card is not queued, so it stays at its target instead of being
			// recycled.
			if(performAnimation) {
				flyingList.add(flyingCard);
			}

			if(dragHelper.smoothSlideViewTo(flyingCard, finalX, finalY)) {
				ViewCompat.postInvalidateOnAnimation(CardSlidePanel.this);
			}
		}
	}

	public void resetCardIcons() {
		if(viewList != null && viewList.size() > 0) {
			for(View card : viewList) {
				card.findViewById(R.id.card_like_icon).setAlpha(0);
				card.findViewById(R.id.card_dislike_icon).setAlpha(0);
				card.findViewById(R.id.card_super_icon).setAlpha(0);
				// Rotation is cleared along with the icons, so a card rotated by a drag listener
				// shows upright.
				card.setRotation(0);
			}
		}
	}

	public void refreshCards() {
		if(viewList != null && viewList.size() > 0) {
			for (CardItemView card : viewList) {
				card.resizeViews();
			}
		}
	}


	// distanceX and distanceY are the step since the previous onScroll, so 3 px across and 4 px
	// down gives 7 > 5 and counts. Other gestures keep the default false result.
	class MoveDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return Math.abs(distanceY) + Math.abs(distanceX) > 5;
		}
	}
}
