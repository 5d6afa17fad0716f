/*
 * Shows a small Swing window to pick a resolution, then starts the game with a scale that matches
 * the chosen width. The width of the chosen entry is divided by ECTGame.WIDTH, and the result goes
 * to ECTGame.main as its only argument.
 */
package engine;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Launcher extends JFrame implements ActionListener {
	JComboBox<String> drop;

	public Launcher() {
		super("Emerald City Tribune Launcher");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(640, 250);

		setLocationRelativeTo(null);
		setResizable(false);
		String[] resolutions = { "640×360",
				 "854×480",
				 "960×540", 
				 "1024×576",
				 "1280×720", 
				 "1366×768", 
				 "1600×900",
				 "1920×1080", 
				 "2048×1152",
				 "2560×1440",
				 "2880×1620" };

		JLabel text = new JLabel("Select Resolution:");
		text.setFont(new Font("Times New Roman", Font.PLAIN, 36));

		drop = new JComboBox<String>(resolutions);
		// Index 5 preselects 1366×768.
		drop.setSelectedIndex(5);
		drop.setFont(new Font("Times New Roman", Font.PLAIN, 36));

		JButton button = new JButton("Launch Game");
		button.addActionListener(this);
		button.setFont(new Font("Times New Roman", Font.PLAIN, 36));

		JPanel blank = new JPanel();
		blank.setPreferredSize(new Dimension(640, 73));

		JPanel board = new JPanel();
		getContentPane().add(board);

		board.add(text);
		board.add(drop);
		board.add(blank);
		board.add(button);
		
		add(board);
		setVisible(true);
	}

	public static void main(String[] args) {
		new Launcher();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		setVisible(false);
		// Takes the text before the × sign as the width; 1366 gives 1366 / 1280 = 1.0671875, so
		// the window is 1366×768.
		String in = drop.getSelectedItem().toString().split("×")[0];
		float scale = (float) Integer.parseInt(in) / ECTGame.WIDTH;
		ECTGame.main(new String[] { scale + "" });
		// Runs once ECTGame.main returns and ends the process, hidden launcher frame included.
		System.exit(0);
	}
}
