/*
 * Launches the app under Robolectric with a paired Transmitter and a local ContentServer. It waits
 * until the link is up and the voltage header shows, then saves the decor view as a PNG and prints
 * the texts of the visible views. The transmitter and the content base URL are set up before
 * AppDriver.start(), so the app meets both at launch.
 */
package com.hk.galraria.voip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: with the stand-in transmitter paired and in range and the content server up, launches
 * the app as its launcher does, under Robolectric, lets it connect, writes the home screen to
 * target/screens/home.png and prints its visible texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppDriver.newProcess();
        AppDriver.pairTransmitter();
        ContentServer server = ContentServer.start(0);
        CommonRequest.setBaseUrl(server.getBaseUrl());
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        // The voltage field is invisible while no device is connected (see the Bluetooth-off
        // test), so waiting for it keeps the picture from showing a half-filled home screen.
        AppDriver.await(() -> activity.findViewById(R.id.comm_title_voltage).isShown());

        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the NATIVE graphics mode on the class makes this draw real pixels under
        // Robolectric.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png");
        // The folder may not exist yet, and FileOutputStream would then throw
        // FileNotFoundException.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen: " + png.getAbsolutePath());
        printTexts(root);
        server.stop();
    }

    /**
     * Walks the tree depth first in child order and prints each non-empty TextView. isShown() is
     * false for a view under a hidden ancestor, so returning early prunes whole hidden subtrees.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
