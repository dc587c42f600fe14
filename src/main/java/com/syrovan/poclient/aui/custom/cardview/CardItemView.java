/*
 * Builds a card showing a team's type icon, title and location, a grid of avatar images, and like
 * and dislike icons. The constructor inflates the layout, binds the views, sizes the card from the
 * screen metrics and installs an adapter on poTeamView. bindData fills the text and icon and hands
 * the avatar URL list to poTeamView, whose adapter calls back into bindImage to size and load each
 * cell. The fields avatarUrls, cardWidth and itemGap are shared between resizeViews, bindData and
 * that adapter.
 */
package com.syrovan.poclient.aui.custom.cardview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.CornerImageView;
import com.syrovan.poclient.aui.custom.PoTeamView;
import com.syrovan.poclient.aui.custom.PoTeamViewAdapter;
import com.syrovan.poclient.common.EventBus.EnterProfileDetailEvent;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.util.CrazyClick;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CardItemView extends LinearLayout{
    @Bind(R.id.card_view)
    CardView cardView;
    @Bind(R.id.po_team_view)
    public PoTeamView poTeamView;
    @Bind(R.id.card_dislike_icon)
    public ImageView ivDislike;
    @Bind(R.id.card_like_icon)
    public ImageView ivLike;

    @Bind(R.id.iv_team_type)
    ImageView ivTeamType;
    @Bind(R.id.tv_team_type)
    TextView tvTeamType;
    @Bind(R.id.tv_team_location)
    TextView tvTeamLocation;

    /**
     * Shared with the adapter: its size picks the cell layout in bindImage, so it must hold the
     * same URLs that were passed to poTeamView.
     */
    public List<String> avatarUrls = new ArrayList<>();

    private Context context;
    private PoTeamViewAdapter<String> adapter;

    /**
     * Screen width in pixels, set in resizeViews and read by bindImage to size the avatar cells.
     */
    private int cardWidth;
    /**
     * Spacing from item_card_view_gap. It is subtracted once before the width is split into
     * quarters, and added back to the tall cell in the three-image layout.
     */
    private int itemGap;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before ButterKnife.bind can find its ids. resizeViews and
        // initAdapter both touch poTeamView, so they run only after binding.
        inflate(context, R.layout.item_card_view, this);
        this.context = context;
        ButterKnife.bind(this);

        resizeViews();
        initAdapter();
    }

    public void resizeViews(){
        // cardWidth is kept for bindImage, which computes avatar cell sizes from it.
        cardWidth = getResources().getDisplayMetrics().widthPixels;
        int cardHeight = cardWidth;
        int freeHeight = 0;
        int screenHeight = getRealScreenHeight(getContext());
        int statusBarHeight = getStatusBarHeight();
        int toolBarHeight = (int) getResources().getDimension(R.dimen.global_title_height);
        int voteBtnHeight = (int) getResources().getDimension(R.dimen.fragment_po_team_iv_vote_height);
        int voteBtnMarginTop = (int) getResources().getDimension(R.dimen.fragment_po_team_iv_vote_margin_top);
        int tabHeight = (int) getResources().getDimension(R.dimen.main_content_tab_height);
        int virtualBarHeight = getVirtualBarHeight(context);
        // Vertical space left after stacking the status bar, toolbar, a square card, the vote
        // button and its margin, the tab bar and the virtual bar. Example: 1920 − 72 − 144 − 1080
        // − 150 − 30 − 150 − 0 = 294.
        freeHeight = screenHeight - statusBarHeight - toolBarHeight - cardHeight - voteBtnHeight - voteBtnMarginTop - tabHeight - virtualBarHeight;

        Logger.t("CardItem").d("screenHeight: " + String.valueOf(screenHeight), new Object[0]);
        Logger.t("CardItem").d("statusBarHeight: " + String.valueOf(statusBarHeight), new Object[0]);
        Logger.t("CardItem").d("toolBarHeight: " + String.valueOf(toolBarHeight), new Object[0]);
        Logger.t("CardItem").d("cardHeight: " + String.valueOf(cardHeight), new Object[0]);
        Logger.t("CardItem").d("voteBtnHeight: " + String.valueOf(voteBtnHeight), new Object[0]);
        Logger.t("CardItem").d("voteBtnMarginTop: " + String.valueOf(voteBtnMarginTop), new Object[0]);
        Logger.t("CardItem").d("tabHeight: " + String.valueOf(tabHeight), new Object[0]);
        Logger.t("CardItem").d("getVirtualBarHeight: " + String.valueOf(virtualBarHeight), new Object[0]);
        Logger.t("CardItem").d("freeHeight: " + String.valueOf(freeHeight), new Object[0]);

        itemGap = (int) getResources().getDimension(R.dimen.item_card_view_gap);

        // With at least 50 px to spare, the card takes the full screen width and the team view is
        // a cardWidth square. Otherwise both shrink to four fifths, so 1080 becomes 864. The casts
        // assume both views sit in a RelativeLayout parent.
        if(freeHeight >= 50) {
            RelativeLayout.LayoutParams poTeamViewLayoutParams = (RelativeLayout.LayoutParams) poTeamView.getLayoutParams();
            poTeamViewLayoutParams.width = cardWidth;
            poTeamViewLayoutParams.height = cardWidth;
            poTeamView.setLayoutParams(poTeamViewLayoutParams);

            RelativeLayout.LayoutParams cardViewLayoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            cardViewLayoutParams.width = cardWidth;
            cardView.setLayoutParams(cardViewLayoutParams);
        }else{
            RelativeLayout.LayoutParams poTeamViewLayoutParams = (RelativeLayout.LayoutParams) poTeamView.getLayoutParams();
            poTeamViewLayoutParams.width = cardWidth*4/5;
            poTeamViewLayoutParams.height = cardWidth*4/5;
            poTeamView.setLayoutParams(poTeamViewLayoutParams);

            RelativeLayout.LayoutParams cardViewLayoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            cardViewLayoutParams.width = cardWidth*4/5;
            cardView.setLayoutParams(cardViewLayoutParams);
        }
    }

    /**
     * Reads the physical display height through Display.getRealMetrics, looked up by reflection.
     * If the lookup or call fails, the exception is printed and 0 is returned; that makes
     * freeHeight negative and selects the smaller card.
     */
    private int getRealScreenHeight(Context context){
        int screenHeight = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenHeight = dm.heightPixels;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * Takes the real display height from getRealMetrics and subtracts the height reported by
     * getDefaultDisplay().getHeight(). For example, 1920 − 1794 = 126. Returns 0 when the
     * reflective call fails.
     */
    public int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int virtualBarHeight = 0;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            virtualBarHeight = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("CardItem").d(e.toString(), new Object[0]);
        }
        return virtualBarHeight;
    }

    /**
     * Looks up the platform dimen status_bar_height by name. getIdentifier returns 0 when no such
     * resource exists, so the height then stays 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * A null item blanks the icon and both texts, empties avatarUrls and removes poTeamView's
     * children, rather than passing an empty list.
     */
    public void bindData(CardDataItem cardDataItem){
        if(cardDataItem != null) {
            String teamTypeImgUrl = cardDataItem.getTypeImageUrl();
            int teamTypeImgResId = cardDataItem.getBarResId();
            // A non-empty type image URL is loaded with Picasso, scaled to fit inside ivTeamType.
            // Otherwise the resource id from getBarResId is shown.
            if(teamTypeImgUrl != null && !TextUtils.isEmpty(teamTypeImgUrl)){
                Picasso.with(getContext()).load(teamTypeImgUrl)
                        .fit()
                        .centerInside()
                        .into(ivTeamType);
            }else{
                ivTeamType.setImageResource(teamTypeImgResId);
            }
            tvTeamType.setText(cardDataItem.getTitle());
            tvTeamLocation.setText(cardDataItem.getLocation());
            // The list is refilled in place rather than replaced, because bindImage reads its
            // size.
            avatarUrls.clear();
            avatarUrls.addAll(cardDataItem.getAvatarUrls());
            poTeamView.setImagesData(avatarUrls);
        }else {
            // Resource id 0 leaves the image view without a drawable.
            ivTeamType.setImageResource(0);
            tvTeamType.setText("");
            tvTeamLocation.setText("");
            avatarUrls.clear();
            poTeamView.removeAllViews();
        }
    }

    private void initAdapter() {
        // An anonymous subclass, so its callbacks can read avatarUrls, cardWidth and itemGap from
        // this view.
        adapter = new PoTeamViewAdapter<String>() {
            @Override
            protected void bindImage(Context context, CornerImageView cornerImageView, String url, int i) {
                // Each cell is a quarter of the width left after one gap. With cardWidth 1080 and
                // itemGap 20, that is 265. One image becomes 530×530, and two images are 265×530
                // each. Three give a 265×550 first cell (two rows plus the gap) and two 265×265
                // cells, and four are 265×265 each.
                int currentWidth = (cardWidth - itemGap)/4;
                int currentHeight = 0;
                switch (avatarUrls.size()){
                    case 1:
                        currentHeight = currentWidth* 2;
                        cornerImageView.setCorners(false,false,false,false);
                        currentWidth *= 2;
                        break;
                    case 2:
                        currentHeight = currentWidth* 2;
                        if(i == 0){
                            cornerImageView.setCorners(false,true,false,true);
                        }else{
                            cornerImageView.setCorners(true,false,true,false);
                        }
                        break;
                    case 3:
                        if(i == 0){
                            currentHeight = currentWidth* 2 + itemGap;
                            cornerImageView.setCorners(false,true,false,true);
                        }else if(i == 1){
                            currentHeight = currentWidth;
                            cornerImageView.setCorners(true,false,true,true);
                        }else {
                            currentHeight = currentWidth;
                            cornerImageView.setCorners(true,true,true,false);
                        }
                        break;
                    case 4:
                        currentHeight = currentWidth;
                        if(i == 0){
                            cornerImageView.setCorners(false,true,true,true);
                        }else if(i == 1){
                            cornerImageView.setCorners(true,false,true,true);
                        }else if(i == 2){
                            cornerImageView.setCorners(true,true,false,true);
                        }else {
                            cornerImageView.setCorners(true,true,true,false);
                        }
                        break;
                    // Five or more URLs, or none, get square cells and no setCorners call.
                    default:
                        currentHeight = currentWidth;
                        break;
                }
                // Picasso resizes and center-crops each image to exactly the computed cell size.
                // The CardItem tag groups these requests for Picasso's tag-based pause and cancel,
                // and bg_gallery_defalut is shown if loading fails.
                Picasso.with(context).load(url).resize(currentWidth, currentHeight).centerCrop()
                        .noFade()
                        .tag("CardItem")
                        .error(R.drawable.bg_gallery_defalut).into(cornerImageView);

            }

            @Override
            protected CornerImageView createImageView(Context context) {
                return super.createImageView(context);
            }

            @Override
            protected void bindThumbnail(String url, ImageView imageView, int i){
                // Does nothing while CrazyClick.isFastClick() returns true. Otherwise it posts an
                // EnterProfileDetailEvent carrying the URL, the image view and its index through
                // EventHub.
                if (!CrazyClick.isFastClick()) {
                    EventHub.getInstance().post(new EnterProfileDetailEvent(url, imageView, i));
                }
            }
        };
        // Installed once from the constructor; later bindData calls only replace the data handed
        // to poTeamView.
        poTeamView.setAdapter(adapter);
    }

}
