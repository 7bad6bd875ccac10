import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

// contains the land, characters and the plot from which this is all being built and primarily
// operated from (i.e. if you imagine that you are standing on the land in the game, this is
// how you would view it).
class DispPanel extends JPanel {
    private JFrame frame;
    private JLabel statusBar;
    private ControlPanel ctrlPanel;
    private Land land;
    private Plot plot;

    // used for movement animations
    public static final int DELAY = 200;
    public static final int CHANGE_DELAY = 300;
    public static final int INCREMENTS = 4;
    public static final int DELAY2 = 3000;

    /**
     * Static, so a second DispPanel replaces the timers used by the first.
     */
    private static Timer envTimer;
    private static Timer stepTimer;
    private static Timer altTimer;
    private static Timer stepTimer2;

    // used for intro screen
    private IntroScreen introScreen;
    private boolean introDone;

    // store step number for paint animation
    private int incCount;
    // store count for alt character's sequence of steps for paint animation
    private int incCount2;
    // controls whether environment can change or not
    private boolean allowEnvChange;
    // controls whether player movements are allowed or not
    private boolean allowMovement;

    // constructor
    public DispPanel(JFrame f, JLabel st) {
        // set frame instance variable
        frame = f;
        statusBar = st;

        land = new Land(frame,this,statusBar);
        setBackground(new Color(0,0,0));

        // setup a timer used to control the environment changing
        envTimer = new Timer(CHANGE_DELAY, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // no animation can be going on while this one is allowed to execute
                if (!allowEnvChange) {
                    allowMovement = true;
                    envTimer.stop();
                }
                else {
                    land.changeEnvNow();
                    altTimer.start();
                    repaint();
                    allowEnvChange = false;
                }
            }
        });
        envTimer.setInitialDelay(CHANGE_DELAY);

        // setup a timer used to control alt character movement
        altTimer = new Timer(DELAY2, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveAltChars();
            }
        });

        // setup a timer used to increment the paint counter during character movement
        stepTimer = new Timer(50, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                incCount++;
                if (incCount > INCREMENTS) {
                    stepTimer.stop();
                    // allows the land to call appropriate methods after a move is completed.
                    land.postMove();
                    // start timer to change environment
                    if (allowEnvChange) {
                        allowMovement = false;
                        envTimer.start();
                    }
                }
                else
                    repaint();
            }
        });
        stepTimer.setInitialDelay(0);

        // setup a timer used to increment the paint counter for the incCount2 variable which is used in
        // alt character animations.
        stepTimer2 = new Timer(50, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                incCount2++;
                if (incCount2 > INCREMENTS) {
                    stepTimer2.stop();
                    incCount2 = 0;
                }
                else
                    repaint();
            }
        });
        stepTimer2.setInitialDelay(0);

        // INCREMENTS+1 means no step is animating, so the first key press passes the incCount
        // check.
        incCount = INCREMENTS + 1;
        incCount2 = INCREMENTS + 1;
        allowEnvChange = false;

        // setup intro screen
        introDone = false;
        introScreen = new IntroScreen(frame, statusBar, this);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // land paint method
        if (introDone)
            land.paint(g);
        // intro screen paint method
        else
            introScreen.draw(g);
    }

    /**
     * restart() begins the step animation from its first frame, even if one is running.
     */
    public void incrPaint() {
        stepTimer.restart();
    }

    public void doRepaint() {
        repaint();
    }

    private void incrPaint2() {
        stepTimer2.restart();
    }

    public boolean isGameOn() {return introDone;}
    
    public void restart() {
    	introDone = false;
    	introScreen = new IntroScreen(frame, statusBar, this);
    	repaint();
    	// The control panel draws nothing while the intro is shown, so it is repainted too.
    	// setControlPanel must have been called first.
    	ctrlPanel.repaint();
    }

    // called by Land to start changing environment overlay
    public void startChangeEnvTimer() {
        allowEnvChange = true;
    }

    private void moveAltChars() {
        incCount2 = 0;
        int move = land.moveAltChars();
        // no more alt characters to move
        if (move == Land.NO_ONE_CAN_MOVE)
            altTimer.stop();
        // animate the alt character's step
        else if (move == Land.SOMEONE_MOVED)
            incrPaint2();
    }

    public void handleKeyPress(int keyCode) {
        // handle keypress from intro screen
        if (!introDone) {
            sendKeyToIntro(keyCode);
        }
        // handle keypress while game is running
        else {
            // ignore keypress if player's movements aren't allowed
            if (!allowMovement) {
                return;
            }

            // code for less jumpy movement
            if (incCount > INCREMENTS) {
                incCount = 0;
                // send key to Land to determine whether to move character or not
                if (!land.handleKeyPress(keyCode))
                    incCount = INCREMENTS + 1;
            }
        }
    }

    private void sendKeyToIntro(int keyCode) {
        if (introScreen.handleKeyPress(keyCode)) {
            repaint();
        }
    }

    // load a fixed test quest
    public void continueQuest() {
        // Loads a fixed quest name at level 1.
        plot = new Plot();
        // load plot into land.
        land.load(plot, "Alex Test", 1);

        // allow gameplay to begin
        introDone = true;
        allowMovement = true;
        altTimer.start();

        // redraw the control panel
        ctrlPanel.repaint();
    }

    // start up new quest.
    public void beginNewQuest(String questName, int level) {
        plot = new Plot();
        // load plot into land.
        land.load(plot, questName, level);

        // allow gameplay to begin
        introDone = true;
        allowMovement = true;
        altTimer.start();

        // redraw the control panel
        ctrlPanel.repaint();
    }

    // read in control panel object
    public void setControlPanel(ControlPanel cp) {
        ctrlPanel = cp;
    }
}
