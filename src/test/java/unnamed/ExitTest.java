/*
 * Checks that leaving the game after reading the download notice requests the site exactly once
 * and destroys the MIDlet. It moves through the main menu with key presses and collects the host's
 * messages, where the platform request shows up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class ExitTest {
	@Test
	public void leavingAfterTheDownloadNoticeOpensTheOfficialSiteAndDestroysTheMidlet() {
		List<String> messages = new CopyOnWriteArrayList<>();
		// Registered before start-up so the request made on exit is caught; the list accepts
		// messages added from another thread.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		Host.startToMainMenu();
		Host.press(Host.DOWN);
		Host.press(Host.DOWN);
		Host.press(Host.FIRE); // 下載更多
		Host.waitUntil("the notice", () -> BaseCanvas.instance instanceof YesNoDialog, 5000);
		Host.press(Host.FIRE);
		Host.waitUntil("the main menu", () -> Host.menu() != null, 5000);
		for (int i = 0; i < 4; i++) {
			Host.press(Host.DOWN);
		}
		Host.press(Host.FIRE); // 離開遊戲
		// Destruction shows as the host no longer running this MIDlet; the request is then looked
		// for among the messages.
		Host.waitUntil("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != BaseCanvas.midlet, 10000);
		Host.waitUntil("the site requested", () -> messages.stream().anyMatch(m -> m.contains("http")), 5000);
		String request = messages.stream().filter(m -> m.contains("http")).findFirst().get();
		assertTrue(request, request.endsWith(" http://localhost/security/"));
		assertEquals(1, messages.stream().filter(m -> m.contains("http")).count());
	}
}
