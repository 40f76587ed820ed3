/*
 * Finds the five views of UploadPhotoActivity in its layout and stores them in the activity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, and unbind may be called only once per binding.
 */
package com.pelnono.android.ui.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnono.android.R;
import com.pelnono.android.view.drawee.MyDrawee;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
    private UploadPhotoActivity target;

    @UiThread
    public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
        // Searching the decor view requires the activity's content to be set already; otherwise
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when the id is absent. The typed
        // lookups also check that the view has the expected class.
        target.btnSelectPhoto = Utils.findRequiredView(source, R.id.btnSelectPhoto, "field 'btnSelectPhoto'");
        target.txtUploadMsg = Utils.findRequiredViewAsType(source, R.id.txtUploadMsg, "field 'txtUploadMsg'", TextView.class);
        target.txtUploadImageSize = Utils.findRequiredViewAsType(source, R.id.txtUploadImageSize, "field 'txtUploadImageSize'", TextView.class);
        target.btnUpload = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload'");
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", MyDrawee.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadPhotoActivity target = this.target;
        // The stored target doubles as a bound flag, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSelectPhoto = null;
        target.txtUploadMsg = null;
        target.txtUploadImageSize = null;
        target.btnUpload = null;
        target.imgPhoto = null;
    }
}
