/*
 * Builds the bargain page's header in code. It places a ViewPager as tall as the screen is wide, a
 * centred play icon a sixth of that size, and a white "n/N" counter in the bottom-right corner.
 * setUIData fills the shared banners list and picks the pager's adapter: the video-aware one when
 * the item has a video URL, otherwise a plain picture adapter. The page listener reads banners and
 * videoAdapter from the latest render to update the counter and the play icon. setUIData calls
 * release first, so each render lets the previous player go.
 */
package app.zalletix.view.bargain.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.u1city.module.model.BaseModel;

import java.util.ArrayList;

import app.zalletix.R;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.view.BannerPagerAdapter;
import app.zalletix.view.ProDetailVideoAdapter;
import app.zalletix.view.video.VideoLayout;

/** The bargain page's header: a square pager of the item's pictures, its video first when it has one, and a page counter. */
public class BarginProHeadUI extends FrameLayout {

    /** The play button over the video page. */
    public final View proDetailVideoView;
    /** "n/N" */
    public final TextView barginImgPageTv;
    private final ViewPager pager;
    /**
     * Pictures of the latest render, main picture first; the counter's total is its size.
     */
    private final ArrayList<BaseModel> banners = new ArrayList<>();
    /**
     * These two are set only while the rendered item has a video and are null otherwise;
     * onPageSelected and the play button depend on that pairing.
     */
    private VideoLayout videoLayout;
    private ProDetailVideoAdapter videoAdapter;

    public BarginProHeadUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screen width in pixels. It sets the pager's height, so pictures show square, and the
        // play icon's size (width / 6, e.g. 180 px on a 1080 px screen).
        int side = getResources().getDisplayMetrics().widthPixels;
        pager = new ViewPager(context);
        pager.setId(R.id.bargin_detail_img_vp);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, side));
        ImageView play = new ImageView(context);
        play.setImageResource(R.drawable.ic_video_play);
        play.setVisibility(GONE);
        proDetailVideoView = play;
        addView(play, new LayoutParams(side / 6, side / 6, Gravity.CENTER));
        barginImgPageTv = new TextView(context);
        barginImgPageTv.setTextColor(Color.WHITE);
        addView(barginImgPageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                barginImgPageTv.setText((position + 1) + "/" + banners.size());
                // Without a video adapter the play icon keeps the GONE that setUIData gave it;
                // with one, it shows only on page 0, where the video sits.
                if (videoAdapter != null) {
                    videoAdapter.setCurrentPosition(position);
                    proDetailVideoView.setVisibility(position == 0 ? VISIBLE : GONE);
                }
            }
        });
        proDetailVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only after a render with a video, so videoLayout is set
                // whenever it can be tapped.
                videoLayout.startPlay();
                proDetailVideoView.setVisibility(GONE);
            }
        });
    }

    /** The main picture first, then the other pictures; the video takes page 0 when there is one. */
    public void setUIData(ProDetailBean bean) {
        // Lets the previous render's player go before videoLayout is replaced below.
        release();
        banners.clear();
        addPicture(bean.getPicUrl());
        if (bean.getPicsPathList() != null) {
            for (String pic : bean.getPicsPathList()) {
                // Skips copies of the main picture: with picUrl A and list [A, B, C] the banners
                // become [A, B, C], not [A, A, B, C].
                if (!pic.equals(bean.getPicUrl())) {
                    addPicture(pic);
                }
            }
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        if (bean.getVideoUrl() != null && !bean.getVideoUrl().isEmpty()) {
            videoLayout = new VideoLayout(getContext());
            videoAdapter = new ProDetailVideoAdapter(getContext(), banners, width, ImageView.ScaleType.FIT_CENTER, 1, R.drawable.ic_default_pro_bg, bean.getVideoUrl(), videoLayout);
            pager.setAdapter(videoAdapter);
            proDetailVideoView.setVisibility(VISIBLE);
        } else {
            videoLayout = null;
            videoAdapter = null;
            pager.setAdapter(new BannerPagerAdapter(getContext(), banners, width, ImageView.ScaleType.FIT_CENTER, 1, R.drawable.ic_default_pro_bg));
            proDetailVideoView.setVisibility(GONE);
        }
        // The counter restarts at the first page for the new data.
        barginImgPageTv.setText("1/" + banners.size());
    }

    private void addPicture(String url) {
        BaseModel model = new BaseModel();
        model.setPicUrl(url);
        banners.add(model);
    }

    /** Null without a video. */
    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    /**
     * Returns the live list, which the next setUIData clears and refills.
     */
    public ArrayList<BaseModel> getBanners() {
        return banners;
    }

    public ViewPager getBarginDetailImgVp() {
        return pager;
    }

    public ProDetailVideoAdapter getBannerVideoAdapter() {
        return videoAdapter;
    }

    /** Stops the video of the last render. */
    public void release() {
        if (videoLayout != null) {
            videoLayout.releasePlayer();
        }
    }
}
