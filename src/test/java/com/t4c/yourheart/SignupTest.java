/*
 * Robolectric tests that drive the sign-up form and the picture-question screen against a loopback
 * BackendStub server. Each test gets a fresh server and temporary questions folder from
 * startBackend, and the static URL settings are repointed at it before any screen is built. The
 * assertions read back what the server recorded, either lastSignup or the PNG files it stored, to
 * check what the app actually sent.
 */
package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Spinner;

import com.t4c.yourheart.stubs.BackendStub;
import com.t4c.yourheart.utils.Consts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    BackendStub backend;
    /**
     * Folder where the server's add_question.php handler writes each decoded picture as a PNG; it
     * is new for each test, so a file count there reflects only the current test.
     */
    File questions;

    @Before
    public void startBackend() throws Exception {
        questions = Files.createTempDirectory("questions").toFile();
        backend = new BackendStub(questions);
        // URL_SIGNUP is static, so it must be set before signUp builds the activity; the server
        // listens on a free port, so the URL differs in every run.
        Consts.URL_SIGNUP = backend.url("/signup.php");
    }

    @After
    public void stopBackend() {
        // Frees the port and handler thread so the next test's server starts clean.
        backend.stop();
    }

    /**
     * Fills every field with fixed values except name and email, then taps submit without waiting;
     * callers wait for the request or screen change themselves.
     */
    private SignupActivity signUp(String name, String email) {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        Screens.type(signup, R.id.name, name);
        Screens.type(signup, R.id.email, email);
        Screens.type(signup, R.id.password, "secret");
        Screens.type(signup, R.id.age, "40");
        ((Spinner) signup.findViewById(R.id.spinner_gender)).setSelection(1);
        // The request, if any, runs asynchronously, so nothing has reached the server yet when
        // this returns.
        signup.findViewById(R.id.imageButtonSignup).performClick();
        return signup;
    }

    @Test
    public void aFilledSignUpIsSentAndOpensAskDoctor() throws Exception {
        SignupActivity signup = signUp("Mona", "mona@example.com");

        // The next screen starts only after the server's reply arrives, so the test polls instead
        // of checking at once.
        Screens.waitUntil(() -> shadowOf(signup).peekNextStartedActivity() != null);
        assertEquals(AskDoctorActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = backend.lastSignup;
        assertEquals("Mona", user.getString("name"));
        assertEquals("mona@example.com", user.getString("email"));
        assertEquals("secret", user.getString("password"));
        assertEquals("40", user.getString("age"));
        // The value sent for spinner position 1 must be exactly this label text.
        assertEquals("أنثى", user.getString("gender"));
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        // With the email empty the form is rejected locally.
        SignupActivity signup = signUp("Mona", "");

        assertEquals(signup.getString(R.string.signup_enter_all_data), Screens.text(signup, R.id.textview_confirmation_msg));
        assertNull(ShadowDialog.getLatestDialog());
        // lastSignup is set only inside the server's signup handler, so null proves no POST was
        // made.
        assertNull(backend.lastSignup);
    }

    @Test
    public void aRefusedSignUpStaysOnTheScreen() throws Exception {
        // A single space gets past the form's check, so a request is sent, but the server trims it
        // to empty and answers success 0.
        SignupActivity signup = signUp(" ", "mona@example.com");

        // Waits until the request has been recorded and the progress dialog has been dismissed, so
        // the refusal has been handled before checking that no screen started.
        Screens.waitUntil(() -> backend.lastSignup != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    /**
     * Native graphics make decoded bitmaps report their real pixel sizes, which the 750 by 500
     * checks depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsPreviewedAndSent() throws Exception {
        AskDoctorActivity askDoctor = Robolectric.buildActivity(AskDoctorActivity.class).setup().get();
        askDoctor.findViewById(R.id.button_add_question).performClick();
        AddQuestion addQuestion = Screens.next(askDoctor);
        // AddQuestion keeps its upload URL in an instance field, so it is set on this activity
        // after it opens rather than through a static setting.
        addQuestion.url = backend.url("/add_question.php");

        File picture = new File(addQuestion.getCacheDir(), "picture.jpg");
        // A 3000 by 2000 JPEG in the cache dir; the app is expected to cut each side to a quarter
        // (3000/4 = 750, 2000/4 = 500), keeping the 3:2 shape.
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Any content URI under the media authority now resolves here; the query ignores its
        // arguments and returns one row whose DATA column is the path of the JPEG above.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picture.getPath()});
                return cursor;
            }
            public String getType(Uri uri) { return "image/jpeg"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        // Taps the button labelled with this text; the expected result is a chooser intent, not a
        // direct pick.
        Screens.click(addQuestion, "اختر صورة");
        Intent chooser = shadowOf(addQuestion).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A provider with no file behind its Uri gives no cursor: the preview stays as it was.
        ImageView sample = addQuestion.findViewById(R.id.imageview_sample);
        shadowOf(addQuestion).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://downloads/1")));
        assertFalse(sample.getDrawable() instanceof BitmapDrawable);
        // This URI is served by the provider registered above, so the preview is now loaded from
        // the 3000 by 2000 file.
        shadowOf(addQuestion).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        BitmapDrawable preview = (BitmapDrawable) sample.getDrawable();
        assertEquals(750, preview.getBitmap().getWidth());
        assertEquals(500, preview.getBitmap().getHeight());

        Screens.click(addQuestion, "ارسال");
        // The server writes to a .part name and renames to .png afterwards, so a matching .png is
        // already complete when it appears.
        Screens.waitUntil(() -> questions.listFiles((folder, name) -> name.endsWith(".png")).length == 1);
        BufferedImage stored = ImageIO.read(questions.listFiles((folder, name) -> name.endsWith(".png"))[0]);
        // The server decodes and re-saves the picture without resizing, so 750 by 500 here shows
        // the app uploaded the scaled image, not the original.
        assertEquals(750, stored.getWidth());
        assertEquals(500, stored.getHeight());
    }
}
