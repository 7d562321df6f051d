/*
 * Shows a product's pictures, and its video if it has one, in a full-screen pager. Registering in
 * onCreate delivers the sticky event, which carries the pages, the start page and possibly a
 * playing video view. That view is moved into a new VideoLayout so playback carries on here. On
 * finish the view is taken back out and posted with the current and source positions, so the
 * product page can reclaim it. The two title bar style events are posted on entering and on
 * leaving.
 */
package app.zalletix.view.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.zalletix.model.event.MediaPreviewEvent;
import app.zalletix.model.event.TitleBarStyleEvent;
import app.zalletix.model.event.VideoStateEvent;
import app.zalletix.view.BannerPagerAdapter;
import app.zalletix.view.ProDetailVideoAdapter;

/**
 * Full-screen pictures and video of a product page. The page hands over its pages and its video
 * view in a sticky MediaPreviewEvent; on leaving, the view goes back in a VideoStateEvent.
 */
public class VideoImageActivity extends Activity {

    private ViewPager pager;
    private VideoLayout videoLayout;
    private int sourcePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        // A ViewPager needs an id to save and restore its state.
        pager.setId(android.R.id.list);
        setContentView(pager);
        EventBus.getDefault().post(new TitleBarStyleEvent(true));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MediaPreviewEvent event) {
        // The event is removed so the same preview is not handed again to a later subscriber, such
        // as a re-created activity registering.
        EventBus.getDefault().removeStickyEvent(event);
        sourcePosition = event.getSourcePosition();
        int width = getResources().getDisplayMetrics().widthPixels;
        // A non-empty video URL picks the adapter that has a video page. Otherwise only the
        // pictures are paged.
        if (event.getVideoUrl() != null && !event.getVideoUrl().isEmpty()) {
            videoLayout = new VideoLayout(this);
            pager.setAdapter(new ProDetailVideoAdapter(this, event.getMedias(), width, ImageView.ScaleType.FIT_CENTER, 1, 0, event.getVideoUrl(), videoLayout));
            if (event.getVideoView() != null) {
                videoLayout.addVideoView(event.getVideoView());
            }
        } else {
            pager.setAdapter(new BannerPagerAdapter(this, event.getMedias(), width, ImageView.ScaleType.FIT_CENTER, 1, 0));
        }
        pager.setCurrentItem(event.getPosition());
    }

    @Override
    public void finish() {
        PLVideoTextureView view = null;
        if (videoLayout != null) {
            view = videoLayout.getPLVideoTextureView();
            // The view is detached here so whoever receives VideoStateEvent can add it to its own
            // layout. Without a video the event carries null.
            videoLayout.removeVideoView();
        }
        EventBus.getDefault().post(new VideoStateEvent(pager.getCurrentItem(), sourcePosition, view));
        EventBus.getDefault().post(new TitleBarStyleEvent(false));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
