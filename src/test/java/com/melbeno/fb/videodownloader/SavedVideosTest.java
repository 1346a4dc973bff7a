/*
 * Checks SavedVideosActivity against two real files written into DownloadFolder before each test:
 * the list order, the row thumbnail, the row menu's play, repost, share, delete and rename
 * actions, and the toolbar's navigation button. Setup runs AsyncTasks on the calling thread and
 * idles the looper, so the list is loaded when each test starts. Rows are reached by child index,
 * and row 0 is newest.mp4 until a test deletes or renames it.
 */
package com.melbeno.fb.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    /**
     * The content URI expected for newest.mp4: the authority is the package name plus .provider,
     * followed by videos and the file name.
     */
    private static final Uri NEWEST_URI = Uri.parse("content://com.melbeno.fb.videodownloader.provider/videos/newest.mp4");
    private SavedVideosActivity activity;
    private RecyclerView list;
    private File newest;

    @Before
    public void listTwoSavedVideos() throws Exception {
        File folder = new File(DownloadFolder.getPath());
        // Needed because DownloadFolder only builds the path.
        folder.mkdirs();
        File older = new File(folder, "older.mp4");
        Files.write(older.toPath(), new byte[10]);
        // The modification times fix the order: newest.mp4 at 2_000_000_000 ms sorts above
        // older.mp4 at 1_000_000_000 ms.
        older.setLastModified(1_000_000_000L);
        newest = new File(folder, "newest.mp4");
        Files.write(newest.toPath(), new byte[2048]);
        newest.setLastModified(2_000_000_000L);
        // FileProvider keeps each authority's roots in a static map that outlives a test's storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Runs each AsyncTask on the calling thread, so any background loading the activity does
        // finishes within setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        // Delivers posted results and rebinds so the rows are laid out.
        shadowOf(getMainLooper()).idle();
        list = activity.findViewById(R.id.recyclerView);
    }

    private String text(int position, int id) {
        // Position is the child index in the RecyclerView, which follows the on-screen order.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Opens the first row's menu and picks Play, Repost, Share, Delete or Rename (0 to 4). */
    private Intent chooseFromMenu(int index) {
        // Goes through the row binding's menu listener, which opens a popup list.
        list.getChildAt(0).findViewById(R.id.menuButton).performClick();
        ((ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, index, 0);
        // Null when the action starts no activity, as for delete and rename.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsFilesNewestFirstAndShowsRenamedItem() {
        assertEquals(2, list.getChildCount());
        assertEquals("newest.mp4", text(0, R.id.name));
        assertEquals(Formatter.formatShortFileSize(activity, 2048), text(0, R.id.size));
        assertEquals("older.mp4", text(1, R.id.name));
        ((VideoAdapter) list.getAdapter()).videos.get(0).setName("renamed.mp4");
        // Runs the rebind the change requested.
        shadowOf(getMainLooper()).idle();
        assertEquals("renamed.mp4", text(0, R.id.name));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailPlaysFileOrToastsWithoutPlayer() {
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The thumbnail path uses the exact type video/mp4 and the content URI.
        assertEquals(NEWEST_URI, play.getData());

        // With activity checks on, no player resolves and the activity shows an error toast
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals("Some error occured", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuPlaysSharesAndReposts() {
        Intent play = chooseFromMenu(0);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(NEWEST_URI, play.getData());

        // Each call reopens the menu, so Share at index 2 may come before Repost at index 1.
        Intent share = chooseFromMenu(2);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(NEWEST_URI, share.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent repost = chooseFromMenu(1);
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        // Repost is an ACTION_SEND bound to one package, carrying the same stream as Share.
        assertEquals("com.instagram.android", repost.getPackage());
        assertEquals(NEWEST_URI, repost.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAnsweredYesRemovesFileAndRow() {
        chooseFromMenu(3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the list update after the row is removed.
        shadowOf(getMainLooper()).idle();
        assertFalse(newest.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("older.mp4", text(0, R.id.name));
    }

    @Test
    public void renameRefusesEmptyNameThenMovesFileToNameMp4() {
        chooseFromMenu(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nameInput = dialog.findViewById(R.id.nameInput);
        // An empty name sets an error on the field and leaves the dialog open and the file in
        // place.
        dialog.findViewById(R.id.renameButton).performClick();
        assertEquals("please enter valid name .", nameInput.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(newest.exists());

        // The activity appends .mp4, so holiday becomes holiday.mp4 in the same folder.
        nameInput.setText("holiday");
        dialog.findViewById(R.id.renameButton).performClick();
        // Lets the dialog dismissal and the row rebind run.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(newest.exists());
        assertTrue(new File(DownloadFolder.getPath(), "holiday.mp4").exists());
        // Row 0 now shows the new file name.
        assertEquals("holiday.mp4", text(0, R.id.name));
    }
}
