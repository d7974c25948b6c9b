/*
 * Runs the app from its launcher against the replacement server, follows the first screen it
 * opens, and reports what that screen shows. The visible texts are printed by walking the view
 * tree, and the drawn window is saved as a PNG image.
 */
package com.bribetro.azlds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetro.azlds.activity.my.set.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the replacement server, then the launcher as the host starts it,
 * through to the main tabs; prints the screen shown and its visible texts, saves target/start.png.
 * Not part of the test run (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Server: " + server.baseUrl());
        // next waits for the welcome screen to start another activity and starts that one in turn.
        Activity main = next(start(WelcomeActivity.class, new Intent()));
        System.out.println("Shown: " + main.getClass().getName());
        print(main.getWindow().getDecorView());
        View v = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode lets the draw
        // call paint real pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View v) {
        // A hidden view is skipped together with all of its children.
        if (!v.isShown()) {
            return;
        }
        // Only non-empty texts with some part inside the window are printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
