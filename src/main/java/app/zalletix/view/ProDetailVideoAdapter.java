/*
 * Builds page 0 as a frame holding the first picture with the shared VideoLayout on top, and
 * leaves the other pages to BannerPagerAdapter. The caller reports page changes through
 * setCurrentPosition so the video pauses when the user swipes away.
 */
package app.zalletix.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pili.pldroid.player.PlayerState;
import com.u1city.module.model.BaseModel;

import java.util.List;

import app.zalletix.view.video.VideoLayout;

/** A banner whose first page is the video: the first picture as its cover with the video layout over it. */
public class ProDetailVideoAdapter extends BannerPagerAdapter {

    private final VideoLayout videoLayout;

    public ProDetailVideoAdapter(Context context, List<BaseModel> items, int width, ImageView.ScaleType scaleType, int heightRatio,
                                 int placeholderRes, String videoUrl, VideoLayout videoLayout) {
        super(context, items, width, scaleType, heightRatio, placeholderRes);
        this.videoLayout = videoLayout;
        videoLayout.setVideoUrl(videoUrl);
    }

    /** The page shown now; leaving the video page pauses a playing video. */
    public void setCurrentPosition(int position) {
        // Only a playing video is paused, and returning to page 0 does not resume it.
        if (position != 0 && videoLayout.getPlayerState() == PlayerState.PLAYING) {
            videoLayout.pausePlay();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position != 0) {
            return super.instantiateItem(container, position);
        }
        FrameLayout page = new FrameLayout(context);
        container.addView(page);
        // The base class adds the cover ImageView into the frame first, so the video layout added
        // after it draws on top.
        super.instantiateItem(page, 0);
        // A view can have only one parent, and page 0 is rebuilt whenever the pager recreates it,
        // so the layout is taken off its old frame before it is added again.
        if (videoLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoLayout.getParent()).removeView(videoLayout);
        }
        page.addView(videoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
