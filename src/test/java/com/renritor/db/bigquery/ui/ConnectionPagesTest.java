/*
 * Tests two BigQuery connection pages through a shared harness: open fills the configuration and
 * creates a page under a fresh composite of the one shell, and find walks the page's widgets so
 * each test picks controls by position. The tests check what loading shows for stored properties
 * and what saveSettings writes back, with select firing the events a user's change would. The
 * location test also pumps the display until a proposal popup appears, then accepts one with
 * Enter.
 */
package com.renritor.db.bigquery.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;
import org.jkiss.dbeaver.ui.dialogs.connection.DriverPropertiesDialogPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.renritor.db.bigquery.BQConstantsPro;

/**
 * Drives the connection pages as the host does: a site whose data source holds the connection
 * properties, createControl on a shell, loadSettings, and saveSettings back into the data source.
 * The controls are found in the widget tree: dialect combo, then location combo; session checkbox,
 * then the statistics one.
 */
class ConnectionPagesTest {

    /**
     * Both pages are expected to have the same widgets in the same order, so the looped tests run
     * unchanged on each.
     */
    private static final List<Supplier<ConnectionPageAbstract>> MAIN_AND_ADVANCED_PAGES =
            List.of(BigQueryConnectionPagePro::new, BQConnectionPageAdvanced::new);

    /**
     * JUnit makes a new instance for each test, so each test gets its own shell and configuration,
     * and the lambda data source always returns this configuration, so saved values are read back
     * from it.
     */
    private final Display display = Display.getDefault();
    private final Shell shell = new Shell(display);
    private final DBPConnectionConfiguration configuration = new DBPConnectionConfiguration();
    private final DBPDataSourceContainer dataSource = () -> configuration;

    @AfterEach
    void disposeShell() {
        shell.dispose();
    }

    @Test
    void bigQueryPageLoadsAndSavesDialectSessionAndLocation() {
        ConnectionPageAbstract page = open(BigQueryConnectionPagePro::new,
                "QueryDialect=BIG_QUERY", "EnableSession=1", "Location=EU");
        page.loadSettings();
        Combo dialect = find(page, Combo.class).get(0);
        Combo location = find(page, Combo.class).get(1);
        Button session = find(page, Button.class).get(0);
        // The stored constant name BIG_QUERY shows as its display name, the warning label shows
        // for Legacy SQL, and a session that is on makes the location combo visible.
        assertEquals("Legacy SQL", dialect.getText());
        assertTrue(find(page, CLabel.class).get(0).getVisible());
        assertTrue(session.getSelection());
        assertTrue(location.getVisible());
        assertEquals("EU", location.getText());

        page.saveSettings(dataSource);
        assertEquals(Map.of("QueryDialect", "BIG_QUERY", "EnableSession", "1", "Location", "EU"),
                configuration.getProperties());

        // Calling setSelection or select from code fires no SWT event, so select sends the
        // Selection event that the page reacts to.
        select(session, () -> session.setSelection(false));
        select(dialect, () -> dialect.select(0));
        assertFalse(location.getVisible());
        assertFalse(find(page, CLabel.class).get(0).getVisible());
        page.saveSettings(dataSource);
        // With the session off and Standard SQL chosen, saving removes EnableSession and Location
        // instead of writing empty values.
        assertEquals(Map.of("QueryDialect", "SQL"), configuration.getProperties());
    }

    @Test
    void advancedPageLoadsItselfAndSavesStatisticsAndDropsBlankLocation() {
        // Set before open, because this page is expected to load while it creates its controls,
        // with no loadSettings call.
        configuration.setProviderProperty("ReadQueryStatistics", "true");
        ConnectionPageAbstract page = open(BQConnectionPageAdvanced::new,
                "QueryDialect=BIG_QUERY", "EnableSession=1", "Location=EU");
        Combo location = find(page, Combo.class).get(1);
        Button statistics = find(page, Button.class).get(1);
        assertEquals("Legacy SQL", find(page, Combo.class).get(0).getText());
        assertEquals("EU", location.getText());
        assertTrue(find(page, Button.class).get(0).getSelection());
        assertTrue(statistics.getSelection());

        page.saveSettings(dataSource);
        assertEquals(Map.of("QueryDialect", "BIG_QUERY", "EnableSession", "1", "Location", "EU"),
                configuration.getProperties());
        assertEquals("true", configuration.getProviderProperty("ReadQueryStatistics"));

        // A whitespace-only location is dropped on save, while an unchecked statistics box is
        // saved as false rather than removed; no event is needed, since saving reads the controls'
        // current state.
        location.setText("  ");
        statistics.setSelection(false);
        page.saveSettings(dataSource);
        assertEquals(Map.of("QueryDialect", "BIG_QUERY", "EnableSession", "1"), configuration.getProperties());
        assertEquals("false", configuration.getProviderProperty("ReadQueryStatistics"));
    }

    @Test
    void mainPageOffersAdvancedAndDriverPropertiesPages() {
        // Needs no site or controls; the extra pages come back with the advanced page first.
        IDialogPage[] pages = new BQConnectionPagePro().getDialogPages(false, true);
        assertEquals(2, pages.length);
        assertInstanceOf(BQConnectionPageAdvanced.class, pages[0]);
        assertInstanceOf(DriverPropertiesDialogPage.class, pages[1]);
    }

    @Test
    void missingOrUnknownValuesLoadAsDefaultsWithWarningAndLocationHidden() {
        for (Supplier<ConnectionPageAbstract> newPage : MAIN_AND_ADVANCED_PAGES) {
            // Two stored cases: nothing at all, and values that match nothing, since LEGACY is no
            // dialect name and EnableSession is expected as 1, not true.
            for (String[] stored : List.of(new String[0], new String[] {"QueryDialect=LEGACY", "EnableSession=true"})) {
                // Both pages and both cases share one configuration, so each round starts from
                // empty.
                configuration.getProperties().clear();
                ConnectionPageAbstract page = open(newPage, stored);
                page.loadSettings();
                assertEquals("Standard SQL", find(page, Combo.class).get(0).getText());
                assertFalse(find(page, CLabel.class).get(0).getVisible());
                assertFalse(find(page, Button.class).get(0).getSelection());
                assertFalse(find(page, Combo.class).get(1).getVisible());
            }
        }
    }

    @Test
    void typedLocationProposesMatchingItemsIgnoringCaseAndAcceptsOne() {
        // The shell must be open for the combo to take focus and for the proposal popup to show.
        shell.open();
        for (Supplier<ConnectionPageAbstract> newPage : MAIN_AND_ADVANCED_PAGES) {
            // With the session on, the location combo is visible.
            ConnectionPageAbstract page = open(newPage, "EnableSession=1");
            page.loadSettings();
            shell.layout(true, true);
            Combo location = find(page, Combo.class).get(1);
            location.setFocus();
            // Typing: a key down with a character, then the text change it makes.
            Event key = new Event();
            key.character = 'T';
            location.notifyListeners(SWT.KeyDown, key);
            location.setText("WEST");

            List<String> proposed = Arrays.stream(waitForProposals().getItems()).map(TableItem::getText).toList();
            // Typing WEST must propose the lower-case names, so matching ignores case; the
            // expected list keeps the LOCATIONS order, starting with us-west1.
            List<String> expected = Arrays.stream(BQConstantsPro.LOCATIONS).filter(l -> l.contains("west")).toList();
            assertEquals(expected, proposed);

            Event enter = new Event();
            enter.character = SWT.CR;
            location.notifyListeners(SWT.KeyDown, enter);
            // Enter accepts the first proposal, which replaces the typed text, so WEST becomes
            // us-west1.
            assertEquals(expected.get(0), location.getText());
        }
    }

    /**
     * Properties add to whatever is already stored unless the test clears it first; limit 2 keeps
     * any later '=' in the value.
     */
    private ConnectionPageAbstract open(Supplier<ConnectionPageAbstract> newPage, String... properties) {
        for (String property : properties) {
            String[] pair = property.split("=", 2);
            configuration.setProperty(pair[0], pair[1]);
        }
        ConnectionPageAbstract page = newPage.get();
        page.setSite(() -> dataSource);
        page.createControl(new Composite(shell, SWT.NONE));
        return page;
    }

    /** Changes the control as a user would, firing the selection event that the page listens to. */
    private static void select(Control control, Runnable change) {
        change.run();
        control.notifyListeners(SWT.Selection, new Event());
    }

    private Table waitForProposals() {
        // Polls for up to five seconds; the popup is any other visible shell whose first table
        // already has items.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            for (Shell popup : display.getShells()) {
                if (popup != shell && !popup.isDisposed() && popup.isVisible()) {
                    List<Table> tables = find(popup, Table.class);
                    if (!tables.isEmpty() && tables.get(0).getItemCount() > 0) {
                        return tables.get(0);
                    }
                }
            }
            if (!display.readAndDispatch()) {
                // The 20 ms timer wakes sleep even when no other event arrives, so the deadline is
                // checked again.
                display.timerExec(20, () -> { });
                display.sleep();
            }
        }
        throw new AssertionError("no proposals opened");
    }

    private static <T> List<T> find(ConnectionPageAbstract page, Class<T> type) {
        return find(page.getControl(), type);
    }

    /**
     * Pre-order walk: a control is listed before its children, and children in getChildren order,
     * so list positions follow the widget tree.
     */
    private static <T> List<T> find(Control control, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(control)) {
            found.add(type.cast(control));
        }
        if (control instanceof Composite composite) {
            for (Control child : composite.getChildren()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
