/*
 * Runs the pre-game screen in two modes held by enteringName: a two-line menu, then a name and
 * picture form reached by choosing New quest. draw() renders whichever mode is active, and
 * handleKeyPress() changes the state and reports whether a repaint is due. Enter on Continue quest
 * hands over to dispPanel.continueQuest(); Enter in the form hands the trimmed name and the
 * 1-based picture number to dispPanel.beginNewQuest(). The hero pictures are loaded from
 * images.jar once, in the constructor, before the screen is drawn.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;

// the screen shown before the game: a new quest, with the hero's name and picture,
// or the fixed test quest.
class IntroScreen {
    // choices of the menu
    private static final int NEW_QUEST = 0;
    private static final int CONTINUE_QUEST = 1;
    // hero pictures in images.jar (hero1, hero2)
    private static final int HERO_COUNT = 2;

    private JLabel statusBar;
    private DispPanel dispPanel;
    private Image[] heroImages;

    private int choice;
    private boolean enteringName;
    private String name;
    private int heroIndex;

    public IntroScreen(JFrame f, JLabel st, DispPanel d) {
        statusBar = st;
        dispPanel = d;

        choice = NEW_QUEST;
        enteringName = false;
        name = "";
        // Picture numbers start at 1 to match the file names hero1 and hero2; the arrow keys in
        // the form keep it within 1..HERO_COUNT.
        heroIndex = 1;
        statusBar.setText("Up/Down chooses, Enter selects.");

        // load the hero pictures
        MediaTracker mt = new MediaTracker(dispPanel);
        JarResources jr = new JarResources((new File("images.jar")).getAbsolutePath());
        heroImages = new Image[HERO_COUNT];
        for (int i = 0; i < HERO_COUNT; i++) {
            heroImages[i] = Toolkit.getDefaultToolkit().createImage(
                    jr.getResource(Land.imgCharDir + "hero" + (i+1) + ".gif"));
            mt.addImage(heroImages[i], 0);
        }
        try { mt.waitForAll(); } catch (Exception e) { }
    }

    public void draw(Graphics g) {
        g.setFont(new Font("Verdana",Font.BOLD,28));
        g.setColor(new Color(255,255,0));
        g.drawString("BARREN ROAD",250,100);

        g.setFont(new Font("Verdana",Font.PLAIN,14));
        g.setColor(new Color(255,255,255));
        if (!enteringName) {
            g.drawString("New quest",300,200);
            g.drawString("Continue quest",300,230);
            // The cursor sits 30 pixels lower per choice: y 200 for New quest, 230 for Continue
            // quest.
            g.drawString(">",285,200+choice*30);
        }
        else {
            g.drawString("Name: " + name + "_",250,200);
            g.drawString("Picture:",250,240);
            for (int i = 0; i < HERO_COUNT; i++) {
                g.drawImage(heroImages[i],320+i*40,223,dispPanel);
                // mark the chosen picture
                if (i+1 == heroIndex)
                    g.drawRect(317+i*40,220,30,30);
            }
        }
    }

    // returns whether the screen needs repainting
    public boolean handleKeyPress(int keyCode) {
        if (!enteringName) {
            if (keyCode == KeyEvent.VK_UP)
                choice = NEW_QUEST;
            else if (keyCode == KeyEvent.VK_DOWN)
                choice = CONTINUE_QUEST;
            else if (keyCode == KeyEvent.VK_ENTER && choice == NEW_QUEST) {
                enteringName = true;
                statusBar.setText("Type the hero's name, Left/Right picks the picture, Enter starts.");
            }
            else if (keyCode == KeyEvent.VK_ENTER) {
                statusBar.setText(" ");
                dispPanel.continueQuest();
            }
            else
                return false;
            return true;
        }

        // typing the name: the first letter is a capital
        if (keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) {
            // VK_A to VK_Z have the codes of the capital letters A to Z, so the cast gives the
            // letter; only the first is kept as a capital, so typing J then O gives Jo.
            String letter = String.valueOf((char)keyCode);
            name += name.length() == 0 ? letter : letter.toLowerCase();
        }
        else if (keyCode == KeyEvent.VK_SPACE && name.length() > 0)
            name += " ";
        else if (keyCode == KeyEvent.VK_BACK_SPACE && name.length() > 0)
            name = name.substring(0, name.length()-1);
        // choosing the picture
        else if (keyCode == KeyEvent.VK_LEFT && heroIndex > 1)
            heroIndex--;
        else if (keyCode == KeyEvent.VK_RIGHT && heroIndex < HERO_COUNT)
            heroIndex++;
        else if (keyCode == KeyEvent.VK_ENTER) {
            // the hero needs a name
            if (name.length() == 0) {
                statusBar.setText("The hero needs a name.");
                // Only the status text changes here, so no repaint is asked for.
                return false;
            }
            statusBar.setText(" ");
            // Space is only accepted after a letter, so the name cannot start with one; trim()
            // drops any trailing spaces.
            dispPanel.beginNewQuest(name.trim(), heroIndex);
        }
        else
            return false;
        return true;
    }
}
