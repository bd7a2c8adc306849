package org.jkiss.dbeaver.ui.internal;

/**
 * Stand-in for the host's connection dialog messages: the one string the pages use.
 */
public class UIConnectionMessages {

    public static String dialog_connection_advanced_tab = "Advanced";

    private UIConnectionMessages() {
    }
}
