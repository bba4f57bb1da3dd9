/*
 * Initialises Realm once the process starts and keeps the running application in a static field so
 * the static Retrofit factory can read resources. Each getRetrofitInstance call builds a new
 * client with a Gson converter; calling it before onCreate has run finds instance null and throws
 * NullPointerException.
 */
package com.gartador.tibterm.application;

import android.app.Application;

import com.gartador.tibterm.R;

import io.realm.Realm;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Starts the store, and gives the Retrofit client whose base URL is the base_url string resource.
 */
public class TibTermApplication extends Application {
    private static TibTermApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
    }

    public static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(instance.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
