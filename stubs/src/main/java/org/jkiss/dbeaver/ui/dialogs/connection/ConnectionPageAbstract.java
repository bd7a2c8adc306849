package org.jkiss.dbeaver.ui.dialogs.connection;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.IDialogPage;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;

/**
 * Stand-in for the host's base connection page: a JFace page that the host gives a site, asks to
 * load and save its settings, and asks for extra pages.
 */
public abstract class ConnectionPageAbstract extends DialogPage {

    /** What the host gives a page: the data source being edited. */
    public interface Site {
        DBPDataSourceContainer getActiveDataSource();
    }

    protected Site site;

    public void setSite(Site site) {
        this.site = site;
    }

    public abstract boolean isComplete();

    public void loadSettings() {
    }

    public void saveSettings(DBPDataSourceContainer dataSource) {
    }

    public IDialogPage[] getDialogPages(boolean extrasOnly, boolean forceCreate) {
        return new IDialogPage[0];
    }
}
