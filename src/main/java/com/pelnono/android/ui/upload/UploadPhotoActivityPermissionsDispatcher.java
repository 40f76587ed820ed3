/*
 * Guards opening the photo picker behind the read external storage permission for
 * UploadPhotoActivity. showSelectPhotoWithCheck opens the picker at once, asks the activity to
 * show a rationale with a request object it can proceed or cancel, or asks the system directly.
 * The system's answer comes back through onRequestPermissionsResult under request code 0, which
 * routes to the picker, the denied callback or the never-ask-again callback. The activity has to
 * forward its own permission result callback here for the flow to finish.
 */
package com.pelnono.android.ui.upload;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UploadPhotoActivityPermissionsDispatcher {

    /**
     * Both the direct request and the rationale's proceed use this code, so both answers land in
     * the same case below.
     */
    private static final int REQUEST_SHOWSELECTPHOTO = 0;

    private static final String[] PERMISSION_SHOWSELECTPHOTO = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};


    private UploadPhotoActivityPermissionsDispatcher() {
    }

    static void showSelectPhotoWithCheck(UploadPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTPHOTO)) {
            target.showSelectPhoto();
        } else {
            // True when the user has denied the permission before without blocking further
            // prompts, so the activity explains first instead of prompting at once.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTPHOTO)) {
                target.showSelectPhotoRationale(new ShowSelectPhotoPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTPHOTO, REQUEST_SHOWSELECTPHOTO);
            }
        }
    }

    static void onRequestPermissionsResult(UploadPhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWSELECTPHOTO:
                // Apps targeting below M receive permissions at install time, so the grant array
                // is not consulted. The current permission state alone decides, and lacking the
                // permission counts as a plain denial.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTPHOTO)) {
                    target.showSelectPhotoPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSelectPhoto();
                } else {
                    // After a denial, a false rationale flag means further prompts are blocked, so
                    // the never-ask-again callback runs instead of the ordinary denied one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTPHOTO)) {
                        target.showSelectPhotoOnNeverAskAgain();
                    } else {
                        target.showSelectPhotoPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class ShowSelectPhotoPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep a finished activity in memory.
         * Both proceed and cancel do nothing once the activity has been collected.
         */
        private final WeakReference<UploadPhotoActivity> weakTarget;

        private ShowSelectPhotoPermissionRequest(UploadPhotoActivity target) {
            this.weakTarget = new WeakReference<UploadPhotoActivity>(target);
        }

        @Override
        public void proceed() {
            UploadPhotoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTPHOTO, REQUEST_SHOWSELECTPHOTO);
        }

        @Override
        public void cancel() {
            UploadPhotoActivity target = weakTarget.get();
            if (target == null) return;
            target.showSelectPhotoPermissionDenied();
        }
    }
}
