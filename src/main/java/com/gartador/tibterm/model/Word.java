/*
 * Term with its meanings, stored by Realm, filled by Gson from the JSON keys type, term and
 * meaning, and Serializable for Java serialization.
 */
package com.gartador.tibterm.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class Word extends RealmObject implements Serializable {
    @Ignore
    @SerializedName("type")
    private int type = 1;

    @SerializedName("term")
    private String term;

    @SerializedName("meaning")
    private RealmList<Meaning> meaning;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * This accessor pair and getMeaning/setMeaning read and write the same field, so either pair
     * changes the one list.
     */
    public RealmList<Meaning> getMeaningList() {
        return meaning;
    }

    public void setMeaningList(RealmList<Meaning> meaningList) {
        this.meaning = meaningList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RealmList<Meaning> getMeaning() {
        return meaning;
    }

    public void setMeaning(RealmList<Meaning> meaning) {
        this.meaning = meaning;
    }

}
