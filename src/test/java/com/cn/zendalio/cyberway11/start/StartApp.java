/*
 * Runs the app end to end and records what each screen shows, without assertions. It copies the
 * sample server data into target/start/data and starts BackendStandIn on it. AppConfig.baseURL is
 * pointed at that port before anything launches. It then launches the package's launcher intent,
 * follows the intent each launched activity starts, and stops after ten. A login screen is filled
 * and submitted, and a screen with act_main_rg has its tabs after the first clicked. Every launch
 * and interaction runs settle() and then show(), which writes a numbered PNG and prints the
 * visible texts.
 */
package com.cn.zendalio.cyberway11.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import server.BackendStandIn;

/**
 * The host's part, no test: starts the backend stand-in on a copy of stubs/server/sample, then the app's
 * launcher activity as Android would, follows the screens it starts, types the sample user into the login
 * form, and for each screen writes a PNG under target/start/ and prints its visible texts.
 * Run: mvn -B test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    /**
     * Holds the numbered PNGs and the data copy.
     */
    private final File out = new File("target/start");
    /**
     * Gives each capture a two-digit prefix, so files sort in capture order; the third capture of
     * LoginActivity becomes "03-LoginActivity.png".
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The server runs on the copy, so its files land under target/start/data. requests.log is
        // deleted so the log named at the end holds only this run.
        File data = new File(out, "data");
        copy(new File("stubs/server/sample").toPath(), data.toPath());
        new File(data, "requests.log").delete();
        // The port comes from the start.port property, defaulting to 18080. baseURL is set before
        // any activity is launched, so even the first requests go to this port.
        int port = Integer.getInteger("start.port", 18080);
        BackendStandIn.start(port, data);
        AppConfig.baseURL = "http://127.0.0.1:" + port;

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Ends when no activity was started, when the intent names no component, or after ten
        // screens, so a chain of screens that keep starting others cannot loop forever.
        for (int i = 0; intent != null && intent.getComponent() != null && i < 10; i++) {
            Activity activity = launch(intent);
            // The login screen is found by simple class name. The credentials come from start.user
            // and start.password with defaults. The form is captured before the click, and
            // settle() lets the login answer arrive.
            if (activity.getClass().getSimpleName().equals("LoginActivity")) {
                type(activity, "act_login_account", System.getProperty("start.user", "zhangsan01"));
                type(activity, "act_login_pwd", System.getProperty("start.password", "123456"));
                ((CompoundButton) find(activity, "act_agreement")).setChecked(true);
                show(activity);
                find(activity, "act_btn_login").performClick();
                settle();
            }
            // find() returns null for an unknown id name, and instanceof null is false, so screens
            // without this group are skipped. Finishing screens are skipped too.
            View tabs = find(activity, "act_main_rg");
            if (tabs instanceof RadioGroup && !activity.isFinishing()) {
                // Starts at index 1, so the first child is not clicked. Children that are not
                // RadioButtons are passed over.
                for (int t = 1; t < ((RadioGroup) tabs).getChildCount(); t++) {
                    View tab = ((RadioGroup) tabs).getChildAt(t);
                    if (tab instanceof RadioButton) {
                        tab.performClick();
                        settle();
                        show(activity);
                    }
                }
            }
            // Only the next intent this activity started is followed. When it started none, this
            // is null and the loop ends.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("requests the app made: " + new File(data, "requests.log"));
    }

    private Activity launch(Intent intent) throws Exception {
        // The class is loaded by the component's name. asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through its lifecycle up to visible, with the launch intent
        // attached.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        show(activity);
        return activity;
    }

    private View find(Activity activity, String idName) {
        // getIdentifier returns 0 when the name has no id, and then null is returned instead of
        // searching.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private void type(Activity activity, String idName, String text) {
        ((TextView) find(activity, idName)).setText(text);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println("== screen " + name + (activity.isFinishing() ? " (finishing)" : ""));
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root gets no PNG,
        // but its texts are still printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            out.mkdirs();
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        printTexts(root);
    }

    private void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside a hidden
        // parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed values are printed.
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lets the app's calls to the stand-in finish and their answers reach the screens. */
    private void settle() throws InterruptedException {
        // Thirty rounds of a 50 ms sleep, about 1.5 s in total. The sleep leaves time for
        // background calls, and each idle() runs what they posted to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void copy(Path from, Path to) throws Exception {
        // Files.walk lists a directory before its contents, so each directory exists before files
        // are copied into it. REPLACE_EXISTING overwrites a previous run's copies. The try closes
        // the walk stream.
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
