/*
 * Realm-persisted record with the same shape as Favourite (int id, term and a Meaning list), kept
 * in its own Realm table.
 */
package com.gartador.tibterm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Recent extends RealmObject {

    /**
     * There is no primary-key annotation, so uniqueness of this id is left to the code that sets
     * it.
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
