/*
 * Holds the connection page's localized strings as public static fields. The static block has
 * `NLS.initializeMessages` fill each field from the `BUNDLE_NAME` bundle by matching field names
 * to keys. The private constructor blocks instantiation.
 */
package com.renritor.db.bigquery.ui;

import org.eclipse.osgi.util.NLS;

public class BigQueryMessages extends NLS {
    private static final String BUNDLE_NAME = "com.renritor.db.bigquery.ui.BigQueryMessages"; //$NON-NLS-1$

    public static String connection_page_group_advanced_settings;

    public static String connection_page_query_dialect_label;
    public static String connection_page_query_dialect_tip;

    public static String connection_page_enable_session;
    public static String connection_page_enable_session_tip;

    public static String connection_page_session_location;
    public static String connection_page_session_location_tip;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, BigQueryMessages.class);
    }

    private BigQueryMessages() {}
}
