/*
 * Builds and runs the Barren Road market screen from an 8-row by 6-column tile grid. The
 * constructor loads the wall, floor and armor images from images.jar, sets the screen offset and
 * places two merchants who cannot move. drawBack paints the grid as 25-pixel tiles, and isMoveOK
 * accepts a target cell only if it is floor or the opening and no merchant or listed character
 * stands there. Stepping onto the opening in the right wall makes move send the land back to the
 * home village at its market door. Merchant talk comes from getDialogString by name, and the other
 * hooks return fixed answers.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

// contains all the information to draw and operate the market on the land of Barren Road.
class BarrenRoadMarket extends Environment {
    public static final int ENTRANCE = 0;
    // positions
    private static final int NONE = 0;
    private static final int WALL = 1;
    private static final int FLOOR = 2;
    private static final int ARMOR = 3;

    private ArrayList altCharArr;
    // images
    private Image wall;
    private Image floor;
    private Image armor;
    /**
     * Indexed as [y][x]: 0 is the opening at row 4, column 5, 1 is wall, 2 is floor and 3 is the
     * armor tile at row 1, column 1.
     */
    private int[][] imageArr = {{1,1,1,1,1,1},
                                {1,3,2,2,2,1},
                                {1,2,2,2,2,1},
                                {1,2,2,2,2,1},
                                {1,2,2,2,2,0},
                                {1,2,2,2,2,1},
                                {1,2,2,2,2,1},
                                {1,1,1,1,1,1}};
    private JPanel dispPanel;
    private Land land;
    private Plot plot;
    private int entrance;

    // entrance the market is entered from is a parameter.
    public BarrenRoadMarket(Land l, JPanel d, Plot p, int en) {
        // set instance variables
        land = l;
        dispPanel = d;
        plot = p;
        entrance = en;

        // All three images share tracker ID 0, so waitForAll blocks until every image is loaded
        // before the first draw. Any exception from the wait is ignored, so construction still
        // finishes.
        MediaTracker mt = new MediaTracker(dispPanel);
        JarResources jr = new JarResources(new File("images.jar").getAbsolutePath());
        wall = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/wall2.gif"));
        floor = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/floor5.gif"));
        armor = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/armor1.gif"));
        mt.addImage(wall, 0);
        mt.addImage(floor, 0);
        mt.addImage(armor, 0);
        try { mt.waitForAll(); } catch (Exception e) {}

        // set background position on screen
        if (entrance == ENTRANCE) {X0 = 225; Y0 = 100;}

        createAltChars();
    }

    private void createAltChars() {
        altCharArr = new ArrayList();
        Character c;

        // Both merchants are set unable to move, so their cells stay blocked in isMoveOK for the
        // whole visit.
        c = new Character(1,2,"merch1",Land.BARREN_ROAD_MARKET,dispPanel);
        c.setName("Eileen");
        c.setCanMove(false);
        altCharArr.add(c);
        c = new Character(1,5,"merch1",Land.BARREN_ROAD_MARKET,dispPanel);
        c.setName("Jack");
        c.setCanMove(false);
        altCharArr.add(c);
    }

    // return array of alt characters in the environment
    public ArrayList getAltChars() {
        return altCharArr;
    }

    // get initial position of layout
    public Point getInitPos() {
        // Cell (4,4) is floor in imageArr, so the hero starts on a walkable tile.
        return new Point(4,4);
    }

    public void drawBack(Graphics g) {
        int x;
        int y;
        for (int i=0; i < imageArr.length; i++) {
            // Each tile is 25 pixels square from the X0,Y0 corner. For example, with ENTRANCE, row
            // 2, column 3 is drawn at x = 3*25+225 = 300 and y = 2*25+100 = 150.
            y = i*25 + Y0;
            for (int j=0; j < imageArr[i].length; j++) {
                x = j*25 + X0;
                // draw wall
                if (imageArr[i][j] == WALL)
                    g.drawImage(wall,x,y,dispPanel);
                // draw floor
                else if (imageArr[i][j] == FLOOR) {
                    // draw floor 5
                    g.drawImage(floor,x,y,dispPanel);
                }
                // draw armor
                else if (imageArr[i][j] == ARMOR) {
                    // draw floor + armor
                    g.drawImage(floor,x,y,dispPanel);
                    g.drawImage(armor,x,y,dispPanel);
                }
            }
        }
    }

    public boolean isBackStatic() {
        return true;
    }

    public boolean isMoveOK(int xPos, int yPos, int type, ArrayList charArr) {
        boolean res = false;
        // Only the upper bounds are checked, so a position past the last row or column returns
        // false. NONE is accepted so the hero can step into the exit cell.
        if ((yPos < imageArr.length) && (xPos < imageArr[0].length)) {
            if ((imageArr[yPos][xPos] == FLOOR) || (imageArr[yPos][xPos] == NONE))
                res = true;
        }

        Character cTemp;
        int tempX;
        int tempY;
        // check for alt char collisions
        for (int i=0; (i < altCharArr.size()) && (res == true); i++) {
            cTemp = (Character) altCharArr.get(i);
            tempX = cTemp.getX();
            tempY = cTemp.getY();
            if ((xPos == tempX) && (yPos == tempY)) {
                res = false;
            }
        }

        // check for hero collision (players and aliens)
        for (int i=0; (i < charArr.size()) && (res == true); i++) {
            cTemp = (Character) charArr.get(i);
            tempX = cTemp.getX();
            tempY = cTemp.getY();
            if ((xPos == tempX) && (yPos == tempY)) {
                res = false;
            }
        }

        return res;
    }

    public void move(int x, int y, int dx, int dy) {
        // The new position is read as [y][x]. Only the opening cell triggers the change of
        // environment, and any other cell does nothing here.
        if (imageArr[y][x] == NONE) {
            land.changeEnv(Land.HOME_VILLAGE, HomeVillage.MARKET_DOOR);
        }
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

    public boolean isShowItems(Character c) {
        return false;
    }

    public boolean isQuestion(Hero hero, Character c, int itemIndex) {
        return false;
    }

    public String getDialogString(Hero hero, Character c, int itemIndex) {
        // The reply is chosen only by the merchant's name, and itemIndex is not used.
        if (c.getName() == "Eileen")
            return new String("You should sell some of your pots in Wilhelm to get some money.");
        else if (c.getName() == "Jack")
            return new String("I'd like to sell you something, but you're broke.");
        else
            return new String("No one is there.");
    }

    public void incDialog(Character c) {
    }

    public void escDialog(Character c) {
    }

    public boolean isMoreDialog(Character c) {
        return false;
    }

    public void doYesDialog(Hero h, int itemIndex) {
    }
}
