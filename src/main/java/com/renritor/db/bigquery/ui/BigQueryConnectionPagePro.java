/*
 * Adds an advanced-settings section to the BigQuery connection page with a query dialect choice, a
 * session toggle and a session location field. `createAdditionalControls` builds the widgets, and
 * two listeners keep the dialect warning and the location row shown or hidden. `loadSettings` and
 * `saveSettings` map the widgets to the "QueryDialect", "EnableSession" and "Location" connection
 * properties before handing off to the base page. The dialect combo's items follow
 * `BQDialect.values()` order, so both save and the warning depend on a combo index matching an
 * enum ordinal.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jkiss.dbeaver.ext.bigquery.ui.views.BigQueryConnectionPage;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.contentassist.ContentAssistUtils;
import org.jkiss.utils.CommonUtils;

public class BigQueryConnectionPagePro extends BigQueryConnectionPage {
    private Composite advancedSettings;
    private Combo queryDialectCombo;
    private Control infoLabel;
    private Button enableSession;
    private Label locationLabel;
    private Combo locationCombo;

    /**
     * Order matters: the warning label must exist before the first hint refresh, and the session
     * checkbox must exist before `updateLocationVisibility` reads its selection.
     */
    protected void createAdditionalControls(Composite settingsGroup) {
        advancedSettings = UIUtils.createTitledComposite(settingsGroup, BQUIMessages.connection_page_group_advanced_settings, 3, GridData.FILL_HORIZONTAL);
        advancedSettings.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        queryDialectCombo = UIUtils.createLabelCombo(
            advancedSettings,
            BQUIMessages.connection_page_query_dialect_label,
            BQUIMessages.connection_page_query_dialect_tip,
            SWT.DROP_DOWN | SWT.READ_ONLY
        );
        queryDialectCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

        // Items are added in enum ordinal order, which `saveSettings` relies on when it turns the
        // selected index back into a dialect with `fromOrdinal`.
        for (BQDialect dialect : BQDialect.values()) {
            queryDialectCombo.add(dialect.getDisplayName());
        }

        queryDialectCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateDialectHintVisibility();
            }
        });

        infoLabel = UIUtils.createWarningLabel(advancedSettings, "Legacy dialect doesn't support many system features", GridData.FILL_HORIZONTAL, 1);

        updateDialectHintVisibility();

        addSessionModeComponents(UIUtils.createFormPlaceholder(advancedSettings, 4, 3));

        updateLocationVisibility();
    }

    private void addSessionModeComponents(Composite composite) {
        enableSession = UIUtils.createCheckbox(composite, BQUIMessages.connection_page_enable_session, BQUIMessages.connection_page_enable_session_tip, false, 1);

        enableSession.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateLocationVisibility();
            }
        });

        locationLabel = UIUtils.createControlLabel(composite, BQUIMessages.connection_page_session_location);
        locationLabel.setToolTipText(BQUIMessages.connection_page_session_location_tip);
        GridData locationLabelLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        locationLabelLayoutData.horizontalIndent = 20;
        locationLabel.setLayoutData(locationLabelLayoutData);

        // Without `READ_ONLY` the user may type any location, not just one from
        // `BQConstantsPro.LOCATIONS`.
        locationCombo = new Combo(composite, SWT.DROP_DOWN);
        locationCombo.setToolTipText(BQUIMessages.connection_page_session_location_tip);
        locationCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

        for (String location : BQConstantsPro.LOCATIONS) {
            locationCombo.add(location);
        }

        // Matches case-insensitively on a substring anywhere in an item, so typing "eu" proposes
        // every item containing "eu" or "EU"; an empty field proposes all items, since
        // `contains("")` is true.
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

    /**
     * Both location widgets follow the checkbox, and the recursive relayout of the section's
     * parent lets the page adjust to the shown or hidden row.
     */
    private void updateLocationVisibility() {
        UIUtils.setControlVisible(locationCombo, enableSession.getSelection());
        UIUtils.setControlVisible(locationLabel, enableSession.getSelection());
        advancedSettings.getParent().layout(true, true);
    }

    private void updateDialectHintVisibility() {
        // Index 0, the first dialect, is the only case that hides the warning; every other
        // dialect, and no selection (index -1), shows it.
        boolean needToShowHint = queryDialectCombo.getSelectionIndex() != 0;
        UIUtils.setControlVisible(infoLabel, needToShowHint);
        infoLabel.getParent().layout(true, true);
    }

    @Override
    public void loadSettings() {
        final DBPConnectionConfiguration connectionInfo = site.getActiveDataSource().getConnectionConfiguration();

        // A missing or unmatched "QueryDialect" value falls back to
        // `BQConstantsPro.DEFAULT_DIALECT`, and the combo is set by display name.
        queryDialectCombo.setText(
            CommonUtils.valueOf(BQDialect.class,
                connectionInfo.getProperty("QueryDialect"),
                BQConstantsPro.DEFAULT_DIALECT).getDisplayName());
        // The dialect listener fires only on user selection, so after setting the text here the
        // hint and the location row are refreshed directly.
        updateDialectHintVisibility();

        // Only the exact string "1" checks the box; any other stored value or no value leaves it
        // cleared.
        enableSession.setSelection("1".equals(CommonUtils.toString(connectionInfo.getProperty("EnableSession"))));
        locationCombo.setText(CommonUtils.toString(connectionInfo.getProperty("Location"), ""));
        updateLocationVisibility();

        super.loadSettings();
    }

    @Override
    public void saveSettings(DBPDataSourceContainer dataSource) {
        final DBPConnectionConfiguration connectionInfo = dataSource.getConnectionConfiguration();

        // The selected index is mapped back to a dialect by ordinal, so the combo and enum orders
        // must stay in step.
        connectionInfo.setProperty("QueryDialect", CommonUtils.fromOrdinal(BQDialect.class, queryDialectCombo.getSelectionIndex()).toString());

        // Location is kept only while sessions are enabled and the text is not blank; otherwise
        // the property is removed rather than stored empty.
        if (enableSession.getSelection()) {
            connectionInfo.setProperty("EnableSession", "1");

            if (!locationCombo.getText().isBlank()) {
                connectionInfo.setProperty("Location", locationCombo.getText());
            } else {
                connectionInfo.removeProperty("Location");
            }
        } else {
            connectionInfo.removeProperty("EnableSession");
            connectionInfo.removeProperty("Location");
        }

        super.saveSettings(dataSource);
    }
}
