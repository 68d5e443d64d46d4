/*
 * Calls widget key and tick methods directly and reads private counters through intField, so each
 * rule is checked without frame timing. The sprite loaded once in startEngine supplies every
 * widget's frames. Key 6 moves forward or down, 1 back or up, 2 and 5 step options back and
 * forward, 8 confirms and 0 means no key.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import au.Authorize;

/** Menus, option boxes, text boxes and parameters, on the engine without the game thread. */
public class UiRulesTest {
	static Sprite frames;

	@BeforeClass
	public static void startEngine() throws Exception {
		Host.startEngineOnly();
		frames = Sprite.load(SpriteSheet.load("gtfi1", null), "gafi1", null);
	}

	/**
	 * getDeclaredField sees only fields declared on the object's exact runtime class, so a field
	 * inherited from a superclass throws NoSuchFieldException.
	 */
	static int intField(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(owner);
	}

	@Test
	public void itemListMovesItsCursorAndWindowAndWrapsAround() throws Exception {
		String[][] labels = { { "故事模式" }, { "挑戰模式" }, { "下載更多" }, { "遊戲設定" }, { "遊戲說明" }, { "關於" }, { "離開遊戲" } };
		int[][] ids = { { 0 }, { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 } };
		ItemList list = new ItemList(labels, ids, frames, 1);
		StringBuilder down = new StringBuilder();
		// The cursor starts at id 0; eight steps forward pass 6, wrap to 0 and end on 1, and eight
		// steps back wrap from 0 to 6.
		for (int i = 0; i < 8; i++) {
			list.handleKey(6);
			down.append(list.currentItem().id);
		}
		assertEquals("12345601", down.toString());
		StringBuilder up = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			list.handleKey(1);
			up.append(list.currentItem().id);
		}
		assertEquals("06543210", up.toString());
		list.handleKey(5); // a plain item has no options
		assertEquals(0, list.currentItem().id);
	}

	@Test
	public void optionBoxStepsThroughItsOptionsBothWays() throws Exception {
		String[][] labels = { { "音量", "OFF", "1", "2" }, { "震動", "OFF", "ON" }, { "返回上一層" } };
		int[][] ids = { { 11, 0, 1, 2 }, { 12, 0, 6 }, { 17 } };
		ItemList list = new ItemList(labels, ids, frames, 0);
		SelectBox volume = list.currentItem();
		assertEquals(SelectBox.MODE_SELECT, volume.mode);
		// Key 2 from the first option wraps to the last (id 2); two presses of 5 then wrap forward
		// through id 0 to id 1.
		list.handleKey(2);
		assertEquals(2, volume.getOptionId());
		list.handleKey(5);
		list.handleKey(5);
		assertEquals(1, volume.getOptionId());
		list.handleKey(6);
		list.handleKey(5);
		assertEquals(6, list.currentItem().getOptionId());
		list.handleKey(6);
		assertEquals(-1, list.currentItem().getOptionId());
		assertFalse(list.currentItem().tick());
		for (int i = 0; i < 3; i++) {
			list.currentItem().tick();
		}
		assertTrue(list.currentItem().tick()); // the fifth blink ends the confirmation
	}

	@Test
	public void textIsSplitIntoParagraphsAtStarsAndWrappedToTheWidth() {
		// A single '*' starts a new line while '**' also leaves an empty line, so the result is
		// the heading, the wrapped 20-character paragraph, one empty line and the last word.
		String[] lines = BaseCanvas.splitText("第一段*一二三四五六七八九十一二三四五六七八九十**完", 100);
		assertEquals("第一段", lines[0]);
		StringBuilder second = new StringBuilder();
		int i = 1;
		for (; !lines[i].isEmpty(); i++) {
			assertTrue(lines[i], BaseCanvas.stringWidth(BaseCanvas.font, lines[i]) <= 100);
			second.append(lines[i]);
		}
		assertTrue(i > 2);
		assertEquals("一二三四五六七八九十一二三四五六七八九十", second.toString());
		assertEquals("完", lines[i + 1]);
		assertEquals(i + 2, lines.length);
	}

	@Test
	public void messageBoxPagesThroughLongTextAndClosesOnFire() throws Exception {
		StringBuilder text = new StringBuilder("0");
		for (int i = 1; i < 20; i++) {
			text.append('*').append(i);
		}
		MessageBox box = MessageBox.create(frames, 0, 0, 0, text.toString(), 0, 0, 180, 180);
		int page = intField(box, "visibleLines");
		box.open();
		// Each 6 scrolls a full page; four reach the end, and four presses of 1 return to offset
		// 0.
		box.advance(6, 0);
		assertEquals(page, intField(box, "scrollOffset"));
		box.advance(6, 0);
		box.advance(6, 0);
		box.advance(6, 0);
		assertTrue(intField(box, "scrollOffset") + page >= 20);
		box.advance(1, 0);
		box.advance(1, 0);
		box.advance(1, 0);
		box.advance(1, 0);
		assertEquals(0, intField(box, "scrollOffset"));
		box.advance(8, 0);
		for (int i = 0; i < 4; i++) {
			box.advance(0, 0);
		}
		assertFalse(box.active);
	}

	@Test
	public void selectModeBoxKeepsTheSideChosenForItsCaller() throws Exception {
		// Passing 1 where the paging box passed 0 gives a two-sided choice; 5 moves to side 1, and
		// cursorSide still holds it after the box closes.
		MessageBox box = MessageBox.create(frames, 0, 1, 0, "0", 0, 0, 180, 120);
		box.open();
		box.advance(5, 0); // 否
		box.advance(8, 0);
		for (int i = 0; i < 4; i++) {
			box.advance(0, 0);
		}
		assertFalse(box.active);
		assertEquals(1, box.cursorSide);
	}

	@Test
	public void yesNoDialogScrollsLineByLineAndAnswers() throws Exception {
		StringBuilder text = new StringBuilder("0");
		for (int i = 1; i < 12; i++) {
			text.append('*').append(i);
		}
		YesNoDialog dialog = new YesNoDialog(1, text.toString(), frames);
		dialog.setSize(120, 120);
		int page = intField(dialog, "visibleLines");
		assertTrue(page < 12);
		// run() blocks this thread while gameAction stays 6; the helper thread switches it to 5
		// after 2.8 s and to 8 after 0.4 s more, which ends run().
		BaseCanvas.gameAction = 6;
		Thread answer = new Thread(() -> {
			Host.sleep(200 * 14);
			BaseCanvas.gameAction = 5; // 否
			Host.sleep(400);
			BaseCanvas.gameAction = 8;
		});
		answer.start();
		dialog.run();
		// Line-by-line scrolling stops at the last page, so the offset is 12 minus one page, e.g.
		// 7 when a page holds 5 lines.
		assertEquals(12 - page, intField(dialog, "scrollOffset"));
		assertEquals(1, dialog.selected);
	}

	@Test
	public void parametersAreReadFromFiLineByLine() {
		// Clearing the cache makes getParam load the parameter lines again; there are ten, so
		// index 10 gives null and the array is filled as a side effect.
		Authorize.params = null;
		assertEquals("0", Authorize.getParam(0));
		assertEquals("http://localhost/", Authorize.getParam(4));
		assertEquals("http://localhost/security/", Authorize.getParam(6));
		assertEquals("0", Authorize.getParam(9));
		assertNull(Authorize.getParam(10));
		assertArrayEquals(new String[] { "0", "0", "0", "0", "http://localhost/", "0", "http://localhost/security/",
				"0", "0", "0" }, Authorize.params);
	}
}
