/*
 * Runs one connection page outside the host. The page class named by the first argument is created
 * by reflection, and the key=value arguments after it fill one configuration that a lambda data
 * source hands to every page through its site. The main page and its extra pages each become a
 * tab, and the main page loads its settings once every tab's controls exist. OK saves every page
 * into that same configuration, prints both property maps sorted by name and closes the shell.
 */
package com.renritor.db.bigquery.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.ui.dialogs.connection.ConnectionPageAbstract;

/**
 * Does the host's part for one connection page: creates the page named by the first argument,
 * gives it a data source holding the key=value connection properties that follow, shows it and its
 * extra pages in a tab each, and on OK saves every page and prints the properties, sorted.
 */
public class ConnectionPageExample {

    public static void main(String[] args) throws Exception {
        DBPConnectionConfiguration configuration = new DBPConnectionConfiguration();
        // At least the class name must be given: with no arguments, copyOfRange gets a start of 1
        // past an empty array and throws IllegalArgumentException.
        for (String property : Arrays.copyOfRange(args, 1, args.length)) {
            // Limit 2 keeps any later '=' in the value, so a=b=c sets a to b=c; an argument
            // without '=' leaves no pair[1] and throws.
            String[] pair = property.split("=", 2);
            configuration.setProperty(pair[0], pair[1]);
        }
        DBPDataSourceContainer dataSource = () -> configuration;

        ConnectionPageAbstract mainPage =
                (ConnectionPageAbstract) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        List<IDialogPage> pages = new ArrayList<>(List.of(mainPage));
        // The extra pages follow the main page, so the main page is the first tab.
        pages.addAll(Arrays.asList(mainPage.getDialogPages(false, true)));

        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText(args[0]);
        shell.setLayout(new GridLayout());
        TabFolder folder = new TabFolder(shell, SWT.NONE);
        folder.setLayoutData(new GridData(GridData.FILL_BOTH));
        for (IDialogPage page : pages) {
            // The site comes first: a page may load its settings while it creates its controls.
            if (page instanceof ConnectionPageAbstract connectionPage) {
                connectionPage.setSite(() -> dataSource);
            }
            TabItem tab = new TabItem(folder, SWT.NONE);
            tab.setText(Objects.requireNonNullElse(page.getTitle(), "Main"));
            page.createControl(folder);
            tab.setControl(page.getControl());
        }
        // Only the main page is told to load.
        mainPage.loadSettings();

        Button ok = new Button(shell, SWT.PUSH);
        ok.setText("OK");
        ok.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
            for (IDialogPage page : pages) {
                if (page instanceof ConnectionPageAbstract connectionPage) {
                    // Pages save in tab order, main page first, all into the one configuration
                    // that is printed next.
                    connectionPage.saveSettings(dataSource);
                }
            }
            print(configuration.getProperties());
            print(configuration.getProviderProperties());
            shell.close();
        }));

        shell.pack();
        shell.open();
        // Closing the shell, by OK or by the window, ends this loop, and only then is the display
        // disposed.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    private static void print(Map<String, String> properties) {
        new TreeMap<>(properties).forEach((name, value) -> System.out.println(name + "=" + value));
    }
}
