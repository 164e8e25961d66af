import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class Start_Test
{
	@Test
	void startsAsDemoAndReachesTheMainMenu() throws Exception
	{
		Game_Harness g = Game_Harness.start();
		assertFalse(g.main.REGISTEREDVERSION);
		assertEquals(3, g.main.GameState);
		assertEquals(3, g.main.MenuManager.ActiveMenu);
		g.close();
	}
}
