/*
 * Replaces the BigQuery connection page's extra pages with a new advanced tab and a
 * driver-properties page, built fresh on every call whatever the flags say.
 */
package com.renritor.db.bigquery.ui;

import org.eclipse.jface.dialogs.IDialogPage;
import org.jkiss.dbeaver.ext.bigquery.ui.views.BQConnectionPage;
import org.jkiss.dbeaver.ui.dialogs.connection.DriverPropertiesDialogPage;

public class BQConnectionPagePro extends BQConnectionPage {

    @Override
    public IDialogPage[] getDialogPages(boolean extrasOnly, boolean forceCreate) {
        return new IDialogPage[]  { new BQConnectionPageAdvanced(), new DriverPropertiesDialogPage(this) };
    }
}
