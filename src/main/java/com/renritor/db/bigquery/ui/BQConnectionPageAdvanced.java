/*
 * Builds the advanced tab of a BigQuery connection dialog. It has a read-only dialect combo with a
 * warning label shown unless the first dialect is selected, a session checkbox that shows or hides
 * an editable location combo with substring proposals, and a query-statistics checkbox.
 * createControl builds the widgets and then calls loadSettings, which fills them from the active
 * data source's connection configuration; saveSettings writes them back to the given container.
 * The widget fields stay null until createControl runs, so loading and saving depend on it having
 * run first.
 */
package com.renritor.db.bigquery.ui;

import com.renritor.db.bigquery.BQConstantsPro;
import com.renritor.db.bigquery.model.BQDialect;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ComboContentAdapter;
import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.contentassist.ContentAssistUtils;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;
import org.jkiss.dbeaver.ui.internal.UIConnectionMessages;
import org.jkiss.utils.CommonUtils;

public class BQConnectionPageAdvanced extends ConnectionPageAbstract {

    private Composite advancedSettings;
    private Combo queryDialectCombo;
    private Control infoLabel;
    private Button enableSession;
    private Label locationLabel;
    private Combo locationCombo;
    private Button readQueryStatistics;

    public BQConnectionPageAdvanced() {
        setTitle(UIConnectionMessages.dialog_connection_advanced_tab);
        setDescription("BigQuery advanced settings");
    }

    public void createControl(Composite parent) {
        Composite cfgGroup = new Composite(parent, SWT.NONE);
        cfgGroup.setLayout(new GridLayout(1, false));
        cfgGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

        advancedSettings = UIUtils.createTitledComposite(
                cfgGroup, BQUIMessages.connection_page_group_advanced_settings, 3, GridData.FILL_HORIZONTAL);
        advancedSettings.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        queryDialectCombo = UIUtils.createLabelCombo(
                advancedSettings,
                BQUIMessages.connection_page_query_dialect_label,
                BQUIMessages.connection_page_query_dialect_tip,
                SWT.DROP_DOWN | SWT.READ_ONLY);
        queryDialectCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

        // Items are added in BQDialect.values() order, so a combo index equals the enum ordinal;
        // saveSettings relies on this when it maps the selection back with fromOrdinal.
        for (BQDialect dialect : BQDialect.values()) {
            queryDialectCombo.add(dialect.getDisplayName());
        }

        queryDialectCombo.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> updateDialectHintVisibility()));

        infoLabel = UIUtils.createWarningLabel(
                advancedSettings,
                "Legacy dialect doesn't support many system features",
                GridData.FILL_HORIZONTAL,
                1);

        // No item is selected yet, so getSelectionIndex returns -1 and the warning is visible
        // until loadSettings picks a dialect.
        updateDialectHintVisibility();

        // The session checkbox, location label and location combo sit in their own nested
        // placeholder inside the three-column group.
        addSessionModeComponents(UIUtils.createFormPlaceholder(advancedSettings, 4, 3));
        // The checkbox starts unchecked, so this hides the location label and combo until a
        // session is enabled.
        updateLocationVisibility();

        readQueryStatistics = UIUtils.createCheckbox(advancedSettings, "Read query statistics",
                "Read detailed statistics for executed queries. Including bytes processed, billed, etc.\nMay lead a little slower query execution.",
                false, 2);

        setControl(cfgGroup);

        // Must run last, because it touches every widget created above.
        loadSettings();
    }

    private void addSessionModeComponents(Composite composite) {
        enableSession = UIUtils.createCheckbox(
                composite,
                BQUIMessages.connection_page_enable_session,
                BQUIMessages.connection_page_enable_session_tip,
                false,
                1
        );
        enableSession.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> updateLocationVisibility()));

        locationLabel = UIUtils.createControlLabel(composite, BQUIMessages.connection_page_session_location);
        locationLabel.setToolTipText(BQUIMessages.connection_page_session_location_tip);
        GridData locationLabelLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        locationLabelLayoutData.horizontalIndent = 20;
        locationLabel.setLayoutData(locationLabelLayoutData);

        locationCombo = new Combo(composite, SWT.DROP_DOWN);
        locationCombo.setToolTipText(BQUIMessages.connection_page_session_location_tip);
        locationCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        for (String location : BQConstantsPro.LOCATIONS) {
            locationCombo.add(location);
        }
        // Matches case-insensitively on substrings of the current combo items and ignores the
        // cursor position. For example, typing "eu" proposes every item containing "EU" or "eu",
        // and empty text proposes all items.
        IContentProposalProvider proposalProvider = (contents, position) -> {
            List<IContentProposal> proposals = new ArrayList<>();
            for (String item : locationCombo.getItems()) {
                if (item.toLowerCase().contains(contents.toLowerCase())) {
                    proposals.add(new ContentProposal(item));
                }
            }
            return proposals.toArray(IContentProposal[]::new);
        };
        ContentAssistUtils.installContentProposal(
                locationCombo,
                new ComboContentAdapter(),
                proposalProvider
        );
    }

    private void updateLocationVisibility() {
        UIUtils.setControlVisible(locationCombo, enableSession.getSelection());
        UIUtils.setControlVisible(locationLabel, enableSession.getSelection());
        // Lays out the whole parent again so the change in visibility shows in the form without
        // leaving stale sizes.
        advancedSettings.getParent().layout(true, true);
    }

    private void updateDialectHintVisibility() {
        // Index 0 is the only dialect that needs no warning; -1 (nothing selected) also shows the
        // warning.
        boolean needToShowHint = queryDialectCombo.getSelectionIndex() != 0;

        UIUtils.setControlVisible(infoLabel, needToShowHint);
        infoLabel.getParent().layout(true, true);
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public void loadSettings() {
        final DBPConnectionConfiguration connectionInfo = site.getActiveDataSource().getConnectionConfiguration();
        // A missing "QueryDialect" property falls back to DEFAULT_DIALECT. Setting the display
        // name as text on the read-only combo selects the matching item.
        queryDialectCombo.setText(
                CommonUtils.valueOf(
                        BQDialect.class,
                        connectionInfo.getProperty("QueryDialect"),
                        BQConstantsPro.DEFAULT_DIALECT)
                        .getDisplayName());
        // A programmatic setText does not fire the selection listener, so the hint is refreshed
        // here by hand.
        updateDialectHintVisibility();
        // Sessions count as enabled only when the stored value is exactly "1", the value
        // saveSettings writes.
        enableSession.setSelection("1".equals(CommonUtils.toString(connectionInfo.getProperty("EnableSession"))));
        locationCombo.setText(CommonUtils.toString(connectionInfo.getProperty("Location"), ""));
        // Read as a provider property, not a connection property, to match where saveSettings
        // stores it.
        readQueryStatistics.setSelection(CommonUtils.toBoolean(connectionInfo.getProviderProperty("ReadQueryStatistics")));
        // As with the dialect, the checkbox listener does not fire for setSelection, so visibility
        // is refreshed explicitly.
        updateLocationVisibility();
        super.loadSettings();
    }

    @Override
    public void saveSettings(DBPDataSourceContainer dataSource) {
        final DBPConnectionConfiguration connectionInfo = dataSource.getConnectionConfiguration();
        // Stores the enum constant's toString for the selected index, which is correct only while
        // combo order matches enum ordinals.
        connectionInfo.setProperty(
                "QueryDialect",
                CommonUtils.fromOrdinal(BQDialect.class, queryDialectCombo.getSelectionIndex()).toString());

        // When sessions are off, both keys are removed so a stale location is not kept. A blank
        // location while sessions are on also removes "Location" instead of storing an empty
        // value.
        if (enableSession.getSelection()) {
            connectionInfo.setProperty("EnableSession", "1");
            String location = locationCombo.getText();
            if (!location.isBlank()) {
                connectionInfo.setProperty("Location", location);
            } else {
                // Make default location if empty
                connectionInfo.removeProperty("Location");
            }
        } else {
            connectionInfo.removeProperty("EnableSession");
            connectionInfo.removeProperty("Location");
        }

        // Written as the string "true" or "false", which loadSettings turns back into a boolean
        // with CommonUtils.toBoolean.
        connectionInfo.setProviderProperty(
                "ReadQueryStatistics",
                String.valueOf(readQueryStatistics.getSelection()));

        super.saveSettings(dataSource);
    }

}
