package org.jkiss.dbeaver.ext.bigquery.ui.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;

/**
 * Stand-in for the host's BigQuery main page of the other version: it builds the settings group
 * and lets a subclass add its controls there. The host's own fields are not rebuilt.
 */
public class BigQueryConnectionPage extends ConnectionPageAbstract {

    @Override
    public void createControl(Composite parent) {
        Group settingsGroup = new Group(parent, SWT.NONE);
        settingsGroup.setText("BigQuery connection (host page stand-in)");
        settingsGroup.setLayout(new GridLayout(1, false));
        settingsGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        createAdditionalControls(settingsGroup);
        setControl(settingsGroup);
    }

    protected void createAdditionalControls(Composite settingsGroup) {
    }

    @Override
    public boolean isComplete() {
        return true;
    }
}
