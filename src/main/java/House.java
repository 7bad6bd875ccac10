import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

// Small house
class House extends Environment {
// Entrance points
public static final int BED = 0;
/**
 * Each entrance code picks the hero's start tile in getInitPos; any value other than BED or
 * FRONT_DOOR starts at the stairs.
 */
public static final int FRONT_DOOR = 1;
public static final int STAIRS = 2;
// Imagemap defines
private static final int NONE = 0;
/**
 * These codes must match the numbers in imageArr. NONE is walkable and draws nothing; an opened
 * front door is set to NONE and becomes the exit to the village.
 */
private static final int FLOOR = 1;
private static final int WALL = 2;
private static final int DOOR = 3;
private static final int STAIR = 4;
private static final int BED1 = 5;
private static final int BED2 = 6;
private Image floor, wall, door, stair, bed1, bed2;
// The landmap
private int[][] imageArr = { { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
							 { 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 2},
							 { 2, 2, 1, 2, 2, 2, 1, 2, 2, 2, 2, 2},
							 { 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1, 2},
							 { 2, 1, 1, 1, 1, 2, 1, 3, 1, 1, 1, 2},
						     { 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1, 2},
						     { 2, 5, 6, 1, 1, 2, 1, 2, 1, 1, 1, 2},
						     { 2, 2, 2, 2, 2, 2, 3, 2, 2, 2, 2, 2}
						   };
private JPanel dispPanel;
private Land land;
private Plot plot;
private int entrance;
// Constructor
public House(Land land, JPanel dispPanel, Plot plot, int entrance) {
	this.land = land;
	this.dispPanel = dispPanel;
	this.plot = plot;
	this.entrance = entrance;
	// Load the images
	MediaTracker mt = new MediaTracker(this.dispPanel);
	// images.jar is resolved against the current working directory, not the class path.
	JarResources jr = new JarResources((new File("images.jar")).getAbsolutePath());
	floor = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/floor3.gif"));
	wall = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/wall2.gif"));
	door = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/door1.gif"));
	stair = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/stair1.gif"));
	bed1 = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/bed1a.gif"));
	bed2 = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/bed1b.gif"));
	// All images share tracker group 0, so waitForAll blocks until every one has loaded or failed.
	mt.addImage(floor, 0); mt.addImage(wall, 0); mt.addImage(door, 0); mt.addImage(stair, 0);
	mt.addImage(bed1, 0); mt.addImage(bed2, 0);
	// An interrupted or failed wait is ignored, so drawing can start with some images incomplete.
	try { mt.waitForAll(); } catch (Exception e) { }
	// Set some parms
	AREA_WIDTH = 5; AREA_HEIGHT = 6;
	// Tiles are 25 pixels square and offset by X0,Y0; for example tile (10,1) is drawn at 450,125.
	X0 = 200; Y0 = 100;
}
// Creates an altarray of the extra characters that are to be displayed at this level
public ArrayList getAltChars() {
	return new ArrayList();
}
// Called to find the initial starting position of the hero in this environment
public Point getInitPos() {
	// Figure out where to start the hero
	Point p;
	// Points are (column, row). (6,6) is the floor tile just inside the front door at (6,7), and
	// (10,1) is the stair tile.
	if (entrance == BED) p = new Point(1, 5);
	else if (entrance == FRONT_DOOR) p = new Point(6, 6);
	else p = new Point(10, 1);
	return p;
}
// Should draw those parts of the maps that don't change (backdrop scenery)
public void drawBack(Graphics g) {
	// Draw backdrop
	for (int y = 0; y < imageArr.length; y++)
		for (int x = 0; x < imageArr[y].length; x++) {
			if (imageArr[y][x] == WALL)
				g.drawImage(wall, x*25+X0, y*25+Y0, dispPanel);
			else if (imageArr[y][x] == FLOOR)
				g.drawImage(floor, x*25+X0, y*25+Y0, dispPanel);
			else if (imageArr[y][x] == DOOR)
				g.drawImage(door, x*25+X0, y*25+Y0, dispPanel);
			else if (imageArr[y][x] == STAIR) {
				// The floor is drawn first so it shows through the transparent parts of the
				// overlay image.
				g.drawImage(floor, x*25+X0, y*25+Y0, dispPanel);
				g.drawImage(stair, x*25+X0, y*25+Y0, dispPanel);
			} else if (imageArr[y][x] == BED1) {
				g.drawImage(floor, x*25+X0, y*25+Y0, dispPanel);
				g.drawImage(bed1, x*25+X0, y*25+Y0, dispPanel);
			} else if (imageArr[y][x] == BED2) {
				g.drawImage(floor, x*25+X0, y*25+Y0, dispPanel);
				g.drawImage(bed2, x*25+X0, y*25+Y0, dispPanel);
			}
		}
}
// Called to detect if backdrop is static
public boolean isBackStatic() {
	return true;
}
// Should return whether a hero is allowed to move to the x,y coordinates given or not
public boolean isMoveOK(int x, int y, int type, ArrayList charArr) {
	// Only upper bounds are checked, and the width comes from row 0, which holds because every row
	// has 12 entries. Walls, closed doors and beds block movement.
	if ( (y < imageArr.length) && (x < imageArr[0].length) &&
		 ((imageArr[y][x] == FLOOR) || (imageArr[y][x] == NONE) ||
		  (imageArr[y][x] == STAIR)) )
		return true;
	else
		return false;
}
// Called when the hero has moved to the tile at x,y
public void move(int x, int y, int dx, int dy) {
	// Leaving through the opened front door or taking the stairs changes the environment
	if (imageArr[y][x] == NONE) land.changeEnv(Land.HOME_VILLAGE, HomeVillage.HOUSE_DOOR);
	else if (imageArr[y][x] == STAIR) land.changeEnv(Land.HOUSE_BASEMENT, HouseBasement.STAIRS);
}
// Called to try opening the door
public int openDoor(Hero hero) {
	int x = hero.getX(); int y = hero.getY();
	// imageArr is indexed [row][column], so [7][6] is the front door below (6,6). Opened doors
	// stay open only in this instance; a new House starts with both doors closed.
	if ((x == 6) && (y == 6) && (hero.getDir() == Land.DOWN)) {
		imageArr[7][6] = NONE;
		return NO_PROBLEM;
	} else if ((x == 6) && (y == 4) && (hero.getDir() == Land.RIGHT)) {
		// The inner door at (7,4) becomes plain floor, not NONE, so walking through it does not
		// leave the house.
		imageArr[4][7] = FLOOR;
		return NO_PROBLEM;
	} else
		return NO_DOOR;
}
// Used to implement actions caused by using an inventory item
public String useItem(Hero hero, int item) {
	return new String("Can't use that item.");
}
// This is called whenever any key is pressed on the display
// It gives the environment a chance to handle any keypresses for any reason
public boolean doKeyPress(int keyCode, ArrayList chars, ArrayList altChars) {
	boolean redraw = false;
	Character hero = (Character)chars.get(0);
	int x = hero.getX(); int y = hero.getY();
	// See if they've hit the door key
	if (keyCode == KeyEvent.VK_D) {
		// These door checks repeat those in openDoor and must be kept in step with them.
		if ((x == 6) && (y == 6) && (hero.getDir() == Land.DOWN)) {
			imageArr[7][6] = NONE;
			redraw = true;
		} else if ((x == 6) && (y == 4) && (hero.getDir() == Land.RIGHT)) {
			imageArr[4][7] = FLOOR;
			redraw = true;
		}
	}
	return redraw;
}
// Called to see if an NPC should display his items for trade or not
public boolean isShowItems(Character character) {
	return false;
}
// Called to see if a conversation with an NPC is a question or information only
public boolean isQuestion(Hero hero, Character character, int index) {
	return false;
}
// Returns the conversation string for the character passed to it
public String getDialogString(Hero hero, Character character, int index) {
	return "No one is there.";
}
// Called when they've viewed all the dialog screens for the creature
public void incDialog(Character character) {
}
// Called when they've selected 'escape' for a creature
public void escDialog(Character character) {
}
// Called to see if they've finished talking to the character or not
public boolean isMoreDialog(Character character) {
	return false;
}
// Called by engine to perform any actions related to a dialog response
// that the hero selected to the dialog passed in
public void doYesDialog(Hero hero, int dialogNum) {
}
}
