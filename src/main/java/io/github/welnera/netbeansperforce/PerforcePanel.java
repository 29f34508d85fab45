/*
 * An options panel where the user sets the paths of the p4 and p4vc executables. Both paths are
 * typed into text fields or picked with a browse button, and both buttons open one shared file
 * chooser whose filter shows only directories and files that look executable. The options
 * controller calls load to fill the fields from the current paths and store to write the field
 * texts into the module's preferences under "p4Path" and "p4vcPath". The fields hold the edits
 * until store is called.
 */
package io.github.welnera.netbeansperforce;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

final class PerforcePanel extends JPanel {

    private final PerforceOptionsPanelController controller;

    /**
     * initComponents must run here, since load, store and the listeners all use fields that stay
     * null until it has built them.
     */
    PerforcePanel(PerforceOptionsPanelController controller) {
        this.controller = controller;
        initComponents();
    }

    /**
     * One chooser serves both buttons, so it stays in the directory last browsed when the other
     * button opens it.
     */
    private JFileChooser fileChooser;
    private JLabel p4Label;
    private JButton p4PathButton;
    private JFormattedTextField p4TextField;
    private JLabel p4vcLabel;
    private JButton p4vcPathButton;
    private JFormattedTextField p4vcTextField;

    /**
     * Creates the widgets, sets their texts from the bundle, connects each browse button to its
     * handler and lays out two label, field and button rows.
     */
    private void initComponents() {
        fileChooser = new JFileChooser();
        p4Label = new JLabel();
        p4vcLabel = new JLabel();
        p4TextField = new JFormattedTextField();
        p4vcTextField = new JFormattedTextField();
        p4PathButton = new JButton();
        p4vcPathButton = new JButton();

        fileChooser.setDialogTitle(NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.fileChooser.dialogTitle")); // NOI18N
        // Installed once here, so the filter applies to every dialog opened from either button.
        fileChooser.setFileFilter(new ExecutableFilter());

        Mnemonics.setLocalizedText(p4Label, NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.p4Label.text")); // NOI18N

        Mnemonics.setLocalizedText(p4vcLabel, NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.p4vcLabel.text")); // NOI18N

        // Placeholder text from the bundle, which load replaces with the stored path.
        p4TextField.setText(NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.p4TextField.text")); // NOI18N

        p4vcTextField.setText(NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.p4vcTextField.text")); // NOI18N
        p4vcTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                p4vcTextFieldActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(p4PathButton, NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.p4PathButton.text")); // NOI18N
        p4PathButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                p4PathButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(p4vcPathButton, NbBundle.getMessage(PerforcePanel.class, "PerforcePanel.p4vcPathButton.text")); // NOI18N
        p4vcPathButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                p4vcPathButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels share a column 25 pixels in from the left edge and sit 37 pixels before the
        // fields; each field prefers 271 pixels with its button beside it, and the right gap
        // starts at 96 and absorbs any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(p4Label)
                    .addComponent(p4vcLabel))
                .addGap(37, 37, 37)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(p4TextField, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(p4PathButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(p4vcTextField, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(p4vcPathButton)))
                .addContainerGap(96, Short.MAX_VALUE))
        );
        // Each row is aligned on the text baseline, starting 34 pixels from the top with 18 pixels
        // between the rows, while the bottom gap grows with the panel's height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(p4Label)
                    .addComponent(p4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(p4PathButton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(p4vcLabel)
                    .addComponent(p4vcTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(p4vcPathButton))
                .addContainerGap(152, Short.MAX_VALUE))
        );
    }

    private void p4PathButtonActionPerformed(ActionEvent evt) {
        // Blocks until the dialog closes; on cancel or error the field keeps its old text.
        int returnVal = fileChooser.showOpenDialog(this);

        if(returnVal == JFileChooser.APPROVE_OPTION){
            File file = fileChooser.getSelectedFile();
            // Only the field changes here; the path reaches preferences when store runs.
            p4TextField.setText(file.getAbsolutePath());
        }
    }

    private void p4vcPathButtonActionPerformed(ActionEvent evt) {
        int returnVal = fileChooser.showOpenDialog(this);

        if(returnVal == JFileChooser.APPROVE_OPTION){
            File file = fileChooser.getSelectedFile();
            p4vcTextField.setText(file.getAbsolutePath());
        }
    }

    private void p4vcTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Shows directories, files without an extension and .exe files.
     */
    class ExecutableFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            // Directories stay visible so the user can navigate into them. For example "p4" (no
            // dot) and "p4.exe" are shown, "notes.txt" is hidden, and because the suffix test is
            // case-sensitive "P4.EXE" is hidden too.
            return file.isDirectory() || !file.getName().contains(".") || file.getName().endsWith(".exe");
        }

        @Override
        public String getDescription() {
            // Text shown in the chooser's file type list for this filter.
            return "Executables";
        }

    }

    /**
     * Overwrites both fields with whatever PerforceAction reports as the current paths, which
     * discards any unsaved typing.
     */
    void load() {
        p4TextField.setText(PerforceAction.getCurrentP4Path());
        p4vcTextField.setText(PerforceAction.getCurrentP4VCPath());
    }

    /**
     * Stores the field texts exactly as entered, with no trimming or checks, so an empty field is
     * saved as an empty string.
     */
    void store() {
        NbPreferences.forModule(Perforce.class).put("p4Path", p4TextField.getText());
        NbPreferences.forModule(Perforce.class).put("p4vcPath", p4vcTextField.getText());
    }

    /**
     * Every entry is accepted, including empty or nonexistent paths.
     */
    boolean valid() {
        return true;
    }
    
}
