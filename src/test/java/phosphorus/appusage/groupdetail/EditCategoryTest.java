/*
 * Opens the category editor from the app's third tab and starts the EditCategoryActivity intent
 * recorded by the main activity's shadow. The test writes a GAMES mapping for Tool on the editor's
 * disk executor and waits for the first load. It installs Zoo and triggers a refresh, showing that
 * the adapter count changes only after main-thread work runs. It then picks Productivity in Chat's
 * spinner, waits for that mapping in Room and checks that the back button finishes the editor.
 */
package phosphorus.appusage.groupdetail;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CompletableFuture;

import app.detail.AppCategory;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.storage.AppUsageEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.groupdetail.CategoryDetailTest.ask;
import static phosphorus.appusage.groupdetail.CategoryDetailTest.row;

/** Settings opens the category editor; a spinner choice is stored and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCategoryTest {


    @Test
    public void settingsOpensEditorAndChoiceIsStored() throws Exception {
        HostData.grantUsageAccess();
        HostData.installApp("org.example.news", "news", ApplicationInfo.CATEGORY_NEWS);
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        // Tool has no manifest category; only the stored mapping gives it GAMES.
        HostData.installApp("org.example.tool", "Tool", ApplicationInfo.CATEGORY_UNDEFINED);
        Activity main = HostData.startApp();
        ((TabLayout) main.findViewById(R.id.navigation)).getTabAt(2).select();
        HostData.idle();
        CategoryDetailTest.withText(main.findViewById(R.id.pager), main.getString(R.string.ui_edit_categories)).performClick();
        // The editor is launched from the intent that the settings tap recorded on the main
        // activity's shadow.
        EditCategoryActivity editor = (EditCategoryActivity) HostData.start(shadowOf(main).getNextStartedActivity());
        editor.executors.getDiskExecutor().execute(() -> editor.database.getAppUsageDao()
                .insertPackageCategory(new AppUsageEntity("org.example.tool", AppCategory.GAMES.getId())));

        RecyclerView list = editor.findViewById(R.id.recycler_view);
        SwipeRefreshLayout refresh = editor.findViewById(R.id.swiperefresh);
        // Waiting for refreshing to end as well as for three rows ensures the first load has
        // finished before the next refresh.
        HostData.await(() -> list.getAdapter().getItemCount() == 3 && !refresh.isRefreshing());
        // Pull to refresh reloads and picks up the stored mapping for Tool.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // getDeclaredField with setAccessible reads the listener field whatever its access level.
        listener.setAccessible(true);
        // An app installed since is read on the disk thread, but the list the rows show only
        // changes on the main thread.
        HostData.installApp("org.example.zoo", "Zoo", ApplicationInfo.CATEGORY_UNDEFINED);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Joins an empty task on the disk executor. The adapter still shows 3 because the new list
        // reaches it only through main-thread work, which has not run yet.
        CompletableFuture.runAsync(() -> { }, editor.executors.getDiskExecutor()).join();
        assertEquals(3, list.getAdapter().getItemCount());
        HostData.await(() -> !refresh.isRefreshing());
        HostData.idle();
        // Zoo, installed after the first load, is now the fourth row.
        assertEquals(4, list.getAdapter().getItemCount());
        // The expected order Chat, news, Tool differs from the install order news, Chat, Tool.
        assertRow(list, 0, "Chat", AppCategory.SOCIAL);
        assertRow(list, 1, "news", AppCategory.NEWS);
        assertRow(list, 2, "Tool", AppCategory.GAMES);

        // Choosing Productivity for Chat stores it; the row keeps it.
        ((Spinner) row(list, 0).findViewById(R.id.spinner)).setSelection(AppCategory.PRODUCTIVITY.ordinal());
        // The spinner change is stored asynchronously, so the mappings are polled through ask
        // until Chat's Productivity entry appears.
        HostData.await(() -> ask(() -> editor.database.getAppUsageDao().getPackageCategories()).stream().anyMatch(
                e -> e.getPackageName().equals("org.example.chat") && e.getCategoryId() == AppCategory.PRODUCTIVITY.getId()));
        HostData.idle();
        // The row still shows Productivity after the store update rebinds it.
        assertRow(list, 0, "Chat", AppCategory.PRODUCTIVITY);

        editor.findViewById(R.id.back_button).performClick();
        // isFinishing confirms that the back button called finish on the editor.
        assertTrue(editor.isFinishing());
    }

    /**
     * Spinner positions follow AppCategory ordinals, so the selected position is compared with the
     * category's ordinal.
     */
    static void assertRow(RecyclerView list, int position, String label, AppCategory category) {
        View row = row(list, position);
        assertEquals(label, CategoryDetailTest.text(row, R.id.title));
        // A zero width would mean the spinner took all the row's space from the label.
        assertTrue("label has room beside the spinner", row.findViewById(R.id.title).getWidth() > 0);
        assertEquals(category.ordinal(), ((Spinner) row.findViewById(R.id.spinner)).getSelectedItemPosition());
    }
}
