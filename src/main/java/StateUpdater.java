public class StateUpdater implements Runnable
{
    private final Game game;


    StateUpdater(Game game)
    {
        this.game = game;
    }

    // Swaps the loaded resources to match the game's current state, then clears the loading flag.
    public void run()
    {
        if (Game.getState(game) == 0) game.init();
        else if (Game.getState(game) == 3)
        {
            GameResources.loadChose(false);
            GameResources.loadGaming(false);
            GameResources.loadResult(false);
            GameResources.loadMenu(true);
        }
        else if (Game.getState(game) == 2 || Game.getState(game) == 4)
        {
            game.resetLevel();
            GameResources.loadMenu(false);
            GameResources.loadChose(false);
            GameResources.loadResult(false);
            game.loadLevel(Game.currentLevel);
            Game.world.stop();
            GameResources.loadGaming(true);
            Game.world.start();
        }
        else if (Game.getState(game) == 6)
        {
            GameResources.loadResult(false);
            GameResources.loadChose(true);
        }

        else if (Game.getState(game) != 1)
        {
            if (Game.getState(game) == 8)
            {
                GameResources.loadMenu(false);
                GameResources.loadChose(true);
            }
            else if (Game.getState(game) == 9)
            {
                GameResources.loadMenu(false);
                GameResources.loadChose(true);
            }
            else if (Game.getState(game) == 5)
            {
                Game.world.stop();
                GameResources.loadGaming(false);
                GameResources.loadResult(false);
                GameResources.loadMenu(true);
            }
        }
        Game.setLoading(game, false);
    }
}
