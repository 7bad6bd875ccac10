import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JPanel;

// a character on the land: where it stands, where it faces and its picture.
class Character {
    // position on the land
    protected int x;
    protected int y;
    // the direction it faces (Land.LEFT, UP, RIGHT or DOWN)
    protected int dir;
    // the kind of character (the hero is 1)
    protected int type;
    // the environment it is in
    protected int currEnv;
    protected String name;
    private boolean canMove = true;
    private boolean moving;
    private Image image;

    public Character() {}

    public Character(int xp, int yp, String filename, int env, JPanel p) {
        x = xp;
        y = yp;
        currEnv = env;
        dir = Land.DOWN;

        // load the picture
        MediaTracker mt = new MediaTracker(p);
        JarResources jr = new JarResources((new File("images.jar")).getAbsolutePath());
        image = Toolkit.getDefaultToolkit().createImage(
                jr.getResource(Land.imgCharDir + filename + ".gif"));
        mt.addImage(image, 0);
        try { mt.waitForAll(); } catch (Exception e) { }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int xp) {
        x = xp;
    }

    public void setY(int yp) {
        y = yp;
    }

    public void setLoc(Point p) {
        x = (int)p.getX();
        y = (int)p.getY();
    }

    public void setCurrEnv(int env) {
        currEnv = env;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int d) {
        dir = d;
    }

    public int getType() {
        return type;
    }

    // characters can move about unless set otherwise
    public boolean canMove() {
        return canMove;
    }

    public void setCanMove(boolean c) {
        canMove = c;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean m) {
        moving = m;
    }

    public Image getImage() {
        return image;
    }
}
