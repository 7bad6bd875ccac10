import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

// House basement
class HouseBasement extends Environment {
// Entrance points
public static final int STAIRS = 0;
// Imagemap defines
private static final int NONE = 0;
/**
 * These codes are local to this class; STAIR is 3 here but 4 in House.
 */
private static final int FLOOR = 1;
private static final int WALL = 2;
private static final int STAIR = 3;
private static final int POTS = 4;
private Image floor, wall, stair, pots;
// The landmap
private int[][] imageArr = { { 2, 2, 2, 2, 0},
							 { 2, 3, 1, 2, 2},
							 { 2, 1, 1, 1, 2},
						     { 2, 1, 1, 4, 2},
						     { 2, 2, 2, 2, 2}
						   };
private JPanel dispPanel;
private Land land;
private Plot plot;
/**
 * Element 0 is 1 while the pots have not been taken and 0 once they have.
 */
private ArrayList stateArr;
private int entrance;
// Constructor
public HouseBasement(Land land, JPanel dispPanel, Plot plot, int entrance) {
	this.land = land;
	this.dispPanel = dispPanel;
	this.plot = plot;
	this.entrance = entrance;
	// Load game state
	load();
	// Load the images
	MediaTracker mt = new MediaTracker(this.dispPanel);
	JarResources jr = new JarResources((new File("images.jar")).getAbsolutePath());
	floor = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/floor5.gif"));
	wall = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/wall2.gif"));
	stair = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/stair2.gif"));
	pots = Toolkit.getDefaultToolkit().createImage(jr.getResource("img/backs/pots.gif"));
	mt.addImage(floor, 0); mt.addImage(wall, 0); mt.addImage(stair, 0); mt.addImage(pots, 0);
	try { mt.waitForAll(); } catch (Exception e) { }
	// Set some parms
	X0 = 200; Y0 = 100;
}
// Initializes stuff from the plot
private void load() {
	stateArr = plot.getInfo(Land.HOUSE_BASEMENT);
}
// Creates an altarray of the extra characters that are to be displayed at this level
public ArrayList getAltChars() {
	return new ArrayList();
}
// Called to find the initial starting position of the hero in this environment
public Point getInitPos() {
	// The entrance is ignored; (1,1) is the stair tile, the only way in.
	return new Point(1, 1);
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
			else if (imageArr[y][x] == STAIR) {
				g.drawImage(floor, x*25+X0, y*25+Y0, dispPanel);
				g.drawImage(stair, x*25+X0, y*25+Y0, dispPanel);
			} else if (imageArr[y][x] == POTS) {
				// The floor is always drawn, so the tile looks like plain floor once the pots are
				// taken.
				g.drawImage(floor, x*25+X0, y*25+Y0, dispPanel);
				// Pots are only shown while they haven't been taken
				if (((Integer)stateArr.get(0)).intValue() == 1)
					g.drawImage(pots, x*25+X0, y*25+Y0, dispPanel);
			}
		}
}
// Called to detect if backdrop is static
public boolean isBackStatic() {
	return true;
}
// Should return whether a hero is allowed to move to the x,y coordinates given or not
public boolean isMoveOK(int x, int y, int type, ArrayList charArr) {
	// POTS tiles are walkable so the hero can stand on them to pick the pots up.
	if ( (y < imageArr.length) && (x < imageArr[0].length) &&
		 ((imageArr[y][x] == FLOOR) || (imageArr[y][x] == NONE) ||
		  (imageArr[y][x] == STAIR) || (imageArr[y][x] == POTS)) )
		return true;
	else
		return false;
}
// Called when the hero has moved to the tile at x,y
public void move(int x, int y, int dx, int dy) {
	// Taking the stairs leads back up into the house
	if (imageArr[y][x] == STAIR) {
		// House.STAIRS places the hero on the house's stair tile at (10,1).
		land.changeEnv(Land.HOUSE, House.STAIRS);
	}
}
// Called to try opening the door
public int openDoor(Hero hero) {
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
	// See if they've hit the get key
	if (keyCode == KeyEvent.VK_G) {
		// The pots can be taken only while standing on their tile and while state 0 is still 1;
		// clearing it stops a second pickup.
		if ((imageArr[y][x] == POTS) &&
			(((Integer)stateArr.get(0)).intValue() == 1)) {
			// The cast in the next line requires element 0 of chars to be a Hero.
			stateArr.set(0, new Integer(0));
			((Hero)hero).addItem("Pots");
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
