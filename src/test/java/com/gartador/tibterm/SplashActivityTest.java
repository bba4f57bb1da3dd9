package com.gartador.tibterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.gartador.tibterm.activity.HomePageMainActivity;
import com.gartador.tibterm.model.Word;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TibTermApp", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartImportsTheTermsAndOpensHome() throws Exception {
        Intent next = AppStart.launch();

        assertEquals(HomePageMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(preferences().getBoolean("is_first", true));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(29, realm.where(Word.class).findAll().size());
        assertEquals(2, realm.where(Word.class).beginsWith("term", "computer").findFirst().getMeaningList().size());
    }
}
