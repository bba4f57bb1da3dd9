/*
 * Stand-in for Realm's io.realm.RealmObject: the base class of the stored models (see Realm.java).
 */
package io.realm;

/**
 * Empty here, while Realm's RealmObject has instance methods such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
