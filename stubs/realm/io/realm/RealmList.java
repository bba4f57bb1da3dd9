/*
 * Stand-in for Realm's io.realm.RealmList: a list held in a stored object (see Realm.java).
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
