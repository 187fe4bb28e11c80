/*
 * Keeps the game's art and text in static fields and loads or drops them one screen at a time.
 * Each loadX method takes a flag. True reads PNGs through ImageData.load and animation files
 * through Game.spriteFactory.loadSprite into the matching fields. False sets those same fields to
 * null, and several of the clear branches then request System.gc(). The constructor must run
 * before the menu, chose and gaming loaders, because it creates the fixed-length arrays they fill.
 * It also loads the loading-screen art. The text tables are built by cinitclone from the static
 * initializer, and clears drops every static reference at once.
 */
import javax.microedition.lcdui.Image;

public class GameResources {

    /**
     * The static String tables from here down are filled by cinitclone when the class initializes
     * and set to null by clears. Code that indexes them relies on the entry order of the array
     * literals in cinitclone.
     */
    public static String[] bgmPaths;
    public static String[] introTexts;
    /**
     * Unlike the tables around it, this array belongs to each instance and is set at construction.
     * Neither cinitclone nor clears touches it. It holds three strings: a question followed by two
     * choice labels.
     */
    public String[] yesNoTexts = {"是否开启音乐？","是","否"};
    public static String[] gameNameTexts;
    public static String[] storyTexts;
    public static String[] hintTexts;
    public static String[] newbieTips;
    public static String[] shopItems;
    public static String[] exchangeItems;
    public static String[] smsTexts;
    public static String[] levelNames;
    
    /**
     * Each image and sprite field below is valid only between the loader call that sets it and the
     * next call that nulls it. Any code that draws with these fields must run while the matching
     * screen's resources are loaded, or it will meet null.
     */
    public static Image logo1Image;
    public static Image logo2Image;
    public static Image [] menuBigImages;
    public static Image [] menuSmallImages;
    /**
     * Several screens share this field. loadChose, loadResult, loadHelp, loadMusicSetting and
     * loadHelpC each reload it, and each of their clear branches nulls it. Clearing any one of
     * those screens therefore leaves it null, even if another of them is still active.
     */
    public static Image softKeyImage;
    public static Image [] coinImages;
    public static Image uiVsImage;
    public static Image uiFImage;
    public static Image itemPrickNumImage;
    public static Image timeCountImage;
    public static Image timeCountDownImage;
    public static Image rectFireImage;
    public static Image rectBombImage;
    public static Image rectSpeedImage;
    public static Image [] choseMapImages;
    public static Image mapStarImage;
    public static Image coinNumImage;
    public static Image arrowBigImage;
    public static Image arrowSmallImage;
    public static Image[] breakMapImages;
    public static Image breakMapPointImage;
    public static Image arrowRoleImage;
    /**
     * The constructor sizes this array to six and loadChose fills it. When Game.mode is 3,
     * loadGaming nulls entries 0 and 3, so readers must allow for null slots.
     */
    public static Image [] roleHeadImages;
    public static Image arrowMapImage;
    public static Image roleNameImage;
    public static Image[] mapRoleImages;
    public static Image readyBombImage;
    
    
    public static AnimSprite titleSprite;
    public static AnimSprite menuBgSprite;
    public static AnimSprite menuBgBombSprite;
    public static AnimSprite flyBomb1Sprite;
    public static AnimSprite flyBomb2Sprite;
    public static AnimSprite flyBomb2bSprite;
    public static AnimSprite starASprite;
    public static AnimSprite starBSprite;
    public static AnimSprite starA2Sprite;
    public static AnimSprite starB2Sprite;
    public static AnimSprite playerPointSprite;
    public static AnimSprite gamingUiSprite;
    public static AnimSprite gameWinSprite;
    public static AnimSprite gameLoseSprite;
    public static AnimSprite gameTimeupSprite;
    public static AnimSprite pickShieldSprite;
    public static AnimSprite pickOppSprite;
    /**
     * The constructor sizes this array to six. loadChose fills slots 0 to 5 from role1.anu to
     * role6.anu.
     */
    public static AnimSprite[] roleSprites;
    public static AnimSprite uiChoseSprite;
    public static AnimSprite uiChoseMaskSprite;
    public static AnimSprite uiChoseBreakSprite;
    public static AnimSprite scoreUiSprite;
    public static AnimSprite leftMenuSprite;
    public static AnimSprite gameReadySprite;
    public static AnimSprite tipFrameSprite;
    public static Image rectTipImage;
    public static Image tipImage;
    public static AnimSprite pendingTeach;
    public static AnimSprite tipNumSprite;

    public static Image loadingBgImage;
    public static Image loadingImage;
    public static AnimSprite loadingWordSprite;


    /**
     * loadHelp, loadMusicSetting and loadHelpC all write and null these three sprites. Only one of
     * those screens can hold them at a time.
     */
    public static AnimSprite helpBgSprite;
    public static AnimSprite helpStar1Sprite;
    public static AnimSprite helpStar2Sprite;

    /**
     * This reads the same file that loadMenu puts in menuSmallImages[4], because index 4 maps to
     * menuSmall5. The separate field lets the help screen keep it after loadMenu(false) has nulled
     * the array entry.
     */
    public static Image menuSmall5Image;
    public static Image menuSmall4Image;
    public static Image musicImage;
    public static AnimSprite gamingTeachSprite;
    public static Image menuSmall6Image;


    public static AnimSprite unusedSprite;
    public static Image unusedImage1;
    public static Image unusedImage2;
    public static Image unusedImage3;

    /**
     * This constructor assigns static arrays, so each new instance replaces the arrays every other
     * caller sees. It must run before loadMenu, loadChose or loadGaming, whose loops read these
     * lengths. It must run again after clears, which nulls the arrays.
     */
    public GameResources() {
        // These lengths fix the file counts in the loaders. For example, 3 coins gives coin_0 to
        // coin_2, and 6 menu images gives menuBig1 to menuBig6.
        coinImages = new Image[3];
        menuBigImages = new Image[6];
        menuSmallImages = new Image[6];
        roleHeadImages = new Image[6];
        mapRoleImages = new Image[6];
        choseMapImages = new Image[4];
        breakMapImages = new Image[3];
        roleSprites = new AnimSprite[6];
        
        // The loading-screen art is set only here. No loadX clear branch nulls it; only clears
        // does.
        loadingBgImage = ImageData.load( "/ui/loadingBg.png" );
        loadingImage = ImageData.load( "/ui/loading.png" );
        loadingWordSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/loadingWord.anu"),0,0);
        
    }
    
    /**
     * Passing true loads both logo images and passing false drops them. There is no gc request
     * here, unlike the larger clear branches.
     */
    public static void loadLogo( boolean loadOrClear ) {
        if( loadOrClear ) {
            logo1Image = ImageData.load( "/logo1.png" );
            logo2Image = ImageData.load( "/logo2.png" );
        } else {
            logo1Image = null;
            logo2Image = null;
        }
    }
    
    /**
     * Loads or drops the main-menu title, background, flying bomb and star sprites, plus both
     * six-image menu arrays.
     */
    public static void loadMenu( boolean loadOrClear ) {
        if( loadOrClear ) {
            titleSprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/title.anu"),0,0);
            menuBgSprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/menubg.anu"),0,0);
            menuBgBombSprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/menubgBomb.anu"),0,0);
            flyBomb1Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/flyBomb1.anu"),0,0);
            flyBomb2Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/flyBomb2.anu"),0,0);
            // This loads the same file as flyBomb2Sprite, and likewise for starA2 and starB2
            // below. Each field still gets its own AnimSprite object.
            flyBomb2bSprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/flyBomb2.anu"),0,0);
            starASprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/starA.anu"),0,0);
            starBSprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/starB.anu"),0,0);
            starA2Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/starA.anu"),0,0);
            starB2Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/menu/starB.anu"),0,0);
            // Both arrays are indexed with menuBigImages.length, so menuSmallImages must be at
            // least as long. File numbers are i + 1, so i = 0 reads menuBig1.png and
            // menuSmall1.png.
            for( int i = 0; i < menuBigImages.length; ++ i ) {
                menuBigImages[i] = ImageData.load( "/menu/menuBig" + ( i + 1 ) + ".png" );
                menuSmallImages[i] = ImageData.load( "/menu/menuSmall" + ( i + 1 ) + ".png" );
            }
        } else {
            titleSprite = null;
            menuBgSprite = null;
            menuBgBombSprite = null;
            flyBomb1Sprite = null;
            flyBomb2Sprite = null;
            flyBomb2bSprite = null;
            starASprite = null;
            starBSprite = null;
            starA2Sprite = null;
            starB2Sprite = null;            
            // Only the entries are nulled. The arrays stay allocated so a later loadMenu(true) can
            // refill them.
            for( int i = 0; i < menuBigImages.length; ++ i ) {
                menuBigImages[i] = null;
                menuSmallImages[i] = null;
            }
            // The gc request comes after every reference has been dropped, so the menu art is
            // unreachable when collection runs.
            System.gc();
        }
    } 
    
    /**
     * Loads the role and map selection screen: the chose sprites, six role sprites, stat
     * rectangles, map and break-map images, arrows, heads and map-role images.
     */
    public static void loadChose( boolean loadOrClear ) {
        if( loadOrClear ) {
            uiChoseSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiChose.anu"),0,0);
            uiChoseMaskSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiChoseMask.anu"),0,0);
            uiChoseBreakSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiChoseBreak.anu"),0,0);
            roleSprites[0] = new AnimSprite(Game.spriteFactory.loadSprite("/ui/role1.anu"),0,0);
            roleSprites[1] = new AnimSprite(Game.spriteFactory.loadSprite("/ui/role2.anu"),0,0);
            roleSprites[2] = new AnimSprite(Game.spriteFactory.loadSprite("/ui/role3.anu"),0,0);
            roleSprites[3] = new AnimSprite(Game.spriteFactory.loadSprite("/ui/role4.anu"),0,0);
            roleSprites[4] = new AnimSprite(Game.spriteFactory.loadSprite("/ui/role5.anu"),0,0);
            roleSprites[5] = new AnimSprite(Game.spriteFactory.loadSprite("/ui/role6.anu"),0,0);
            rectFireImage = ImageData.load( "/ui/rectFire.png" );
            rectBombImage = ImageData.load( "/ui/rectBomb.png" );
            rectSpeedImage = ImageData.load( "/ui/rectSpeed.png" );
            softKeyImage = ImageData.load( "/ui/softKey.png" );
            // File numbers are i + 1 over four maps, so choseMap1.png through choseMap4.png are
            // read. The break-map loop below reads breakMap1.png to breakMap3.png in the same way.
            for( int i = 0; i < choseMapImages.length; ++ i ){
                choseMapImages[i] = ImageData.load("/ui/choseMap" + ( i + 1 ) + ".png" );
            }
            for( int i = 0; i < breakMapImages.length; ++ i ) {
                breakMapImages[i] = ImageData.load( "/ui/breakMap" + ( i + 1 ) +  ".png" );
            }
            breakMapPointImage = ImageData.load( "/ui/breakMapPoint.png" );
            // The clear branch of this method does not null this field. Only
            // loadMusicSetting(false) and clears reset it, and loadMusicSetting(true) reloads it.
            arrowRoleImage = ImageData.load( "/ui/arrow_role.png" );
            arrowMapImage = ImageData.load( "/ui/arrow_map.png" );
            for( int i = 0; i < roleHeadImages.length; ++ i ) {
                roleHeadImages[i] = ImageData.load( "/ui/roleHead" + ( i + 1 ) +  ".png" );
            }
            roleNameImage = ImageData.load( "/ui/roleName.png" );
            for( int i = 0; i < mapRoleImages.length; ++ i ) {
                mapRoleImages[i] = ImageData.load( "/ui/mapRole" + ( i + 1 ) +".png" );
            }
            mapStarImage = ImageData.load( "/ui/mapStar.png" );

        } else {
            uiChoseSprite = null;
            uiChoseMaskSprite = null;
            uiChoseBreakSprite = null;
            for( int i = 0; i < roleSprites.length; ++ i )
                roleSprites[i] = null;
            for( int i = 0; i < breakMapImages.length; ++ i )
                breakMapImages[i] = null;
            rectFireImage = null;
            rectBombImage = null;
            rectSpeedImage = null;
            for( int i = 0; i < choseMapImages.length; ++ i )
                choseMapImages[i] = null;
            softKeyImage = null;
            breakMapPointImage = null;
            arrowMapImage = null;
            for( int i = 0; i < roleHeadImages.length; ++ i )
                roleHeadImages[i] = null;
            roleNameImage = null;
            for( int i = 0; i < mapRoleImages.length; ++ i )
                mapRoleImages[i] = null;
            mapStarImage = null;
            // Besides its own fields, this clear also empties every slot of the factory's sprite
            // cache. It then resets Game.movement's offsets to 0 before the gc request.
            for(int i=0; i<Game.spriteFactory.spriteCache.length; ++i)
                Game.spriteFactory.spriteCache[i]=null;
            Game.movement.offsetX=0;
            Game.movement.offsetY=0;
            System.gc();
        }
    }
    
    /**
     * Loads the in-game HUD, item pick sprites, coin images and timer images. It also pulls in the
     * ready-screen sprites through loadReady, so a separate loadReady(true) call is not needed
     * here.
     */
    public static void loadGaming( boolean loadOrClear ) {
        if( loadOrClear ) {
            playerPointSprite = new AnimSprite(Game.spriteFactory.loadSprite("/player/playerPoint.anu"),0,0);
            gamingUiSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiGaming.anu"),0,0);
            pickShieldSprite = new AnimSprite(Game.spriteFactory.loadSprite("/item/pickShield.anu"),0,0);
            pickOppSprite = new AnimSprite(Game.spriteFactory.loadSprite("/item/pickOpp.anu"),0,0);
            loadReady( true );
            // Unlike the other loops, the file number here is i itself, so the three files are
            // coin_0.png, coin_1.png and coin_2.png.
            for( int i = 0; i < coinImages.length; ++ i ) 
                coinImages[i] = ImageData.load( "/item/coin_" + i + ".png" );
            uiVsImage = ImageData.load( "/ui/uiVs.png" );
            uiFImage = ImageData.load( "/ui/uiF.png" );
            itemPrickNumImage = ImageData.load( "/ui/itemPrickNum.png" );
            timeCountImage = ImageData.load( "/ui/timeCount.png" );
            timeCountDownImage = ImageData.load( "/ui/timeCountDown.png" );
            readyBombImage = ImageData.load( "/item/readyBomb.png" );
            rectTipImage = ImageData.load( "/item/rectTip.png" );
            // Mode 3 swaps in the teach variants. It adds tipNumSprite and gamingTeachSprite, and
            // replaces gamingUiSprite with the uiGamingTeach animation loaded just above.
            if (Game.mode==3){
                tipNumSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/tipNum.anu"),0,0);
                // These two slots were filled by loadChose. Nulling them here means mode 3 depends
                // on loadChose having run earlier, or the array would already be in that state
                // anyway.
                roleHeadImages[0]=null;
                roleHeadImages[3]=null;
                gamingUiSprite =null;
                gamingUiSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiGamingTeach.anu"),0,0);
                gamingTeachSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/gamingTeach.anu"),0,0);
           }
        } else {
            playerPointSprite = null;
            gamingUiSprite = null;
            // This clear also nulls three fields on the sprite factory: logoSprite and tipSprite
            // here, and menuSprite below.
            Game.spriteFactory.logoSprite = null;
            Game.spriteFactory.tipSprite = null;
            pickShieldSprite = null;
            pickOppSprite = null;
            // These lines repeat what loadReady(false) does, because loadGaming(true) loaded the
            // ready sprites itself.
            gameReadySprite = null;
            tipFrameSprite = null;
            Game.spriteFactory.menuSprite = null;            
            for( int i = 0; i < coinImages.length; ++i )
                coinImages[i] = null;
            uiVsImage = null;
            uiFImage = null;
            itemPrickNumImage = null;
            timeCountImage = null;
            timeCountDownImage = null;
            readyBombImage = null;
            rectTipImage = null;
            // The mode is checked again at clear time. If Game.mode changed after loading,
            // tipNumSprite and gamingTeachSprite stay referenced.
            if (Game.mode==3){
                roleHeadImages[0]=null;
                roleHeadImages[3]=null;
                tipNumSprite = null;
                gamingTeachSprite = null;
            }
            System.gc();
        }
    }

 
    /**
     * Loads or drops the pre-round ready sprite and the tip frame. Clearing also nulls the
     * factory's menuSprite.
     */
    public static void loadReady( boolean loadOrClear ) {
        if( loadOrClear ) {
            gameReadySprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/gameReady.anu"),0,0);
            tipFrameSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/tipFrame.anu"),0,0);
        } else {
            gameReadySprite = null;
            tipFrameSprite = null;
            Game.spriteFactory.menuSprite = null;    
        }
    }

    /**
     * Loads the end-of-round time-up, win and lose banners, the score panel, coin digits, small
     * arrow and soft keys.
     */
    public static void loadResult( boolean loadOrClear ) {
        if( loadOrClear ) {
            gameTimeupSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/gameTimeup.anu"),0,0);
            gameWinSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/gameWin.anu"),0,0);
            gameLoseSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/gameLose.anu"),0,0);
            scoreUiSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/uiScore.anu"),0,0);
            coinNumImage = ImageData.load( "/ui/coinNum.png" );
            arrowSmallImage = ImageData.load( "/ui/arrow_small.png" );
            softKeyImage = ImageData.load( "/ui/softKey.png" );
        } else {
            gameWinSprite = null;
            gameLoseSprite = null;
            gameTimeupSprite = null;
            // The clear also nulls four fields on the sprite factory: starASprite, menuBgSprite,
            // menuSprite and leftSprite.
            Game.spriteFactory.starASprite=null;
            Game.spriteFactory.menuBgSprite=null;
            scoreUiSprite = null;
            coinNumImage = null;
            arrowSmallImage = null;
            softKeyImage = null;
            Game.spriteFactory.menuSprite=null;
            Game.spriteFactory.leftSprite=null;
            System.gc();
        }
    }
    
    /**
     * Loads or drops the in-game left menu sprite and its large arrow. Clearing also nulls the
     * factory's leftSprite.
     */
    public static void loadLeftMenu( boolean loadOrClear ) {
        if( loadOrClear ) {
            leftMenuSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/leftMenu.anu"),0,0);
            arrowBigImage = ImageData.load( "/ui/arrow_big.png" );
        } else {
            leftMenuSprite = null;
            arrowBigImage = null;
            Game.spriteFactory.leftSprite=null;
        }
    }

    /**
     * Loads the help screen: the shared help background and stars, the menuSmall5 image and the
     * soft keys.
     */
    public static void loadHelp( boolean loadOrClear ) {
        if( loadOrClear ) {
            helpBgSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpBg.anu"),0,0);
            helpStar1Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpStar1.anu"),0,0);
            helpStar2Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpStar2.anu"),0,0);
            menuSmall5Image = ImageData.load( "/menu/menuSmall5.png" );
            softKeyImage = ImageData.load( "/ui/softKey.png" );
        } else {
            helpBgSprite = null;
            helpStar1Sprite = null;
            helpStar2Sprite = null;
            menuSmall5Image = null;
            softKeyImage = null;
        }
    }

    /**
     * Loads the music settings screen. It uses the same help background and stars, plus
     * menuSmall4.png, which is the same file as menuSmallImages[3], a music image and the role
     * arrow.
     */
    public static void loadMusicSetting( boolean loadOrClear ) {
        if( loadOrClear ) {
            helpBgSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpBg.anu"),0,0);
            helpStar1Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpStar1.anu"),0,0);
            helpStar2Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpStar2.anu"),0,0);
            menuSmall4Image = ImageData.load( "/menu/menuSmall4.png" );
            musicImage = ImageData.load( "/ui/music.png" );
            arrowRoleImage = ImageData.load( "/ui/arrow_role.png" );
            softKeyImage = ImageData.load( "/ui/softKey.png" );
        } else {
            helpBgSprite = null;
            helpStar1Sprite = null;
            helpStar2Sprite = null;
            menuSmall4Image = null;
            musicImage = null;
            arrowRoleImage = null;
            softKeyImage = null;
        }
    }

    /**
     * Loads the third help-style screen with menuSmall6.png, which is the same file as
     * menuSmallImages[5]. Its clear nulls the same shared fields as loadHelp's clear.
     */
    public static void loadHelpC( boolean loadOrClear ) {
        if( loadOrClear ) {
            menuSmall6Image = ImageData.load( "/menu/menuSmall6.png" );
            softKeyImage = ImageData.load( "/ui/softKey.png" );
            helpBgSprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpBg.anu"),0,0);
            helpStar1Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpStar1.anu"),0,0);
            helpStar2Sprite = new AnimSprite(Game.spriteFactory.loadSprite("/ui/helpStar2.anu"),0,0);
        } else {
            menuSmall6Image = null;
            softKeyImage = null;
            helpBgSprite = null;
            helpStar1Sprite = null;
            helpStar2Sprite = null;
        }
    }

    /**
     * Builds every static text table by assigning fresh array literals. Calling it again after
     * clears restores them.
     */
    public static void cinitclone() {
        // There are two paths: index 0 for the menu and index 1 for in-game play.
        bgmPaths = new String[]{ "/midi/menu.mid", "/midi/game.mid" };
        // Three introductions, one per kind of level.
        introTexts = new String[]{ "躲炸弹：玩家通过上下左右来控制角色的行走，从而躲避出现在身旁的水泡。　　提示：精确走位是十分必要的，在后期切忌乱冲乱撞。", "炸图形：玩家根据示例图形的形状，使地面上的图形一致。提示：大局观和炸的顺序很重要！", "捡金币：本关是为你特别准备的赏金地图——宝物仓库，由于时间有限，所以一定要抓紧时间吃更多的金币哟！" };
        gameNameTexts = new String[]{ "游戏名字：泡泡Ｑ堂", "游戏简介：２０１２年前必玩的游戏大作泡泡Ｑ堂，细腻的操作手感配以六位充满个性人物，危机重重的躲炸弹关卡，惊险刺激的ＢＯＳＳ关卡，争分夺秒的金币关卡再配以精心打造的游戏关卡，带玩家破冰川、走密林、穿沙漠、灭海盗，与拥有高智能ＡＩ的ＮＰＣ一较高下，堪比网游，您手机休闲的不二选择。", "操作说明：数字键２、４、６、８：控制人物四向跑动。数字键５：施放炸弹。数字键０：使用道具“飞针”。数字键１：施放“遥控炸弹”。数字键３：引爆“遥控炸弹”。左软键：游戏菜单" };
        // storyTexts and hintTexts each have 20 entries, and an entry at one index pairs with the
        // entry at the same index in the other. Any index valid in one is valid in both.
        storyTexts = new String[]{ "啊！？我怎么会被冰块围着啊＝ｏ＝等我推开它们，嘿嘿（￣▽￣）", "哇，今天这些雪块就由我来清理吧。", "这个水泡，能增加放泡泡的数量，等我吃掉先（￣ˇ￣）", "秘制果汁！能增加泡泡的威力哦，看来这趟能吃很饱。", "传说中的阿迪王，穿上赛跑肯定比牛祥还快，Ｗｏ！", "这不是神莱拳套吗？能将泡泡击飞的拳套。", "那里出现了一个泡泡，等我用神莱拳套把它打飞。", "这盾牌，捡了就能无敌一段时间了，很好很强大。", "幸好我刚刚捡取了盾牌，让我毫发无伤。", "钱不是万能的，但是没钱是万万不能的！", "物价高，物价涨，出金币是必须的，嘿嘿。", "钻石恒久远，一颗永留传，我这辈子值了。", "怎么突然那么多水泡包围着我，救命啊！", "被水泡包着，幸好身上有个飞镖，等我把泡泡刺穿。", "我还有个遥控炸弹，爆炸时间自由控制，我的炸弹听我的！", "请按数字键１放出遥控炸弹", "请按数字键３引爆", "听说这恶魔面具一定机率能使人的速度增加到最快，但也可能使人晕头转向。", "陆战之王坦克，虽然是山寨的，但威力一定是很给力的。", "那个就是我的对手吧，看来灭了这货就是任务的终点。" };
        hintTexts = new String[]{ "请使用数字键２。４。６。８键或导航键将冰块推开", "请走到雪块边上，按５键放出泡泡，将雪块炸掉。记得放了泡泡要走开哦。", "水泡多获得一个，就能多放一个泡泡。", "秘制果汁多获得一个，泡泡的威力就会增加一格。", "鞋子能提升角色的移动速度，得到的越多，跑的越快。", "拾取神莱拳套后可以把身边的泡泡打飞。", "请往泡泡的方向走去并接触泡泡，将其击飞。", "盾牌在拾取后的１０秒钟之内能抵挡敌人的一次水柱攻击。", "幸好你刚刚捡取了盾牌，让你毫发无伤。", "游戏中货币能提高你的游戏得分，拾取越多分数越高。", "游戏中货币能提高你的游戏得分，拾取越多分数越高。", "游戏中货币能提高你的游戏得分，拾取越多分数越高。", "颤抖吧，凡人！", "请按数字键０使用飞镖把泡泡刺穿自救", "遥控炸弹，数字键１放出，数字键３引爆。最多同时放出１个遥控炸弹。", "请按数字键１放出遥控炸弹", "请按数字键３引爆", "恶魔面具的两种效果都有一定机率，就看你的运气如何能获得哪个效果了。", "人物坐上坦克后，移动速度提升，你已经可以１ｖｓ５了。", "用泡泡将敌人杀死，本教学关卡就算是毕业了。" };
        // Ten tips, each one describing an item.
        newbieTips = new String[]{ "【新手提示】水泡：最基本而且最重要的道具，增加角色放泡泡的数量。多获得一个，就能多放一个泡泡。", "【新手提示】鞋子：提升角色的移动速度，得到的越多，跑的越快。", "【新手提示】药水：蓝色的水瓶，可以增加角色泡泡的威力。多获得一个，泡泡的威力就会增加一格。", "【新手提示】飞镖：如果不慎被泡泡困住，可以使用它（数字键０）脱离危险。", "【新手提示】恶魔头：使得玩家的操作反向或使您角色的速度增加到最快。", "【新手提示】拳套：可以把身边的泡泡打飞。", "【新手提示】盾牌：可在１０秒钟之内抵挡敌人的水柱。", "【新手提示】银钱币：增加玩家１０【泡泡币】", "【新手提示】金钱币：增加玩家３０【泡泡币】", "【新手提示】钻石：增加玩家１００【泡泡币】" };
        // shopItems and exchangeItems both have five entries, and positions line up between them.
        // Index 0 of one pairs with index 0 of the other.
        shopItems = new String[]{ "购买泡泡徽章", "购买救命飞镖", "购买定时炸弹", "徽章兑换金币", "金币兑换徽章" };
        exchangeItems = new String[]{ "１元兑换１００徽章", "５０００金币兑换１个飞镖", "１徽章兑换定时炸弹２个", "金币", "徽章" };
        // Six entries: a confirm prompt, two button labels, then the sending, success and failure
        // messages.
        smsTexts = new String[]{ "确认发送？", "确认", "取消", "短信发送中。。。", "成功发送一条短信。", "发送失败，是否重发。" };
        // There are 20 names, five per group across four groups. Group g and stage s sit at (g -
        // 1) * 5 + (s - 1); for example, group 2 stage 3 is index 7.
        levelNames = new String[]{ "关卡１一１泡泡闪避", "关卡１一２图形爆破", "关卡１一３杀敌ＰＫ", "关卡１一４杀敌ＰＫ", "关卡１一５迷宫寻宝", "关卡２一１杀敌ＰＫ", "关卡２一２泡泡闪避", "关卡２一３图形爆破", "关卡２一４杀敌ＰＫ", "关卡２一５迷宫寻宝", "关卡３一１图形爆破", "关卡３一２泡泡闪避", "关卡３一３杀敌ＰＫ", "关卡３一４杀敌ＰＫ", "关卡３一５迷宫寻宝", "关卡４一１泡泡闪避", "关卡４一２杀敌ＰＫ", "关卡４一３图形爆破", "关卡４一４杀敌ＰＫ", "关卡４一５杀敌ＰＫ" };
    }

    /**
     * Nulls every static field of the class, including the arrays themselves and not just their
     * entries. The instance field yesNoTexts is left alone.
     */
    public static void clears() {
        bgmPaths = null;
        introTexts = null;
        gameNameTexts = null;
        storyTexts = null;
        hintTexts = null;
        newbieTips = null;
        shopItems = null;
        exchangeItems = null;
        smsTexts = null;
        levelNames = null;
        logo1Image = null;
        logo2Image = null;
        // Once these arrays are null, loadMenu, loadChose and loadGaming would throw
        // NullPointerException in their loops until the constructor runs again.
        menuBigImages = null;
        menuSmallImages = null;
        softKeyImage = null;
        coinImages = null;
        uiVsImage = null;
        uiFImage = null;
        itemPrickNumImage = null;
        timeCountImage = null;
        timeCountDownImage = null;
        rectFireImage = null;
        rectBombImage = null;
        rectSpeedImage = null;
        choseMapImages = null;
        mapStarImage = null;
        coinNumImage = null;
        arrowBigImage = null;
        arrowSmallImage = null;
        breakMapImages = null;
        breakMapPointImage = null;
        arrowRoleImage = null;
        roleHeadImages = null;
        arrowMapImage = null;
        roleNameImage = null;
        mapRoleImages = null;
        readyBombImage = null;
        titleSprite = null;
        menuBgSprite = null;
        menuBgBombSprite = null;
        flyBomb1Sprite = null;
        flyBomb2Sprite = null;
        flyBomb2bSprite = null;
        starASprite = null;
        starBSprite = null;
        starA2Sprite = null;
        starB2Sprite = null;
        playerPointSprite = null;
        gamingUiSprite = null;
        gameWinSprite = null;
        gameLoseSprite = null;
        gameTimeupSprite = null;
        pickShieldSprite = null;
        pickOppSprite = null;
        roleSprites = null;
        uiChoseSprite = null;
        uiChoseMaskSprite = null;
        uiChoseBreakSprite = null;
        scoreUiSprite = null;
        leftMenuSprite = null;
        gameReadySprite = null;
        tipFrameSprite = null;
        rectTipImage = null;
        tipImage = null;
        pendingTeach = null;
        tipNumSprite = null;
        loadingBgImage = null;
        loadingImage = null;
        loadingWordSprite = null;
        helpBgSprite = null;
        helpStar1Sprite = null;
        helpStar2Sprite = null;
        menuSmall5Image = null;
        menuSmall4Image = null;
        musicImage = null;
        gamingTeachSprite = null;
        menuSmall6Image = null;
        unusedSprite = null;
        unusedImage1 = null;
        unusedImage2 = null;
        unusedImage3 = null;
    }

    static {
        // Runs once when the class initializes. It calls Static.regClass with 10 first, then fills
        // the text tables, so the tables are ready before any static member is used.
        Static.regClass( 10 );
        cinitclone();
    }
}
