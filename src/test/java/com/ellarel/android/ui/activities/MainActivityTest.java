/*
 * Drives MainActivity through RegisterRun's helpers against one MockWebServer started for the
 * whole class, checking the screen transitions, the addenquiry request, and the toast or alert
 * each answer leads to. Each test opens a fresh activity, types values in screen order, taps
 * Register and, when a request goes out, pumps the main looper until the HUD closes. Every
 * enqueued answer is matched by one takeRequest, so a later test never reads an earlier test's
 * request.
 */
package com.ellarel.android.ui.activities;

import android.net.ConnectivityManager;

import androidx.appcompat.widget.AppCompatEditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.ellarel.android.ui.activities.RegisterRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** ApiClient keeps its first Retrofit, so every test of this class shares one server. */
    private static final MockWebServer server = new MockWebServer();
    /**
     * Values in the order that fields() returns: name, phone, email, company, education,
     * experience, domain, location.
     */
    private static final String[] FORM = {"Asha", "9876543210", "asha@example.com", "Acme", "BSc", "2 years", "Android", "Pune"};

    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // Set before any test builds an activity, so the first client built points at this server.
        System.setProperty("api.base.url", server.url("/mobileapp/").toString());
    }

    @Before
    public void openForm() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensTheFormWithItsTransition() {
        assertNotNull(activity.getSupportActionBar());
        for (AppCompatEditText field : fields(activity)) {
            assertNotNull(field);
        }
        assertEquals("Register", activity.registerBtn.getText().toString());
        // Utilities.startAnimation gives slide_in_left as the enter animation.
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backFinishesWithItsTransition() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Utilities.finishAnimation gives fade_in as the enter animation.
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void registeringSendsEachFieldAndClearsTheFormOnStatusOne() throws Exception {
        // A JSON array holding one item with a status and a message, the shape
        // RegistrationResponse is read from.
        server.enqueue(new MockResponse().setBody("[{\"status\":\"1\",\"message\":\"Enquiry added\"}]"));
        register(activity, FORM);
        // The HUD is up while the request is in flight; answer() then waits for it to close.
        assertTrue(activity.hud.isShowing());
        answer(activity);
        assertFalse(activity.hud.isShowing());
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/mobileapp/addenquiry", url.encodedPath());
        // Index i here and in FORM name the same field, so FORM[0] is checked as the name key.
        String[] keys = {"name", "phone_no", "email_id", "company", "education", "experiance", "domain", "location"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(FORM[i], url.queryParameter(keys[i]));
        }
        assertEquals("Enquiry added", ShadowToast.getTextOfLatestToast());
        for (AppCompatEditText field : fields(activity)) {
            assertEquals("", field.getText().toString());
        }
    }

    @Test
    public void anotherStatusToastsTheMessageAndKeepsTheForm() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"status\":\"0\",\"message\":\"Email already registered\"}]"));
        register(activity, FORM);
        answer(activity);
        // Only consumes the request, so the shared server's queue stays empty for the next test.
        server.takeRequest();
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < FORM.length; i++) {
            assertEquals(FORM[i], fields(activity)[i].getText().toString());
        }
    }

    @Test
    public void aFailedOrUnreadableAnswerShowsTheServerError() throws Exception {
        // An HTTP 500 and a body that is not JSON both end in the same server alert.
        for (MockResponse response : new MockResponse[]{new MockResponse().setResponseCode(500), new MockResponse().setBody("not json")}) {
            server.enqueue(response);
            register(activity, FORM);
            assertTrue(activity.hud.isShowing());
            answer(activity);
            server.takeRequest();
            // alert() resets the dialog record, so the next pass reads only its own alert.
            assertEquals("Something went wrong at server side", alert());
        }
    }

    @Test
    public void onlyTheFirstFailingCheckShowsAndNothingIsSent() {
        String[][] cases = {{"0", "", "Please enter your name..."}, {"1", "987654321", "Mobile number should be 10 digits"},
                {"2", "asha.example.com", "Please enter valid email..."}};
        for (String[] check : cases) {
            String[] form = FORM.clone();
            // Clones FORM so one field is broken at a time, e.g. case 1 puts nine digits in the
            // phone field.
            form[Integer.parseInt(check[0])] = check[1];
            register(activity, form);
            assertEquals(check[2], alert());
        }
        // No HUD was ever created, so no request was sent.
        assertNull(activity.hud);
    }

    @Test
    public void offlineShowsTheNoInternetAlertBeforeAnyCheck() {
        // With no active network, Utilities.isNetworkAvailable returns false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.registerBtn.performClick();
        assertEquals("No Internet connection\nMake sure your device is connected to internet", alert());
        assertNull(activity.hud);
    }
}
