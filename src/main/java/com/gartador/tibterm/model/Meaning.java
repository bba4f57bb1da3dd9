/*
 * Realm-persisted pair of a domain and a definition text, held in the meaning lists of the other
 * model classes.
 */
package com.gartador.tibterm.model;

import io.realm.RealmObject;

public class Meaning extends RealmObject {
    private String domain;
    /**
     * The field name is also the stored column name, so renaming it changes the Realm schema.
     */
    private String defination;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDefination() {
        return defination;
    }

    public void setDefination(String defination) {
        this.defination = defination;
    }
}
