package app.zalletix.view.bargain;

/** Holds the poster dialog's callback that the product screens hand to ShareDialog. */
public class BargainDetailActivity {

    /** What became of the poster: saved to a file, not saved, or its share's result (0 shared, 1 failed, 2 cancelled). */
    public interface ShareCallback {
        void onImageSaved(String path);

        void onImageSaveFailed();

        /**
         * ShareDialog sends only 0 or 1 here.
         */
        void onShareStateChanged(int result);
    }
}
