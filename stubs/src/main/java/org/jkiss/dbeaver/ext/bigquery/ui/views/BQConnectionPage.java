package org.jkiss.dbeaver.ext.bigquery.ui.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;

/**
 * Stand-in for the host's BigQuery main page. The host's project and credential fields are not
 * rebuilt: the page only says what it stands for.
 */
public class BQConnectionPage extends ConnectionPageAbstract {

    @Override
    public void createControl(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText("BigQuery connection (host page stand-in)");
        setControl(label);
    }

    @Override
    public boolean isComplete() {
        return true;
    }
}
