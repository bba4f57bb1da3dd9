/*
 * Declares the Retrofit GET call that fetches the latest app version.
 */
package com.gartador.tibterm.api;

import com.gartador.tibterm.model.AppInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TermAPI {


    @GET("app/v1/version")
    Call<AppInfo> getAppLatestVersion();

}
