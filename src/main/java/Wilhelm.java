import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

// contains all the information to draw and operate the town of Wilhelm, where a
// merchant buys the hero's items.
class Wilhelm extends Environment {
    /**
     * The gate is the only entrance, and getInitPos always gives (4,5), whatever entrance was
     * passed.
     */
    public static final int GATE = 0;
    // positions
    private static final int NONE = 0;
    private static final int WALL = 1;
    private static final int GROUND = 2;
    // the merchant's talk: his offer, then his answer
    private static final int OFFER = 0;
    private static final int ANSWER = 1;

    private ArrayList altCharArr;
    // images
    private Image wall;
    private Image ground;
    private int[][] imageArr = {{1,1,1,1,1,1,1,1,1},
                                {1,2,2,2,2,2,2,2,1},
                                {1,2,2,2,2,2,2,2,1},
                                {1,2,2,2,2,2,2,2,1},
                                {1,2,2,2,2,2,2,2,1},
                                {1,2,2,2,2,2,2,2,1},
                                {1,1,1,1,0,1,1,1,1}};
    private JPanel dispPanel;
    private Land land;
    private Plot plot;
    private int entrance;
    private int talkStage;
    // gold paid for the item just sold, 0 if none
    private int sale;

    // entrance the town is entered from is a parameter.
    public Wilhelm(Land l, JPanel d, Plot p, int en) {
        // set instance variables
        land = l;
        dispPanel = d;
        plot = p;
        entrance = en;

        MediaTracker mt = new MediaTracker(dispPanel);
        JarResources jr = new JarResources(new File("images.jar").getAbsolutePath());
        wall = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/wall2.gif"));
        ground = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/sand1.gif"));
        mt.addImage(wall, 0);
        mt.addImage(ground, 0);
        try { mt.waitForAll(); } catch (Exception e) {}

        // set background position on screen
        X0 = 250; Y0 = 100;
        // Every talk begins with the offer; sale starts at 0.
        talkStage = OFFER;

        createAltChars();
    }

    private void createAltChars() {
        altCharArr = new ArrayList();
        Character c;

        // The merchant stays at (4,2), so the hero at (4,3) facing up can talk to him.
        c = new Character(4,2,"merch1",Land.WILHELM,dispPanel);
        c.setName("Merchant");
        c.setCanMove(false);
        altCharArr.add(c);
    }

    // return array of alt characters in the environment
    public ArrayList getAltChars() {
        return altCharArr;
    }

    // get initial position of layout
    public Point getInitPos() {
        return new Point(4,5);
    }

    public void drawBack(Graphics g) {
        int x;
        int y;
        for (int i=0; i < imageArr.length; i++) {
            y = i*25 + Y0;
            for (int j=0; j < imageArr[i].length; j++) {
                x = j*25 + X0;
                if (imageArr[i][j] == WALL)
                    g.drawImage(wall,x,y,dispPanel);
                else if (imageArr[i][j] == GROUND)
                    g.drawImage(ground,x,y,dispPanel);
            }
        }
    }

    public boolean isBackStatic() {
        return true;
    }

    public boolean isMoveOK(int xPos, int yPos, int type, ArrayList charArr) {
        // stay on the map
        if ((xPos < 0) || (yPos < 0) || (yPos >= imageArr.length) || (xPos >= imageArr[0].length))
            return false;
        // Unlike HomeVillage, any type may step onto the gate cell.
        if ((imageArr[yPos][xPos] != GROUND) && (imageArr[yPos][xPos] != NONE))
            return false;

        // check for alt char and hero collisions
        return !isTaken(xPos, yPos, altCharArr) && !isTaken(xPos, yPos, charArr);
    }

    public void move(int x, int y, int dx, int dy) {
        // out of the gate
        if (imageArr[y][x] == NONE)
            land.changeEnv(Land.OUTSIDE_WILHELM, Island.WILHELM_GATE);
    }

    public int openDoor(Hero hero) {
        return NO_DOOR;
    }

    public String useItem(Hero hero, int index) {
        return new String("Can't use that item.");
    }

    public boolean doKeyPress(int keyCode, ArrayList heroArr, ArrayList altCharacterArr) {
        return false;
    }

    // the pots fetch the best price
    private int getPrice(String itemName) {
        // Any other name, null included, gives 2.
        if ("Pots".equals(itemName))
            return 20;
        else
            return 2;
    }

    private boolean isMerchant(Character c) {
        return "Merchant".equals(c.getName());
    }

    public boolean isShowItems(Character c) {
        // The item list is shown only while the offer is made, never with the answer.
        return isMerchant(c) && (talkStage == OFFER);
    }

    public boolean isQuestion(Hero hero, Character c, int itemIndex) {
        return isShowItems(c) && (hero.getItem(itemIndex) != null);
    }

    public String getDialogString(Hero hero, Character c, int itemIndex) {
        if (!isMerchant(c))
            return new String("No one is there.");
        else if (talkStage == ANSWER && sale > 0)
            return new String("Thank you! Here are " + sale + " gold.");
        else if (talkStage == ANSWER)
            return new String("Come back when you want to sell.");
        else if (hero.getItem(itemIndex) == null)
            return new String("You have nothing I would buy.");
        else
            return new String("I'll give you " + getPrice(hero.getItem(itemIndex)) +
                    " gold for your " + hero.getItem(itemIndex) + ". Sell it?");
    }

    // the offer is followed by the answer; after the answer the next talk starts anew
    public void incDialog(Character c) {
        // Leaving the answer resets both the stage and the sale, so the next talk opens with a
        // fresh offer and no thanks.
        if (talkStage == OFFER)
            talkStage = ANSWER;
        else {
            talkStage = OFFER;
            sale = 0;
        }
    }

    public void escDialog(Character c) {
    }

    public boolean isMoreDialog(Character c) {
        // True only at the offer stage, so the answer follows the offer and the talk ends after
        // the answer.
        return isShowItems(c);
    }

    // sell the chosen item
    public void doYesDialog(Hero h, int itemIndex) {
        // The price must be read before removeItem, since afterwards the index can point to
        // another item or to none; selling Pots adds 20 gold, anything else 2.
        sale = getPrice(h.getItem(itemIndex));
        h.removeItem(itemIndex);
        h.addGold(sale);
    }
}
