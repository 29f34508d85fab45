/*
 * Registers a Perforce subpanel in the Team options category and forwards the Options dialog's
 * calls to one PerforcePanel. That panel is created on first use and kept, so loading, storing,
 * validation and the shown component all act on the same instance.
 */
package io.github.welnera.netbeansperforce;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * Tools > Options > Team > Perforce: hands the Options dialog's calls on to one PerforcePanel.
 */
@OptionsPanelController.SubRegistration(location = "Team", displayName = "#TeamOption_DisplayName_Perforce", keywords = "#TeamOption_Keywords_Perforce", keywordsCategory = "Team/Perforce")
public final class PerforceOptionsPanelController extends OptionsPanelController {

    /**
     * Created lazily, so no Swing component is built until the dialog first needs one.
     */
    private PerforcePanel panel;

    private PerforcePanel getPanel() {
        if (panel == null) {
            panel = new PerforcePanel(this);
        }
        return panel;
    }

    @Override
    public void update() {
        // Reloads the fields from the stored preferences, which discards text that was typed but
        // not applied.
        getPanel().load();
    }

    @Override
    public void applyChanges() {
        getPanel().store();
    }

    /**
     * Nothing is undone here; the next update reloads the stored values over the fields.
     */
    @Override
    public void cancel() {
    }

    @Override
    public boolean isValid() {
        return getPanel().valid();
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

}
