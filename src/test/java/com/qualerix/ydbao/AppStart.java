/*
 * Builds GuideActivity with the package's launch intent, lets the main looper finish startup work,
 * then walks the decor view depth-first for visible non-empty texts and renders the same view into
 * an ARGB bitmap saved as PNG. AppTestBase's setup and teardown start and stop the server and
 * reset the singletons around this single test. Native graphics mode lets the canvas draw real
 * pixels.
 */
package com.qualerix.ydbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.ydbao.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the stubs/ server, then the manifest's launcher activity under Robolectric.
 * Prints the texts on screen and writes target/screen.png. Run by the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is fixed to GuideActivity while the launcher intent supplies action and
        // categories; setup and visible take it through create, start and resume and attach it to
        // a window so it is laid out.
        Activity a = Robolectric.buildActivity(GuideActivity.class, launcher).setup().visible().get();
        // Runs tasks posted during startup so their results are on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        print(a.getWindow().getDecorView());
        View root = a.getWindow().getDecorView();
        // Sized to the decor view after layout; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // INVISIBLE and GONE views are both skipped, together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
