/*
 * Runs one screen of a tile-based game: it holds the hero, the other characters of the current
 * environment and a dialog. It turns key presses into moves, talks, item, status and door actions,
 * and paints the scene. handleKeyPress dispatches on the current action mode. Moves change tile
 * coordinates at once and set step counters that later paint calls advance, so a character slides
 * across a block over four frames. Changing place takes two calls: changeEnv records the target
 * and starts a panel timer, and changeEnvNow builds the new environment.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The land.
 *
 */
class Land {
    public static final String imgCharDir = "img/chars/";
    public static final String imgBackDir = "img/backs/";

    // environment types
    public static final int HOUSE = 1;
    public static final int HOUSE_BASEMENT = 2;
    public static final int HOME_VILLAGE = 3;
    public static final int WEST_BARREN_ROAD = 4;
    public static final int EAST_BARREN_ROAD = 5;
    public static final int BARREN_ROAD_MARKET = 6;
    public static final int WILHELM = 7;
    public static final int OUTSIDE_WILHELM = 8;

    // the direction of the hero moving or facing
    public static final int LEFT = 1;
    public static final int UP = 2;
    public static final int RIGHT = 3;
    public static final int DOWN = 4;

    // types of user operation
    public static final int MOVE = 1;
    public static final int TALK = 2;
    public static final int ITEM = 3;
    public static final int DOOR = 4;
    public static final int STATUS = 5;

    // max area of the land
    public static final int MAX_AREA_WIDTH = 28;
    public static final int    MAX_AREA_HEIGHT = 16;
    /**
     * Side of one tile in pixels; a tile coordinate times this, plus the environment's X0 or Y0,
     * gives the drawing position, e.g. tile x 3 with X0 10 is drawn at 85.
     */
    public static final int    BLOCK_SIZE = 25;

    // results of moving the alternative characters
    public static final int    NO_ONE_CAN_MOVE = 1;
    public static final int    SOMEONE_MOVED = 2;
    public static final int    NO_ONE_MOVED = 3;
    private JFrame    frame;
    private JPanel    dispPanel;
    private JLabel    statusBar;
    private Plot      plot;
    private Dialog    dialog;
    private ArrayList mainCharArr;
    private ArrayList altCharArr;
    private Environment currEnv;
    /**
     * newEnv and initLoc carry the pending target from changeEnv to changeEnvNow; moveStep slides
     * the hero and moveStep2 the other characters, each -1 when idle and 1 to 4 during a slide;
     * moveDir is the hero's last successful move direction.
     */
    private int       newEnv, initLoc, action, doorState,
                      moveStep, moveStep2, moveDir;
    /**
     * talkLock is recomputed on every paint in TALK mode and decides whether keys go into the
     * dialog or close the talk.
     */
    private boolean   talkDialogActive, itemDialogActive, statusDialogActive,
                      talkLock, itemLock;
    /**
     * Index into altCharArr of the character being talked to, or -1 when the hero faced no one.
     */
    private int talkDialogIndex;

    /**
     * Starts in MOVE mode with the hero idle; the Plot built here is replaced by load, and both
     * character lists stay null until load runs, so load must come before any paint or key
     * handling.
     */
    public Land (JFrame frame, JPanel dispPanel, JLabel statusBar) {
        this.frame = frame;
        this.dispPanel = dispPanel;
        this.statusBar = statusBar;

        action = MOVE;
        moveStep = -1;  // stop

        // create new plot
        plot = new Plot();
        dialog = new Dialog(this);
    }

    public void load (Plot plot, String charName, int heroIndex) {
        this.plot = plot;
        init(charName, heroIndex);
    }

    private void init (String charName, int heroIndex) {
        // create major character
        currEnv = new House(this, dispPanel, plot, 0);
        Point p = currEnv.getInitPos();

        int initX = (int)p.getX();
        int initY = (int)p.getY();
        
        // this model has only one hero
        mainCharArr = new ArrayList();
        // The hero's image name is built from heroIndex, e.g. index 2 gives "hero2".
        Character character = new Hero(initX, initY, 
                "hero"+heroIndex, HOUSE, 
                dispPanel);
        character.setName(charName);
        mainCharArr.add(character);

        // alternative characters
        altCharArr = currEnv.getAltChars();

        // Both lists are now set, and the mode is reset so a loaded game never opens inside a
        // dialog.
        action = MOVE;
        // a talk left open by a restart is over
        talkLock = false;
    }

    /**
     * Only records the target; the switch happens later in changeEnvNow, after the timer started
     * here, and dispPanel must be a DispPanel for the cast.
     */
    public void changeEnv (int newEnv, int initLoc) {
        this.newEnv = newEnv;
        this.initLoc = initLoc;
        ((DispPanel)dispPanel).startChangeEnvTimer();
    }

    /**
     * Reads the values stored by changeEnv. Both barren roads and the area outside Wilhelm use the
     * Island class; an unmatched code keeps the current environment, yet the hero is still moved
     * to its start point and tagged with the new code.
     */
    public void changeEnvNow () {
        // choose an environment
        if (newEnv == HOME_VILLAGE) 
            currEnv = new HomeVillage(this, dispPanel, plot, initLoc);
        else if (newEnv == HOUSE_BASEMENT)
            currEnv = new HouseBasement(this, dispPanel, plot, initLoc);
        else if (newEnv == HOUSE)
            currEnv = new House(this, dispPanel, plot, initLoc);
        else if (newEnv == WEST_BARREN_ROAD || newEnv == EAST_BARREN_ROAD) 
            currEnv = new Island (this, dispPanel, plot, initLoc);
        else if (newEnv == BARREN_ROAD_MARKET) 
            currEnv = new BarrenRoadMarket(this, dispPanel, plot, initLoc);
        else if (newEnv == WILHELM)
            currEnv = new Wilhelm(this, dispPanel, plot, initLoc);
        else if (newEnv == OUTSIDE_WILHELM)
            currEnv = new Island(this, dispPanel, plot, initLoc);

        // The hero's old tile is not kept; every change places it at the new environment's initial
        // position.
        Point p = currEnv.getInitPos();

        Character character = (Hero)mainCharArr.get(0);
        character.setLoc(p);
        character.setCurrEnv(newEnv);

        // alternative characters
        altCharArr = currEnv.getAltChars();
    }

    /**
     * Draws background, then characters, then any dialog on top. Afterwards each active step
     * counter advances, so a slide is drawn at steps 1, 2, 3 and 4 and then its counter returns to
     * -1.
     */
    public void paint (Graphics g) {
        // draw the background environment first
        currEnv.drawBack(g);

        // draw all characters and items
        drawCharacters(g);

        // draw text or dialog
        if (action == TALK) {
            Character character = (Character)mainCharArr.get(0);
            // When no one was faced, a fresh Character stands in as talker so the dialog always
            // receives an object; talkLock becomes true whenever showTalkDialog returns false.
            Character talkerCharacter = 
                talkDialogIndex != -1 ?
                (Character)altCharArr.get(talkDialogIndex) 
                : new Character();

            // draw the talking dialog
            talkLock = !dialog.showTalkDialog(currEnv, 
                    character, talkerCharacter, g);
        }
        else if (action == ITEM) {
            Character character = (Character)mainCharArr.get(0);
            dialog.showItemDialog(character, g);
        }
        else if (action == STATUS) {
            Hero hero = (Hero)mainCharArr.get(0);
            dialog.showStatusDialog(hero, g);
        }
        else if (action == DOOR) {
            dialog.showDoorDialog(doorState, g);
        }

        if (moveStep != -1) {
            moveStep++;
            if (moveStep > 4)
                moveStep = -1;
        }

        if (moveStep2 != -1) {
            moveStep2++;
            if (moveStep2 > 4)
                moveStep2 = -1;
        }
    }

    /**
     * Whether the hero or the others get the scroll offset depends on isBackStatic: with a static
     * background the hero slides, otherwise the other characters are shifted.
     */
    private void drawCharacters (Graphics g) {
        for (int i = 0; i < mainCharArr.size(); i++) {
            Character character = (Character)mainCharArr.get(i);
            int x = character.getX()*BLOCK_SIZE + currEnv.X0;
            int y = character.getY()*BLOCK_SIZE + currEnv.Y0;

            // static back
            if (moveStep != -1 && currEnv.isBackStatic()) {
                // The offset shrinks as the step grows: step 1 gives 25 - (int)6.25 = 19, step 2
                // gives 13, step 3 gives 25 - 18 = 7 (18.75 truncated), step 4 gives 0. A hero
                // moving LEFT is first drawn 19 px right of its new tile, i.e. near the old one.
                if (this.moveDir == LEFT)
                    x += BLOCK_SIZE - 
                        (int)((double)moveStep/4.0*BLOCK_SIZE);
                else if (this.moveDir == UP)
                    y += BLOCK_SIZE - 
                        (int)((double)moveStep/4.0*BLOCK_SIZE);
                else if (this.moveDir == RIGHT)
                    x -= BLOCK_SIZE - 
                        (int)((double)moveStep/4.0*BLOCK_SIZE);
                else if (this.moveDir == DOWN)
                    y -= BLOCK_SIZE - 
                        (int)((double)moveStep/4.0*BLOCK_SIZE);
            }

            g.drawImage(character.getImage(), x, y, dispPanel);
        }

        for (int i = 0; i < altCharArr.size(); i++) {
            Character character = (Character)altCharArr.get(i);
            int x = character.getX()*BLOCK_SIZE + currEnv.X0;
            int y = character.getY()*BLOCK_SIZE + currEnv.Y0;
            // x0 and y0 follow the hero's move, x00 and y00 the character's own move; they add up
            // in the drawing call.
            int x0 = 0, y0 = 0;
            int x00 = 0, y00 = 0;

            // dynamic back
            if (moveStep != -1 && !currEnv.isBackStatic()) {
                // The signs are the reverse of the hero's static-background case: a hero move LEFT
                // gives x0 of -19, -13, -7, then 0.
                if (this.moveDir == LEFT)
                    x0 = -BLOCK_SIZE + 
                        (int)(((double)moveStep/4.0*BLOCK_SIZE));
                else if (this.moveDir == UP)
                    y0 = -BLOCK_SIZE + 
                        (int)(((double)moveStep/4.0*BLOCK_SIZE));
                else if (this.moveDir == RIGHT)
                    x0 = BLOCK_SIZE - 
                        (int)(((double)moveStep/4.0*BLOCK_SIZE));
                else if (this.moveDir == DOWN)
                    y0 = BLOCK_SIZE - 
                        (int)(((double)moveStep/4.0*BLOCK_SIZE));
            }

            // alt characters
            if (character.isMoving() && moveStep2 != -1 && 
                    !currEnv.isBackStatic()) {
                // Draws the character from its old tile toward its new one, e.g. a move LEFT gives
                // x00 of 19, 13, 7, then 0; this is added only when the background is not static.
                int dir = character.getDir();
                if (dir == LEFT)
                    x00 = BLOCK_SIZE - 
                        (int)(((double)moveStep2/4.0*BLOCK_SIZE));
                else if (dir == UP)
                    y00 = BLOCK_SIZE - 
                        (int)(((double)moveStep2/4.0*BLOCK_SIZE));
                else if (dir == RIGHT)
                    x00 = -BLOCK_SIZE + 
                        (int)(((double)moveStep2/4.0*BLOCK_SIZE));
                else if (dir == DOWN)
                    y00 = -BLOCK_SIZE + 
                        (int)(((double)moveStep2/4.0*BLOCK_SIZE));
            }
    
            g.drawImage(character.getImage(), x+x0+x00, y+y0+y00, dispPanel);
        }
    }

    /**
     * Gives each character one random step attempt. Returns NO_ONE_CAN_MOVE for an empty list or
     * when every character reports canMove false, otherwise SOMEONE_MOVED if any step succeeded,
     * else NO_ONE_MOVED.
     */
    public int moveAltChars () {
        if (altCharArr.size() == 0) 
            return NO_ONE_CAN_MOVE;

        boolean someOneOK = false;
        int stillCount = 0;

        for (int i = 0; i < altCharArr.size(); i++) {
            boolean OK = false;
            Character character = (Character)altCharArr.get(i);

            // check if can move
            boolean talking = talkDialogActive && talkDialogIndex == i;

            // The talk partner is skipped but not counted as still, so a lone partner that could
            // move yields NO_ONE_MOVED rather than NO_ONE_CAN_MOVE.
            if (!talking && character.canMove()) {
                int x = character.getX();
                int y = character.getY();

                // r is 0 to 4; value 4, one chance in five, leaves the character in place without
                // turning.
                int r = (int)Math.floor(Math.random()*5);
                if (r == 0) {
                    character.setDir(LEFT);
                    // The character turns even when the step is blocked; the hero list is passed
                    // so the check can take the hero into account.
                    if (currEnv.isMoveOK(x-1, y, character.getType(), mainCharArr)) {
                        character.setX(x-1);
                        OK = true;
                    }
                }
                else if (r == 1) {
                    character.setDir(RIGHT);
                    if (currEnv.isMoveOK(x+1, y, character.getType(), mainCharArr)) {
                        character.setX(x+1);
                        OK = true;
                    }
                }
                else if (r == 2) {
                    character.setDir(UP);
                    if (currEnv.isMoveOK(x, y-1, character.getType(), mainCharArr)) {
                        character.setY(y-1);
                        OK = true;
                    }
                }
                else if (r == 3) {
                    character.setDir(DOWN);
                    if (currEnv.isMoveOK(x, y+1, character.getType(), mainCharArr)) {
                        character.setY(y+1);
                        OK = true;
                    }
                }

                if (OK) {
                    someOneOK = true;
                    // One counter is shared by all the others, so every character that moved
                    // slides in step.
                    moveStep2 = 1;  // start the steps
                }
            }
            else if (!character.canMove()) {
                stillCount++;
            }

            // Clears the flag for those that did not move, so drawCharacters adds no slide for
            // them.
            character.setMoving(OK);
        }

        if (stillCount == altCharArr.size())
            return NO_ONE_CAN_MOVE;
        if (someOneOK)
            return SOMEONE_MOVED;
        else 
            return NO_ONE_MOVED;
    }

    public void postMove () {
    }

    // move the hero
    public boolean move (int dir) {
        boolean moving = false;
        // The hero turns toward dir even when blocked; on success its tile is updated first, then
        // the environment is told the new tile and the delta.
        Character character = (Hero)mainCharArr.get(0);
        int x = character.getX();
        int y = character.getY();

        if (dir == LEFT) {
            character.setDir(LEFT);
            if (currEnv.isMoveOK(x-1, y, character.getType(), mainCharArr)) {
                character.setX(x-1);
                // move the hero
                currEnv.move(x-1, y, -1, 0);
                moving = true;
                moveDir = LEFT;
            }
        }
        else if (dir == UP) {
            character.setDir(UP);
            if (currEnv.isMoveOK(x, y-1, character.getType(), mainCharArr)) {
                character.setY(y-1);
                currEnv.move(x, y-1, 0, -1);
                moving = true;
                moveDir = UP;
            }
        }
        else if (dir == RIGHT) {
            character.setDir(RIGHT);
            if (currEnv.isMoveOK(x+1, y, character.getType(), mainCharArr)) {
                character.setX(x+1);
                currEnv.move(x+1, y, 1, 0);
                moving = true;
                moveDir = RIGHT;
            }
        }
        else if (dir == DOWN) {
            character.setDir(DOWN);
            if (currEnv.isMoveOK(x, y+1, character.getType(), mainCharArr)) {
                character.setY(y+1);
                currEnv.move(x, y+1, 0, 1);
                moving = true;
                moveDir = DOWN;
            }
        }

        // if move-OK
        if (moving) {
            // A successful move restarts the slide at step 1; a blocked one cancels any slide in
            // progress.
            moveStep = 1;
        }
        else 
            moveStep = -1;

        // return move-or-not info
        return moving;
    }

    public int getMoveStep () {
        return moveStep;
    }

    public int getMoveDir () {
        return moveDir;
    }

    /**
     * Dispatches on the action mode and returns true only when the hero moved in MOVE mode; every
     * branch asks the panel, which must be a DispPanel, to repaint.
     */
    public boolean handleKeyPress (int key) {
        if (action == MOVE) {
            boolean moving = false;
            if (key == KeyEvent.VK_LEFT) 
                moving = move(LEFT);
            else if (key == KeyEvent.VK_UP) 
                moving = move(UP);
            else if (key == KeyEvent.VK_RIGHT) 
                moving = move(RIGHT);
            else if (key == KeyEvent.VK_DOWN) 
                moving = move(DOWN);

            // dialog related keys
            else if (key == KeyEvent.VK_S) {  // status
                action = STATUS;
            } 
            else if (key == KeyEvent.VK_I) {  // item
                action = ITEM;
                Hero hero = (Hero)mainCharArr.get(0);
                dialog.initItemDialog(hero);
            }
            else if (key == KeyEvent.VK_D) {  // door (act)
                Hero hero = (Hero)mainCharArr.get(0);

                // open the door and see if a building shows up
                doorState = currEnv.openDoor(hero);

                // A door that opens shows no dialog; only the no-door and no-key results switch to
                // the DOOR screen. The early return skips the repaint choice below.
                if (doorState == Environment.NO_DOOR || doorState == Environment.NO_KEY) {
                    action = DOOR;
                }
                ((DispPanel)dispPanel).doRepaint();
                return false;
            }
            else if (key == KeyEvent.VK_I) {  // items
            	action = ITEM;
            }
            else if (key == KeyEvent.VK_T) {  // talk to the faced character
                // doKeyPress runs first so the faced character and talkDialogIndex are set before
                // paint draws the talk.
                doKeyPress(key);
                action = TALK;
            }
            // After a move the panel gets incrPaint; anything else just repaints.
            if (moving)
                ((DispPanel)dispPanel).incrPaint();

            else
                ((DispPanel)dispPanel).doRepaint();

            return moving;
        }
        else if (action == TALK) {
            // keys reach the dialog while more screens follow
            if (talkLock)
                doKeyPress(key);
            // the last screen closes the talk
            else if (key == KeyEvent.VK_CONTROL ||
                    key == KeyEvent.VK_ENTER) {
                // With no talk partner there is no dialog counter to advance.
                if (talkDialogIndex != -1)
                    currEnv.incDialog((Character)altCharArr.get(talkDialogIndex));
                talkDialogActive = false;
                action = MOVE;
            }

            ((DispPanel)dispPanel).doRepaint();
            return false;
        } else if (action == ITEM) {
            // Control leaves the item screen; any other key goes to the dialog with the hero.
            if (key == KeyEvent.VK_CONTROL) {
                action = MOVE;
            } else {
                Hero hero = (Hero)mainCharArr.get(0);

                dialog.handleItemKeyPress(key, hero);
            }

            ((DispPanel)dispPanel).doRepaint();
            return false;
        } else if (action == STATUS || action == DOOR) {
            // Both the status and door screens close on Control or Enter and ignore other keys.
            if (key == KeyEvent.VK_CONTROL ||
                    key == KeyEvent.VK_ENTER) 
                action = MOVE;

            ((DispPanel)dispPanel).doRepaint();
            return false;
        }
        return false;
    }

    public String useItem (int itemId) {
        Hero hero = (Hero)mainCharArr.get(0);
        return this.currEnv.useItem(hero, itemId);
    }

    // handle key press
    public boolean doKeyPress (int key) {
        // When neither lock is set, all dialog flags are cleared and any hero slide is stopped
        // before the key is handled.
        if (talkLock) 
            return handleTalkKeyPressing(key);
        else if (itemLock) 
            return handleItemKeyPressing(key);
        else {
            talkDialogActive = false;
            itemDialogActive = false;
            statusDialogActive = false;
            moveStep = -1;

            // status
            if (key == KeyEvent.VK_S) { 
                statusDialogActive = true;
                return true;
            }

            // talk
            else if (key == KeyEvent.VK_T) {
                Character character = (Hero)mainCharArr.get(0);
                int x = character.getX(), y = character.getY();

                talkDialogActive = false;
                talkDialogIndex = -1;

                // The search stops at the first match, so only one character is picked even if
                // several qualify.
                for (int i = 0; i < altCharArr.size() && !talkDialogActive; i++) {
                    Character altCharacter = (Character)altCharArr.get(i);
                    int altX = altCharacter.getX(), altY = altCharacter.getY();
                    // A character counts as faced when it is on the adjacent tile in the hero's
                    // direction, e.g. the hero at (5,5) facing DOWN matches a character at (5,6),
                    // since 5 - 6 = -1.
                    if ((x == altX && ((y - altY == -1 && character.getDir() == DOWN) ||  // down
                                    (y - altY == 1 && character.getDir() == UP))) ||  // up
                            (y == altY && ((x - altX == -1 && character.getDir() == RIGHT) ||  // right
                                           (x - altX == 1 && character.getDir() == LEFT)))) // left
                    {
                        talkDialogActive = true;
                        talkDialogIndex = i;

                        // turn the character to face the hero
                        if (character.getDir() == DOWN) 
                            altCharacter.setDir(UP);
                        else if (character.getDir() == UP) 
                            altCharacter.setDir(DOWN);
                        else if (character.getDir() == LEFT) 
                            altCharacter.setDir(RIGHT);
                        else if (character.getDir() == RIGHT) 
                            altCharacter.setDir(LEFT);
                    }
                }

                // Set true even without a match; talkDialogIndex then stays -1 and paint shows the
                // talk with a blank Character.
                talkDialogActive = true;
                return true;
            }

            // items
            else if (key == KeyEvent.VK_I) {
                itemDialogActive = true;
                return true;
            }

            else if (key == KeyEvent.VK_SPACE) {
                // Space is consumed here with no effect beyond the reset above.
                return true;
            }

            // other keys
            else 
                return currEnv.doKeyPress(key, mainCharArr, altCharArr);
        }
    }

    /**
     * Forwards the key to the dialog with the hero and the talk partner, and always reports it
     * handled; talkDialogIndex must be a valid index here.
     */
    private boolean handleTalkKeyPressing(int key) {
        dialog.move(key, (Hero)mainCharArr.get(0), 
                (Character)altCharArr.get(talkDialogIndex), 
                this.currEnv);
        return true;
    }

    /**
     * Item key presses are not handled yet.
     * @param key Key pressed on event
     * @return a boolean.
     */
    private boolean handleItemKeyPressing(int key) {
        return true;
    }
}
