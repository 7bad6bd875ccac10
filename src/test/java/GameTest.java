/*
 * Plays the game by sending keys to DispPanel.handleKeyPress on the Swing event thread, one at a
 * time. It checks the text recorded from every drawString call and the pixel colours sampled at
 * tile centres. The panels are built once for the whole class and restarted before each test, so
 * every test begins at the intro. Steps and land changes are followed by sleeps, so each one has
 * finished before the screen is painted again. The hero is found by colour, sampled from his start
 * tile right after continueQuest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.DebugGraphics;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// plays the game with key presses, as the window hands them on, and reads what is drawn.
public class GameTest {
    /**
     * press treats every code from LEFT to DOWN as a step, which works because the four arrow
     * codes are consecutive.
     */
    private static final int LEFT = KeyEvent.VK_LEFT, UP = KeyEvent.VK_UP,
            RIGHT = KeyEvent.VK_RIGHT, DOWN = KeyEvent.VK_DOWN, ENTER = KeyEvent.VK_ENTER;
    // top left corner of each static land on the screen
    private static final int[] HOUSE = {200, 100}, BASEMENT = {200, 100},
            VILLAGE = {150, 75}, MARKET = {225, 100}, WILHELM = {250, 100};

    /**
     * Shared by all tests, since openGame builds them only once.
     */
    private static JLabel statusBar;
    private static DispPanel dispPanel;
    private static ControlPanel ctrlPanel;
    /**
     * The last painted frame; tile and middle read their pixels from it.
     */
    private BufferedImage shot;
    /**
     * The hero's picture colour, used to find him on any tile.
     */
    private int hero;

    @BeforeClass
    public static void openGame() throws Exception {
        // Both panels are made on the event thread and linked to each other before any key is
        // sent.
        SwingUtilities.invokeAndWait(() -> {
            statusBar = new JLabel();
            dispPanel = new DispPanel(null, statusBar);
            ctrlPanel = new ControlPanel(null, statusBar);
            dispPanel.setControlPanel(ctrlPanel);
            ctrlPanel.setDispPanel(dispPanel);
        });
    }

    @Before
    public void restart() throws Exception {
        SwingUtilities.invokeAndWait(() -> dispPanel.restart());
    }

    // presses the keys, waits for each step, and returns the text on the screen
    private String press(int... keys) throws Exception {
        // Returns only the text of the last key's screen; the screen call after each key also
        // refreshes shot.
        String text = "";
        for (int key : keys) {
            SwingUtilities.invokeAndWait(() -> dispPanel.handleKeyPress(key));
            if (key >= LEFT && key <= DOWN)
                Thread.sleep(350);
            text = screen();
        }
        return text;
    }

    private String walk(int key, int times) throws Exception {
        String text = "";
        for (int i = 0; i < times; i++)
            text = press(key);
        return text;
    }

    // takes a step into another land and waits for the change
    private void travel(int key) throws Exception {
        // The extra 800 ms lets the change of land finish before shot is repainted.
        press(key);
        Thread.sleep(800);
        screen();
    }

    private String screen() throws Exception {
        return screen(g -> dispPanel.paintComponent(g));
    }

    // paints the frames of a step and returns the text of the last one
    private String screen(Consumer<Graphics> painter) throws Exception {
        StringBuilder text = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            // Each of the INCREMENTS+1 paints starts with a fresh image and empty text, so only
            // the last paint is returned and kept.
            for (int frame = 0; frame <= DispPanel.INCREMENTS; frame++) {
                shot = new BufferedImage(705, 400, BufferedImage.TYPE_INT_RGB);
                text.setLength(0);
                // Each string is recorded with a newline before it is drawn, which is why
                // assertions look for whole lines ending in '\n'.
                painter.accept(new DebugGraphics(shot.getGraphics()) {
                    public void drawString(String s, int x, int y) {
                        text.append(s).append('\n');
                        super.drawString(s, x, y);
                    }
                });
            }
        });
        return text.toString();
    }

    // colour of the tile x,y of a land whose corner is at land
    private int tile(int[] land, int x, int y) {
        // The corner must match the land's X0,Y0. Village tile (3,5) samples 150+75+12, 75+125+12,
        // that is 237,212.
        return shot.getRGB(land[0] + x*25 + 12, land[1] + y*25 + 12);
    }

    // the island keeps the hero in the middle of the view
    private int middle() {
        // Screen column 14, row 8, at pixel 362,212.
        return shot.getRGB(14*25 + 12, 8*25 + 12);
    }

    private void continueQuest() throws Exception {
        // DOWN moves the intro choice to "Continue quest" and ENTER loads it; the hero starts on
        // house tile (1,5).
        press(DOWN, ENTER);
        hero = tile(HOUSE, 1, 5);
    }

    // from the bed through the front door into the village
    private void toVillage() throws Exception {
        press(UP, UP, RIGHT, UP, UP);
        walk(RIGHT, 4);
        walk(DOWN, 5);
        // The hero faces down after walking, so D opens the front door and the next step down
        // passes through it.
        press(KeyEvent.VK_D);
        travel(DOWN);
    }

    // from the bed down the stairs into the basement
    private void toBasement() throws Exception {
        press(UP, UP, RIGHT, UP, UP);
        // Seven steps right reach the tile beside the stairs; the next step right enters the
        // basement.
        walk(RIGHT, 7);
        travel(RIGHT);
    }

    @Test
    public void startShowsIntroThenControls() throws Exception {
        String intro = screen();
        assertTrue(intro.contains("New quest") && intro.contains("Continue quest"));
        assertFalse(screen(g -> ctrlPanel.paintComponent(g)).contains("T=TALK"));

        continueQuest();
        assertTrue(screen(g -> ctrlPanel.paintComponent(g)).contains("T=TALK    D=DOOR    S=STATUS    I=ITEMS"));
    }

    @Test
    public void newQuestTakesNameAndPicture() throws Exception {
        press(ENTER);
        // an empty name is not accepted
        assertTrue(press(ENTER).contains("Name: _"));
        // The empty name also puts this message in the status bar.
        assertEquals("The hero needs a name.", statusBar.getText());

        // B, O, X and then backspace leave "Bo". RIGHT picks the other picture, whose colour is
        // then compared with the default one after a restart.
        press(KeyEvent.VK_B, KeyEvent.VK_O, KeyEvent.VK_X, KeyEvent.VK_BACK_SPACE);
        press(RIGHT);
        press(ENTER);
        int heroTwo = tile(HOUSE, 1, 5);
        assertTrue(press(KeyEvent.VK_S).contains("NAME: Bo\n"));

        // the other picture was picked
        restart();
        continueQuest();
        assertNotEquals(heroTwo, hero);
    }

    @Test
    public void continueQuestLoadsTestQuest() throws Exception {
        continueQuest();
        assertTrue(press(KeyEvent.VK_S).contains("NAME: Alex Test\n"));
    }

    @Test
    public void restartShowsIntroAgain() throws Exception {
        continueQuest();
        SwingUtilities.invokeAndWait(() -> dispPanel.restart());
        assertTrue(screen().contains("New quest"));
        assertFalse(screen(g -> ctrlPanel.paintComponent(g)).contains("T=TALK"));
    }

    @Test
    public void walkStopsAtWallsAndBed() throws Exception {
        continueQuest();
        // The wall to the left and the bed below both block, so the hero stays on (1,5); UP then
        // takes him to (1,4).
        press(LEFT, DOWN);
        assertEquals(hero, tile(HOUSE, 1, 5));

        press(UP);
        assertEquals(hero, tile(HOUSE, 1, 4));
        assertNotEquals(hero, tile(HOUSE, 1, 5));
    }

    @Test
    public void doorsOpenWhereThereIsOne() throws Exception {
        continueQuest();
        assertTrue(press(KeyEvent.VK_D).contains("There is no door there."));
        assertFalse(press(ENTER).contains("There is no door there."));

        // the front door opens without a message
        toVillage();
        assertEquals(hero, tile(VILLAGE, 3, 5));
    }

    @Test
    public void villageHouseDoorNeedsTheKeys() throws Exception {
        Land land = new Land(null, dispPanel, statusBar);
        Hero h = new Hero(3, 5, "hero1", Land.HOME_VILLAGE, dispPanel);
        h.removeItem(h.getItem("House Keys"));
        // A separate String with the same text still finds Shoes, now at index 0 after the keys
        // were removed.
        assertEquals(0, h.getItem(new String("Shoes")));
        h.setDir(Land.UP);
        assertEquals(Environment.NO_KEY,
                new HomeVillage(land, dispPanel, new Plot(), HomeVillage.HOUSE_DOOR).openDoor(h));

        h.addItem("House Keys");
        // With the keys the door opens; facing DOWN from the same tile finds no door.
        HomeVillage village = new HomeVillage(land, dispPanel, new Plot(), HomeVillage.HOUSE_DOOR);
        assertEquals(Environment.NO_PROBLEM, village.openDoor(h));
        h.setDir(Land.DOWN);
        assertEquals(Environment.NO_DOOR, village.openDoor(h));
    }

    @Test
    public void travelBetweenAllLands() throws Exception {
        continueQuest();
        // house stairs <-> basement stairs
        toBasement();
        assertEquals(hero, tile(BASEMENT, 1, 1));
        press(DOWN);
        travel(UP);
        assertEquals(hero, tile(HOUSE, 10, 1));

        // house front door <-> village
        walk(LEFT, 4);
        walk(DOWN, 5);
        press(KeyEvent.VK_D);
        travel(DOWN);
        assertEquals(hero, tile(VILLAGE, 3, 5));
        press(UP, KeyEvent.VK_D);
        travel(UP);
        // Coming back from the village through the opened door, the hero arrives at house tile
        // (6,6).
        assertEquals(hero, tile(HOUSE, 6, 6));
        press(DOWN, KeyEvent.VK_D);
        travel(DOWN);

        // village west edge <-> the island, which scrolls with the hero
        press(LEFT, LEFT);
        travel(LEFT);
        // On the island the hero stays on the view's middle tile both before and after a step.
        assertEquals(hero, middle());
        press(LEFT);
        assertEquals(hero, middle());
        press(RIGHT);
        travel(RIGHT);
        // Coming back by the west edge puts the hero at (1,5), the WEST_EDGE start.
        assertEquals(hero, tile(VILLAGE, 1, 5));

        // village <-> market
        walk(RIGHT, 10);
        // Ten steps from (1,5) reach (11,5), below the market. Coming back out puts him there
        // again, the MARKET_DOOR start.
        travel(UP);
        assertEquals(hero, tile(MARKET, 4, 4));
        travel(RIGHT);
        assertEquals(hero, tile(VILLAGE, 11, 5));

        // village east edge -> the island <-> Wilhelm
        walk(RIGHT, 3);
        // Three steps from (11,5) reach (14,5), so this step goes onto the east gap at (15,5).
        travel(RIGHT);
        assertEquals(hero, middle());
        walk(RIGHT, 18);
        walk(UP, 3);
        travel(UP);
        assertEquals(hero, tile(WILHELM, 4, 5));
        travel(DOWN);
        assertEquals(hero, middle());
    }

    @Test
    public void statusShowsTheHeroAndCloses() throws Exception {
        continueQuest();
        String status = press(KeyEvent.VK_S);
        for (String line : new String[] {"NAME: Alex Test", "LEVEL: 0", "HP: 0 / 0", "MP: 0 / 0", "EXP: 0", "GOLD: 0"})
            assertTrue(line, status.contains(line + "\n"));
        assertFalse(press(ENTER).contains("STATUS"));
        press(KeyEvent.VK_S);
        assertFalse(press(KeyEvent.VK_CONTROL).contains("STATUS"));
    }

    @Test
    public void itemsAreListedAndUsed() throws Exception {
        continueQuest();
        String items = press(KeyEvent.VK_I);
        // The ">" line follows the selected entry, House Keys at first; DOWN selects Shoes.
        assertTrue(items.contains("ITEMS\nHouse Keys\n>\nShoes\n-- pick up item --"));
        assertTrue(press(DOWN, ENTER).contains("Can't use that item."));
        assertFalse(press(KeyEvent.VK_CONTROL).contains("ITEMS"));
    }

    @Test
    public void landsKeepCharactersOnTheirMaps() throws Exception {
        Land land = new Land(null, dispPanel, statusBar);
        ArrayList heroes = new ArrayList();
        heroes.add(new Hero(3, 5, "hero1", Land.HOME_VILLAGE, dispPanel));

        HomeVillage village = new HomeVillage(land, dispPanel, new Plot(), HomeVillage.HOUSE_DOOR);
        // In turn: off the map; the west gap, which is open to type 1 only; the hero's own tile;
        // the villager at (7,7); and the wall at (2,2).
        assertFalse(village.isMoveOK(-1, 5, 1, heroes));
        // only the hero leaves by the edge; no one steps onto the hero or the villager
        assertTrue(village.isMoveOK(0, 5, 1, heroes));
        assertFalse(village.isMoveOK(0, 5, 0, heroes));
        assertFalse(village.isMoveOK(3, 5, 0, heroes));
        assertFalse(village.isMoveOK(7, 7, 1, heroes));
        assertFalse(village.isMoveOK(2, 2, 1, heroes));

        // water blocks, and the island ends
        Island island = new Island(land, dispPanel, new Plot(), Island.WEST_OF_VILLAGE);
        assertTrue(island.isMoveOK(3, 10, 1, heroes));
        assertFalse(island.isMoveOK(2, 10, 1, heroes));
        assertFalse(island.isMoveOK(36, 10, 1, heroes));

        Wilhelm wilhelm = new Wilhelm(land, dispPanel, new Plot(), Wilhelm.GATE);
        // Row 7 lies below Wilhelm's seven rows, and (4,2) holds the merchant.
        assertFalse(wilhelm.isMoveOK(4, 7, 1, heroes));
        assertFalse(wilhelm.isMoveOK(4, 2, 1, heroes));
    }

    @Test
    public void potsArePickedUpForGood() throws Exception {
        continueQuest();
        // nothing to pick up by the bed
        assertFalse(press(KeyEvent.VK_I, DOWN, DOWN, ENTER).contains("Pots"));
        press(KeyEvent.VK_CONTROL);

        toBasement();
        press(DOWN, DOWN, RIGHT);
        // The pots' tile colour is read before they are picked up; it is still changed after the
        // hero leaves the basement and comes back.
        int pots = tile(BASEMENT, 3, 3);
        press(RIGHT, KeyEvent.VK_I, DOWN, DOWN);
        assertTrue(press(ENTER).contains("Shoes\nPots\n"));
        press(KeyEvent.VK_CONTROL, LEFT, LEFT, UP);
        travel(UP);
        press(LEFT);
        travel(RIGHT);
        assertNotEquals(pots, tile(BASEMENT, 3, 3));
    }

    @Test
    public void talkToTheFacedCharacter() throws Exception {
        continueQuest();
        toVillage();
        walk(RIGHT, 8);
        // Eight steps from (3,5) reach (11,5), below the market.
        travel(UP);
        // Eileen stands to the left
        press(UP, UP, LEFT, LEFT, LEFT);
        assertTrue(press(KeyEvent.VK_T).contains("You should sell some of your pots in Wilhelm"));
        assertFalse(press(ENTER).contains("You should sell"));

        press(UP);
        assertTrue(press(KeyEvent.VK_T).contains("No one is there."));
        assertFalse(press(ENTER).contains("No one is there."));
    }

    @Test
    public void merchantBuysTheLastItem() throws Exception {
        continueQuest();
        toVillage();
        walk(RIGHT, 11);
        // Eleven steps reach (14,5). On the island, eighteen steps right and three up lead to the
        // gate, and two steps up face the merchant at (4,2).
        travel(RIGHT);
        walk(RIGHT, 18);
        walk(UP, 3);
        travel(UP);
        press(UP, UP);

        // The offer names the selected item, House Keys at first; every item but Pots is priced at
        // 2.
        assertTrue(press(KeyEvent.VK_T).contains("2 gold for your House Keys. Sell it?"));
        String offer = press(DOWN, DOWN);
        assertTrue(offer.contains("2 gold for your Shoes. Sell it?"));
        assertTrue(offer.contains("Shoes\n>\n"));
        // No keeps the item
        press(RIGHT, ENTER, ENTER);
        // A new talk starts with House Keys selected again; DOWN selects Shoes and ENTER accepts,
        // so the sale pays 2.
        assertTrue(press(KeyEvent.VK_T, DOWN, ENTER).contains("Thank you! Here are 2 gold."));
        assertTrue(press(ENTER, KeyEvent.VK_S).contains("GOLD: 2\n"));

        // the next talk starts anew, without the shoes
        String again = press(ENTER, KeyEvent.VK_T);
        assertTrue(again.contains("2 gold for your House Keys. Sell it?"));
        assertFalse(again.contains("Shoes"));
    }

    @Test
    public void villagerWanders() throws Exception {
        continueQuest();
        toVillage();
        int villager = tile(VILLAGE, 7, 7);
        // Polls up to 30 times, 500 ms apart, until the villager's start tile changes colour.
        for (int i = 0; i < 30 && tile(VILLAGE, 7, 7) == villager; i++) {
            Thread.sleep(500);
            screen();
        }
        assertNotEquals(villager, tile(VILLAGE, 7, 7));
    }
}
