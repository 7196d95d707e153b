/*
 * Form window for editing Config.yml in plugins/SurvivalGames. The constructor builds text fields
 * and checkboxes, then reads the file once and fills each control from the key it stands for. Save
 * loads the file again, writes each control's value back under the same key, and saves, so keys
 * not on the form keep their values. The numeric fields go through new Integer, so non-numeric or
 * empty text throws NumberFormatException out of the handler before anything is written, and the
 * window stays open.
 */
package de.cydeRix.SurvivalGames.GUI;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsGUI extends JFrame {

    private JPanel contentPane;
    /**
     * Kept as fields because the Save listener reads them; the checkboxes are final locals,
     * captured by that same anonymous listener.
     */
    private JTextField AutoStart;
    private JTextField PreGame_time;
    private JTextField DeathMatch;
    private JTextField HubServer;
    private JTextField ItemName;
    private JTextField ItemID;

    public SettingsGUI() {
        setIconImage(Toolkit.getDefaultToolkit().getImage(SettingsGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/icon.png")));
        setResizable(false);
        setTitle("SurvivalGames GUI");
        setBounds(100, 100, 359, 746);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        // Null layout: every control below is placed with its own setBounds, and the fixed
        // 746-pixel height must hold the whole column.
        contentPane.setLayout(null);

        JLabel lblAutoStart = new JLabel("Auto start:");
        lblAutoStart.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblAutoStart.setBounds(10, 11, 87, 21);
        contentPane.add(lblAutoStart);

        AutoStart = new JTextField();
        AutoStart.setBounds(107, 14, 236, 20);
        contentPane.add(AutoStart);
        AutoStart.setColumns(10);

        JLabel lblPregameTime = new JLabel("PreGame time:");
        lblPregameTime.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblPregameTime.setBounds(10, 43, 117, 21);
        contentPane.add(lblPregameTime);

        PreGame_time = new JTextField();
        PreGame_time.setColumns(10);
        PreGame_time.setBounds(137, 46, 206, 20);
        contentPane.add(PreGame_time);

        JLabel lblDeathMatch = new JLabel("DeathMatch:");
        lblDeathMatch.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblDeathMatch.setBounds(10, 75, 102, 21);
        contentPane.add(lblDeathMatch);

        DeathMatch = new JTextField();
        DeathMatch.setColumns(10);
        DeathMatch.setBounds(122, 78, 221, 20);
        contentPane.add(DeathMatch);

        JLabel lblMySQL = new JLabel("MySQL:");
        lblMySQL.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblMySQL.setBounds(10, 107, 64, 21);
        contentPane.add(lblMySQL);

        // Final so the anonymous Save listener can read its state when the button is clicked.
        final JCheckBox chckbxUseMysql = new JCheckBox("Use MySQL");
        chckbxUseMysql.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxUseMysql.setBounds(47, 135, 109, 23);
        contentPane.add(chckbxUseMysql);

        JLabel lblBungeecord = new JLabel("BungeeCord:");
        lblBungeecord.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblBungeecord.setBounds(10, 165, 102, 21);
        contentPane.add(lblBungeecord);

        final JCheckBox chckbxUseBungeecord = new JCheckBox("Use BungeeCord");
        chckbxUseBungeecord.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxUseBungeecord.setBounds(47, 193, 150, 23);
        contentPane.add(chckbxUseBungeecord);

        // Indented to x = 47 under BungeeCord, in the same way the keys nest: BungeeCord.HubServer
        // and BungeeCord.ExitItem.*.
        JLabel lblHubserver = new JLabel("HubServer:");
        lblHubserver.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblHubserver.setBounds(47, 223, 87, 21);
        contentPane.add(lblHubserver);

        HubServer = new JTextField();
        HubServer.setColumns(10);
        HubServer.setBounds(137, 223, 206, 20);
        contentPane.add(HubServer);

        JLabel lblExititem = new JLabel("ExitItem:");
        lblExititem.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblExititem.setBounds(47, 255, 102, 21);
        contentPane.add(lblExititem);

        final JCheckBox chckbxUseExititem = new JCheckBox("Use ExitItem");
        // Only a starting value; the config read near the end of the constructor overwrites it.
        chckbxUseExititem.setSelected(false);
        chckbxUseExititem.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxUseExititem.setBounds(88, 282, 125, 23);
        contentPane.add(chckbxUseExititem);

        JLabel lblItemname = new JLabel("ItemName:");
        lblItemname.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblItemname.setBounds(88, 312, 87, 21);
        contentPane.add(lblItemname);

        ItemName = new JTextField();
        ItemName.setBounds(185, 312, 158, 20);
        contentPane.add(ItemName);
        ItemName.setColumns(10);

        JLabel lblItemid = new JLabel("ItemID:");
        lblItemid.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblItemid.setBounds(88, 344, 64, 21);
        contentPane.add(lblItemid);

        ItemID = new JTextField();
        ItemID.setColumns(10);
        ItemID.setBounds(160, 344, 183, 20);
        contentPane.add(ItemID);

        // Groups the five TitleTabandBarAPI.* checkboxes below it, and the Countdown ones are
        // indented one level further, as their keys are.
        JLabel lblTitletabandbarapi = new JLabel("TitleTabandBarAPI:");
        lblTitletabandbarapi.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblTitletabandbarapi.setBounds(10, 376, 146, 21);
        contentPane.add(lblTitletabandbarapi);

        final JCheckBox chckbxJoinMessage = new JCheckBox("JoinMessage");
        chckbxJoinMessage.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxJoinMessage.setBounds(47, 404, 125, 23);
        contentPane.add(chckbxJoinMessage);

        JLabel lblCountdown = new JLabel("Countdown:");
        lblCountdown.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblCountdown.setBounds(47, 434, 102, 21);
        contentPane.add(lblCountdown);

        final JCheckBox chckbxPreGame = new JCheckBox("PreGame");
        chckbxPreGame.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxPreGame.setBounds(88, 462, 97, 23);
        contentPane.add(chckbxPreGame);

        final JCheckBox chckbxDeathMatch = new JCheckBox("DeathMatch");
        chckbxDeathMatch.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxDeathMatch.setBounds(88, 488, 125, 23);
        contentPane.add(chckbxDeathMatch);

        final JCheckBox chckbxDeathMessage = new JCheckBox("DeathMessage");
        chckbxDeathMessage.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxDeathMessage.setBounds(88, 514, 150, 23);
        contentPane.add(chckbxDeathMessage);

        final JCheckBox chckbxTabList = new JCheckBox("TabList");
        chckbxTabList.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxTabList.setBounds(47, 540, 97, 23);
        contentPane.add(chckbxTabList);

        JLabel lblGui = new JLabel("GUI:");
        lblGui.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblGui.setBounds(10, 570, 46, 21);
        contentPane.add(lblGui);

        final JCheckBox chckbxUseGUI = new JCheckBox("Use GUI");
        chckbxUseGUI.setFont(new Font("Tahoma", Font.PLAIN, 17));
        chckbxUseGUI.setBounds(47, 598, 97, 23);
        contentPane.add(chckbxUseGUI);

        // The resource path is absolute, so loading it through MainGUI.class finds the same image
        // as SettingsGUI.class would.
        JLabel lblSpacer = new JLabel(new ImageIcon(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/spacer.png")));
        lblSpacer.setBounds(0, 628, 358, 14);
        contentPane.add(lblSpacer);

        JButton btnSave = new JButton("Save");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Loaded again at click time instead of reusing the constructor's copy, so any key
                // the form does not cover is written back with its current file value.
                FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
                // For example, "30" is stored as the int 30, so YAML writes a number. Text such as
                // "30s", "" or " 30" throws NumberFormatException here, and none of the later sets
                // or the save take place.
                config.set("AutoStart", new Integer(AutoStart.getText()));
                config.set("PreGame_Time", new Integer(PreGame_time.getText()));
                config.set("DeathMatch", new Integer(DeathMatch.getText()));
                config.set("MySQL.use", chckbxUseMysql.isSelected());
                config.set("BungeeCord.use", chckbxUseBungeecord.isSelected());
                // Stored exactly as typed; an empty field becomes an empty string, not a missing
                // key.
                config.set("BungeeCord.HubServer", HubServer.getText());
                config.set("BungeeCord.ExitItem.use", chckbxUseExititem.isSelected());
                config.set("BungeeCord.ExitItem.Name", ItemName.getText());
                // Parsed the same way as the timing fields, so a non-numeric item ID also aborts
                // the whole save.
                config.set("BungeeCord.ExitItem.ItemID", new Integer(ItemID.getText()));
                config.set("TitleTabandBarAPI.JoinMessage", chckbxJoinMessage.isSelected());
                config.set("TitleTabandBarAPI.Countdown.PreGame", chckbxPreGame.isSelected());
                config.set("TitleTabandBarAPI.Countdown.DeathMatch", chckbxDeathMatch.isSelected());
                config.set("TitleTabandBarAPI.DeathMessage", chckbxDeathMessage.isSelected());
                config.set("TitleTabandBarAPI.TabList", chckbxTabList.isSelected());
                // Checkbox values are written as YAML booleans, true or false.
                config.set("GUI.use", chckbxUseGUI.isSelected());
                try {
                    config.save(new File("plugins/SurvivalGames", "Config.yml"));
                } catch (IOException e1) {
                    // The failure is reported, and the early return keeps the form open so the
                    // user can try again.
                    e1.printStackTrace();
                    new InfoPopOut("The config could not be saved.");
                    return;
                }
                // Reached only after a successful save; the window is hidden, not disposed.
                setVisible(false);
                new InfoPopOut("The config has been saved.");
            }
        });
        btnSave.setFont(new Font("Tahoma", Font.PLAIN, 17));
        btnSave.setBounds(10, 653, 333, 50);
        contentPane.add(btnSave);

        // Runs after the Save listener is attached and before setVisible, so the window first
        // appears already filled in.
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
        // getString gives the text form of whatever value is stored, for example 30 becomes "30";
        // a missing key gives null, which leaves the field empty, and saving with it empty would
        // then throw.
        AutoStart.setText(config.getString("AutoStart"));
        PreGame_time.setText(config.getString("PreGame_Time"));
        DeathMatch.setText(config.getString("DeathMatch"));
        // getBoolean yields false when the key is missing or holds something other than a boolean,
        // so such boxes start unchecked.
        chckbxUseMysql.setSelected(config.getBoolean("MySQL.use"));
        chckbxUseBungeecord.setSelected(config.getBoolean("BungeeCord.use"));
        HubServer.setText(config.getString("BungeeCord.HubServer"));
        chckbxUseExititem.setSelected(config.getBoolean("BungeeCord.ExitItem.use"));
        ItemName.setText(config.getString("BungeeCord.ExitItem.Name"));
        ItemID.setText(config.getString("BungeeCord.ExitItem.ItemID"));
        chckbxJoinMessage.setSelected(config.getBoolean("TitleTabandBarAPI.JoinMessage"));
        chckbxPreGame.setSelected(config.getBoolean("TitleTabandBarAPI.Countdown.PreGame"));
        chckbxDeathMatch.setSelected(config.getBoolean("TitleTabandBarAPI.Countdown.DeathMatch"));
        chckbxDeathMessage.setSelected(config.getBoolean("TitleTabandBarAPI.DeathMessage"));
        chckbxTabList.setSelected(config.getBoolean("TitleTabandBarAPI.TabList"));
        chckbxUseGUI.setSelected(config.getBoolean("GUI.use"));

        // Opening is part of construction: each `new SettingsGUI()` shows a window at once.
        setVisible(true);
    }
}
