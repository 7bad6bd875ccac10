import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// lower panel which contains the control commands.

class ControlPanel extends JPanel {
    private JFrame frame;
    private DispPanel dispPanel;
    private final JLabel statusBar;

    public ControlPanel(JFrame f, JLabel st) {
        // set instance variables
        frame = f;
        statusBar = st;

        setBackground (new Color(0, 0, 120));
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // if game intro still being shown, don't draw panel
        if (!dispPanel.isGameOn())
            return;

        // draw command dialog
        g.setFont(new Font("Verdana",Font.BOLD,12));
        g.setColor(new Color(255, 255, 0));
        g.drawString("T=TALK    D=DOOR    S=STATUS    I=ITEMS",10,20);
    }

    /**
     * Must be called before the panel is first painted, since paintComponent reads dispPanel to
     * decide whether the game has started.
     */
    public void setDispPanel(DispPanel d) {
        dispPanel = d;
    }
}
