/*
 * Generates a four-character code and draws it on a 200×70 bitmap with random dark colours, slight
 * vertical jitter and four noise lines. The shared instance keeps only the last code, so the
 * screen must call getCaptchaBitmap before checking input against getCaptchaCode. Each redraw
 * replaces the code.
 */
package com.daldedex.hospital.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the picture code of the login screen. Each bitmap carries a new random code, which
 * getCaptchaCode returns until the next one is drawn.
 */
public class CaptchaHelper {
    /**
     * 54 characters: the digits 2 to 9, plus the letters except i, l and o in either case.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private static final CaptchaHelper instance = new CaptchaHelper();
    private final Random random = new Random();
    private String code;

    public static CaptchaHelper getInstance() {
        return instance;
    }

    public Bitmap getCaptchaBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 236, 245));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(44);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            // Each colour channel stays below 120, keeping the text dark on the light background.
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // Characters sit 44 pixels apart from x 20, so they land at 20, 64, 108 and 152, with
            // baselines between 48 and 59.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 44, 48 + random.nextInt(12), paint);
        }
        // The noise lines reuse the colour of the last character.
        for (int i = 0; i < 4; i++) {
            paint.setStrokeWidth(2);
            canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
        }
        return bitmap;
    }

    /**
     * Null until the first bitmap is drawn.
     */
    public String getCaptchaCode() {
        return code;
    }
}
