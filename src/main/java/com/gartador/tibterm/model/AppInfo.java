/*
 * Holds the version string Gson reads from the server's JSON; null when absent.
 */
package com.gartador.tibterm.model;

/**
 * The version server's answer.
 */
public class AppInfo {
    private String version;

    public String getVersion() {
        return version;
    }
}
