/*
 * Splash screen: on creation it logs a Base64 SHA digest of each signing certificate of the
 * package com.pelnono.android, then after 2100 ms opens MainActivity and finishes itself. A
 * Handler made in the constructor carries that delayed jump, and onDestroy clears the Handler so
 * the jump cannot fire after the activity is gone. The other overrides return zero or false, or do
 * nothing.
 */
package com.pelnono.android.ui.splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.pelnono.android.R;
import com.pelnono.android.base.activity.BaseActivity;
import com.pelnono.android.ui.main.MainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.terrakok.cicerone.commands.Command;

public class SplashActivity extends BaseActivity {

    @Override
    protected void handleNavigatorCommand(Command command) {

    }

    /**
     * Created in the constructor with the no-argument Handler, so it uses the Looper of the thread
     * that builds the activity; onCreate posts to it and onDestroy empties it.
     */
    private Handler _handler;

    public SplashActivity() {
        _handler = new Handler();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.pelnono.android", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new MessageDigest is taken for each signature, so each logged digest covers
                // exactly one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        // Posted after the try block, so the 2100 ms timer starts even if the lookup or hashing
        // threw; both caught exceptions are dropped silently.
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoHome();
            }
        }, 2100);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which cancels gotoHome if the
        // activity is destroyed before the 2100 ms pass.
        _handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoHome() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // come back here.
        finish();
    }

    //region inherit

    @Override
    protected int layoutRes() {
        return R.layout.activity_splash;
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
    protected void setupLayout() {

    }

    @Override
    public void onLangChanged(int newLang) {

    }

    @Override
    public int mainContainerLayoutId() {
        return 0;
    }

    @Override
    protected int fragmentContainerLayoutId() {
        return 0;
    }

    //endregion
}
