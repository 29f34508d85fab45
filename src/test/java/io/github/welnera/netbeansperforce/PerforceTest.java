/*
 * Drives the module as the IDE would, through the registered popup and Options folders rather than
 * by constructing the classes directly. The menu is built from Editors/TabActions against a
 * DataObject lookup, and the options controller is found in OptionsDialog/Team. The launched
 * processes run without being waited for, so each test that runs a process polls for its effect on
 * disk.
 */
package io.github.welnera.netbeansperforce;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.spi.options.AdvancedOption;
import org.netbeans.spi.options.OptionsPanelController;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.*;

public class PerforceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Clicks item i of the Perforce submenu in the editor tab popup, built as the IDE does. */
    private static void click(int i, File file) throws Exception {
        // The DataObject lookup provides the FileObject that createContextAwareInstance picks up.
        Lookup context = DataObject.find(FileUtil.toFileObject(file)).getLookup();
        Action[] actions = Utilities.actionsForPath("Editors/TabActions").toArray(new Action[0]);
        // actionsToPopup replaces the context-aware action with its popup presenter; this assumes
        // Perforce is the first entry in the folder.
        JMenu menu = (JMenu) Utilities.actionsToPopup(actions, context).getComponent(0);
        assertEquals("Perforce", menu.getText());
        menu.getItem(i).doClick();
    }

    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 100 times, 100 ms apart, so about 10 seconds, and then returns one final
        // check.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
        }
        return done.call();
    }

    @Test
    public void optionsShowStoreAndReloadBothPaths() {
        // With the key removed, the field must show the default "p4".
        NbPreferences.forModule(Perforce.class).remove("p4Path");
        OptionsPanelController controller = Lookups.forPath("OptionsDialog/Team").lookup(AdvancedOption.class).create();
        controller.update();
        Object[] fields = Arrays.stream(controller.getComponent(Lookup.EMPTY).getComponents())
                .filter(c -> c instanceof JFormattedTextField).toArray();
        // The test relies on the panel adding the p4 field before the p4vc field.
        JFormattedTextField p4 = (JFormattedTextField) fields[0];
        JFormattedTextField p4vc = (JFormattedTextField) fields[1];
        assertEquals("p4", p4.getText());
        p4.setText("/opt/perforce/p4");
        // The stored empty string reads back as "", not as the default, because Preferences.get
        // returns the default only for a missing key.
        p4vc.setText("");
        controller.applyChanges();
        assertEquals("/opt/perforce/p4", PerforceAction.getCurrentP4Path());
        assertEquals("", PerforceAction.getCurrentP4VCPath());
        p4.setText("typed, not applied");
        controller.update();
        assertEquals("/opt/perforce/p4", p4.getText());
    }

    @Test
    public void executableFilterShowsFoldersNamesWithoutDotAndExe() {
        // ExecutableFilter is an inner class, so it needs a panel instance; a null controller is
        // enough for that.
        PerforcePanel.ExecutableFilter filter = new PerforcePanel(null).new ExecutableFilter();
        assertTrue(filter.accept(tmp.getRoot()) && filter.accept(new File("p4")) && filter.accept(new File("p4.exe")));
        // Only a lowercase ".exe" extension passes; other dotted names are rejected.
        assertFalse(filter.accept(new File("p4.bat")) || filter.accept(new File("P4.EXE")));
    }

    @Test
    public void checkOutMakesReadOnlyFileWritable() throws Exception {
        File file = tmp.newFile("a.txt");
        file.setWritable(false);
        NbPreferences.forModule(Perforce.class).put("p4Path", new File("stubs/p4").getAbsolutePath());
        click(0, file);
        // The process is not awaited, hence the polling for the permission change.
        assertTrue(waitFor(() -> Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE)));
    }

    @Test
    public void diffHistoryAndTimelapseRunP4vcOnTheFileInItsFolder() throws Exception {
        File file = tmp.newFile("b.txt");
        File p4vc = tmp.newFile("p4vc");
        // The script appends its working folder and its arguments to "log" in that folder, which
        // shows where and how the item ran it.
        Files.writeString(p4vc.toPath(), "#!/bin/sh\necho \"$PWD $*\" >> log\n");
        p4vc.setExecutable(true);
        NbPreferences.forModule(Perforce.class).put("p4vcPath", p4vc.getPath());
        for (int i = 1; i <= 3; i++) {
            click(i, file);
        }
        File log = new File(tmp.getRoot(), "log");
        // The three processes run concurrently, so the test waits until all three lines are
        // present.
        assertTrue(waitFor(() -> log.exists() && Files.readAllLines(log.toPath()).size() == 3));
        String dir = tmp.getRoot() + " ";
        // Compared as a set because the processes may finish in any order.
        assertEquals(Set.of(dir + "diffhave " + file, dir + "history " + file, dir + "timelapse " + file),
                new HashSet<>(Files.readAllLines(log.toPath())));
    }

    @Test
    public void programThatCannotStartDoesNotThrowOutOfTheItem() throws Exception {
        NbPreferences.forModule(Perforce.class).put("p4Path", new File(tmp.getRoot(), "missing").getPath());
        // start throws IOException for the missing program; the item catches it, so this passes if
        // click returns normally.
        click(0, tmp.newFile("c.txt"));
    }

}
