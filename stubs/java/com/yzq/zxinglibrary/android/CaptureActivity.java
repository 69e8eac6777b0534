/*
 * Stand-in for the yzq zxing library (com.yzq.zxinglibrary.android.CaptureActivity): the scan
 * screen, without a camera. Like the library it reads the ZxingConfig extra "zxingConfig" and
 * answers RESULT_OK with the scanned text in the extra "codedContent". Where the text comes
 * from, since there is no camera preview here:
 *  - EXTRA_SCAN_RESULT ("zxingStandInResult") in the launching intent: that text is returned
 *    at once, as if it had been scanned;
 *  - EXTRA_SCAN_IMAGE ("zxingStandInImage"), a file path: the picture is decoded with zxing core
 *    and its text returned (RESULT_CANCELED if no code is found);
 *  - otherwise a small screen offers "相册" (pick a picture, decoded the same way) and "取消".
 * Closing the screen any other way answers RESULT_CANCELED. With playBeep/shake set, a found
 * code beeps (ToneGenerator) and vibrates where the device allows it.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    /** Extra of the launching intent holding the ZxingConfig. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    /** Extra of the result intent holding the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
    /** Stand-in only: text to return as the scan result without scanning. */
    public static final String EXTRA_SCAN_RESULT = "zxingStandInResult";
    /** Stand-in only: path of a picture to decode as the scan. */
    public static final String EXTRA_SCAN_IMAGE = "zxingStandInImage";

    private static final int REQUEST_IMAGE = 10;

    private ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(INTENT_ZXING_CONFIG);
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();
        setResult(RESULT_CANCELED);

        String given = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (given != null) {
            deliver(given);
            return;
        }
        String imagePath = getIntent().getStringExtra(EXTRA_SCAN_IMAGE);
        if (imagePath != null) {
            String text = decode(BitmapFactory.decodeFile(imagePath));
            if (text != null) {
                deliver(text);
            } else {
                finish();
            }
            return;
        }
        setContentView(buildContent());
    }

    private View buildContent() {
        int dp16 = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(dp16, dp16, dp16, dp16);

        TextView frame = new TextView(this);
        frame.setText("此设备无法使用相机扫码，可从相册选择二维码图片");
        frame.setTextColor(Color.WHITE);
        frame.setGravity(Gravity.CENTER);
        frame.setPadding(dp16, dp16, dp16, dp16);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(2), frameColor());
        frame.setBackground(border);
        root.addView(frame, new LinearLayout.LayoutParams(dp(240), dp(240)));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        Button album = new Button(this);
        album.setText("相册");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_IMAGE);
            }
        });
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttons.addView(album);
        buttons.addView(cancel);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp16;
        root.addView(buttons, lp);
        return root;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(loadBitmap(data.getData()));
        if (text != null) {
            deliver(text);
        } else {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes a QR code (or another zxing format) from the picture; null if none is found. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return TextUtils.isEmpty(result.getText()) ? null : result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void deliver(String text) {
        if (config.isPlayBeep()) {
            beep();
        }
        if (config.isShake()) {
            vibrate();
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    private void beep() {
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, 300);
        } catch (Throwable ignored) {
            // No audio output available.
        }
    }

    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        } catch (SecurityException ignored) {
            // The app does not hold android.permission.VIBRATE.
        }
    }

    private int frameColor() {
        if (config.getReactColor() != 0) {
            try {
                return getResources().getColor(config.getReactColor());
            } catch (Exception ignored) {
                // Not a colour resource.
            }
        }
        return Color.WHITE;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
