/*
 * Registers a non-lazy, context-aware action in Editors/TabActions whose popup presenter is a
 * Perforce submenu of four PerforceAction items. The registered instance has no file. The IDE asks
 * it for a copy bound to the FileObject in a context lookup, and that copy builds the submenu.
 * Each item gets a method reference rather than a path, so the p4 or p4vc path is read from the
 * preferences only when the item is clicked.
 */
package io.github.welnera.netbeansperforce;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.filesystems.FileObject;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;

/**
 * The Perforce submenu in the popup of an editor tab; its items run p4 or p4vc on the tab's file.
 */
@ActionID(category = "Perforce", id = "io.github.welnera.netbeansperforce.Perforce")
@ActionRegistration(displayName = "#CTL_Perforce", lazy = false)
@ActionReference(path = "Editors/TabActions")
public final class Perforce extends AbstractAction implements ContextAwareAction, Presenter.Popup {

    /**
     * Null in the registered instance, and also when the context lookup holds no FileObject.
     */
    private final FileObject file;

    public Perforce() {
        this(null);
    }

    private Perforce(FileObject file) {
        super(Bundle.CTL_Perforce());
        this.file = file;
    }

    /**
     * Selecting the action itself does nothing; the work is done by the submenu items.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
    }

    @Override
    public Action createContextAwareInstance(Lookup context) {
        // Lookup.lookup returns null if the context holds no FileObject.
        return new Perforce(context.lookup(FileObject.class));
    }

    @Override
    public JMenuItem getPopupPresenter() {
        JMenu menu = new JMenu(Bundle.CTL_Perforce());
        // The item order matters: the tests click the items by index, with 0 as check-out and 1 to
        // 3 as diff, history and timelapse.
        menu.add(new PerforceAction(Bundle.CTL_PerforceCheckOut(), file, PerforceAction::getCurrentP4Path, "edit"));
        menu.add(new PerforceAction(Bundle.CTL_PerforceDiff(), file, PerforceAction::getCurrentP4VCPath, "diffhave"));
        menu.add(new PerforceAction(Bundle.CTL_PerforceHistory(), file, PerforceAction::getCurrentP4VCPath, "history"));
        menu.add(new PerforceAction(Bundle.CTL_PerforceTimelapse(), file, PerforceAction::getCurrentP4VCPath, "timelapse"));
        return menu;
    }

}
