/*
 * Builds the plain SWT widgets that the pages ask for, each given GridData; the combo factory puts
 * a label carrying the same tooltip before its combo. setControlVisible changes the exclude flag
 * only when the control's layout data is GridData.
 */
package org.jkiss.dbeaver.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Stand-in for the host's UI helpers: the widget factories that the pages call, building plain SWT
 * widgets laid out in GridLayout.
 */
public class UIUtils {

    public static Composite createTitledComposite(Composite parent, String title, int columns, int gridStyle) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout(columns, false));
        group.setLayoutData(new GridData(gridStyle));
        return group;
    }

    public static Label createControlLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        return label;
    }

    public static Combo createLabelCombo(Composite parent, String label, String toolTip, int style) {
        createControlLabel(parent, label).setToolTipText(toolTip);
        Combo combo = new Combo(parent, style);
        combo.setToolTipText(toolTip);
        combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return combo;
    }

    public static Control createWarningLabel(Composite parent, String text, int gridStyle, int horizontalSpan) {
        CLabel label = new CLabel(parent, SWT.NONE);
        label.setImage(parent.getDisplay().getSystemImage(SWT.ICON_WARNING));
        label.setText(text);
        GridData gd = new GridData(gridStyle);
        gd.horizontalSpan = horizontalSpan;
        label.setLayoutData(gd);
        return label;
    }

    public static Composite createFormPlaceholder(Composite parent, int columns, int horizontalSpan) {
        Composite placeholder = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(columns, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        placeholder.setLayout(layout);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = horizontalSpan;
        placeholder.setLayoutData(gd);
        return placeholder;
    }

    public static Button createCheckbox(Composite parent, String label, String toolTip, boolean checked, int horizontalSpan) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(label);
        button.setToolTipText(toolTip);
        button.setSelection(checked);
        GridData gd = new GridData();
        gd.horizontalSpan = horizontalSpan;
        button.setLayoutData(gd);
        return button;
    }

    /** Hides the control and excludes it from the grid, so the next layout gives its space back. */
    public static void setControlVisible(Control control, boolean visible) {
        control.setVisible(visible);
        if (control.getLayoutData() instanceof GridData gd) {
            gd.exclude = !visible;
        }
    }

    private UIUtils() {
    }
}
