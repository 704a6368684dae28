/*
 * Shows the details of the app described by an AppBean passed in the launching intent under
 * "bean": name, icon, package, path, version, system flag, signing digests and file size. An
 * uninstall button hands the package to the system. The icon's colors are extracted
 * asynchronously, and once that finishes a swatch color is applied to the background view. The
 * details are filled in once, in onCreate, and are not refreshed afterwards.
 */
package com.zenrarix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.blankj.utilcode.util.AppUtils;
import com.zenrarix.R;
import com.zenrarix.base.BaseActivity;
import com.zenrarix.bean.AppBean;

import java.io.File;

public class AppDetailsActivity extends BaseActivity {
    private View backgroundView;
    private ImageView iconView;
    private TextView nameView;
    private TextView appNameView;
    private TextView packageNameView;
    private TextView pathView;
    private TextView versionNameView;
    private TextView versionCodeView;
    private TextView isSystemView;
    private TextView sha1View;
    private TextView sha256View;
    private TextView md5View;
    private TextView sizeView;
    private AppBean appBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);
        // Every later line dereferences appBean, so the intent must carry a parcelable AppBean
        // under "bean" or onCreate fails with a NullPointerException.
        appBean = getIntent().getParcelableExtra("bean");
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        nameView = findViewById(R.id.name);
        nameView.setText(appBean.getAppName());
        iconView = findViewById(R.id.icon);
        iconView.setImageBitmap(appBean.getIcon());
        backgroundView = findViewById(R.id.background);
        // backgroundView is assigned just above because the palette callback writes to it.
        applyBitmapPalette(appBean.getIcon());
        appNameView = findViewById(R.id.appName);
        packageNameView = findViewById(R.id.packageName);
        sizeView = findViewById(R.id.size);
        pathView = findViewById(R.id.path);
        versionNameView = findViewById(R.id.versionName);
        versionCodeView = findViewById(R.id.versionCode);
        isSystemView = findViewById(R.id.isSystem);
        sha1View = findViewById(R.id.SHA1);
        sha256View = findViewById(R.id.SHA256);
        md5View = findViewById(R.id.MD5);

        appNameView.setText(appBean.getAppName());
        packageNameView.setText(appBean.getPackageName());
        pathView.setText(appBean.getPath());
        versionNameView.setText(appBean.getVersionName());
        // Appending "" turns the value into text, so setText treats it as a string and not as a
        // string resource id.
        versionCodeView.setText(appBean.getVersionCode() + "");
        isSystemView.setText(appBean.isSystem() + "");
        // Only the first signature is shown; get(0) throws if the library returns an empty list.
        sha1View.setText(AppUtils.getAppSignaturesSHA1(appBean.getPackageName()).get(0));
        sha256View.setText(AppUtils.getAppSignaturesSHA256(appBean.getPackageName()).get(0));
        // Only the MD5 is reshaped: "AB:CD:EF" becomes "abcdef", while the SHA-1 and SHA-256 keep
        // the library's format.
        md5View.setText(AppUtils.getAppSignaturesMD5(appBean.getPackageName()).get(0).toLowerCase().replace(":", ""));
        // The size is the length of the file at the app's path. File.length gives 0 if that file
        // cannot be read.
        sizeView.setText(Formatter.formatFileSize(this, new File(appBean.getPath()).length()));
        findViewById(R.id.btn_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unInstall(v);
            }
        });
    }

    /**
     * 返回
     */
    private void onBackClick(View actionView) {
        onBackPressed();
    }


    /**
     * Palette generation runs asynchronously and calls applyPalette on completion, so the
     * background keeps its layout color until then; the returned 0 is constant.
     */
    private int applyBitmapPalette(Bitmap bitmap) {
        Palette.from(bitmap).generate(palette -> applyPalette(palette));
        return 0;
    }

    /**
     * Swatches are tried in a fixed order: muted, light muted, dark muted, vibrant. If all are
     * absent, getMutedColor can only yield the colorPrimary default, because the muted swatch is
     * already known to be missing.
     */
    private void applyPalette(Palette palette) {
        Palette.Swatch muted = palette.getMutedSwatch();
        if (muted == null) {
            muted = palette.getLightMutedSwatch();
        }
        if (muted == null) {
            muted = palette.getDarkMutedSwatch();
        }
        if (muted == null) {
            muted = palette.getVibrantSwatch();
        }
        int  color = muted != null ? muted.getRgb() : palette.getMutedColor(getResColor(R.color.colorPrimary));
        backgroundView.setBackgroundColor(color);
    }

    /**
     * 卸载APP
     */
    public void unInstall(View view) {
        // Any exception from starting the uninstall screen is swallowed, so the button simply does
        // nothing in that case.
        try {
            uninstallPackage(appBean.getPackageName());
        } catch (Exception e) {

        }
    }


    /**
     * Builds a "package:<name>" URI for ACTION_DELETE and lets the system run the confirmation. It
     * returns true right away without waiting for the outcome.
     */
    public boolean uninstallPackage(String packageName) {
        Uri packageURI = Uri.parse("package:".concat(packageName));
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
        uninstallIntent.setData(packageURI);
        startActivity(uninstallIntent);
        return true;
    }
}
