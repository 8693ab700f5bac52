/*
 * Starts the app here, where Robolectric is its Android host: the launcher that the manifest names
 * is started the way Android starts it, with the backend stand-in running and the app's server
 * settings pointed at it. It prints the home screen's entries and saves a picture of the screen
 * to target/screen.png; with -Dopen=N it first taps entry N and pictures the screen that opens.
 *   mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Dopen=N]
 */
package com.t4c.yourheart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.t4c.yourheart.stubs.BackendStub;
import com.t4c.yourheart.utils.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        final BackendStub backend = new BackendStub(new File("target/questions"));
        Consts.URL_SIGNUP = backend.url("/signup.php");
        OperationsActivity.youtubeURLPart1 = backend.url("/youtube/v3/videos?id=");
        Application application = RuntimeEnvironment.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof AddQuestion) {
                    ((AddQuestion) activity).url = backend.url("/add_question.php");
                }
            }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });

        Activity screen = start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        ListView home = screen.findViewById(R.id.listview);
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            View row = home.getAdapter().getView(i, null, home);
            System.out.println(i + "  " + ((TextView) row.findViewById(R.id.textview_sign)).getText());
        }
        String open = System.getProperty("open");
        if (open != null) {
            home.performItemClick(null, Integer.parseInt(open), 0);
            screen = start(shadowOf(screen).getNextStartedActivity());
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }

        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
