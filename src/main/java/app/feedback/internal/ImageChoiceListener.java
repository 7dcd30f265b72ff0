/*
 * Handles a two-item image dialog: item 0 prepares a camera capture into a generated file under
 * the cache directory, item 1 a gallery pick. Each chosen intent is stored on the ChooserHost with
 * its index before anything else happens.
 */
package app.feedback.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImageChoiceListener implements DialogInterface.OnClickListener {
    public final ChooserHost host;

    public ImageChoiceListener(ChooserHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            File captureFile = new File(CacheDirs.getDirectory());
            ChooserHost.setCaptureFile(this.host, captureFile);
            ChooserHost.setCapturePath(this.host, CacheDirs.getDirectory() + File.separator + UrlUtils.createFileName(System.currentTimeMillis() + ""));
            captureIntent.putExtra("output", Uri.fromFile(new File(ChooserHost.getCapturePath(this.host))));
            ChooserHost.setPendingIntent(this.host, 0, captureIntent);
            // The capture is launched with request code 4001 only when the host's context is an
            // Activity; otherwise the method returns with the dialog still open.
            if (!(ChooserHost.getContext(this.host) instanceof Activity)) {
                return;
            } else {
                ActivityStarter.startActivityForResult2(ChooserHost.getHostContext(this.host), captureIntent, 4001);
            }
        } else if (which == 1) {
            Intent pickIntent = new Intent("android.intent.action.PICK");
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The pick intent is only stored here; this method does not start it.
            ChooserHost.setPendingIntent(this.host, 1, pickIntent);
        } else {
            return;
        }
        // Reached for item 1 and for a launched capture; any other index has already returned.
        if (ChooserHost.getDialog(this.host) == null) {
            return;
        }
        ChooserHost.getDialog(this.host).dismiss();
    }
}
