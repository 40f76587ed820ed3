/*
 * Lets the user pick one image from the gallery and sends it to the server as Base64 text inside a
 * JSON body. The select button goes through the generated permission dispatcher to
 * showSelectPhoto. The picker's answer comes back in onActivityResult and reaches showPhoto, which
 * stores the uri in photo. upload later reads that uri. Each outcome ends in one dialog from
 * showUploadResult.
 */
package com.pelnono.android.ui.upload;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelnono.android.Apis;
import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.view.drawee.MyDrawee;
import com.rendavio.jancartapi2.Helper.JCAPIHelper;
import com.rendavio.jancartapi2.Manager.BaseRequestBuilder;
import com.rendavio.jancartapi2.Manager.JCErrorListener;
import com.rendavio.jancartapi2.Manager.JCNetworkManager;
import com.rendavio.jancartapi2.Manager.JCResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import ru.terrakok.cicerone.commands.Command;

/**
 * Uploads a photo: of the SIM card to activate (EXTRA_UPLOAD_TYPE 0, from the slide menu) or of a
 * bank-in slip (type 1, from the account tab). The photo is picked from the gallery, which needs
 * the storage permission.
 */
@RuntimePermissions
public class UploadPhotoActivity extends BaseActivity implements UploadPhotoView {
    /**
     * Intent extra read by uploadType; 1 selects the bank-in texts, and any other value or a
     * missing extra gives the SIM texts.
     */
    public static final String EXTRA_UPLOAD_TYPE = "EXTRA_UPLOAD_TYPE";
    /**
     * Request code of the gallery pick; onActivityResult only accepts results that carry this
     * code.
     */
    private static final int REQUEST_PICK_PHOTO = 100;

    @InjectPresenter
    UploadPhotoPresenter presenter;

    @BindView(R.id.btnSelectPhoto)
    View btnSelectPhoto;
    @BindView(R.id.txtUploadMsg)
    TextView txtUploadMsg;
    @BindView(R.id.txtUploadImageSize)
    TextView txtUploadImageSize;
    @BindView(R.id.btnUpload)
    View btnUpload;
    @BindView(R.id.imgPhoto)
    MyDrawee imgPhoto;

    /**
     * Uri of the picked image; it stays null until a pick succeeds, and upload refuses to send
     * while it is null.
     */
    private Uri photo;

    @ProvidePresenter
    UploadPhotoPresenter provideUploadPhotoPresenter() {
        return new UploadPhotoPresenter();
    }

    /**
     * A missing extra gives 0. The raw value is also what upload sends as "type", so an unknown
     * value like 5 shows the SIM texts but is sent as 5.
     */
    private int uploadType() {
        return getIntent().getIntExtra(EXTRA_UPLOAD_TYPE, 0);
    }

    @Override
    protected void setupLayout() {
        ButterKnife.bind(this);
        hideAllActionBarButton();
        setShowBackButton(true);
        boolean bankIn = uploadType() == 1;
        setActionBarTitle(getString(bankIn ? R.string.upload_bankin_copy : R.string.activate_sim));
        txtUploadMsg.setText(bankIn ? R.string.upload_msg_bankin : R.string.upload_msg_sim);
        btnSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher generated from @RuntimePermissions checks READ_EXTERNAL_STORAGE
                // and then calls showSelectPhoto, the rationale dialog or the denied handlers.
                UploadPhotoActivityPermissionsDispatcher.showSelectPhotoWithCheck(UploadPhotoActivity.this);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // Once the image is decoded, its pixel size is shown, for example 1080 and 1920; a
        // callback without ImageInfo leaves the old text.
        imgPhoto.setOnFinalImageSetListener(new MyDrawee.OnFinalImageSetListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo != null) {
                    txtUploadImageSize.setText(getString(R.string.upload_image_size, imageInfo.getWidth(), imageInfo.getHeight()));
                }
            }
        });
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    @Override
    public void showSelectPhoto() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // The answer comes back in onActivityResult under REQUEST_PICK_PHOTO.
        startActivityForResult(pick, REQUEST_PICK_PHOTO);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showSelectPhotoRationale(final PermissionRequest request) {
        // Confirm makes the dispatcher ask for the permission again; cancel ends in the denied
        // handler.
        new AlertDialog.Builder(this)
                .setMessage(R.string.upload_permission_rationale)
                .setPositiveButton(R.string.confirm, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.cancel, (dialog, which) -> request.cancel())
                .show();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showSelectPhotoPermissionDenied() {
        Toast.makeText(this, R.string.upload_permission_denied, Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showSelectPhotoOnNeverAskAgain() {
        Toast.makeText(this, R.string.upload_permission_denied, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, the dispatcher never learns the user's answer, and neither
        // showSelectPhoto nor a denied handler would run.
        UploadPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing, so any earlier photo stays chosen.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showPhoto(data.getData());
        }
    }

    @Override
    public void showPhoto(Uri uri) {
        // The uri shown is the one upload will read, so preview and upload always match.
        photo = uri;
        imgPhoto.setImageURI(uri);
    }

    /** Sends the chosen photo, with the customer's token when logged in. */
    private void upload() {
        // With no photo, a prompt is shown and no request is built.
        if (photo == null) {
            new AlertDialog.Builder(this).setMessage(R.string.upload_choose_photo).setPositiveButton(R.string.confirm, null).show();
            return;
        }
        JSONObject body = new JSONObject();
        // The stream is closed by try-with-resources. If the resolver gives no stream, in.read
        // throws a NullPointerException, which the catch below turns into the failure dialog.
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The file is copied whole into memory in 8192-byte chunks, and the loop stops when
            // read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            body.put("type", uploadType());
            body.put("filename", photo.getLastPathSegment());
            // NO_WRAP gives one line without line breaks; the text is 4/3 of the byte size, so
            // 3,000,000 bytes become 4,000,000 characters.
            body.put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException | JSONException | NullPointerException e) {
            // A failure while reading or building the body shows the same message as a server
            // error, and nothing is sent.
            showUploadResult(false);
            return;
        }
        String url = JCAPIHelper.getInstance().getConfig("API_DOMAIN") + Apis.UPLOAD_PHOTO;
        BaseRequestBuilder request = JCNetworkManager.getInstance().requestStringByObject(JCNetworkManager.Method.POST, url, body, new JCResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // Any response counts as success; its body is not read.
                showUploadResult(true);
            }
        }, new JCErrorListener() {
            @Override
            public void onError(Exception exception) {
                showUploadResult(false);
            }
        });
        // The header has to be set before startRequest, since the request is sent as it is then.
        request.addHeader("Authorization", JCNetworkManager.getInstance().getTokenAuthorizationHeader());
        JCNetworkManager.getInstance().startRequest(request);
    }

    private void showUploadResult(boolean uploaded) {
        new AlertDialog.Builder(this)
                .setMessage(uploaded ? R.string.upload_success : R.string.connect_server_error)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    //region inherit

    @Override
    protected void handleNavigatorCommand(Command command) {
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return 0;
    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    protected int layoutRes() {
        // Layout that holds the views bound in setupLayout.
        return R.layout.activity_upload_photo;
    }

    @Override
    public int drawerLayoutId() {
        return 0;
    }

    @Override
    public boolean haveSlideMenu() {
        return false;
    }

    @Override
    public int slideMenuLayoutId() {
        return 0;
    }

    @Override
    public void onLangChanged(int newLanguage) {
    }

    //endregion
}
