package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;

/**
 * Stand-in for the host's data source container: the pages only read its connection settings.
 */
public interface DBPDataSourceContainer {

    DBPConnectionConfiguration getConnectionConfiguration();
}
