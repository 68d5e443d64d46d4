package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartUpTest {
	@Test
	public void theMidletRunsItsFirstScreenOnTheGameCanvas() {
		Host.start();
		assertTrue(BaseCanvas.instance instanceof GameScreen2);
		assertTrue(BaseCanvas.getState() == 1);
	}
}
