// Stand-in for libzxing (com.xys.libzxing.zxing.activity): there is no camera here, so instead of
// scanning it decodes the QR code in the image file named by the intent's data (a file path or
// file: URI) with ZXing's core, and returns its text as the extra "result" with RESULT_OK.
// Without a readable code it says so and returns RESULT_CANCELED.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        setContentView(status);

        Uri data = getIntent().getData();
        if (data == null) {
            status.setText("没有摄像头: 没有可扫描的图片");
            return;
        }
        String path = data.getPath() != null ? data.getPath() : data.toString();
        String text = decode(path);
        if (text == null) {
            status.setText("未识别到二维码");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    private static String decode(String path) {
        Bitmap bitmap;
        // read through a buffered stream, not decodeFile: no file descriptor is handed to the decoder
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            // the picture may be the code alone, with a logo over its middle that misleads the
            // finder: read it as a pure, upright code
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        try {
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
