/*
 * First-run welcome window: fixed text, a status label reading "Setting up ..." with an animated
 * icon, and two buttons that start hidden. The status label and both buttons are public static, so
 * they can be changed without a reference to the frame. Until something makes the buttons visible,
 * the window can only be hidden through its title bar. Ok opens the settings form and hides this
 * window; Not now only hides it.
 */
package de.cydeRix.SurvivalGames.GUI;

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

public class WelcomeGUI extends JFrame {

    private JPanel contentPane;
    /**
     * Static, so building a second WelcomeGUI repoints these at the newer window's components.
     */
    public static JLabel lblText;
    public static JButton btnNotNow;
    public static JButton btnOk;

    public WelcomeGUI() {
        setIconImage(Toolkit.getDefaultToolkit().getImage(WelcomeGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/icon.png")));
        setTitle("SurvivalGames GUI");
        setResizable(false);
        // Closing this window with the title-bar button only hides it; the server runs on.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setBounds(100, 100, 571, 244);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        contentPane.setLayout(null);

        JLabel lblWelcomeTotributesOf = new JLabel("Welcome to 'Tributes of Minecraft: The SurvivalGames'");
        // If this font is not installed, Java substitutes its default logical font, so the
        // heading's width and look can vary between machines.
        lblWelcomeTotributesOf.setFont(new Font("Myriad Pro Light SemiExt", Font.BOLD, 21));
        lblWelcomeTotributesOf.setBounds(10, 11, 558, 21);
        contentPane.add(lblWelcomeTotributesOf);

        JLabel lblFirstOfAll = new JLabel("First of all thanks for downloading this plugin.");
        lblFirstOfAll.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblFirstOfAll.setBounds(10, 43, 469, 21);
        contentPane.add(lblFirstOfAll);

        JLabel lblFirstTime = new JLabel("This is the first time that you'r estarting this plugin so let me");
        lblFirstTime.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblFirstTime.setBounds(10, 75, 534, 21);
        contentPane.add(lblFirstTime);

        JLabel lblSetUp = new JLabel("up all the configs for you.");
        lblSetUp.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblSetUp.setBounds(10, 107, 246, 21);
        contentPane.add(lblSetUp);

        lblText = new JLabel("Setting up ...");
        lblText.setIcon(new ImageIcon(WelcomeGUI.class.getResource("/de/cydeRix/SurvivalGames/Images/HardDrive.gif")));
        lblText.setFont(new Font("Tahoma", Font.PLAIN, 20));
        lblText.setBounds(10, 139, 534, 25);
        contentPane.add(lblText);

        btnNotNow = new JButton("Not now");
        // Starts hidden; it appears only when it is made visible through the static field.
        btnNotNow.setVisible(false);
        btnNotNow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only hides the window, as the title-bar close does.
                setVisible(false);
            }
        });
        btnNotNow.setFont(new Font("Tahoma", Font.PLAIN, 17));
        btnNotNow.setBounds(10, 175, 134, 25);
        contentPane.add(btnNotNow);

        btnOk = new JButton("Ok");
        btnOk.setVisible(false);
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The settings window is opened before this one is hidden, so a window stays on
                // screen throughout.
                new SettingsGUI();
                setVisible(false);
            }
        });
        btnOk.setFont(new Font("Tahoma", Font.PLAIN, 17));
        btnOk.setBounds(154, 175, 134, 25);
        contentPane.add(btnOk);

        setVisible(true);
    }
}
