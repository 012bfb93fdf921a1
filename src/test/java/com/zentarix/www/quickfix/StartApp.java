package com.zentarix.www.quickfix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (scripts/start.sh): starts the app as Android does, its application and its launcher
 * activity, under Robolectric, lets it run until it settles, prints the screen it reaches and saves a PNG of it.
 * Not a test: surefire does not pick this class up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        Intent launcher = runner.app.getPackageManager().getLaunchIntentForPackage(runner.app.getPackageName());
        runner.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        Activity screen = runner.settle();
        View root = screen.getWindow().getDecorView();
        TextView title = (TextView) screen.findViewById(R.id.tv_titlebar_title);
        System.out.println("Server:  " + runner.server.baseUrl());
        System.out.println("Screen:  " + screen.getClass().getSimpleName());
        System.out.println("Title:   " + (title != null && title.isShown() ? title.getText() : screen.getTitle()));
        System.out.println("Texts:   " + AppRunner.texts(root));
        File png = new File("target/start-screen.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        runner.close();
    }
}
