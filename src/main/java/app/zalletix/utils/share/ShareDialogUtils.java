package app.zalletix.utils.share;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.param.ShareParams;

/**
 * The share dialog: offers the platforms. The share services are stand-ins that share nothing,
 * so a chosen platform is reported to the listener as failed (1), a dismissed dialog as cancelled (2).
 */
public class ShareDialogUtils {

    public static void show(Context context, ShareContent content, final Platform[] platforms, ShareParams params,
                            final ShareListener listener) {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(context)
                .setTitle(content.getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onShareResult(1, platforms[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onShareResult(2, null);
                        }
                    }
                })
                .show();
    }
}
