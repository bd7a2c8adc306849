/*
 * Holds the localized strings for the connection page. When the class loads, NLS fills each public
 * static field from the bundle named by BUNDLE_NAME, matching keys to field names. The private
 * constructor means the class is never instantiated.
 */
package com.renritor.db.bigquery.ui;

import org.eclipse.osgi.util.NLS;

public class BQUIMessages extends NLS {
    private static final String BUNDLE_NAME = "com.renritor.db.bigquery.ui.BQUIMessages"; //$NON-NLS-1$

    public static String connection_page_group_advanced_settings;
    public static String connection_page_query_dialect_label;
    public static String connection_page_query_dialect_tip;
    public static String connection_page_enable_session;
    public static String connection_page_enable_session_tip;
    public static String connection_page_session_location;
    public static String connection_page_session_location_tip;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, BQUIMessages.class);
    }

    private BQUIMessages() {
    }
}
