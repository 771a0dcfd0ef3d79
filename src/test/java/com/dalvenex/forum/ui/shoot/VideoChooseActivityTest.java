package com.dalvenex.forum.ui.shoot;

import static com.dalvenex.forum.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.testsupport.Looper;
import com.dalvenex.forum.ui.biu.CircleTest;
import com.dalvenex.forum.ui.biu.activity.PlayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yuyh.library.imgsel.utils.FileUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The row(...) calls are not defined or imported here, so they come from CircleTest's side of the
 * hierarchy.
 */
public class VideoChooseActivityTest extends CircleTest {

    /** The device's media store: the videos the test put there. */
    public static class Media extends ContentProvider {
        /**
         * This list is static, so the provider instance Robolectric creates reads whatever the
         * test assigned before the screen queries. A test must therefore set it before building
         * the screen, and the value carries over into later tests.
         */
        static List<String> videos = new ArrayList<>();

        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The Uri, projection, selection and sort order are all ignored, so every media query gets
         * the same answer.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has a single DATA column with one row per path, in list order, so grid
            // positions follow the list. An empty list gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            for (String video : videos) {
                cursor.addRow(new Object[]{video});
            }
            return cursor;
        }

        /**
         * The provider is read-only: getType, insert, delete and update report nothing and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aLongEnoughVideoIsPreviewedAndReturned() throws IOException {
        // The first clip lasts 1500 ms and is meant to be refused as too short. The second lasts
        // 8000 ms.
        Media.videos = Arrays.asList(video(null, "short.mp4", 1500, 1024), video(null, "walk.mp4", 8000, 2048));
        // Registering under MediaStore.AUTHORITY routes the screen's media query to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        VideoChooseActivity choose = Robolectric.buildActivity(VideoChooseActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) choose.findViewById(R.id.recycle_video);
        Looper.waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 2 && row(grid, 1) != null);
        // 8000 ms is shown as minutes:seconds, giving "0:08". Waiting for it proves the duration
        // was read from the registered metadata.
        Looper.waitFor(() -> "0:08".equals(text(row(grid, 1), R.id.tv_time)));

        // The 1.5 s clip only raises the too-short toast. Because it starts nothing, the next
        // started activity checked below is the one for position 1.
        row(grid, 0).performClick();
        assertEquals("视频过短或者已损坏", ShadowToast.getTextOfLatestToast());
        row(grid, 1).performClick();
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(1, open.getIntExtra(VideoPreviewActivity.INTENT_POSITION, 0));
        // The preview is built from the exact intent the grid sent.
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        preview.findViewById(R.id.tv_Confirm).performClick();
        assertTrue(preview.isFinishing());
        Intent chosen = shadowOf(preview).getResultIntent();
        // An 8 s mp4 of 2048 bytes comes back as the same path, with no transcoding.
        assertEquals(Media.videos.get(1), chosen.getStringExtra(VideoPreviewActivity.VIDEODATA));

        // Feeding the preview's result into the grid makes the grid finish with RESULT_OK and pass
        // the same path on.
        shadowOf(choose).receiveResult(open, Activity.RESULT_OK, chosen);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(Media.videos.get(1), shadowOf(choose).getResultIntent().getStringExtra(VideoChooseActivity.VIDEODATA));
    }

    @Test
    public void previewTakesShortMp4sTranscodesLargeOnesAndPlays() throws IOException {
        // A .3gp file is refused with the mp4-only toast.
        VideoPreviewActivity other = preview(video(null, "walk.3gp", 5000, 1024));
        other.findViewById(R.id.tv_Confirm).performClick();
        assertEquals("仅支持MP4格式的视频文件上传", ShadowToast.getTextOfLatestToast());
        // 17000 ms is over the 15-second limit, so it is refused with the matching toast.
        VideoPreviewActivity longer = preview(video(null, "long.mp4", 17000, 1024));
        longer.findViewById(R.id.tv_Confirm).performClick();
        assertEquals("仅支持15秒以内的视频哦", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing() || longer.isFinishing());
        // A name with two dots and an upper-case MP4 extension is still accepted.
        VideoPreviewActivity dotted = preview(video(null, "park.day.MP4", 5000, 1024));
        dotted.findViewById(R.id.tv_Confirm).performClick();
        assertTrue(dotted.isFinishing());

        // 6 * 1024 * 1024 = 6,291,456 bytes, enough to send the file through the transcoder; the
        // 1024- and 2048-byte files are not.
        String large = video(null, "large.mp4", 10000, 6 * 1024 * 1024);
        // Where the transcoder cannot write, it reports a failure: nothing is returned.
        File out = new File(FileUtils.createRootPath(RuntimeEnvironment.getApplication()));
        // Both calls must succeed: delete returns true only if the folder exists and can be
        // removed, and a plain file then takes its name so the transcoder has nowhere to write.
        assertTrue(out.delete() && out.createNewFile());
        VideoPreviewActivity failed = preview(large);
        failed.findViewById(R.id.tv_Confirm).performClick();
        // Transcoding runs off the click, so the failure toast is waited for rather than asserted
        // at once.
        Looper.waitFor(() -> "视频转码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.isFinishing());
        // Removing the plain file frees the root path for the next attempt.
        assertTrue(out.delete());
        VideoPreviewActivity big = preview(large);
        big.findViewById(R.id.tv_Confirm).performClick();
        Looper.waitFor(big::isFinishing);
        String transcoded = shadowOf(big).getResultIntent().getStringExtra(VideoPreviewActivity.VIDEODATA);
        // The transcoded file has a new path but the same 6 MiB length as the input.
        assertNotEquals(large, transcoded);
        assertEquals(6 * 1024 * 1024, new File(transcoded).length());

        VideoPreviewActivity shown = preview(large);
        // The preview's window is measured and laid out at 480×800 before the play button is
        // tapped.
        shown.getWindow().getDecorView().measure(480, 800);
        shown.getWindow().getDecorView().layout(0, 0, 480, 800);
        shown.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(shown).getNextStartedActivity();
        // The player is given the original large file's path, not a transcoded copy.
        assertEquals(large, play.getStringExtra("path"));
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, play).setup();
        assertEquals("播放", ((android.widget.TextView) player.get().findViewById(R.id.tv_title)).getText().toString());
        // Setting up PlayActivity registers a current player in JCVideoPlayerManager, and pausing
        // the activity clears it to null.
        assertTrue(JCVideoPlayerManager.getCurrentJcvd() != null);
        player.pause();
        assertEquals(null, JCVideoPlayerManager.getCurrentJcvd());
    }

    @Test
    public void theCameraStandInReturnsTheChosenVideo() throws IOException {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        String clip = video(dcim, "rec.mp4", 5000, 1024);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ListView list = (ListView) camera.findViewById(R.id.camera_list);
        // Each entry's label is a video tag followed by the file name.
        assertEquals("[视频] rec.mp4", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertTrue(camera.isFinishing());
        // Picking an entry finishes the camera with RESULT_VIDEO and the clip's absolute path
        // under "path".
        assertEquals(CameraActivity.RESULT_VIDEO, shadowOf(camera).getResultCode());
        assertEquals(clip, shadowOf(camera).getResultIntent().getStringExtra("path"));
    }

    private static VideoPreviewActivity preview(String video) {
        // The path is passed as a one-item list under the image-URL key, the shape the preview
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putStringArrayListExtra(VideoPreviewActivity.INTENT_IMGURLS, new ArrayList<>(Arrays.asList(video)));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // Idling runs work the preview posted during setup before the caller taps anything.
        ShadowLooper.idleMainLooper();
        return preview;
    }

    /** A video file on the device (in the app's storage when no folder is given) and its length as the player reads it. */
    private static String video(File dir, String name, long millis, int bytes) throws IOException {
        // When dir is null the file goes in the app's external files folder.
        File file = new File(dir == null ? RuntimeEnvironment.getApplication().getExternalFilesDir(null) : dir, name);
        // This creates DCIM when it is missing; the result is ignored because an existing folder
        // is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes. Only its length matters, for the size checks.
            out.write(new byte[bytes]);
        }
        // The duration is registered under the absolute path, so a retriever given that path
        // reports millis as a string.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // Callers compare screen results against this absolute path.
        return file.getAbsolutePath();
    }
}
