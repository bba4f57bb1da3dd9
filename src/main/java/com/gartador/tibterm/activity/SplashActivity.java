/*
 * Splash screen that decides whether the local Realm word store must be filled or refilled before
 * the home screen opens. onCreate reads the first-run flag and stored version from the
 * "TibTermApp" preferences, shows the logo with Glide and gets the Realm. After a 2000 ms delay it
 * branches. On first run it imports terms.json. Otherwise, when online, it asks the server for the
 * latest version and, if that differs from the stored one, clears Realm, saves the new version and
 * reimports. Offline, a non-200 reply, an equal version and a failed call each go straight to
 * HomePageMainActivity, and every branch that completes starts the home screen and finishes this
 * activity.
 */
package com.gartador.tibterm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.tibterm.R;
import com.gartador.tibterm.api.TermAPI;
import com.gartador.tibterm.application.RealmController;
import com.gartador.tibterm.application.TibTermApplication;
import com.gartador.tibterm.model.AppInfo;
import com.gartador.tibterm.model.Word;

import io.realm.Realm;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before the branch below runs; the logo stays on screen for at least
     * this long.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private String versionNumber = "";
    /**
     * The default of true means a missing preference is treated as a first run, which triggers the
     * import.
     */
    private boolean isFirst = true;
    private RealmController realmController;
    private ImageView app_logo;
    private Realm realm;
    private SharedPreferences sharedPreferences;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharedPreferences = getSharedPreferences("TibTermApp", MODE_PRIVATE);
        isFirst = sharedPreferences.getBoolean("is_first", true);
        // When no version is stored, "1.0" is what the server's version is compared against.
        versionNumber = sharedPreferences.getString("version", "1.0");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        app_logo = findViewById(R.id.appLogo);
        Glide.with(getApplicationContext())
                .load(R.drawable.launch_image)
                .apply(requestOptions)
                .into(app_logo);
        RealmController.with(getApplication());
        realmController = RealmController.with(this);
        realm = realmController.getRealm();
        /* New Handler to Start the Menu-Activity
         * and Close This Splash-Screen After Some Seconds.*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirst) {
                    // For first time open app
                    addDictionaryContents();
                } else {
                    if (!isConnected()) {
                        Intent intent = new Intent(getBaseContext(),
                                HomePageMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // enqueue sends the request asynchronously, so the delayed runnable
                        // returns at once and navigation happens in the callbacks.
                        TermAPI api = TibTermApplication.getRetrofitInstance().create(TermAPI.class);
                        Call<AppInfo> call = api.getAppLatestVersion();
                        call.enqueue(new Callback<AppInfo>() {
                            @Override
                            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                                // Only a 200 counts as success; any other code opens home with the
                                // data already stored.
                                if (response.code() == 200) {
                                    // Any difference, ignoring case, triggers a reimport: a stored
                                    // "1.0" against a server "1.1" reimports, while "1.0" against
                                    // "1.0" goes straight home.
                                    if (!response.body().getVersion().equalsIgnoreCase(versionNumber)) {
                                        realmController.clearAll();
                                        // The new version is saved before the import runs, so it
                                        // is already stored even if the import then throws.
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("version", response.body().getVersion());
                                        editor.apply();
                                        addDictionaryContents();
                                    } else {
                                        Intent intent = new Intent(getBaseContext(),
                                                HomePageMainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // Error occurred
                                    Intent intent = new Intent(getBaseContext(),
                                            HomePageMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<AppInfo> call, Throwable t) {
                                Intent intent = new Intent(getBaseContext(),
                                        HomePageMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
        // Splash-Screen displaying duration in milliseconds
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Imports every Word in the bundled terms.json in one Realm transaction, clears the first-run
     * flag inside that transaction, and then opens the home screen.
     */
    private void addDictionaryContents() {

        // executeTransaction runs on the calling thread, so the home screen starts only after the
        // import has finished.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.createAllFromJson(Word.class, getBaseContext().getAssets().open("terms.json"));
                    // This runs only after the import returns without an exception, so a failed
                    // import leaves is_first true and the next launch tries again.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("is_first", false);
                    editor.apply();
                } catch (IOException e) {
                    // Rethrowing aborts the transaction and skips both the flag update and the
                    // navigation below.
                    throw new RuntimeException(e);
                }
            }
        });
        Intent intent = new Intent(getBaseContext(), HomePageMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * True only when there is an active network that is connected or connecting.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // turns that into false.
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }
}
