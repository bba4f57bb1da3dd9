/*
 * Realm-persisted record that pairs a term with a list of Meaning objects and an int id. On a
 * managed object, each setter needs an open Realm write transaction.
 */
package com.gartador.tibterm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Favourite extends RealmObject {

    /**
     * There is no primary-key annotation, so Realm does not keep this id unique.
     */
    private int id;

    private RealmList<Meaning> meaning;
    private String term;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public RealmList<Meaning> getMeaningList() {
        return meaning;
    }

    public void setMeaningList(RealmList<Meaning> meaningList) {
        this.meaning = meaningList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
