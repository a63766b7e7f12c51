/*
 * Collects eight registration fields from a form, checks them when the register button is tapped,
 * and sends them as one GET request through ApiInterface. Control runs from onClick, which checks
 * the network first, to validations, which reads every field into the String members and stops at
 * the first failing check with a bottom alert. It then goes to registrationResponse, which shows
 * the progress hud and enqueues the call. The callback dismisses the hud and then either toasts
 * each returned message or shows a server error alert, clearing the form when the status is "1".
 */
package com.ellarel.android.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.ellarel.android.R;
import com.ellarel.android.data.requirements.Utilities;
import com.ellarel.android.domain.restApis.ApiClient;
import com.ellarel.android.domain.restApis.ApiInterface;
import com.ellarel.android.ui.models.RegistrationResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onCreate; every handler below assumes onCreate has already run.
     */
    AppCompatEditText nameETID, numberETID, emailETID, companyETID, educationETID, experienceETID, domainETID, locationETID;
    AppCompatButton registerBtn;
    /**
     * Created lazily by showProgressDialog and reused by later submissions; dismissProgressDialog
     * reads the same instance.
     */
    KProgressHUD hud;
    /**
     * Snapshots of the inputs, overwritten by validations on each tap.
     */
    String nameStr, numberStr, emailStr, companyStr, educationStr, experienceStr, domainStr, locationStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with Utilities.finishAnimation in onBackPressed.
        Utilities.startAnimation(MainActivity.this);

        nameETID = findViewById(R.id.nameETID);
        numberETID = findViewById(R.id.numberETID);
        emailETID = findViewById(R.id.emailETID);
        companyETID = findViewById(R.id.companyETID);
        educationETID = findViewById(R.id.educationETID);
        experienceETID = findViewById(R.id.experienceETID);
        domainETID = findViewById(R.id.domainETID);
        locationETID = findViewById(R.id.locationETID);
        registerBtn = findViewById(R.id.registerBtn);

        registerBtn.setOnClickListener(this);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utilities.finishAnimation(MainActivity.this);
    }

    private void showProgressDialog() {

        // The dialog is built only while hud is still null. Later calls show the existing hud again.
        if (hud == null) {

            hud = KProgressHUD.create(MainActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Register under process..")
                    .setDetailsLabel("Please wait")
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        } else {
            hud.show();
        }
    }

    /**
     * The guard makes a call before any hud exists, or after it is already hidden, do nothing.
     */
    private void dismissProgressDialog() {

        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

        // registerBtn is the only view given this listener in onCreate; the id check keeps any
        // other view from starting a submission.
        if (view.getId() == R.id.registerBtn) {
            // With no connection the form is not read and nothing is sent.
            if (Utilities.isNetworkAvailable(MainActivity.this) == true) {
                validations();
            } else {
                Utilities.bottomDisplayStaticAlert(MainActivity.this, "No Internet connection" +
                        "\nMake sure your device is connected to internet", "");
            }
        }
    }

    private void validations() {

        nameStr = nameETID.getText().toString();
        numberStr = numberETID.getText().toString();
        emailStr = emailETID.getText().toString();
        companyStr = companyETID.getText().toString();
        educationStr = educationETID.getText().toString();
        experienceStr = experienceETID.getText().toString();
        domainStr = domainETID.getText().toString();
        locationStr = locationETID.getText().toString();

        // Checks run in form order and stop at the first failure, so only one alert shows per tap;
        // an empty name together with a bad email reports only the name. Text is not trimmed, so a
        // field holding just spaces passes the empty checks.
        if (TextUtils.isEmpty(nameStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your name...", "");

        } else if (TextUtils.isEmpty(numberStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your mobile number...", "");

        } else if (numberStr.length() < 10) {

            // Reached only when the length is below 10; a 12-character entry passes this check.
            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Mobile number should be 10 digits", "");

        } else if (TextUtils.isEmpty(emailStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your email...", "");

        } else if (isValidEmail(emailStr) == false) {

            // isValidEmail repeats the empty test, but that part cannot fail here because the
            // branch above already caught empty input.
            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter valid email...", "");

        } else if (TextUtils.isEmpty(companyStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your company or collage...", "");

        } else if (TextUtils.isEmpty(educationStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your education...", "");

        } else if (TextUtils.isEmpty(experienceStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your experience...", "");

        } else if (TextUtils.isEmpty(domainStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your domain...", "");

        } else if (TextUtils.isEmpty(locationStr)) {

            Utilities.bottomDisplayStaticAlert(MainActivity.this, "Please enter your location...", "");

        } else {

            // Arguments follow registrationResponse's parameter order of name, email, then mobile,
            // not the order of the checks above.
            registrationResponse(nameStr, emailStr, numberStr,companyStr, educationStr, experienceStr, domainStr, locationStr);

        }

    }


    private void registrationResponse(String userName, String userEmail, String userMobile, String userCompany, String userQualification, String userExperience,
                                      String userDomain, String userLocation) {

        // Shown before the call is enqueued and dismissed at the start of both callbacks, so each
        // outcome hides it.
        showProgressDialog();

        // ApiClient keeps one Retrofit instance; a new ApiInterface proxy is created per
        // submission.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<RegistrationResponse>> registrationCall = apiInterface.getUserRegisterDetails(userName, userEmail, userMobile, userCompany,
                userQualification, userExperience, userDomain, userLocation);

        // enqueue runs the request in the background, and ApiClient's callback executor posts
        // these callbacks to the main looper, so they can touch views and show toasts.
        registrationCall.enqueue(new Callback<ArrayList<RegistrationResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<RegistrationResponse>> call, Response<ArrayList<RegistrationResponse>> response) {

                dismissProgressDialog();
                // Retrofit leaves body null for non-2xx replies, and those land in the alert
                // below.
                if (response.body() != null) {

                    // A 2xx other than 200, such as a 201 with a body, still falls through to the
                    // server error alert.
                    if (response.code() == 200) {

                        ArrayList<RegistrationResponse> registrationResponseArrayList = response.body();
                        // Each element gets its own toast; an empty array shows nothing and leaves
                        // the form filled.
                        for (int i = 0; i < registrationResponseArrayList.size(); i++) {

                            // Only status "1" counts as success; any other value shows the
                            // server's message and keeps the input.
                            if (registrationResponseArrayList.get(i).getStatus().equals("1")) {

                                Toast.makeText(MainActivity.this, "" + registrationResponseArrayList.get(i).getMessage(), Toast.LENGTH_SHORT).show();

                                // Clearing runs once for each successful element and leaves every
                                // field empty for the next entry.
                                nameETID.setText(null);
                                emailETID.setText(null);
                                numberETID.setText(null);
                                companyETID.setText(null);
                                educationETID.setText(null);
                                experienceETID.setText(null);
                                domainETID.setText(null);
                                locationETID.setText(null);

                            } else {
                                Toast.makeText(MainActivity.this, "" + registrationResponseArrayList.get(i).getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        Utilities.bottomDisplayStaticAlert(MainActivity.this, "Something went wrong at server side", "");
                    }

                } else {
                    Utilities.bottomDisplayStaticAlert(MainActivity.this, "Something went wrong at server side", "");
                }

            }

            @Override
            public void onFailure(Call<ArrayList<RegistrationResponse>> call, Throwable t) {
                // Network errors and replies that Gson cannot convert both end here.
                dismissProgressDialog();
                Utilities.bottomDisplayStaticAlert(MainActivity.this, "Something went wrong at server side", "");
            }
        });
    }


    /**
     * Patterns.EMAIL_ADDRESS has to match the whole string, so extra text after an address makes
     * it fail.
     */
    private boolean isValidEmail(String enterEmail) {
        return !TextUtils.isEmpty(enterEmail) && Patterns.EMAIL_ADDRESS.matcher(enterEmail).matches();
    }


}
