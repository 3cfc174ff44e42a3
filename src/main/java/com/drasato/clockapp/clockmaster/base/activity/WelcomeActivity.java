/*
 * Splash screen that first secures four runtime permissions, then hands its container, image and
 * countdown views to SplashHelper to run the ad flow, and finally opens HomeActivity. SplashHelper
 * reports back through onAdFinish or onAdTypeFail, and both lead to next(), which navigates only
 * when canJump is already true. onPause clears canJump and onResume sets it. So a finish that
 * arrives while the screen is in the background only arms the flag, and the jump happens on the
 * next resume. A denied permission sends the user to the app's system settings page and closes
 * this screen.
 */
package com.drasato.clockapp.clockmaster.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.velmedex.adl.ui.CountdownView;
import com.velmedex.adl.ui.SplashHelper;
import com.drasato.clockapp.clockmaster.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends FragmentActivity implements SplashHelper.AdTypeResult {
    private ViewGroup container;
    private ImageView imgAd;
    private CountdownView countdown;
    /**
     * Set true by onResume and cleared by onPause; while it is true, a call to next() navigates,
     * otherwise next() only sets it.
     */
    public boolean canJump = false;
    /**
     * Time onCreate ran; onAdTypeFail uses it to keep the splash up for showTime in total.
     */
    private long inTime;
    private SplashHelper splashHelper;
    //没有广告则显示自己APP的图片2seconds
    private long showTime = 2000;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        inTime = System.currentTimeMillis();
        container = this.findViewById(R.id.container);
        imgAd = this.findViewById(R.id.imgAd);
        countdown = this.findViewById(R.id.countdown);
        splashHelper = new SplashHelper(
                this,
                container,
                imgAd,
                countdown,
                this);
        // Below API 23 permissions are granted at install time, so the ad flow starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            splashHelper.initAdType("yingyongbao");
        }
    }

    /**
     * Example: the ad finishes while the user is away on an ad page, so onPause has set canJump
     * false. This call only sets it true, and the later onResume sees true and calls next() again,
     * which navigates. finish() removes the splash from the back stack.
     */
    private void next() {
        if (canJump) {
            startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /**
     * Collects only the permissions not yet granted. When all four are held, the ad flow starts
     * immediately; otherwise the system dialog is shown and the outcome arrives in
     * onRequestPermissionsResult under code 1024.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        //拒绝权限
        List<String> mPermissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (mPermissionList.size() == 0) {
            splashHelper.initAdType("yingyongbao");
        } else {//请求权限方法
            String[] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);//将List转为数组
            requestPermissions(permissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            // An empty array, as after a cancelled request, counts as all granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial ends the splash: the user is sent to this app's details page in system
        // settings, and this activity finishes without opening HomeActivity.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            splashHelper.initAdType("yingyongbao");
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does not close the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdTypeFail(String message) {
        long outTime = System.currentTimeMillis();
        Log.e("sad", "--------------------->" + message);

        // Pads the splash to showTime. A failure 500 ms after onCreate schedules next() 1500 ms
        // later; at 2000 ms or more it runs at once.
        if (outTime - inTime < showTime) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            }, showTime - (outTime - inTime));
        } else {
            next();
        }
    }

    @Override
    public void onAdFinish() {
        next();
    }
}
