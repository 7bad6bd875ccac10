/*
 * Describes a scrolling tile map: imageArr holds one code per block, indexed [row][column], and
 * X0, Y0 hold the pixel position of the map's top-left corner on screen. The constructor loads the
 * six tile pictures and sets X0, Y0 so the block the hero enters at sits in the middle of the
 * view. drawBack() paints every block at that offset plus a partial shift while a step is
 * animating, isMoveOK() keeps the hero on the map and off water and trees, and move() slides the
 * offset by one block per step and switches to the village or town when the hero stands on one.
 * The dialog, door and item methods return fixed answers here.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

// contains all the information to draw and operate the Barren Road on the island,
// between the home village and the town of Wilhelm. The island is larger than the
// view: the hero stays in the middle and the land moves under him.
class Island extends Environment {
    // entrances
    public static final int WEST_OF_VILLAGE = 0;
    public static final int EAST_OF_VILLAGE = 1;
    /**
     * Entrance codes select the start block in getInitPos().
     */
    public static final int WILHELM_GATE = 2;
    // positions
    private static final int WATER = 0;
    /**
     * Tile codes as they appear in imageArr; drawBack() draws the matching picture and isMoveOK()
     * treats WATER and TREE as blocked.
     */
    private static final int GRASS = 1;
    private static final int ROAD = 2;
    private static final int TREE = 3;
    private static final int VILLAGE = 4;
    private static final int TOWN = 5;

    // images
    private Image water;
    private Image grass;
    private Image road;
    private Image tree;
    private Image village;
    private Image town;
    private int[][] imageArr = {{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0},
                                {0,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,0,0,0,0,0},
                                {0,0,0,0,1,1,1,1,1,1,1,1,3,3,1,1,1,1,1,1,1,1,1,1,1,1,3,5,3,1,1,1,0,0,0,0},
                                {0,0,0,1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1,2,1,1,1,1,1,0,0,0},
                                {0,0,0,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,2,1,1,1,1,1,0,0,0},
                                {0,0,0,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,2,1,1,1,1,1,0,0,0},
                                {0,0,0,1,1,1,1,1,4,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,1,1,1,1,1,0,0,0},
                                {0,0,0,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,1,1,0,0,0},
                                {0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,0,0,0},
                                {0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,3,1,1,1,1,1,1,1,1,1,1,0,0,0,0},
                                {0,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0},
                                {0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
                                {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}};
    private JPanel dispPanel;
    private Land land;
    private Plot plot;
    /**
     * Fixed at construction; it only decides the starting block and so the initial offset.
     */
    private int entrance;

    // entrance the island is entered from is a parameter.
    public Island(Land l, JPanel d, Plot p, int en) {
        // set instance variables
        land = l;
        dispPanel = d;
        plot = p;
        entrance = en;

        MediaTracker mt = new MediaTracker(dispPanel);
        JarResources jr = new JarResources(new File("images.jar").getAbsolutePath());
        water = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/water1.gif"));
        grass = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/grass1.gif"));
        road = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/sand1.gif"));
        tree = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/tree1.gif"));
        village = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/village1.gif"));
        town = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/town1.gif"));
        mt.addImage(water, 0);
        mt.addImage(grass, 0);
        mt.addImage(road, 0);
        mt.addImage(tree, 0);
        mt.addImage(village, 0);
        mt.addImage(town, 0);
        try { mt.waitForAll(); } catch (Exception e) {}

        // set background position on screen: the hero in the middle of the view
        Point p0 = getInitPos();
        // Puts the start block at block MAX_AREA_WIDTH/2 of the view: entering at WILHELM_GATE,
        // column 27, gives X0 = (MAX_AREA_WIDTH/2 - 27) * BLOCK_SIZE, which is negative when the
        // view is narrower than 54 blocks, pulling the map left.
        X0 = (Land.MAX_AREA_WIDTH/2 - (int)p0.getX())*Land.BLOCK_SIZE;
        Y0 = (Land.MAX_AREA_HEIGHT/2 - (int)p0.getY())*Land.BLOCK_SIZE;
    }

    // return array of alt characters in the environment
    public ArrayList getAltChars() {
        // A fresh empty list on each call: no other characters live on the island.
        return new ArrayList();
    }

    // get initial position of layout
    public Point getInitPos() {
        // WEST_OF_VILLAGE and any unknown code fall through to the last case.
        if (entrance == EAST_OF_VILLAGE)
            return new Point(9,10);
        else if (entrance == WILHELM_GATE)
            return new Point(27,7);
        else
            return new Point(7,10);
    }

    public void drawBack(Graphics g) {
        // during a step the land slides by the hero's step
        int x0 = 0;
        int y0 = 0;
        int moveStep = land.getMoveStep();
        if (moveStep != -1) {
            // The shift shrinks as the step goes on: moveStep 1 gives 3/4 of a block, 2 gives
            // half, 4 gives none. Its sign points back the way the hero came, so when move() has
            // already shifted X0 and Y0 by a whole block the land is drawn short of its new place
            // by the part of the step still to go.
            int shift = Land.BLOCK_SIZE - (int)((double)moveStep/4.0*Land.BLOCK_SIZE);
            if (land.getMoveDir() == Land.LEFT)
                x0 = -shift;
            else if (land.getMoveDir() == Land.UP)
                y0 = -shift;
            else if (land.getMoveDir() == Land.RIGHT)
                x0 = shift;
            else if (land.getMoveDir() == Land.DOWN)
                y0 = shift;
        }

        int x;
        int y;
        for (int i=0; i < imageArr.length; i++) {
            // Each block is drawn 25 pixels from its neighbour, row i down and column j across,
            // and the whole map is painted each time, including blocks outside the view.
            y = i*25 + Y0 + y0;
            for (int j=0; j < imageArr[i].length; j++) {
                x = j*25 + X0 + x0;
                if (imageArr[i][j] == WATER)
                    g.drawImage(water,x,y,dispPanel);
                else if (imageArr[i][j] == GRASS)
                    g.drawImage(grass,x,y,dispPanel);
                else if (imageArr[i][j] == ROAD)
                    g.drawImage(road,x,y,dispPanel);
                else if (imageArr[i][j] == TREE)
                    g.drawImage(tree,x,y,dispPanel);
                else if (imageArr[i][j] == VILLAGE)
                    g.drawImage(village,x,y,dispPanel);
                else if (imageArr[i][j] == TOWN)
                    g.drawImage(town,x,y,dispPanel);
            }
        }
    }

    public boolean isBackStatic() {
        return false;
    }

    public boolean isMoveOK(int xPos, int yPos, int type, ArrayList charArr) {
        // stay on the map, off the water and the trees
        if ((xPos < 0) || (yPos < 0) || (yPos >= imageArr.length) || (xPos >= imageArr[0].length))
            return false;
        return (imageArr[yPos][xPos] != WATER) && (imageArr[yPos][xPos] != TREE);
    }

    // dx, dy: the step the hero has taken
    public void move(int x, int y, int dx, int dy) {
        // the land moves under the hero
        X0 -= dx*Land.BLOCK_SIZE;
        Y0 -= dy*Land.BLOCK_SIZE;

        // enter the village by the side the hero comes from
        if (imageArr[y][x] == VILLAGE)
            land.changeEnv(Land.HOME_VILLAGE, dx < 0 ? HomeVillage.EAST_EDGE : HomeVillage.WEST_EDGE);
        else if (imageArr[y][x] == TOWN)
            land.changeEnv(Land.WILHELM, Wilhelm.GATE);
    }

    public int openDoor(Hero hero) {
        // The island has no doors, and the methods below give the same fixed answer or do nothing
        // whatever is passed.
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
        return new String("No one is there.");
    }

    public void incDialog(Character c) {
    }

    public void escDialog(Character c) {
    }

    /**
     * With no one to talk to, a dialog never continues.
     */
    public boolean isMoreDialog(Character c) {
        return false;
    }

    public void doYesDialog(Hero h, int itemIndex) {
    }
}
