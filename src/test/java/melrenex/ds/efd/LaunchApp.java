/*
 * Resolves the launcher activity's class by name from the package manager and runs it through
 * Robolectric's lifecycle. It then walks the decor view tree, printing each TextView's text, and
 * draws the same decor view into an ARGB bitmap saved as PNG. Native graphics mode is what makes
 * the drawing produce real pixels.
 */
package melrenex.ds.efd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the activity of the package's launch intent in Robolectric, prints the texts on its
 * screen and saves a screenshot to target/launch.png. Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> start = Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the screen is laid out
        // with a size before it is drawn.
        View screen = Robolectric.buildActivity(start.asSubclass(android.app.Activity.class), launch).setup().get().getWindow().getDecorView();
        print(screen);
        // The bitmap matches the laid-out decor size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Depth-first in child order, so texts print in view-tree order; leaves that are not
        // TextViews are skipped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
    }
}
