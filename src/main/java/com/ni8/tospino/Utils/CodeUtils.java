/*
 * Makes image captchas from one shared instance. Each createBitmap call picks four characters from
 * digits and both letter cases, stores them, and draws them on a white 200 by 70 bitmap crossed by
 * five random lines. getCode returns the text of the latest image and is null before the first
 * one. A later image from any caller replaces it.
 */
package com.ni8.tospino.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap()画出新的随机码，getCode()取得该码
 */
public class CodeUtils {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int WIDTH = 200, HEIGHT = 70, LENGTH = 4, LINES = 5;
    private static CodeUtils instance;
    private final Random random = new Random();
    private String code;

    public static synchronized CodeUtils getInstance() {
        if (instance == null) instance = new CodeUtils();
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) yields 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // Each character gets a 50-pixel slot (200 / 4). For i = 2, x is 115 to 124, and the
            // baseline y is 45.5 plus 0 to 13, so 45.5 to 58.5.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * WIDTH / LENGTH + random.nextInt(10),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 180, which keeps text and lines dark against the white
        // background.
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }
}
