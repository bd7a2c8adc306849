package org.jkiss.dbeaver.ui.dialogs.connection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the host's driver properties page: a plain, empty page for the given main page.
 */
public class DriverPropertiesDialogPage extends ConnectionPageAbstract {

    private final ConnectionPageAbstract hostPage;

    public DriverPropertiesDialogPage(ConnectionPageAbstract hostPage) {
        this.hostPage = hostPage;
        setTitle("Driver properties");
    }

    @Override
    public void createControl(Composite parent) {
        setControl(new Composite(parent, SWT.NONE));
    }

    @Override
    public boolean isComplete() {
        return hostPage.isComplete();
    }
}
