/*
 * Swing status window for the running server, built on a fixed-position layout. Four caption
 * labels sit beside four value labels that start as "Loading..." with an animated icon. The
 * caption and value labels are public static fields, so they can be reached without a reference to
 * the frame. The reload and stop buttons hand their work to the Bukkit scheduler instead of
 * calling the server from the Swing event thread, and the settings button opens a SettingsGUI.
 * Constructing the frame also shows it.
 */
package de.cydeRix.SurvivalGames.GUI;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.bukkit.Bukkit;

public class MainGUI extends JFrame {

    private JPanel contentPane;
    /**
     * Static, so each new MainGUI overwrites these references and only the most recently built
     * frame's labels are reachable through them.
     */
    public static JLabel lblGameStatus;
    public static JLabel lblPlayersOnline;
    public static JLabel lblPlayersAlive;
    public static JLabel lblRam;
    public static JLabel GameStats;
    public static JLabel PlayersOnline;
    public static JLabel PlayersAlive;
    public static JLabel Ram;
    private JLabel lblSpacer1;
    private JButton btnServerReload;

    public MainGUI() {
        setIconImage(Toolkit.getDefaultToolkit().getImage(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/icon.png")));
        setTitle("SurvivalGames GUI");
        // No close operation is set, so the JFrame default applies and the title-bar close only
        // hides the window.
        setResizable(false);
        setBounds(100, 100, 311, 285);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        // With a null layout, every component must get explicit bounds through setBounds; a
        // component left without bounds has zero size and never shows.
        contentPane.setLayout(null);

        lblSpacer1 = new JLabel(new ImageIcon(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/spacer.png")));
        // Starts at x = -15 with width 326, so it ends at 311, the frame width, and the spacer
        // image spans the window edge to edge.
        lblSpacer1.setBounds(-15, 139, 326, 14);
        contentPane.add(lblSpacer1);

        lblGameStatus = new JLabel("Game Status:");
        lblGameStatus.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblGameStatus.setBounds(10, 11, 119, 21);
        contentPane.add(lblGameStatus);

        lblPlayersOnline = new JLabel("Players online:");
        lblPlayersOnline.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblPlayersOnline.setBounds(10, 43, 119, 21);
        contentPane.add(lblPlayersOnline);

        lblPlayersAlive = new JLabel("Players alive:");
        lblPlayersAlive.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblPlayersAlive.setBounds(10, 75, 119, 21);
        contentPane.add(lblPlayersAlive);

        lblRam = new JLabel("RAM:");
        lblRam.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblRam.setBounds(10, 107, 119, 21);
        contentPane.add(lblRam);

        GameStats = new JLabel("Loading...");
        GameStats.setIcon(new ImageIcon(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/HardDrive.gif")));
        GameStats.setFont(new Font("Tahoma", Font.PLAIN, 17));
        // The value labels run from x = 139 to 371, past the 311-pixel frame, so long text is
        // clipped at the window edge instead of wrapping.
        GameStats.setBounds(139, 11, 232, 21);
        contentPane.add(GameStats);

        PlayersOnline = new JLabel("Loading...");
        PlayersOnline.setIcon(new ImageIcon(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/HardDrive.gif")));
        PlayersOnline.setFont(new Font("Tahoma", Font.PLAIN, 17));
        PlayersOnline.setBounds(139, 43, 232, 21);
        contentPane.add(PlayersOnline);

        PlayersAlive = new JLabel("Loading...");
        PlayersAlive.setIcon(new ImageIcon(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/HardDrive.gif")));
        PlayersAlive.setFont(new Font("Tahoma", Font.PLAIN, 17));
        PlayersAlive.setBounds(139, 75, 232, 21);
        contentPane.add(PlayersAlive);

        Ram = new JLabel("Loading...");
        Ram.setIcon(new ImageIcon(MainGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/HardDrive.gif")));
        Ram.setFont(new Font("Tahoma", Font.PLAIN, 17));
        Ram.setBounds(139, 107, 232, 21);
        contentPane.add(Ram);

        btnServerReload = new JButton("Server Reload");
        // Swing calls this on its event thread, so the Bukkit work is passed to the scheduler
        // rather than run here.
        btnServerReload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // The reload runs on the server's thread at its next tick. Hides rather than
                // disposes the frame, so the static labels still point at its components.
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                    public void run() {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "reload");
                    }
                }, 0);
                // Runs at once on the event thread, before the scheduled reload has happened.
                setVisible(false);
            }
        });
        btnServerReload.setBounds(10, 164, 134, 32);
        contentPane.add(btnServerReload);

        JButton btnServerStop = new JButton("Server Stop");
        btnServerStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both run on the server's thread at its next tick; mapReset runs first so it
                // finishes before shutdown is requested.
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
                    public void run() {
                        Main.mapReset();
                        Bukkit.shutdown();
                    }
                }, 0);
            }
        });
        btnServerStop.setBounds(159, 164, 134, 32);
        contentPane.add(btnServerStop);

        JButton btnPluginSetting = new JButton("Plugin setting");
        btnPluginSetting.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // Each click builds a new, separate settings window; nothing here stops several
                // from being open at the same time.
                new SettingsGUI();
            }
        });
        btnPluginSetting.setBounds(10, 213, 283, 32);
        contentPane.add(btnPluginSetting);

        // Called last, after every component is added, so the frame first appears fully laid out.
        setVisible(true);
    }
}
