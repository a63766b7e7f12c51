/*
 * Declares the single registration request sent through the Retrofit instance from ApiClient: a
 * GET to addenquiry relative to the base URL, with each form field as a query parameter, answered
 * by a JSON array that Gson turns into RegistrationResponse objects.
 */
package com.ellarel.android.domain.restApis;

import com.ellarel.android.ui.models.RegistrationResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("addenquiry")
    Call<ArrayList<RegistrationResponse>> getUserRegisterDetails(@Query("name") String txtUserName,
                                                                 @Query("email_id") String txtEmailId,
                                                                 @Query("phone_no") String txtPhone,
                                                                 @Query("company") String txtCompany,
                                                                 @Query("education") String txtEducation,
                                                                 @Query("experiance") String txtExperience,
                                                                 @Query("domain") String txtDomain,
                                                                 @Query("location") String txtLocation);

}
