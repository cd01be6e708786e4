/*
 * Drives the app in Robolectric against the HTTP server at server: the splash timing, tab
 * switching, double back to exit, images inside HTML, Http failure handling, the home and story
 * pages, and feedback submission checked on the server side.
 */
package pw.calretec.etgsh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;

import com.squareup.okhttp.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import pw.calretec.etgsh.activity.*;
import pw.calretec.etgsh.model.LeadModel;
import pw.calretec.http.Http;
import pw.calretec.http.base.OnHttpListener;
import pw.calretec.view.TextHtmlImageView;

/** The splash, the tabs and back; pages and images through Http; feedback. */
public class AppTest extends AppTestBase {
    @Test
    public void splashCountsDownThenOpensMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        String text = ((TextView) start.findViewById(R.id.text_msg)).getText().toString();
        // Text such as (2秒后跳转到主页) must be showing right after setup.
        assertTrue(text, text.matches("\\([12]秒后跳转到主页\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the countdown has not opened anything yet; the next second does.
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(start, MainActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragmentAlone() {
        MainActivity main = startMain();
        String[] tags = {"Home", "GuShi", "DianTai", "Setting"};
        int[] buttons = {R.id.image_btn_home, R.id.image_btn_gushi, R.id.image_btn_diantai, R.id.image_btn_shezhi};
        // Index 1 comes first without a tap, so MainActivity must open on the GuShi tab; the
        // sequence ends by tapping GuShi again after visiting the others.
        int[] order = {1, 0, 2, 3, 1};
        for (int k = 0; k < order.length; k++) {
            int tab = order[k];
            if (k > 0) {
                tap(main, buttons[tab]);
            }
            for (int i = 0; i < tags.length; i++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
                // Each tag must be visible only for the chosen tab; a missing fragment counts as
                // not visible.
                assertEquals(tags[i], i == tab, fragment != null && fragment.isVisible());
                int background = ((ColorDrawable) main.findViewById(buttons[i]).getBackground()).getColor();
                // The chosen button's background must be the app_divider colour and every other
                // one transparent; the cast needs ColorDrawable backgrounds.
                assertEquals(i == tab ? main.getColor(R.color.app_divider) : Color.TRANSPARENT, background);
            }
        }
    }

    @Test
    public void secondBackWithinTwoSecondsEndsTheApp() throws InterruptedException {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("再次按返回键退出 儿童故事", ShadowToast.getTextOfLatestToast());
        // MainActivity reads the wall clock, which the looper's clock does not move
        Thread.sleep(2100);
        // More than two seconds after the first press, this press counts as a new first press and
        // only warns.
        main.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Within two seconds of the previous press, the process is killed.
        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void htmlImagesShowTheDefaultThenTheLoadedImage() throws InterruptedException {
        TextHtmlImageView view = new TextHtmlImageView(RuntimeEnvironment.getApplication());
        // new addresses each run, not cached yet; the missing image must not hold back the other
        String run = "?" + System.nanoTime() + "\">";
        // The run suffix also closes each src attribute and its tag.
        view.setHtml("<img src=\"" + server + "/img/home.png" + run + "<img src=\"" + server + "/nope.png" + run);
        // The width is not yet 240 right after setHtml, and becomes 240 once home.png has loaded.
        assertNotEquals(240, imageWidth(view));
        await(() -> imageWidth(view) == 240);
    }

    @Test
    public void failuresReachTheFailureCallback() throws InterruptedException {
        // a missing file, a server that is down, and an answer that is not the JSON asked for
        String[] urls = {server + "/nope.json", "http://localhost:1/", server + "/home.html"};
        for (int i = 0; i < urls.length; i++) {
            // A LeadModel listener makes Http parse JSON: the 404 takes the non-2xx path, the
            // closed port goes to OkHttp's onFailure, and the HTML hits Gson's error; each ends in
            // the default onFailure toast.
            Http.get(urls[i], new OnHttpListener<LeadModel>() {
                @Override
                public void onSuccess(Response response, LeadModel data) {
                    // Success on any of these urls fails the test with the model's error text.
                    fail(data.error);
                }
            });
            // One more toast is expected per url; the new local is effectively final, so the
            // lambda can use it.
            int toasts = i + 1;
            await(() -> ShadowToast.shownToastCount() == toasts);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络请求失败："));
        }
    }

    @Test
    public void homeTabShowsTheHomePageAndItsImage() throws InterruptedException {
        MainActivity main = startMain();
        tap(main, R.id.image_btn_home);
        TextView page = (TextView) main.getSupportFragmentManager().findFragmentByTag("Home").getView();
        // The fragment's view is the TextHtmlImageView itself, so it is read as a TextView; both
        // the text and an image 240 wide must arrive.
        await(() -> page.getText().toString().contains("欢迎来到儿童故事") && imageWidth(page) == 240);
    }

    @Test
    public void eachStoryCategoryShowsItsOwnPage() throws InterruptedException {
        View gushi = startMain().getSupportFragmentManager().findFragmentByTag("GuShi").getView();
        ListView list = gushi.findViewById(R.id.list_type);
        TextView page = gushi.findViewById(R.id.text_html);
        // Row 0 fetches tonghua.html and row 1 fetches yuyan.html; each page must replace the text
        // with its own story.
        list.performItemClick(null, 0, 0);
        await(() -> page.getText().toString().contains("小红帽"));
        list.performItemClick(null, 1, 0);
        await(() -> page.getText().toString().contains("龟兔赛跑"));
    }

    /** 意见反馈 on the 设置 tab, then 提交 with the given title and content. */
    private static FeedbackActivity pushFeedback(String title, String content) {
        MainActivity main = startMain();
        tap(main, R.id.image_btn_shezhi);
        // The Setting fragment's root is the clickable 意见反馈 row.
        main.getSupportFragmentManager().findFragmentByTag("Setting").getView().performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_title)).setText(title);
        ((EditText) feedback.findViewById(R.id.edit_content)).setText(content);
        feedback.findViewById(R.id.btn_push).performClick();
        return feedback;
    }

    /** The feedback that the server stand-in holds, through its own list. */
    private String storedFeedback() throws Exception {
        // A GET on /feedback returns what the server has stored, read as UTF-8 text.
        try (InputStream in = new URL(server + "/feedback").openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void feedbackWithATitleAloneIsSent() throws Exception {
        // A unique title keeps entries from earlier runs from matching.
        String title = "title-" + System.nanoTime();
        // The spaces around the title must be trimmed before sending, and the empty content is
        // still sent.
        FeedbackActivity feedback = pushFeedback(" " + title + " ", "");
        await(feedback::isFinishing);
        assertEquals("留言成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // The stored JSON must list title, username and content in that order, with empty strings
        // kept.
        assertTrue(storedFeedback().contains("{\"title\":\"" + title + "\",\"username\":\"\",\"content\":\"\"}"));
    }

    @Test
    public void feedbackWithoutTitleAndContentIsRefused() throws Exception {
        // Taken first so that any change to the stored feedback after the refusal shows up.
        String before = storedFeedback();
        FeedbackActivity feedback = pushFeedback("  ", " ");
        assertEquals("内容 和 标题 至少填写一栏！", ShadowToast.getTextOfLatestToast());
        // Real time is given for any request to finish, then the looper idles to run its callback,
        // before the checks that nothing was sent and the screen stayed open.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isFinishing());
        assertEquals(before, storedFeedback());
    }
}
