/*
 * Launches the app as a user would and then, in a timed loop, starts each service and activity
 * that the current screen requests. After the deadline it draws the last screen into a PNG and
 * prints its class name and visible texts. Each pass drains every queued service but follows at
 * most one started activity.
 */
package cn.ys.zkfl;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (MyApplication, then the launcher activity), follows the screens it
 * opens and runs the services it starts for run.seconds (default 15), then prints the screen reached,
 * its texts and a screenshot path.
 * Not a test: README's run command runs it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        // The deadline comes from the run.seconds system property in seconds; the default of 15
        // gives 15000 ms from now.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("run.seconds", 15);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (System.currentTimeMillis() < end) {
            // Queued intents are read from the activity that was current at the start of the pass;
            // a screen started in this pass is polled on the next one.
            Activity current = activity;
            // Queued work runs first, so the intents it produces are visible below.
            idle(0);
            // The services the app starts are created and started, as Android would.
            for (Intent service; (service = Shadows.shadowOf(current).getNextStartedService()) != null; ) {
                // Each service is created and then started once, with flags 0 and start id 1.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
            // The short sleep gives background threads time to progress between passes.
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if the width
        // or height is 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("texts: " + texts);
        System.out.println("screenshot: " + png);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth first and collects every non-empty TextView text in order, which
     * includes buttons because they are TextViews; a hidden view is skipped together with its
     * whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
