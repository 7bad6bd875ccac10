import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

// contains all the information to draw and operate a specific land object on the game
abstract class Environment {
    /**
     * Results of openDoor. Dialog.showDoorDialog shows a message only for NO_DOOR and NO_KEY.
     */
    public static final int NO_PROBLEM = 1;
    public static final int NO_DOOR = 2;
    public static final int NO_KEY = 3;

    // X0 and Y0 give the location of the top left corner of the land
    // from the top left corner of the overall display.
    public int AREA_WIDTH;
    public int AREA_HEIGHT;
    public int X0;
    public int Y0;

    // return an array containing alt character objects
    public abstract ArrayList getAltChars();

    public abstract Point getInitPos();
    
    public abstract void drawBack(Graphics g);

    public abstract boolean isMoveOK(int xPos, int yPos, int type, ArrayList charArr);

    public abstract boolean isBackStatic();

    public abstract void move(int x, int y, int dx, int dy);

    public abstract int openDoor(Hero h);

    /**
     * index is 0-based into the hero's items.
     */
    public abstract String useItem(Hero h, int index);

    // keeps track of movement and alt character position to analyze if action key was pressed and
    // take action based on whether alt character is next to character or not.
    public abstract boolean doKeyPress(int keyCode, ArrayList heroArray, ArrayList altArray);

    // determine whether to show items dialog when displaying the talk dialog
    public abstract boolean isShowItems(Character c);

    // determine whether to show yes/no dialog item
    public abstract boolean isQuestion(Hero hero, Character c, int itemIndex);
    
    // get string to be displayed in talk dialog.
    public abstract String getDialogString(Hero hero, Character c, int itemIndex);

    public abstract void incDialog(Character c);

    public abstract void escDialog(Character c);

    // determine whether the <more> prompt is needed
    public abstract boolean isMoreDialog(Character c);

    /**
     * itemIndex is 0-based; Dialog passes its 1-based choice minus one.
     */
    public abstract void doYesDialog(Hero h, int itemIndex);

    // returns whether one of the characters stands at xPos,yPos
    protected boolean isTaken(int xPos, int yPos, ArrayList charArr) {
        for (int i = 0; i < charArr.size(); i++) {
            Character c = (Character)charArr.get(i);
            if ((c.getX() == xPos) && (c.getY() == yPos))
                return true;
        }
        return false;
    }
}
