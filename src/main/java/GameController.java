/**
 * Routes each key code to a handler chosen by host.state, and in state 4 by Game.menu.state, to
 * drive the title, music, help, role, stage and level selection, play, pause, result and score
 * screens. Handlers mostly change host.state (often host.state = 6 followed by host.setState(n)),
 * set sprite frames, and step the cursors and counters held as fields here, which wrap within
 * fixed ranges. fromMainMenu decides where the music and help screens return to and which track
 * resumes. selectedIndex picks the per-role stats that startLevel copies, and levelCount and
 * levelCap bound level selection. enterPause saves Game.menu.state into Game.menu.previous and
 * stamps PlayTimer.startTime, and the resume paths add the time since then to PlayTimer.elapsed.
 */
public class GameController {
    private Game host;
    /**
     * When true, each pair of opposite direction keys sends swapped direction codes to Game.menu
     * during play, for example 10 instead of 11.
     */
    public boolean mirrored;
    /**
     * Main-menu cursor kept in 0..5 with wraparound; handleMainMenu picks its confirm action from
     * it.
     */
    public int selector;
    public int prevSelector;
    /**
     * Each entry is stepped along with selector and wraps within 0..5; the old values are copied
     * into prevRotation first. For example, one forward press turns {4, 5, 1, 2, 3} into {5, 0, 2,
     * 3, 4}.
     */
    public int[] rotation = new int[] {4, 5, 1, 2, 3};
    public int[] prevRotation = new int[] {0, 0, 0, 0, 0};
    /**
     * Shared frame index for the menu background and star sprites, wrapped within 0..5 in step
     * with selector.
     */
    public int offset;
    /**
     * In-game menu cursor in 0..3; enterPause resets it to 0 each time the menu opens.
     */
    public int menuIndex;
    public int holdCount;
    /**
     * Score-screen choice, 0 or 1; only 0 lets input -6 go on to the next stage or level.
     */
    public int toggle;
    public int progress;
    /**
     * The three tables below are indexed by selectedIndex (0..5) in startLevel, so each needs six
     * entries. For example, selectedIndex 4 gives bubbleLimit 2, blastRange 1 and walkStep 5.
     */
    public int[] bubbleLimits = new int[] {1, 2, 1, 1, 2, 2};
    public int[] blastRanges = new int[] {0, 0, 1, 0, 1, 1};
    public int[] walkSteps = new int[] {4, 4, 3, 4, 5, 5};
    /**
     * Set from the tables above each time startLevel runs.
     */
    public int bubbleLimit;
    public int blastRange;
    public int walkStep;
    public int[] slotValues;
    public int[] slotCounts;
    public int[] slotSizes;
    public int[] slotTimes;
    public int[] pixelX = new int[] {231, 172, 158, 177, 231};
    public int[] pixelY = new int[] {114, 147, 226, 261, 295};
    public int moveTimer;
    public int lockTimer;
    /**
     * Set to 0 whenever the main-menu cursor moves, and back to 8 when selection is left or the
     * game is reset.
     */
    public int delayTicks;
    public int[] spriteX = new int[] {40, 108, 176, 2, 72, 142};
    public int[] spriteY = new int[] {128, 128, 128, 184, 184, 184};
    /**
     * Role cursor in 0..5, shared by both selection screens and read by startLevel.
     */
    public int selectedIndex;
    public int pendingCount;
    public int lastInput;
    /**
     * Stage cursor in 0..slotLimit-1; confirming sets Game.stage to slotCursor + 1.
     */
    public int slotCursor;
    /**
     * Number of stages the cursor cycles through; the score screen also stops advancing once
     * Game.stage reaches it.
     */
    public int slotLimit;
    /**
     * Upper bound for both levelCount and the Game.subStage value that still allows advancing.
     */
    public int levelCap;
    public int[] shapeX = new int[] {131, 93, 118, 84, 48, 64, 96, 128, 159, 177, 164, 120, 138, 98, 66, 42, 67, 8, 36, 100};
    public int[] shapeY = new int[] {31, 39, 73, 79, 83, 115, 104, 122, 97, 122, 153, 160, 200, 188, 186, 228, 267, 260, 294, 290};
    public int[] hintX = new int[] {103, 128, 94, 56, 74, 106, 138, 169, 187, 174, 130, 148, 108, 76, 52, 77, 18, 46, 110};
    public int[] hintY = new int[] {49, 83, 89, 98, 125, 114, 132, 107, 132, 163, 170, 210, 198, 196, 238, 277, 270, 304, 300};
    /**
     * Number of entries the level-select cursor cycles through. It starts at 1 and only
     * checkLevelUnlock raises it.
     */
    public int levelCount;
    /**
     * Raised after each finished run in mode 3. Once it is above 0, main-menu entries 0 and 1 open
     * host states 8 and 9 instead of starting a level.
     */
    public int teachingCount;
    /**
     * Read and then always cleared by checkLevelUnlock.
     */
    public boolean levelCleared;
    /**
     * Level-select cursor in 0..levelCount-1; confirming sets Game.subStage to menuCursor + 1.
     */
    public int menuCursor;
    public int spareValue;
    public boolean pendingDismiss;
    /**
     * handleTeachConfirm only leaves its screen when this is already true at the moment of a
     * press.
     */
    public boolean confirmed;
    public int[] sliderA = new int[] {84};
    public int[] sliderB = new int[] {175};
    public int[] frameSizes = new int[] {3, 2, 2, 2, 2, 8, 12, 14, 14, 12, 7, 8};
    public int[] frameDelays = new int[] {11, 9, 7, 5, 3, 3, 3, 4, 6, 11, 11, 11};
    public boolean busy;
    /**
     * Set in mode 3 when fire, a direction or the detonate key is pressed while Game.menu.current
     * is 14.
     */
    public boolean rejected;
    /**
     * While true, the keys that place a remote bubble or detonate do nothing in mode 3.
     */
    public boolean locked;
    /**
     * Music flag used by the music screen: 0 while music is on, 38 while it is off. Any other
     * value makes the toggle do nothing.
     */
    public int subState;
    /**
     * True when the music or help screen was opened from the main menu. Their back key then
     * returns to host state 5 and resumed music uses bgmPaths[0]; otherwise they return to the
     * in-game menu and bgmPaths[1] is used.
     */
    public boolean fromMainMenu;
    public boolean reserved;
    public int selectedOption;
    public int option;
    public int pendingX;
    public int initialStep;
    public int stepSpeed;
    public int spareA;
    public int spareB;
    public int spareC;
    public int spareD;
    public boolean hasPlayed;
    public boolean paused;
    /**
     * Carried from level to level. They are copied from Game.menu when advancing or resetting
     * outside mode 3, and set to 3 on some mode-3 paths.
     */
    public int darts;
    public int remoteBubbles;

    /**
     * Sets the starting cursors, limits and counters. Fields not assigned here keep Java's
     * defaults of 0, false or null, for example teachingCount 0 and confirmed false.
     */
    public GameController(Game host) {
        this.host = host;
        this.mirrored = false;
        this.locked = false;
        this.reserved = false;
        this.menuIndex = 0;
        this.holdCount = 0;
        this.toggle = 0;
        this.progress = 0;
        this.selector = 0;
        this.offset = 0;
        this.slotValues = new int[3];
        this.slotCounts = new int[3];
        this.slotSizes = new int[4];
        this.slotTimes = new int[4];
        this.selectedIndex = 0;
        this.pendingDismiss = false;
        this.hasPlayed = false;
        this.delayTicks = 8;
        this.levelCount = 1;
        this.levelCap = 20;
        this.slotLimit = 16;
        this.initialStep = 1;
        this.stepSpeed = 8000;
        this.spareC = 0;
        this.spareD = 0;
        this.darts = 3;
        this.remoteBubbles = 3;
    }

    /**
     * Any host.state without a case here ignores the key.
     */
    public void keyPressed(int input) {
        switch (host.state) {
            default:
                break;
            case -1:
                handlePaused(input);
                break;
            case 2:
                handleMusicQuestion(input);
                break;
            case 4:
                dispatchBySubState(input);
                break;
            case 5:
                handleMainMenu(input);
                break;
            case 9:
                handleHelp(input);
                break;
            case 10:
                handleRoleAndStageSelect(input);
                break;
            case 11:
                handleRoleSelect(input);
                break;
            case 13:
                handleLevelSelect(input);
                break;
            case 14:
                handleMusicSetting(input);
                break;
            case 16:
                handleBackMenu(input);
                break;
        }
    }

    /**
     * Only during play (host state 4, menu state 0) does a release clear the press, the consumed
     * flag and host.counter; in every other state releases are ignored.
     */
    public void keyReleased(int input) {
        if ((4 == host.state) && (0 == Game.menu.state)) {
            Game.menu.setPressed(false);
            host.consumed = false;
            host.counter = 0;
        }
    }

    /**
     * Input -7 unloads the help resources. It goes back to the main menu if help was opened there;
     * otherwise it goes back to the in-game menu (state 4, menu state 11), where option 2 opened
     * it.
     */
    public void handleHelp(int input) {
        host.consumed = false;
        switch (input) {
            default:
                break;

            case -7:
            if (fromMainMenu) {
                GameResources.loadHelp(false);
                host.state = 5;
            } else {
                host.state = 4;
                Game.menu.state = 11;
                GameResources.loadHelp(false);
            }
                break;
        }
    }

    /**
     * Unlike the other screen handlers, this one leaves host.consumed unchanged. Its only key
     * unloads this screen's resources and returns to the main menu.
     */
    public void handleBackMenu(int input) {
        switch (input) {
            default:
                break;

            case -7:
                GameResources.loadHelpC(false);
                host.state = 5;
                break;
        }
    }

    /**
     * Back key -7 returns the same way as in handleHelp. All four input codes in the second group
     * toggle the music.
     */
    public void handleMusicSetting(int input) {
        host.consumed = false;
        switch (input) {
            default:
                break;

            case -7:
            if (fromMainMenu) {
                GameResources.loadMusicSetting(false);
                host.state = 5;
            } else {
                host.state = 4;
                Game.menu.state = 11;
                GameResources.loadMusicSetting(false);
            }
                break;

            case -4:
            case -3:
            case 52:
            case 54:

                // toggles the music on and off
                if (subState == 0) {
                    // Stops both players and marks music off. subState 38 makes the next press
                    // take the branch that turns it on again.
                    subState = 38;
                    host.musicOn = false;
                    Game.music.reset();
                    Game.sound.reset();
                } else if (subState == 38) {
                    subState = 0;
                    host.musicOn = true;
                    // Resumes on the same player and track that the current context uses
                    // elsewhere: the music player for the main menu and the sound player in game.
                    if (fromMainMenu) {
                        Game.music.play(GameResources.bgmPaths[0]);
                    } else {
                        Game.sound.play(GameResources.bgmPaths[1]);
                    }
                }

                break;
        }
    }

    /**
     * Both answers unload the logo and open the main menu. They set subState and musicOn together
     * so that the music screen's toggle starts from a matching state.
     */
    private void handleMusicQuestion(int input) {
        host.consumed = false;
        switch (input) {
            default:
                break;

            case -7:
            GameResources.loadLogo(false);
            host.state = 5;
            subState = 38;
            host.musicOn = false;
                break;

            case -6:
                Game.music.play(GameResources.bgmPaths[0]);
                GameResources.loadLogo(false);
                subState = 0;
                host.state = 5;
                host.musicOn = true;
                break;
        }
    }

    /**
     * Confirm acts on selector, and the two direction groups rotate the menu. The break inside
     * each teachingCount check leaves only the inner switch, so no level is started on that path.
     */
    public void handleMainMenu(int input) {
        host.consumed = false;
        switch (input) {
            case -5:
            case 53:
                switch (selector) {
                    case 0:
                        if (teachingCount > 0) {
                            host.state = 6;
                            host.setState(8);
                            break;
                        }
                        Game.mode = 3;
                        busy = true;
                        startLevel();
                        break;

                    case 1:
                        if (teachingCount > 0) {
                            host.state = 6;
                            host.setState(9);
                            break;
                        }
                        Game.mode = 3;
                        busy = true;
                        startLevel();
                        break;

                    case 2:
                        GameResources.loadMusicSetting(true);
                        fromMainMenu = true;
                        host.state = 14;
                        break;

                    case 3:
                        GameResources.loadHelp(true);
                        fromMainMenu = true;
                        host.state = 9;
                        break;

                    case 4:
                        // Entry 4 exits the application through host.owner.
                        host.owner.exitApp();
                        break;

                    case 5:
                        // Entry 5 refills darts and remoteBubbles to 3 before starting in mode 3,
                        // unlike entries 0 and 1.
                        remoteBubbles = 3;
                        darts = 3;
                        Game.mode = 3;
                        busy = true;
                        startLevel();
                        break;

                    default:
                        break;
                }
                break;

            case -2:
            case 56:
                // Moves forward with wraparound. For example, selector 5 and offset 5 both become
                // 0, and the sprites are set to frame 0 in the wrap branch too.
                prevSelector = selector;
                selector++;
                if (selector > 5) {
                    selector = 0;
                }
                for (int i = 0; i < rotation.length; i++) {
                    prevRotation[i] = rotation[i];
                    rotation[i]++;
                    if (rotation[i] > 5) {
                        rotation[i] = 0;
                    }
                }
                offset++;
                if (offset > 5) {
                    offset = 0;
                    GameResources.menuBgSprite.setFrame(offset);
                    GameResources.starASprite.setFrame(offset);
                    GameResources.starBSprite.setFrame(offset);
                    GameResources.starA2Sprite.setFrame(offset);
                    GameResources.starB2Sprite.setFrame(offset);
                } else {
                    GameResources.menuBgSprite.setFrame(offset);
                    GameResources.starASprite.setFrame(offset);
                    GameResources.starBSprite.setFrame(offset);
                    GameResources.starA2Sprite.setFrame(offset);
                    GameResources.starB2Sprite.setFrame(offset);
                }
                // The bomb sprite is set to frame 2 and the three timers are cleared after every
                // move, so the menu animation restarts from the same point.
                GameResources.menuBgBombSprite.setFrame(2);
                delayTicks = 0;
                moveTimer = 0;
                lockTimer = 0;

                break;

            case -1:
            case 50:
                // Mirror of the forward move: selector, each rotation entry and offset step down,
                // and any that drop below 0 wrap to 5.
                prevSelector = selector;
                selector--;
                if (selector < 0) {
                    selector = 5;
                }
                for (int i = 0; i < rotation.length; i++) {
                    prevRotation[i] = rotation[i];
                    rotation[i]--;
                    if (rotation[i] < 0) {
                        rotation[i] = 5;
                    }
                }
                offset--;
                if (offset < 0) {
                    offset = 5;
                    GameResources.menuBgSprite.setFrame(offset);
                    GameResources.starASprite.setFrame(offset);
                    GameResources.starBSprite.setFrame(offset);
                    GameResources.starA2Sprite.setFrame(offset);
                    GameResources.starB2Sprite.setFrame(offset);
                } else {
                    GameResources.menuBgSprite.setFrame(offset);
                    GameResources.starASprite.setFrame(offset);
                    GameResources.starBSprite.setFrame(offset);
                    GameResources.starA2Sprite.setFrame(offset);
                    GameResources.starB2Sprite.setFrame(offset);
                }
                GameResources.menuBgBombSprite.setFrame(2);
                delayTicks = 0;
                moveTimer = 0;
                lockTimer = 0;

            break;

            default:
                break;
        }
    }

    /**
     * Back and confirm act only while uiChoseSprite is at frame 3. Up and down move the role
     * cursor, and the other direction pair moves the stage cursor.
     */
    public void handleRoleAndStageSelect(int input) {
        host.consumed = false;
        switch (input) {
            case -7:
            if (GameResources.uiChoseSprite.getFrame() == 3) {
                // Back clears the choice, both cursors and the sprite frames before
                // host.setState(3), so the screen opens fresh next time.
                host.choiceIndex = 0;
                GameResources.uiChoseSprite.setFrame(0);
                GameResources.uiChoseMaskSprite.setFrame(0);
                selectedIndex = 0;
                slotCursor = 0;
                delayTicks = 8;
                host.state = 6;
                host.setState(3);
            }
                break;

            case -6:
            case -5:
            case 53:
            if (GameResources.uiChoseSprite.getFrame() == 3) {
                if (selectedIndex < 6) {
                    // For example, slotCursor 15 starts stage 16. startLevel then reads the role
                    // stats from selectedIndex.
                    Game.stage = slotCursor + 1;
                    startLevel();
                }
            }
                break;

            case -4:
            case 54:
                moveSelectionDown();
            break;

            case -3:
            case 52:
                moveSelectionUp();
                break;

            case -2:
            case 56:
                // Each stage-cursor move sets the mask sprite to frame 2, and the cursor wraps
                // within 0..slotLimit-1; with slotLimit 16, moving back from 0 gives 15.
                GameResources.uiChoseMaskSprite.setFrame(2);
                slotCursor++;
                if (slotCursor > slotLimit - 1) {
                    slotCursor = 0;
                }
            break;

            case -1:
            case 50:
                GameResources.uiChoseMaskSprite.setFrame(2);
                slotCursor--;
                if (slotCursor < 0) {
                    slotCursor = slotLimit - 1;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back works only while uiChoseBreakSprite is at frame 1. Confirm opens level select (host
     * state 13) rather than starting play.
     */
    public void handleRoleSelect(int input) {
        host.consumed = false;
        switch (input) {
            case -7:
            if (GameResources.uiChoseBreakSprite.getFrame() == 1) {
                selectedIndex = 0;
                delayTicks = 8;
                GameResources.uiChoseBreakSprite.setFrame(0);
                host.state = 6;
                host.setState(3);
            }
                break;

            case -6:
            case -5:
            case 53:
                if (selectedIndex < 6) {
                    host.state = 13;
                }

                break;

            case -4:
            case 54:
                moveSelectionDown();
                break;

            case -3:
            case 52:
                moveSelectionUp();
                break;

            default:
                break;
        }
    }

    /**
     * Back returns to role select (host state 11). While levelCount is 1, the cursor wraps
     * straight back to 0, so confirm always picks subStage 1.
     */
    public void handleLevelSelect(int input) {
        host.consumed = false;
        switch (input) {
        case -7:
            host.state = 11;
            break;

        case -6:
        case -5:
        case 53:
            Game.subStage = menuCursor + 1;
            startLevel();
            break;

        case -2:
        case 56:
            menuCursor++;
            if (menuCursor > levelCount - 1) {
                menuCursor = 0;
            }
            break;

        case -1:
        case 50:
            menuCursor--;
            if (menuCursor < 0) {
                menuCursor = levelCount - 1;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Wraps the role cursor from 0 to 5, resets every role sprite to frame 0, then sets only the
     * selected one to frame 1. roleSprites must hold at least six entries.
     */
    private void moveSelectionUp() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = 5;
        }
        if (selectedIndex < 6) {
            for (int i = 0; i < GameResources.roleSprites.length; i++) {
                GameResources.roleSprites[i].setFrame(0);
            }
            GameResources.roleSprites[selectedIndex].setFrame(1);
        }
    }

    /**
     * Same as moveSelectionUp in the other direction: 5 wraps to 0.
     */
    private void moveSelectionDown() {
        selectedIndex++;
        if (selectedIndex > 5) {
            selectedIndex = 0;
        }
        if (selectedIndex < 6) {
            for (int i = 0; i < GameResources.roleSprites.length; i++) {
                GameResources.roleSprites[i].setFrame(0);
            }
            GameResources.roleSprites[selectedIndex].setFrame(1);
        }

    }

    /**
     * Callers set Game.mode, Game.stage or Game.subStage first. With music on, it switches from
     * the menu track on the music player to bgmPaths[1] on the sound player, then copies the stats
     * for selectedIndex and enters host state 4.
     */
    private void startLevel() {
        if (host.musicOn) {
            Game.music.reset();
            Game.sound.play(GameResources.bgmPaths[1]);
        }
        bubbleLimit = bubbleLimits[selectedIndex];
        blastRange = blastRanges[selectedIndex];
        walkStep = walkSteps[selectedIndex];
        host.state = 6;
        host.setState(4);
    }

    /**
     * Menu state 0 passes each key to both play handlers. Each one checks Game.mode itself (not 3
     * versus 3), so only one of them acts on any key.
     */
    public void dispatchBySubState(int input) {
        switch(Game.menu.state) {
            default:
                break;

            case 0:
                handlePlayInput(input);
                handleTeachingInput(input);
                break;

            case 2:
                handleTrappedInput(input);
                break;

            case 7:
            case 8:
            case 9:
                handleResultInput(input);
                break;

            case 10:
                handleScoreInput(input);
                break;

            case 11:
                handleInGameMenu(input);
                break;

            case 13:
                handleIntroInput(input);
                break;

            case 14:
                handleTeachConfirm(input);
                break;
        }
    }

    /**
     * Fire outside mode 3 only raises pendingDismiss. In mode 3 it opens menu state 14 with
     * current set to 0, sets the teaching sprite to frame 2 and drops pendingTeach.
     */
    public void handleIntroInput(int input) {
        host.consumed = false;
        switch (input) {
        case -5:
        case 53:

                if (Game.mode != 3) {
                    pendingDismiss = true;
                } else {
                    Game.menu.state = 14;
                    Game.menu.current = 0;
                    GameResources.gamingTeachSprite.setFrame(2);
                    GameResources.pendingTeach = null;
                }

            break;

        default:
            break;
        }
    }

    /**
     * confirmed is read before it is set, so a press while it is false only arms it. A press while
     * it is true leaves to menu state 2 if Game.menu.current is 13, and to state 0 otherwise.
     */
    public void handleTeachConfirm(int input) {
        host.consumed = false;
        switch (input) {
        case -5:
        case 53:

                if (confirmed) {
                    if (Game.menu.current != 13) {
                        Game.menu.state = 0;
                    } else {
                        Game.menu.state = 2;
                    }
                }

                confirmed = true;

            break;

        default:
            break;
        }
    }

    /**
     * Teaching-mode play input. While Game.menu.current is 14, fire and the direction keys only
     * raise rejected. While it is 15 or 16, they raise Game.chaser.pending. Otherwise they act as
     * in handlePlayInput.
     */
    public void handleTeachingInput(int input) {
        if (Game.mode == 3) {
            switch (input) {
            case -6:

                enterPause();
                break;

            case -5:
            case 53:
                if (Game.menu.current == 14) {
                    rejected = true;
                } else if ((Game.menu.current != 15) && (Game.menu.current != 16)) {
                    Game.menu.press(MenuKeys.KEY_FIRE);
                } else {
                    Game.chaser.pending = true;
                }

                host.consumed = false;
                break;

            case -4:
            case 54:
                if (Game.menu.current == 14) {
                    rejected = true;
                    break;
                }

                if ((Game.menu.current != 15) && (Game.menu.current != 16)) {
                    if (!mirrored) {
                        Game.menu.setDirection(11);
                    } else {
                        Game.menu.setDirection(10);
                    }
                    break;
                }

                Game.chaser.pending = true;
                break;

            case -3:
            case 52:
                if (Game.menu.current == 14) {
                    rejected = true;
                    break;
                }

                if ((Game.menu.current != 15) && (Game.menu.current != 16)) {
                    if (!mirrored) {
                        Game.menu.setDirection(10);
                    } else {
                        Game.menu.setDirection(11);
                    }
                    break;
                }

                Game.chaser.pending = true;
                break;

            case -2:
            case 56:
                if (Game.menu.current == 14) {
                    rejected = true;
                    break;
                }

                if ((Game.menu.current != 15) && (Game.menu.current != 16)) {
                    if (!mirrored) {
                        Game.menu.setDirection(13);
                    } else {
                        Game.menu.setDirection(12);
                    }
                    break;
                }

                Game.chaser.pending = true;
                break;

            case -1:
            case 50:
                if (Game.menu.current == 14) {
                    rejected = true;
                    break;
                }

                if ((Game.menu.current != 15) && (Game.menu.current != 16)) {
                    if (!mirrored) {
                        Game.menu.setDirection(12);
                    } else {
                        Game.menu.setDirection(13);
                    }
                    break;
                }

                Game.chaser.pending = true;
                break;

            case 49:
            case 55:
                // If current is 14 or 15, the tip step moves on to state 14, current 16 before the
                // bubble is placed. KEY_ALT is still pressed afterwards.
                if (!locked && (Game.menu.remoteBubbles > 0)) {
                    if ((Game.menu.current == 15) || (Game.menu.current == 14)) {
                        Game.menu.state = 14;
                        Game.menu.current = 16;
                        Game.chaser.pending = true;
                        // tipNumSprite is set to null by the detonate key below, so it is checked
                        // before use.
                        if (null != GameResources.tipNumSprite) {
                            GameResources.tipNumSprite.setFrame(2);
                        }

                        GameResources.tipImage = null;
                        selectedOption = 0;
                    }
                    Game.menu.press(MenuKeys.KEY_ALT);
                }
                host.consumed = false;
                break;

            case 51:
            case 57:
                if (!locked) {
                    if (Game.menu.current == 14) {
                        rejected = true;
                    } else {
                        // Any bubble whose kind equals KEY_ALT sets the detonate flag. The loop
                        // runs over every bubble, but the result is the same as stopping at the
                        // first match.
                        for(int i = 0; i < Game.bubbles.length; i++) {
                            if (Game.bubbles[i].kind == MenuKeys.KEY_ALT) {
                                Game.menu.detonate = true;
                            }
                        }

                        GameResources.tipNumSprite = null;
                    }
                }

                host.consumed = false;
                break;

            default:
                break;
            }
        }
    }

    /**
     * Play input outside mode 3. Without mirroring, the four direction groups send codes 11, 10,
     * 13 and 12, in the order they appear; mirroring swaps 10 with 11 and 12 with 13. Only fire,
     * the bubble key and the detonate key clear host.consumed.
     */
    public void handlePlayInput(int input) {
        if (Game.mode != 3) {
            switch (input) {
                case -6:

                    enterPause();

                    break;

                case -5:
                case 53:

                    Game.menu.press(MenuKeys.KEY_FIRE);
                    host.consumed = false;

                    break;

                case -4:
                case 54:
                    if (!mirrored) {
                        Game.menu.setDirection(11);
                    } else {
                        Game.menu.setDirection(10);
                    }

                    break;

                case -3:
                case 52:
                    if (!mirrored) {
                        Game.menu.setDirection(10);
                    } else {
                        Game.menu.setDirection(11);
                    }

                    break;

                case -2:
                case 56:

                    if (!mirrored) {
                        Game.menu.setDirection(13);
                    } else {
                        Game.menu.setDirection(12);
                    }

                    break;

                case -1:
                case 50:

                    if (!mirrored) {
                        Game.menu.setDirection(12);
                    } else {
                        Game.menu.setDirection(13);
                    }

                    break;

                case 49:
                case 55:
                    // A remote bubble is placed only while Game.menu.remoteBubbles is above 0.
                    if (Game.menu.remoteBubbles > 0) {
                        Game.menu.press(MenuKeys.KEY_ALT);
                    }

                    host.consumed = false;
                    break;

                case 51:
                case 57:
                    for(int i = 0; i < Game.bubbles.length; i++) {
                        if (Game.bubbles[i].kind == MenuKeys.KEY_ALT) {
                            Game.menu.detonate = true;
                        }
                    }

                    host.consumed = false;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * In menu state 2, only the pause key and input 48 have any effect; 48 just raises a flag on
     * Game.menu.
     */
    public void handleTrappedInput(int input) {
        host.consumed = false;
        switch(input) {
            case -6:

                enterPause();

                break;
            case 48:

                Game.menu.keyZeroPressed = true;
                break;

            default:
                break;
        }
    }

    /**
     * Fire works only once the win, lose or time-up sprite has reached frame 1. Outside mode 3, it
     * opens the score screen (menu state 10) with toggle and progress at 0.
     */
    public void handleResultInput(int input) {
        host.consumed = false;
        switch (input) {
            case -5:
            case 53:

                    if ((GameResources.gameWinSprite.getFrame() == 1) || (GameResources.gameLoseSprite.getFrame() == 1) || (GameResources.gameTimeupSprite.getFrame() == 1)) {
                        if (Game.mode != 3) {
                            toggle = 0;
                            progress = 0;
                            GameResources.scoreUiSprite.show(30, 0);

                            Game.menu.state = 10;
                        } else {

                            // In mode 3, a finished run raises teachingCount and resets the game.
                            // resetGame skips copying darts and remoteBubbles in mode 3, so the
                            // refill to 3 after the first run is kept.
                            teachingCount++;
                            host.refresh();
                            resetGame();

                            if (teachingCount == 1) {
                                darts = 3;
                                remoteBubbles = 3;
                            }
                        }
                    }


                break;

            default:
                break;
        }
    }

    /**
     * Input -6 either advances or ends the run. Fire saves a new best only if the score is
     * strictly higher, and the two direction groups flip toggle between 0 and 1.
     */
    public void handleScoreInput(int input) {
        host.consumed = false;
        switch (input) {
            case -6:

                // Advancing needs toggle 0, both stage and level below their limits, and
                // host.keyCount different from host.lastKeyCount. Mode 0 moves to the next stage;
                // mode 1 checks for an unlock and enters host state 6.
                host.keyCount++;

                    if ((toggle == 0) && ((Game.stage < slotLimit) && (Game.subStage < levelCap) && (host.keyCount != host.lastKeyCount))) {
                        if (GameResources.scoreUiSprite.getFrame() == 1) {
                            if (Game.mode == 0) {
                                darts = Game.menu.darts;
                                remoteBubbles = Game.menu.remoteBubbles;
                                Game.stage++;
                                host.state = 6;
                                host.setState(4);
                            } else if (Game.mode == 1) {
                                darts = Game.menu.darts;
                                remoteBubbles = Game.menu.remoteBubbles;
                                checkLevelUnlock();
                                host.state = 6;
                                host.setState(6);
                            }
                        }

                        // Once the guard passes, this break ends the switch even if the sprite is
                        // not at frame 1 or the mode is neither 0 nor 1, so that press does
                        // nothing.
                        break;
                    }

                    // Otherwise the run ends. For example, Game.stage 16 with slotLimit 16 fails
                    // the guard and falls through to resetGame, after an unlock check in mode 1.
                    if (Game.mode == 1) {
                        checkLevelUnlock();
                    }

                    resetGame();


                break;

            case -5:
            case 53:

                if(Game.menu.bestScore < Game.menu.score) {
                    Game.menu.bestKeys = Game.menu.keys;
                    Game.menu.bestCoins =  Game.menu.coins;
                    Game.menu.bestSeconds = Game.menu.secondsLeft;
                    Game.menu.bestScore = Game.menu.score;
                }

                break;

            case -2:
            case 56:

                toggle++;
                if (toggle > 1) {
                    toggle = 0;
                }

                break;

            case -1:
            case 50:
                toggle--;
                if (toggle < 0) {
                    toggle = 1;
                }


            break;

            default:
                break;
        }
    }

    /**
     * Raises levelCount only when the level just cleared is the newest one and the cap is not yet
     * reached. For example, levelCount 3 with subStage 3 becomes 4, while clearing subStage 2 does
     * not. levelCleared is cleared in every case.
     */
    public void checkLevelUnlock() {
        if (levelCleared && (Game.subStage == levelCount) && (levelCount < levelCap)) {
            levelCount++;
            host.advance();
        }

        levelCleared = false;
    }

    /**
     * Menu shown while play is paused. Option 0 resumes, options 1 and 2 open the music and help
     * screens with fromMainMenu false so they return here, and option 3 quits through resetGame.
     * The cursor wraps within 0..3.
     */
    public void handleInGameMenu(int input) {
        host.consumed = false;
        switch (input) {
            case -5:
            case 53:
            switch (menuIndex) {
                default:
                    break;

                case 0:
                    // Restores the menu state that enterPause saved, and adds the time since
                    // enterPause's timestamp to PlayTimer.elapsed.
                    Game.menu.state = Game.menu.previous;

                    GameResources.loadLeftMenu(false);

                    PlayTimer.elapsed += System.currentTimeMillis() - PlayTimer.startTime;
                    break;

                case 1:
                    fromMainMenu = false;
                    GameResources.loadMusicSetting(true);
                    host.state = 14;
                    break;

                case 2:
                    fromMainMenu = false;
                    GameResources.loadHelp(true);
                    host.state = 9;
                    break;

                case 3:

                    GameResources.loadLeftMenu(false);

                    resetGame();

                    break;
            }
            break;

            case -2:
            case 56:
                menuIndex++;
                if (menuIndex > 3) {
                    menuIndex = 0;
                }
                host.consumed = false;
                break;

            case -1:
            case 50:
                menuIndex--;
                if (menuIndex < 0) {
                    menuIndex = 3;
                }
                host.consumed = false;
                break;

            default:
                break;
        }
    }

    /**
     * Only input -6 acts: it adds the time since PlayTimer.startTime, returns to host.savedState
     * and, with music on, restarts the track that fromMainMenu selects.
     */
    public void handlePaused(int input) {
        host.consumed = false;

        switch (input) {
        case -6:

            PlayTimer.elapsed += System.currentTimeMillis() - PlayTimer.startTime;

            host.state = host.savedState;
            if (host.musicOn) {
                if (fromMainMenu) {
                    Game.music.play(GameResources.bgmPaths[0]);
                } else {
                    Game.sound.play(GameResources.bgmPaths[1]);
                }
            }

            break;

        default:
            break;
        }
    }

    /**
     * With music on, it swaps back from the sound player to the menu track on the music player.
     * Outside mode 3, it keeps the current darts and remote bubbles from Game.menu. It then
     * returns stage, level, cursors and the host to their start values and enters host state 5.
     */
    public void resetGame() {
        if (host.musicOn) {
            Game.sound.reset();
            Game.music.play(GameResources.bgmPaths[0]);
        }

        if (Game.mode != 3) {
            darts = Game.menu.darts;
            remoteBubbles = Game.menu.remoteBubbles;
        }

        Game.stage = 1;
        Game.subStage = 1;
        busy = false;
        Game.menu.delay = 50;
        Game.menu.triggered = false;
        selectedIndex = 0;
        slotCursor = 0;
        delayTicks = 8;
        host.clearAll();
        Game.levels.reset();
        host.choiceIndex = 0;
        host.state = 6;
        host.setState(5);
    }

    /**
     * The state must be saved into Game.menu.previous before it is overwritten with 11, or
     * resuming from the in-game menu would return to the menu itself. The timestamp is what the
     * resume paths measure from.
     */
    public void enterPause() {
        GameResources.loadLeftMenu(true);

        menuIndex = 0;
        holdCount = 0;
        GameResources.leftMenuSprite.show(30, 0);
        Game.menu.previous = Game.menu.state;

        PlayTimer.startTime = System.currentTimeMillis();

        Game.menu.state = 11;
    }

}
