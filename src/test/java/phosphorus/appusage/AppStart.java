package phosphorus.appusage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android does (the manifest's launcher, usage access granted) and draws
 * the first screen to target/app-start.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", android.content.pm.ApplicationInfo.CATEGORY_SOCIAL);
        HostData.installApp("org.example.news", "News", android.content.pm.ApplicationInfo.CATEGORY_NEWS);
        HostData.use("org.example.chat", HostData.todayAt(0, 5), HostData.todayAt(0, 50));
        HostData.use("org.example.news", HostData.todayAt(0, 51), HostData.todayAt(1, 2));
        Activity shown = HostData.startApp();
        Thread.sleep(1000);
        HostData.idle();
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
