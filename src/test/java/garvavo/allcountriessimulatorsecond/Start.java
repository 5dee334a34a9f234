/*
 * Runs the app under Robolectric from its launcher screen, prints what the screen shows,
 * optionally picks a country, and renders the window to a PNG. start asks the package manager for
 * the launch intent and takes that screen through create, start and resume. It then hands the
 * screen's decor view to print and to draw. print walks the view tree depth first, and draw lays
 * the tree out at a fixed 720x1280 before painting it.
 */
package garvavo.allcountriessimulatorsecond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program on Robolectric, its host here: `mvn -q test -Dtest=Start`. It opens the
 * manifest's launcher, prints what the screen shows, picks a country (-Dcountry=N, first by
 * default) and draws the screen to target/screen.png. Left out of the normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent only names a class, so the class is loaded by name and checked to be
        // an Activity before buildActivity can take it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        print(activity);
        ListView countries = (ListView) activity.findViewById(R.id.countrylist);
        if (countries.getVisibility() == View.VISIBLE) {
            // Integer.getInteger reads a system property, so -Dcountry=3 clicks position 3 and no
            // property clicks position 0.
            int country = Integer.getInteger("country", 0);
            countries.performItemClick(null, country, country);
            print(activity);
        }
        draw(activity, "target/screen.png");
    }

    static void print(Activity activity) {
        System.out.println("---- " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        // A ListView is printed from its adapter rather than its children, so every item appears
        // whether or not a row view exists for it.
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++)
                System.out.println("  " + i + ": " + adapter.getItem(i));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }

    static void draw(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The tree needs measure and layout before draw, or its sizes stay zero; EXACTLY pins the
        // root to the bitmap's 720x1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to " + file);
    }
}
