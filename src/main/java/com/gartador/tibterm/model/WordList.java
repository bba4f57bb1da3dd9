/*
 * Serializable wrapper that holds one list of DupWord entries behind plain get and set access.
 */
package com.gartador.tibterm.model;

import java.io.Serializable;
import java.util.List;

public class WordList implements Serializable {

    /**
     * This field stays null until the setter is called.
     */
    private List<DupWord> wordRealmResults;

    public List<DupWord> getWordRealmResults() {
        return wordRealmResults;
    }

    public void setWordRealmResults(List<DupWord> wordRealmResults) {
        this.wordRealmResults = wordRealmResults;
    }
}
