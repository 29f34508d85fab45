package io.github.welnera.netbeansperforce;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.function.Supplier;

import javax.swing.AbstractAction;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

/**
 * One item of the Perforce submenu: runs "PROGRAM COMMAND FILE" in the file's folder, the
 * program's path read from the module preferences when the item is performed.
 */
final class PerforceAction extends AbstractAction {

    private final FileObject file;
    private final Supplier<String> program;
    private final String command;

    PerforceAction(String name, FileObject file, Supplier<String> program, String command) {
        super(name);
        this.file = file;
        this.program = program;
        this.command = command;
    }

    static String getCurrentP4Path() {
        return NbPreferences.forModule(Perforce.class).get("p4Path", "p4");
    }

    static String getCurrentP4VCPath() {
        return NbPreferences.forModule(Perforce.class).get("p4vcPath", "p4vc");
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        File path = FileUtil.toFile(file);
        try {
            // Output goes to the IDE's own; the menu does not wait for the process.
            new ProcessBuilder(program.get(), command, path.getAbsolutePath())
                    .directory(path.getParentFile()).inheritIO().start();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

}
