// Plain stand-in for the NetBeans IDE: a window for FILE whose Tools > Options shows the options
// registered in OptionsDialog/Team and whose right-click shows the popup of Editors/TabActions.
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.*;

import org.netbeans.spi.options.AdvancedOption;
import org.netbeans.spi.options.OptionsPanelController;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

public class NetBeans {

    public static void main(String[] args) throws Exception {
        File file = new File(args[0]).getAbsoluteFile();
        Lookup context = DataObject.find(FileUtil.toFileObject(file)).getLookup();
        JTextArea editor = new JTextArea(Files.readString(file.toPath()), 20, 60);
        editor.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                if (SwingUtilities.isRightMouseButton(evt)) {
                    Action[] actions = Utilities.actionsForPath("Editors/TabActions").toArray(new Action[0]);
                    Utilities.actionsToPopup(actions, context).show(editor, evt.getX(), evt.getY());
                }
            }
        });
        JFrame frame = new JFrame(file.getName());
        JMenu tools = new JMenu("Tools");
        tools.add(new JMenuItem("Options")).addActionListener(evt -> {
            for (AdvancedOption option : Lookups.forPath("OptionsDialog/Team").lookupAll(AdvancedOption.class)) {
                OptionsPanelController controller = option.create();
                controller.update();
                // Each Team option gets its own dialog here, and OK applies without consulting
                // isValid. The IDE shows all options in one window and disables OK while a panel
                // is invalid.
                if (JOptionPane.showConfirmDialog(frame, controller.getComponent(Lookup.EMPTY), option.getDisplayName(),
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                    controller.applyChanges();
                } else {
                    controller.cancel();
                }
            }
        });
        JMenuBar bar = new JMenuBar();
        bar.add(tools);
        frame.setJMenuBar(bar);
        frame.add(new JScrollPane(editor));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

}
