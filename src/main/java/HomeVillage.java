/*
 * Builds the hero's home village as a 16-by-9 grid of 25-pixel tiles, read as imageArr[y][x], with
 * five tile pictures and one villager. isMoveOK lets every walker onto grass but lets only the
 * hero (type 1) onto NONE gaps and the market tile. move then sends the hero to another land
 * through Land.changeEnv, chosen by the tile he entered. openDoor rewrites the house door tile to
 * NONE, so the door has to be opened before the hero can pass through it, and it stays open only
 * as long as this object lives.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

// contains all the information to draw and operate the hero's home village.
class HomeVillage extends Environment {
    // entrances
    public static final int HOUSE_DOOR = 0;
    /**
     * Only getInitPos reads these codes; HOUSE_DOOR has no branch there and falls to the default
     * start below the house door.
     */
    public static final int WEST_EDGE = 1;
    public static final int EAST_EDGE = 2;
    public static final int MARKET_DOOR = 3;
    // positions
    private static final int NONE = 0;
    private static final int GRASS = 1;
    private static final int TREE = 2;
    private static final int WALL = 3;
    private static final int DOOR = 4;
    private static final int MARKET = 5;

    /**
     * Holds the villager from createAltChars; isMoveOK checks it so no one steps onto him.
     */
    private ArrayList altCharArr;
    // images
    private Image grass;
    private Image tree;
    private Image wall;
    private Image door;
    private Image market;
    // the hero's house on the left, the market on the right, a gap at each edge
    private int[][] imageArr = {{2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2},
                                {2,1,1,1,1,1,1,1,1,1,1,1,1,1,1,2},
                                {2,1,3,3,3,1,1,1,1,1,3,3,3,1,1,2},
                                {2,1,3,3,3,1,1,1,1,1,3,3,3,1,1,2},
                                {2,1,3,4,3,1,1,1,1,1,3,5,3,1,1,2},
                                {0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0},
                                {2,1,1,1,1,1,1,1,1,1,1,1,1,1,1,2},
                                {2,1,1,1,1,1,1,1,1,1,1,1,1,1,1,2},
                                {2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2}};
    private JPanel dispPanel;
    private Land land;
    private Plot plot;
    private int entrance;

    // entrance the village is entered from is a parameter.
    public HomeVillage(Land l, JPanel d, Plot p, int en) {
        // set instance variables
        land = l;
        dispPanel = d;
        plot = p;
        entrance = en;

        // The tracker blocks until all five pictures are loaded, so drawBack never draws a partly
        // loaded tile.
        MediaTracker mt = new MediaTracker(dispPanel);
        JarResources jr = new JarResources(new File("images.jar").getAbsolutePath());
        grass = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/grass1.gif"));
        tree = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/tree1.gif"));
        wall = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/wall2.gif"));
        door = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/door1.gif"));
        market = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/market1.gif"));
        mt.addImage(grass, 0);
        mt.addImage(tree, 0);
        mt.addImage(wall, 0);
        mt.addImage(door, 0);
        mt.addImage(market, 0);
        try { mt.waitForAll(); } catch (Exception e) {}

        // set background position on screen
        X0 = 150; Y0 = 75;

        createAltChars();
    }

    private void createAltChars() {
        altCharArr = new ArrayList();
        Character c;

        // Starts on grass at column 7, row 7, and keeps the default canMove of true.
        c = new Character(7,7,"villager1",Land.HOME_VILLAGE,dispPanel);
        c.setName("Villager");
        altCharArr.add(c);
    }

    // return array of alt characters in the environment
    public ArrayList getAltChars() {
        return altCharArr;
    }

    // get initial position of layout
    public Point getInitPos() {
        // Every start is on row 5, beside its entrance: the west gap (0,5) gives (1,5), the east
        // gap (15,5) gives (14,5), the market (11,4) gives (11,5), and any other code gives (3,5),
        // just below the door at (3,4).
        if (entrance == WEST_EDGE)
            return new Point(1,5);
        else if (entrance == EAST_EDGE)
            return new Point(14,5);
        else if (entrance == MARKET_DOOR)
            return new Point(11,5);
        else
            return new Point(3,5);
    }

    /**
     * Row i goes to y = 25*i + Y0 and column j to x = 25*j + X0, so the door at column 3, row 4
     * lands at 225,175. NONE has no branch, so gaps and an opened door are left undrawn.
     */
    public void drawBack(Graphics g) {
        int x;
        int y;
        for (int i=0; i < imageArr.length; i++) {
            y = i*25 + Y0;
            for (int j=0; j < imageArr[i].length; j++) {
                x = j*25 + X0;
                if (imageArr[i][j] == GRASS)
                    g.drawImage(grass,x,y,dispPanel);
                else if (imageArr[i][j] == TREE)
                    g.drawImage(tree,x,y,dispPanel);
                else if (imageArr[i][j] == WALL)
                    g.drawImage(wall,x,y,dispPanel);
                else if (imageArr[i][j] == DOOR)
                    g.drawImage(door,x,y,dispPanel);
                else if (imageArr[i][j] == MARKET)
                    g.drawImage(market,x,y,dispPanel);
            }
        }
    }

    public boolean isBackStatic() {
        return true;
    }

    /**
     * Every row has 16 entries, so the length of row 0 serves as the width for all rows.
     */
    public boolean isMoveOK(int xPos, int yPos, int type, ArrayList charArr) {
        // stay on the map
        if ((xPos < 0) || (yPos < 0) || (yPos >= imageArr.length) || (xPos >= imageArr[0].length))
            return false;

        // only the hero goes through the doors and off the edges
        int pos = imageArr[yPos][xPos];
        // Example: gap (0,5) is NONE, so type 1 passes and type 0 is refused. A closed door
        // refuses everyone and admits the hero only once openDoor has set it to NONE. A free tile
        // must also be unheld in both lists.
        if ((pos != GRASS) && !((type == 1) && ((pos == NONE) || (pos == MARKET))))
            return false;

        // check for alt char and hero collisions
        return !isTaken(xPos, yPos, altCharArr) && !isTaken(xPos, yPos, charArr);
    }

    public void move(int x, int y, int dx, int dy) {
        // x,y is the tile just entered. The edge tests come before the plain NONE test because the
        // edge gaps are NONE too; otherwise every gap would lead into the house.
        if (imageArr[y][x] == MARKET)
            land.changeEnv(Land.BARREN_ROAD_MARKET, BarrenRoadMarket.ENTRANCE);
        else if ((imageArr[y][x] == NONE) && (x == 0))
            land.changeEnv(Land.WEST_BARREN_ROAD, Island.WEST_OF_VILLAGE);
        else if ((imageArr[y][x] == NONE) && (x == imageArr[0].length-1))
            land.changeEnv(Land.EAST_BARREN_ROAD, Island.EAST_OF_VILLAGE);
        // through the opened house door
        else if (imageArr[y][x] == NONE)
            land.changeEnv(Land.HOUSE, House.FRONT_DOOR);
    }

    // the house door opens only with the house keys
    public int openDoor(Hero hero) {
        // The door answers only to a hero standing at (3,5), right below it, and facing UP.
        if ((hero.getX() == 3) && (hero.getY() == 5) && (hero.getDir() == Land.UP)) {
            // getItem by name gives -1 when the hero has no such item.
            if (hero.getItem("House Keys") == -1)
                return NO_KEY;
            // Once the tile is NONE, isMoveOK lets the hero onto it and move sends him into the
            // house.
            imageArr[4][3] = NONE;
            return NO_PROBLEM;
        }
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
        // The name set in createAltChars picks the line; any other name, null included, gets the
        // empty reply.
        if ("Villager".equals(c.getName()))
            return new String("The market is right there. The Barren Road begins at the edge of the village.");
        else
            return new String("No one is there.");
    }

    public void incDialog(Character c) {
    }

    public void escDialog(Character c) {
    }

    /**
     * Returning false ends each talk after one line.
     */
    public boolean isMoreDialog(Character c) {
        return false;
    }

    public void doYesDialog(Hero h, int itemIndex) {
    }
}
