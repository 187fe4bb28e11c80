/**
 * Runs as a task that swaps resource groups to match the Game's current state, then clears its
 * loading flag. State 0 initialises the game; states 2 and 4 reset and reload the current level,
 * keeping the world stopped while gameplay resources load; states 3 and 5 return to menu
 * resources; states 6, 8 and 9 load the loadChose group.
 */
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
        if (game.getState() == 0) game.init();
        else if (game.getState() == 3)
        {
            GameResources.loadChose(false);
            GameResources.loadGaming(false);
            GameResources.loadResult(false);
            GameResources.loadMenu(true);
        }
        else if (game.getState() == 2 || game.getState() == 4)
        {
            // The level is reset before the other groups are released and the current level is
            // loaded.
            game.resetLevel();
            GameResources.loadMenu(false);
            GameResources.loadChose(false);
            GameResources.loadResult(false);
            game.loadLevel(Game.currentLevel);
            Game.world.stop();
            GameResources.loadGaming(true);
            Game.world.start();
        }
        else if (game.getState() == 6)
        {
            GameResources.loadResult(false);
            GameResources.loadChose(true);
        }

        else if (game.getState() != 1)
        {
            if (game.getState() == 8)
            {
                GameResources.loadMenu(false);
                GameResources.loadChose(true);
            }
            else if (game.getState() == 9)
            {
                GameResources.loadMenu(false);
                GameResources.loadChose(true);
            }
            else if (game.getState() == 5)
            {
                Game.world.stop();
                GameResources.loadGaming(false);
                GameResources.loadResult(false);
                GameResources.loadMenu(true);
            }
        }
        // Reached on every path, including state 1 and unknown states, so loading always ends.
        game.setLoading(false);
    }
}
