/*
 * Runs the game on a full-screen MIDP canvas. A thread loops update, repaint and serviceRepaints
 * about every 100 ms, and paint draws whatever screen `state` names. A screen change goes through
 * setState, which records the target screen and loads its resources on a StateUpdater thread.
 * While state is 6 the loading screen is drawn, and update switches to the target's screen once
 * loading is false. The static fields hold the current level's objects so MenuData, Player and the
 * other classes can reach them, and progress is kept in RMS record 1 as two ints, read by init and
 * written by refresh.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Game extends Canvas implements Runnable
{
    public static TextData    font;
    public static LevelData   itemTable;
    /**
     * init points levels and itemTable at this same object, so the three names share one
     * LevelData.
     */
    public static LevelData   world;
    public static LevelData   levels;
    public static KeySlot[]   keySlots;
    public static Player      player;
    public static Level       board;
    public static int         rows;
    public static ImageData   spriteFactory;
    public static Movement    movement;
    /**
     * The stage number shown in mode 0's intro; subStage is the 1-based level of mode 1, as
     * paintPlay indexes levelNames[subStage - 1].
     */
    public static int         stage;
    public static int         subStage;
    /**
     * update sets 0 for target 8 and 1 for target 9; 3 selects the teaching lessons in MenuData
     * and level 0 in resetLevel.
     */
    public static int         mode;
    public static int         currentLevel;
    public static MenuData    menu;
    public static Chaser      chaser;
    /**
     * Eight reusable bubble slots made in init; kind 0 marks a free slot.
     */
    public static Bubble[]    bubbles;
    public static SoundPlayer music;
    public static SoundPlayer sound;

    public GameMIDlet     owner;
    /**
     * The screen paint draws: -1 paused, 6 loading, 4 play, 5 main menu, and 2, 9, 10, 11, 13 and
     * 14; any other value draws only the black background.
     */
    public int            state;
    /**
     * The screen that hideNotify replaced with -1.
     */
    public int            savedState;
    /**
     * True from a handled key press until its release; keyPressed drops other presses meanwhile.
     */
    public boolean        consumed;
    /**
     * Counts update ticks while consumed holds, so it grows while a key is down.
     */
    public int            counter;
    public boolean        musicOn;
    public int            choiceIndex;
    public int            keyCount;
    /**
     * MenuData.finish sets this to keyCount + 1 when a level ends without a win.
     */
    public int            lastKeyCount;
    public GameController controller;
    /**
     * The screen requested by setState; update maps it to a value of state once loading ends.
     */
    private int           target;
    /**
     * True from setState until setLoading(false); update stays on state 6 while it holds.
     */
    private boolean       loading;
    /**
     * Counts every update call; the help screen pages its texts with it.
     */
    private int           ticks;
    private TextRenderer  textRenderer;
    private GameResources resources;

    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
    private static final int CENTER = Graphics.HCENTER | Graphics.VCENTER;
    private static final String STORE = "paopao";

    static { Static.regClass(7); cinitclone(); }


    public static void cinitclone()
    {
        font = new TextData();
        spriteFactory = new ImageData();
        movement = new Movement(null);
        stage = 1;
        subStage = 1;
    }

    public Game(GameMIDlet owner)
    {
        this.owner = owner;
        setFullScreenMode(true);
        controller = new GameController(this);
        resources = new GameResources();
        // state is set to 6 first, so the loading screen is what paint shows until loading ends.
        state = 6;
        // Target 0 becomes state 2 in update, the logo screen with the three yes/no texts.
        setState(0);
        // The game loop may tick before the loader ends; update just keeps state 6 until then.
        new Thread(this).start();
    }

    // Loads the resources of the target screen on a thread; state 6 shows the loading screen meanwhile.
    public void setState(int target)
    {
        this.target = target;
        loading = true;
        // Each call starts its own loader thread and leaves state as it is.
        new Thread(new StateUpdater(this)).start();
    }

    public int getState()
    {
        // Returns the requested screen, which can differ from state, the one painted, while
        // loading is under way.
        return target;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    // The rest of the start, run by the first loading.
    public void init()
    {
        music = new SoundPlayer();
        sound = new SoundPlayer();
        menu = new MenuData(this);
        world = new LevelData();
        // levels and itemTable alias world, so resetting or loading through any of them affects
        // all three.
        levels = world;
        itemTable = world;
        // Fixed slots reused for every bubble; MenuData.press fills the first one with kind 0.
        bubbles = new Bubble[8];
        for (int i = 0; i < bubbles.length; i++) bubbles[i] = new Bubble();
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // An empty store keeps the controller's current teachingCount and levelCount.
            if (store.getNumRecords() > 0)
            {
                // Record 1 holds teachingCount then levelCount as two ints, the order refresh
                // writes them; reading them in another order would swap them.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                controller.teachingCount = in.readInt();
                controller.levelCount = in.readInt();
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            // Any RMS or read failure is only printed, and the start goes on to the menu load.
            System.out.println("load RMS error.");
        }
        GameResources.loadMenu(true);
    }

    // Saves the finished teaching mode (teachingCount) and the unlocked levels (levelCount).
    public void refresh()
    {
        try
        {
            // The two ints are written in the order init reads them back.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(controller.teachingCount);
            out.writeInt(controller.levelCount);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Record 1 is replaced when present; otherwise addRecord makes the store's first
            // record, which RMS numbers 1.
            if (store.getNumRecords() > 0) store.setRecord(1, data, 0, data.length);
            else store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("save RMS error.");
        }
    }

    public void advance()
    {
        // Advancing only saves progress; it does not change stage, subStage or state.
        refresh();
    }

    public void resetLevel()
    {
        clearAll();
        // mode 3 plays level 0, mode 0 the current stage, and any other mode subStage; for
        // example, mode 1 with subStage 5 gives 5.
        currentLevel = mode == 3 ? 0 : mode == 0 ? stage : subStage;
    }

    public void clearAll()
    {
        board = null;
        player = null;
        chaser = null;
        keySlots = null;
        // Bubbles are freed by marking kind 0, not reallocated, since the array is kept between
        // levels.
        for (int i = 0; i < bubbles.length; i++) bubbles[i].kind = 0;
        world.reset();
    }

    public void loadLevel(int n)
    {
        board = new Level(n);
        // world.level is pointed at the new board before play starts.
        world.level = board;
        player = board.player;
        // The role's walking step from the controller becomes both the player's base step and its
        // current step.
        player.baseStep = controller.walkStep;
        player.setStep(player.baseStep);
        // The sprite is loaded for the role chosen on the selection screen,
        // controller.selectedIndex.
        player.setSprite(spriteFactory.loadSpriteAt(0, controller.selectedIndex));
        // keySlots, chaser and rows are copied into statics for paintPlay, MenuData and Player to
        // read.
        keySlots = board.keySlots;
        chaser = board.chaser;
        rows = board.rows;
        // Resets MenuData's per-level fields and hands it the role's darts and remote bubbles.
        menu.begin(controller.darts, controller.remoteBubbles);
    }

    public void run()
    {
        // The loop never ends; each pass is one tick.
        while (true)
        {
            update();
            repaint();
            serviceRepaints();
            try
            {
                // The 100 ms pause comes after painting, so a tick takes 100 ms plus the work; a
                // bubble's 30-tick fuse is therefore about 3 seconds.
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    // One tick: enters the loaded screen, or plays.
    public synchronized void update()
    {
        // ticks runs on every call, including on paused and loading screens.
        ticks++;
        if (consumed) counter++;
        // Only the loading screen waits on the loader; for example, setState(6) keeps state 6
        // until loading ends and then shows 13, the level map.
        if (state == 6 && !loading)
        {
            switch (target)
            {
                case 0: state = 2; break;
                case 3:
                case 5: state = 5; break;
                case 2:
                // Play starts with MenuData on sub-state 13, the intro panel.
                case 4: state = 4; menu.state = 13; break;
                case 6: state = 13; break;
                // Targets 8 and 9 also choose the mode: 8 goes to the stage selection (10) and 9
                // to the same selection for level mode (11).
                case 8: mode = 0; state = 10; break;
                case 9: mode = 1; state = 11; break;
            }
        }
        else if (state == 4) menu.update();
    }

    protected synchronized void keyPressed(int keyCode)
    {
        // A second key pressed before the first is released is ignored, so the controller sees one
        // key at a time.
        if (consumed) return;
        consumed = true;
        controller.keyPressed(keyCode);
    }

    protected synchronized void keyReleased(int keyCode)
    {
        // Releases always reach the controller, and new presses are accepted again after this.
        controller.keyReleased(keyCode);
        consumed = false;
    }

    public void hideNotify()
    {
        // Returning early keeps savedState from being overwritten with -1 by a second hide.
        if (state == -1) return;
        savedState = state;
        state = -1;
        // The moment play was hidden is recorded in PlayTimer.startTime.
        PlayTimer.startTime = System.currentTimeMillis();
        music.reset();
        sound.reset();
    }

    public void paint(Graphics g)
    {
        // The renderer is made on the first paint from that call's Graphics.
        if (textRenderer == null) textRenderer = new TextRenderer(g);
        // Every screen starts on black, with white as the default text colour.
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        switch (state)
        {
            case -1:
                font.drawString("游戏暂停，按左软键继续", 120, 160, CENTER, g);
                break;
            case 2:
                draw(g, GameResources.logo1Image, 60, 40);
                draw(g, GameResources.logo2Image, 60, 110);
                font.drawString(resources.yesNoTexts[0], 120, 210, Graphics.TOP | Graphics.HCENTER, g);
                font.drawString(resources.yesNoTexts[1], 4, 316, Graphics.BOTTOM | Graphics.LEFT, g);
                font.drawString(resources.yesNoTexts[2], 236, 316, Graphics.BOTTOM | Graphics.RIGHT, g);
                break;
            case 4:
                paintPlay(g);
                break;
            case 5:
                GameResources.menuBgSprite.draw(g, 0, 0);
                GameResources.titleSprite.draw(g, 20, 10);
                GameResources.menuBgBombSprite.draw(g, 10, 60);
                GameResources.starASprite.draw(g, 100, 70);
                GameResources.starBSprite.draw(g, 30, 280);
                draw(g, GameResources.menuBigImages[controller.selector], 20, 150);
                // Each ring item is drawn right-aligned and vertically centred at the controller's
                // pixel position for that place.
                for (int i = 0; i < controller.rotation.length; i++)
                {
                    g.drawImage(GameResources.menuSmallImages[controller.rotation[i]], controller.pixelX[i], controller.pixelY[i], Graphics.RIGHT | Graphics.VCENTER);
                }
                break;
            case 6:
                draw(g, GameResources.loadingBgImage, 0, 0);
                draw(g, GameResources.loadingImage, 40, 200);
                GameResources.loadingWordSprite.draw(g, 60, 230);
                break;
            case 9:
                paintHelp(g, GameResources.menuSmall5Image);
                for (int i = 0; i < GameResources.gameNameTexts.length; i++)
                {
                    // Help texts page every 40 ticks through pages 0 to 2; for example, ticks 100
                    // gives 100 / 40 % 3 = 2. When drawText returns false for that page, page 0 is
                    // drawn instead.
                    if (!textRenderer.drawText(GameResources.gameNameTexts[i], 12, 70 + i * 80, 216, 64, ticks / 40 % 3, g, TOP_LEFT))
                    {
                        textRenderer.drawText(GameResources.gameNameTexts[i], 12, 70 + i * 80, 216, 64, 0, g, TOP_LEFT);
                    }
                }
                break;
            case 10:
            case 11:
                paintChose(g);
                break;
            case 13:
                for (int i = 0; i < GameResources.breakMapImages.length; i++) draw(g, GameResources.breakMapImages[i], 0, i * 107);
                // One point is drawn per unlocked level; from the second point on, a 3-pixel dot
                // is drawn at the previous hint position.
                for (int i = 0; i < controller.levelCount; i++)
                {
                    g.drawImage(GameResources.breakMapPointImage, controller.shapeX[i] + 6, controller.shapeY[i] + 6, CENTER);
                    if (i > 0) g.fillRect(controller.hintX[i - 1], controller.hintY[i - 1], 3, 3);
                }
                // The arrow sits 6 pixels above the cursor's point, whose centre is the shape
                // position + 6.
                g.drawImage(GameResources.arrowMapImage, controller.shapeX[controller.menuCursor] + 6, controller.shapeY[controller.menuCursor] - 6, Graphics.BOTTOM | Graphics.HCENTER);
                font.drawString(GameResources.levelNames[controller.menuCursor], 120, 316, Graphics.BOTTOM | Graphics.HCENTER, g);
                break;
            case 14:
                paintHelp(g, GameResources.menuSmall4Image);
                font.drawString("音乐", 120, 120, Graphics.BOTTOM | Graphics.HCENTER, g);
                // The clip shows a 38x30 window of musicImage, slid left by controller.subState;
                // subState 0 also selects the first of the two labels below.
                g.setClip(101, 130, 38, 30);
                g.drawImage(GameResources.musicImage, 101 - controller.subState, 130, TOP_LEFT);
                g.setClip(0, 0, getWidth(), getHeight());
                font.drawString(controller.subState == 0 ? "开" : "关", 120, 170, Graphics.TOP | Graphics.HCENTER, g);
                draw(g, GameResources.arrowRoleImage, 80, 137);
                draw(g, GameResources.arrowRoleImage, 150, 137);
                break;
        }
    }

    private void draw(Graphics g, Image image, int x, int y)
    {
        if (image != null) g.drawImage(image, x, y, TOP_LEFT);
    }

    // A key item is drawn, and collected, while its slot holds it.
    private void render(Graphics g, Actor actor)
    {
        if (actor != null) actor.render(g);
    }

    // The help and music setting screens: background, stars, the menu item's image and the back key.
    private void paintHelp(Graphics g, Image item)
    {
        GameResources.helpBgSprite.draw(g, 0, 0);
        GameResources.helpStar1Sprite.draw(g, 20, 20);
        GameResources.helpStar2Sprite.draw(g, 200, 30);
        draw(g, item, 100, 10);
        draw(g, GameResources.softKeyImage, 196, 300);
        g.setColor(0xffffff);
        font.drawString("返回", 236, 316, Graphics.BOTTOM | Graphics.RIGHT, g);
    }

    // Role selection (10 with the stage, 11 for the level map).
    private void paintChose(Graphics g)
    {
        int role = controller.selectedIndex;
        (state == 10 ? GameResources.uiChoseSprite : GameResources.uiChoseBreakSprite).draw(g, 0, 0);
        GameResources.uiChoseMaskSprite.draw(g, 0, 0);
        for (int i = 0; i < GameResources.roleSprites.length; i++) GameResources.roleSprites[i].draw(g, controller.spriteX[i], controller.spriteY[i]);
        draw(g, GameResources.roleHeadImages[role], 8, 244);
        draw(g, GameResources.roleNameImage, 72, 244);
        // Each bar shows 30 pixels per unit: the bubble limit times 30, the blast range plus 1
        // times 30, and the walk step minus 2 times 30; for example, walk step 4 draws 60 pixels.
        g.drawRegion(GameResources.rectBombImage, 0, 0, controller.bubbleLimits[role] * 30, 10, 0, 140, 246, TOP_LEFT);
        g.drawRegion(GameResources.rectFireImage, 0, 0, (controller.blastRanges[role] + 1) * 30, 10, 0, 140, 266, TOP_LEFT);
        g.drawRegion(GameResources.rectSpeedImage, 0, 0, (controller.walkSteps[role] - 2) * 30, 10, 0, 140, 286, TOP_LEFT);
        if (state == 10)
        {
            // Stages share a map picture in fours: slotCursor 5 uses image 1 and is labelled stage
            // 6.
            draw(g, GameResources.choseMapImages[controller.slotCursor / 4], 80, 30);
            font.drawString("第" + (controller.slotCursor + 1) + "关", 120, 90, Graphics.TOP | Graphics.HCENTER, g);
        }
    }

    private void paintPlay(Graphics g)
    {
        // The view centres on the player but is clamped to the board, so screenX lies between
        // getWidth() - board width and 0. For example, with width 240 and player x 300, 120 - 300
        // = -180 is kept unless the board is under 420 pixels wide.
        Level.screenX = Math.max(getWidth() - board.getWidth(), Math.min(0, getWidth() / 2 - player.getX()));
        // The same clamp vertically, except that it leaves up to 30 pixels above the board for the
        // status line.
        Level.screenY = Math.max(getHeight() - board.getHeight(), Math.min(30, getHeight() / 2 - player.getY()));
        for (int r = 0; r < board.rows; r++)
        {
            for (int c = 0; c < board.cols; c++)
            {
                int x = c * Level.tileWidth + Level.screenX;
                int y = r * Level.tileHeight + Level.screenY;
                // Negative tiles, which the player and bursts cannot enter, are filled brown; all
                // others are filled green.
                g.setColor(board.tileAt(c, r) < 0 ? 0x705040 : 0x90c890);
                g.fillRect(x, y, Level.tileWidth, Level.tileHeight);
                // A non-zero value in layer 2 is a coin, drawn 14 pixels into the tile.
                if (board.getCell(2, c, r) != 0) g.drawImage(GameResources.coinImages[0], x + 14, y + 14, CENTER);
            }
        }
        for (int i = 0; i < bubbles.length; i++)
        {
            // Every occupied bubble slot is drawn with the same image, whatever its kind.
            if (bubbles[i].kind != 0) g.drawImage(GameResources.readyBombImage, bubbles[i].col * Level.tileWidth + Level.screenX + 14, bubbles[i].row * Level.tileHeight + Level.screenY + 14, CENTER);
        }
        // Actors are drawn only in sub-state 0; Player does its walking and pickups in drawSelf,
        // the drawing callback.
        if (menu.state == 0)
        {
            player.render(g);
            // Among the board's actors only chasers are drawn here; key items are drawn from the
            // slots below.
            for (int i = 0; i < board.actors.size(); i++) if (board.actors.elementAt(i) instanceof Chaser) ((Chaser)board.actors.elementAt(i)).render(g);
            for (int i = 0; i < keySlots.length; i++)
            {
                render(g, keySlots[i].firstKey);
                render(g, keySlots[i].secondKey);
                render(g, keySlots[i].thirdKey);
                render(g, keySlots[i].fourthKey);
            }
        }
        GameResources.gamingUiSprite.draw(g, 0, 0);
        if (GameResources.tipNumSprite != null) GameResources.tipNumSprite.draw(g, 216, 4);
        g.setColor(0xffffff);
        // The status line shows time left, darts, remote bubbles, and keys collected over the
        // board's total.
        font.drawString("时间" + world.secondsLeft() + " 飞镖" + menu.darts + " 遥控" + menu.remoteBubbles + " 钥匙" + world.keys + "/" + board.keyTotal, 4, 6, TOP_LEFT, g);
        switch (menu.state)
        {
            case 2:
                font.drawString("被水泡困住了！按0键用飞镖", 120, 160, CENTER, g);
                break;
            case 7:
                GameResources.gameWinSprite.draw(g, 20, 130);
                break;
            case 8:
                GameResources.gameLoseSprite.draw(g, 20, 130);
                break;
            case 9:
                GameResources.gameTimeupSprite.draw(g, 20, 130);
                break;
            case 10:
                GameResources.scoreUiSprite.draw(g, 0, 60);
                g.setColor(0);
                String[] lines = { "本关得分 " + menu.score, "最高得分 " + menu.bestScore, "钥匙 " + menu.keys + "  金币 " + menu.coins, "剩余时间 " + menu.secondsLeft, "最高 " + menu.bestKeys + "/" + menu.bestCoins + "/" + menu.bestSeconds, "继续", "返回菜单" };
                for (int i = 0; i < lines.length; i++) font.drawString(lines[i], 60, 80 + i * 24, TOP_LEFT, g);
                draw(g, GameResources.arrowSmallImage, 40, 200 + controller.toggle * 24);
                break;
            case 11:
                GameResources.leftMenuSprite.draw(g, 0, 80);
                g.setColor(0);
                String[] items = { "继续游戏", "音乐设置", "游戏帮助", "主菜单" };
                for (int i = 0; i < items.length; i++) font.drawString(items[i], 80, 96 + i * 30, TOP_LEFT, g);
                // The arrow follows menuIndex at the 30-pixel spacing of the four items.
                draw(g, GameResources.arrowBigImage, 56, 98 + controller.menuIndex * 30);
                break;
            case 13:
                if (mode == 3) GameResources.gamingTeachSprite.draw(g, 20, 100);
                else
                {
                    GameResources.gameReadySprite.draw(g, 20, 130);
                    g.setColor(0);
                    // Level mode names the level with subStage - 1 because subStage counts from 1;
                    // other modes show the stage number.
                    font.drawString(mode == 1 ? GameResources.levelNames[subStage - 1] : "第" + stage + "关", 120, 160, CENTER, g);
                }
                break;
            case 14:
                GameResources.tipFrameSprite.draw(g, 8, 190);
                g.setColor(0);
                // The lesson panel shows the current lesson's story text until
                // controller.confirmed is set, then its hint text.
                textRenderer.drawText(controller.confirmed ? GameResources.hintTexts[menu.current] : GameResources.storyTexts[menu.current], 12, 200, 216, 96, 0, g, TOP_LEFT);
                break;
        }
    }

    public static void clears()
    {
        // Drops every static reference; cinitclone makes font, spriteFactory and movement again
        // and resets stage and subStage to 1.
        font = null;
        itemTable = null;
        world = null;
        levels = null;
        keySlots = null;
        player = null;
        board = null;
        spriteFactory = null;
        movement = null;
        menu = null;
        chaser = null;
        bubbles = null;
        music = null;
        sound = null;
    }
}
