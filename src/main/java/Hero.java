import java.util.ArrayList;

import javax.swing.JPanel;

// the player's character, with its stats and items.
class Hero extends Character {
    // stats
    private int hp;
    private int maxhp;
    private int mp;
    private int maxmp;
    private int exp;
    private int level;
    private int gold;

    // constants for leveling up
    private int[] expLevels = {0,0,10,20,30,40,50,60,70,80,90,100};
    private int[] hpLevels = {0,10,20,30,40,50,60,70,80,90,100};
    private int[] mpLevels = {0,10,20,30,40,50,60,70,80,90,100};

    // hero qualities
    private ArrayList items;
    private ArrayList armor;
    private ArrayList weapons;

    /**
     * Leaves items null, so item methods on a Hero built this way throw.
     */
    public Hero() {}

    /**
     * Starts with every stat at 0 and two items: House Keys at index 0 and Shoes at index 1.
     */
    public Hero(int xp,int yp,String filename,int env,JPanel p) {
        super(xp,yp,filename,env,p);
        type = 1;
        dir = Land.DOWN;

        // all stats start at 0
        level = 0;
        hp = 0;
        maxhp = 0;
        mp = 0;
        maxmp = 0;
        exp = 0;
        gold = 0;

        items = new ArrayList();
        items.add(new Item("House Keys"));
        items.add(new Item("Shoes"));
    }

    public int getHP() {
        return hp;
    }

    public int getMaxHP() {
        return maxhp;
    }

    public int getMP() {
        return mp;
    }

    public int getMaxMP() {
        return maxmp;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    public void addGold(int g) {
        gold += g;
    }

    public int getGold() {
        return gold;
    }

    // add an item object with default values to the item array list
    public void addItem(String name) {
        items.add(new Item(name));
    }

    /**
     * Later items shift down one index. An index outside the list throws.
     */
    public void removeItem(int index) {
        items.remove(index);
    }
    
    // returns a copy of the items array list to prevent accidental modification of the items array
    public ArrayList getItems() {
        return new ArrayList(items);
    }

    // returns the index of the specific item by searching for its name.
    public int getItem(String name) {
        boolean found = false;
        int item = -1;

        for (int i=0; i < items.size() && !found; i++) {
            if (name.equals(((Item)items.get(i)).getName())) {
                item = i;
                found = true;
            }
        }
        return item;
    }

    // returns the name of the item at index, or null past the end of the list. used for display purposes.
    public String getItem(int index) {
        if (index < items.size())
            return ((Item) items.get(index)).getName();
        else
            return null;
    }
}
