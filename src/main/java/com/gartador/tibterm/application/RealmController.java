/*
 * Gives callers a Realm opened on the default configuration; both with methods build a fresh
 * controller, so each call opens its own instance. Realm.init in the application must have run
 * before any controller is made.
 */
package com.gartador.tibterm.application;

import android.app.Activity;
import android.app.Application;

import io.realm.Realm;

/**
 * Hands out the default Realm to the screens and helpers.
 */
public class RealmController {
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Application application) {
        return new RealmController();
    }

    public static RealmController with(Activity activity) {
        return new RealmController();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Deletes every stored object in one transaction.
     */
    public void clearAll() {
        // deleteAll is only allowed inside a write transaction, and the commit is what makes the
        // removal visible to other instances.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }
}
