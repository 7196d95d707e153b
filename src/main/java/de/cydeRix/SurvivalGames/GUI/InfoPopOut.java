/*
 * Builds a fixed-size window with the given text in one label above an Ok button, and shows it at
 * once from the constructor. Ok only hides the frame and does not dispose of it.
 */
package de.cydeRix.SurvivalGames.GUI;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A small window that shows one line of text until Ok hides it.
 */
public class InfoPopOut extends JFrame {

    private JPanel contentPane;

    public InfoPopOut(String text) {
        setIconImage(Toolkit.getDefaultToolkit().getImage(InfoPopOut.class.getResource("/de/cydeRix/SurvivalGames/Images/icon.png")));
        setTitle("SurvivalGames GUI");
        setResizable(false);
        setBounds(100, 100, 360, 140);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        // With a null layout each child needs explicit bounds, which is why the label and button
        // each call setBounds. Both start at x 10 and are 334 wide inside the 360-wide frame.
        contentPane.setLayout(null);

        JLabel lblText = new JLabel(text);
        lblText.setFont(new Font("Tahoma", Font.PLAIN, 17));
        lblText.setBounds(10, 11, 334, 21);
        contentPane.add(lblText);

        JButton btnOk = new JButton("Ok");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only hides this frame, so the same instance could be shown again with
                // setVisible(true).
                setVisible(false);
            }
        });
        btnOk.setFont(new Font("Tahoma", Font.PLAIN, 17));
        btnOk.setBounds(10, 50, 334, 32);
        contentPane.add(btnOk);

        setVisible(true);
    }
}
