import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

// keeps track of which dialog item is highlighted when showing the item dialog.
// also keeps track of string to show when an item is "used".
// set itemString to empty string after pressing enter on item to redisplay it.
class Dialog {
    /**
     * Marker in the items list, 0-based. Values 0 to itemTotal-1 are items, and itemTotal itself
     * is the "pick up item" row.
     */
    private int currItemIndex;
    private int itemTotal;
    private String itemString;
    private Land land;

    private int talkIndex;
    private int talkTotal;
    private boolean showingItems;
    /**
     * Talk-dialog item choice, 1-based. Every call to the environment passes itemIndex-1.
     */
    private int itemIndex;
    private boolean showingYesNo;
    /**
     * 1 selects Yes, 2 selects No.
     */
    private int yesNoIndex;


    public Dialog(Land l) {
        land = l;
        currItemIndex = 0;
        itemString = new String("");

        talkIndex = 1;
        itemIndex = 1;
        showingYesNo = false;
        yesNoIndex = 1;
    }

    /**
     * Keys are ignored while an item description is shown (itemString not empty); initItemDialog
     * clears it. Left and right do nothing here.
     */
    public void handleItemKeyPress(int keyCode, Hero hero) {
        // right key press
        if ((keyCode == KeyEvent.VK_RIGHT) && itemString.equals("")) {
        }
        // left key press
        else if ((keyCode == KeyEvent.VK_LEFT) && itemString.equals("")) {
        }
        // up key press
        else if ((keyCode == KeyEvent.VK_UP) && itemString.equals("")) {
            if (currItemIndex > 0)
                currItemIndex--;
        }
        // down key press
        else if ((keyCode == KeyEvent.VK_DOWN) && itemString.equals("")) {
            // Going down may reach itemTotal, the pick-up row below the last item.
            if (currItemIndex < itemTotal)
                currItemIndex++;
        }
        // enter key press
        else if ((keyCode == KeyEvent.VK_ENTER) && itemString.equals("")) {
            // itemTotal comes from the last showItemDialog, so it is 0 until the list has been
            // drawn once.
            if (currItemIndex < itemTotal) {
                itemString = land.useItem(currItemIndex);
            } else if (currItemIndex == itemTotal) {
                // the land's own get handling
                land.doKeyPress(KeyEvent.VK_G);
            }
        }
    }

    /**
     * Keys while the talk dialog is open. showingItems and showingYesNo are set by the last
     * showTalkDialog, so these keys act on what was last drawn.
     */
    public void move(int keyCode, Hero h, Character c, Environment e) {
        // left key
        if (keyCode == KeyEvent.VK_LEFT) {
            if (showingYesNo && yesNoIndex == 2)
                yesNoIndex = 1;
        }
        // up key
        else if (keyCode == KeyEvent.VK_UP) {
            if (showingItems && itemIndex > 1)
                itemIndex--;
        }
        // right key
        else if (keyCode == KeyEvent.VK_RIGHT) {
            if (showingYesNo && yesNoIndex == 1)
                yesNoIndex = 2;
        }
        // down key
        else if (keyCode == KeyEvent.VK_DOWN) {
            // Stops at itemTotal, so itemIndex-1 stays at most itemTotal-1, the last item.
            if (showingItems && itemIndex < itemTotal)
                itemIndex++;
        }
        // enter key
        else if (keyCode == KeyEvent.VK_ENTER) {
            // The dialog is advanced first, then a chosen Yes is carried out for the 0-based item.
            e.incDialog(c);
            if (showingYesNo) {
                if (yesNoIndex == 1) {
                    e.doYesDialog(h,itemIndex-1);
                }
            }
        }
        // escape key
        else if (keyCode == KeyEvent.VK_ESCAPE) {
            e.escDialog(c);
        }
    }

    /**
     * Returns true when the environment has no more dialog. The indices are then reset so the next
     * talk starts on the first item with Yes marked.
     */
    public boolean showTalkDialog(Environment e, Character hero, Character c, Graphics g) {
        // draw screen box
        g.setColor(new Color(0,0,0));
        g.fillRoundRect(100,300,525,98,10,10);
        g.setColor(new Color(255,255,255));
        g.drawRoundRect(101,301,522,95,10,10);
        g.setFont(new Font("Verdana",Font.PLAIN,12));
        g.setColor(new Color(255,255,255));

        // draw status dialog
        showStatusDialog((Hero)hero,g);

        // show description of character
        g.drawString(e.getDialogString((Hero)hero,c,itemIndex-1),110,320);

        // show items dialog
        if (e.isShowItems(c)) {
            showingItems = true;
            showItemDialog(hero,g);
        }
        else {
            itemIndex = 1;
            showingItems = false;
        }

        // show yes/no dialog
        if (e.isQuestion((Hero)hero,c,itemIndex-1)) {
            showingYesNo = true;
            g.drawString("Yes     No",350,390);
            if (yesNoIndex == 1)
                g.drawString(">",340,390);
            else
                g.drawString(">",380,390);
        }
        else {
            yesNoIndex = 1;
            showingYesNo = false;
        }

        // show <more> indicator
        if (e.isMoreDialog(c)) {
            g.drawString("<enter>",550,390);
            return false;
        }
        // not more dialog so need to hide dialog and reset dialog indices for items and yes/no
        else {
            // reset values
            itemIndex = 1;
            yesNoIndex = 1;
            showingItems = false;
            showingYesNo = false;
            // tells calling method to hide dialog box
            return true;
        }
    }

    // initialize the item dialog
    public void initItemDialog(Hero hero) {
        currItemIndex = 0;
        itemString = new String("");
    }

    // shows the hero's items as well as a separate dialog box when an item description is shown.
    public void showItemDialog(Character hero, Graphics g) {
        // draw item box
        g.setColor(new Color(0,0,0));
        g.fillRoundRect(500,2,203,308,10,10);
        g.setColor(new Color(255,255,255));
        g.drawRoundRect(501,3,200,305,10,10);
        g.setFont(new Font("Verdana",Font.PLAIN,12));
        g.setColor(new Color(255,255,255));

        g.drawString("ITEMS",510,22);
        String itemName;
        // in a talk the marker follows the talk's choice
        int markedIndex = showingItems ? this.itemIndex-1 : currItemIndex;
        // Shadows the field, which is reached as this.itemIndex above.
        int itemIndex = 0;
        itemName = ((Hero)hero).getItem(itemIndex);
        while (itemName != null) {
            // Row n sits at 22+(n+1)*20: the first item at 42, the second at 62, and with two
            // items the pick-up row at 82.
            g.drawString(itemName,520,22+(itemIndex+1)*20);
            if (itemIndex == markedIndex) {
                g.drawString(">",510,22+(itemIndex+1)*20);
            }
            itemIndex++;
            itemName = ((Hero)hero).getItem(itemIndex);
        }
        // Recounted on every paint. getItem returns null past the last item, which ends the loop.
        itemTotal = itemIndex;

        g.setFont(new Font("Verdana",Font.ITALIC,12));
        g.drawString("-- pick up item --",520,22+(itemTotal+1)*20);
        if (markedIndex == itemTotal)
            g.drawString(">",510,22+(itemTotal+1)*20);

        showStatusDialog((Hero)hero,g);

        // show item description dialog.
        if (!itemString.equals("")) {
            // draw screen box
            g.setColor(new Color(0,0,0));
            // Drawn after the list and status so the description box lies over them.
            g.fillRoundRect(100,300,525,98,10,10);
            g.setColor(new Color(255,255,255));
            g.drawRoundRect(101,301,522,95,10,10);
            g.setFont(new Font("Verdana",Font.PLAIN,12));
            g.setColor(new Color(255,255,255));
            g.drawString(itemString,110,320);
        }
    }

    public void showStatusDialog(Hero hero, Graphics g) {
        int x = 25;
        // upper left dialog - status
        g.setColor(new Color(0,0,0));
        g.fillRoundRect(2,2,203,158,10,10);
        g.setColor(new Color(255,255,255));
        g.drawRoundRect(3,3,200,155,10,10);
        g.setFont(new Font("Verdana",Font.PLAIN,12));
        g.setColor(new Color(255,255,255));
        g.drawString("STATUS",15,20);
        g.drawString("NAME: " + hero.getName(),x,40);
        g.drawString("LEVEL: " + hero.getLevel(),x,60);
        g.drawString("HP: " + hero.getHP() + " / " + hero.getMaxHP(),x,80);
        g.drawString("MP: " + hero.getMP() + " / " + hero.getMaxMP(),x,100);
        g.drawString("EXP: " + hero.getExp(),x,120);
        g.drawString("GOLD: " + hero.getGold(),x,140);
    }

    /**
     * Draws only for NO_DOOR and NO_KEY; any other result leaves the screen as it is.
     */
    public void showDoorDialog(int res, Graphics g) {
        // draw screen box
        if (res == Environment.NO_DOOR || res == Environment.NO_KEY) {
            g.setColor(new Color(0,0,0));
            g.fillRoundRect(100,300,525,98,10,10);
            g.setColor(new Color(255,255,255));
            g.drawRoundRect(101,301,522,95,10,10);
            g.setFont(new Font("Verdana",Font.PLAIN,12));
            g.setColor(new Color(255,255,255));
            if (res == Environment.NO_DOOR)
                g.drawString("There is no door there.",110,320);
            else if (res == Environment.NO_KEY)
                g.drawString("You need a specific key to open this door.",110,320);
        }
    }
}
