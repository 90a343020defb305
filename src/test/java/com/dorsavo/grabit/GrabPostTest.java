/*
 * End-to-end grab checks. Each test writes HTML pages into a temporary site folder that
 * MediaServer serves as proxy. A link reaches MediaActivity either through the clipboard or
 * through the insta_shared_url extra. Results are read back from three places: the Room database
 * through DatabaseDao, the RecyclerView rows through their data bindings, and the posted
 * notifications. page wraps a body in a minimal HTML document, and post embeds a shortcode_media
 * object in window._sharedData.
 */
package com.dorsavo.grabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorsavo.grabit.adapters.MediaListAdapter;
import com.dorsavo.grabit.data.AppModule;
import com.dorsavo.grabit.data.local.database.DatabaseDao;
import com.dorsavo.grabit.data.local.database.helper.RoomDbHelper;
import com.dorsavo.grabit.data.local.prefs.PreferenceStore;
import com.dorsavo.grabit.databinding.MediaItemBinding;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.mvp.service.download.DownloadFileService;
import com.dorsavo.grabit.parser.InstagramMediaParser;
import com.dorsavo.grabit.pojo.GrabItMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mediaserver.MediaServer;
import rx.schedulers.Schedulers;

/** Grabbing a post from a copied link, with Instagram's pages and media served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GrabPostTest {
    /**
     * Host of every media URL in the posts; serve copies the real files under this host name into
     * the site so they can be fetched.
     */
    private static final String CDN = "http://scontent.cdninstagram.com/";
    /**
     * JSON written with single quotes, valid only after page turns them into double quotes.
     */
    private static final String OWNER = "'owner':{'username':'ann','full_name':'Ann Lee','profile_pic_url':'" + CDN + "avatar.png'}";

    /**
     * A fresh site per test, so pages written by one test never reach another.
     */
    @Rule
    public TemporaryFolder site = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaServer server;

    @Before
    public void serve() throws IOException {
        // The media files are copied into the temporary root because the server serves a single
        // root, and the pages are generated there per test.
        File media = new File(site.getRoot(), "scontent.cdninstagram.com");
        media.mkdirs();
        for (File f : new File("stubs/mediaserver/site/scontent.cdninstagram.com").listFiles()) {
            Files.copy(f.toPath(), new File(media, f.getName()).toPath());
        }
        // Port 0 lets the server choose a free port.
        server = MediaServer.start(site.getRoot(), 0);
        server.useAsProxy();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void copiedPostLinkOnMainScreenAddsOneRowPerItemAboveOlderOnes() throws IOException {
        // A single-image post gives one stored item, named username_shortcode_index, as ann_ONE_0
        // below.
        post("p/ONE", "{'shortcode':'ONE','display_url':'" + CDN + "sample1.jpg','is_video':false," + OWNER + "}");
        // A sidecar with two children, the second a video; the top-level display_url adds no item
        // of its own, so this post yields two rows, not three.
        post("p/TWO", "{'shortcode':'TWO','display_url':'" + CDN + "sample2a.jpg','is_video':false," + OWNER
                + ",'edge_sidecar_to_children':{'edges':[{'node':{'display_url':'" + CDN + "sample2a.jpg','is_video':false}},"
                + "{'node':{'display_url':'" + CDN + "clip_thumb.jpg','is_video':true,'video_url':'" + CDN + "clip.mp4'}}]}}");
        PreferenceStore prefs = new PreferenceStore(app);
        // Keeps the background service from starting with the screen, so the only services counted
        // later are downloads.
        prefs.putBoolean("ServiceBackground", false);
        // Granted up front, so the later auto-save is not held back by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // The empty state is the logo's parent container, whose visibility the screen sets
        // opposite to the list's.
        View emptyState = (View) activity.findViewById(R.id.logo).getParent();
        // The adapter is attached after setup returns, so the visibilities are checked only once
        // it exists.
        Host.idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, emptyState.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Auto-save off: the older post is stored and listed, nothing is downloaded.
        copy("http://www.instagram.com/p/ONE/");
        // One row for the one image; the wait also covers the page fetch and the database insert.
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // With AutoSave still false, the grab must not start the download service.
        assertNull(shadowOf(app).getNextStartedService());

        // Changed between grabs, so the next grab must read the preference when it runs.
        prefs.putBoolean("AutoSave", true);
        copy("http://www.instagram.com/p/TWO/");
        // Three rows: the earlier item plus the sidecar's two children.
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, emptyState.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Keyed by name, so the checks do not depend on database order.
        Map<String, GrabItMedia> stored = new HashMap<>();
        for (GrabItMedia m : stored()) stored.put(m.getName(), m);
        assertEquals(3, stored.size());
        GrabItMedia image = stored.get("ann_TWO_0"), video = stored.get("ann_TWO_1");
        // A photo stores an empty video URL, not null, and both its short code and its title are
        // the post's shortcode here.
        assertEquals(Arrays.asList(CDN + "sample2a.jpg", false, "", "TWO", "TWO", "Ann Lee"), Arrays.asList(
                image.getUrl(), image.getIsVideo(), image.getVideoUrl(), image.getShortCode(), image.getTitle(), image.getOwner().getFullName()));
        // A video child keeps its thumbnail as url and its clip as videoUrl.
        assertEquals(Arrays.asList(CDN + "clip_thumb.jpg", true, CDN + "clip.mp4"),
                Arrays.asList(video.getUrl(), video.getIsVideo(), video.getVideoUrl()));
        assertEquals("", stored.get("ann_ONE_0").getVideoUrl());

        MediaListAdapter adapter = (MediaListAdapter) list.getAdapter();
        // rows lays the whole list out first, so every position has a bound view holder.
        List<MediaItemBinding> rows = rows(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GrabItMedia item = adapter.getItem(i);
            names.add(item.getName());
            MediaItemBinding row = rows.get(i);
            // Each row shows the owner's username as its title.
            assertEquals("ann", row.title.getText().toString());
            // slot 5 is the video mark, slot 4 the media image, slot 1 the owner's picture
            assertEquals(item.getIsVideo() ? View.VISIBLE : View.GONE, row.videoMark.getVisibility());
            // Waits per row until the media image is set and the avatar no longer holds a
            // ColorDrawable, meaning both images were loaded from the server.
            Host.idleUntil(() -> row.mediaImage.getDrawable() != null
                    && !(row.ownerAvatar.getDrawable() instanceof ColorDrawable));
        }
        // The two sidecar children may come in either order, but both sit above the older post.
        assertTrue(names.subList(0, 2).containsAll(Arrays.asList("ann_TWO_0", "ann_TWO_1")));
        assertEquals("ann_ONE_0", names.get(2));

        // Auto-save on: each new item is handed to the download service.
        List<String> downloads = new ArrayList<>();
        // Drains every started service; each must be the download service carrying its item under
        // the grabit_media extra.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(DownloadFileService.class.getName(), i.getComponent().getClassName());
            downloads.add(((GrabItMedia) i.getParcelableExtra("grabit_media")).getName());
        }
        // Only the second post's two items are downloaded, since auto-save was off when the first
        // was grabbed.
        assertEquals(2, downloads.size());
        assertTrue(downloads.containsAll(Arrays.asList("ann_TWO_0", "ann_TWO_1")));

        List<String> notes = notifications();
        // One notification per grabbed item, three in all; the text differs for photo and video.
        assertEquals(3, notes.size());
        assertTrue(notes.containsAll(Arrays.asList("[ann] photo grabbed", "[ann] video grabbed")));
    }

    @Test
    public void pagesWithoutPostDataFailOrAreReadFromMetaTags() throws IOException {
        // A post path whose script has no _sharedData, so no post JSON can be found.
        page("p/NOJSON", "<script>window.x = {'a':1};</script>");
        // A non-post path carrying only a relative favicon link and an og:image meta tag.
        page("someone", "<link rel='icon' href='/favicon.ico'><meta property='og:image' content='" + CDN + "sample1.jpg'>");
        new PreferenceStore(app).putBoolean("ServiceBackground", false);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();

        // A post page without its JSON, and a page the server doesn't have: one failure notice each.
        copy("http://www.instagram.com/p/NOJSON/");
        // MISSING has no page in the site, so the fetch itself fails.
        copy("http://www.instagram.com/p/MISSING/");
        // Both failures give the same notice and store nothing, so the empty state stays visible.
        Host.idleUntil(() -> notifications().size() == 2);
        assertEquals(Arrays.asList("Could not grab this post", "Could not grab this post"), notifications());
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.logo).getParent()).getVisibility());

        // Any other page is read from its meta tags, under a placeholder owner.
        List<GrabItMedia> other = InstagramMediaParser.parseMedia("http://www.instagram.com/someone/");
        assertEquals(1, other.size());
        GrabItMedia m = other.get(0);
        // The owner gets a placeholder username, and the relative favicon href becomes an absolute
        // https address on the Instagram host, although the page was fetched over http.
        assertEquals(Arrays.asList(CDN + "sample1.jpg", false, "instagram_user", "https://www.instagram.com/favicon.ico"),
                Arrays.asList(m.getUrl(), m.getIsVideo(), m.getOwner().getUserName(), m.getOwner().getProfilePicture()));
    }

    @Test
    public void serviceGrabsIgtvLinkHandedToMainScreen() throws IOException {
        // IGTV links use tv/ instead of p/ but carry the same shortcode_media JSON.
        post("tv/TV1", "{'shortcode':'TV1','display_url':'" + CDN + "clip_thumb.jpg','is_video':true,'video_url':'"
                + CDN + "clip.mp4'," + OWNER + "}");
        // This grab goes through the bound background service, so the service is bound before the
        // screen starts.
        Host.bindGrabItService();
        // The link arrives as the insta_shared_url extra instead of through the clipboard.
        Intent intent = new Intent(app, MediaActivity.class)
                .putExtra("insta_shared_url", "http://www.instagram.com/tv/TV1/");
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);

        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        List<GrabItMedia> stored = stored();
        assertEquals(1, stored.size());
        GrabItMedia m = stored.get(0);
        assertEquals(Arrays.asList("ann_TV1_0", true, CDN + "clip.mp4", "ann"),
                Arrays.asList(m.getName(), m.getIsVideo(), m.getVideoUrl(), m.getOwner().getUserName()));
        assertEquals(View.VISIBLE, rows(list).get(0).videoMark.getVisibility());
        List<String> notes = notifications();
        // The notification carrying R.string.notification_message is not a grab notice, so it is
        // removed before comparing.
        notes.remove(app.getString(R.string.notification_message));
        assertEquals(Arrays.asList("[ann] video grabbed"), notes);
    }

    private void page(String path, String body) throws IOException {
        // Laid out as host/path/index.html under the site root, matching the links copied in the
        // tests.
        File f = new File(site.getRoot(), "www.instagram.com/" + path + "/index.html");
        f.getParentFile().mkdirs();
        String html = "<!DOCTYPE html><html><head></head><body>" + body + "</body></html>";
        // Every single quote becomes a double quote, so test strings can write JSON and HTML
        // attributes without escaping; no literal single quote can reach a page.
        Files.write(f.toPath(), html.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    private void post(String path, String media) throws IOException {
        // Nests the media object as entry_data.PostPage[0].graphql.shortcode_media inside
        // window._sharedData.
        page(path, "<script type='text/javascript'>window._sharedData = {'entry_data':{'PostPage':[{'graphql':{'shortcode_media':"
                + media + "}}]}};</script>");
    }

    private void copy(String link) {
        // The screen or service picks the link up from this clipboard change.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", link));
    }

    private List<GrabItMedia> stored() {
        // Opens its own database handle on each call and closes it afterwards.
        RoomDbHelper db = new AppModule().provideDatabase(app);
        try {
            // Runs the query on the io scheduler and blocks for the first emission, so the read
            // stays off the main thread.
            return new DatabaseDao(db).getAllMedia().subscribeOn(Schedulers.io()).toBlocking().first();
        } finally {
            db.close();
        }
    }

    private List<String> notifications() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Only EXTRA_TEXT is compared; a notification without text shows up as the string
            // null.
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    /** Lays every row out and returns their bindings in list order. */
    private static List<MediaItemBinding> rows(RecyclerView list) {
        // An exact 480 by 20000 px spec makes the list tall enough to lay out every row, so
        // findViewHolderForAdapterPosition finds a holder for each.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<MediaItemBinding> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // getBinding gives null for a view not inflated through data binding, which the
            // assertion rejects.
            MediaItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            assertNotNull(row);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Depth-first and pre-order: returns the first view of the type, the root itself included, or
     * null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
