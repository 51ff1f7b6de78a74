package com.baidu.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does: the Application named in the manifest, then its launcher
 * activity. On first run it accepts the privacy consent and follows each screen that is started
 * until the last one (the main screen with its tabs). Prints the visible texts of every view tree
 * and saves a screenshot of the last screen to target/start-screen.png. Not run by CI (its name
 * does not end in Test):
 *   mvn -o -B -q -pl app test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Before the app starts it starts the content server (stubs/contentserver) on the data folder that
 * the system property contentserver.data names (default: the sample beside the server) and points
 * every host of ApiUrls at it.
 * The main looper is idled by time (Robolectric's PAUSED looper mode), with a frame drawn each
 * time the clock passes one: the home tab's danmaku strip scrolls without end (each frame asks for
 * the next), so idling the looper until it is empty would never finish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** The ApiUrls hosts (wenku.url.<name>) and the path each keeps on the content server. */
    private static final String[][] HOSTS = {
            {"SERVER", "/"}, {"tanbiHost", ""}, {"easyLearnHost", ""}, {"eduDownloadUrl", "/v1/na/android/download/"},
            {"ydHost", ""}, {"wenkuHost", "/"}, {"readHomeUrl", "/home/read"}, {"vcodeUrl", "/vcode?"},
            {"ksPayUrl", "/kspay"}, {"xiaoyouHost", "/"}, {"sugUrl", "/sugrec?"}};

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        // the sample is served from a copy that starts afresh; a folder of the user's own keeps each user's state
        String data = System.getProperty("contentserver.data");
        server = data == null ? ContentServer.start(new File("../stubs/contentserver/data"))
                : ContentServer.startKeeping(new File(data));
        String base = server.url().substring(0, server.url().length() - 1);
        for (String[] host : HOSTS) {
            System.setProperty("wenku.url." + host[0], base + host[1]);
        }
        System.out.println("Content server: " + server.url());
    }

    @AfterClass
    public static void stopContentServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        Activity screen = launch(intent);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("consent dialog", consent.getWindow().getDecorView());
            consent.findViewById(id(app, "tv_agree")).performClick();
            idle(100);
        }
        // Follows the screens that each one starts (guide, main screen), a few at most.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = launch(next);
        }
        // Lets the first answers of the content server arrive and bind.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            idle(100);
        }
        View root = screen.getWindow().getDecorView();
        print(screen.getClass().getName(), root);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown != consent && shown.isShowing()) {
                print("dialog over it", shown.getWindow().getDecorView());
            }
        }
        File png = new File("target/start-screen.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** Runs the main looper's tasks due within the next millis of its clock, frames included. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root, "  ");
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
