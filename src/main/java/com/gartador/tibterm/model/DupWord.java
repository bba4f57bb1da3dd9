/*
 * Carries a term and its meanings with setters only; Gson reads the private fields by reflection,
 * so renaming a field renames its exported key.
 */
package com.gartador.tibterm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A plain copy of a Word for export, serialised by Gson as "term" and "meaning".
 */
public class DupWord implements Serializable {
    private String term;
    private ArrayList<Meaning> meaning;

    public void setTerm(String term) {
        this.term = term;
    }

    public void setMeaning(ArrayList<Meaning> meaning) {
        this.meaning = meaning;
    }
}
