/*
 * Builds and shows the game window on the Swing event thread: a DispPanel for the land view on
 * top, a ControlPanel in the middle and a shared status label at the bottom. The two panels get
 * references to each other, the Game menu's Restart item calls dispPanel.restart(), and a global
 * key dispatcher forwards every key press to dispPanel.handleKeyPress, whichever component has
 * focus.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

// starts the game: the window with the land view, the control panel below it
// and the status bar at the bottom.
class Game {
    public static void main(String[] args) {
        // Swing components must be built and touched on the event dispatch thread, so the window
        // is created there rather than on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createWindow();
            }
        });
    }

    private static void createWindow() {
        JFrame frame = new JFrame("Barren Road");
        JLabel statusBar = new JLabel(" ");

        // the land view, wide enough for the item dialog's box
        final DispPanel dispPanel = new DispPanel(frame, statusBar);
        // Sized in pixels from the land grid: the map's width and height in blocks times the block
        // size, with 5 extra pixels of width.
        dispPanel.setPreferredSize(new Dimension(Land.MAX_AREA_WIDTH*Land.BLOCK_SIZE + 5,
                Land.MAX_AREA_HEIGHT*Land.BLOCK_SIZE));
        ControlPanel ctrlPanel = new ControlPanel(frame, statusBar);
        ctrlPanel.setPreferredSize(new Dimension(0, 30));
        dispPanel.setControlPanel(ctrlPanel);
        ctrlPanel.setDispPanel(dispPanel);

        // Game menu
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("Game");
        JMenuItem restartItem = new JMenuItem("Restart");
        restartItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispPanel.restart();
            }
        });
        menu.add(restartItem);
        menuBar.add(menu);
        frame.setJMenuBar(menuBar);

        // every key press goes to the display panel
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
                new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent evt) {
                if (evt.getID() == KeyEvent.KEY_PRESSED)
                    dispPanel.handleKeyPress(evt.getKeyCode());
                // Returning false lets the event continue to the focused component as usual
                // instead of being consumed here.
                return false;
            }
        });

        frame.getContentPane().add(dispPanel, BorderLayout.NORTH);
        frame.getContentPane().add(ctrlPanel, BorderLayout.CENTER);
        frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
    }
}
